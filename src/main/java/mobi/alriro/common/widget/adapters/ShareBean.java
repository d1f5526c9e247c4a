package mobi.alriro.common.widget.adapters;

/**
 * One share target that ShareAdapter lists: its icon and its label.
 */
public class ShareBean {
    /**
     * The icon's drawable resource id; name is the label that goes with it.
     */
    private int imgsrc;
    private String name;

    public ShareBean(int imgsrc, String name) {
        this.imgsrc = imgsrc;
        this.name = name;
    }

    public int getImgsrc() {
        return imgsrc;
    }

    public String getName() {
        return name;
    }
}
