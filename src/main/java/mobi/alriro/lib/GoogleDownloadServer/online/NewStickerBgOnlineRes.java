/*
 * Resolves an asset name or path to a remote download URL for a WebP image. Each lookup first
 * refills an in-memory name-to-URL table, then cuts the directory and extension off the argument
 * so that only the base name is used as the key. It logs that key and returns the matching URL, or
 * null when the name is not in the table. The table lives in one instance field, so lookups on the
 * same object share it.
 */
package mobi.alriro.lib.GoogleDownloadServer.online;

import android.text.TextUtils;

import com.socks.library.KLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds one HashMap per instance. The map is filled again on every lookup rather than once, so a
 * new instance needs no setup before getOnline is called.
 */
public class NewStickerBgOnlineRes {
    /**
     * Keys are bare base names with no folder and no extension, such as "cartoon". Values are
     * complete URLs. After the first fill the map holds 42 distinct entries.
     */
    Map<String, String> resOnline;

    /**
     * Only creates the empty map. The entries are added later by initOnlineRes, which getOnline
     * calls itself.
     */
    public NewStickerBgOnlineRes() {
        resOnline = new HashMap<>();
    }

    /**
     * Accepts a full path, a file name or a bare key. For example, "shop/bg/cartoon.webp" becomes
     * "cartoon" and returns that entry's URL. An unknown, empty or null name returns null.
     */
    public String getOnline(String fileName){

        // The table is refilled before every lookup. put replaces an existing value, so repeated
        // calls leave the size and contents the same.
        initOnlineRes();
        // Trimming uses the last "/" and the last ".". With "a/b/love2.webp", the start index is
        // 3+1=4 and the end index is 9, which gives "love2". With no slash, lastIndexOf returns
        // -1, so the start is 0 and the whole stem is kept.
        try {
            // A null or empty name skips the trimming. HashMap allows null as a key, so the lookup
            // still runs, and it finds nothing because no entry uses a null or empty key.
            if (!TextUtils.isEmpty(fileName))
                fileName = fileName.substring(fileName.lastIndexOf("/") + 1, fileName.lastIndexOf("."));
        }catch (Exception e){
            // This is reached when the name has no dot, or its last dot comes before its last
            // slash. In those cases substring throws, the name stays unchanged, and the lookup
            // below then uses the untrimmed text.
            e.printStackTrace();
        }
        // Logs at error level the exact key used for the lookup. A null name prints as "banner -
        // null" through string concatenation.
        KLog.e("banner - " + fileName);
        // Returns null for any key that is not listed in initOnlineRes. Callers need to handle
        // that case.
        return resOnline.get(fileName);
    }

    /**
     * Public, so callers can fill the table without doing a lookup. Each call writes every entry
     * again.
     */
    public void initOnlineRes(){
        // In each URL the file name matches its key plus ".webp". A new asset needs its key
        // entered here in that bare, extension-free form, or getOnline will never match it.
        resOnline.put("cartoon", "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/shopping%2Fbg_sticker_2%2Fcartoon.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("doodles", "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/shopping%2Fbg_sticker_2%2Fdoodles.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("easter", "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/shopping%2Fbg_sticker_2%2Feaster.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("easteregg", "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/shopping%2Fbg_sticker_2%2Feasteregg.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("fantasyneon", "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/shopping%2Fbg_sticker_2%2Ffantasyneon.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("flowers", "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/shopping%2Fbg_sticker_2%2Fflowers.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("funnyface", "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/shopping%2Fbg_sticker_2%2Ffunnyface.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("fathersday", "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/shopping%2Fbg_sticker_2%2Ffathersday.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("giddy", "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/shopping%2Fbg_sticker_2%2Fgiddy.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("girl", "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/shopping%2Fbg_sticker_2%2Fgirl.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("girlboss", "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/shopping%2Fbg_sticker_2%2Fgirlboss.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("golden", "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/shopping%2Fbg_sticker_2%2Fgolden.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("halloween", "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/shopping%2Fbg_sticker_2%2Fhalloween.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("headwear", "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/shopping%2Fbg_sticker_2%2Fheadwear.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("holiday", "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/shopping%2Fbg_sticker_2%2Fholiday.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("life", "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/shopping%2Fbg_sticker_2%2Flife.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("love", "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/shopping%2Fbg_sticker_2%2Flove.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("love2", "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/shopping%2Fbg_sticker_2%2Flove2.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("love3", "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/shopping%2Fbg_sticker_2%2Flove3.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("mothersday", "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/shopping%2Fbg_sticker_2%2Fmothersday.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("newyear", "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/shopping%2Fbg_sticker_2%2Fnewyear.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("prettynumber", "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/shopping%2Fbg_sticker_2%2Fprettynumber.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("popular", "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/shopping%2Fbg_sticker_2%2Fpopular.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("queen", "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/shopping%2Fbg_sticker_2%2Fqueen.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("roundsticker", "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/shopping%2Fbg_sticker_2%2Froundsticker.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("snap", "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/shopping%2Fbg_sticker_2%2Fsnap.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("sticky", "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/shopping%2Fbg_sticker_2%2Fsticky.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("strange", "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/shopping%2Fbg_sticker_2%2Fstrange.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("thanksgiving", "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/shopping%2Fbg_sticker_2%2Fthanksgiving.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("thug", "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/shopping%2Fbg_sticker_2%2Fthug.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("warmautumn", "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/shopping%2Fbg_sticker_2%2Fwarmautumn.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("xmasfont", "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/shopping%2Fbg_sticker_2%2Fxmasfont.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("xmaspic", "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/shopping%2Fbg_sticker_2%2Fxmaspic.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("yummy", "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/shopping%2Fbg_sticker_2%2Fyummy.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN");

        // These lines repeat the "yummy" key with the same URL. Each put overwrites the previous
        // value, so the map still holds a single "yummy" entry.
        resOnline.put("yummy", "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/shopping%2Fbg_sticker_2%2Fyummy.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("yummy", "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/shopping%2Fbg_sticker_2%2Fyummy.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("yummy", "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/shopping%2Fbg_sticker_2%2Fyummy.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("yummy", "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/shopping%2Fbg_sticker_2%2Fyummy.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN");

        // These keys keep their underscore prefix as part of the name. A path such as
        // "x/brush_lips.webp" trims to "brush_lips" and matches the entry directly.
        resOnline.put("brush_accessories", "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/shopping%2Fbg_sticker_2%2Fbrush_accessories.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("brush_animalface", "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/shopping%2Fbg_sticker_2%2Fbrush_animalface.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("brush_femalehairstyle", "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/shopping%2Fbg_sticker_2%2Fbrush_femalehairstyle.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("brush_manhairstyle", "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/shopping%2Fbg_sticker_2%2Fbrush_manhairstyle.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("brush_tatoo", "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/shopping%2Fbg_sticker_2%2Fbrush_tatoo.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("brush_beard", "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/shopping%2Fbg_sticker_2%2Fbrush_beard.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("brush_lips", "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/shopping%2Fbg_sticker_2%2Fbrush_lips.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("brush_wing", "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/shopping%2Fbg_sticker_2%2Fbrush_wing.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN");
    }
}
