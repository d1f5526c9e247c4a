/*
 * Pages through collage templates in a ViewPager, one SampleCollageView per LayoutPuzzle, all
 * built in the constructor and kept for the adapter's life. instantiateItem and destroyItem only
 * attach and detach these prebuilt views, so a page keeps its images when it scrolls out.
 * setImages fills each template's slots and blur background from the user's bitmaps, matching
 * puzzles to views by index, and a tap on a page reports its index through SelectTemplateListener.
 */
package mobi.alriro.common.widget.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.common.widget.SampleCollageView;
import mobi.alriro.lib.bitmap.BitmapCrop;
import mobi.alriro.lib.bitmap.BitmapUtil;
import mobi.alriro.lib.collage.ImageExtras;
import mobi.alriro.lib.collage.PuzzleExtras;
import mobi.alriro.lib.collage.core.ImageLayout;
import mobi.alriro.lib.collage.create.LayoutPuzzle;
import mobi.alriro.newsticker.instafilter.lib.filter.cpu.normal.FastBlurFilter;

public class SampleLayoutAdapter extends PagerAdapter {
    private Context context;
    private List<LayoutPuzzle> puzzles;
    /**
     * Index-aligned with puzzles; both come from the constructor list and are not replaced later,
     * which setImages relies on when it reads collageViews.get(a) without a bounds check.
     */
    private List<SampleCollageView> collageViews;
    private SelectTemplateListener listener;
    /**
     * Blur shared by every blur template; built from the first blur template with a usable source
     * and reused while it is neither null nor recycled, including on later setImages calls.
     */
    private Bitmap blurBitmap;

    public SampleLayoutAdapter(Context context, List<LayoutPuzzle> puzzles) {
        this.context = context;
        this.puzzles = puzzles;
        collageViews = new ArrayList<>();
        int i=0;
        for (LayoutPuzzle puzzle : puzzles) {
            addTemplate(puzzle,i);
            i++;
        }
    }

    /**
     * index is captured in the click listener, so a page reports the template's place in the
     * constructor list.
     */
    private void addTemplate(LayoutPuzzle puzzle, final int index) {
        SampleCollageView collageView = new SampleCollageView(context);
        collageView.setLayoutParams(new ViewPager.LayoutParams());
        for (ImageLayout il : puzzle.getImageLayouts()) {
            collageView.addView(il);
        }
        collageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSelected(index);
                }
            }
        });
        collageViews.add(collageView);
    }

    public void setImages(List<Bitmap> imageItems) {
        int a = 0;
        for (LayoutPuzzle puzzle : puzzles) {
            PuzzleExtras puzzleExtras = puzzle.getPuzzleExtras();
            if (puzzleExtras != null) {
                //判断是否模糊背景
                if (puzzleExtras.isBlurBackground()) {
                    if (blurBitmap == null || blurBitmap.isRecycled()) {
                        int imagenum = puzzleExtras.getBlurImageNumber();
                        // getBlurImageNumber counts from 1: 1 picks the first image, while 0 or a
                        // number above the image count makes no blur.
                        if (imageItems.size() > (imagenum - 1) && (imagenum - 1) >= 0) {

                            Bitmap bgbitmap = imageItems.get(imagenum - 1);
                            if (bgbitmap != null && !bgbitmap.isRecycled()) {
                                // Cropped to a 256x256 centre square before the radius-10 blur, so
                                // the blur works on a small fixed-size bitmap whatever the source
                                // size.
                                Bitmap b = BitmapCrop.cropCenterScaleBitmap(bgbitmap, 256, 256);
                                if (b != null && !b.isRecycled()) {
                                    blurBitmap = FastBlurFilter.blur(b, 10, true);
                                    collageViews.get(a).setBgBitmap(blurBitmap);
                                }
                            }
                        }
                    }
                    // Applies the blur to this template even when it was made for an earlier one;
                    // if none was made, the template gets null.
                    collageViews.get(a).setBgBitmap(blurBitmap);
                }
            }

            int k = 0;
            for (ImageLayout il : puzzle.getImageLayouts()) {
                ImageExtras imageExtras = il.getImageExtras();
                // With three slots ordered 1, 0, 0 the first takes image 0 and the other two take
                // 0 and 1, because k counts only the unordered slots. Every index reached must
                // exist in imageItems.
                int imageNumber = imageExtras.getImageOrder() - 1;
                //未指定图片顺序时按位置依次取图
                if (imageNumber < 0) {
                    imageNumber = k;
                    k++;
                }
                Bitmap bitmap = imageItems.get(imageNumber);

                if (imageExtras.isFlipVertical()) {
                    bitmap = BitmapUtil.FlipVertical(bitmap, false);
                }
                if (imageExtras.isFlipHorizontal()) {
                    bitmap = BitmapUtil.FlipHorizontal(bitmap, false);
                }
                il.setImageBitmap(bitmap);
            }
            a++;
        }
    }

    @Override
    public int getCount() {
        // A null puzzle list gives zero pages instead of throwing.
        return puzzles != null ? puzzles.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough.
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches; the view stays in collageViews and is added again when the page returns.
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

    public interface SelectTemplateListener {
        void onSelected(int index);
    }

    /**
     * Returns the adapter's own list rather than a copy, so changes made by the caller affect the
     * pages.
     */
    public List<SampleCollageView> getCollageViews() {
        return collageViews;
    }

    /**
     * Drops the blur reference, empties each page view and clears its background, and nulls every
     * slot's bitmap; the views stay in collageViews, so getCount is unchanged.
     */
    public void onDestroy() {
        blurBitmap = null;
        for(SampleCollageView views:collageViews){
            views.removeAllViews();
            views.setBgBitmap(null);
        }
        for (LayoutPuzzle puzzle : puzzles) {
            for (ImageLayout il : puzzle.getImageLayouts()) {
                il.setImageBitmap(null);
            }
        }
    }
}
