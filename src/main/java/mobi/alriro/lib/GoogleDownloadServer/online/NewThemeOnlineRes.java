/*
 * Maps a theme number, given as a string, to the download link of that theme's zip archive, stored
 * flat as theme/<number>.zip in Firebase Storage. getOnline refills the map through initOnlineRes
 * before each lookup, so no setup call is needed.
 */
package mobi.alriro.lib.GoogleDownloadServer.online;

import java.util.HashMap;
import java.util.Map;

public class NewThemeOnlineRes {
    Map<String,String> resOnline=new HashMap<>();
    /**
     * Keys are strings, so a caller holding an int must pass String.valueOf(n). Numbers not
     * listed, such as "1", "4" or "9", and padded forms like "02" return null.
     */
    public String getOnline(String key){
        initOnlineRes();
        return resOnline.get(key);
    }
    public void initOnlineRes(){
    // Unlike the sticker links, these have no per-item folder: the key appears once, as the file
    // name under theme.
    resOnline.put("2","https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/theme%2F2.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
    resOnline.put("3","https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/theme%2F3.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
    resOnline.put("5","https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/theme%2F5.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
    resOnline.put("6","https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/theme%2F6.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
    resOnline.put("7","https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/theme%2F7.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
    resOnline.put("8","https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/theme%2F8.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
    resOnline.put("10","https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/theme%2F10.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
    resOnline.put("11","https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/theme%2F11.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
    resOnline.put("12","https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/theme%2F12.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
    resOnline.put("13","https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/theme%2F13.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
    resOnline.put("14","https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/theme%2F14.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
    resOnline.put("15","https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/theme%2F15.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
    resOnline.put("16","https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/theme%2F16.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");

    }
}
