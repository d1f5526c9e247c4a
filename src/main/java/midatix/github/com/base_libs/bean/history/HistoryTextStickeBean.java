/*
 * Carries every style and layout setting of a text sticker so Gson can store it and the editor can
 * restore it. That covers content and font, colours with their palette positions, gradient and
 * jump-colour arrays, outline, background colour or picture, alignment and spacing, box size,
 * translation and rotation. The shadow is held as distance, angle, radius, offset and separate
 * ARGB channels. Most fields are private with accessors; the package-private ones can be read
 * directly by same-package code. Of the setters, only setTextSize and setBgColor do more than
 * store: each logs through Logger.info first.
 */
package midatix.github.com.base_libs.bean.history;

import logging.Logger;

import midatix.github.com.diy_sticker.view.strings.StickerStrings;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class HistoryTextStickeBean {

    /**
     * These are package-private drag and layout flags. isAlreadyDrag, isAddSnapText and sizeChange
     * each have a getter and a setter, while oldLineCount has neither and is only printed by
     * toString.
     */
    @SerializedName("a")
    boolean isAlreadyDrag;
    @SerializedName("b")
    boolean isAddSnapText;
    @SerializedName("c")
    int oldLineCount;
    @SerializedName("d")
    boolean sizeChange;
    /*
     * 这个一般都是创建贴纸时候，图标那里，现在可以自己编辑的时候用这个
     * */
    @SerializedName("shadowDistance")
    double shadowDistance = 0;
    /*光源角度*/
    @SerializedName("shadowAngle")
    float shadowAngle;
    /*开启阴影与否*/
    @SerializedName("hasShadow")
    boolean hasShadow;
    /*阴影是颜色值，但那个颜色选择，知道是哪个颜色，可以保存用于再次进来的时候直接选在那个地方*/
    @SerializedName("shadowColorIndex")
    int shadowColorIndex = 0;
    /*颜色值alpha*/
    @SerializedName("shadowColorAlpha")
    int shadowColorAlpha = 250;
    /*r\g\b*/
    @SerializedName("shadowColorRed")
    int shadowColorRed = 0;
    /**
     * Red, green and blue sit in separate ints next to shadowColorAlpha rather than in one packed
     * colour. By default the shadow is alpha 250 with all three channels at 0, and merging them
     * into a colour is left to the caller.
     */
    @SerializedName("shadowColorGreen")
    int shadowColorGreen = 0;
    @SerializedName("shadowColorBlue")
    int shadowColorBlue = 0;
    /**
     * A packed colour int. textColorPosition, textColorHex and textAlpha hold the palette slot,
     * the last hex string and the alpha on their own, and nothing in this class keeps them
     * consistent.
     */
    @SerializedName("k")
    private int textColor;
    @SerializedName("t")
    private int colorBgPosition;
    /**
     * Gson fills this by reflection and bypasses setTextSize, so restored sizes are not logged,
     * while sizes set through the setter are.
     */
    @SerializedName("textSize")
    private float textSize;
    /*这里现在用来管是否模糊和阴影并存模式*/
    @SerializedName("isRound")
    boolean isRound;
    /**
     * The current text, while initText keeps the template's original wording; toString prints
     * both.
     */
    @SerializedName("i")
    private String content;
    /**
     * The font name is kept alongside textTypeFacePosition. That position has a getter but no
     * setter and no method here writes it, so within this class it changes only when Gson reads
     * JSON.
     */
    @SerializedName("typeFaceName")
    String typeFaceName;
    @SerializedName("j")
    private int textTypeFacePosition;
    @SerializedName("l")
    private int textColorPosition;//文字颜色位置
    @SerializedName("E") // 阴影颜色进度条
    private int shadowColorProgress;
    /**
     * The key textColors differs from the field name. Stored JSON is matched by the key, so the
     * key string must not change even if the field is renamed; the same goes for colorsBg and
     * outLineColors.
     */
    @SerializedName("textColors")
    private String textColorHex;//保存上一次文字颜色
    @SerializedName("J")// 是否为背景色模式
    private boolean isBgColor;//是否为背景色模式
    @SerializedName("textStyle")
    int textStyle;
    @SerializedName("v")
    private String picBgPath;
    /**
     * Text box size; width and height both stay 0 unless set or restored.
     */
    @SerializedName("K")   // 文字框宽度
    private int width;
    @SerializedName("L")   // 文字框高度
    private int height;
    @SerializedName("G")     // 文字投影宽度
    private float shadowRadius;
    @SerializedName("initText")   //这个用来保存原始模板里面文字内容
    String initText;
    /**
     * isGradient, isSpan and isBgColor are independent booleans, and nothing here stops more than
     * one of them from being true.
     */
    @SerializedName("H")
    private boolean isGradient;
    @SerializedName("isUnderLine")
    boolean isUnderLine;
    @SerializedName("x")
    private int outLineColor;
    @SerializedName("I")
    private boolean isSpan;
    @SerializedName("s")
    private int gradientType;//分割艺术字的颜色位置
    @SerializedName("h")
    private int textIndex;//文字样式位置

    @SerializedName("colorsBg")
    private String colorBgHex;//文字背景色值
    /**
     * Position and rotation are package-private; tranX and tranY have setters but no getters here,
     * while rotation has both.
     */
    @SerializedName("f")
    float tranX;
    @SerializedName("F") //阴影 z
    private float shadowDy;
    @SerializedName("g")
    float tranY;
    @SerializedName("e")
    float rotation;
    @SerializedName("outLineColors")
    private String outLineColors;
    @SerializedName("y")
    private int outLineColorPosition;
    @SerializedName("A")  //对齐类型
    private int gravityType;
    @SerializedName("q")   //jumpcolor 位置
    private int jumpPosition;
    @SerializedName("B") //对齐类型位置
    private int mCaseIndex;
    @SerializedName("C")
    private float spacingMult;
    @SerializedName("D")
    private float spacing;
    /**
     * Gradient state is spread over isGradient, gradientColors, gradientPosition and
     * gradientState; setGradient only flips the flag and leaves the colours and positions in
     * place.
     */
    @SerializedName("o")   //渐变位置
    private int gradientPosition;
    @SerializedName("n") // 渐变方向
    private int gradientState;
    /**
     * The array getter and setter share the stored array rather than a copy, so a caller changing
     * its entries changes this bean.
     */
    @SerializedName("m")
    private String[] gradientColors;
    @SerializedName("w")
    private int bgAlpha;

    /**
     * Outline colour is kept as an int, a string and a palette position beside this width, and no
     * one of them is derived from another.
     */
    @SerializedName("z")
    private float outLineWidth;

    /**
     * Jump-colour strings, with jumpPosition as the selected slot; the array is null until set or
     * restored, and toString then prints null.
     */
    @SerializedName("p")//跳色颜色
    private String[] jumpColors;
    @SerializedName("r")
    private int textAlpha;
    /**
     * This annotation maps key u to picBgPosition; the blank line below it does not detach it from
     * that field.
     */
    @SerializedName("u")

    private int picBgPosition;

    public int getShadowColorBlue() {
        return shadowColorBlue;
    }

    public void setRound(boolean round) {
        isRound = round;
    }

    public int getShadowColorGreen() {
        return shadowColorGreen;
    }

    public void setShadowAngle(float shadowAngle) {
        this.shadowAngle = shadowAngle;
    }

    public int getShadowColorIndex() {
        return shadowColorIndex;
    }

    public void setShadowColorAlpha(int shadowColorAlpha) {
        this.shadowColorAlpha = shadowColorAlpha;
    }

    public int getShadowColorProgress() {
        return shadowColorProgress;
    }

    public void setShadowColorBlue(int shadowColorBlue) {
        this.shadowColorBlue = shadowColorBlue;
    }

    public int getShadowColorRed() {
        return shadowColorRed;
    }

    public void setShadowColorGreen(int shadowColorGreen) {
        this.shadowColorGreen = shadowColorGreen;
    }

    public double getShadowDistance() {
        return shadowDistance;
    }

    public void setShadowColorIndex(int shadowColorIndex) {
        this.shadowColorIndex = shadowColorIndex;
    }

    public void setShadowColorProgress(int shadowColorProgress) {
        this.shadowColorProgress = shadowColorProgress;
    }

    public void setShadowColorRed(int shadowColorRed) {
        this.shadowColorRed = shadowColorRed;
    }

    public void setShadowDistance(double shadowDistance) {
        this.shadowDistance = shadowDistance;
    }

    public void setSizeChange(boolean sizeChange) {
        this.sizeChange = sizeChange;
    }

    public void setSpan(boolean span) {
        isSpan = span;
    }

    public void setSpacingMult(float spacingMult) {
        this.spacingMult = spacingMult;
    }

    public float getSpacingMult() {
        return spacingMult;
    }

    public int getTextAlpha() {
        return textAlpha;
    }

    public void setTextAlpha(int textAlpha) {
        this.textAlpha = textAlpha;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextColorPosition() {
        return textColorPosition;
    }

    public void setTextColorHex(String textColorHex) {
        this.textColorHex = textColorHex;
    }

    public void setTextColorPosition(int textColorPosition) {
        this.textColorPosition = textColorPosition;
    }

    public String getTextColorHex() {
        return textColorHex;
    }

    public float getTextSize() {
        return textSize;
    }

    public int getTextStyle() {
        return textStyle;
    }

    /**
     * Logs the new size through Logger.info on every call before storing it, so repeated calls
     * each produce a log line.
     */
    public void setTextSize(float textSize) {
        Logger.info("textSize = " + textSize);
        this.textSize = textSize;
    }

    public void setTextStyle(int textStyle) {
        this.textStyle = textStyle;
    }

    public int getTextTypeFacePosition() {
        return textTypeFacePosition;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getTypeFaceName() {
        return typeFaceName;
    }

    public void setTypeFaceName(String typeFaceName) {
        this.typeFaceName = typeFaceName;
    }

    public void setShadowDy(float shadowDy) {
        this.shadowDy = shadowDy;
    }

    public void setUnderLine(boolean underLine) {
        isUnderLine = underLine;
    }

    public int getWidth() {
        return width;
    }

    public int getMCaseIndex() {
        return mCaseIndex;
    }

    /**
     * The parameter is spelled MCaseIndex; it writes the field mCaseIndex, stored under key B.
     */
    public void setMCaseIndex(int MCaseIndex) {
        this.mCaseIndex = MCaseIndex;
    }

    public boolean isRound() {
        return isRound;
    }

    public boolean isSizeChange() {
        return sizeChange;
    }

    public float getShadowDy() {
        return shadowDy;
    }

    public boolean isUnderLine() {
        return isUnderLine;
    }

    public void setShadowRadius(float shadowRadius) {
        this.shadowRadius = shadowRadius;
    }

    public void setTranX(float tranX) {
        this.tranX = tranX;
    }

    public boolean isAddSnapText() {
        return isAddSnapText;
    }

    public void setAddSnapText(boolean addSnapText) {
        isAddSnapText = addSnapText;
    }

    public void setSpacing(float spacing) {
        this.spacing = spacing;
    }

    public int getBgAlpha() {
        return bgAlpha;
    }

    public boolean isAlreadyDrag() {
        return isAlreadyDrag;
    }

    public void setAlreadyDrag(boolean alreadyDrag) {
        isAlreadyDrag = alreadyDrag;
    }

    public int getGradientType() {
        return gradientType;
    }

    public void setBgAlpha(int bgAlpha) {
        this.bgAlpha = bgAlpha;
    }

    public void setGradientType(int gradientType) {
        this.gradientType = gradientType;
    }

    public int getColorBgPosition() {
        return colorBgPosition;
    }

    public String getColorBgHex() {
        return colorBgHex;
    }

    public void setColorBgPosition(int colorBgPosition) {
        this.colorBgPosition = colorBgPosition;
    }

    public void setColorBgHex(String colorBgHex) {
        this.colorBgHex = colorBgHex;
    }

    public String getContent() {
        return content;
    }

    /**
     * Logs the flag first, then stores it, so both switching background-colour mode on and
     * switching it off produce a log line; Gson restores the field without logging.
     */
    public void setBgColor(boolean bgColor) {
        Logger.info("setColorBg = " + bgColor);
        isBgColor = bgColor;
    }

    public String[] getGradientColors() {
        return gradientColors;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getGradientPosition() {
        return gradientPosition;
    }

    public int getGradientState() {
        return gradientState;
    }

    public int getGravityType() {
        return gravityType;
    }

    public void setGradient(boolean gradient) {
        isGradient = gradient;
    }

    public void setGradientColors(String[] gradientColors) {
        this.gradientColors = gradientColors;
    }

    public void setGradientPosition(int gradientPosition) {
        this.gradientPosition = gradientPosition;
    }

    public void setGradientState(int gradientState) {
        this.gradientState = gradientState;
    }

    public void setGravityType(int gravityType) {
        this.gravityType = gravityType;
    }


    public int getHeight() {
        return height;
    }

    public boolean isBgColor() {
        return isBgColor;
    }

    public boolean isGradient() {
        return isGradient;
    }

    public boolean isSpan() {
        return isSpan;
    }

    public String[] getJumpColors() {
        return jumpColors;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getJumpPosition() {
        return jumpPosition;
    }

    public void setInitText(String initText) {
        this.initText = initText;
    }

    public int getOutLineColor() {
        return outLineColor;
    }

    /**
     * Only flips the flag; distance, angle, offset and channel values stay stored unchanged while
     * the shadow is off.
     */
    public void setHasShadow(boolean hasShadow) {
        this.hasShadow = hasShadow;
    }

    public String getInitText() {
        return initText;
    }

    public void setJumpColors(String[] jumpColors) {
        this.jumpColors = jumpColors;
    }

    public void setJumpPosition(int jumpPosition) {
        this.jumpPosition = jumpPosition;
    }

    public int getOutLineColorPosition() {
        return outLineColorPosition;
    }

    public void setOutLineColor(int outLineColor) {
        this.outLineColor = outLineColor;
    }

    public String getOutLineColors() {
        return outLineColors;
    }

    public void setOutLineColorPosition(int outLineColorPosition) {
        this.outLineColorPosition = outLineColorPosition;
    }

    public float getOutLineWidth() {
        return outLineWidth;
    }

    public String getPicBgPath() {
        return picBgPath;
    }

    public void setOutLineColors(String outLineColors) {
        this.outLineColors = outLineColors;
    }

    public int getPicBgPosition() {
        return picBgPosition;
    }

    public void setOutLineWidth(float outLineWidth) {
        this.outLineWidth = outLineWidth;
    }

    public int getTextIndex() {
        return textIndex;
    }

    public void setPicBgPath(String picBgPath) {
        this.picBgPath = picBgPath;
    }

    public float getRotation() {
        return rotation;
    }

    public void setPicBgPosition(int picBgPosition) {
        this.picBgPosition = picBgPosition;
    }

    public float getShadowAngle() {
        return shadowAngle;
    }

    public void setTextIndex(int textIndex) {
        this.textIndex = textIndex;
    }

    public int getShadowColorAlpha() {
        return shadowColorAlpha;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    /**
     * Starts with StickerStrings.TO_STRING_PREFIX followed directly by textIndex, then prints the
     * other fields in a fixed order. textSize, isRound, typeFaceName, textStyle, isUnderLine,
     * textColorHex, colorBgHex, outLineColors, useRectBackground and fromHistory are not printed.
     * Arrays go through Arrays.toString, so a null array shows as null.
     */
    @Override
    public String toString() {
        return StickerStrings.TO_STRING_PREFIX + textIndex +
                ", content='" + content + '\'' +
                ", textTypeFacePosition=" + textTypeFacePosition +
                ", textColor=" + textColor +
                ", textColorPosition=" + textColorPosition +
                ", gradientColors=" + Arrays.toString(gradientColors) +
                ", gradientState=" + gradientState +
                ", gradientPosition=" + gradientPosition +
                ", jumpColos=" + Arrays.toString(jumpColors) +
                ", jumpPosition=" + jumpPosition +
                ", TextAlpha=" + textAlpha +
                ", colorBg=" + gradientType +
                ", colorBgPosition=" + colorBgPosition +
                ", picBgPosition=" + picBgPosition +
                ", picBgPath='" + picBgPath + '\'' +
                ", bgAlpha=" + bgAlpha +
                ", outLineColor=" + outLineColor +
                ", outLineColorPosition=" + outLineColorPosition +
                ", outLineWidth=" + outLineWidth +
                ", gravityType=" + gravityType +
                ", mCaseIndex=" + mCaseIndex +
                ", spcaingMult=" + spacingMult +
                ", mSpcaing=" + spacing +
                ", shadowColorProgress=" + shadowColorProgress +
                ", mShadowDy=" + shadowDy +
                ", mShadowRadius=" + shadowRadius +
                ", isGradient=" + isGradient +
                ", isSpan=" + isSpan +
                ", isBgColor=" + isBgColor +
                ", width=" + width +
                ", height=" + height +
                ", isAlreadDrag=" + isAlreadyDrag +
                ", isAddSnapText=" + isAddSnapText +
                ", oldLineCount=" + oldLineCount +
                ", sizeChange=" + sizeChange +
                ", rotation=" + rotation +
                ", tranX=" + tranX +
                ", tranY=" + tranY +
                ", shadowAngle=" + shadowAngle +
                ", shadowRadius=" + shadowDistance +
                ", shadowColorIndex=" + shadowColorIndex +
                ", hasShadow=" + hasShadow +
                ", shadowColorAlpha=" + shadowColorAlpha +
                ", shadowColorRed=" + shadowColorRed +
                ", shadowColorGreen=" + shadowColorGreen +
                ", shadowColorBlue=" + shadowColorBlue +
                ", initText='" + initText + '\'' +
                '}';
    }

    public void setTranY(float tranY) {
        this.tranY = tranY;
    }

    public float getSpacing() {
        return spacing;
    }

    public float getShadowRadius() {
        return shadowRadius;
    }

    public boolean isHasShadow() {
        return hasShadow;
    }

    boolean useRectBackground;
    boolean fromHistory;

    /**
     * No method in this class sets the flag, so it stays false unless Gson or same-package code
     * writes it.
     */
    public boolean getUseRectBackground() {
        return useRectBackground;
    }

    /**
     * Write-only here: no getter exists, so same-package code must read the field directly.
     */
    public void setFromHistory(boolean fromHistory) {
        this.fromHistory = fromHistory;
    }
}
