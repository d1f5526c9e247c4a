/*
 * Shows one background group's pictures as a row of 60 dp squares read from disk. The owner sets
 * the group with setBena and the callback and listener, then calls initViews. A tap passes the
 * decoded picture to the callback, then the position to the listener, then dims it through
 * applyPosition. pause and resume gate taps, and restoreOffset scrolls the row back to a saved x
 * position.
 */
package app.background;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;

import app.remoteconfig.ResourceDownloader;
import listener.ItemClickListener;
import midatix.github.com.base_libs.bean.NewBannerBean;

/**
 * A page of the background picker for one background group: a row of the group's downloaded
 * pictures (named "<only>_<n>.jpg" in the background folder). A tap sets the picture as the
 * background.
 */
public class BgItemView extends HorizontalScrollView {
    public int index;
    private final boolean autoOpen;
    private final boolean ai;
    private final LinearLayout row;
    private NewBannerBean bean;
    private BgClickCallback bgClick;
    private ItemClickListener clickItemListener;
    private int selected = -1;
    private boolean paused;

    public BgItemView(Activity activity) {
        this(activity, false, false);
    }

    public BgItemView(Activity activity, boolean autoOpen, boolean ai) {
        super(activity);
        this.autoOpen = autoOpen;
        this.ai = ai;
        row = new LinearLayout(activity);
        addView(row);
    }

    /**
     * Only stores the group; the row is not rebuilt until initViews is called.
     */
    public void setBena(NewBannerBean bean) {
        this.bean = bean;
    }

    public NewBannerBean getBean() {
        return bean;
    }

    public void setBgClick(BgClickCallback bgClick) {
        this.bgClick = bgClick;
    }

    public void setClickItemListener(ItemClickListener clickItemListener) {
        this.clickItemListener = clickItemListener;
    }

    /**
     * Pictures are looked up by number from 1 upward, and the loop stops at the first missing
     * file: with _1, _2 and _4 present, only two are shown. The position is the number minus 1.
     */
    public void initViews() {
        row.removeAllViews();
        if (bean == null || bean.getOnly() == null) return;
        // 60 dp in pixels: at density 2 each square is 120 px.
        int size = (int) (60 * getResources().getDisplayMetrics().density);
        for (int n = 1; ; n++) {
            File file = new File(ResourceDownloader.findBackgroundPath(bean.getOnly() + "_" + n + ".jpg"));
            if (!file.exists()) break;
            final int position = n - 1;
            final String path = file.getAbsolutePath();
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setImageBitmap(BitmapFactory.decodeFile(path));
            image.setOnClickListener(v -> {
                if (paused) return;
                selected = position;
                // The file is decoded again on each tap instead of reusing the thumbnail's bitmap.
                // The callback gets -1 as the colour and true as fromUser.
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                if (bgClick != null) bgClick.setPatternBackground(bean.getOnly(), bitmap, position, -1, true);
                if (clickItemListener != null) clickItemListener.onItemClick(v, position);
                applyPosition(position);
            });
            row.addView(image, new LinearLayout.LayoutParams(size, size));
        }
    }

    /** Marks the picture at position as chosen. */
    public void applyPosition(int position) {
        // The chosen child is drawn at 0.6 alpha and all others at full alpha, so a position
        // outside the row, such as -1, leaves every picture at full alpha.
        selected = position;
        for (int i = 0; i < row.getChildCount(); i++) {
            row.getChildAt(i).setAlpha(i == position ? 0.6f : 1f);
        }
    }

    public void restoreOffset(int offset) {
        scrollTo(offset, 0);
    }

    /** While paused, taps are ignored. */
    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }
}
