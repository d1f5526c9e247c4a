package midatix.github.com.base_libs.bean;

/** A background group of the saved order: its material bean and the key it was saved under. */
public class LocalStickerBean {
    private NewBannerBean bean;
    private String icon;

    public NewBannerBean getBean() {
        return bean;
    }

    public void setBean(NewBannerBean bean) {
        this.bean = bean;
    }

    /**
     * icon is written here but never read back through this class.
     */
    public void setIcon(String icon) {
        this.icon = icon;
    }
}
