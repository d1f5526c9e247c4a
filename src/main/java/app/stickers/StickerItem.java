package app.stickers;

import java.io.File;

import app.remoteconfig.FileUtil;
import app.remoteconfig.ResourceDownloader;
import download.DownloadState;

/**
 * One sticker of a pack. Items are values: a change makes a copy. In the constructor and copy
 * below, each set bit of mask takes that field's default (in copy: the source item's value):
 * 1 index, 2 packId, 4 name, 8 locked, 16 state.
 */
public final class StickerItem {
    private final int index;
    private final int packId;
    private final String name;
    private final boolean locked;
    private final DownloadState state;

    /**
     * Only bit 16 is read here: it replaces state with DownloadState.NONE. Every other field
     * always takes its argument, and unused is ignored.
     */
    public StickerItem(int index, int packId, String name, boolean locked, DownloadState state, int mask, Object unused) {
        this.index = index;
        this.packId = packId;
        this.name = name;
        this.locked = locked;
        this.state = (mask & 16) != 0 ? DownloadState.NONE : state;
    }

    public static StickerItem copy$default(StickerItem item, int index, int packId, String name, boolean locked,
                                           DownloadState state, int mask, Object unused) {
        // A set bit keeps the source item's value; a clear bit takes the argument. For example,
        // mask 15 changes only the state.
        return new StickerItem((mask & 1) != 0 ? item.index : index, (mask & 2) != 0 ? item.packId : packId,
                (mask & 4) != 0 ? item.name : name, (mask & 8) != 0 ? item.locked : locked,
                (mask & 16) != 0 ? item.state : state, 0, null);
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public boolean isLocked() {
        return locked;
    }

    public DownloadState getState() {
        return state;
    }

    /** The image's name on the server, under neon/; ResourceDownloader.downloadNeon fetches it. */
    public String getUrl() {
        // Example: name "n1" gives "n1" plus pngSuffix.
        return name + ResourceDownloader.pngSuffix;
    }

    /** Where an older install kept the image, as for the other resources. */
    public String getLocalPath() {
        // The double slash stays in the string; java.io.File collapses it when it builds the path.
        return ResourceDownloader.rootDir + "/photocollage//.neon/" + getUrl();
    }

    /** Where downloadNeon puts the image. */
    public String getCachePath() {
        // getDir makes the folder when it is missing.
        return FileUtil.getDir("/.neon/").getPath() + File.separator + getUrl();
    }

    /** The downloaded image: where an older install kept it, else where downloadNeon put it. */
    public String getImagePath() {
        // When both copies exist, the older install's copy is used.
        return new File(getLocalPath()).exists() ? getLocalPath() : getCachePath();
    }

    /** A neon image carries its own alpha, so it is its own mask. */
    public String getMaskPath() {
        return getImagePath();
    }

    /** How the neon layer is drawn: 0 over the cut-out (SpriteLayout.NEON_BEHIND is behind). */
    public int getMode() {
        return 0;
    }

    public int getCategory() {
        return packId;
    }
}
