/*
 * Maps short background names to the download URLs of zip archives and returns one URL per lookup.
 * getOnline fills the shared map through initOnlineRes and then reads from it, so callers need no
 * separate setup call, and a new instance is filled on its first lookup. Every entry follows one
 * pattern: the key is the name of a zip file in a background_2 folder, with %2F standing for the
 * slash in the encoded object path.
 */
package mobi.alriro.lib.GoogleDownloadServer.online;

import java.util.HashMap;
import java.util.Map;

/**
 * desc:获取服务器端资源链接
 */
public class NewBgOnlineRes {

    /**
     * Per-instance table keyed by background name. It stays empty until initOnlineRes runs, and
     * filling it again only rewrites the same pairs, so it holds at most 19 entries.
     */
    Map<String,String> resOnline = new HashMap<>();
    /**
     * Returns the URL for name, or null when the key is absent. Keys are case-sensitive, so
     * "Autumn" returns null. A null name also returns null, because HashMap accepts null as a
     * lookup key and none is stored.
     */
    public String getOnline(String name){
        // Runs before every lookup, so a lookup on a fresh instance still finds its entry. After
        // the first call it only re-puts identical pairs.
        initOnlineRes();
        return resOnline.get(name);
    }

    /**
     * Public and callable on its own. Each put replaces any existing value for its key, so calling
     * it twice leaves the map unchanged.
     */
    public void initOnlineRes(){
        resOnline.put("autumn","https://firebasestorage.googleapis.com/v0/b/media-assets.example/o/background_2%2Fautumn.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("autumn2","https://firebasestorage.googleapis.com/v0/b/media-assets.example/o/background_2%2Fautumn2.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("colorful","https://firebasestorage.googleapis.com/v0/b/media-assets.example/o/background_2%2Fcolorful.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("dessert","https://firebasestorage.googleapis.com/v0/b/media-assets.example/o/background_2%2Fdessert.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("emoji","https://firebasestorage.googleapis.com/v0/b/media-assets.example/o/background_2%2Femoji.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("fathersday","https://firebasestorage.googleapis.com/v0/b/media-assets.example/o/background_2%2Ffathersday.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("halloween","https://firebasestorage.googleapis.com/v0/b/media-assets.example/o/background_2%2Fhalloween.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("kimo","https://firebasestorage.googleapis.com/v0/b/media-assets.example/o/background_2%2Fkimo.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("line","https://firebasestorage.googleapis.com/v0/b/media-assets.example/o/background_2%2Fline.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("lovegreen","https://firebasestorage.googleapis.com/v0/b/media-assets.example/o/background_2%2Flovegreen.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("makeups","https://firebasestorage.googleapis.com/v0/b/media-assets.example/o/background_2%2Fmakeups.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("mouth","https://firebasestorage.googleapis.com/v0/b/media-assets.example/o/background_2%2Fmouth.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("ripple","https://firebasestorage.googleapis.com/v0/b/media-assets.example/o/background_2%2Fripple.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("scrub","https://firebasestorage.googleapis.com/v0/b/media-assets.example/o/background_2%2Fscrub.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("toy","https://firebasestorage.googleapis.com/v0/b/media-assets.example/o/background_2%2Ftoy.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("triangle","https://firebasestorage.googleapis.com/v0/b/media-assets.example/o/background_2%2Ftriangle.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("xmas","https://firebasestorage.googleapis.com/v0/b/media-assets.example/o/background_2%2Fxmas.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("yellow","https://firebasestorage.googleapis.com/v0/b/media-assets.example/o/background_2%2Fyellow.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        // yellow and yellow2, like autumn and autumn2, are separate keys that point to different
        // file names.
        resOnline.put("yellow2","https://firebasestorage.googleapis.com/v0/b/media-assets.example/o/background_2%2Fyellow2.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");


    }

}
