/*
 * Holds the descriptive fields of one named resource and reads its icon on demand. getIconBitmap
 * picks a BitmapUtil reader by iconType alone, so locationType plays no part in it. The resource
 * and asset reads go through getResources, which returns null until setContext is called, and the
 * file reads take the context directly. getAsyncIconBitmap answers through a listener but calls it
 * at once on the calling thread.
 */
package mobi.alriro.lib.resource;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import mobi.alriro.lib.bitmap.BitmapUtil;

/**
 * One named resource with an icon. The icon is read from where its LocationType says: an asset
 * path (ASSERT), a drawable id (RES), or a file (CACHE, ONLINE).
 */
public class WBRes {

    /**
     * FILTERED has no branch in getIconBitmap, so a resource with that icon type reads as having
     * no icon.
     */
    public enum LocationType { RES, ASSERT, CACHE, FILTERED, ONLINE }

    /**
     * Needed for resource and asset reads through getResources, and passed as it is to the file
     * reader for CACHE and ONLINE icons.
     */
    protected Context context;
    protected String name;
    protected String iconFileName;
    /**
     * Chooses how getIconBitmap reads the icon; it is set apart from locationType, which the icon
     * reader never consults.
     */
    protected LocationType iconType;
    protected LocationType locationType;
    /**
     * Drawable id, used only when iconType is RES; iconFileName is ignored in that case.
     */
    protected int iconID;
    protected boolean asyncIcon = false;
    protected boolean isShowText = false;
    protected String showText;
    protected int textColor;
    protected boolean online = false;
    protected String onlineResName;

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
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

    public LocationType getIconType() {
        return iconType;
    }

    public void setIconType(LocationType iconType) {
        this.iconType = iconType;
    }

    public int getIconID() {
        return iconID;
    }

    public void setIconID(int iconID) {
        this.iconID = iconID;
    }

    public boolean getIsShowText() {
        return isShowText;
    }

    public void setIsShowText(boolean isShowText) {
        this.isShowText = isShowText;
    }

    public String getShowText() {
        return showText;
    }

    public void setShowText(String showText) {
        this.showText = showText;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setOnlineResName(String onlineResName) {
        this.onlineResName = onlineResName;
    }

    /** The icon, read from its location; null when it has none or cannot be read. */
    public Bitmap getIconBitmap() {
        if (iconType == null) {
            return null;
        }
        // RES reads by iconID, ASSERT reads iconFileName as an asset path, and CACHE and ONLINE
        // read iconFileName as a file path together with the context.
        switch (iconType) {
            case RES:
                return BitmapUtil.getImageFromResourceFile(getResources(), iconID);
            case ASSERT:
                return BitmapUtil.getImageFromAssetsFile(getResources(), iconFileName);
            case CACHE:
            case ONLINE:
                return BitmapUtil.getImageFromSDFile(context, iconFileName);
            default:
                return null;
        }
    }

    /** Hands the icon to the listener; resources whose icon is made later override this. */
    public void getAsyncIconBitmap(WBAsyncPostIconListener listener) {
        // Runs synchronously, so the listener is called before this method returns, and it
        // receives null whenever getIconBitmap finds nothing.
        listener.postIcon(getIconBitmap());
    }
}
