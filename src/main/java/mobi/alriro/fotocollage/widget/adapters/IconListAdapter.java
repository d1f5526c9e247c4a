/*
 * Builds one IconCollageView for each LayoutPuzzle up front, filling it with that puzzle's
 * ImageLayouts, and hands these prebuilt views to RecyclerView rows instead of creating views per
 * row. setImages must run after construction to push the caller's bitmaps, a shared blurred
 * background and any image-background icon into those views, walking puzzles and views in the same
 * order. Binding moves a prebuilt view into the row's FrameLayout and marks it selected when its
 * position equals lastSelected, and row clicks are reported through OnSelectPosition. onDestroy
 * recycles the blurred bitmap and empties the view list, so the adapter then reports no items.
 */
package mobi.alriro.fotocollage.widget.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.fotocollage.activity.SysConfig;
import mobi.alriro.fotocollage.resource.BgImageManager;
import mobi.alriro.fotocollage.resource.BgImageRes;
import mobi.alriro.fotocollage.widget.IconCollageView;
import mobi.alriro.lib.bitmap.BitmapCrop;
import mobi.alriro.lib.bitmap.BitmapUtil;
import mobi.alriro.lib.collage.CollageConfig;
import mobi.alriro.lib.collage.ImageExtras;
import mobi.alriro.lib.collage.PuzzleExtras;
import mobi.alriro.lib.collage.core.ImageLayout;
import mobi.alriro.lib.collage.create.LayoutPuzzle;
import mobi.alriro.newsticker.instafilter.lib.filter.cpu.normal.FastBlurFilter;
import mobi.alriro.lib.sysutillib.ScreenInfoUtil;

public class IconListAdapter extends RecyclerView.Adapter<IconListAdapter.CollageHolder> {
    private Context context;
    private List<LayoutPuzzle> puzzles;
    /**
     * Parallel to puzzles: entry n is the view built from puzzle n, so one position indexes both
     * lists.
     */
    private List<IconCollageView> collageViews;
    private OnSelectPosition onSelectPosition;
    /**
     * Built once and reused by every blur-background puzzle; this adapter recycles it in
     * onDestroy.
     */
    private Bitmap bgBitmap;
    /**
     * Starts at 0, so the first item is drawn selected until setSelected is called.
     */
    private int lastSelected = 0;

    public IconListAdapter(Context context, List<LayoutPuzzle> puzzles) {
        this.context = context;
        this.puzzles = puzzles;
        collageViews = new ArrayList<>();
        for (LayoutPuzzle puzzle : puzzles) {
            addTemplate(puzzle);
        }
    }

    /**
     * The puzzle's ImageLayouts become children of the new view, so none may already have a
     * parent; setImages later fills these same layout objects in place.
     */
    private void addTemplate(LayoutPuzzle puzzle) {
        IconCollageView view = new IconCollageView(context);
        ViewPager.LayoutParams lp = new ViewPager.LayoutParams();
        view.setLayoutParams(lp);
        for (ImageLayout imageLayout : puzzle.getImageLayouts()) {
            view.addView(imageLayout);
        }
        collageViews.add(view);
    }



    public void setImages(List<Bitmap> bitmaps){
        CollageConfig collageConfig = CollageConfig.getSingleton(context);

        // indexPuzzle advances with the loop so collageViews.get(indexPuzzle) is always the view
        // built from the current puzzle.
        int indexPuzzle=0;
        for (LayoutPuzzle puzzle : puzzles) {

            PuzzleExtras puzzleExtras= puzzle.getPuzzleExtras();
            if(puzzleExtras!=null && puzzleExtras.isBlurBackground()) {
                // The blur is only built while no live bitmap exists, so every later blur puzzle
                // reuses the first one built, even if it names another source image.
                if (bgBitmap == null || bgBitmap.isRecycled()) {
                    // Blur image numbers are 1-based: number 2 reads bitmaps[1], while 0 or a
                    // number past the list end leaves the blur unbuilt.
                    int id= puzzleExtras.getBlurImageNumber()-1;
                    if (bitmaps.size()>id && id>=0) {
                        Bitmap src = bitmaps.get(id);
                        if (src != null && !src.isRecycled()) {
                            // The source is cropped and scaled to 256 by 256 before blurring, so
                            // the blur works on a small bitmap whatever the source size.
                            Bitmap crop = BitmapCrop.cropCenterScaleBitmap(src, 256, 256);
                            if (crop!=null && !crop.isRecycled()) {
                                bgBitmap = FastBlurFilter.blur(crop, 10, true);
                                IconCollageView view = collageViews.get(indexPuzzle);
                                view.setBgBitmap(bgBitmap);
                            }
                        }
                    }
                }
                // This runs even when no blur could be built, in which case the view receives
                // null.
                IconCollageView view = collageViews.get(indexPuzzle);
                view.setBgBitmap(bgBitmap);


            }
            if(puzzleExtras!=null && puzzleExtras.isImageBackground()){
                BgImageManager bgmanager = BgImageManager.getInstance(context);
                BgImageRes bgImageRes = (BgImageRes) bgmanager.getRes(puzzleExtras.getImageBgName());
                // The icon is kept in a local, so the shared bgBitmap stays reserved for the blur.
                Bitmap iconBitmap= bgImageRes.getIconBitmap();
                IconCollageView view = collageViews.get(indexPuzzle);
                view.setBgBitmap(iconBitmap);
                int i=(int)collageConfig.layout2screen(2.0f);
                view.setPuzzle(puzzle);
                view.setShadowVisibility(View.VISIBLE);
            }
            // i counts layouts without an explicit order and hands each the next bitmap in
            // sequence.
            int i=0;

            for (ImageLayout layout : puzzle.getImageLayouts()) {
                ImageExtras extras = layout.getImageExtras();
                // Orders are 1-based; with orders 0, 0, 2 the layouts read bitmaps 0, 1 and 1,
                // since each 0 takes the counter and then increments it.
                int index=extras.getImageOrder()-1;
                if(index<0) {
                    index = i;
                    i++;
                }
                // bitmaps must be long enough for every resolved index, or get throws.
                Bitmap src=bitmaps.get(index);
                // A layout flagged both ways is flipped vertically first, and the horizontal flip
                // then works on that result.
                if(extras.isFlipVertical()){
                    src= BitmapUtil.FlipVertical(src,false);
                }
                if(extras.isFlipHorizontal()){
                    src=BitmapUtil.FlipHorizontal(src,false);
                }
                layout.setImageBitmap(src,null,1f,1f);
                layout.setPaddingLayout(collageConfig.layout2screen(3));
            }
            indexPuzzle++;
        }
    }

    @Override
    public CollageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout layout = new FrameLayout(context);
        // Rows are 70 or 100 dp wide, depending on SysConfig.isMinScreen(), and fill the list's
        // height.
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ScreenInfoUtil.dip2px(context, SysConfig.isMinScreen()?70:100), RecyclerView.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(lp);
        CollageHolder holder=new CollageHolder(layout);

        return holder;
    }

    @Override
    public void onBindViewHolder(final CollageHolder holder, final int position) {
        FrameLayout layout = (FrameLayout) holder.itemView;
        // A View can have only one parent, so whatever view this row held before is detached
        // before the prebuilt one is added.
        layout.removeAllViews();
        IconCollageView view = collageViews.get(position);
        if(position==lastSelected){
            view.setSelected(true);
        }else {
            view.setSelected(false);
        }
        layout.addView(view);



        // The position captured here is the one bound; setSelected's full rebind refreshes it.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onSelectPosition!=null){
                    onSelectPosition.onClickPosition(position);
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
        // Detaching the prebuilt view here lets a later bind add it to a different row without a
        // parent conflict.
        FrameLayout layout = (FrameLayout) holder.itemView;
        layout.removeAllViews();
    }

    public void setOnSelectPosition(OnSelectPosition onSelectPosition) {
        this.onSelectPosition = onSelectPosition;
    }

    public void setSelected(int pos){
        lastSelected=pos;
        // A full rebind is needed because both the old and the new selected rows must redraw.
        notifyDataSetChanged();
    }
    public void onDestroy(){
        if(bgBitmap!=null &&!bgBitmap.isRecycled()){
            bgBitmap.recycle();
            bgBitmap=null;
        }
        // Views are recycled and the list cleared, so getItemCount returns 0 afterwards and
        // binding must not run again.
        for (IconCollageView view : collageViews) {
            view.removeAllViews();
            view.recycle();
        }
        collageViews.clear();
        // The layouts belong to the caller's puzzles, so their bitmaps are dropped as well.
        for (LayoutPuzzle puzzle : puzzles) {
            for (ImageLayout layout : puzzle.getImageLayouts()) {
                layout.setImageBitmap(null);
            }
        }
    }

    public interface OnSelectPosition{
        void onClickPosition(int position);
    }


    public static class CollageHolder extends RecyclerView.ViewHolder{
        public CollageHolder(View itemView) {
            super(itemView);
        }
    }

}
