/*
 * One shared set of text-brush settings: what text is written along a stroke, plus its colour,
 * alignment, border, opacity, shadow, font and size. The private constructor calls reset for the
 * defaults, and reset can be called again later to restore them. Setters store values as given,
 * with no checks.
 */
package brush;

import android.graphics.Color;
import android.graphics.Typeface;

/** The text brush's settings: what it writes along a stroke and how. */
public class BrushSettings {
    /**
     * Created eagerly; every caller of getInstance reads and changes this same object.
     */
    private static final BrushSettings instance = new BrushSettings();

    private String text;
    private int textColor;
    private int alignment;
    private boolean borderEnabled;
    private int borderColor;
    private int opacity;
    private int shadowColor;
    private float shadowRadius;
    private boolean shadowEnabled;
    private String fontName;
    private Typeface typeface;
    private float textSize;

    public static BrushSettings getInstance() {
        return instance;
    }

    /**
     * Private, so getInstance is the only way to reach the settings.
     */
    private BrushSettings() {
        reset();
    }

    public void reset() {
        // Defaults: empty text, white text, black border and shadow colours, with both border and
        // shadow off.
        text = "";
        textColor = Color.WHITE;
        alignment = 0;
        borderEnabled = false;
        borderColor = Color.BLACK;
        // 100 means fully opaque. setOpacity stores whatever int it is given.
        opacity = 100;
        shadowColor = Color.BLACK;
        shadowRadius = 0;
        shadowEnabled = false;
        // Null font name and typeface mean no font has been chosen. setFontName and setTypeface
        // are independent, and neither sets the other.
        fontName = null;
        typeface = null;
        // The starting text size; setTextSize replaces it with any float.
        textSize = 30;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    public boolean isBorderEnabled() {
        return borderEnabled;
    }

    public void setBorderEnabled(boolean borderEnabled) {
        this.borderEnabled = borderEnabled;
    }

    public int getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    /** Percent, 0..100. */
    public int getOpacity() {
        return opacity;
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    public float getShadowRadius() {
        return shadowRadius;
    }

    public void setShadowRadius(float shadowRadius) {
        this.shadowRadius = shadowRadius;
    }

    public boolean isShadowEnabled() {
        return shadowEnabled;
    }

    public void setShadowEnabled(boolean shadowEnabled) {
        this.shadowEnabled = shadowEnabled;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    @Override
    public String toString() {
        // Lists most fields but leaves out the border colour, the shadow colour and radius, and
        // the typeface.
        return "BrushSettings{text=" + text + ", textColor=" + textColor + ", alignment=" + alignment
                + ", border=" + borderEnabled + ", opacity=" + opacity + ", shadow=" + shadowEnabled
                + ", font=" + fontName + ", textSize=" + textSize + "}";
    }
}
