package app.outline;

import android.graphics.Bitmap;

/**
 * The outline traced around a cut-out, which a cut-out image keeps until its bitmaps change: each
 * style of the outline panel is drawn round it by AiCutProcessor, in the picked colour.
 */
public class CutPath extends AiCutProcessor {
    public CutPath(Bitmap cutout) {
        // Scale 1, so the margin depends on the cut-out's size alone. Any alpha above 0 counts as
        // subject.
        super(cutout, 0, 255, 0, 0, 0, 1f);
    }
}
