package bgres;

import android.graphics.Bitmap;

import midatix.github.com.base_libs.bean.NewBannerBean;

/**
 * One background of the background lists: a colour ("#rrggbb", or several joined by commas for a
 * gradient), a picture, or a pattern made from a material banner (bgBean) shown at a scale.
 * "bg_blur" names the blurred-photo background.
 */
public class BannerItem {
    private final String name;
    private final String color;
    private Bitmap bitmap;
    private Bitmap patternBitmap;
    private NewBannerBean bgBean;
    /**
     * 1 means unscaled; FileBackgroundBean rounds it to a whole decode sample size.
     */
    private float scale = 1.0f;

    public BannerItem(String name, String color) {
        this.name = name;
        // Null for a FileBackgroundBean, which takes its picture from a file.
        this.color = color;
    }

    public String getName() {
        return name;
    }

    public String getColor() {
        return color;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getPatternBitmap() {
        return patternBitmap;
    }

    public void setPatternBitmap(Bitmap patternBitmap) {
        this.patternBitmap = patternBitmap;
    }

    public NewBannerBean getBgBean() {
        return bgBean;
    }

    public void setBgBean(NewBannerBean bgBean) {
        this.bgBean = bgBean;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    /** Whether the picture is a downloaded file (a FileBackgroundBean). */
    public boolean isFromFile() {
        // FileBackgroundBean overrides this to return true.
        return false;
    }
}
