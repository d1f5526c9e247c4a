package mobi.alriro.newsticker.activity.adapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A banner of the brush and background shops, read from the shop's list: its pictures (list), where
 * they are online and where they are saved, and whether it is bought or unlocked by an ad.
 */
public class BannerBean implements Serializable {

    private String name;
    private String icon;
    private String online;
    private String save;
    private String size;
    private String color;
    private int number;
    private boolean ad;
    private boolean buy;
    private String group;
    /**
     * Starts empty rather than null. getList hands out this list itself, so changes through it
     * change the banner. The list holds banners too, and ArrayList is Serializable, so the nested
     * banners serialize with it.
     */
    private List<BannerBean> list = new ArrayList<>();

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getOnline() {
        return online;
    }

    public String getSave() {
        return save;
    }

    public String getSize() {
        return size;
    }

    public String getColor() {
        return color;
    }

    public int getNumber() {
        return number;
    }

    public boolean isAd() {
        return ad;
    }

    public boolean isBuy() {
        return buy;
    }

    /** The shop group the banner is listed under ("makeup", "remove_ad" ...). */
    public String getGroup() {
        return group;
    }

    public List<BannerBean> getList() {
        return list;
    }
}
