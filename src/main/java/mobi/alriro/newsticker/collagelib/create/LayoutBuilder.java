/*
 * Callback interface that receives each parsed collage element as a name, a Rect position and
 * element-specific data; LayoutFactory calls its methods one element at a time while reading a
 * layout description.
 */
package mobi.alriro.newsticker.collagelib.create;

import android.graphics.Rect;

import java.util.List;

import mobi.alriro.newsticker.collagelib.ImageExtras;
import mobi.alriro.newsticker.collagelib.PuzzleExtras;

public interface LayoutBuilder {

    void buildLayout(String name, Rect pos, ImageExtras extras);

    void buildHorizontalControl(String name, Rect pos);

    void buildVerticalControl(String name, Rect pos);

    void buildTiltControl(String name, Rect pos, String lineName);

    /**
     * min and max arrive as -1 when LayoutFactory finds no border bound in the JSON.
     */
    void buildPublicLine(String name, Rect pos, boolean borderFromY, float min, float max);

    void buildPrivateLine(String name, Rect pos);

    void buildStickerImageLayout(String name, Rect pos, String stickerPath);

    void buildHorizontalBinding(String name, List<String> top, List<String> bottom);

    void buildVerticalBinding(String name, List<String> left, List<String> right);

    void setPuzzleExtras(PuzzleExtras puzzleExtras);

}
