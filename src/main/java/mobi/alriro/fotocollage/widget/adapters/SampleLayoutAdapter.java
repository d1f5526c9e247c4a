/*
 * Serves one prebuilt SampleCollageView per LayoutPuzzle to a ViewPager, each holding that
 * puzzle's ImageLayouts and reporting its fixed index through SelectTemplateListener on click. The
 * views are created once in the constructor, and instantiateItem and destroyItem only attach and
 * detach them, so each page keeps its state between swipes. setImages fills those same layouts
 * with the caller's bitmaps and sets one shared blurred background on blur-background puzzles.
 * onDestroy recycles the blur and drops every bitmap reference, but keeps the views and the page
 * count.
 */
package mobi.alriro.fotocollage.widget.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.fotocollage.widget.SampleCollageView;
import mobi.alriro.lib.bitmap.BitmapCrop;
import mobi.alriro.lib.bitmap.BitmapUtil;
import mobi.alriro.lib.collage.ImageExtras;
import mobi.alriro.lib.collage.PuzzleExtras;
import mobi.alriro.lib.collage.core.ImageLayout;
import mobi.alriro.lib.collage.create.LayoutPuzzle;
import mobi.alriro.newsticker.instafilter.lib.filter.cpu.normal.FastBlurFilter;

public class SampleLayoutAdapter extends PagerAdapter {

    /**
     * Parallel to puzzles: entry n is the page built from puzzle n.
     */
    private List<SampleCollageView> collageViews;
    private Context context;
    private List<LayoutPuzzle> puzzles;
    private SelectTemplateListener listener;
    /**
     * Built once and shared by every blur-background page; recycled in onDestroy.
     */
    private Bitmap blurBitmap;

    public SampleLayoutAdapter(Context context, List<LayoutPuzzle> puzzles) {
        this.context = context;
        this.puzzles = puzzles;
        collageViews = new ArrayList<>();
        int i=0;
        for (LayoutPuzzle puzzle : puzzles) {
            addTemplate(puzzle,i++);
        }
    }

    /**
     * index is fixed when the page is built, so clicks always report the page's position in the
     * puzzle list.
     */
    private void addTemplate(LayoutPuzzle puzzle, final int index) {
        SampleCollageView view = new SampleCollageView(context);
        ViewPager.LayoutParams lp = new ViewPager.LayoutParams();
        view.setLayoutParams(lp);
        for (ImageLayout imageLayout : puzzle.getImageLayouts()) {
            view.addView(imageLayout);
        }

        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onSelected(index);
                }
            }
        });

        collageViews.add(view);
    }

    public void setImages(List<Bitmap> bitmaps) {
        int indexPuzzle=0;
        for (LayoutPuzzle puzzle : puzzles) {
            PuzzleExtras puzzleExtras= puzzle.getPuzzleExtras();
            if(puzzleExtras!=null && puzzleExtras.isBlurBackground()) {
                // Only built while no live blur exists, so later blur puzzles reuse the first blur
                // even if they name another image number.
                if (blurBitmap == null || blurBitmap.isRecycled()) {
                    // Blur image numbers are 1-based: 1 reads bitmaps[0], and 0 or a number past
                    // the list end leaves the blur unbuilt.
                    int id=puzzleExtras.getBlurImageNumber()-1;
                    if (bitmaps.size()>id && id>=0) {
                        Bitmap src = bitmaps.get(id);
                        if (src != null && !src.isRecycled()) {
                            Bitmap crop = BitmapCrop.cropCenterScaleBitmap(src, 256, 256);
                            if (crop!=null && !crop.isRecycled()) {
                                blurBitmap = FastBlurFilter.blur(crop, 10, true);
                                SampleCollageView view = collageViews.get(indexPuzzle);
                                view.setBgBitmap(blurBitmap);
                            }
                        }
                    }
                }

                // This runs even when no blur could be built, in which case the view receives
                // null.
                SampleCollageView view = collageViews.get(indexPuzzle);
                view.setBgBitmap(blurBitmap);
            }
            int i=0;
            for (ImageLayout layout : puzzle.getImageLayouts()) {
                ImageExtras extras = layout.getImageExtras();
                // Orders are 1-based; a 0 takes the next sequential bitmap, so orders 0, 3, 0 read
                // bitmaps 0, 2 and 1.
                int index=extras.getImageOrder()-1;
                if(index<0) {
                    index = i;
                    i++;
                }
                // bitmaps must be long enough for every resolved index, or get throws.
                Bitmap src=bitmaps.get(index);
                if(extras.isFlipVertical()){
                    src= BitmapUtil.FlipVertical(src,false);
                }
                // A layout flagged both ways is flipped vertically first, then horizontally.
                if(extras.isFlipHorizontal()){
                    src=BitmapUtil.FlipHorizontal(src,false);
                }
                layout.setImageBitmap(src);
            }
            indexPuzzle++;
        }
    }

    @Override
    public int getCount() {
        return puzzles != null ? puzzles.size():0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so identity is the match.
        return view==object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view; it stays in collageViews and is re-added when the page returns.
        container.removeView(collageViews.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(collageViews.get(position));
        return collageViews.get(position);
    }

    public void setOnSelectListener(SelectTemplateListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the adapter's own list, so changes made by the caller affect the pages.
     */
    public List<SampleCollageView> getCollageViews() {
        return collageViews;
    }

    public interface SelectTemplateListener{
        void onSelected(int position);
    }
    public void onDestroy(){
        if(blurBitmap!=null &&!blurBitmap.isRecycled()){
            blurBitmap.recycle();
            blurBitmap=null;
        }
        for (SampleCollageView view : collageViews) {
            view.removeAllViews();
            // Unlike IconListAdapter, the views and the list are kept, so getCount still reports
            // every puzzle afterwards.
            view.setBgBitmap(null);
        }
        for (LayoutPuzzle puzzle : puzzles) {
            for (ImageLayout layout : puzzle.getImageLayouts()) {
                layout.setImageBitmap(null);
            }
        }
    }
}
