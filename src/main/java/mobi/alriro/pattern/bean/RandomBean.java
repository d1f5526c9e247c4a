/*
 * Holds the options for one pattern: an int color and a separate color string, a set of boolean
 * flags, a rotation value, sizes, margins and two further colors. Each value is read and written
 * through its own plain getter and setter. No method derives one field from another or checks its
 * input. For example, setColor leaves colorString unchanged, and the reverse is also true.
 */
package mobi.alriro.pattern.bean;

public class RandomBean {
    private int color;

    private boolean tilt;
    private boolean tiltmirror;
    private boolean small;
    private boolean Mirror;
    private boolean Gradient;
    private boolean TopBottom;
    private boolean Cross;
    private boolean HCross;
    private boolean VMirror;
    private boolean VCross;
    private int rotateValue;
    private String colorString;
    private float X;
    /**
     * sizeImg, and size declared further down, both start at 2.0, and layoutSize starts at 150.0.
     * Every other number starts at zero and every flag at false, so a new bean with no setters
     * called reports these values.
     */
    private float sizeImg = 2.0F;
    private float layoutSize = 150.0F;
    private float dsize;
    private float marginH;
    private float marginW;
    private int vibrantColor1;
    private int vibrantColor2;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean isMirror() {
        return Mirror;
    }

    /**
     * The field name differs from the parameter name only by case, so this plain assignment writes
     * the field. The same holds in setV, setTopBottom, setGradient and setCross.
     */
    public void setMirror(boolean mirror) {
        Mirror = mirror;
    }

    public boolean isTilt() {
        return tilt;
    }

    public void setTilt(boolean tilt) {
        this.tilt = tilt;
    }

    /**
     * V, width and height are declared between methods but are ordinary instance fields. width and
     * height start at 0 until they are set.
     */
    private boolean V;
    private int width, height;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public boolean isV() {
        return V;
    }

    public void setV(boolean v) {
        V = v;
    }

    public float getX() {
        return X;
    }

    public void setX(float x) {
        X = x;
    }

    /**
     * size has its own default and does not follow sizeImg: changing one leaves the other as it
     * was.
     */
    private float size = 2.0F;
    public float getSize() {
        return size;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public boolean isVMirror() {
        return VMirror;
    }

    /**
     * Here the parameter has exactly the same name as the field, so this. is required. Without it
     * the parameter would be assigned to itself and the field would stay false.
     */
    public void setVMirror(boolean VMirror) {
        this.VMirror = VMirror;
    }

    public boolean isHCross() {
        return HCross;
    }

    public void setHCross(boolean HCross) {
        this.HCross = HCross;
    }

    public float getSizeImg() {
        return sizeImg;
    }

    public void setSizeImg(float sizeImg) {
        this.sizeImg = sizeImg;
    }

    public float getLayoutSize() {
        return layoutSize;
    }

    public void setLayoutSize(float layoutSize) {
        this.layoutSize = layoutSize;
    }

    public float getDsize() {
        return dsize;
    }

    public void setDsize(float dsize) {
        this.dsize = dsize;
    }

    public float getMarginH() {
        return marginH;
    }

    public void setMarginH(float marginH) {
        this.marginH = marginH;
    }

    public float getMarginW() {
        return marginW;
    }

    public void setMarginW(float marginW) {
        this.marginW = marginW;
    }

    public int getVibrantColor1() {
        return vibrantColor1;
    }

    public void setVibrantColor1(int vibrantColor1) {
        this.vibrantColor1 = vibrantColor1;
    }

    public int getVibrantColor2() {
        return vibrantColor2;
    }

    public void setVibrantColor2(int vibrantColor2) {
        this.vibrantColor2 = vibrantColor2;
    }

    public boolean isTopBottom() {
        return TopBottom;
    }

    public void setTopBottom(boolean topBottom) {
        TopBottom = topBottom;
    }

    public int getRotateValue() {
        return rotateValue;
    }

    /**
     * The value is stored exactly as given, with no range limit or wrapping.
     */
    public void setRotateValue(int rotateValue) {
        this.rotateValue = rotateValue;
    }

    public String getColorString() {
        return colorString;
    }

    /**
     * The string is stored as given, null included, with no format check.
     */
    public void setColorString(String colorString) {
        this.colorString = colorString;
    }

    public boolean isGradient() {
        return Gradient;
    }

    public void setGradient(boolean gradient) {
        Gradient = gradient;
    }

    /**
     * colorString is the only field set in the constructor. Without this line, getColorString
     * would return null on a new bean, while color starts at 0 either way.
     */
    public RandomBean(){
        colorString="#ffffff";
    }

    public boolean isCross() {
        return Cross;
    }

    public void setCross(boolean cross) {
        Cross = cross;
    }

    public boolean isVCross() {
        return VCross;
    }

    public void setVCross(boolean VCross) {
        this.VCross = VCross;
    }

    public boolean isTiltmirror() {
        return tiltmirror;
    }

    public void setTiltmirror(boolean tiltmirror) {
        this.tiltmirror = tiltmirror;
    }

    public boolean isSmall() {
        return small;
    }

    public void setSmall(boolean small) {
        this.small = small;
    }
}
