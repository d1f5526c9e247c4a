/*
 * Holds a font name and a hidden flag that can be changed after construction. The Gson annotations
 * make JSON use the keys mFontName and mIsHidden instead of the field names.
 */
package app.fonts.model;

import labels.text.ToStringLabels;

import com.google.gson.annotations.SerializedName;

public class FontSortItem {

    @SerializedName("mFontName")
    private String fontName;
    @SerializedName("mIsHidden")
    private boolean hidden;

    public FontSortItem(String fontname,boolean isHidden){
        fontName = fontname;
        hidden = isHidden;
    }
    public String getFontName() {
        return fontName;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    @Override
    public String toString() {
        // The label between the two values comes from ToStringLabels.fontSortPart, so the printed
        // text changes with that constant.
        return "FontSortBean{" +
                "mFontName='" + fontName + '\'' +
                ToStringLabels.fontSortPart + hidden +
                '}';
    }
}
