package model;

/**
 * One row of the settings list: its id (what a tap does), name, icon, an optional path shown
 * under the name, and whether it is the last row (the version row).
 */
public class SettingItem {
    private final int id;
    private final int nameRes;
    private final int iconRes;
    private final boolean last;
    /**
     * Only path, selected and pathLocked can change after construction. Id, name, icon and last
     * are fixed.
     */
    private String path;
    /**
     * selected and pathLocked start false.
     */
    private boolean selected;
    private boolean pathLocked;

    /**
     * A row built without a path has a null path.
     */
    public SettingItem(int id, int nameRes, int iconRes, boolean last) {
        this(id, nameRes, null, iconRes, last);
    }

    public SettingItem(int id, int nameRes, String path, int iconRes, boolean last) {
        this.id = id;
        this.nameRes = nameRes;
        this.path = path;
        this.iconRes = iconRes;
        this.last = last;
    }

    public int getId() {
        return id;
    }

    public int getNameRes() {
        return nameRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public boolean isLast() {
        return last;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setPathLocked(boolean pathLocked) {
        this.pathLocked = pathLocked;
    }
}
