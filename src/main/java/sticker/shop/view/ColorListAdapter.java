package sticker.shop.view;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.remoteconfig.ResourceDownloader;
import app.sticker.LoadableBitmapSticker;
import midatix.github.com.base_libs.bean.NewBannerBean;
import mobi.alriro.lib.resource.WBRes;

/**
 * The stickers of one sticker group, as the grid shows them: a built-in group's files under the
 * assets' stickers/&lt;only&gt;, a downloaded group's files in its folder where ResourceDownloader
 * unzips it (findStickerPath), an online group's numbered files on the sticker host.
 */
public class ColorListAdapter {
    private final List<LoadableBitmapSticker> items = new ArrayList<>();

    public ColorListAdapter(Context context, NewBannerBean bean) {
        if ("online".equals(bean.getOnly())) {
            // Files are numbered 1 to getNumber(). For example, 3 with ".png" gives online/1.png
            // through online/3.png; 0 or less gives an empty group.
            for (int i = 1; i <= bean.getNumber(); i++) {
                add(context, bean.getOnly() + "/" + i + bean.getImgType(), WBRes.LocationType.ONLINE);
            }
        } else if (bean.isLocal()) {
            String folder = "stickers/" + bean.getOnly();
            try {
                String[] names = context.getAssets().list(folder);
                // The grid follows name order rather than listing order.
                Arrays.sort(names);
                for (String name : names) {
                    add(context, folder + "/" + name, WBRes.LocationType.ASSERT);
                }
            } catch (Exception e) {
                // If listing the assets fails, the group is left empty.
                e.printStackTrace();
            }
        } else {
            File[] files = new File(ResourceDownloader.findStickerPath(bean.getIcon())).listFiles();
            // listFiles gives null for a missing folder or a non-folder, and the group stays
            // empty.
            if (files != null) {
                // File sorts by path string, so "10.png" comes before "2.png".
                Arrays.sort(files);
                for (File file : files) {
                    add(context, file.getAbsolutePath(), WBRes.LocationType.CACHE);
                }
            }
        }
    }

    /**
     * One path serves as the sticker's name, icon and image, all of the same location type.
     */
    private void add(Context context, String path, WBRes.LocationType type) {
        LoadableBitmapSticker sticker = new LoadableBitmapSticker();
        sticker.setContext(context);
        sticker.setName(path);
        sticker.setIconPath(path);
        sticker.setImagePath(path);
        sticker.setIconType(type);
        sticker.setImageType(type);
        items.add(sticker);
    }

    public int getCount() {
        return items.size();
    }

    /** The sticker at position, null past the end. */
    public Object getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }
}
