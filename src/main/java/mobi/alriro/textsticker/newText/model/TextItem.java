package mobi.alriro.textsticker.newText.model;

import android.graphics.Typeface;

/** A font of the text grid: its typeface, its name and whether it is the picked one. */
public class TextItem {
    public Typeface typeface;
    /**
     * May be null or empty; the grid then shows "Aa".
     */
    public String name;
    /**
     * Only the highlight depends on this; the adapter does not keep it to one item.
     */
    public boolean selected;

    public TextItem(Typeface typeface, String name, boolean selected) {
        this.typeface = typeface;
        this.name = name;
        this.selected = selected;
    }
}
