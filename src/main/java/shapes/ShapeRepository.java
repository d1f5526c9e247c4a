/*
 * Builds the shape brushes once per process from the PNGs under shape/icon in the assets. All of
 * them go into group 0, the only group, with icon paths kept at the same indices. Each entry is a
 * BrushResource with a single 1×1 cell, and its image is loaded only when get is called.
 */
package shapes;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import brush.BrushResource;
import brush.BrushSticker;
import common.AppState;

/** The shape brushes: one stamp each, from the shape icons in the assets (group 0). */
public class ShapeRepository {
    private static final String ICON_DIR = "shape/icon";
    private static ShapeRepository instance;
    private final List<List<BrushSticker>> groups = new ArrayList<>();
    private final List<List<String>> iconPaths = new ArrayList<>();

    public static ShapeRepository getInstance(Context context) {
        if (instance == null) {
            instance = new ShapeRepository(context.getApplicationContext());
        }
        return instance;
    }

    private ShapeRepository(Context context) {
        // AppState.context is set only when it is still empty, so a context set earlier is kept.
        if (AppState.context == null) {
            AppState.context = context;
        }
        List<BrushSticker> shapes = new ArrayList<>();
        List<String> paths = new ArrayList<>();
        try {
            String[] names = context.getAssets().list(ICON_DIR);
            if (names != null) {
                // Sorting makes a shape's index follow its file name, whatever order the asset
                // list comes back in.
                java.util.Arrays.sort(names);
                for (String name : names) {
                    BrushResource res = new BrushResource();
                    // replace strips every ".png" in the name, so "star.png" becomes "star".
                    res.setName(name.replace(".png", ""));
                    res.addImagePath(ICON_DIR + "/" + name);
                    paths.add(ICON_DIR + "/" + name);
                    res.setRows(1);
                    res.setCols(1);
                    res.setRandomOrder(false);
                    shapes.add(res);
                }
            }
        } catch (IOException e) {
            // If the listing fails, group 0 is added empty, and size(0) returns 0.
            e.printStackTrace();
        }
        groups.add(shapes);
        iconPaths.add(paths);
    }

    /** The shape's icon in the assets. */
    public String getIconPath(int group, int index) {
        // Any group but 0 throws IndexOutOfBoundsException, since only one group is ever added.
        return iconPaths.get(group).get(index);
    }

    public int size(int group) {
        return groups.get(group).size();
    }

    /** The shape, its stamp loaded. */
    public BrushSticker get(int group, int index) {
        // load runs on each call, including for a shape already fetched before.
        BrushSticker sticker = groups.get(group).get(index);
        ((BrushResource) sticker).load();
        return sticker;
    }
}
