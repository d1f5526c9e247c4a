/*
 * Shows the stickers of one StickerType in a grid, taking them from an asset manager that
 * notifyStickerType picks or builds for the current index and type. Each bind shows the icon when
 * the sticker's local file exists. Otherwise it shows a progress panel and starts a download whose
 * completion rebinds that position. Selection marks are read from and toggled in the shared
 * StickerSelection.selectedStates array, which notifyStickerType keeps the same length as the
 * manager's count. Taps on a shown icon go to the registered onItemClickListener.
 */
package mobi.alriro.newsticker.activity.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import midatix.github.com.base_libs.Utils.ViewHelper;
import midatix.github.com.base_libs.Utils.AppConfig;
import midatix.github.com.base_libs.bean.StickerAssetsManager2;
import midatix.github.com.base_libs.bitmap.BitmapUtil;
import midatix.github.com.base_libs.download.DownloadListener;
import midatix.github.com.base_libs.download.StickerDownloader;
import midatix.github.com.base_libs.sticker.StickerRes;
import midatix.github.com.base_libs.sticker.StickerType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mobi.alriro.newsticker.AppResources;
import mobi.alriro.newsticker.data.StickerSelection;

public class StickerOnlineAdapter extends RecyclerView.Adapter<StickerOnlineAdapter.ViewHolder> {
    private StickerAssetsManager2 stickerAssetsManager;
    private Context mContext;
    private onItemClickListener onItemClickListener;
    private List<ViewHolder> holders;
    private StickerType typeEnum;
    private int stickerIndex;
    private int showNumber;

    /**
     * typeEnum is set before notifyStickerType runs, so typeChanged is false here and
     * selectedStates is rebuilt only if it is null or its length differs. A negative stickerIndex
     * leaves stickerAssetsManager null, and getItemCount then has no manager to ask.
     */
    public StickerOnlineAdapter(Context context, StickerType type, int stickerIndex, int showNumber) {
        mContext = context;
        typeEnum = type;
        this.showNumber = showNumber;
        holders=new ArrayList<>();
       this.stickerIndex = stickerIndex;
        notifyStickerType(this.stickerIndex,typeEnum);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(AppResources.layout.layout_grid_item_three_online, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Reads only the image header, so no pixel memory is allocated; index 0 of the result is the
     * width and index 1 the height.
     */
    public static int[] getImageWidthHeight(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        /**
         * 最关键在此，把options.inJustDecodeBounds = true;
         * 这里再decodeFile()，返回的bitmap为空，但此时调用options.outHeight时，已经包含了图片的高了
         */
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options); // 此时返回的bitmap为null
        /**
         *options.outHeight为原始图片的高
         */
        return new int[]{options.outWidth, options.outHeight};
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final StickerRes res = ((StickerRes) stickerAssetsManager.getRes(position));
        Bitmap bitm = null;

        final String s = res.getLocalPath();
        // Recycled holders may still show an earlier item's icon, so each bind starts in the
        // loading state and switches only if the file is found.
        holder.progressRl.setVisibility(View.VISIBLE);
        holder.showRl.setVisibility(View.GONE);

        if(new File(s).exists()) {
            holder.progressRl.setVisibility(View.GONE);
            holder.showRl.setVisibility(View.VISIBLE);
            bitm = res.getIconBitmap();
            // 更新 item
            holder.item.setImageBitmap(bitm);
            holder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands over the selection mark view and its current visibility (VISIBLE or
                    // INVISIBLE from a bind, VISIBLE or GONE after setSelected), so the listener
                    // can tell whether the item is marked.
                    onItemClickListener.onClick(holder.selected,holder.selected.getVisibility(),position);
                }
            });
        }else{
            holder.progressRl.setVisibility(View.VISIBLE);
            holder.showRl.setVisibility(View.GONE);

            StickerDownloader datadownloader =   new StickerDownloader();
            // Each bind has a downloader of its own, so every item waiting on its file is told of
            // its own completion (a shared one would keep only the last bound item's listener).
            datadownloader.setListener(new DownloadListener() {
                @Override
                public void onDownloadProgress(int cur, int total) {

                }

                @Override
                public void onDownloaded() {
                    // Rebinds the position captured at bind time; that bind now finds the file,
                    // shows showRl and sets the icon.
                    notifyItemChanged(position);
                }

                @Override
                public void onDownloadFailure() {

                }

                @Override
                public void onDownloadError() {

                }

                @Override
                public void onPaused() {

                }

            }).download(res.getDownloadUrl());
        }

        // Runs in both branches, so placeholder items get the same ImageView setup as loaded ones.
        ViewHelper.setupImageView(holder.item,mContext);

        // selectedStates is sized from the current manager's count; a position beyond it throws
        // and is swallowed, leaving the selection mark unchanged.
        try {
            if (StickerSelection.selectedStates[position]) {
                holder.selected.setVisibility(View.VISIBLE);
            } else {
                holder.selected.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public long getItemId(int i) {
        // The position itself serves as the id.
        return i;
    }

    @Override
    public int getItemCount() {
        // Follows whichever manager notifyStickerType last installed, so the count changes when
        // the type or reload setting does.
        return stickerAssetsManager.getCount();
    }

    /**
     * Recycles the bitmap held by each image view listed in holders, so those views must not draw
     * their icons afterwards.
     */
    public void dispose() {
        for (ViewHolder holder : holders) {
            BitmapUtil.recycle(holder.item);
        }
    }

    /**
     * Typical call after the stickers on disk or the reload setting change: typeEnum is passed
     * back unchanged, so selections survive unless the count differs.
     */
    public void notifyData() {
        notifyStickerType(stickerIndex, typeEnum);
        notifyDataSetChanged();
    }

    /**
     * For example, an unset entry gets a VISIBLE mark and becomes true, and a set entry gets GONE
     * and becomes false. A negative currentIndex does nothing. An out-of-range position throws at
     * the first read, before any view or entry changes.
     */
    public void setSelected(int currentIndex, int position, View selected) {
        if (currentIndex >= 0) {
            try {
                if (!StickerSelection.selectedStates[position]) {
                    selected.setVisibility(View.VISIBLE);

                } else {
                    selected.setVisibility(View.GONE);
                }
                StickerSelection.selectedStates[position] = !StickerSelection.selectedStates[position];
                stickerIndex = currentIndex;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void notifyStickerType(int currentIndex, StickerType type) {
        if (currentIndex >= 0) {
            // Compared before typeEnum is overwritten on the next line; reversing the two steps
            // would make typeChanged always false.
            boolean typeChanged = !type.equals(typeEnum);
            typeEnum = type;
            if (stickerIndex != currentIndex) {
                stickerIndex = currentIndex;
            }
            // With reloadStickers set, a fresh manager is built on every call and replaces any
            // manager cached on the type.
            if (AppConfig.reloadStickers) {
                stickerAssetsManager = new StickerAssetsManager2(mContext, type);
                // Empty managers are not cached, so the next call builds again. HISTORY never
                // caches, so its list is rebuilt on each call.
                if (stickerAssetsManager.getCount() != 0) {
                    if (!type.equals(StickerType.HISTORY)) {
                        type.setAssetsManager(stickerAssetsManager);
                    }

                }
            } else {
                if (type.getAssetsManager() == null) {
                    stickerAssetsManager = new StickerAssetsManager2(mContext, type);
                    if (stickerAssetsManager.getCount() != 0) {
                        if (!type.equals(StickerType.HISTORY)) {
                            type.setAssetsManager(stickerAssetsManager);
                        }

                    }
                } else {
                    // Reuses the manager cached on the type, so adapters for the same type share
                    // one instance.
                    stickerAssetsManager = type.getAssetsManager();
                }
            }

            // Recreated when null, when the type changes or when the count differs, so each type
            // starts with its own length and no earlier selections.
            if (StickerSelection.selectedStates == null || typeChanged
                    || StickerSelection.selectedStates.length != stickerAssetsManager.getCount()) {
                StickerSelection.selectedStates = new boolean[stickerAssetsManager.getCount()];
            }
        }
    }

    /**
     * Holds the icon, the selection mark and the two panels that binding switches between:
     * progressRl while the file is missing, showRl once it exists.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView item, selected, delete;
        private RelativeLayout progressRl,showRl;

        public ViewHolder(View itemView) {
            super(itemView);
            item = (ImageView) itemView.findViewById(AppResources.id.item_icon);
            selected = (ImageView) itemView.findViewById(AppResources.id.item_selected);
            delete = (ImageView) itemView.findViewById(AppResources.id.item_delete);
            progressRl=itemView.findViewById(AppResources.id.progressRl);
            showRl=itemView.findViewById(AppResources.id.showRl);
        }
    }


    public interface onItemClickListener {
        /**
         * v is the selection mark view and select is its visibility constant at tap time.
         */
        void onClick(View v, int select, int position);
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Null until notifyStickerType has run with an index of zero or more.
     */
    public StickerAssetsManager2 getStickerAssetsManager() {
        if (stickerAssetsManager != null) {
            return stickerAssetsManager;
        }
        return null;
    }


}
