package xlayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays photos out in rows that fill a canvas, each photo keeping its place in the list. The rows
 * are chosen so that, with every photo at its own aspect ratio, the rows' heights add up as close
 * to the canvas height as they can; the rows are then stretched to fill it exactly.
 */
public class LayoutBuilder {
    private final List<ImageInfo> images = new ArrayList<>();

    /**
     * The list is replaced, not appended to. Each element is cast to ImageInfo, so any other type
     * fails here with a ClassCastException.
     */
    public void setImages(List images) {
        this.images.clear();
        for (Object o : images) {
            this.images.add((ImageInfo) o);
        }
    }

    public LayoutResult build(double width, double height, double spacing) {
        LayoutResult result = new LayoutResult();
        int n = images.size();
        // With no images the result is empty and getRect returns null for every id.
        if (n == 0) {
            return result;
        }
        List<List<ImageInfo>> best = null;
        double bestDiff = Double.MAX_VALUE;
        // Every row count from 1 to n is tried. Because the comparison is strict, a tie keeps the
        // smaller row count.
        for (int rows = 1; rows <= n; rows++) {
            List<List<ImageInfo>> split = split(rows);
            double diff = Math.abs(naturalHeight(split, width, spacing) - height);
            if (diff < bestDiff) {
                bestDiff = diff;
                best = split;
            }
        }
        double natural = naturalHeight(best, width, spacing);
        // Spacing stays fixed and only the photo heights are stretched. For example, canvas 1000
        // with spacing 10 and two rows of natural height 790 gives 970 / 760, about 1.276.
        double free = height - spacing * (best.size() + 1);
        double stretch = free / (natural - spacing * (best.size() + 1));
        double top = spacing;
        for (List<ImageInfo> row : best) {
            double rowHeight = rowHeight(row, width, spacing) * stretch;
            double left = spacing;
            // Widths share the row's free width by aspect, so every row fills the canvas width
            // exactly.
            double rowFree = width - spacing * (row.size() + 1);
            double sum = aspectSum(row);
            for (ImageInfo info : row) {
                double cellWidth = rowFree * info.getAspect() / sum;
                result.put(info.getId(), new LayoutRect(left, top, left + cellWidth, top + rowHeight));
                left += cellWidth + spacing;
            }
            top += rowHeight + spacing;
        }
        return result;
    }

    /** The photos in order, cut into rows whose aspect sums are as even as they can be. */
    private List<List<ImageInfo>> split(int rows) {
        List<List<ImageInfo>> split = new ArrayList<>();
        double total = 0;
        for (ImageInfo info : images) total += info.getAspect();
        double target = total / rows;
        List<ImageInfo> row = new ArrayList<>();
        double sum = 0;
        for (int i = 0; i < images.size(); i++) {
            ImageInfo info = images.get(i);
            // The last row is never closed early, so it takes all photos that remain. A photo
            // moves to the next row once more than half its aspect would pass the target.
            int rowsLeft = rows - split.size();
            int photosLeft = images.size() - i;
            // A row is closed once it reaches its share, or when the photos left are just enough
            // for one per remaining row.
            if (!row.isEmpty() && (sum + info.getAspect() / 2 > target || photosLeft < rowsLeft) && rowsLeft > 1) {
                split.add(row);
                row = new ArrayList<>();
                sum = 0;
            }
            row.add(info);
            sum += info.getAspect();
        }
        // The final row always gets at least one photo, because the image list is not empty here.
        split.add(row);
        return split;
    }

    private static double aspectSum(List<ImageInfo> row) {
        double sum = 0;
        for (ImageInfo info : row) sum += info.getAspect();
        return sum;
    }

    private static double rowHeight(List<ImageInfo> row, double width, double spacing) {
        return (width - spacing * (row.size() + 1)) / aspectSum(row);
    }

    private static double naturalHeight(List<List<ImageInfo>> rows, double width, double spacing) {
        double h = spacing * (rows.size() + 1);
        for (List<ImageInfo> row : rows) h += rowHeight(row, width, spacing);
        return h;
    }
}
