/*
 * Holds the sticker catalogue as observable item lists and turns a picked sticker into a download
 * plus a selection event. The constructor copies each pack's items into packsLiveData. selectItem
 * records the picked (index, packIndex) and calls startDownload, which either finds the sticker on
 * disk or starts a ResourceDownloader. Progress is written back through updateItemState, which
 * replaces the changed item, its list and the outer list rather than editing them. When the picked
 * item is available, stateLiveData receives a pair of a rising counter and the item.
 */
package app.stickers;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import utils.DownloadListener;

import download.DownloadState;

import app.remoteconfig.DownloadTask;
import app.remoteconfig.ResourceDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class StickerViewModel extends ViewModel {
    /**
     * Initialised before the constructor body runs, which matters because the constructor reads it
     * through getPacks.
     */
    private final StickerPackRepository repository = new StickerPackRepository();
    private final MutableLiveData packsLiveData;
    private final LiveData packsLive;
    private final Pair stateFlow;
    private final MutableLiveData stateLiveData;
    private final LiveData stateLive;
    private int currentPage;
    /**
     * Last position passed to selectItem, as (index, packIndex). Download callbacks compare
     * against it, so only the item still selected emits a selection event.
     */
    private Pair selectedPosition;

    public StickerViewModel() {
        Iterable packs = (Iterable)this.getPacks();
        // Sized to the pack count; 10 is only the fallback for an iterable whose size is unknown.
        Collection itemLists = (Collection)(new ArrayList(CollectionsKt.collectionSizeOrDefault(packs, 10)));
        Iterator iterator = packs.iterator();

        while(iterator.hasNext()) {
            Object next = iterator.next();
            StickerPack pack = (StickerPack)next;
            Collection target = itemLists;
            // Only the item lists are kept and pack names are dropped, so a list's position is the
            // only link back to its pack.
            target.add(pack.getItems());
        }

        this.packsLiveData = new MutableLiveData((List)itemLists);
        this.packsLive = (LiveData)this.packsLiveData;
        // The first event is (0, null), count zero with no item, so the first real selection
        // arrives as (1, item).
        this.stateFlow = TuplesKt.to(0, null);
        this.stateLiveData = new MutableLiveData(this.stateFlow);
        this.stateLive = (LiveData)this.stateLiveData;
    }

    public final int getCurrentPage() {
        return this.currentPage;
    }

    public final void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public final List getPacks() {
        return this.repository.getPacks();
    }

    public final LiveData getStateLive() {
        return this.stateLive;
    }

    /** The selection events of getStateLive as (count, item) for the AI-cut screen's neon layer. */
    public final LiveData<tuples.Pair<Integer, StickerItem>> getNeonResultLive() {
        // Each call builds a new mapped LiveData over the same source. The starting (0, null) maps
        // to a pair with count 0 and a null item.
        return androidx.lifecycle.Transformations.map((LiveData<Pair>) this.stateLive,
                p -> new tuples.Pair<>((Integer) p.getFirst(), (StickerItem) p.getSecond()));
    }

    /** Hands the item lists out again, so the panels redraw them (after a subscription). */
    public final void refresh() {
        // setValue notifies observers again even though the list reference is unchanged.
        this.packsLiveData.setValue(this.packsLiveData.getValue());
    }

    public final LiveData getPacksLive() {
        return this.packsLive;
    }

    /**
     * Returns null when no lists are set or either index is out of range; for example, packIndex 9
     * with nine packs gives null.
     */
    private final StickerItem findItem(int index, int packIndex) {
        List packs = (List)this.packsLiveData.getValue();
        Object result;
        if (packs == null) {
            result = null;
        } else {
            if (packIndex >= 0 && packIndex < ((Collection)packs).size()) {
                List items = (List) packs.get(packIndex);
                if (index >= 0 && index < ((Collection)items).size()) {
                    result = items.get(index);
                    return (StickerItem)result;
                }
            }

            result = null;
        }

        return (StickerItem)result;
    }

    /**
     * Null whenever findItem finds no item at that position.
     */
    private final DownloadState getItemState(int index, int packIndex) {
        StickerItem item = this.findItem(index, packIndex);
        return item != null ? item.getState() : null;
    }

    /**
     * Does nothing when the position is unknown or the item already has the requested state, so a
     * repeated SUCCESS does not notify observers again. post picks postValue, callable from any
     * thread, over setValue, which must run on the main thread; every call in this class passes
     * false.
     */
    private final void updateItemState(int index, int packIndex, DownloadState state, boolean post) {
        List packs = (List)this.packsLiveData.getValue();
        if (packs != null) {
            DownloadState current = this.getItemState(index, packIndex);
            if (current != null) {
                if (current != state) {
                    // Indexing without checks holds because getItemState returned non-null, which
                    // needs both indices in range.
                    List items = (List)packs.get(packIndex);
                    // mask 15 keeps every field except the state
                    StickerItem updated = StickerItem.copy$default((StickerItem)items.get(index), 0, 0, null, false, state, 15, null);
                    StickerItem[] itemArray = (StickerItem[])((Collection)items).toArray(new StickerItem[0]);
                    // Copies of both lists are edited instead of the current ones, so lists
                    // already handed to observers keep their contents and the new value is a
                    // different object.
                    List newItems = CollectionsKt.mutableListOf(Arrays.copyOf(itemArray, itemArray.length));
                    // Removing and then inserting at the same position keeps every other item
                    // where it was, so positions still match the 0-based item ids.
                    newItems.remove(index);
                    newItems.add(index, updated);
                    List[] packArray = (List[])((Collection)packs).toArray(new List[0]);
                    packs = CollectionsKt.mutableListOf(Arrays.copyOf(packArray, packArray.length));
                    packs.remove(packIndex);
                    packs.add(packIndex, newItems);
                    if (post) {
                        this.packsLiveData.postValue(packs);
                    } else {
                        this.packsLiveData.setValue(packs);
                    }
                }
            }
        }
    }

    /**
     * Clears the locked flag on every item and publishes the result. Unlocked items are kept as
     * the same objects, and locked ones are replaced by copies. Nothing happens when no lists are
     * set or the outer list is empty.
     */
    public final void resetDownloadedFlags() {
        List packs = (List)this.packsLiveData.getValue();
        if (packs != null) {
            List source = packs;
            if (!packs.isEmpty()) {
                Collection result = (Collection)(new ArrayList());
                Iterator packIterator = source.iterator();

                while(packIterator.hasNext()) {
                    Object nextPack = packIterator.next();
                    List items = (List)nextPack;
                    Collection newItems = (Collection)(new ArrayList());
                    Iterator itemIterator = items.iterator();

                    while(itemIterator.hasNext()) {
                        Object nextItem = itemIterator.next();
                        StickerItem item = (StickerItem)nextItem;
                        Collection target;
                        if (item.isLocked()) {
                            // mask 23 keeps every field except the locked flag, which becomes false
                            Object copy = StickerItem.copy$default(item, 0, 0, null, false, null, 23, null);
                            target = newItems;
                            target.add(copy);
                        } else {
                            target = newItems;
                            target.add(item);
                        }
                    }

                    Object built = newItems;
                    result.add((List)built);
                }

                source = (List)result;
                // setValue is used here, so this method must be called on the main thread.
                this.packsLiveData.setValue(source);
            }
        }
    }

    /**
     * Ignores positions with no known state and items already LOADING, so a second tap during a
     * download neither restarts it nor moves the selection. Any other state, ERROR or SUCCESS
     * included, updates the selection and goes through startDownload again.
     */
    public final void selectItem(Context context, int index, int packIndex) {
        Intrinsics.checkNotNullParameter(context, "context");
        DownloadState state = this.getItemState(index, packIndex);
        if (state != null) {
            if (state != DownloadState.LOADING) {
                this.selectedPosition = TuplesKt.to(index, packIndex);
                this.startDownload(context, index, packIndex);
            }
        }
    }

    /**
     * Static accessors that read these fields from the given view model.
     */
    public static final Pair getSelectedPosition(StickerViewModel viewModel) {
        return viewModel.selectedPosition;
    }

    public static final MutableLiveData getStateLiveData(StickerViewModel viewModel) {
        return viewModel.stateLiveData;
    }

    /**
     * Skips the network when the file exists at either the local path or the cache path. Only when
     * both are absent is the item marked LOADING and a download started.
     */
    private final void startDownload(Context context, final int index, final int packIndex) {
        StickerItem item = this.findItem(index, packIndex);
        if (item != null) {
            if (!(new File(item.getLocalPath())).exists()) {
                if (!(new File(item.getCachePath())).exists()) {
                    // LOADING is set before the download starts, so selectItem ignores further
                    // picks of this item until a callback replaces the state.
                    this.updateItemState(index, packIndex, DownloadState.LOADING, false);
                    ResourceDownloader downloader = ResourceDownloader.create(context);
                    downloader.setListener(new DownloadListener() {
                        @Override
                        public void onDownloaded(DownloadTask task) {
                            super.onDownloaded(task);
                            StickerViewModel.this.updateItemState(index, packIndex, DownloadState.SUCCESS, false);
                            // The selection may have moved while the download ran. Only the item
                            // still selected emits an event, though its state becomes SUCCESS
                            // either way.
                            if (Intrinsics.areEqual(TuplesKt.to(index, packIndex), StickerViewModel.this.selectedPosition)) {
                                Pair previous = (Pair)StickerViewModel.this.stateLiveData.getValue();
                                // Example: a previous value of (2, x) makes the new event (3,
                                // item).
                                int count = previous != null ? (Integer)previous.getFirst() : 0;
                                StickerViewModel.this.stateLiveData.setValue(TuplesKt.to(count + 1, item));
                            }
                        }

                        @Override
                        public void onDownloadError() {
                            super.onDownloadError();
                            // No selection event is emitted on error. The item can be picked
                            // again, because selectItem blocks only LOADING.
                            StickerViewModel.this.updateItemState(index, packIndex, DownloadState.ERROR, false);
                        }

                        @Override
                        public void onDownloadExists() {
                            // Handled exactly like a finished download: SUCCESS is set, and an
                            // event follows only if this item is still selected.
                            super.onDownloadExists();
                            StickerViewModel.this.updateItemState(index, packIndex, DownloadState.SUCCESS, false);
                            if (Intrinsics.areEqual(TuplesKt.to(index, packIndex), StickerViewModel.this.selectedPosition)) {
                                Pair previous = (Pair)StickerViewModel.this.stateLiveData.getValue();
                                int count = previous != null ? (Integer)previous.getFirst() : 0;
                                StickerViewModel.this.stateLiveData.setValue(TuplesKt.to(count + 1, item));
                            }
                        }
                    }).downloadNeon(item.getUrl(), true);
                    // Returning here keeps the immediate-success path below from running while the
                    // download is still pending.
                    return;
                }
            }

            // Reached when a file already exists. No selection check is made, since selectItem
            // sets selectedPosition just before calling, and the event is emitted at once.
            Pair previous = (Pair)this.stateLiveData.getValue();
            int count = previous != null ? (Integer)previous.getFirst() : 0;
            // If the item is already SUCCESS this changes nothing, but the event below is still
            // emitted, so picking an available item again yields a higher count.
            this.updateItemState(index, packIndex, DownloadState.SUCCESS, false);
            this.stateLiveData.setValue(TuplesKt.to(count + 1, item));
        }

    }
}
