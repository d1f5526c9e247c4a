package midatix.github.com.base_libs.res;

import mobi.alriro.lib.resource.WBRes;

/** A resource shown as a menu button: its icon, its icon when selected and its menu name. */
public class BaseRes extends WBRes {
    /**
     * Where this button's images load from.
     */
    private LocationType imageType;
    private int selectedIconId;
    private String menuName;

    public void setImageType(LocationType imageType) {
        this.imageType = imageType;
    }

    /**
     * The icon shown while the button is selected; 0 until set.
     */
    public int getSelectedIconId() {
        return selectedIconId;
    }

    public void setSelectedIconId(int selectedIconId) {
        this.selectedIconId = selectedIconId;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }
}
