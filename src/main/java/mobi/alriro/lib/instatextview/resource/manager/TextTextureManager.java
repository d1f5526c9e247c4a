/*
 * Builds twelve asset-backed TextureRes once, named tt_1 to tt_12 after files 1.jpg to 12.jpg. The
 * shared instance then serves them by position or by name from that fixed list.
 */
package mobi.alriro.lib.instatextview.resource.manager;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.lib.instatextview.resource.TextureRes;
import mobi.alriro.lib.resource.WBRes;
import mobi.alriro.lib.resource.manager.WBManager;

/** The textures text can be filled with, under assets text/text_texture/1.jpg and on. */
public class TextTextureManager implements WBManager {
    /**
     * Sets both how many entries there are and the highest file number, since the loop runs from 1
     * to COUNT inclusive.
     */
    private static final int COUNT = 12;
    private static TextTextureManager instance;
    private final List<TextureRes> resList = new ArrayList<TextureRes>();

    private TextTextureManager(Context context) {
        for (int i = 1; i <= COUNT; i++) {
            TextureRes res = new TextureRes();
            res.setContext(context);
            res.setName("tt_" + i);
            res.setImageFileName("text/text_texture/" + i + ".jpg");
            res.setImageType(WBRes.LocationType.ASSERT);
            resList.add(res);
        }
    }

    /** One shared instance, built with the first context given. */
    public static TextTextureManager getInstance(Context context) {
        if (instance == null) {
            instance = new TextTextureManager(context);
        }
        return instance;
    }

    @Override
    public int getCount() {
        return resList.size();
    }

    @Override
    public WBRes getRes(int index) {
        // Index 0 is tt_1. An index outside 0 to 11 throws from the list.
        return resList.get(index);
    }

    @Override
    public WBRes getRes(String name) {
        // Linear search by exact name. An unknown name such as "tt_13" gives null, which isRes
        // turns into false.
        for (TextureRes res : resList) {
            if (res.getName().equals(name)) return res;
        }
        return null;
    }

    @Override
    public boolean isRes(String name) {
        return getRes(name) != null;
    }
}
