package mobi.alriro.common.bean;

/**
 * One row of the settings list: its id, its name (a string resource, or a text shown as is), its
 * icon, and whether it shows the version text in place of the arrow.
 */
public class SettingBean {
    private int id;
    private int itemName;
    private String showText;
    private int imageResource;
    private boolean status;

    /**
     * Name given as a string resource id; showText stays null.
     */
    public SettingBean(int id, int itemName, int imageResource, boolean status) {
        this.id = id;
        this.itemName = itemName;
        this.imageResource = imageResource;
        this.status = status;
    }

    /**
     * Name given as text shown as is; itemName stays 0.
     */
    public SettingBean(int id, String showText, int imageResource, boolean status) {
        this.id = id;
        this.showText = showText;
        this.imageResource = imageResource;
        this.status = status;
    }

    public int getId() {
        return id;
    }

    public int getItemName() {
        return itemName;
    }

    public String getShowText() {
        return showText;
    }

    public int getImageResource() {
        return imageResource;
    }

    public boolean isStatus() {
        return status;
    }
}
