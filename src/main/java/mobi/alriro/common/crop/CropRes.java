/*
 * Plain data holder, built on WBRes, for one crop option. It keeps a position (x, y), a width, a
 * type code, a path and two int values named imgsrc and imgsrcsel. All of them are set and read
 * through accessors that do no checking.
 */
package mobi.alriro.common.crop;

import mobi.alriro.lib.resource.WBRes;

public class CropRes extends WBRes {
    private int x, y, width;
    /**
     * Croptype starts at -1, so a value that was never set through setCroptype reads back as -1
     * rather than 0.
     */
    private int Croptype = -1;

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getCroptype() {
        return Croptype;
    }

    public void setCroptype(int croptype) {
        Croptype = croptype;
    }

    private String path;

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    private int imgsrc;

    public int getImgsrc() {
        return imgsrc;
    }

    public void setImgsrc(int imgsrc) {
        this.imgsrc = imgsrc;
    }

    private int imgsrcsel;

    public int getImgsrcsel() {
        return imgsrcsel;
    }

    public void setImgsrcsel(int imgsrcsel) {
        this.imgsrcsel = imgsrcsel;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
