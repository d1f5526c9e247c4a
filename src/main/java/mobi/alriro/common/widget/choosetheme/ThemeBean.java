package mobi.alriro.common.widget.choosetheme;

import android.graphics.RectF;

import java.util.ArrayList;

import themeitem.ThemeSlot;

/**
 * One theme: its id and name (its folder under .theme/), card ratio code (bili), background colour,
 * photo slots, frame and stickers (a JSON array of ThemeStickerinfo), its cover picture (url, shown by
 * the theme chooser), and whether it is online, pro or unlocked by an ad.
 */
public class ThemeBean {
    private int id;
    private String name;
    private int bili;
    private int rownum;
    /**
     * Check for empty before parsing this as a colour. Empty means white, and text without a
     * leading # means bg.jpg.
     */
    private String bgColor;
    private String framerName;
    /**
     * Raw JSON text. Parse it into ThemeStickerinfo entries before use.
     */
    private String stickerinfo;
    private String url;
    private boolean online;
    private boolean bgOnline;
    private boolean pro;
    private boolean ad;
    /**
     * Null for a free DIY theme, so check it before iterating.
     */
    private ArrayList<ThemeSlot> list;
    /**
     * Fractions of the card. For example, a left of 0.25 on a 1080 px card is 270 px.
     */
    private ArrayList<RectF> frambeans;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The card ratio: 2 is 3:4, 3 is 4:5, 4 is 9:16, 5 is 16:9, 6 is 4:3, 7 is 3:2, 8 is 5:4, else 1:1. */
    public int getBili() {
        return bili;
    }

    public void setBili(int bili) {
        this.bili = bili;
    }

    public int getRownum() {
        return rownum;
    }

    /** "#rrggbb", empty for white, or anything else for the theme's own bg.jpg. */
    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getFramerName() {
        return framerName;
    }

    public String getStickerinfo() {
        return stickerinfo;
    }

    public String getUrl() {
        return url;
    }

    public boolean isOnline() {
        return online;
    }

    public boolean isBgOnline() {
        return bgOnline;
    }

    public boolean isPro() {
        return pro;
    }

    public boolean isAd() {
        return ad;
    }

    /** The photo slots; null for a free DIY theme. */
    public ArrayList<ThemeSlot> getList() {
        return list;
    }

    public void setList(ArrayList<ThemeSlot> list) {
        this.list = list;
    }

    /** The frame guides, as fractions of the card. */
    public ArrayList<RectF> getFrambeans() {
        return frambeans;
    }
}
