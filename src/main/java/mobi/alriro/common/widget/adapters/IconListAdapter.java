/*
 * Builds a scrollable list of collage template thumbnails, one IconCollageView per LayoutPuzzle,
 * created up front and moved into a plain FrameLayout holder when bound. setImages fills each
 * template's image slots from the user's bitmaps and sets blurred or resource backgrounds,
 * matching puzzles to views by index. Selection is a single stored index, and a change rebinds
 * every item; taps are reported through OnSelectPosition with the tapped view and its position.
 * onDestroy recycles the views and clears the slot bitmaps, after which the list has no items.
 */
package mobi.alriro.common.widget.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.common.R;
import mobi.alriro.common.resource.BgImageRes;
import mobi.alriro.common.widget.IconCollageView;
import mobi.alriro.common.widget.newbgview.BgImageManagernew;
import mobi.alriro.lib.GoogleDownloadServer.CrashUtils;
import mobi.alriro.lib.bitmap.BitmapCrop;
import mobi.alriro.lib.bitmap.BitmapUtil;
import mobi.alriro.newsticker.collagelib.CollageCheck;
import mobi.alriro.lib.collage.CollageConfig;
import mobi.alriro.lib.collage.ImageExtras;
import mobi.alriro.lib.collage.PuzzleExtras;
import mobi.alriro.lib.collage.core.ImageLayout;
import mobi.alriro.lib.collage.create.LayoutPuzzle;
import mobi.alriro.newsticker.instafilter.lib.filter.cpu.normal.FastBlurFilter;

public class IconListAdapter extends RecyclerView.Adapter<IconListAdapter.CollageHolder> {

    private Context context;
    /**
     * Prebuilt template views, index-aligned with puzzles; the item count is taken from this list.
     */
    private List<IconCollageView> collageViews;
    /**
     * Count of images the user picked; passed to CollageCheck to decide which templates show a new
     * badge.
     */
    private int imageNumber;
    private List<LayoutPuzzle> puzzles;
    private OnSelectPosition onSelectPosition;
    /**
     * Position of the selected template, 0 at start; only setSelected changes it, taps do not.
     */
    private int lastSelected = 0;
    /**
     * Blurred background shared by blur templates; kept between setImages calls and rebuilt only
     * when null or recycled.
     */
    private Bitmap bgBitmap;

    public IconListAdapter(Context context, List<LayoutPuzzle> puzzles, int imageNumber) {
        this.context = context;
        this.puzzles = puzzles;
        this.imageNumber = imageNumber;
        collageViews = new ArrayList<>();
        for (LayoutPuzzle puzzle : puzzles) {
            addTemplate(puzzle);
        }
    }

    /**
     * 动态更新模板list
     *
     * @param puzzles     layoutPuzzle的list
     * @param imageNumber 选择图片的数量
     */
    public void setData(List<LayoutPuzzle> puzzles, int imageNumber) {
        // Only the puzzles and the count are swapped; the prebuilt views in collageViews stay as
        // they are, and they still decide how many items are shown.
        this.puzzles = puzzles;
        this.imageNumber = imageNumber;
        notifyDataSetChanged();
    }

    private void addTemplate(LayoutPuzzle layoutPuzzle) {
        IconCollageView iconCollageView = new IconCollageView(context);
        iconCollageView.setLayoutParams(new ViewPager.LayoutParams());
        for (ImageLayout il : layoutPuzzle.getImageLayouts()) {
            // The puzzle's ImageLayout objects themselves become children of the view, so images
            // later set on those layouts in setImages appear inside this template.
            iconCollageView.addView(il);
        }
        collageViews.add(iconCollageView);
    }

    /**
     * 重新生成模板并设置图片
     */
    public void setImages(List<Bitmap> imageItems, int imageCount, List<LayoutPuzzle> puzzles) {
        imageNumber = imageCount;
        // Views are rebuilt before puzzles is replaced, so the views and the puzzles that
        // setImages walks stay index-aligned.
        collageViews.clear();
        for (LayoutPuzzle puzzle : puzzles) {
            addTemplate(puzzle);
        }
        this.puzzles = puzzles;
        setImages(imageItems);
    }

    public void setImages(List<Bitmap> imageItems) {
        CollageConfig config = CollageConfig.getSingleton(context);
        // a is the position of the current puzzle and of its view in collageViews.
        int a = 0;
        for (LayoutPuzzle puzzle : puzzles) {
            PuzzleExtras puzzleExtras = puzzle.getPuzzleExtras();
            if (puzzleExtras != null) {
                //判断是否模糊背景
                if (puzzleExtras.isBlurBackground()) {
                    if (bgBitmap == null || bgBitmap.isRecycled()) {
                        int imagenum = puzzleExtras.getBlurImageNumber();
                        // getBlurImageNumber counts from 1: with three images, 2 picks index 1,
                        // while 0 or any value above 3 skips the blur and leaves bgBitmap
                        // unchanged.
                        if (imageItems.size() > (imagenum - 1) && (imagenum - 1) >= 0) {
                            Bitmap bgbitmap = imageItems.get(imagenum - 1);
                            if (bgbitmap != null && !bgbitmap.isRecycled()) {
                                // The source is center-cropped and scaled to 256x256 before the
                                // radius-10 blur, so the blur works on a small fixed-size bitmap
                                // whatever the source size.
                                Bitmap b = BitmapCrop.cropCenterScaleBitmap(bgbitmap, 256, 256);
                                if (b != null && !b.isRecycled()) {
                                    bgBitmap = FastBlurFilter.blur(b, 10, true);
                                    if (a < collageViews.size()) {
                                        collageViews.get(a).setBgBitmap(bgBitmap);
                                    }
                                }
                            }
                        }
                    }
                    // Also applies a blur cached by an earlier template or call; if none could be
                    // made, this passes null.
                    if (a < collageViews.size()) {
                        collageViews.get(a).setBgBitmap(bgBitmap);
                    }
                }

                // The named resource icon is kept in a local and bgBitmap is only dropped, so a
                // later blur template makes its blur again instead of showing this icon.
                if (puzzleExtras.isImageBackground()) {
                    if (a < collageViews.size()) {
                        if(bgBitmap!=null&&!bgBitmap.isRecycled()){
                            bgBitmap=null;
                        }
                        // The result of getRes is cast to BgImageRes, so the background name must
                        // resolve to that kind of resource.
                        Bitmap iconBitmap=((BgImageRes) BgImageManagernew.getInstance(context).getRes(puzzleExtras.getImageBgName())).getIconBitmap();
                        IconCollageView collageView = collageViews.get(a);
                        collageView.setBgBitmap(iconBitmap);
                        collageView.setPuzzle(puzzle);
                        // Only image-background templates are handed their puzzle and have the
                        // shadow shown here.
                        collageView.setShadowVisibility(View.VISIBLE);
                    }
                }
            }
            int k = 0;
            for (ImageLayout il : puzzle.getImageLayouts()) {
                ImageExtras imageExtras = il.getImageExtras();
                // Example for slots ordered 0, 2, 0: the first takes index 0 and k becomes 1, the
                // second index 1, the third index 1 again, since k counts only unordered slots.
                // Every index reached must exist in imageItems or get throws.
                int imageNumber = imageExtras.getImageOrder() - 1;
                //未指定图片顺序时按位置依次取图
                if (imageNumber < 0) {
                    imageNumber = k;
                    k++;
                }
                Bitmap bitmap = imageItems.get(imageNumber);
                // The vertical flip is applied before the horizontal one; with both set, the slot
                // shows the image turned by 180 degrees.
                if (imageExtras.isFlipVertical()) {
                    bitmap = BitmapUtil.FlipVertical(bitmap, false);
                }
                if (imageExtras.isFlipHorizontal()) {
                    bitmap = BitmapUtil.FlipHorizontal(bitmap, false);
                }

                il.setImageBitmap(bitmap, null, 1, 1);

                // Each slot is inset by 3 layout units, converted to pixels for the current screen
                // by CollageConfig.
                float paddingP = 3;
                il.setPaddingLayout(config.layout2screen(paddingP));
            }
            a++;
        }

    }

    @Override
    public CollageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Holders are empty frames, R.dimen.size68 wide and full height; their content is the
        // prebuilt collage view attached at bind time.
        FrameLayout frameLayout = new FrameLayout(context);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                context.getResources().getDimensionPixelOffset(R.dimen.size68), ViewGroup.LayoutParams.MATCH_PARENT);

        frameLayout.setLayoutParams(layoutParams);
        return new CollageHolder(frameLayout);
    }

    @Override
    public void onBindViewHolder(CollageHolder holder, final int position) {
        FrameLayout frameLayout = (FrameLayout) holder.itemView;
        // A view can have only one parent, so the frame is emptied before taking this position's
        // collage view; onViewRecycled empties it too, so the view can later move to another
        // frame.
        frameLayout.removeAllViews();
        IconCollageView collageView = collageViews.get(position);
        // Titles count from 1: position 0 shows "1".
        collageView.setTitle(String.valueOf(position + 1));
        if (CollageCheck.isNewMoban(context, imageNumber, position)) {
            collageView.setIsNew(true);
        } else {
            collageView.setIsNew(false);
        }
        // Position 0 marks its state with freeset, whether selected or not; all other positions
        // use setSelected.
        if (position == lastSelected) {
            if (position == 0) {
                collageView.freeset(true);
            } else {
                collageView.setSelected(true);
            }
        } else if (position == 0) {
            collageView.freeset(false);
        } else {
            collageView.setSelected(false);
        }
        frameLayout.addView(collageView);
        final IconCollageView finalCollageView = collageView;
        // position is the one captured at this bind, and the log names the template counting from
        // 1; the listener field is read at tap time, so setting it after binding still takes
        // effect.
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSelectPosition != null) {
                    CrashUtils.setLog("Template - Template " + (position+1));
                    onSelectPosition.onClickPosition(finalCollageView, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return collageViews.size();
    }


    @Override
    public void onViewRecycled(CollageHolder holder) {
        FrameLayout frameLayout = (FrameLayout) holder.itemView;
        frameLayout.removeAllViews();
    }

    public void setOnSelectPosition(OnSelectPosition onSelectPosition) {
        this.onSelectPosition = onSelectPosition;
    }

    /**
     * Rebinding every item redraws both the old and the new selection.
     */
    public void setSelected(int position) {
        this.lastSelected = position;
        notifyDataSetChanged();
    }

    public int getLastSelected() {
        return lastSelected;
    }

    public interface OnSelectPosition {
        void onClickPosition(View selectedView, int position);
    }

    public static class CollageHolder extends RecyclerView.ViewHolder {
        public CollageHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The blur is only dereferenced here, not recycled; then each view is emptied and recycled,
     * the list is cleared so getItemCount returns 0, and every slot's bitmap is set to null.
     */
    public void onDestroy() {
        if (bgBitmap != null && !bgBitmap.isRecycled()) {
            bgBitmap = null;
        }
        for(IconCollageView views:collageViews){
            views.removeAllViews();
            views.recycle();
        }
        collageViews.clear();
        for (LayoutPuzzle puzzle : puzzles) {
            for (ImageLayout il : puzzle.getImageLayouts()) {
                il.setImageBitmap(null);
            }
        }
    }

    public void removeindex(int index) {

    }

}
