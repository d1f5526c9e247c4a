package mobi.alriro.common.widget.scale;

import mobi.alriro.lib.resource.WBRes;

/**
 * One canvas ratio entry: the ratio w:h, its selected icon, and the icon's display size in dp.
 */
public class ScaleRes extends WBRes {
    /**
     * w and h give the ratio, for example 16 and 9. width and heigh are the icon's size in dp, not
     * pixels.
     */
    private int w, h, width, heigh;
    private int selectid;

    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }

    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeigh() {
        return heigh;
    }

    public void setHeigh(int heigh) {
        this.heigh = heigh;
    }

    public int getSelectid() {
        return selectid;
    }

    public void setSelectid(int selectid) {
        this.selectid = selectid;
    }
}
