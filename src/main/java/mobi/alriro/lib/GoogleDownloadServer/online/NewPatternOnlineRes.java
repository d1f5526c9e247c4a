/*
 * Maps the two pattern names golden and love to the download URLs of zip archives in a pattern
 * folder. getOnline fills the map through initOnlineRes first, and any other name returns null.
 */
package mobi.alriro.lib.GoogleDownloadServer.online;

import java.util.HashMap;
import java.util.Map;

/**
 * desc: 获取服务器端资源链接
 */
public class NewPatternOnlineRes {

    Map<String,String> resOnline = new HashMap<>();
    public String getOnline(String name){
        initOnlineRes();
        return resOnline.get(name);
    }

    public void initOnlineRes(){
        resOnline.put("golden","https://firebasestorage.googleapis.com/v0/b/media-assets.example/o/pattern%2Fgolden.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("love","https://firebasestorage.googleapis.com/v0/b/media-assets.example/o/pattern%2Flove.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
    }
}
