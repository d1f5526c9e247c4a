package material;

import android.content.Context;

import midatix.github.com.base_libs.bean.NewBannerBean;

/** An entry of the background picker: a background group (its material bean) or one colour. */
public class BannerItem extends BitmapSource {
    private NewBannerBean bean;
    private Context context;
    private String title;
    private String subtitle;
    private String icon;

    /**
     * A background group: colorHex is null, so this is a picture entry described by its bean.
     */
    public BannerItem(NewBannerBean bean) {
        super(null);
        this.bean = bean;
    }

    /**
     * One colour: the bean is null, so getBean() or getColorHex() being null tells the two kinds
     * apart.
     */
    public BannerItem(String colorHex) {
        super(colorHex);
        this.bean = null;
    }

    /** An entry that setBean fills (BackgroundManager's lists). */
    public BannerItem() {
        super(null);
    }

    public NewBannerBean getBean() {
        return bean;
    }

    public void setBean(NewBannerBean bean) {
        this.bean = bean;
    }

    public void attachContext(Context context) {
        this.context = context;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
