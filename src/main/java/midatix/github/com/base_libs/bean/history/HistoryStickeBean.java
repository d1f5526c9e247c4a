/*
 * Stores one sticker's saved state for Gson. It holds the image file name and where the image
 * loads from, and its transform as translate, scale and rotate arrays plus two coordinate pairs.
 * It also holds an optional nested text-sticker record and frame, nine-patch, AI-cut and outline
 * settings with defaults. The private fields go through accessors; the public ones are read and
 * written directly.
 */
package midatix.github.com.base_libs.bean.history;

import android.graphics.Color;

import app.outline.OutlineType;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

import mobi.alriro.module_gpuimage.lib.filter.glitch.messages.MiscStrings;

import resource.BitmapSource;

public class HistoryStickeBean {

    @SerializedName("b")
    private String fileName;
    @SerializedName("c")
    private BitmapSource.LocationType locationType;
    /**
     * The array getters and setters hand over the stored array object itself, so a caller editing
     * it changes this bean; the same holds for matrixScale and matrixRotate.
     */
    @SerializedName("d")
    private float[] matrixTranslate;
    @SerializedName("e")
    private float[] matrixScale;
    @SerializedName("f")
    private float[] matrixRotate;
    @SerializedName("g")
    private float topX;
    @SerializedName("h")
    private float topY;
    @SerializedName("i")
    private float allX;
    @SerializedName("j")
    private float allY;
    @SerializedName("k")
    private String stickName;
    @SerializedName("l")
    private boolean isDiySticker;
    /**
     * Left null unless set, in which case toString prints null for it.
     */
    @SerializedName("m")
    private HistoryTextStickeBean textSticke;
    /**
     * Public and under key a, kept separate from fileName, which is under key b.
     */
    @SerializedName("a")
    public String historyFileName;
    @SerializedName("frameColor")
    public int frameColor = -1;
    /**
     * The JSON key is fameWidth; stored data is matched by that exact string, so it must stay as
     * written even if the field is renamed.
     */
    @SerializedName("fameWidth")
    public float frameWidth = 10;
    @SerializedName("borderType")
    public int borderType = 0;//0不使用带边框  1边框带的阴影  2  带边框的背景颜色
    @SerializedName("borderId")
    public int borderId = 0;//1边框资源下标
    @SerializedName("ninePatchBackgroundColor")
    public int ninePatchBackgroundColor = Color.WHITE;
    /**
     * Empty string rather than null by default.
     */
    @SerializedName("aiCutOriginFileName")
    public String aiCutOriginFileName = "";
    @SerializedName("aiCutNotSelect")
    public boolean aiCutNotSelect = false;
    //----------outline----------------
    @SerializedName("outlineType")
    public OutlineType outlineType = OutlineType.NONE;
    @SerializedName("outlineColor")
    public int outlineColor = Color.WHITE;
    @SerializedName("outlinePercent")
    public float outlinePercent = 0.5f;
    @SerializedName("outlineResIndex")
    public int outlineResIndex = 0;

    public float getAllX() {
        return allX;
    }

    public float getAllY() {
        return allY;
    }

    public String getFileName() {
        return fileName;
    }

    public HistoryTextStickeBean getTextSticke() {
        return textSticke;
    }

    public boolean isDiySticker() {
        return isDiySticker;
    }

    public BitmapSource.LocationType getLocationType() {
        return locationType;
    }

    public float[] getMatrixRotate() {
        return matrixRotate;
    }

    public float[] getMatrixScale() {
        return matrixScale;
    }

    public float[] getMatrixTranslate() {
        return matrixTranslate;
    }

    public String getStickName() {
        return stickName;
    }

    public float getTopX() {
        return topX;
    }

    public float getTopY() {
        return topY;
    }

    public void setAllX(float allX) {
        this.allX = allX;
    }

    public void setAllY(float allY) {
        this.allY = allY;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setTextSticke(HistoryTextStickeBean textSticke) {
        this.textSticke = textSticke;
    }

    public void setDiySticker(boolean diySticker) {
        isDiySticker = diySticker;
    }

    public void setLocationType(BitmapSource.LocationType locationType) {
        this.locationType = locationType;
    }

    public void setMatrixRotate(float[] matrixRotate) {
        this.matrixRotate = matrixRotate;
    }

    public void setMatrixScale(float[] matrixScale) {
        this.matrixScale = matrixScale;
    }

    public void setMatrixTranslate(float[] matrixTranslate) {
        this.matrixTranslate = matrixTranslate;
    }

    public void setStickName(String stickName) {
        this.stickName = stickName;
    }

    public void setTopX(float topX) {
        this.topX = topX;
    }

    public void setTopY(float topY) {
        this.topY = topY;
    }

    /**
     * Lists fields only up to frameWidth; borderType, borderId, ninePatchBackgroundColor, the
     * AI-cut fields and the outline fields are left out. The translate label comes from
     * MiscStrings.MATRIX_TRANSLATE_LABEL rather than a literal. Arrays print through
     * Arrays.toString, which gives null for a null array.
     */
    @Override
    public String toString() {
        return "HistoryStickeBean{" +
                "fileName='" + fileName + '\'' +
                ", locationType=" + locationType +
                MiscStrings.MATRIX_TRANSLATE_LABEL + Arrays.toString(matrixTranslate) +
                ", matrixScale=" + Arrays.toString(matrixScale) +
                ", matrixRotate=" + Arrays.toString(matrixRotate) +
                ", topX=" + topX +
                ", topY=" + topY +
                ", allX=" + allX +
                ", allY=" + allY +
                ", stickName='" + stickName + '\'' +
                ", isDiySticker=" + isDiySticker +
                ", historyTextStickeBean=" + textSticke +
                ", historyFileName='" + historyFileName + '\'' +
                ", frameColor=" + frameColor +
                ", frameWidth=" + frameWidth +
                '}';
    }
}
