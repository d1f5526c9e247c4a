/*
 * Holds per-image display options for a collage cell: horizontal and vertical flips, an order
 * index, a circular flag with a gravity string, mask settings, path mask type and data, a line
 * order string, two JSON arrays and a position type. It does no validation or parsing; every value
 * is stored and returned as given. Nine setters return this so calls can be chained, while
 * setCircularGravity, setLineOrder, setChangeLinesJSON, setPaddingOrientationJSON and
 * setPositionType return nothing and end a chain.
 */
package mobi.alriro.newsticker.collagelib;

import org.json.JSONArray;

public class ImageExtras {
    private boolean flipHorizontal = false;
    private boolean flipVertical = false;
    /**
     * Starts at -1 rather than 0 until setImageOrder assigns a value.
     */
    private int imageOrder = -1;
    private boolean circular = false;
    /**
     * This and the other String and JSONArray fields start as null until their setters run.
     */
    private String circularGravity;
    private boolean isMaskLayout = false;
    private String maskPath;
    private boolean pathMaskFlag = false;
    private String pathMaskType;
    private String PathMaskData;
    private String lineOrder;
    private JSONArray changeLinesJSON;//已经更改的变长空间L
    private JSONArray paddingOrientationJSON;//已经更改的变长空间空白方向
    private String positionType;//图片位置方式

    public boolean isFlipHorizontal() {
        return flipHorizontal;
    }

    public ImageExtras setFlipHorizontal(boolean flipHorizontal) {
        this.flipHorizontal = flipHorizontal;
        return this;
    }

    public boolean isFlipVertical() {
        return flipVertical;
    }

    public ImageExtras setFlipVertical(boolean flipVertical) {
        this.flipVertical = flipVertical;
        return this;
    }

    public int getImageOrder() {
        return imageOrder;
    }

    public ImageExtras setImageOrder(int imageOrder) {
        this.imageOrder = imageOrder;
        return this;
    }

    public boolean isCircular() {
        return circular;
    }

    public ImageExtras setCircular(boolean circular) {
        this.circular = circular;
        return this;
    }

    public String getCircularGravity() {
        return circularGravity;
    }

    /**
     * Returns void, unlike the flip and mask setters, so it cannot appear inside a chain.
     */
    public void setCircularGravity(String circularGravity) {
        this.circularGravity = circularGravity;
    }

    public boolean isMaskLayout() {
        return isMaskLayout;
    }

    public ImageExtras setIsMaskLayout(boolean isMaskLayout) {
        this.isMaskLayout = isMaskLayout;
        return this;
    }

    public String getMaskPath() {
        return maskPath;
    }

    public ImageExtras setMaskPath(String maskPath) {
        this.maskPath = maskPath;
        return this;
    }

    public boolean isPathMaskFlag() {
        return pathMaskFlag;
    }

    public ImageExtras setPathMaskFlag(boolean pathMaskFlag) {
        this.pathMaskFlag = pathMaskFlag;
        return this;
    }

    public String getPathMaskType() {
        return pathMaskType;
    }

    public ImageExtras setPathMaskType(String pathMaskType) {
        this.pathMaskType = pathMaskType;
        return this;
    }

    public String getPathMaskData() {
        return PathMaskData;
    }

    public ImageExtras setPathMaskData(String pathMaskData) {
        PathMaskData = pathMaskData;
        return this;
    }

    public String getLineOrder() {
        return lineOrder;
    }

    public void setLineOrder(String lineOrder) {
        this.lineOrder = lineOrder;
    }

    /**
     * Returns the stored JSONArray itself, so edits made through the result change this object's
     * value too.
     */
    public JSONArray getChangeLinesJSON() {
        return changeLinesJSON;
    }

    public void setChangeLinesJSON(JSONArray changeLinesJSON) {
        this.changeLinesJSON = changeLinesJSON;
    }

    public JSONArray getPaddingOrientationJSON() {
        return paddingOrientationJSON;
    }

    public void setPaddingOrientationJSON(JSONArray paddingOrientationJSON) {
        this.paddingOrientationJSON = paddingOrientationJSON;
    }

    public String getPositionType() {
        return positionType;
    }

    public void setPositionType(String positionType) {
        this.positionType = positionType;
    }
}
