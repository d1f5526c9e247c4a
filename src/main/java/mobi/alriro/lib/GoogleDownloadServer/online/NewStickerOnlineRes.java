/*
 * Maps a sticker-pack name to the download link of that pack's zip archive in Firebase Storage.
 * The map is filled by initOnlineRes, and getOnline runs that fill before every lookup, so a
 * caller needs no separate setup call and a fresh instance answers correctly on its first query.
 * Each link has the same shape: the object path is stickers/<name>/<name>.zip with its slashes
 * percent-encoded as %2F, followed by an alt=media query and a token parameter. Lookups match the
 * exact, case-sensitive name, and any name not listed yields null.
 */
package mobi.alriro.lib.GoogleDownloadServer.online;

import java.util.HashMap;
import java.util.Map;

/**
 * Nothing here is static, so each instance fills and keeps its own copy of the same 44 entries.
 */
public class NewStickerOnlineRes {
    /**
     * The field is package-private, so code in the same package can read or change entries
     * directly. A changed value under a listed key is put back by the next getOnline, while an
     * extra key added this way stays until it is removed.
     */
    Map<String,String> resOnline=new HashMap<>();
    /**
     * Returns the link for key, or null when key is not one of the listed names or is null, since
     * HashMap accepts a null key and simply finds no entry. Example: "cute" gives the link whose
     * path is stickers%2Fcute%2Fcute.zip, while "Cute" or "cute.zip" gives null.
     */
    public String getOnline(String key){
        // Refilling on each call makes the map ready without a constructor step. Because put
        // replaces the value of an existing key, repeated calls keep the map at the same 44
        // entries rather than growing it.
        initOnlineRes();
        return resOnline.get(key);
    }
    /**
     * Puts every listed name-to-link pair into resOnline, overwriting any value already stored
     * under the same name and leaving other keys untouched, so calling it any number of times
     * gives the same result. Adding a pack needs one more put here whose key matches the folder
     * and file name inside its link, because getOnline only knows names put in this method.
     */
    public void initOnlineRes(){
        // For plain names like this one, the key appears twice in the encoded path, once as the
        // folder and once as the zip file name.
        resOnline.put("amoji","https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/stickers%2Famoji%2Famoji.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("cartoon","https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/stickers%2Fcartoon%2Fcartoon.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("cute","https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/stickers%2Fcute%2Fcute.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("fresh","https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/stickers%2Ffresh%2Ffresh.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("yummy","https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/stickers%2Fyummy%2Fyummy.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("love","https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/stickers%2Flove%2Flove.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("love2","https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/stickers%2Flove2%2Flove2.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("love3","https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/stickers%2Flove3%2Flove3.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("newyear","https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/stickers%2Fnewyear%2Fnewyear.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("golden","https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/stickers%2Fgolden%2Fgolden.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("doodles","https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/stickers%2Fdoodles%2Fdoodles.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("fantasyneon","https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/stickers%2Ffantasyneon%2Ffantasyneon.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("funnyface","https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/stickers%2Ffunnyface%2Ffunnyface.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("giddy","https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/stickers%2Fgiddy%2Fgiddy.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("girl","https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/stickers%2Fgirl%2Fgirl.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("girlboss","https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/stickers%2Fgirlboss%2Fgirlboss.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("halloween","https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/stickers%2Fhalloween%2Fhalloween.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("headwear","https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/stickers%2Fheadwear%2Fheadwear.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("life","https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/stickers%2Flife%2Flife.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("prettynumber","https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/stickers%2Fprettynumber%2Fprettynumber.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("queen","https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/stickers%2Fqueen%2Fqueen.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("roundsticker","https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/stickers%2Froundsticker%2Froundsticker.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("snap","https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/stickers%2Fsnap%2Fsnap.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("sticky","https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/stickers%2Fsticky%2Fsticky.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("strange","https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/stickers%2Fstrange%2Fstrange.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("holiday","https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/stickers%2Fholiday%2Fholiday.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("thanksgiving","https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/stickers%2Fthanksgiving%2Fthanksgiving.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("warmautumn","https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/stickers%2Fwarmautumn%2Fwarmautumn.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("xmasfont","https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/stickers%2Fxmasfont%2Fxmasfont.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("xmaspic","https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/stickers%2Fxmaspic%2Fxmaspic.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("easter","https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/stickers%2Feaster%2Feaster.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("easteregg","https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/stickers%2Feasteregg%2Feasteregg.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("flowers","https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/stickers%2Fflowers%2Fflowers.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("thug","https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/stickers%2Fthug%2Fthug.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("mothersday","https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/stickers%2Fmothersday%2Fmothersday.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("fathersday","https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/stickers%2Ffathersday%2Ffathersday.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        // Entries from here to the end carry a brush_ prefix that is part of both the key and the
        // storage path, so a caller must pass the full "brush_wing", not "wing".
        resOnline.put("brush_accessories","https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/stickers%2Fbrush_accessories%2Fbrush_accessories.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("brush_animalface","https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/stickers%2Fbrush_animalface%2Fbrush_animalface.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("brush_tatoo","https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/stickers%2Fbrush_tatoo%2Fbrush_tatoo.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("brush_femalehairstyle","https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/stickers%2Fbrush_femalehairstyle%2Fbrush_femalehairstyle.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("brush_manhairstyle","https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/stickers%2Fbrush_manhairstyle%2Fbrush_manhairstyle.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("brush_wing","https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/stickers%2Fbrush_wing%2Fbrush_wing.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        resOnline.put("brush_lips","https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/stickers%2Fbrush_lips%2Fbrush_lips.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        // This is the last entry. With the 44 distinct keys above, the map holds 44 entries after
        // any initOnlineRes call, unless other keys were added through the package-private field.
        resOnline.put("brush_beard","https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/stickers%2Fbrush_beard%2Fbrush_beard.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN");


    }
}
