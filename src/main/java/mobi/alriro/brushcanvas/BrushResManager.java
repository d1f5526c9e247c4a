/*
 * Keeps one lazily created brush list per process; the constructor fills it with a single
 * ShapeBrushRes whose icon and only stamp image come from the same asset file, and the WBManager
 * methods look brushes up by position or by name. Subclasses reuse the constructor with their own
 * name and asset and keep their own static instance.
 */
package mobi.alriro.brushcanvas;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.lib.resource.WBRes;
import mobi.alriro.lib.resource.manager.WBManager;

/** The default brush list: image brushes from assets, stamped along a stroke. */
public class BrushResManager implements WBManager {
    private static BrushResManager instance;
    protected final List<BrushRes> resList = new ArrayList<>();

    /**
     * The asset path is used twice: once as the picker icon and once as the image the brush
     * stamps.
     */
    protected BrushResManager(Context context, String name, String imageFileName) {
        ShapeBrushRes res = new ShapeBrushRes();
        res.setContext(context);
        res.setName(name);
        res.setIconType(WBRes.LocationType.ASSERT);
        res.setIconFileName(imageFileName);
        res.addImageFileName(imageFileName);
        resList.add(res);
    }

    public static BrushResManager getInstance(Context context) {
        if (instance == null) {
            // The application context is cached instead of the caller's, so the shared instance
            // does not hold on to a shorter-lived context.
            instance = new BrushResManager(context.getApplicationContext(), "brush_default", "brush/img_01.png");
        }
        return instance;
    }

    public BrushRes getBrushRes(int index) {
        return resList.get(index);
    }

    @Override
    public int getCount() {
        return resList.size();
    }

    @Override
    public WBRes getRes(int index) {
        return resList.get(index);
    }

    @Override
    public WBRes getRes(String name) {
        // A linear search by exact name; the first match wins, and null means no brush has that
        // name.
        for (BrushRes res : resList) {
            if (res.getName().equals(name)) {
                return res;
            }
        }
        return null;
    }

    @Override
    public boolean isRes(String name) {
        return getRes(name) != null;
    }
}
