package imagesticker;

import app.sticker.Sticker;
import bgres.Resource;
import mobi.alriro.textsticker.newText.view.DraggableTextView;

/**
 * An image on the DIY sticker canvas: a picture sticker, a brush stroke, or a text drawn into a
 * bitmap (then textView is the text view it was drawn from and isTextSticker is set).
 */
public class ImageSticker extends Sticker {
    public DraggableTextView textView;
    public boolean isTextSticker;
    public int textType;
    /** Filter values the sticker was drawn with, kept to edit it again. */
    public float[] extraValues;
    private String text;
    private Resource.SourceType sourceType;
    private boolean textFlag;
    private boolean checked;
    private float posX;
    private float posY;
    private float brushWidth;
    private float brushHeight;
    /**
     * The border is shown until setBorderVisible(false) is called.
     */
    private boolean borderVisible = true;

    /**
     * maxWidth goes to Sticker and also serves as the largest height through getMaxHeight.
     */
    public ImageSticker(int maxWidth) {
        super(maxWidth);
    }

    /** The canvas is square, so a sticker may be as tall as it may be wide. */
    public int getMaxHeight() {
        return getMaxWidth();
    }

    /** The name of the picture the sticker shows. */
    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Resource.SourceType getSourceType() {
        return sourceType;
    }

    public void setSourceType(Resource.SourceType sourceType) {
        this.sourceType = sourceType;
    }

    public boolean isTextFlag() {
        return textFlag;
    }

    public void setTextFlag(boolean textFlag) {
        this.textFlag = textFlag;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /** A brush stroke's place and size on the canvas. */
    public void setPosX(float posX) {
        this.posX = posX;
    }

    public void setPosY(float posY) {
        this.posY = posY;
    }

    public void setBrushWidth(float brushWidth) {
        this.brushWidth = brushWidth;
    }

    public void setBrushHeight(float brushHeight) {
        this.brushHeight = brushHeight;
    }

    public void setBorderVisible(boolean borderVisible) {
        this.borderVisible = borderVisible;
    }

    /**
     * Inverts borderVisible, so the default of true keeps the border shown.
     */
    @Override
    public boolean hideBorder() {
        return !borderVisible;
    }
}
