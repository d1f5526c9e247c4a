/*
 * Holds app-wide static settings: a rewarded ad placement id, a background image size and a
 * small-screen test. It also holds image size limits derived from getImageQuality, plus a private
 * helper that logs memory figures.
 */
package mobi.alriro.common.activity;

import android.app.ActivityManager;
import android.content.Context;

import com.debug.log.AppLog;

import mobi.alriro.fotocollage.application.FotoCollageApplication;
import mobi.alriro.lib.util.DensityUtil;

/**
 * 系统配置
 *
 */
public class SysConfig {
    public static String  facebook_award_id="YOUR_FACEBOOK_REWARDED_PLACEMENT_ID";
    /**
     * 背景图的尺寸大小。
     */
    public static int MINIMGSIZE = 250;

    /**
     * 是否是小屏幕
     */
    public static boolean isMinScreen() {
        int hight = DensityUtil.getScreenHeight(FotoCollageApplication.context);
        // Heights at or below 480 count as small, so 480 gives true and 481 gives false.
        if (hight <= 480) {
            return true;
        }
        return false;
    }

    /**
     * 得到系统内存信息
     */
    private void getSystemMemory() {
        ActivityManager activityManager = (ActivityManager) FotoCollageApplication.context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(outInfo);
        // Byte counts are logged in megabytes. maxMemory is divided by 1024*1024, and availMem is
        // shifted right by 10 and then divided by 1024, so 2147483648 bytes logs as 2048m.
        AppLog.log("maxMemory:" + Long.toString(Runtime.getRuntime().maxMemory() / (1024 * 1024)));
        AppLog.log("系统剩余内存:" + (((outInfo.availMem) >> 10) / 1024) + "m");
        AppLog.log("系统是否处于低内存运行：" + outInfo.lowMemory);
        AppLog.log("当系统剩余内存低于" + ((outInfo.threshold >> 10) / 1024) + "m" + "时就看成低内存运行");
    }



    public static String MAX = "max";
    public static String MIX = "mix";
    public static String AUTO = "auto";

    public static int getImageQuality() {
        return 2048;
    }

    public static int MAX_SIZE = 2048;
    public static int MIX_SIZE = 1024;
    /**
     * Has no initializer, so it starts at 0.
     */
    public static int AUTO_SIZE;


    /**
     * With getImageQuality returning 2048, MINI is 1024, MIDDLE is (int) 1433.6 = 1433 and LARGE
     * is 2048.
     */
    public static int MINI = (int) (getImageQuality()*0.5f);
    public static int MIDDLE = (int) (getImageQuality()*0.7f);
    public static int LARGE = getImageQuality();

    /**
     * Static fields initialize top to bottom, so MINI is already 1024 here and EXPORT_SIZE starts
     * at 1024.
     */
    public static int EXPORT_SIZE=MINI;

}
