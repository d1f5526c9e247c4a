package mobi.alriro.brushcanvas.view;

import android.content.Context;
import android.util.AttributeSet;

import midatix.github.com.base_libs.view.PaletteViewNew;

/** The brush screen's palette: the hue strip of the background picker. */
public class PaletteViewVertical extends PaletteViewNew {

    /**
     * Only the layout constructor; all behaviour comes from PaletteViewNew.
     */
    public PaletteViewVertical(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
