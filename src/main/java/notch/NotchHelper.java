/*
 * Decides whether the screen has a notch by chaining several vendor-specific probes with the
 * platform's cutout API. hasNotchScreen runs them in a fixed order and stops at the first positive
 * one: a system property read gated by a manufacturer check, two reflective calls into classes
 * loaded through the context's class loader, a package-manager feature flag, and last the window's
 * DisplayCutout. The reflective probes catch lookup and invocation failures and fall back to 0 or
 * false.
 */
package notch;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import logging.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class NotchHelper {

    /**
     * 获取标记属性（仅小米机型，否则返回0）
     */
    public static int getSystemPropertyInt(String key, Activity activity) {
        // Stays 0 when the manufacturer check fails or a reflective step throws.
        int index = 0;
        if (isXiaomi()) try {
            Class<?> xiaomiNotchClass = activity.getClassLoader().loadClass("android.os.SystemProperties");
            Method method = xiaomiNotchClass.getMethod("getInt", String.class, int.class);
            // getInt is static, so the receiver given to invoke is ignored; the second argument is
            // the default returned for an unset key.
            index = (Integer) method.invoke(xiaomiNotchClass, new String(key), new Integer(0));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return index;
    }

    public static boolean isXiaomi() {
        return "Xiaomi".equals(Build.MANUFACTURER);
    }

    /**
     * 判断是否是华为刘海屏
     */
    public static boolean hasHuaweiNotch(final Context context) {
        boolean ret = false;
        try {
            Class HwNotchSizeUtil = context.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            // Catching Throwable turns a missing class, a missing method or an error inside the
            // call into false.
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (Throwable e) {
        }
        return ret;
    }

    /**
     * 判断是否有OPPO刘海屏
     */
    public static boolean hasOppoNotch(Context context) {
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /**
     * 判断是否有Vivo刘海屏
     */
    public static boolean hasVivoNotch(Context context) {
        boolean ret = false;
        try {
            Class FtFeature = context.getClassLoader().loadClass("android.util.FtFeature");
            Method get = FtFeature.getMethod("isFeatureSupport", int.class);
            ret = (boolean) get.invoke(FtFeature, 0x00000020);
        } catch (Throwable e) {
        }
        return ret;
    }

    /*********Android 9.0开始提供了专门获取刘海屏的API*********/
    public static DisplayCutout getDisplayCutout(Activity activity) {
        View window = activity.getWindow().getDecorView();
        // The SDK check guards getDisplayCutout, added in API 28; below it null is returned.
        if (window != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Root insets are null until the decor view is attached, so an early call returns null
            // even on a notched screen.
            WindowInsets windowInsets = window.getRootWindowInsets();
            if (windowInsets != null) {
                return windowInsets.getDisplayCutout();
            }
        }
        return null;
    }

    /**
     * 判断是否刘海屏
     */
    public static boolean hasNotchScreen(Activity activity) {
        // The || chain short-circuits, so later probes run only when earlier ones report nothing;
        // the property counts only when it equals 1.
        if (getSystemPropertyInt("ro.miui.notch", activity) == 1
                || hasHuaweiNotch(activity)
                || hasOppoNotch(activity)
                || hasVivoNotch(activity)
                || getDisplayCutout(activity) != null
        ) {
            Logger.log("hasNotchScreen true");
            return true;
        }
        Logger.log("hasNotchScreen false");
        return false;
    }
}
