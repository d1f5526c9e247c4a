package brush;

import common.AppState;

import android.content.Context;

/** A brush's material: its size, whether it is tinted, and the context its images load from. */
public class BrushSticker {
    /**
     * Read from AppState when the sticker is made, so AppState.context must already be set by
     * then.
     */
    protected final Context appContext = AppState.context;
    protected boolean tintable;
    private float brushSize = 30;

    public Context getContext() {
        return appContext;
    }

    public String getFileName() {
        // The base sticker has no file name and type 0.
        return "";
    }

    public int getType() {
        return 0;
    }

    public boolean isTintable() {
        return tintable;
    }

    public float getBrushSize() {
        return brushSize;
    }

    public void setBrushSize(float brushSize) {
        this.brushSize = brushSize;
    }
}
