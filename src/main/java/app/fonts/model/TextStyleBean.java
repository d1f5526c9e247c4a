/*
 * Holds a text style as public fields that other code reads and writes directly. The fields cover
 * colour strings and their selected indexes, alpha values, stroke, gradient, flower and span
 * flags, and shadow settings. The shadow appears both as a packed colour int and as separate
 * alpha, red, green and blue ints. toString lists most fields for logging.
 */
package app.fonts.model;

import labels.text.TextBeanLabels;

import app.common.AppConfig;

import android.graphics.Color;

import java.util.Arrays;

public class TextStyleBean {

    public String[] jumpColors;

    public int iconRes;
    public boolean isRound = true;


    public boolean isSpan;



    public boolean isGradient = false;
    public int gradientState;









    public float strokeWidth=125;
    public boolean hasStroke;
    public String strokeColor = "";







    /**
     * Same colour as the separate shadow defaults below: 0xfa is 250, matching shadowColorAlpha,
     * with red, green and blue all 0. Nothing here keeps the two forms in step after later writes.
     */
    public int shadowColor = Color.argb(0xfa, 0x00, 0x00, 0x00);











    /**
     * Evaluated on every construction as AppConfig.dpToPx(40.0F) divided by 10; a result of 120
     * from dpToPx, for example, gives 12.
     */
    public float shadowRadius = AppConfig.dpToPx(40.0F) / 10;
    public float shadowAngle = 40;








    public boolean isFlower;


























    public String[] curColorRes;
    public String[] gradientColors;
    public String[] colorRess;
    public String text = "";
    public String bgColor = "";
    public String fontPath = "";

    public String textColor = "#ffffff";
    public int textAlpha = 255;
    /**
     * These three indexes start at -1, which is no valid array position, while shadowColorIndex
     * starts at 0.
     */
    public int textColorIndex = -1;
    public int textGradientIndex = -1;
    public int textStrokeIndex = -1;

    public int bgAlpha = 255;
    /**
     * Separate from shadowRadius above; the two radius fields start at different values and are
     * not tied together.
     */
    public float mShadowDx = 0, mShadowDy = 0, mShadowRadius = 10;
    public int bgColorIndex = -1;
    public int shadowColorAlpha= 250;
    public int shadowColorRed = 0;
    public int shadowColorGreen = 0;
    public int shadowColorBlue = 0;
    public int shadowColorIndex = 0;

    public boolean hasShadow;













    @Override
    public String toString() {
        // Arrays go through Arrays.toString, so a null array prints as "null". The text, colour
        // strings, font path and alpha-independent strings text, bgColor, fontPath, textColor and
        // strokeColor are not printed.
        return "TextTTTBean{" +
                "iconRes=" + iconRes +
                ", isRound=" + isRound +
                ", textAlpha=" + textAlpha +
                TextBeanLabels.textBeanPart + textColorIndex +
                ", isGradient=" + isGradient +
                ", gradientState=" + gradientState +
                ", gradientColors=" + Arrays.toString(gradientColors) +
                ", text_gradient_index=" + textGradientIndex +
                ", colorRess=" + Arrays.toString(colorRess) +
                ", isSpan=" + isSpan +
                ", jumpColos=" + Arrays.toString(jumpColors) +
                ", curColorRes=" + Arrays.toString(curColorRes) +
                ", strokeWidth=" + strokeWidth +
                ", hasStroke=" + hasStroke +
                ", text_stroke_index=" + textStrokeIndex +
                ", bgAlpha=" + bgAlpha +
                ", shadowColor=" + shadowColor +
                ", bg_color_index=" + bgColorIndex +
                ", shadowColorAlpha=" + shadowColorAlpha +
                ", shadowColorRed=" + shadowColorRed +
                ", shadowColorGreen=" + shadowColorGreen +
                ", shadowColorBlue=" + shadowColorBlue +
                ", mShadowDx=" + mShadowDx +
                ", mShadowDy=" + mShadowDy +
                ", mShadowRadius=" + mShadowRadius +
                ", shadowRadius=" + shadowRadius +
                ", shadowAngle=" + shadowAngle +
                ", shadowColorIndex=" + shadowColorIndex +
                ", hasShadow=" + hasShadow +
                ", isFlower=" + isFlower +
                '}';
    }
}
