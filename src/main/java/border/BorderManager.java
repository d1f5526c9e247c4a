package border;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import midatix.github.com.base_libs.bean.DiyBorderBean;

/** The DIY borders known to the editor, and the loading of a border's nine-patch file. */
public class BorderManager {
    private static final BorderManager instance = new BorderManager();
    private final List<DiyBorderBean> borders = new ArrayList<>();

    public static BorderManager getInstance() {
        return instance;
    }

    public void setBorders(List<DiyBorderBean> list) {
        // Replaces the whole list; null leaves it empty.
        borders.clear();
        if (list != null) borders.addAll(list);
    }

    /** Null when no border has the id. */
    public DiyBorderBean getBorder(int id) {
        for (DiyBorderBean bean : borders) {
            // With repeated ids the first match wins.
            if (bean.getId() == id) return bean;
        }
        return null;
    }

    /**
     * Reads a compiled nine-patch PNG. The insets are the nine-patch's padding. A file that cannot
     * be read, or is no nine-patch, gives a result with no drawable.
     */
    public static BorderResult loadNinePatch(Resources res, String path, String name) {
        Rect padding = new Rect();
        Bitmap bitmap = null;
        if (path != null) {
            try (FileInputStream in = new FileInputStream(path)) {
                // The Rect receives the padding read from the file.
                bitmap = BitmapFactory.decodeStream(in, padding, null);
            } catch (IOException e) {
                // An unreadable file is treated like no file.
                bitmap = null;
            }
        }
        if (bitmap == null) {
            // No drawable means all insets are 0.
            return new BorderResult(null, 0, 0, 0, 0);
        }
        byte[] chunk = bitmap.getNinePatchChunk();
        // Only a compiled nine-patch carries a chunk; a plain PNG gives none and counts as no
        // border.
        if (chunk == null || !NinePatch.isNinePatchChunk(chunk)) {
            return new BorderResult(null, 0, 0, 0, 0);
        }
        NinePatchDrawable drawable = new NinePatchDrawable(res, bitmap, chunk, padding, name);
        // Read back from the drawable so the insets match the padding it applies.
        drawable.getPadding(padding);
        return new BorderResult(drawable, padding.left, padding.top, padding.right, padding.bottom);
    }
}
