package material;

import midatix.github.com.base_libs.bean.NewBannerBean;

/** An entry of the background picker: a background group (its material bean) or one colour. */
public class BannerItem extends BitmapSource {
    private final NewBannerBean bean;

    public BannerItem(NewBannerBean bean) {
        super(null);
        this.bean = bean;
    }

    public BannerItem(String colorHex) {
        super(colorHex);
        this.bean = null;
    }

    public NewBannerBean getBean() {
        return bean;
    }
}
