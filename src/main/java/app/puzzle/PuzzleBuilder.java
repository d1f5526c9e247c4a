/*
 * Declares the calls that assemble a puzzle layout from named pieces placed by a Rect: lines,
 * texts, images, buttons, labels and elements. Two bind calls then link a control to other pieces
 * by name, and getLayout returns the resulting PuzzleExtras.
 */
package app.puzzle;

import collage.mask.ImageExtras;
import mobi.alriro.lib.collage.PuzzleExtras;

import android.graphics.Rect;

import java.util.List;

public interface PuzzleBuilder {
    void setRootLayout(PuzzleExtras puzzleExtras);

    void addText(String blockName, Rect blockRect, String logicName);

    void addImage(String blockName, Rect blockRect, String resourcePath);

    void addButton(String controlName, Rect blockRect);

    void addElement(String layoutName, Rect blockRect, ImageExtras imageExtras);

    void bindElements(String controlName, List<String> related, List<String> unrelated);

    void addLine(String lineName, Rect blockRect);

    void bindLabels(String controlName, List<String> related, List<String> unrelated);

    void addLabel(String controlName, Rect blockRect);

    PuzzleExtras getLayout();

    void addLineWithSpacing(String lineName, Rect blockRect, boolean isHorizontal,
                            float minSpacing, float maxSpacing);
}
