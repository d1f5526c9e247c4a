/*
 * Holds the mutable state of one edit session: chosen material, position, source image, result and
 * mask bitmaps, a pattern change, selection and step indices, and progress and opacity.
 * setMaterial, setMaskBitmap, setResultBitmap and setSourceUri also set editMode to 1, 2, 3 or 4.
 * The last of those setters called decides the mode unless setEditMode overrides it.
 */
package diy;

import android.graphics.Bitmap;
import android.net.Uri;

import mobi.alriro.pattern.bean.PatternChangeBean;

import midatix.github.com.base_libs.items.BannerItem;

public class EditState {

     private BannerItem material ;
    private int position;
     private Uri sourceUri ;
    private Bitmap resultBitmap;
     private PatternChangeBean patternChange ;
     private Bitmap maskBitmap;


    private int selectedIndex = -1; // default
    private int stepIndex = 1;      // default step

    private int editMode =0 ;
    private int progress;
    private int opacity;

    public BannerItem getMaterial() {
        return material;
    }
    public int getPosition() {
        return position;
    }
    public Uri getSourceUri() {
        return sourceUri;
    }
    public Bitmap getResultBitmap() {
        return resultBitmap;
    }
    /**
     * Creates the pattern change lazily, so getPatternChange never returns null even before any
     * setter runs.
     */
    private PatternChangeBean ensurePatternChange() {
        if (patternChange == null) {
            patternChange = new PatternChangeBean();
        }
        return patternChange;
    }
    public PatternChangeBean getPatternChange() {
        ensurePatternChange();
        return patternChange ;
    }
    public Bitmap getMaskBitmap() {
        return maskBitmap;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public int getStepIndex() {
        return stepIndex;
    }

    public int getEditMode() {
        return editMode;
    }


    public void setMaterial(BannerItem material) {
        this.material = material;
        this.editMode=1;
    }
    public void setPosition(int position) {
        this.position = position;
    }
    public void setSourceUri(Uri sourceUri) {
        this.sourceUri = sourceUri;
        this.editMode=4;
    }
    public void setResultBitmap(Bitmap resultBitmap) {
        this.resultBitmap = resultBitmap;
        this.editMode=3;
    }
    public void setProgress(int progress) {
        this.progress = progress;
    }
    /**
     * After this call patternChange holds the argument, which may be null; the next
     * getPatternChange then creates a fresh bean.
     */
    public void setPatternChange(PatternChangeBean patternChange) {
        ensurePatternChange();
        this.patternChange = patternChange;
    }
    public void setMaskBitmap(Bitmap maskBitmap) {
        this.maskBitmap = maskBitmap;
        this.editMode=2;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setStepIndex(int stepIndex) {
        this.stepIndex = stepIndex;
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }


    public void setEditMode(int editMode) {
        this.editMode = editMode;
    }


    /**
     * Drops only the mask, result and source. Material, pattern change, indices and editMode stay
     * as they were, so getEditMode can still report a mode whose bitmap is now null.
     */
    public void clear() {
        maskBitmap=null;
        resultBitmap=null;
        sourceUri=null;
    }

}
