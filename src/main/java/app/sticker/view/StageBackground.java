package app.sticker.view;

import android.graphics.Canvas;

/**
 * The stage behind the stickers: it draws the background and knows the shown and the export size.
 */
public interface StageBackground {
    void drawBackground(Canvas canvas);

    /**
     * Original sizes are the export size and display sizes are the shown size. Their ratio maps
     * screen to output.
     */
    int getOriginalWidth();

    int getOriginalHeight();

    int getDisplayWidth();

    int getDisplayHeight();
}
