/*
 * Holds process-wide static state shared by the editing screens (bitmaps handed from one screen to
 * the next, mode flags, size limits, typefaces, pro-subscription data) together with small helpers
 * that read it. Many helpers depend on appContext, baseContext and density, so those must be
 * assigned before the helpers run: a null context throws, and a zero density turns every dpToPx
 * result into 0. Navigation, purchase and feedback helpers pick their target by comparing
 * appNameCurrent with the app-name fields and load activity classes by name through reflection.
 * The font loaders share typefaceCache. The two throttle methods share the throttleReady flag. The
 * mail methods aim a send intent at one mail package and hand over to a generic send when that
 * package is absent.
 */
package app.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bitmap.BitmapLoader2;

import midatix.github.com.base_libs.bean.BgUser;
import midatix.github.com.base_libs.bean.DateBean;
import midatix.github.com.base_libs.bean.ProOnlineBean;
import midatix.github.com.base_libs.view.RecLinearLayoutManager;

import app.remoteconfig.FileUtil;

import com.google.firebase.firestore.LmXT.NoDnjKDI;
import com.google.firebase.remoteconfig.internal.constants.DQFYRhWPkNoxG;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import pro.ProChecker;

import mobi.alriro.module_gpuimage.lib.filter.gpu.core.strings.GpuCoreStrings;

import analytics.Analytics;

import cache.CacheHolder;

import notch.ScreenUtil;

import logging.Logger;

import particle.ParticleEmitter;

import grid.SpacingDecoration;

import divider.LinearSpacingDecoration;

import settings.SettingsStore;

import app.res.AnimRes;
import app.res.ColorRes;
import app.res.StringRes;

/**
 * Declared abstract and holding only static members, so it cannot be instantiated directly;
 * callers reach everything as AppConfig.member.
 */
public abstract class AppConfig {
    /**
     * Pro settings from the server, null until loaded. isOnlineProUser, isProUserForSource and
     * isHolidayPriceOff each return false while it is null.
     */
    public static ProOnlineBean proOnlineData;
    /** The brush screen's picture in, and the painted layer it hands back. */
    public static Bitmap brushSourceBitmap, brushResultBitmap;
    /** Which screen opened the pro page. */
    public static String proEntrySource;
    /** Height (px) that a notch's padding takes from the top of the screen; 0 on a full screen. */
    public static float topOffset;
    /** The brush screen opens on its text or shape tool; the text brush's last font file. */
    public static boolean openTextBrush, openShapeBrush;
    public static String textFontName;
    /**
     * ARGB with alpha 0x33 (51 of 255, about 20%) over the same pink as pinkColor.
     */
    public static final int translucentPinkColor = Color.parseColor("#33FF7072");
    public static final int pinkColor = Color.parseColor("#FF7072");
    /**
     * Black at alpha 0x14 (20 of 255, about 8%).
     */
    public static final int translucentBlackColor = Color.parseColor("#14000000");
    public static Bitmap sourceBitmap;
    public static Bitmap bitmapR1;
    public static Bitmap bitmapT0;
    /** When set, a finished DIY brush sticker is not also written as the adjust picture. */
    public static boolean isPicSaveSkipped;
    public static Bitmap previewBitmap;
    public static Bitmap thumbBitmap;
    public static int currentIndex;
    public static int previousIndex;
    public static boolean guideFlag;
    public static int pageIndex;
    public static int defaultWidth = 1080;
    public static int screenWidthPx = 1080;
    public static int realDrawHeight;
    public static String eventStoreName;
    public static int extraHeight;
    public static boolean debugFlag = false;
    /**
     * appNameCurrent is compared against these names by openHomeActivity, openProActivity and both
     * mail methods to choose per-app targets. inSquareName takes its value from a constant defined
     * elsewhere.
     */
    public static String xCollageName = "XCollage";
    public static String fotoCollageName = "FotoCollage";
    public static String collageMakerName = "CollageMaker";
    public static String inSquareName = DQFYRhWPkNoxG.upOqRvVhV;
    public static String photoEditorName = "PhotoEditor";
    public static String squareQuickName = "SquareQuick";
    public static String collagePlayName = "CollagePlay";
    public static String isXcollageKey = "isXcollage?";
    public static String isCollageKey = "iscollage?";
    public static String isDiyKey = "isdiy?";
    public static String isOnepicKey = "isOnepic?";
    public static String isLongPicKey = "islongpic?";
    public static String isMultipicKey = "isMultipic?";
    public static String isOnepicNewKey = "isOnepicNew?";
    public static String homeStartKey = "homeStart";
    public static String isMagicKey = "isMagic?";
    public static int defaultLineCount = 8;
    public static int defaultPadding = 15;
    public static boolean backgroundFlag = false;
    public static int defaultQuality = 90;
    public static int defaultAlpha = 31;
    public static float density;
    /** Size of the sticker stage in pixels, and the fill of the selected sticker. */
    public static int stageWidth;
    public static int stageHeight;
    public static final int selectionColor = Color.parseColor("#334A90E2");
    public static int defaultSpacing = 12;
    public static int defaultMaxCount = 100;
    public static float secondaryDensity;
    /**
     * requestCodeB is the request code passed by startActivityForResultByName and
     * startActivityWithContent, so result handlers of the screens they open must check for it.
     */
    public static int requestCodeA = 5511;
    public static int requestCodeB = 5510;
    public static boolean defaultFalse = false;
    public static boolean defaultTrue = true;
    public static BgUser bgUser = new BgUser();
    public static String tempSavePath = "/temp_save/";
    public static String saveFolderName = "save";
    public static String savePathKey = "savepath";
    public static boolean filterFlag = false;
    public static boolean textFlag = false;
    public static boolean blurFlag = false;
    public static boolean mirrorFlag = false;
    public static boolean paintFlag = true;
    /**
     * Shared by throttleClick and throttleClick500. It is false while a cool-down runs and is set
     * back to true by a callback posted to a Handler.
     */
    public static boolean throttleReady = true;
    public static String assetBasePath = "file:///android_asset/";
    public static String defaultRegion = "default";
    public static String defaultLanguage = "default";
    /**
     * isHolidayPromoActive requires this holder's isActive() in addition to the server's holiday
     * flag.
     */
    public static CacheHolder cacheHolder = new CacheHolder();
    public static boolean editorFlag;
    public static boolean galleryFlag;
    public static boolean adjustFlag = true;
    public static boolean stickerFlag = false;
    public static boolean isFirstRun = true;
    public static int defaultOne = 1;
    public static int defaultMinusOne = -1;
    /** The heap limit in MB (the memory class), set as the application starts: below 100, stickers decode smaller. */
    public static int deviceLevel;
    public static String diyStickerPath = "/.diysticker";
    public static String diyStickerSmallPath = "/.diysticker_small";
    public static String adjustPicFileName = "fotocollagepic_adjust.jpg";
    public static String onPicCacheName = "onpic_cacheone";
    public static String onPicFullCacheName = "onpic_full_image_cacheone";
    public static String backupCacheName = "cachenamekackup.jpg";
    public static String mixMode = "mix";
    public static String maxSuperMode = "max_super";
    public static String maxMode = "max";
    public static String autoMode = "auto";
    /**
     * getMaxOutputSize caps the stored output size at maxWidthHigh, and also uses it as the
     * default when nothing is stored.
     */
    public static int maxWidthLow = 1080;
    public static int maxWidthHigh = 2160;
    public static int maxTextureSize = 4096;
    public static int baseWidth = 1080;
    public static boolean exportFlag = false;
    public static int thresholdPx = 250;
    public static int maxImageSize = 2048;
    /**
     * These are computed once, at class initialisation, from the starting maxImageSize: 2048 × 0.5
     * = 1024 and (int) (2048 × 0.7) = 1433. Assigning maxImageSize later does not update them.
     */
    public static int halfMaxSize = (int) (maxImageSize * 0.5f);
    public static int seventyMaxSize = (int) (maxImageSize * 0.7f);
    public static int fullMaxSize = maxImageSize;
    public static int halfMaxSizeCopy = halfMaxSize;
    public static float scaleX;
    public static float scaleY;
    public static float offsetScale;
    public static float zoomScale;
    public static float rotateScale;
    public static float previewScale;
    public static float thumbScale;

    public static boolean importFlag = false;
    public static boolean cameraFlag = false;
    public static boolean albumFlag = false;
    public static String addFilterTag = "add_filter";
    public static String addOverlayTag = "add_overlay";
    public static String addTextStickerTag = "add_textsticker";
    public static String addSnapTextTag = "ADD_snap_text";
    public static String addStickerTag = "add_sticker";
    public static String addBlurTag = "add_blur";
    public static String addMirrorTag = "add_mirror";
    public static String addPaintTag = "add_paint";
    public static float widthScaleFactor = 1f;
    public static float heightScaleFactor = 1f;
    public static boolean magicFlag = false;
    public static String openNumSubKey = "opennum_sub";
    /**
     * Fallback that getVersionCode returns when the package lookup fails. A successful lookup
     * overwrites it with the installed version code.
     */
    public static int versionCode = 452;
    public static String proTypeName = "";
    /** "type_only" of the pro or ad banner last paged to in the banner pager (NewStickerListActivity). */
    public static String selectedProBanner;
    /**
     * Appended after the app name in the feedback mail subject by both mail methods.
     */
    public static String proTypeTitle;
    public static String proTypeSubtitle;
    public static boolean saveFlag;
    public static String extraInfo = "";
    /**
     * Shared Gson instance. fromJson2 creates its own instance instead of using this one.
     */
    public static Gson gson = new Gson();
    public static RelativeLayout topLayout;
    public static int photoCount;
    public static RelativeLayout bottomLayout;
    public static boolean layoutFlag;
    public static boolean templateFlag = false;
    public static boolean fontFlag = false;
    public static String lastMessage = "";
    public static boolean homeFlag;
    public static boolean previewFlag;
    public static boolean cropFlag;
    public static Typeface titleTypeface;
    public static Typeface bodyTypeface;
    public static String appNameCurrent;
    public static String selectedPath;
    public static Typeface boldTypeface;
    public static Bitmap resultBitmap;
    public static Typeface lightTypeface;
    public static Typeface mediumTypeface;
    public static Typeface italicTypeface;
    public static Typeface numberTypeface;
    public static Typeface symbolTypeface;
    /** The shop banner screen's item, tag and label fonts; nothing loads them, so text keeps the default font. */
    public static Typeface typefaceItem;
    public static Typeface typefaceTag;
    public static Typeface typefaceLabel;
    /**
     * -1 means memory has not been read yet. getTotalMemoryGb fills it on its first call and
     * returns the cached value afterwards; 0 means /proc/meminfo could not be parsed.
     */
    private static double cachedMemoryGb = -1;
    /**
     * formatFileSize and loadTypefaceFromAsset read baseContext. Most other helpers read
     * appContext. Both must be assigned before those helpers are called.
     */
    public static Context baseContext;
    public static Context appContext;
    public static boolean shareFlag;
    /**
     * Created lazily by getStorageHelper, or replaced outright by initStorageHelper.
     */
    private static StorageHelper storageHelper;
    public static boolean proFlag;
    public static String appPackageName;
    /** Set when only user-selected photos may be read (Android 14). */
    public static boolean limitedPhotoAccess;
    public static boolean squareQuickMode;
    public static boolean skipRate;
    public static boolean isRtl;
    public static boolean hasNotchPadding;
    /** Set when the material lists are read from the copy in the app only, never from downloads. */
    public static boolean useAssetsOnly;
    /** The preference stores that keep the analytics user id. */
    public static String storagePath = "analytics_user";
    public static String statsPath = "analytics_user";
    public static android.app.Application application;
    public static Context analyticsContext;
    public static String pendingAction;
    public static int storedCount;
    /**
     * Raw map from a path or asset name to a Typeface, shared by the four font loaders. Asset
     * names and file paths share one key space. The map has no synchronisation, so use it from a
     * single thread.
     */
    public static HashMap typefaceCache = new HashMap();

    /**
     * Replaces any existing helper with a fresh one, whereas getStorageHelper creates one only
     * when none exists.
     */
    public static void initStorageHelper() {
        storageHelper = new StorageHelper();
    }

    /**
     * Unlike isProUserForSource, this does not check the current app name: once the data is
     * loaded, the server flag alone decides.
     */
    public static boolean isOnlineProUser() {
        return proOnlineData == null ? false : proOnlineData.isUseOnlineProData();
    }

    public static void initProFlags() {
    }

    public static boolean isFeatureDisabled() {
        return false;
    }

    public static boolean isAndroid13OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    /**
     * UPSIDE_DOWN_CAKE is API 34; TIRAMISU (previous method) is API 33.
     */
    public static boolean isAndroid14OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE;
    }

    /**
     * Checks for an asset by trying to open it. Any exception from open, such as a missing file,
     * yields false.
     */
    public static boolean isAssetExists(Context context, String filePath) {
        AssetManager am = context.getAssets();
        try {
            am.open(filePath);
            return true;
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * Lets one call through per window. The first call takes the flag and returns true; later
     * calls return false until the posted reset runs after timeoutMillis. Example with 800 ms:
     * calls at 0, 300 and 900 ms return true, false and true. new Handler() binds to the calling
     * thread's Looper, so call this from the main thread or another looper thread.
     */
    public static boolean throttleClick(long timeoutMillis) {
        if (throttleReady) {
            throttleReady = false;
            (new Handler()).postDelayed(new Runnable() {
                public final void run() {
                    throttleReady = true;
                }
            }, timeoutMillis);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Behaves like throttleClick(500) and uses the same flag, so a lock taken here also blocks
     * throttleClick callers, and the reverse.
     */
    public static boolean throttleClick500() {
        if (throttleReady) {
            throttleReady = false;
            (new Handler()).postDelayed(new Runnable() {
                public final void run() {
                    throttleReady = true;
                }
            }, 500L);
            return true;
        } else {
            return false;
        }
    }

    /**
     * The same string is used for the preference file and the key, with a default of false until
     * markAiCutTryClicked stores true. If the read throws, the method answers true, so a failed
     * read counts as clicked.
     */
    public static boolean isAiCutTryIconClicked(Context context) {
        boolean flag = false;
        String prefName = "key_clicked_ai_cut_try_icon";
        try {
            Boolean value = PrefsUtils.get(context, prefName, "key_clicked_ai_cut_try_icon", flag);
            return value;
        } catch (Exception throwable) {
            throwable.printStackTrace();
            return true;
        }
    }

    /**
     * True for null, finishing or destroyed activities. Check it before touching views from
     * callbacks that can outlive the screen.
     */
    public static boolean isActivityInvalid(Activity paramActivity) {
        return paramActivity == null || paramActivity.isFinishing() || paramActivity.isDestroyed();
    }

    /**
     * Both conditions must hold: API 29 or later, and total RAM above 3 GiB. totalMem is in bytes
     * and is divided by 2^30 (1.07374182E9). For example, 4,294,967,296 bytes gives 4.0, which is
     * above 3, so the result is true; exactly 3 GiB is not above 3, so the result is false. A
     * missing ActivityManager gives false.
     */
    public static boolean isHighMemoryDevice(Context context) {
        boolean isQOrLater;
        if (Build.VERSION.SDK_INT >= 29) {
            isQOrLater = true;
        } else {
            isQOrLater = false;
        }

        float totalMemGb = 0.0F;
        // "activity" is the value of Context.ACTIVITY_SERVICE.
        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        boolean hasEnoughMemory;
        if (activityManager != null) {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            totalMemGb = 1.0F * (float) memoryInfo.totalMem / 1.07374182E9F;
            Logger.log("totalMemGB = " + totalMemGb);
            if (totalMemGb > 3.0F) {
                hasEnoughMemory = true;
            } else {
                hasEnoughMemory = false;
            }
        } else {
            hasEnoughMemory = false;
        }

        return isQOrLater && hasEnoughMemory;
    }

    /** Width in px of the screen edges that gesture navigation keeps for itself. */
    /** The long picture handed to the share screen, and whether its save has finished. */
    public static Bitmap shareBitmap;
    public static boolean saveFinished;

    /**
     * 20 dp converted with the system display density, computed once at class load. For example,
     * density 2.75 gives 55 px.
     */
    public static float gestureEdgeWidth = 20 * Resources.getSystem().getDisplayMetrics().density;

    /**
     * Returns false below API 29 without reading settings. The one-argument getInt throws when
     * navigation_mode is absent, and the catch turns that into false. appContext must already be
     * set.
     */
    public static boolean isGestureNavigation() {
        if (Build.VERSION.SDK_INT < 29) {
            return false;
        }
        try {
            int result = Settings.Secure.getInt(appContext.getContentResolver(),
                    "navigation_mode");
            Logger.log(result);
            return result == 2; // 2 表示手势导航
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            return false; // 默认三大金刚键
        }
    }

    public static boolean isSlowCpu() {
        // The stored figure defaults to -1 when nothing has been written. On API 28 and later,
        // that -1 counts as slow whenever CpuInfo.lowSpeedThreshold is -1 or higher.
        long numCores = (long) PrefsUtils.get(appContext, "cpuspeed2", "cpuspeed2", -1L);

        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && numCores <= CpuInfo.lowSpeedThreshold);
    }

    /**
     * Returns false when the data is unloaded or when appNameCurrent differs from fotoCollageName;
     * only for that one app does the server flag decide. appNameCurrent must be non-null because
     * equals is called on it.
     */
    public static boolean isProUserForSource() {
        if (proOnlineData == null) {
            return false;
        } else {
            String appType = AppConfig.appNameCurrent;
            String fotoCollageName = AppConfig.fotoCollageName;
            if (!appType.equals(fotoCollageName)) {
                return false;
            } else {
                return proOnlineData != null ? proOnlineData.isUseOnlineProData() : false;
            }
        }
    }

    public static boolean isImported() {
        return false;
    }

    public static boolean isSmallScreen() {
        // For example, a screen 720 px wide counts as small, and one 1080 px wide does not.
        return ScreenUtil.getScreenWidth(appContext) <= 720;
    }

    /**
     * realDrawHeight must already be measured; while it is still 0, this returns true.
     */
    public static boolean isShortDrawHeight() {
        Logger.log("baseutil.realDrawheight =" + AppConfig.realDrawHeight);
        return AppConfig.realDrawHeight <= 1280;
    }

    /**
     * Reads the same preference as isSlowCpu and treats its -1 default as a first run, so whatever
     * stores that value ends new-user status.
     */
    public static boolean isNewUser() {
        long numCores = (long) PrefsUtils.get(appContext, "cpuspeed2", "cpuspeed2", -1L);

        Logger.log("isNewUser  = " + numCores);
        return numCores == -1;
    }

    /**
     * Adds one trailing space and places the icon span over that single character. For example,
     * "Pro" becomes "Pro " with the icon at index 3, so the visible text itself is not replaced.
     */
    public static void appendIconToText(TextView textView, Drawable icon) {
        String originalText = textView.getText().toString() + " ";

        SpannableString spannableString = new SpannableString(originalText);

        applyIconSpan(textView, spannableString, spannableString.length() - 1, spannableString.length(), icon);
    }

    /**
     * The drawable needs bounds before wrapping because ImageSpan draws it at those bounds; here
     * they are 14 × 14 dp. ALIGN_BOTTOM lines the icon up with the text's bottom.
     * LinkMovementMethod lets clickable spans in the text receive taps.
     */
    private static void applyIconSpan(TextView textView, SpannableString spannableString, int start, int end, Drawable icon) {
        icon.setBounds(0, 0, AppConfig.dpToPx(14), AppConfig.dpToPx(14));

        ImageSpan imageSpan = new ImageSpan(icon, ImageSpan.ALIGN_BOTTOM);
        spannableString.setSpan(imageSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannableString);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static boolean isCompactScreen() {
        return !isNonCompactScreen();
    }

    /**
     * Classifies the current pixel width from getScreenWidth(). getDeviceTier and isCompactScreen
     * both build on this answer.
     */
    public static boolean isNonCompactScreen() {
        return WindowSizeUtil.classify(AppConfig.getScreenWidth()) != WindowSizeClass.COMPACT;
    }

    public static void markAiCutTryClicked() {
        PrefsUtils.put(appContext, "key_clicked_ai_cut_try_icon", "key_clicked_ai_cut_try_icon", true);
    }

    /**
     * Both the server's holiday discount flag (checked only for the fotoCollageName app) and
     * cacheHolder must be active.
     */
    public static boolean isHolidayPromoActive() {
        return isHolidayPriceOff() && cacheHolder.isActive();
    }

    /**
     * Same gate as isProUserForSource, but reads the holiday discount flag instead of the pro
     * flag.
     */
    public static boolean isHolidayPriceOff() {
        if (proOnlineData == null) {
            return false;
        } else {
            String appCurrent = AppConfig.appNameCurrent;
            String fotoCollage = AppConfig.fotoCollageName;
            if (!appCurrent.equals(fotoCollage)) {
                return false;
            } else {
                return proOnlineData != null ? proOnlineData.isStartHoildayPriceOff() : false;
            }
        }
    }

    /**
     * Truncates toward zero using the density field. For example, at density 2.625, 14 dp is
     * 36.75, which becomes 36, whereas dp2px rounds the same input to 37. While density is still
     * 0, every result is 0.
     */
    public static int dpToPx(float dp) {
        return (int) (dp * density);
    }

    public static boolean isNotEmptyList(List<?> list) {
        return list != null && list.size() > 0;

    }

    public static int dpToPxWithContext(Context context, float dp) {
        return (int) (dp * density);

    }

    /**
     * Appends lines with no separator, so line breaks are dropped: an asset holding "a" and "b" on
     * two lines yields "ab". On any failure it returns whatever was read before the failure, which
     * may be empty.
     */
    public static String readAssetText(String filename) {
        StringBuilder builder = new StringBuilder();
        try {
            AssetManager assetManager = appContext.getAssets();
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(assetManager.open(filename), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder.toString();
    }

    /**
     * Euclidean distance truncated to an int. From (3,4) to (0,0) the result is 5; from (1,1) to
     * (0,0), 1.414 becomes 1.
     */
    public static int computeDistance(float x, float y, float targetX, float targetY) {
        float dx = x - targetX;
        float dy = y - targetY;
        return (int) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Parses the pattern yyyy-MM-dd HH:mm in the default time zone. When parsing fails, the Date
     * created beforehand is kept, so the result is the current time rather than an error.
     */
    public static long parseDateToMillis(String timeStr) {
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = new Date();
        try {
            date = format.parse(timeStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date.getTime();

    }

    /**
     * Side effect: stores the looked-up code in the static versionCode, which isOldUser then uses
     * to build its key.
     */
    public static int getVersionCode() {
        PackageManager packageManager = appContext.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(appContext.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;

    }

    /**
     * Produces a locale-formatted size string through baseContext, which must be set.
     */
    public static String formatFileSize(long size) {
        return Formatter.formatFileSize(baseContext, size);
    }

    /**
     * Ends every line with a newline, including the last, unlike readAssetText and like
     * readStream. A missing file or a read error is only logged, and the text read so far is
     * returned; a missing file returns an empty string.
     */
    public static String readFileText(String filePath) {
        String text = "";
        try {
            InputStream inputStream = new FileInputStream(filePath);
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader reader = new BufferedReader(inputStreamReader);
            String line;
            while ((line = reader.readLine()) != null) {
                text += line + "\n";
            }
            inputStream.close();
        } catch (FileNotFoundException e) {
            Logger.logWithTag("TestFile", "The File doesn't not exist.");
        } catch (IOException e) {
            Logger.logWithTag("TestFile", e.getMessage());
        }
        return text;
    }

    /**
     * The Type form keeps generic element types, for example a Gson TypeToken for a list type. The
     * caller casts the returned Object.
     */
    public static Object fromJson2(String json, Type type) {
        Gson gson = new Gson();
        return gson.fromJson(json, type);
    }

    /**
     * readStream closes the resource stream once reading succeeds.
     */
    public static String readRawResource(Context context, int resourceId) {
        return readStream(context.getResources().openRawResource(resourceId));

    }

    /**
     * Lazy creation with no locking, so two threads calling at the same moment could each create a
     * helper.
     */
    public static StorageHelper getStorageHelper() {
        if (storageHelper == null) {
            storageHelper = new StorageHelper();
        }
        return storageHelper;
    }

    /**
     * Writes into the analytics store named by eventStoreName, which must be assigned first.
     */
    public static void saveStringPref(String key, String value) {
        Analytics.putString(Analytics.getStore(eventStoreName), key, value);
    }

    /**
     * millis is the later instant. The gap is split into hours, minutes and seconds, each passed
     * through DateBean.completion and joined with colons. For example, a gap of 3,723,000 ms gives
     * 1, 2 and 3. Hours do not wrap at 24, and a negative gap makes every part negative.
     */
    public static String formatDuration(long millis, long now) {
        long interval = millis - now;

        long hours = interval / (60 * 60 * 1000);

        interval = interval % (60 * 60 * 1000);
        long minutes = interval / (60 * 1000);

        interval = interval % (60 * 1000);
        long seconds = interval / 1000;

        String hoursNum = DateBean.completion(hours);
        String minutesNum = DateBean.completion(minutes);
        String secondsNum = DateBean.completion(seconds);

        String diffStr = hoursNum + ":" + minutesNum + ":" + secondsNum;

        return diffStr;

    }

    /**
     * The class is resolved by name through reflection, so the target can live in a module this
     * class does not reference at compile time. ClassNotFoundException is printed rather than
     * rethrown.
     */
    public static void startActivityByName(Context context, String clazzName) {
        Intent intent = new Intent();
        try {
            Class<?> clazz = Class.forName(clazzName);
            intent.setClass(context, clazz);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        context.startActivity(intent);
    }

    public static File getFilesDirectory() {
        return appContext.getFilesDir();

    }

    /**
     * Installs the grid manager only when the view has none yet. The SpacingDecoration is added
     * only for nonzero spacing and only when no decoration exists, so a repeated call does not
     * stack spacing.
     */
    public static GridLayoutManager setupGridLayout(RecyclerView view, int column, int spacingDp) {

        GridLayoutManager gridLayoutManager = new GridLayoutManager(appContext, column);

        if (view.getLayoutManager() == null) {
            view.setLayoutManager(new GridLayoutManager(appContext, column));
            if (spacingDp != 0 && view.getItemDecorationCount() == 0) {
                view.addItemDecoration(new SpacingDecoration(column, dpToPx(spacingDp), false));
            } else {
                Logger.log("333333333333");
            }

        } else {
            Logger.log("2222222222222");
        }
        return gridLayoutManager;

    }

    /**
     * Cached under the absolute path. When createFromFile throws for an unreadable file, nothing
     * is cached and the exception reaches the caller.
     */
    public static Typeface loadTypefaceFile(File file) {
        String path = file.getAbsolutePath();
        Typeface typeface = (Typeface) typefaceCache.get(path);
        if (typeface == null) {
            typeface = Typeface.createFromFile(file);
            typefaceCache.put(path, typeface);
        }
        return typeface;
    }

    /**
     * Cached under the path string exactly as given, so the same file reached through a
     * differently written path is loaded again.
     */
    public static Typeface loadTypefaceFromPath(String path) {
        Typeface typeface = (Typeface) typefaceCache.get(path);
        if (typeface == null) {
            typeface = Typeface.createFromFile(path);
            typefaceCache.put(path, typeface);
        }
        return typeface;
    }

    /**
     * Lookup order: the cache under the bare name; then the asset of that name; then the fonts
     * folder in the app's files (GpuCoreStrings.fontPathPart); then ".outFont" under FileUtil's
     * directory. Asset hits are cached under the bare name, so the first check finds them next
     * time. File hits are cached under their full path instead, so later calls repeat the failing
     * asset attempt before finding them. Returns null when a file step throws.
     */
    public static Typeface loadTypefaceCached(String fileName) {
        Typeface typeface = (Typeface) typefaceCache.get(fileName);
        if (typeface != null) {
            return typeface;
        }

        //assets下
        try {
            return loadTypefaceFromAsset(fileName);
        } catch (Exception e) {
            //inner assets下
            try {
                // A missing file here is skipped without an exception, leaving typeface null so
                // that the ".outFont" step runs.
                File file = new File(appContext.getFilesDir() + GpuCoreStrings.fontPathPart + fileName);
                if (file.exists()) {
                    typeface = loadTypefaceFile(file);
                }
            } catch (Exception e1) {
                return null;
            }
            //out assets下
            try {
                if (typeface == null) {
                    File file = new File(FileUtil.getDir("").getPath() + "/.outFont/" + fileName);
                    typeface = loadTypefaceFile(file);
                }
                return typeface;
            } catch (Exception e1) {
                return null;
            }
        }
    }

    public static GradientDrawable createGradient(String colors, int radiusDp, String strokeColor) {
        // The three-argument form always draws the gradient from top-left to bottom-right.
        return createGradient(colors, radiusDp, strokeColor, GradientDrawable.Orientation.TL_BR);
    }

    /**
     * A marquee scrolls only while the view is selected or focused, which is why focus is enabled
     * and requested here. A repeat limit of -1 repeats without end, and single-line mode stops the
     * text from wrapping instead of scrolling.
     */
    public static void enableMarquee(TextView textView) {
        textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        textView.setHorizontallyScrolling(true);
        textView.setMarqueeRepeatLimit(-1);
        textView.setFocusable(true);
        textView.setSingleLine(true);
        textView.setFocusableInTouchMode(true);
        textView.requestFocus();
    }

    // colors: two "#" colors separated by a comma, or a single color used for both ends
    public static GradientDrawable createGradient(String colors, int radiusDp, String strokeColor,
                                                  GradientDrawable.Orientation orientation) {
        // "#FF0000,#0000FF" yields red to blue. "#FF0000" is doubled into "#FF0000,#FF0000", a
        // flat fill. An empty or null string yields null. The '#' check runs after doubling, and
        // only the first two parts are used, so a third color is ignored. Color.parseColor throws
        // IllegalArgumentException for a malformed color, and that is not caught here.
        if (TextUtils.isEmpty(colors)) {
            Logger.log("\u989c\u8272\u4e0d\u80fd\u4e3a\u7a7a");
            return null;
        }
        if (!colors.contains(",")) {
            Logger.log("\u989c\u8272\u5fc5\u987b\u662f\u9017\u53f7\u5206\u5272 " + colors);
            colors = colors + "," + colors;
        }
        if (!colors.contains("#")) {
            Logger.log("\u989c\u8272\u5fc5\u987b\u662f#\u53f7\u5f00\u5934\u7684\u8272\u503c " + colors);
            return null;
        }
        String[] parts = colors.split(",");
        GradientDrawable drawable = new GradientDrawable(orientation,
                new int[]{Color.parseColor(parts[0]), Color.parseColor(parts[1])});
        drawable.setShape(GradientDrawable.RECTANGLE);
        // The radius argument is in dp and is converted here. The border is a fixed 1 dp wide and
        // is drawn only when strokeColor is non-empty.
        drawable.setCornerRadius(dpToPx(radiusDp));
        if (!TextUtils.isEmpty(strokeColor)) {
            drawable.setStroke(dpToPx(1.0F), Color.parseColor(strokeColor));
        }
        return drawable;
    }

    public static void setupLinearLayout(RecyclerView view, boolean horizontal, boolean addDecoration) {
        // 0 and 1 are LinearLayoutManager's HORIZONTAL and VERTICAL, and the layout is not
        // reversed. Unlike setupGridLayout, this replaces any existing manager, and with
        // addDecoration true it adds another spacing decoration on every call.
        view.setLayoutManager(new RecLinearLayoutManager(appContext, !horizontal ? 1 : 0, false));
        if (addDecoration) {
            view.addItemDecoration(new LinearSpacingDecoration());
        }
    }

    public static int getMaxImageSize() {
        return maxImageSize;
    }

    /**
     * On API 26 and later the resource is decoded directly; below that, 2 is passed to
     * decodeResourceSampled. A null result from either path falls back to the direct decode.
     */
    public static Bitmap loadBitmapCompat(Context context, int resourceId) {
        Bitmap bitmap = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            bitmap = BitmapLoader2.decodeResource(context.getResources(), resourceId);
        } else {
            bitmap = BitmapLoader2.decodeResourceSampled(context
                    .getResources(), resourceId, 2);
        }
        if (bitmap == null) {
            bitmap = BitmapLoader2.decodeResource(context.getResources(),
                    resourceId);
        }
        return bitmap;

    }

    /**
     * The context is cast to Activity inside the try, but only ClassNotFoundException is caught,
     * so a non-Activity context throws ClassCastException to the caller. The extras "isFinish"
     * (true) and "status" go to the shop screen.
     */
    public static void openShopActivity(Context context, int status) {
        Intent intent = null;
        try {
            Class<?> clazz = Class.forName("mobi.alriro.common.shop.ShopActivity");
            intent = new Intent(context, clazz);
            intent.putExtra("isFinish", true);
            intent.putExtra("status", status);
            ((Activity) context).startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * For each of the ten particle drawables, three emitters start, 30 in all. They fire 4000 ms
     * particles from width+100 at a third of the height (angles 190–260), from x -100 at the same
     * height (280–350), and from the horizontal centre 500 px above the top (45–135). Each emitter
     * draws its own random start rotation from 0 to 359.
     */
    public static void showFloatingEffects(Activity activity) {
        int[] bitmapRes = {
                ColorRes.particle1, ColorRes.particle3, ColorRes.particle4, ColorRes.particle5,
                ColorRes.particle6, ColorRes.particle7, ColorRes.particle8, ColorRes.particle9,
                ColorRes.particle10, ColorRes.particle2};
        int width = ScreenUtil.getScreenWidth(activity);
        int height = ScreenUtil.getScreenHeight(activity);
        for (int i = 0; i < 10; i++) {
            int bit = bitmapRes[i];

            ParticleEmitter en = new ParticleEmitter(activity, 5, bit, 4000L).setSpeedRange(
                    0.12f, 0.4f, 190, 260)
                    .setInitialRotation(new Random().nextInt(360))
                    .setAcceleration(0.0003f, 90);
            en.emit(width + 100, height / 3, 10, 4000);

            en = new ParticleEmitter(activity, 5, bit, 4000L).setSpeedRange(0.12f, 0.4f, 280, 350)
                    .setInitialRotation(new Random().nextInt(360))
                    .setAcceleration(0.0003f, 90);
            en.emit(-100, height / 3, 10, 4000);

            en = new ParticleEmitter(activity, 5, bit, 4000L).setSpeedRange(0.12f, 0.4f, 45, 135)
                    .setInitialRotation(new Random().nextInt(360)).setAcceleration(0.0003f, 90);
            en.emit(width / 2, -500, 10, 4000);

        }
    }

    /**
     * Appends a newline after every line. The stream and the reader are closed only when reading
     * finishes without an IOException.
     */
    public static String readStream(InputStream inputStream) {
        StringBuilder builder = new StringBuilder();
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        BufferedReader reader = new BufferedReader(inputStreamReader);
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
                builder.append('\n');
            }
            if (inputStream != null) {
                inputStream.close();
            }
            inputStreamReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return builder.toString();
    }

    public static String readRawResourceDefault(int rawId) {
        // Needs appContext to be set, unlike readRawResource, which takes an explicit context.
        return readRawResource(appContext, rawId);
    }

    /**
     * Maps appNameCurrent to that app's home activity class. An unmatched name starts nothing, and
     * a null appNameCurrent throws NullPointerException.
     */
    public static void openHomeActivity(Context context) {
        if (appNameCurrent.equals(collageMakerName)) {
            AppConfig.startActivityByName(context,
                    "xyz.youworkshop.collagemaker." + "CollageHomeActivity");
        } else if (appNameCurrent.equals(photoEditorName)) {
            AppConfig.startActivityByName(context,
                    "piccollage.collagemaker.photoeditor.activity." + "EditHomeActivity");
        } else if (appNameCurrent.equals(fotoCollageName)) {
            AppConfig.startActivityByName(context,
                    "mobi.alriro.fotocollage" + ".HomeActivity_V2");
        } else if (appNameCurrent.equals(inSquareName)) {
            AppConfig.startActivityByName(context,
                    "mobi.alriro.quicksquarenew" + ".InsquareActivity");
        } else if (appNameCurrent.equals(squareQuickName)) {
            AppConfig.startActivityByName(context,
                    "nocrop.photoeditor.squarequick" + ".LiteHomeActivity");
        } else if (appNameCurrent.equals(collagePlayName)) {
            AppConfig.startActivityByName(context,
                    "photoeditor.collagemaker.collage.photocollage" + ".HomeActivity");
        } else if (appNameCurrent.equals(xCollageName)) {
            AppConfig.startActivityByName(context,
                    "photoeditor.collagemaker.xcollage" + ".HomeActivityXCollage");
        }
    }

    /**
     * Opens the named screen for result with requestCodeB. A missing class is only printed, and
     * nothing opens.
     */
    public static void startActivityForResultByName(Activity context, String clazzName) {
        try {

            Class<?> clazz = Class.forName(clazzName);
            context.startActivityForResult(new Intent(context, clazz), requestCodeB);
            Logger.log("7777777");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static boolean isOldUser() {
        // The key includes the version code (for example, "isOldUser452"), so each new version
        // reads the default true until false is stored under its own key. Calling getVersionCode
        // here also refreshes the static versionCode.
        boolean value = SettingsStore.getInstance().getBoolean("isOldUser" + getVersionCode(), true);

        return value;
    }

    public static void startActivityWithContent(Activity context, String clazzName, String content) {
        try {

            Class<?> clazz = Class.forName(clazzName);
            Intent intent = new Intent(context, clazz);
            // Passes the string under the "content" extra and uses requestCodeB, the same code as
            // startActivityForResultByName.
            intent.putExtra("content", content);
            context.startActivityForResult(intent, requestCodeB);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 5 when the screen width is not classified compact, otherwise 4.
     */
    public static int getDeviceTier() {
        if (isNonCompactScreen()) {
            return 5;
        }

        return 4;
    }

    /**
     * Does nothing for users ProChecker reports as pro. Otherwise it logs an event named
     * appNameCurrent + "_Audiences_OpenBuy_Low" with the value true, then opens the per-app
     * purchase page.
     */
    public static void openProPage(Activity mNowActivity) {
        if (ProChecker.isPro(mNowActivity)) {
            return;
        }
        Logger.log("startProTypeName  = " + proTypeName);
        Analytics.logEvent(appNameCurrent + "_" + "Audiences_OpenBuy_Low", true);

        openProActivity(mNowActivity);
    }

    /**
     * Angle of the vector (coords[0], coords[1]) in degrees; atan2 takes y first, and 57.2957… is
     * 180/π. For example, (0,1) gives 90 and (-1,0) gives 180. Results run from -180 to 180.
     */
    public static float computeAngle(float[] coords) {
        double radian = Math.atan2(coords[1], coords[0]);
        return (float) (radian * 57.29577951308232);
    }

    /**
     * Each app opens its purchase screen for result with requestCodeB. Only the collagePlayName
     * branch applies its own enter and exit pair and returns early. Every other path, including an
     * unmatched name, applies buyEnter with no exit animation. Exceptions are printed, not
     * rethrown.
     */
    public static void openProActivity(Activity mNowActivity) {
        try {
            if (appNameCurrent.equals(fotoCollageName)) {
                initProFlags();
                startActivityForResultByName(mNowActivity, "mobi.alriro.fotocollage.FotoCollageProActivity");
            } else if (appNameCurrent.equals(collageMakerName)) {
                startActivityForResultByName(mNowActivity, "com.example.module_sub.pro.BuyProTestBActivity");
            } else if (appNameCurrent.equals(inSquareName)) {
                startActivityForResultByName(mNowActivity, "com.example.module_sub.pro.BuyProTestBActivity");

            } else if (appNameCurrent.equals(photoEditorName)) {
                startActivityForResultByName(mNowActivity, "com.example.module_sub.pro.BuyProTestBActivity");
            } else if (appNameCurrent.equals(squareQuickName)) {
                startActivityForResultByName(mNowActivity, "nocrop.photoeditor.squarequick.BuyProLiteActivity");
            } else if (appNameCurrent.equals(collagePlayName)) {
                startActivityForResultByName(mNowActivity, "photoeditor.collagemaker.collage.photocollage.ProActivity");
                mNowActivity.overridePendingTransition(AnimRes.proEnter, AnimRes.proExit);
                return;
            } else if (appNameCurrent.equals(xCollageName)){
                initProFlags();
                startActivityForResultByName(mNowActivity, "com.example.module_sub.pro.BuyProTestBActivity");
            }
            mNowActivity.overridePendingTransition(AnimRes.buyEnter, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For example, with realDrawHeight 2000 and ratio 0.25, the result is 500; fractions are
     * truncated.
     */
    public static int scaleByDrawHeight(float ratio) {
        return (int) (AppConfig.realDrawHeight * ratio);
    }

    /**
     * A generic ACTION_SEND with type application/octet-stream, so the system offers any app that
     * accepts it. The recipient, subject and crash log name follow appNameCurrent. A title of
     * "get_featured" replaces the subject with the app part plus a localized string and attaches
     * no log. Any other non-empty title is inserted after "Feedback", so "bug" gives "Feedback bug
     * to …".
     */
    public static void sendEmailFallback(Activity activity, String content, String title) {
        try {

            // 设置 Intent 来打开邮箱客户端
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("application/octet-stream"); // 设置邮件类型
            String[] targetEmail = null;
            if (appNameCurrent.equals(squareQuickName)) {
                String mEmail = "support.one@mail.example";
                targetEmail = new String[]{mEmail};
            } else if (appNameCurrent.equals(collageMakerName)) {
                String mEmail = "support.two@mail.example";
                targetEmail = new String[]{mEmail};
            } else if (appNameCurrent.equals(collagePlayName)) {
                String mEmail = "support.three@mail.example";
                targetEmail = new String[]{mEmail};
            } else if (appNameCurrent.equals(xCollageName)) {
                String mEmail = "support.four@mail.example";
                targetEmail = new String[]{mEmail};
            } else {
                String mEmail = "support.five@mail.example";
                targetEmail = new String[]{mEmail};
            }

            String[] ccEmail = new String[0]; // 抄送人
            intent.putExtra(Intent.EXTRA_EMAIL, targetEmail); // 收件人
            intent.putExtra(Intent.EXTRA_CC, ccEmail); // 抄送

            String fileName = "crash_default.log";

            intent.putExtra(Intent.EXTRA_EMAIL, targetEmail); // 收件人

            String mTitle = "";
            if (appNameCurrent.equals(collageMakerName)) {
                mTitle = "Feedback to CollageMaker " + proTypeTitle;
                fileName = "crash_yc.log";
            } else if (appNameCurrent.equals(fotoCollageName)) {
                mTitle = "Feedback to FotoCollage " + proTypeTitle;
                fileName = "crash.log";
            } else if (appNameCurrent.equals(inSquareName)) {
                mTitle = "Feedback to InSquare " + proTypeTitle;
                fileName = "crash_in.log";
            } else if (appNameCurrent.equals(photoEditorName)) {
                mTitle = "Feedback to PhotoEditor " + proTypeTitle;
                fileName = "crash_pe.log";
            } else if (appNameCurrent.equals(squareQuickName)) {
                mTitle = NoDnjKDI.UdJO + proTypeTitle;
                fileName = "crash_sql.log";
            } else if (appNameCurrent.equals(collagePlayName)) {
                mTitle = "Feedback to PhotoCollage " + proTypeTitle;
                fileName = "crash_cp.log";
            } else if (appNameCurrent.equals(xCollageName)) {
                mTitle = "Feedback to XCollage " + proTypeTitle;
                fileName = "crash_xc.log";
            }
            if (!TextUtils.isEmpty(title)) {

                if ("get_featured".equals(title)) {
                    mTitle = mTitle.replace("Feedback to", "") + " - " + appContext.getString(StringRes.getFeatured);
                } else {
                    mTitle = mTitle.replace("Feedback", "Feedback " + title);
                }
            }

            intent.putExtra(Intent.EXTRA_SUBJECT, mTitle); // 邮件主题
            if (!TextUtils.isEmpty(content)) {
                intent.putExtra(Intent.EXTRA_TEXT, content); // 邮件正文
            } else {
                intent.putExtra(Intent.EXTRA_TEXT, "feedback and suggestion");
            }

            if (!"get_featured".equals(title)) {
                // The log folder is FileUtil's directory, plus StorageHelper.getLogFolderName(),
                // plus ".log/". FileProvider uses the package name as its authority and throws
                // when the file lies outside the provider's configured paths. The catch below then
                // ends the method without opening mail.
                File dir = new File(FileUtil.getDir("").getAbsolutePath() + StorageHelper.getLogFolderName() + ".log/");
                File file1 = new File(dir, fileName);
                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, activity.getPackageName(), file1));
            }
            //获取邮件客户端
            Intent.createChooser(intent, "Choose Email Client");

            activity.startActivity(intent);
            // Flushes the logger only after the mail screen has been started.
            Logger.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses baseContext's assets. createFromAsset throws for a missing asset, and
     * loadTypefaceCached relies on that throw to move on to its file lookups.
     */
    public static Typeface loadTypefaceFromAsset(String path) {
        Typeface typeface = (Typeface) typefaceCache.get(path);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(baseContext.getAssets(), path);
            typefaceCache.put(path, typeface);
        }
        return typeface;
    }

    /**
     * Screen width minus the gaps between columns and the total padding (both sides together),
     * divided evenly. For example, with width 1080, density 3, 3 columns, 8 dp gaps and 16 dp
     * padding: (1080 − 2 × 24 − 48) / 3 = 328.
     */
    public static int computeItemWidth(int column, int horizontalDp, int paddingDp) {
        return (getScreenWidth() - (column - 1) * dpToPx(horizontalDp) - dpToPx(paddingDp)) / column;

    }

    /**
     * Replaces any existing content, using the platform default charset. The parent folder must
     * already exist, or createNewFile throws and the error is only logged.
     */
    public static void writeStringToFile(String filePath, String text) {
        try {
            File file = new File(filePath);
            file.createNewFile();
            FileOutputStream out = new FileOutputStream(file);
            out.write(text.getBytes());
            out.close();
        } catch (Exception e) {
            Logger.log("11  " + e.getMessage());
            e.printStackTrace();
        }

    }

    //最大分辨率
    public static int getMaxOutputSize() {
        // Reads the stored output size, defaulting to maxWidthHigh (2160). The cap to 2160 applies
        // only when isSlowCpu() and isImported() are both false; when isSlowCpu() is true, a
        // stored 4096 is returned unchanged.
        int maxOutputSize = ExportSettings.getInt(appContext, ExportSettings.Key.OUTSIZE_INT, maxWidthHigh);
        if (!isSlowCpu() && !isImported()) {
            if (maxOutputSize > maxWidthHigh) {
                maxOutputSize = maxWidthHigh;
            }
        }

        return maxOutputSize;
    }

    public static void vibrateDefault() {
        // A 30 ms vibration through vibrate2.
        vibrate2(30);

    }

    //可用内存获取
    public static String getAvailableMemory() {
        // Reports the system's currently available RAM, not this process's share, formatted
        // through baseContext.
        ActivityManager am = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return formatFileSize(mi.availMem);// 将获取的内存大小规格化
    }

    // MemTotal from /proc/meminfo (kB), rounded up to whole GB and cached
    public static double getTotalMemoryGb() {
        if (cachedMemoryGb == -1.0D) {
            String memTotal = null;

            try {
                BufferedReader bufferedReader = new BufferedReader(new FileReader("/proc/meminfo"), 8192);
                // Only the first line is used. Split on whitespace, "MemTotal:   5800000 kB" gives
                // field 1 = 5800000 kB; divided by 1,048,576 that is about 5.53, which rounds up
                // to 6.0. Any failure caches 0, so the file is not read again.
                String line = bufferedReader.readLine();
                String[] array = line.split("\\s+");
                memTotal = array[1];
                bufferedReader.close();
            } catch (Exception e) {

                e.printStackTrace();
            }
            if (memTotal != null) {
                cachedMemoryGb =
                        Math.ceil((new Float(Float.valueOf(memTotal).floatValue() / 1048576.0F)).doubleValue());
            } else {
                cachedMemoryGb = 0.0D;
            }
        }
        return cachedMemoryGb;
    }

    /**
     * Uses the single-argument vibrate, which needs the VIBRATE permission. Exceptions, such as a
     * missing service or a SecurityException, are only printed.
     */
    public static void vibrate2(int durationMs) {

        try {
            // 获取系统震动服务
            Vibrator vib = (Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE);

            // 震动毫秒数
            vib.vibrate(durationMs);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static int getScreenHeight() {
        // Read from appContext's resources, so the values follow the current orientation.
        DisplayMetrics dm = appContext.getResources().getDisplayMetrics();
        int H = dm.heightPixels;
        return H;
    }

    public static int getScreenWidth() {
        DisplayMetrics dm = appContext.getResources().getDisplayMetrics();
        int W = dm.widthPixels;
        return W;
    }

    /**
     * An empty title keeps the default subject and attaches the crash log.
     */
    public static void sendFeedbackEmail(Activity activity, String content) {
        sendFeedbackEmailWithTitle(activity, content, "");
    }

    /**
     * Lists the handlers of a text/html ACTION_SEND and aims the intent straight at an activity of
     * the package in targetPackageName. When none is found, it hands over to sendEmailFallback.
     * The handler list depends on which packages this app is allowed to see.
     */
    public static void sendFeedbackEmailWithTitle(Activity activity, String content, String s) {
        String targetPackageName = "com.google.android.gm";
        // 使用 PackageManager 获取指定包名的应用信息
        PackageManager packageManager = activity.getPackageManager();
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("text/html");
        String className = null;
        List<ResolveInfo> resInfo = packageManager.queryIntentActivities(emailIntent, 0);
        // Stops at the first matching handler with a non-empty class name. Otherwise it keeps the
        // last match seen.
        for (int i = 0; i < resInfo.size(); i++) {
            ResolveInfo ri = resInfo.get(i);
            String packageName = ri.activityInfo.packageName;
            if (packageName.equals(targetPackageName)) {
                className = ri.activityInfo.name;
                if (className != null && !className.isEmpty()) {
                    break;
                }
            }
        }

        if (className == null) {
            sendEmailFallback(activity, content, s);
            // 如果未找到指定的包名，可以执行备用逻辑或显示提示信息给用户
        } else {
            // 设置标准邮件应用的类名
            emailIntent.setClassName(targetPackageName, className);
            String[] targetEmail = null;
            if (appNameCurrent.equals(squareQuickName)) {
                String mEmail = "support.one@mail.example";
                targetEmail = new String[]{mEmail};
            } else if (appNameCurrent.equals(collageMakerName)) {
                String mEmail = "support.two@mail.example";
                targetEmail = new String[]{mEmail};
            } else if (appNameCurrent.equals(collagePlayName)) {
                String mEmail = "support.three@mail.example";
                targetEmail = new String[]{mEmail};

            } else if (appNameCurrent.equals(xCollageName)) {
                String mEmail = "support.four@mail.example";
                targetEmail = new String[]{mEmail};
            } else {
                String mEmail = "support.five@mail.example";
                targetEmail = new String[]{mEmail};
            }
            emailIntent.putExtra(Intent.EXTRA_EMAIL, targetEmail); // 收件人
            String fileName = "crash_default.log";

            String title = "";
            if (appNameCurrent.equals(collageMakerName)) {
                title = "Feedback to CollageMaker " + proTypeTitle;
                fileName = "crash_yc.log";
            } else if (appNameCurrent.equals(fotoCollageName)) {
                title = "Feedback to FotoCollage " + proTypeTitle;
                fileName = "crash.log";
            } else if (appNameCurrent.equals(inSquareName)) {
                title = "Feedback to InSquare " + proTypeTitle;
                fileName = "crash_in.log";
            } else if (appNameCurrent.equals(photoEditorName)) {
                title = "Feedback to PhotoEditor " + proTypeTitle;
                fileName = "crash_pe.log";
            } else if (appNameCurrent.equals(squareQuickName)) {
                title = "Feedback to SquareQuickLite " + proTypeTitle;
                fileName = "crash_sql.log";
            } else if (appNameCurrent.equals(collagePlayName)) {
                title = "Feedback to PhotoCollage " + proTypeTitle;
                fileName = "crash_cp.log";
            } else if (appNameCurrent.equals(xCollageName)) {
                title = "Feedback to XCollage " + proTypeTitle;
                fileName = "crash_xc.log";
            }
            // Same subject rules as sendEmailFallback: "get_featured" swaps in a localized string,
            // and any other text goes right after "Feedback".
            if (!TextUtils.isEmpty(s)) {
                Logger.log("title = " + s);
                if ("get_featured".equals(s)) {
                    title = title.replace("Feedback to", "") + " - " + appContext.getString(StringRes.getFeatured);
                } else {
                    title = title.replace("Feedback", "Feedback " + s);
                }
            }

            emailIntent.putExtra(Intent.EXTRA_SUBJECT, title); // 邮件主题
            if (!TextUtils.isEmpty(content)) {
                emailIntent.putExtra(Intent.EXTRA_TEXT, content); // 邮件正文
            } else {
                emailIntent.putExtra(Intent.EXTRA_TEXT, "feedback and suggestion");
            }

            Logger.log("title = " + s);
            // Unlike sendEmailFallback, nothing here is caught, so a FileProvider path error or a
            // missing activity propagates to the caller.
            if (!"get_featured".equals(s)) {
                File dir = new File(FileUtil.getDir("").getAbsolutePath() + StorageHelper.getLogFolderName() + ".log/");
                File file1 = new File(dir, fileName);
                Logger.log("log = " + file1.getAbsolutePath());
                emailIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, activity.getPackageName(), file1));
            }

            // 可能抛出 ActivityNotFoundException
            activity.startActivity(emailIntent);

        }
    }

    // Settings, language, feedback and save path screens.
    public static Typeface typeface;
    public static Typeface typefaceS;
    public static Typeface typefaceQ;
    public static Typeface pathTypeface;
    public static Typeface defaultTypeface;
    public static boolean immersiveStatusBar;
    public static int navigationBarHeight;
    /** Preferences file and key of the folder that saved pictures go to. */
    public static String prefsName = "config";
    /** Address of the server that takes purchase info from the old settings screen: this machine. */
    public static String purchaseServer = "http://127.0.0.1:8080";
    public static boolean developerMode;
    public static int developerLevel;

    public static void setDeveloperLevel(int level) {
        developerLevel = level;
    }

    /** The picture handed to the adjust filter screen (and back) by the screen that opens it. */
    public static Bitmap editingBitmap;
    /** Typeface of body text on the edit screens. */
    public static Typeface textTypeface;
    /** Request code for the pro page, and the result code it answers with after a purchase. */
    public static int proRequestCode = 1001;
    public static int proResultCode = 1002;
    /** Whether the "unlock pro" row is offered on screens with locked items. */
    public static boolean unlockProEnabled = true;

    public static boolean isUnlockProEnabled() {
        return unlockProEnabled;
    }

    public static int dp2px(float dp) {
        // Rounds to the nearest pixel using the system display density, not the density field. For
        // example, at 2.625, 14 dp gives 36.75 + 0.5, which is 37.
        return (int) (dp * android.content.res.Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /** Whether the quick adjust screen shows its extra tab and the hold-to-compare button. */
    public static boolean showExtraTabs;

    /** Output sizes (longer side in pixels) that the export setting stores under OUTSIZE_INT. */
    public static int outputSize1080 = 1080;
    public static int outputSize1440 = 1440;
    public static int outputSize2160 = 2160;
    /** The OUTSIZE value of a canvas with a size the user typed, and that size (0 when none). */
    public static String customSizeName = "custom";
    /**
     * hasCustomSize is true only when this is above 0.
     */
    public static int customOutputSize;
    /** Folder (under the app's files) that a saved project's pictures are written to. */
    public static String startProTypeNameKey = "project";
    /** Size of the collage area after its margin, and the scale kept when the layout is resized. */
    public static float collageWidth;
    public static float collageHeight;
    public static boolean useLayoutResize;
    public static float layoutScaleX = 1f;
    public static float layoutScaleY = 1f;
    public static boolean isLargeScreen;
    public static boolean isLargeMode;
    /**
     * Copied from maxImageSize at class load; it does not follow later changes to maxImageSize.
     */
    public static int imageSizeLimit = maxImageSize;
    /** The material key of the pro or ad background shown now. */
    public static String selectedProOnly;
    /** Whether the first DIY photo placed gets no frame. */
    public static boolean noBorderFirstDiy;
    /** Smallest decode size of a collage cell's picture. */
    public static int minImageSize = 300;
    /** Width of the screen edges that the system's back gesture takes. */
    public static int edgeGuardWidth = dp2px(24);

    /** The stored output size, 0 while the user has chosen none. */
    public static int getOutputSize() {
        return ConfigReader.getInt(appContext, ConfigReader.Key.OUTSIZE_INT, 0);
    }

    public static boolean hasCustomSize() {
        return customOutputSize > 0;
    }

    /** Whether the system navigates by edge gestures (navigation mode 2). */
    public static boolean isEdgeGestureEnabled() {
        // Unlike isGestureNavigation, this skips the API check and uses getInt with a default, so
        // a missing setting yields 0 (false) instead of an exception. A null appContext also gives
        // false.
        return appContext != null && android.provider.Settings.Secure.getInt(appContext.getContentResolver(), "navigation_mode", 0) == 2;
    }

    /** Whether the background lists take the first version's layout (fixed local entries first). */
    public static boolean flagV0;
    /** Where the AI-cut screen's last save placed the cut-out on its canvas. */
    public static android.graphics.Matrix saveState;
}
