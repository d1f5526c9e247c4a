/*
 * Builds the sticker lists for one pattern source and serves them through the WBManager lookup
 * methods. The constructor picks the source from the PatternResType: bundled asset PNGs, WEBP
 * files in a photocollage folder on external storage, or, for DIY, every plain file in the app's
 * DIY save folder. Asset and file entries go into resList, which backs getCount and both getRes
 * methods. DIY entries go into diyList, which is read through getDiyCount and getDiyRes. For a
 * null type neither list is created, and getCount reports 0.
 */
package mobi.alriro.pattern;

import android.content.Context;
import android.os.Environment;

import midatix.github.com.diy_sticker.NewDiystickerActivity;
import midatix.github.com.diy_sticker.res.StickerRes;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import mobi.alriro.lib.packages.AppPackages;
import mobi.alriro.lib.resource.WBRes;
import mobi.alriro.lib.resource.manager.WBManager;

public class PatternAssetsManager implements WBManager {
    private Context mContext;
    private List<mobi.alriro.newsticker.resources.res.StickerRes> resList;
    private List<StickerRes> diyList;

    public PatternAssetsManager(Context context, PatternResType pt) {
        mContext = context;
        if (pt == null)
            return;

        resList = new ArrayList<mobi.alriro.newsticker.resources.res.StickerRes>();

        // For DIY, resList stays empty and the entries go into diyList instead.
        if (pt == PatternResType.DIY) {
            initData();
        } else if (pt == PatternResType.FOTO) {//assetstick
            // Only the first map in the type's list is read. Each key names the file: key "a"
            // becomes "stickers/a.png" for both name and icon, and the map value becomes the image
            // file name.
            Map<String, String> map = pt.getList().get(0);
            for (Map.Entry<String, String> entry : map.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();

                String res = "stickers/" + key + ".png";
                String icon = "stickers/" + key + ".png";

                mobi.alriro.newsticker.resources.res.StickerRes as = initAssetsItem(mContext, res, icon, value, WBRes.LocationType.ASSERT);
                resList.add(as);
            }
        } else if (pt == PatternResType.GOLDEN) {//sd
            Map<String, String> map = pt.getList().get(0);
            for (Map.Entry<String, String> entry : map.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();

                // Name and icon both point at the same WEBP under the external storage root: key
                // "a" gives root/photocollage/a.webp. initFileItem also flags the entry as online.
                String res = Environment.getExternalStorageDirectory().getPath() + "/photocollage/" + key + ".webp";
                String icon = Environment.getExternalStorageDirectory().getPath() + "/photocollage/" + key + ".webp";

                mobi.alriro.newsticker.resources.res.StickerRes fs = initFileItem(mContext, res, icon, value, WBRes.LocationType.ASSERT);
                resList.add(fs);
            }
        } else if (pt == PatternResType.LOVE) {//sd
            Map<String, String> map = pt.getList().get(0);
            for (Map.Entry<String, String> entry : map.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();

                String res = Environment.getExternalStorageDirectory().getPath() + "/photocollage/" + key + ".webp";
                String icon = Environment.getExternalStorageDirectory().getPath() + "/photocollage/" + key + ".webp";

                mobi.alriro.newsticker.resources.res.StickerRes fs = initFileItem(mContext, res, icon, value, WBRes.LocationType.ASSERT);
                resList.add(fs);
            }
        }
    }

    /**
     * Rebuilds diyList from the files under the app-named folder plus the DIY save location on
     * external storage. It then reverses the order the sort produced, so the entry that sorts last
     * comes first.
     */
    public void initData() {
        diyList = new ArrayList<StickerRes>();
        String appname = AppPackages.getAppName(mContext.getPackageName());
        String pathDIScrap = Environment.getExternalStorageDirectory().getPath() + "/" + appname + NewDiystickerActivity.NEW_SMALL_SAVE_LOCATION;
        final File fDiscrap = new File(pathDIScrap);
        getResListFromNative(fDiscrap, diyList);
        Collections.reverse(diyList);
    }

    private mobi.alriro.newsticker.resources.res.StickerRes initAssetsItem(Context context, String resName, String icon, String rel, WBRes.LocationType at) {
        mobi.alriro.newsticker.resources.res.StickerRes _item = new mobi.alriro.newsticker.resources.res.StickerRes();
        _item.setContext(context);
        _item.setName(resName);
        _item.setIconType(at);
        _item.setIconFileName(icon);
        _item.setImageFileName(rel);
        _item.setImageType(at);
        return _item;
    }

    /**
     * Same as initAssetsItem, except that the entry is flagged online.
     */
    private mobi.alriro.newsticker.resources.res.StickerRes initFileItem(Context context, String resName, String icon, String rel, WBRes.LocationType fs) {
        mobi.alriro.newsticker.resources.res.StickerRes _item = new mobi.alriro.newsticker.resources.res.StickerRes();
        _item.setContext(context);
        _item.setName(resName);
        _item.setIconType(fs);
        _item.setIconFileName(icon);
        _item.setImageFileName(rel);
        _item.setImageType(fs);
        _item.setOnline(true);
        return _item;
    }


    @Override
    public int getCount() {
        // resList is null only when the constructor got a null type.
        if (resList == null)
            return 0;

        return resList.size();
    }

    @Override
    public WBRes getRes(int i) {
        return resList.get(i);
    }

    @Override
    public boolean isRes(String s) {
        return false;
    }

    /**
     * Linear search on the name, which for asset and file entries is the full path built in the
     * constructor. Returns null when nothing matches or the list is empty.
     */
    @Override
    public WBRes getRes(String resName) {
        WBRes res = null;

        for (int i = 0; i < resList.size(); i++) {
            res = resList.get(i);

            if (res.getName().compareTo(resName) == 0)
                return res;
        }

        return null;
    }

    /**
     * Walks the folder tree depth first and adds one CACHE-typed entry for each plain file to the
     * shared list xl. The list is re-sorted after every call, including each recursive one, so it
     * is sorted when the outermost call returns. A directory that cannot be listed adds nothing.
     */
    private void getResListFromNative(File f, List<StickerRes> xl) {
        List<StickerRes> sl = xl;
        if (f.isDirectory()) {
            File[] fs = f.listFiles();
            if (fs == null)
                return;

            for (int i = 0; i < fs.length; i++) {
                File fn = fs[i];
                getResListFromNative(fn, sl);
            }
        } else {
            // Zero-length files are removed from storage.
            if (f == null || f.length() == 0) {
                f.delete();
            }
            String np = f.getAbsolutePath();
            // The name is diy_ plus the last path segment: /sdcard/App/x/12.png gives diy_12.png.
            String fn = "diy_" + np.substring(np.lastIndexOf("/") + 1);
            StickerRes as = new StickerRes();
            as.setContext(mContext);
            as.setName(fn);
            as.setIconFileName(np);
            as.setImageFileName(np);
            as.setIconType(WBRes.LocationType.CACHE);
            as.setImageType(WBRes.LocationType.CACHE);
            sl.add(as);
        }

        Collections.sort(sl, new Comparator<StickerRes>() {
            public int compare(StickerRes imgRes1, StickerRes imgRes2) {
                return imgRes1.compareTo(imgRes2);
            }
        });
    }


    //删除
    public void delete() {
        //界面删除
        resList.remove(1);
        // This runs after index 1 was already removed, so index 0 is still the original first
        // entry. In the reverse order, the second call would remove the original third entry
        // instead. Both calls need at least two entries.
        resList.remove(0);
    }

    /**
     * diyList exists only after initData, which the constructor runs only for the DIY type.
     */
    public int getDiyCount() {
        return diyList.size();
    }

    /**
     * The index is one-based: i = 1 returns the first DIY entry, and i = 0 throws.
     */
    public StickerRes getDiyRes(int i) {
        return diyList.get(i - 1);
    }
}
