package mobi.alriro.newsticker.resources.manager;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.lib.GoogleDownloadServer.GoogleServiceUtils;
import mobi.alriro.lib.resource.WBRes;
import mobi.alriro.newsticker.resources.res.StickerRes;
import mobi.alriro.newsticker.type.StickerTypeEnum;
import mobi.alriro.stickeremoji.resources.StickerHistory;
import mobi.alriro.stickeremoji.resources.StickerImageRes;

/**
 * The images of one sticker group, kept on its StickerTypeEnum once they have been listed. A
 * built-in group (no online path) is an asset folder; any other group is read from its download
 * folder, numbered files as StickerRes.setKeymap checks them: "01.png" ..., without the leading
 * zero for YUMMY and CARTOON. The history group lists the stickers used most.
 */
public class StickerAssetsManager {

    /**
     * Filled once in the constructor; getRes and getCount only read it.
     */
    protected final List<StickerRes> resList = new ArrayList<>();

    public StickerAssetsManager(Context context, StickerTypeEnum typeEnum) {
        // History copies the used stickers as they were stored and returns early, so no numbered
        // files are built for it.
        if (typeEnum == StickerTypeEnum.HISTORY) {
            for (StickerImageRes used : StickerHistory.getInstance(context).getStickerResHistory()) {
                StickerRes res = new StickerRes();
                res.setContext(context);
                res.setName(used.getName());
                res.setIconFileName(used.getIconFileName());
                res.setIconType(used.getIconType());
                res.setImageFileName(used.getImageFileName());
                res.setImageType(used.getImageType());
                resList.add(res);
            }
            return;
        }
        // Only YUMMY and CARTOON go without the leading zero.
        boolean padded = typeEnum != StickerTypeEnum.YUMMY && typeEnum != StickerTypeEnum.CARTOON;
        addItems(context, typeEnum.getName(), typeEnum.getStickerNumber(), typeEnum.getImageType(),
                padded, typeEnum.getOnlinePath() == null);
    }

    /**
     * For subclasses that fill resList by calling addItems themselves.
     */
    protected StickerAssetsManager() {
    }

    /**
     * Items are numbered 1 to count; with count 0 or less nothing is added. The suffix is appended
     * as given.
     */
    protected void addItems(Context context, String group, int count, String suffix, boolean padded, boolean inAssets) {
        for (int i = 1; i <= count; i++) {
            // Padding only affects 1 to 9: with ".png", padded 7 is "07.png" and 12 is "12.png";
            // unpadded 7 is "7.png".
            String item = (padded && i < 10 ? "0" + i : String.valueOf(i)) + suffix;
            StickerRes res = new StickerRes();
            res.setContext(context);
            // The name is group/item both in assets and online, so a sticker keeps one name
            // wherever its file is.
            res.setName(group + "/" + item);
            if (inAssets) {
                res.setIconFileName(group + "/" + item);
                res.setIconType(WBRes.LocationType.ASSERT);
                res.setImageFileName(group + "/" + item);
                res.setImageType(WBRes.LocationType.ASSERT);
            } else {
                // Icon and image point to the same downloaded file.
                String path = GoogleServiceUtils.getStickerJsonSavePath(group + "/" + item);
                res.setIconFileName(path);
                res.setIconType(WBRes.LocationType.CACHE);
                res.setImageFileName(path);
                res.setImageType(WBRes.LocationType.CACHE);
                res.setOnline(true);
            }
            resList.add(res);
        }
    }

    public WBRes getRes(int position) {
        return resList.get(position);
    }

    public int getCount() {
        return resList.size();
    }
}
