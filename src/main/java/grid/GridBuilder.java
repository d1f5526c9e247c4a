package grid;

import android.graphics.RectF;

import java.util.ArrayList;

/** The cells of a guide grid laid over the sticker canvas, in fractions (0..1) of its size. */
public class GridBuilder {
    /** cols x rows equal cells, row by row; an empty list when either count is below 1. */
    public static ArrayList<RectF> build(int cols, int rows) {
        ArrayList<RectF> cells = new ArrayList<>();
        if (cols < 1 || rows < 1) {
            return cells;
        }
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++) {
                // The float cast keeps the fractions from being cut to 0. Example: with 3 columns
                // and 2 rows, cell (1, 0) spans 0.333..0.667 across and 0..0.5 down.
                cells.add(new RectF((float) c / cols, (float) r / rows, (float) (c + 1) / cols, (float) (r + 1) / rows));
            }
        }
        return cells;
    }
}
