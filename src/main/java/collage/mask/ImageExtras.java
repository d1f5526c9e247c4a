/*
 * Holds per-image layout options as plain values: flips, ordering, circular and mask settings,
 * path mask type and data, and JSON arrays of line and padding settings. No setter validates or
 * converts its input, and nothing here reads the JSON. Some setters return this so they can be
 * chained, while the others return void.
 */
package collage.mask;

import o6.AJyo.OCINNYFCu;

import org.json.JSONArray;

/**
 * Every field starts false or null, except imageOrder, which starts at -1.
 */
public class ImageExtras {
    private boolean flipHorizontal = false;
    private boolean flipVertical = false;
    private int imageOrder = -1;
    private boolean circular = false;
    private String circularGravity;
    private boolean maskLayout = false;
    private String maskPath;
    private boolean rotated = false;
    private String pathMaskType;
    private String pathMaskData;
    private String lineOrder;
    /**
     * The arrays are stored and returned as the same objects, so changes made through a getter's
     * result show up here too.
     */
    private JSONArray changeLinesJSON;
    private JSONArray paddingOrientationJSON;
    private String positionType;
    private boolean reverseOrder;
    private boolean positionLocked;
    private String extraString;
    
    public void setPaddingOrientationJSON(JSONArray paddingOrientationJSON) {
        this.paddingOrientationJSON = paddingOrientationJSON;
    }

    /**
     * Returns this so it can be chained with the other fluent setters, as in new
     * ImageExtras().setRotated(true).setPathMaskType(type).
     */
    public ImageExtras setPathMaskData(String pathMaskData) {
        this.pathMaskData = pathMaskData;
        return this;
    }

    public ImageExtras setRotated(boolean rotated) {
        this.rotated = rotated;
        return this;
    }

    public ImageExtras setPathMaskType(String pathMaskType) {
        this.pathMaskType = pathMaskType;
        return this;
    }
    
    /**
     * This is a void setter, so it cannot be part of a chain of the fluent setters.
     */
    public void setPositionType(String positionType) {
        this.positionType = positionType;
    }

    public void setPositionLocked(boolean positionLocked) {
        this.positionLocked = positionLocked;
    }
    
    public JSONArray getChangeLinesJSON() {
        return changeLinesJSON;
    }

    public boolean isReverseOrder() {
        return reverseOrder;
    }

    public int getImageOrder() {
        return imageOrder;
    }

    public String getLineOrder() {
        return lineOrder;
    }

    public String getMaskPath() {
        return maskPath;
    }

    public JSONArray getPaddingOrientationJSON() {
        return paddingOrientationJSON;
    }

    public String getPathMaskData() {
        return pathMaskData;
    }

    public String getPathMaskType() {
        return pathMaskType;
    }

    public String getPositionType() {
        return positionType;
    }
    
    public boolean isCircular() {return circular;}

    public boolean isFlipHorizontal() {
        return flipHorizontal;
    }

    public boolean isFlipVertical() {
        return flipVertical;
    }

    public boolean isMaskLayout() {
        return maskLayout;
    }

    public boolean isRotated() {
        return rotated;
    }
    
    public boolean isPositionLocked() {
        return positionLocked;
    }

    public void setChangeLinesJSON(JSONArray changeLinesJSON) {
        this.changeLinesJSON = changeLinesJSON;
    }

    public ImageExtras setCircular(boolean circular) {
        this.circular = circular;
        return this;
    }

    public void setCircularGravity(String gravity) {
        this.circularGravity = gravity;
    }

    public ImageExtras setFlipHorizontal(boolean flip) {
        this.flipHorizontal = flip;
        return  this;
    }

    public ImageExtras setFlipVertical(boolean flip) {
        this.flipVertical = flip;
        return  this;
    }

    public void setReverseOrder(boolean reverse) {
        this.reverseOrder = reverse;
    }

    /**
     * Any int is accepted, including negatives such as the default -1.
     */
    public ImageExtras setImageOrder(int imageOrder) {
        this.imageOrder = imageOrder;
        return this;
    }

    public ImageExtras setMaskLayout(boolean maskLayout) {
        this.maskLayout = maskLayout;
        return this;
    }

    public void setLineOrder(String lineOrder) {
        this.lineOrder = lineOrder;
    }

    public ImageExtras setMaskPath(String maskPath) {
        this.maskPath = maskPath;
        return this;
    }

    public void setExtraString(String extraString) {
        this.extraString = extraString;
    }

    /**
     * Lists most fields, with strings in single quotes, so a null string prints as 'null'.
     * reverseOrder, positionLocked and extraString are not included, and the label before rotated
     * comes from a constant defined elsewhere.
     */
    @Override
    public String toString() {
        return "ImageExtras{" +
                "flipHorizontal=" + flipHorizontal +
                ", flipVertical=" + flipVertical +
                ", imageOrder=" + imageOrder +
                ", circular=" + circular +
                ", circularGravity='" + circularGravity + '\'' +
                ", isMaskLayout=" + maskLayout +
                ", maskPath='" + maskPath + '\'' +
                OCINNYFCu.kVJrmJjjvpnB + rotated +
                ", pathMaskType='" + pathMaskType + '\'' +
                ", PathMaskData='" + pathMaskData + '\'' +
                ", lineOrder='" + lineOrder + '\'' +
                ", changeLinesJSON=" + changeLinesJSON +
                ", paddingOrientationJSON=" + paddingOrientationJSON +
                ", positionType='" + positionType + '\'' +
                '}';
    }
}
