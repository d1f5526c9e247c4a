/*
 * Decides whether ads are hidden, either through a purchase or through a local flag. ishidead
 * matches purchase SKUs against the no-ads key that getAdkey picks for the running app variant.
 * setlocalvalue, getlocalvalue and getlasttime keep the local flag in the "local_showad"
 * preferences, where it expires 30 days after being set. Every preference method reads
 * FotoCollageApplication.context, so that context must exist before any call.
 */
package mobi.alriro.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.billingclient.api.Purchase;
import com.socks.library.KLog;

import java.util.List;

import mobi.alriro.fotocollage.application.FotoCollageApplication;

public class AdshowHelp {
    public static String Adkey = "fotocollage_noads";
    public static String Adkey_collage = "collagemaker_noads";
    public static String Adkey_insquare = "insquare_noads";
    public static String Adkey_photoeditor = "photoeditor_noads";
    public static String Adkey_youcollage="youcollage_noads";
    private static final String localSpkey = "local_showad";
    private static final String lastdate="lastdate";

    /**
     * Compares the variant name in order. For example, "PhotoEditor" yields "photoeditor_noads",
     * and any name other than the four listed falls through to "insquare_noads".
     */
    public static String getAdkey(){
        if(FotoCollageApplication.getIsWhichApp().equals("FotoCollage")){
            return Adkey;
        }else{
            if(FotoCollageApplication.getIsWhichApp().equals("PhotoEditor")){
                return Adkey_photoeditor;
            }else{
                if(FotoCollageApplication.getIsWhichApp().equals("CollageMaker")){
                    return Adkey_collage;
                }else{
                    if (FotoCollageApplication.getIsWhichApp().equals("YouCollage")) {
                        return Adkey_youcollage;
                    }else {
                        return Adkey_insquare;
                    }
                }
            }
        }
    }

    public static boolean getlocalvalue() {
        SharedPreferences spefer = FotoCollageApplication.context
                .getSharedPreferences(localSpkey,
                        Context.MODE_PRIVATE);
        // The preference file and the boolean key share the name "local_showad".
        if (spefer.getBoolean(localSpkey, false)) {
            long lasttime = getlasttime();
            // A flag that is set but has no stored timestamp counts as off.
            if (lasttime == -1) {
                return false;
            } else {
                // Thirty days is 2,592,000,000 ms, which exceeds the int maximum, so the long
                // literals prevent overflow. An expired flag is cleared on disk, so later calls
                // return false without the time check.
                if (System.currentTimeMillis() - lasttime > (1000L * 60L * 60L * 24L * 30L)) {
                    setlocalvalue(false);
                    return false;
                }
            }
            return true;
        }
        KLog.e("nosp");
        return false;
    }

    /**
     * Returns true when any purchase SKU contains the current variant's key as a substring,
     * stopping at the first match. A null or empty list gives false. For example, in the
     * FotoCollage variant the SKU "fotocollage_noads" matches.
     */
    public static boolean ishidead(List<Purchase> purchases) {
        boolean isonpurchasedItem =false;
        if(purchases!=null){
            if(purchases.size()!=0) {
                for (Purchase purchase : purchases) {
                    if (purchase.getSku().contains(AdshowHelp.getAdkey())) {
                        isonpurchasedItem = true;
                        break;
                    }
                }
            }
        }
        return isonpurchasedItem;
    }



    public static boolean setlocalvalue(boolean flag) {
        SharedPreferences.Editor editorlocal = FotoCollageApplication.context
                .getSharedPreferences(localSpkey,
                        Context.MODE_PRIVATE).edit();
        editorlocal.putBoolean(localSpkey, flag);
        // The timestamp is written only when turning the flag on. Clearing keeps the old time,
        // which getlocalvalue ignores once the flag is false.
        if(flag) {
            editorlocal.putLong(lastdate, System.currentTimeMillis());
        }
        // commit writes synchronously and returns whether the write succeeded.
        return editorlocal.commit();
    }

    public static long getlasttime(){
        SharedPreferences sp = FotoCollageApplication.context.getSharedPreferences(localSpkey, Context.MODE_PRIVATE);
        return sp.getLong(lastdate,-1);
    }

    public final static String BUYSTICKER = "buy_artfont_sticker";
    public static  String getBUYSTICKER(){
        return BUYSTICKER;
    }
}
