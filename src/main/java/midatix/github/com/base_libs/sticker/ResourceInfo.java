package midatix.github.com.base_libs.sticker;

import mobi.alriro.lib.resource.WBRes;

/** A sticker file a screen made: its name, where it is saved and where it loads from. */
public class ResourceInfo {
    private String name;
    /**
     * The load location and path may differ from the save location and path, so each side keeps
     * its own type and path.
     */
    private WBRes.LocationType saveLocation;
    private WBRes.LocationType loadLocation;
    private String savePath;
    private String loadPath;

    /** The name, unique per file, keys the resource in the lists handed on. */
    public String getKey() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSaveLocation(WBRes.LocationType saveLocation) {
        this.saveLocation = saveLocation;
    }

    public void setLoadLocation(WBRes.LocationType loadLocation) {
        this.loadLocation = loadLocation;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public void setLoadPath(String loadPath) {
        this.loadPath = loadPath;
    }
}
