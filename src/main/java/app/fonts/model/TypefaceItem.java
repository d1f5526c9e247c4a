/*
 * Wraps a Typeface together with a display name, file path, font type, selection flag, online and
 * downloading flags, and an optional NewBannerBean. Each of the three constructors sets a
 * different subset. fontType and isDowning are set by no constructor, so they start as null and
 * false until written directly.
 */
package app.fonts.model;

import android.graphics.Typeface;

import midatix.github.com.base_libs.bean.NewBannerBean;

public class TypefaceItem {
    public Typeface typeface;
    public boolean isSelect;
    public String typeFaceName;
    public String path;
    public String fontType;
    public NewBannerBean newBannerBean;
    public boolean isOnline;
    public boolean isDowning;
    public TypefaceItem(Typeface typeface, String path, String typeFaceName, boolean isSelect) {
        this.typeface = typeface;
        this.typeFaceName = typeFaceName;
        this.path = path;
        this.isSelect = isSelect;
    }
    /**
     * path stays null for items built here.
     */
    public TypefaceItem(Typeface typeface, String typeFaceName, boolean isSelect) {
        this.typeface = typeface;
        this.typeFaceName = typeFaceName;
        this.isSelect = isSelect;
    }
    /**
     * typeFaceName stays null here, so getTypeFaceName returns null for items built this way.
     */
    public TypefaceItem(Typeface typeface, boolean isSelect, boolean isOnline, NewBannerBean newBannerBean) {
        this.typeface = typeface;
        this.isSelect = isSelect;
        this.newBannerBean = newBannerBean;
        this.isOnline = isOnline;
    }

    public NewBannerBean getNewBannerBean() {
        return newBannerBean;
    }

    public String getTypeFaceName() {
        return typeFaceName;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    @Override
    public String toString() {
        // Prints all eight fields; typeface and newBannerBean go through their own toString, or
        // print "null" when unset.
        return "TextTypFaceBean{" +
                "typeface=" + typeface +
                ", typeFaceName='" + typeFaceName + '\'' +
                ", path='" + path + '\'' +
                ", isSelect=" + isSelect +
                ", fontType='" + fontType + '\'' +
                ", newBannerBean=" + newBannerBean +
                ", isOnline=" + isOnline +
                ", isDowning=" + isDowning +
                '}';
    }
}
