package cutout;

import androidx.lifecycle.ViewModel;

import app.outline.CutoutImage;

/** The AI-cut state of the photo selected on a theme screen, shared with its cut-out panel. */
public class CutoutThemeDiyViewModel extends ViewModel {
    /**
     * Null until the screen sets it; until then the panel's Cutout and Original buttons do
     * nothing.
     */
    private CutoutImage cutout;

    public CutoutImage getCutout() {
        return cutout;
    }

    public void setCutout(CutoutImage cutout) {
        this.cutout = cutout;
    }
}
