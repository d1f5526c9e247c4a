package mobi.alriro.common.widget.choosetheme;

import android.graphics.RectF;

import java.util.ArrayList;

/** One theme: its name (its folder under .theme/), background colour and frame guides. */
public class ThemeBean {
    private String name;
    private String bgColor;
    private ArrayList<RectF> frambeans;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** "#rrggbb", empty for white, or anything else for the theme's own bg.jpg. */
    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    /** The frame guides, as fractions of the card. */
    public ArrayList<RectF> getFrambeans() {
        return frambeans;
    }

    public void setFrambeans(ArrayList<RectF> frambeans) {
        this.frambeans = frambeans;
    }
}
