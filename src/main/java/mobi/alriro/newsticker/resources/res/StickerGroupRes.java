/*
 * Holds a list of asset paths and turns each one into its own asset-backed sticker resource on
 * demand. Every call to getItem builds new objects that share this resource's context.
 */
package mobi.alriro.newsticker.resources.res;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.lib.resource.WBRes;

public class StickerGroupRes extends StickerRes {
    private String[] groups;

    public StickerGroupRes() {
        groups = null;
    }
    public String[] getGroups() {
        return groups;
    }
    public void setGroups(String[] groups) {
        this.groups = groups;
    }

    /**
     * A null group array yields an empty list. Each path becomes one entry, in array order, with
     * no name.
     */
    public List<StickerRes> getItem(){
        List<StickerRes> list = new ArrayList<StickerRes>();
        if (groups!=null) {
            for (String s : groups) {
                list.add(initAssetsItem(context, null, s, WBRes.LocationType.ASSERT));
            }
        }
        return list;
    }

    private StickerRes initAssetsItem(Context context, String label, String path,
                                      WBRes.LocationType pathType) {
        StickerRes param = new StickerRes();
        param.setContext(context);
        param.setName(label);
        param.setImageFileName(path);
        param.setImageType(pathType);
        return param;
    }
}
