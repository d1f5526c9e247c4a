/*
 * Maps numbered frame ids to the download URLs of zip archives and returns one URL per lookup.
 * getOnline fills the shared map via initOnlineRes before reading it, so a fresh instance works
 * without a prior setup call. The keys are decimal strings from 1 to 67 with gaps. The archive
 * folder switches at 50: lower ids point into newFramer, and ids from 50 up point into
 * newFramer_2. A caller that holds an int must turn it into its plain decimal string before the
 * lookup.
 */
package mobi.alriro.lib.GoogleDownloadServer.online;

import java.util.HashMap;
import java.util.Map;

/**
 * desc: 获取服务器端资源链接
 */
public class NewFramerOnlineRes {

    /**
     * Holds 52 entries once filled. Nothing removes them, and filling it again only rewrites the
     * same pairs, so the size never grows past that count.
     */
    Map<String, String> resOnline = new HashMap<>();

    /**
     * Looks up name exactly as given. A padded or spaced form such as "07" or " 7" does not match
     * "7" and returns null, just like an absent id. For example, getOnline("9") yields null
     * because ids 9 to 12 are not stored, while getOnline("13") yields the newFramer archive named
     * 13.zip.
     */
    public String getOnline(String name) {
        // Called on each lookup, so the table is filled even if the caller never invoked
        // initOnlineRes. Each call performs all 52 puts.
        initOnlineRes();
        // A null name returns null without throwing, because HashMap accepts null as a lookup key
        // and no null key is stored.
        return resOnline.get(name);
    }

    /**
     * Puts every known id and URL pair into resOnline. HashMap.put replaces an existing value, so
     * repeated calls give the same map, and the order of the puts has no effect on lookups.
     */
    public void initOnlineRes(){
        // Ids 1 through 8 run without gaps, and each file name equals its key followed by .zip.
        // The next stored id after 8 is 13.
        resOnline.put("1","https://firebasestorage.googleapis.com/v0/b/media-assets.example/o/newFramer%2F1.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("2","https://firebasestorage.googleapis.com/v0/b/media-assets.example/o/newFramer%2F2.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("3","https://firebasestorage.googleapis.com/v0/b/media-assets.example/o/newFramer%2F3.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("4","https://firebasestorage.googleapis.com/v0/b/media-assets.example/o/newFramer%2F4.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("5","https://firebasestorage.googleapis.com/v0/b/media-assets.example/o/newFramer%2F5.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("6","https://firebasestorage.googleapis.com/v0/b/media-assets.example/o/newFramer%2F6.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("7","https://firebasestorage.googleapis.com/v0/b/media-assets.example/o/newFramer%2F7.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("8","https://firebasestorage.googleapis.com/v0/b/media-assets.example/o/newFramer%2F8.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        // From here the sequence skips 15 to 19, 24, 32, 34, 39, 40 and 42. Lookups for any of
        // those ids return null, as do ids 9 to 12.
        resOnline.put("13","https://firebasestorage.googleapis.com/v0/b/media-assets.example/o/newFramer%2F13.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("14","https://firebasestorage.googleapis.com/v0/b/media-assets.example/o/newFramer%2F14.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("20","https://firebasestorage.googleapis.com/v0/b/media-assets.example/o/newFramer%2F20.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("21","https://firebasestorage.googleapis.com/v0/b/media-assets.example/o/newFramer%2F21.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("22","https://firebasestorage.googleapis.com/v0/b/media-assets.example/o/newFramer%2F22.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("23","https://firebasestorage.googleapis.com/v0/b/media-assets.example/o/newFramer%2F23.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("25","https://firebasestorage.googleapis.com/v0/b/media-assets.example/o/newFramer%2F25.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("26","https://firebasestorage.googleapis.com/v0/b/media-assets.example/o/newFramer%2F26.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("27","https://firebasestorage.googleapis.com/v0/b/media-assets.example/o/newFramer%2F27.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("28","https://firebasestorage.googleapis.com/v0/b/media-assets.example/o/newFramer%2F28.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("29","https://firebasestorage.googleapis.com/v0/b/media-assets.example/o/newFramer%2F29.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("30","https://firebasestorage.googleapis.com/v0/b/media-assets.example/o/newFramer%2F30.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("31","https://firebasestorage.googleapis.com/v0/b/media-assets.example/o/newFramer%2F31.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("33","https://firebasestorage.googleapis.com/v0/b/media-assets.example/o/newFramer%2F33.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("35","https://firebasestorage.googleapis.com/v0/b/media-assets.example/o/newFramer%2F35.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("36","https://firebasestorage.googleapis.com/v0/b/media-assets.example/o/newFramer%2F36.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("37","https://firebasestorage.googleapis.com/v0/b/media-assets.example/o/newFramer%2F37.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("38","https://firebasestorage.googleapis.com/v0/b/media-assets.example/o/newFramer%2F38.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("41","https://firebasestorage.googleapis.com/v0/b/media-assets.example/o/newFramer%2F41.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("43","https://firebasestorage.googleapis.com/v0/b/media-assets.example/o/newFramer%2F43.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("44","https://firebasestorage.googleapis.com/v0/b/media-assets.example/o/newFramer%2F44.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("45","https://firebasestorage.googleapis.com/v0/b/media-assets.example/o/newFramer%2F45.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("46","https://firebasestorage.googleapis.com/v0/b/media-assets.example/o/newFramer%2F46.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("47","https://firebasestorage.googleapis.com/v0/b/media-assets.example/o/newFramer%2F47.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("48","https://firebasestorage.googleapis.com/v0/b/media-assets.example/o/newFramer%2F48.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        // 49 is the last id served from the newFramer folder. Ids 43 through 49 form an unbroken
        // run just before the folder change.
        resOnline.put("49","https://firebasestorage.googleapis.com/v0/b/media-assets.example/o/newFramer%2F49.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        // The folder segment changes to newFramer_2 for every id from 50 onward, while the file
        // name still equals the key followed by .zip. The folder is therefore fixed by the id
        // range alone, with no separate field recording it. Ids 50 to 67 run without gaps, giving
        // 18 entries in this folder.
        resOnline.put("50","https://firebasestorage.googleapis.com/v0/b/media-assets.example/o/newFramer_2%2F50.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("51","https://firebasestorage.googleapis.com/v0/b/media-assets.example/o/newFramer_2%2F51.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("52","https://firebasestorage.googleapis.com/v0/b/media-assets.example/o/newFramer_2%2F52.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("53","https://firebasestorage.googleapis.com/v0/b/media-assets.example/o/newFramer_2%2F53.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("54","https://firebasestorage.googleapis.com/v0/b/media-assets.example/o/newFramer_2%2F54.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("55","https://firebasestorage.googleapis.com/v0/b/media-assets.example/o/newFramer_2%2F55.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("56","https://firebasestorage.googleapis.com/v0/b/media-assets.example/o/newFramer_2%2F56.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("57","https://firebasestorage.googleapis.com/v0/b/media-assets.example/o/newFramer_2%2F57.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("58","https://firebasestorage.googleapis.com/v0/b/media-assets.example/o/newFramer_2%2F58.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("59","https://firebasestorage.googleapis.com/v0/b/media-assets.example/o/newFramer_2%2F59.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("60","https://firebasestorage.googleapis.com/v0/b/media-assets.example/o/newFramer_2%2F60.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("61","https://firebasestorage.googleapis.com/v0/b/media-assets.example/o/newFramer_2%2F61.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("62","https://firebasestorage.googleapis.com/v0/b/media-assets.example/o/newFramer_2%2F62.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("63","https://firebasestorage.googleapis.com/v0/b/media-assets.example/o/newFramer_2%2F63.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("64","https://firebasestorage.googleapis.com/v0/b/media-assets.example/o/newFramer_2%2F64.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("65","https://firebasestorage.googleapis.com/v0/b/media-assets.example/o/newFramer_2%2F65.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("66","https://firebasestorage.googleapis.com/v0/b/media-assets.example/o/newFramer_2%2F66.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        // 67 is the highest stored id, so any larger id, such as "68", returns null.
        resOnline.put("67","https://firebasestorage.googleapis.com/v0/b/media-assets.example/o/newFramer_2%2F67.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
    }
}
