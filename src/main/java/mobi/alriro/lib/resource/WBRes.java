package mobi.alriro.lib.resource;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * A named resource whose icon lives in the app's resources, its assets, or a file.
 */
public class WBRes {

    public enum LocationType { RES, ASSERT, ONLINE, CACHE, FILTERED }

    protected Context context;
    protected String name;
    protected String iconFileName;
    protected int iconID;
    protected LocationType iconType;
    protected String showText;
    protected LocationType locationType;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Resources getResources() {
        return context == null ? null : context.getResources();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public LocationType getLocationType() {
        return locationType;
    }

    public void setLocationType(LocationType locationType) {
        this.locationType = locationType;
    }

    public String getIconFileName() {
        return iconFileName;
    }

    public void setIconFileName(String iconFileName) {
        this.iconFileName = iconFileName;
    }

    public int getIconID() {
        return iconID;
    }

    public void setIconID(int iconID) {
        this.iconID = iconID;
    }

    public String getShowText() {
        return showText;
    }

    public void setShowText(String showText) {
        this.showText = showText;
    }

    public LocationType getIconType() {
        return iconType;
    }

    public void setIconType(LocationType iconType) {
        this.iconType = iconType;
    }

    /** Decodes the icon from where iconType says it is; null when it cannot be read. */
    public Bitmap getIconBitmap() {
        if (iconType == null) return null;
        switch (iconType) {
            case RES:
                return BitmapFactory.decodeResource(getResources(), iconID);
            case ASSERT:
                return decodeAsset(getResources(), iconFileName);
            default:
                return iconFileName == null ? null : BitmapFactory.decodeFile(iconFileName);
        }
    }

    protected static Bitmap decodeAsset(Resources resources, String path) {
        if (resources == null || path == null) return null;
        try (InputStream in = resources.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
