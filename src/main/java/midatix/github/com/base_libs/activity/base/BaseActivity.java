/*
 * Gives every subclassing activity a shared start-up path: onCreate works out which app build runs
 * from the package name, starts ad SDK and material-config setup once per process, applies the
 * saved language, picks notch or fullscreen layout and locks portrait unless translucent. Static
 * lists and maps hold material catalogues shared process-wide. Storage, media and camera
 * permissions pass through custom pre-prompt dialogs or the system prompt, and a grant ends in the
 * open* hook chosen by editType, which subclasses override. A progress dialog counts its
 * percentage up in 16 ms steps, and every resume re-queries purchases.
 */
package midatix.github.com.base_libs.activity.base;

import app.strings.IntentStrings;

import app.res.IdIds;
import app.res.LayoutRes;
import app.res.StringRes;
import app.res.StyleIds;

import app.common.AppConfig;
import app.common.ConfigReader;
import app.common.CpuInfo;
import app.common.FileUtils;
import common.FlagStore;
import app.common.PrefsUtils;
import app.common.StatusBarUtil;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.coreshims.vk.zJQldAS;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.text.TextUtilsCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentTransaction;

import prefs.AppPrefs;

import midatix.github.com.base_libs.ad.AdState;
import midatix.github.com.base_libs.bean.BoardBean;
import midatix.github.com.base_libs.bean.ConfigVersionBean;
import midatix.github.com.base_libs.bean.HomeMoreBean;
import midatix.github.com.base_libs.bean.HomeOnlineBean;
import midatix.github.com.base_libs.bean.LanguageBean;
import midatix.github.com.base_libs.bean.NewBannerBean;
import midatix.github.com.base_libs.bean.ProOnlineBean;
import midatix.github.com.base_libs.bean.ThemeItemBean;
import midatix.github.com.base_libs.bean.TryItBean;
import midatix.github.com.base_libs.view.scrollview.constants.PermissionStrings;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import text.values.StringValues;

import org.greenrobot.eventbus.EventBus;

import analytics.Analytics;
import analytics.AnalyticsDefaults;
import analytics.SessionTracker;
import billing.BillingHelper;
import billing.BillingListener;
import cache.CacheHolder;
import consent.ConsentManager;
import install.AppInstallChecker;
import logging.Logger;
import packages.PackageNames;
import app.permission.PermissionUtils;
import rate.RateCallback;
import rate.RateManager;
import app.remoteconfig.FileUtil;
import app.remoteconfig.MaterialConfigLoader;
import app.remoteconfig.ResourceDownloader;
import dialog.ProcessDialogFragment;
import ads.InitListener;
import ads.InitStatus;
import gdpr.ConsentError;
import pro.ProChecker;
import referrer.ReferrerClient;
import referrer.ReferrerStateListener;
import notch.NotchHelper;
import evaluation.EvaluationView;
import keymanager.KeyManager;
import appinfo.AppInfo;
import com.youplus.library.activity.LibraryActivity;

/**
 * Subclasses plug in by overriding the empty hooks below (open*, takePicture, updateHomeUI,
 * paddingRootView, isNeedGetHole, disableOnKeyDown); the base versions do nothing, so a flow that
 * reaches a hook that was not overridden simply ends there. Instance fields belong to one
 * activity, while the static fields are shared by every activity of the process and survive any
 * one of them being destroyed.
 */
public abstract class BaseActivity extends LibraryActivity {
    /**
     * Guard for ad SDK start-up: initializeMobileAdsSdk flips it with getAndSet, so of the
     * background thread started in onCreate and the consent callback, only the first caller goes
     * on, even when both run at the same moment on different threads.
     */
    public static final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);
    /**
     * Read only in onCreate, to skip the portrait lock; the constructor sets it false, so a
     * subclass must change it before onCreate runs, for example in its own constructor, for it to
     * have any effect.
     */
    protected boolean mIsTranslucentActivity;

    /**
     * Filled by the first onCreate that finds it empty and kept for the life of the process.
     */
    public static Map<String, String> suffixMap = new HashMap<>();
    public static ConfigVersionBean configVersionBeans = new ConfigVersionBean();

    /**
     * The catalogues from here down are static, so every activity shares them and they outlive any
     * single one; the final ones keep a fixed list object whose contents are changed in place, and
     * no method in this class reads or writes any of them.
     */
    public final static List<NewBannerBean> allList = new ArrayList<>();
    public final static List<NewBannerBean> aicutBg = new ArrayList<>();//新的抠图背景
    public final static List<NewBannerBean> stickerList = new ArrayList<>();
    public final static List<NewBannerBean> patternList = new ArrayList<>();
    public final static List<NewBannerBean> fontList = new ArrayList<>();
    /**
     * Unlike the final lists around it, this field and the recommend collections below can be
     * reassigned, so code holding an old reference may see a different list than a later read of
     * the field.
     */
    public static List<NewBannerBean> OutfontBeans = new ArrayList<>();

    public static List<NewBannerBean> recommendSticker = new ArrayList<>();
    public static List<NewBannerBean> recommendBg = new ArrayList<>();
    public static Map<String, NewBannerBean> recommendBgMaps = new HashMap<>();
    public static Map<String, NewBannerBean> recommendStickerMaps = new HashMap<>();
    public static Map<String, String> fontMaps = new HashMap<>();

    public final static List<NewBannerBean> brushStickerList = new ArrayList<>();
    public final static List<NewBannerBean> homeList = new ArrayList<>();

    public final static List<HomeOnlineBean> homeNewList = new ArrayList<>();
    public final static List<HomeOnlineBean> homeActivityList = new ArrayList<>();

    public final static List<HomeOnlineBean> homeCollageMoreList = new ArrayList<>();//有两个列表
    public final static List<HomeMoreBean> homeCollageMoreListNew = new ArrayList<>();
    public final static List<HomeMoreBean> homeCollageLibList = new ArrayList<>();
    public final static List<BoardBean> diyBorderListNew = new ArrayList<>();
    public final static List<NewBannerBean> bgList = new ArrayList<>();
    public final static List<NewBannerBean> frameList = new ArrayList<>();
    public final static List<ThemeItemBean> themeList = new ArrayList<>();
    public final static List<TryItBean> tryItBeans = new ArrayList<>();

    public final static List<TryItBean> tryItHolidayBeans = new ArrayList<>();

    public static Map<String, String> homeMaps = new HashMap<>();
    public static Map<String, LanguageBean> languageMaps = new HashMap<>();
    public static boolean initAdmob = false;
    /**
     * Set right after MaterialConfigLoader.init and InitTask are started in onCreate, so later
     * activities skip both; a plain boolean is enough because onCreate runs on the main thread.
     */
    public static boolean initGoogleServer = false;

    public static boolean OneStartApp = true;

    /**
     * Serves both as the SharedPreferences file name and as the key inside it under which the
     * chosen language token is stored.
     */
    public static String localvalue = "localvalue";
    /**
     * Sentinel token meaning no explicit language was chosen; setlocal then uses the device locale
     * captured in sOriginLocal.
     */
    public static String defaultvalue = "defaultvalue";
    /**
     * The tokens from here to sevalue are the values that get stored, not locale tags: some are a
     * bare language ("ru"), some add a region ("deDE", "ptBR"), and getlocalinfo turns each into a
     * Locale, e.g. "ir" into Persian for Iran and "inID" into the legacy Java code "in" with
     * region ID.
     */
    public static String envalue = "en";
    public static String dkvalue = "da";

    public static String ruvalue = "ru";
    public static String bgvalue = "bg";
    public static String hrvalue = "hr";
    public static String huvalue = "hu";
    public static String invalue = "hi";
    public static String inIDvalue = "inID";
    public static String trvalue = "trTR";
    public static String rsvalue = "sr";
    public static String grvalue = "el";
    public static String devalue = "deDE";
    public static String itvalue = "it";

    public static String skvalue = "sk";
    public static String jpvalue = "jaJP";
    public static String frvalue = "fr";
    public static String thvalue = "th";

    public static String cnvalue = "cn";
    public static String twvalue = "tw";
    public static String rovalue = "ro";
    public static String nlvalue = "nl";
    public static String ptvalue = "ptBR";

    public static String esvalue = "esES";
    public static String arvalue = "ar";
    public static String krvalue = "koKR";
    public static String myvalue = "msMY";

    public static String azvalue = "azAZ";

    public static String czvalue = "csCZ";
    public static String irvalue = "ir";

    public static String plvalue = "pl";
    public static String sevalue = "se";

    /**
     * Current language token; getlocalinfo and setsplocalinfo overwrite it, and onStart replaces
     * the sentinel with the default Locale's language code, so it can also hold a plain code such
     * as "de" that matches none of the tokens above.
     */
    public static String info = defaultvalue;
    /**
     * Cached Locale used by setlocal; setsplocalinfo clears it so the next setlocal derives it
     * again from the stored token.
     */
    public static Locale localeinfo = null;

    private static boolean nowNoNeedQueryBilling = false;
    /**
     * Device locale captured on the first onCreate, before setlocal changes the default Locale and
     * the resources configuration; setlocal falls back to it when the stored token is the
     * sentinel.
     */
    private static Locale sOriginLocal;
    /**
     * Product id lists fetched from ProChecker on the first onResume and then reused by every
     * later resume in the process.
     */
    static ArrayList<String> SubList = null;
    static ArrayList<String> InappList = null;

    /**
     * Created with the no-argument constructor while the activity is being built, so it posts to
     * the main thread's looper; the dialog and progress runnables run there.
     */
    private Handler handler = new Handler();
    /**
     * The single progress dialog of this activity; showProcessDialog creates or replaces it, and
     * the dismiss methods remove it and set the field back to null.
     */
    protected ProcessDialogFragment dlg;
    BillingListener billingListener;
    /**
     * alertDialog is shared by the camera and storage pre-prompts, so showing one replaces the
     * reference to the other; the settings alert has its own field.
     */
    private AlertDialog alertDialog, alertDialogSetting;
    private View alertStorageDialogView, alertCameraDialogView, alertDialogViewSetting;
    /**
     * oldPercnetage is the target percentage and indexPercnetage the one on screen;
     * updateProcessDialog steps the second up toward the first.
     */
    private int oldPercnetage, indexPercnetage;
    /**
     * View that fades as progress rises and is hidden on dismiss; set by the three-argument
     * showProcessDialog.
     */
    private View mask;
    public ReferrerClient referrerClient;
    public int number;
    /**
     * Request code sent with the system prompt on Android 13 and later; onRequestPermissionsResult
     * treats a result with this code and no image access as a denial.
     */
    public static final int EXTERNAL_STORAGE_REQ_CODE = 10;
    /**
     * Sent with the app-details settings screen that showSettingAlert opens.
     */
    public static final int REQUEST_PERMISSION_SETTING = 11;
    public static final int EXTERNAL_CAMERA_REQ_CODE = 12;
    /**
     * The single storage permission used by isPermission and the pre-13 prompts, chosen by SDK
     * level: 34 and up the user-selected media permission, 33 READ_MEDIA_IMAGES, 29 to 32
     * READ_EXTERNAL_STORAGE (the test is greater than P, which is 28), and 28 or lower
     * WRITE_EXTERNAL_STORAGE; a device on API 30 gets READ_EXTERNAL_STORAGE.
     */
    private final String mPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE ?
            Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED : Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES : Build.VERSION.SDK_INT > Build.VERSION_CODES.P ? Manifest.permission.READ_EXTERNAL_STORAGE : Manifest.permission.WRITE_EXTERNAL_STORAGE;
    public static final String MUSIC_PERMISSION = Manifest.permission.READ_MEDIA_AUDIO;


    /**
     * Chooses which open* hook onGetImagePermission runs; callers set it before requesting
     * permission because the grant arrives later through callbacks, and a null value runs no hook
     * at all.
     */
    public EditType editType;

    public enum MaterialType {
        Bg,
        Sticker,
        Font,
        Pattern,
        Frame,
        Filter,
        Ratio,
        Border,
        Layout,
        BrushPattern
    }

    /**
     * Each constant except Camera leads to its own hook in onGetImagePermission; Camera leads to
     * nothing there.
     */
    public enum EditType {
        Collage,
        Diy,
        Onepic,
        Theme,
        Longpic,
        Camera,
        Draft,
        Cutout,
        Magic,
        TryIt,
        TryItTheme,
        FreeStyle,
        Magic_test,
        FotoCollageAiCut,
        Theme_Template_Diy,
        Theme_Template_Diy_No_Pic,
        Theme_Template_Collage,
        OpenTest
    }

    /**
     * Reports the navigation bar height for the layout holding the view with id resId: 0 when
     * isNavigationBarShown finds the bar absent, otherwise the platform dimen
     * navigation_bar_height rather than the inset measured there; a measured inset of 126 px
     * returns the dimen, one of 15 px returns 0.
     */
    public int getNavigationBarHeight(Activity activity, int resId) {
        if (!isNavigationBarShown(activity, resId)) return 0;
        Resources resources = activity.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height",
                "dimen", "android");
        //获取NavigationBar的高度
        int height = resources.getDimensionPixelSize(resourceId);
        Logger.log("height = " + height);
        return height;
    }

    /**
     * Counts the bar as shown when the measured bottom inset is above 20 px: an inset of 0, or no
     * insets yet, gives false, while 126 gives true.
     */
    private boolean isNavigationBarShown(Activity activity, int resId) {
        // The listener runs on later inset passes (the EventBus "refreshNavigation" message); the
        // height is read from the insets the window has now (none before it is attached).
        final AtomicInteger height = new AtomicInteger();
        // Each call replaces the view's previous insets listener, and because the listener returns
        // CONSUMED, children of that view no longer receive the insets.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(resId), (v, insets) -> onApplyWindowInsets(height, v, insets));
        WindowInsetsCompat rootInsets = ViewCompat.getRootWindowInsets(findViewById(resId));
        if (rootInsets != null) height.set(rootInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom);
        Logger.log("height.get()  = " + height.get());
        return height.get() > 20;
    }

    /**
     * Stores the bottom navigation inset into the caller's counter, writes it to the log and posts
     * a map to the default EventBus with type refreshNavigation and the height under
     * NavigationBarHeight, for subscribers to lay out again. CONSUMED is returned even when a step
     * throws, so the insets stop at this view either way.
     */
    private static WindowInsetsCompat onApplyWindowInsets(AtomicInteger atomicInteger, View view, WindowInsetsCompat insets) {
        try {
            // 获取底部导航栏的 insets
            @SuppressLint("InternalInsetResource") Insets navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
            atomicInteger.set(navigationBars.bottom);
            AppConfig.getStorageHelper().writeLog("bottom height " + navigationBars.bottom);

            Map<String, Object> map = new HashMap<>();
            map.put("type", "refreshNavigation");
            map.put("NavigationBarHeight", navigationBars.bottom);
            EventBus.getDefault().post(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return WindowInsetsCompat.CONSUMED;
    }


    public BaseActivity() {
        mIsTranslucentActivity = false;
    }

    public void downBanner() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
            }
        }, 100);
    }

    public String getActivityName() {
        return "";
    }

    /**
     * Notch handling for subclasses whose isNeedGetHole returns true; onCreate handles the others,
     * so each activity goes down one of the two paths. It runs here because the root window
     * insets, and with them the cutout, exist only once the window is attached.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!isNeedGetHole()) {
            return;
        }
        // Reset on each attach so a value from an earlier attach cannot linger; below API 28 it
        // stays false and NotchHelper alone decides.
        hasHole = false;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            DisplayCutout displayCutout = null;
            try {
                WindowInsets windowInsets = getWindow().getDecorView().getRootWindowInsets();
                if (windowInsets != null)
                    displayCutout = windowInsets.getDisplayCutout();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Any reported cutout counts, whatever its size or place.
            if (displayCutout != null) hasHole = true;
        }
        try {
            // With a notch the status bar is adapted, the subclass pads its root view and the
            // global hasNotchPadding is set for other screens to read; without one the window goes
            // fullscreen.
            if (NotchHelper.hasNotchScreen(this) || hasHole) {
                StatusBarUtil.adaptNotch(this);
                paddingRootView();
                AppConfig.hasNotchPadding = true;
            } else {
                getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean hasHole = false;

    /**
     * Hook: returning true moves notch and fullscreen setup from onCreate to onAttachedToWindow,
     * where cutouts can be detected and paddingRootView is called.
     */
    protected boolean isNeedGetHole() {
        return false;
    }

    /**
     * Hook called here only from onAttachedToWindow once a notch or cutout is found, so a subclass
     * can move its content clear of it.
     */
    protected void paddingRootView() {

    }

    /**
     * Permissions asked for by the system prompt in requestImagePermission: both media-image
     * permissions on Android 14 and later, READ_MEDIA_IMAGES alone on 13, and the two legacy
     * storage permissions below that.
     */
    public String[] getPermissions() {
        return AppConfig.isAndroid14OrLater() ? new String[]{
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED}
                : AppConfig.isAndroid13OrLater() ? new String[]{Manifest.permission.READ_MEDIA_IMAGES} :
                new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    /**
     * Same tiers as getPermissions with READ_MEDIA_AUDIO added from Android 13 on; below 13 the
     * first entry is PermissionStrings.legacyPermission instead of WRITE_EXTERNAL_STORAGE.
     */
    public String[] getAudioAndImagePermissions() {
        return AppConfig.isAndroid14OrLater() ? new String[]{
                Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED}
                : AppConfig.isAndroid13OrLater() ? new String[]{Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_IMAGES} :
                new String[]{
                        PermissionStrings.legacyPermission,
                        Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    public String[] getImagePermissions() {
        return AppConfig.isAndroid14OrLater() ? new String[]{
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED}
                : AppConfig.isAndroid13OrLater() ? new String[]{Manifest.permission.READ_MEDIA_IMAGES} :
                new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    /**
     * True when every entry of getImagePermissions is granted, the loop stopping at the first
     * denial. On Android 14 and later a grant of only the user-selected permission also yields
     * true, which covers access to chosen photos: READ_MEDIA_IMAGES denied, user-selected granted,
     * loop result false, then turned to true below.
     */
    public boolean hasGetImagePermission() {
        boolean allHasPermission = true;
        String[] permissions = getImagePermissions();
        Logger.log("hasGetPermission = " + permissions.length);
        for (String permiss : permissions) {
            int permission = ContextCompat.checkSelfPermission(this, permiss);
            if (allHasPermission && permission == PackageManager.PERMISSION_GRANTED) {
                allHasPermission = true;
            } else {
                allHasPermission = false;
            }
            if (!allHasPermission) {
                break;
            }
        }

        // Called whatever the loop found, for its side effect on AppConfig.limitedPhotoAccess.
        checkPicPermission();

        if (!allHasPermission && AppConfig.isAndroid14OrLater()) {
            int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
            boolean isAndroid14 = permission == PackageManager.PERMISSION_GRANTED;
            Logger.log("isAndroid14 = " + isAndroid14);
            if (isAndroid14) allHasPermission = true;
        }


        return allHasPermission;
    }

    /**
     * Same check as hasGetImagePermission over getAudioAndImagePermissions, with the same Android
     * 14 fallback to the user-selected permission.
     */
    public boolean hasGetAudioImagePermission() {
        boolean allHasPermission = true;
        String[] permissions = getAudioAndImagePermissions();
        Logger.log("hasGetPermission = " + permissions.length);
        for (String permiss : permissions) {
            int permission = ContextCompat.checkSelfPermission(this, permiss);
            if (allHasPermission && permission == PackageManager.PERMISSION_GRANTED) {
                allHasPermission = true;
            } else {
                allHasPermission = false;
            }
            if (!allHasPermission) {
                break;
            }
        }

        checkPicPermission();

        if (!allHasPermission && AppConfig.isAndroid14OrLater()) {
            int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
            boolean isAndroid14 = permission == PackageManager.PERMISSION_GRANTED;
            Logger.log("isAndroid14 = " + isAndroid14);
            if (isAndroid14) allHasPermission = true;
        }


        return allHasPermission;
    }

    private Intent buildMarketIntent(String packages) {
        Uri uri = Uri.parse("market://details?id=" + packages);

        if ("videoeditor.videomaker.slideshow.fotoplay".equals(packages)) {
            uri = Uri.parse("https://links.example/CollageToSlideshow");
        } else if ("nocrop.photoeditor.squarequick".equals(packages)) {
            uri = Uri.parse("https://links.example/EditorToSquare");
        }

        Intent intent = new Intent(Intent.ACTION_VIEW).setData(uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Built on IntentStrings.uriPrefix and pinned with setPackage to PackageNames.playStore, so
     * only that app can handle it; openInMarket uses it only after confirming that app is
     * installed.
     */
    private Intent buildPackageMarketIntent(String packages) {
        Uri uri = Uri.parse(IntentStrings.uriPrefix + packages);

        if ("videoeditor.videomaker.slideshow.fotoplay".equals(packages)) {
            uri = Uri.parse("https://links.example/CollageToSlideshow");
        } else if ("nocrop.photoeditor.squarequick".equals(packages)) {
            uri = Uri.parse("https://links.example/EditorToSquare");
        }

        Intent intent = new Intent(Intent.ACTION_VIEW).setData(uri);
        intent.setPackage(PackageNames.playStore);
        return intent;
    }

    /**
     * Last resort: an https store page that any browser can open, with the same two redirects.
     */
    private Intent buildPlayStoreIntent(String packages) {
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + packages);
        if ("videoeditor.videomaker.slideshow.fotoplay".equals(packages)) {
            uri = Uri.parse("https://links.example/CollageToSlideshow");
        } else if ("nocrop.photoeditor.squarequick".equals(packages)) {
            uri = Uri.parse("https://links.example/EditorToSquare");
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }


    /**
     * Uses the pinned store intent when the store app is installed and the plain market intent
     * otherwise; the return after a successful start prevents a second launch. Any failure there,
     * such as no activity handling the URI, falls through to the web intent, whose own failure is
     * ignored.
     */
    public void openInMarket(String packages) {
        try {
            if (AppInstallChecker.isInstalled(this.getApplicationContext(), PackageNames.playStore)) {
                startActivity(buildPackageMarketIntent(packages));
            } else {
                startActivity(buildMarketIntent(packages));
            }
            return;
        } catch (Exception ignore) {
        } catch (Throwable ignore) {
        }

        try {
            startActivity(buildPlayStoreIntent(packages));
        } catch (Throwable e) {

        }

    }

    /**
     * Order matters: baseContext and the app identity globals from initKeyManager are set before
     * super.onCreate, so appNameCurrent is ready for setlocal, showSettingAlert and startRate
     * later on.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.log("axx onCreate start");
        AdState.enabled = true;
        Context baseContext = AppConfig.baseContext = this.getBaseContext();
        String packageName = baseContext.getPackageName();
        initKeyManager(packageName);
        super.onCreate(savedInstanceState);

        AppConfig.appContext = this.getApplicationContext();
        AppConfig.appPackageName = this.getBaseContext().getPackageName();

        // For non-pro users the consent check and ad SDK start-up run on a new thread off the main
        // thread; initializeMobileAdsSdk repeats the pro check, and its atomic guard makes
        // repeated creates harmless.
        if (!ProChecker.isPro(AppConfig.appContext)) {
            new Thread(() -> {
                if (ConsentManager.getInstance(getApplicationContext()).canRequestAds()) {
                    initializeMobileAdsSdk();
                }
            }).start();
        }

        // Material config loading and InitTask start only on the first create in the process.
        if (!initGoogleServer) {
            MaterialConfigLoader.init(getApplicationContext());
            new InitTask().execute(getApplicationContext());
            initGoogleServer = true;
        }

        // Maps "1" to "12" onto a space plus the single Unicode Roman numeral characters U+2160 to
        // U+216B, and "13" onto a space plus the plain letters XIII; "4", for example, gives a
        // space followed by U+2163.
        if (suffixMap.isEmpty()) {
            suffixMap.put("1", " " + "\u2160");
            suffixMap.put("2", " " + "\u2161");
            suffixMap.put("3", " " + "\u2162");
            suffixMap.put("4", " " + "\u2163");
            suffixMap.put("5", " " + "\u2164");
            suffixMap.put("6", " " + "\u2165");
            suffixMap.put("7", " " + "\u2166");
            suffixMap.put("8", " " + "\u2167");
            suffixMap.put("9", " " + "\u2168");
            suffixMap.put("10", " " + "\u2169");
            suffixMap.put("11", " " + "\u216A");
            suffixMap.put("12", " " + "\u216B");
            suffixMap.put("13", " " + "XIII");
        }

        try {
            // Captured once, before setlocal below changes the default Locale and the
            // configuration, so it keeps the device language for the sentinel case.
            if (sOriginLocal == null) {
                sOriginLocal = AppConfig.appContext.getResources().getConfiguration().locale;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Path for activities that did not opt in through isNeedGetHole: a notch check without
        // cutout detection or root padding, otherwise fullscreen.
        if (!isNeedGetHole()) {
            if (NotchHelper.hasNotchScreen(this)) {
                StatusBarUtil.adaptNotch(this);
            } else {
                getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }

        // Portrait lock for non-translucent activities; the call is wrapped because the platform
        // can reject orientation requests, which would otherwise crash onCreate.
        if (!mIsTranslucentActivity) {
            try {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // setlocal must come before the RTL check, which reads the default Locale it sets; 1 is
        // the right-to-left layout direction, so a stored "ar" token gives Locale("ar", "IL") and
        // isRtl true.
        setlocal(this);
        AppConfig.isRtl = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == 1;

        // Storage-dependent start-up runs only when mPermission is already granted: the crash log
        // header, session tracking, and a one-time copy of the bundled history stickers into the
        // .history folder.
        if (isPermission()) {
            initCrashLog();
            SessionTracker.start();
            boolean isFirst = (boolean) PrefsUtils.get(AppConfig.appContext, PrefsUtils.historyPrefsName, PrefsUtils.historyPrefsKey, false);
            if (!isFirst) {
                // list() returns null when the folder is missing or unreadable, handled like an
                // empty folder.
                String[] strings = FileUtil.getDir("/.history/").list();
                if (strings == null || strings.length == 0) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            FileUtils.copyDirectory(new File(ResourceDownloader.rootDir + "/photocollage//.stickers//history/"), FileUtil.getDir("/.history/"));
                        }
                    }).start();
                }
                // The flag is written at once, without waiting for the copy thread, and also when
                // the folder already had files, so the check happens once per install.
                PrefsUtils.put(AppConfig.appContext, PrefsUtils.historyPrefsName, PrefsUtils.historyPrefsKey, true);
            }
        }

        Logger.log("CPUUtil testcpu");
        CpuInfo.testCpu();

    }

    /**
     * Reapplies the saved language on every start, so an activity returning from the background
     * picks up a choice made elsewhere. Example: device in German with no choice saved; setlocal
     * applies sOriginLocal and leaves info as the sentinel, and this turns info into "de".
     */
    @Override
    protected void onStart() {
        super.onStart();
        setlocal(this);
        if (info.equals(defaultvalue)) {
            info = Locale.getDefault().getLanguage();
        }
    }

    @Override
    protected void onDestroy() {
        Logger.log(getClass().getName());
        super.onDestroy();
    }

    /**
     * Marks the key/value pair as seen by storing 1 through FlagStore; isFirst reports true until
     * this has been called for the same pair.
     */
    protected void addFirst(String key, String value) {
        FlagStore.putInt(this, key, value, 1);
    }

    protected boolean isFirst(String key, String value) {
        return FlagStore.getInt(this, key, value) != 1;
    }

    /**
     * Static guard so the crash-log header is written once per process; it is set only after the
     * header write succeeds.
     */
    public static boolean intoCrash = false;

    /**
     * Initializes the storage helper and writes a header block: app name, version, model, SDK
     * level, screen size, country, ad purchase flag, pro state and buy key, language setting, and
     * the shop and sticker config versions. A thrown exception leaves intoCrash false, so the next
     * activity's onCreate tries again.
     */
    public void initCrashLog() {
        try {
            if (intoCrash) return;
            AppConfig.getStorageHelper().init();

            String versionName = "";

            PackageInfo pi = null;

            try {

                // A failed lookup leaves versionName empty instead of aborting the header.
                pi = getPackageManager().getPackageInfo(getPackageName(), 0);

                versionName = pi.versionName;

            } catch (Exception e) {

                e.printStackTrace();

            }

            WindowManager vm = this.getWindowManager();

            int width = vm.getDefaultDisplay().getWidth();

            int height = vm.getDefaultDisplay().getHeight();

            // Going by the call, this holds the configuration's country code, such as "US", not a
            // language.
            String language = getResources().getConfiguration().locale.getCountry();

            AppConfig.getStorageHelper().writeLog("\r\n------------start------------" + "\r\n[System] " + "\r\napp:" + AppConfig.appNameCurrent + "\r\nVersion:" + versionName

                    + "\r\nModel:" + Build.MODEL + "\r\nOS:" + Build.VERSION.SDK_INT

                    + "\r\nScreen:" + width + "*" + height + "\r\nlanguage:" + language + "\r\nrelease:"

                    + true + "\r\nBuy Ad:" + ConfigReader.getBoolean(this, ConfigReader.ConfigKey.ISBUY_AD, false) + "\r\nSub or OneTime:" + (ProChecker.isPro(this)) + "\r\nSub buy Key:" + ProChecker.getBuyKey(this) + "\r\nCountry:" + AppConfig.defaultLanguage + "\r\nOnline Shop Version:" + PrefsUtils.get(AppConfig.appContext, "remote_config", AnalyticsDefaults.defaultValue, MaterialConfigLoader.localVersion) + "\r\nOnline Sticker Version:" + PrefsUtils.get(AppConfig.appContext, "sticker_online_only", "refresh_local", 0) + "\r\n----------------------------");

            intoCrash = true;
            ProChecker.crashLogReady = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * For each known package, initializes KeyManager and sets the app identity globals: display
     * name, adjust file name and cache name. An empty or unknown package changes nothing and
     * leaves KeyManager uninitialized. Two pairs of packages share the same adjust and cache file
     * names.
     */
    public void initKeyManager(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        if (packageName.equals("mobi.alriro.fotocollage")) {
            KeyManager.init(packageName);
            AppConfig.appNameCurrent = AppConfig.fotoCollageName;
            AppInfo.appName = AppConfig.fotoCollageName;
            AppConfig.adjustPicFileName = "fotocollagepic_adjust.jpg";
            AppConfig.onPicCacheName = "fotocollage_onpic_cacheone";
        } else if (packageName.equals("xyz.youworkshop.collagemaker")) {
            KeyManager.init(packageName);
            AppConfig.appNameCurrent = AppConfig.collageMakerName;
            AppInfo.appName = AppConfig.collageMakerName;
            AppConfig.adjustPicFileName = "collagemaker_adjust.jpg";
            AppConfig.onPicCacheName = "collagemaker_onpic_cacheone";
        } else if (packageName.equals("piccollage.collagemaker.photoeditor")) {
            KeyManager.init(packageName);
            AppConfig.appNameCurrent = AppConfig.photoEditorName;
            AppInfo.appName = AppConfig.photoEditorName;
            AppConfig.adjustPicFileName = "photoeditor_adjust.jpg";
            AppConfig.onPicCacheName = "photoeditor_onpic_cacheone";
        } else if (packageName.equals("mobi.alriro.quicksquarenew")) {
            KeyManager.init(packageName);
            AppConfig.appNameCurrent = AppConfig.inSquareName;
            AppInfo.appName = AppConfig.inSquareName;
            AppConfig.adjustPicFileName = StringValues.inSquareValue;
            AppConfig.onPicCacheName = "insquare_onpic_cacheone";
        } else if (packageName.equals("nocrop.photoeditor.squarequick")) {
            KeyManager.init(packageName);
            AppConfig.appNameCurrent = AppConfig.squareQuickName;
            AppInfo.appName = AppConfig.squareQuickName;
            AppConfig.adjustPicFileName = "squarequicklite_adjust.jpg";
            AppConfig.onPicCacheName = "squarequicklite_onpic_cacheone";
            // squareQuickMode is set only in this branch and never cleared here.
            AppConfig.squareQuickMode = true;
        } else if (packageName.equals("photoeditor.collagemaker.collage.photocollage")) {
            KeyManager.init(packageName);
            AppConfig.getStorageHelper().writeLog("KeyManager Init");
            AppConfig.appNameCurrent = AppConfig.collagePlayName;
            AppInfo.appName = AppConfig.collagePlayName;
            AppConfig.adjustPicFileName = "collagemaker_adjust.jpg";
            AppConfig.onPicCacheName = "collagemaker_onpic_cacheone";
        } else if (packageName.equals("photoeditor.collagemaker.xcollage")) {
            KeyManager.init(packageName);
            AppConfig.appNameCurrent = AppConfig.xCollageName;
            AppInfo.appName = AppConfig.xCollageName;
            AppConfig.adjustPicFileName = "fotocollagepic_adjust.jpg";
            AppConfig.onPicCacheName = "fotocollage_onpic_cacheone";
        }
    }

    /**
     * Reads the install referrer until one read succeeds: the Installation flag in AppPrefs is set
     * on success, and a non-null referrerClient stops a second connection from the same activity.
     * Codes 1 and 2 are only logged, leaving the flag false so a later call tries again.
     */
    public void initInstallReferrerClient() {
        if (!AppPrefs.getInstance().getBoolean("Installation", false) && referrerClient == null) {
            referrerClient = ReferrerClient.newBuilder(this).build();
            referrerClient.startConnection(new ReferrerStateListener() {
                @Override
                public void onSetupFinished(int responseCode) {
                    if (responseCode == 0) {
                        try {
                            String referrer = referrerClient.getInstallReferrer().getReferrerUrl();
                            AppConfig.getStorageHelper().writeLog("Installation source:" + referrer);
                            // The flag and endConnection come before the analytics calls, so an
                            // analytics failure cannot cause a repeat read.
                            AppPrefs.getInstance().putBoolean("Installation", true);
                            if (referrerClient != null) {
                                referrerClient.endConnection();
                            }
                            try {
                                Analytics.logEvent("online_module", referrer);
                                // Logs the length as a string, e.g. "40" for a 40-character
                                // referrer.
                                Analytics.logEvent("online_module", "" + referrer.length());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (responseCode == 1) {
                        AppConfig.getStorageHelper().writeLog("Installation source: Connection couldn't be established.");
                    } else if (responseCode == 2) {
                        AppConfig.getStorageHelper().writeLog("Installation source: API not available on the current Play Store app.");
                    }
                }

                @Override
                public void onDisconnected() {
                    AppConfig.getStorageHelper().writeLog("Installation source: Try to restart.");
                }
            });
        }
    }

    /**
     * Deletes the files directly inside rootDir/photocollage/dirName: subfolders are not entered,
     * a non-empty subfolder stays because File.delete fails on it, the folder itself remains, and
     * failed deletes are ignored.
     */
    public void delTempFile(String dirName) {
        File dir = new File(ResourceDownloader.rootDir + "/photocollage/" + dirName);
        if (dir.exists()) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file != null) {
                        file.delete();
                    }
                }
            }
        }
    }

    /**
     * Returns the stored language token, or the sentinel when none was saved.
     */
    public static String getsplocalinfo(Context ctc) {
        SharedPreferences settings = ctc.getSharedPreferences(localvalue, Context.MODE_PRIVATE);
        return settings.getString(localvalue, defaultvalue);
    }

    /**
     * Maps the stored token to a Locale and, as a side effect, sets the static info to it. The
     * sentinel and any unknown token fall through to the context's current resources locale, which
     * may already reflect an earlier setlocal. Example: "ptBR" returns Locale("pt", "BR").
     */
    public static Locale getlocalinfo(Context ctc) {
        info = getsplocalinfo(ctc);
        if (info == null) {
            info = defaultvalue;
        }

        if (info.equals(azvalue)) {
            return new Locale("az", "AZ");
        } else if (info.equals(bgvalue)) {
            return new Locale("bg", "BG");
        } else if (info.equals(czvalue)) {
            return new Locale("cs", "CZ");
        } else if (info.equals(rsvalue)) {
            return new Locale("sr");
        } else if (info.equals(dkvalue)) {
            return new Locale("da", "DK");
        } else if (info.equals(grvalue)) {
            return new Locale("el", "GR");
        } else if (info.startsWith(hrvalue)) {
            return new Locale("hr", "HR");
        } else if (info.equals(huvalue)) {
            return new Locale("hu", "HU");
        } else if (info.equals(myvalue)) {
            return new Locale("ms", "MY");
        } else if (info.equals(nlvalue)) {
            return new Locale("nl", "NL");
        } else if (info.equals(plvalue)) {
            return new Locale("pl", "PL");
        } else if (info.equals(rovalue)) {
            return new Locale("ro", "RO");
        } else if (info.equals(skvalue)) {
            return new Locale("sk", "SK");
        } else if (info.equals(sevalue)) {
            return new Locale("sv", "SE");
        } else if (info.equals(thvalue)) {
            return new Locale(zJQldAS.nQGnYtfQuTh, "TH");
        } else if (info.equals(irvalue)) {
            return new Locale("fa", "IR");
        } else if (info.equals(invalue)) {
            return new Locale("hi", "IN");
        } else if (info.equals(envalue)) {
            return Locale.ENGLISH;
        } else if (info.equals(cnvalue)) {
            return Locale.CHINA;
        } else if (info.equals(twvalue)) {
            return Locale.TRADITIONAL_CHINESE;
        } else if (info.equals(esvalue)) {
            return new Locale("es", "ES");
        } else if (info.equals(ptvalue)) {
            return new Locale("pt", "BR");
        } else if (info.equals(frvalue)) {
            return new Locale("fr", "FR");
        } else if (info.equals(devalue)) {
            return new Locale("de", "DE");
        } else if (info.equals(jpvalue)) {
            return new Locale("ja", "JP");
        } else if (info.equals(itvalue)) {
            return new Locale("it", "IT");
        } else if (info.equals(arvalue)) {
            return new Locale("ar", "IL");
        } else if (info.equals(krvalue)) {
            return new Locale("ko", "KR");
        } else if (info.equals(inIDvalue)) {
            return new Locale("in", "ID");
        } else if (info.equals(trvalue)) {
            return new Locale("tr", "TR");
        } else if (info.equals(ruvalue)) {
            return new Locale("ru", "RU");
        } else {
            return ctc.getResources().getConfiguration().locale;
        }
    }

    /**
     * Updates info at once, clears the cached Locale so the next setlocal derives it again, and
     * commits synchronously, returning whether the write succeeded; nothing is applied until
     * setlocal runs.
     */
    public static boolean setsplocalinfo(Context ctc, String la) {
        info = la;
        localeinfo = null;
        SharedPreferences settings = ctc.getSharedPreferences(localvalue, Context.MODE_PRIVATE);
        SharedPreferences.Editor localEditor = settings.edit();
        localEditor.putString(localvalue, info);
        return localEditor.commit();
    }

    /**
     * Applies the stored language: the sentinel restores sOriginLocal, otherwise the cached
     * localeinfo or, failing that, getlocalinfo. It sets the default Locale and updates the
     * context's resources configuration in place; the context returned by
     * createConfigurationContext is discarded, so the effect comes from updateConfiguration. An
     * exception is printed and the remaining steps are skipped.
     */
    public static void setlocal(Context ctc) {
        try {
            String savedInfo = getsplocalinfo(ctc);
            if (savedInfo == null) {
                savedInfo = defaultvalue;
            }
            if (defaultvalue.equals(savedInfo)) {
                // Before any onCreate has captured sOriginLocal, the sentinel case falls through
                // to getlocalinfo, which returns the resources locale.
                if (sOriginLocal != null) {
                    info = defaultvalue;
                    localeinfo = sOriginLocal;
                }
            }

            if (localeinfo == null) {
                localeinfo = getlocalinfo(ctc);
            }
            Configuration cfg = ctc.getResources().getConfiguration();
            Locale.setDefault(localeinfo);

            cfg.setLocale(localeinfo);
            ctc.createConfigurationContext(cfg);
            Resources res = ctc.getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            if (!AppConfig.appNameCurrent.equals(AppConfig.squareQuickName)) {
                if (cfg != null) {
                    cfg.locale = localeinfo;
                }
            }
            res.updateConfiguration(cfg, dm);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void ShowAd() {
    }

    public void StartProActivity() {
    }

    /**
     * Dismisses after 300 ms on the main handler: hides the mask, dismisses the dialog allowing
     * state loss, removes the fragment in its own transaction and clears dlg so showProcessDialog
     * builds a fresh one. The state-loss variants avoid the IllegalStateException a normal commit
     * throws after onSaveInstanceState.
     */
    public void dismissProcessDialog() {
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (mask != null)
                            mask.setVisibility(View.GONE);
                        if (dlg != null) {
                            dlg.dismissAllowingStateLoss();
                            // Removing the fragment as well keeps it from lingering in the
                            // fragment manager once dlg is cleared.
                            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                            transaction.remove(dlg);
                            transaction.commitAllowingStateLoss();
                            dlg = null;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
            }, 300);
        } else {
            try {
                if (mask != null)
                    mask.setVisibility(View.GONE);
                if (dlg != null) {
                    dlg.dismissAllowingStateLoss();
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.remove(dlg);
                    transaction.commitAllowingStateLoss();
                    dlg = null;
                }

            } catch (Exception e) {
                e.printStackTrace();

            }
        }

    }

    /**
     * Same as dismissProcessDialog, and in the delayed path also hides target.
     */
    public void dismissProcessDialog(final View target) {
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (target != null)
                            target.setVisibility(View.GONE);
                        if (mask != null)
                            mask.setVisibility(View.GONE);
                        if (dlg != null) {
                            dlg.dismissAllowingStateLoss();
                            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                            transaction.remove(dlg);
                            transaction.commitAllowingStateLoss();
                            dlg = null;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
            }, 300);
        } else {
            try {
                if (mask != null)
                    mask.setVisibility(View.GONE);
                if (dlg != null) {
                    dlg.dismissAllowingStateLoss();
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.remove(dlg);
                    transaction.commitAllowingStateLoss();
                    dlg = null;
                }

            } catch (Exception e) {
                e.printStackTrace();

            }
        }


    }

    /**
     * Resets the progress counters, then shows a new dialog with the loading text; if the current
     * one reports getShowsDialog true it returns early, otherwise a leftover fragment is removed
     * first. Exceptions are swallowed without logging.
     */
    public void showProcessDialog() {
        indexPercnetage = number = 0;
        try {
            if (dlg != null && dlg.getShowsDialog()) {
                return;
            }
            if (dlg != null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.remove(dlg);
                transaction.commitAllowingStateLoss();
                dlg = null;
            }

            if (dlg == null) {
                dlg = new ProcessDialogFragment();
                Bundle localBundle = new Bundle();
                localBundle.putString("text", getResources().getString(StringRes.iap_loading));
                dlg.setArguments(localBundle);
            }

            dlg.show(getSupportFragmentManager(), "process");

        } catch (Exception e) {

        }
    }

    /**
     * Records mask and sets the target percentage, then animates toward it; it needs a dialog
     * already shown and both counts above zero, which also avoids dividing by zero. Example: 3 of
     * 8 gives 3 / 8 * 100 = 37.5, cast to 37. The mask is stored before the check, so a later
     * dismiss hides it even when nothing animates.
     */
    public void showProcessDialog(View mask, int allNumber, int number) {
        try {
            this.mask = mask;
            if (dlg != null && allNumber > 0 && number > 0) {
                this.oldPercnetage = (int) (number * 1.0f / allNumber * 100f);
                updateProcessDialog();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Hook: returning true hands every key to the default Activity handling instead of the
     * back-finishes logic in onKeyDown.
     */
    protected boolean disableOnKeyDown() {
        return false;
    }


    /**
     * Both denial callbacks send the user to the app-settings alert.
     */
    public void onNotGetCameraPermission() {
        try {
            showSettingAlert();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A camera grant goes straight to the takePicture hook.
     */
    public void onGetCameraPermission() {
        try {
            takePicture();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onNotGetImagePermission() {
        try {
            showSettingAlert();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches on editType to the hook for the chosen editing flow: TryIt passes false and
     * TryItTheme true, Diy asks for the tutorial, and Camera or a null type runs nothing.
     * Exceptions thrown by a hook are caught and printed.
     */
    public void onGetImagePermission() {
        try {
            Logger.log("555555");
            if (this.editType == EditType.Collage)
                opencollage();
            else if (this.editType == EditType.Diy)
                opencollagefordiy(true);
            else if (this.editType == EditType.Onepic)
                openonepic();
            else if (this.editType == EditType.Theme)
                opentheme();
            else if (this.editType == EditType.Longpic)
                openlongpic();
            else if (this.editType == EditType.Camera) {
                // nothing is opened here for the camera type
            } else if (this.editType == EditType.Draft)
                openDraft();
            else if (this.editType == EditType.Cutout)
                openCutout();
            else if (this.editType == EditType.Magic)
                openMagic();
            else if (this.editType == EditType.TryIt)
                openTryIt(false);
            else if (this.editType == EditType.TryItTheme)
                openTryItTheme(true);
            else if (this.editType == EditType.Magic_test)
                openMagicTest();
            else if (this.editType == EditType.FreeStyle)
                donwLoadFreeStyle();
            else if (this.editType == EditType.FotoCollageAiCut) {
                openFotoCollageAiCut();
            } else if (this.editType == EditType.Theme_Template_Diy) {
                openThemeTemplateDiy();
            } else if (this.editType == EditType.Theme_Template_Collage) {
                openThemeTemplateCollage();
            } else if (this.editType == EditType.Theme_Template_Diy_No_Pic) {
                openThemeTemplateDiyNoPic();
            } else if (this.editType == EditType.OpenTest) {
                openTest();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty hooks from here to opencamera: subclasses override the ones their editType values
     * reach, and the base versions leave the flow as a no-op.
     */
    public void donwLoadFreeStyle() {

    }


    public void openTest() {

    }


    public void openonepic() {

    }

    public void opentheme() {

    }

    public void openTryIt(boolean fromTemplate) {

    }

    public void openTryItTheme(boolean fromTemplate) {

    }

    public void openDraft() {

    }

    public void openCutout() {

    }

    public void openFotoCollageAiCut() {

    }

    public void openMagicTest() {

    }

    public void openThemeTemplateCollage() {

    }

    public void openThemeTemplateDiy() {

    }

    public void openThemeTemplateDiyNoPic() {

    }


    public void openlongpic() {

    }

    public void opencollage() {

    }

    public void opencollagefordiy(boolean showTutorial) {

    }

    public void openMagic() {

    }

    /**
     * Called from onGetCameraPermission after the camera grant.
     */
    public void takePicture() {

    }

    public void opencamera() {

    }


    /**
     * Shows the load error, finishes, and passes 0, 0 so no exit animation plays.
     */
    public void showerror() {
        Toast.makeText(this, StringRes.load_lib_error, Toast.LENGTH_SHORT).show();
        finish();
        overridePendingTransition(0, 0);
    }


    /**
     * Offers the rate dialog after saving unless rating is skipped, the user is pro, or the
     * rate_pics/hasroate preference reads true.
     */
    public void saveToPopup() {
        Logger.log("边框");

        int pics = AppConfig.defaultWidth;

        if (!AppConfig.skipRate && !ProChecker.isPro(AppConfig.appContext)) {
            boolean hasRate = (boolean) PrefsUtils.get(AppConfig.appContext, "rate_pics", "hasroate", false);
            Logger.log("显示 " + hasRate);

            if (!hasRate) {
                startRate();
            }
        }

    }


    /**
     * When a specific video-app package is not installed, returns the cached isBuy flag; when it
     * is installed, returns false.
     */
    public boolean showFotoPlayOrFotoSliderAD() {
        if (!AppInstallChecker.isInstalled(this.getApplicationContext(), "videoeditor.videomaker.slideshow.fotoplay")) {
            boolean isBuy = AppConfig.cacheHolder.isBuy();

            return isBuy;
        }
        return false;

    }


    /**
     * Pro users skip consent; otherwise the consent flow's result goes to onGdprConsentResult.
     */
    public void gatherConsent() {
        if (ProChecker.isPro(AppConfig.appContext)) return;
        ConsentManager.getInstance(getApplicationContext()).gatherConsent(BaseActivity.this, consentError -> onGdprConsentResult(consentError));
    }

    /**
     * The flag flips before the SDK call, so if that call throws, later callers still return
     * early. The init listener ignores the status, so nothing waits for start-up to finish.
     */
    public void initializeMobileAdsSdk() {
        if (ProChecker.isPro(AppConfig.appContext)) {
            return;
        }
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return;
        }
        Logger.log("Initialize the Mobile Ads SDK.");
        // Initialize the Mobile Ads SDK.
        MobileAds.a(getApplicationContext(), new InitListener() {
            @Override
            public void onInitialized(@NonNull InitStatus initStatus) {
            }
        });
    }

    /**
     * An error is only logged with its code and message; canRequestAds is still consulted, and the
     * options menu is rebuilt when privacy options are required so the menu callbacks can reflect
     * that.
     */
    private void onGdprConsentResult(@Nullable ConsentError consentError) {
        if (consentError != null) {
            Log.w("GDPR", String.format("%s: %s", consentError.getErrorCode(), consentError.getMessage()));
        }

        if (ConsentManager.getInstance(getApplicationContext()).canRequestAds()) {
            initializeMobileAdsSdk();
        }

        if (ConsentManager.getInstance(getApplicationContext()).isPrivacyOptionsRequired()) {
            invalidateOptionsMenu();
        }
    }

    /**
     * Immersive sticky mode: navigation and status bars hidden, layout stable and extended beneath
     * them, the bars returning briefly on a swipe.
     */
    protected void hideSystemUI() {
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

    }

    /**
     * Custom pre-prompt before the system camera request: confirm asks for CAMERA through
     * PermissionUtils and routes the result to onGetCameraPermission or onNotGetCameraPermission,
     * while cancel or the first back press closes it. Listeners read the alertDialog field when
     * they fire, so they act on whichever dialog it holds at that moment.
     */
    public void showCameraAlert() {
        try {

            AlertDialog.Builder builder = (new AlertDialog.Builder(this, StyleIds.AppTheme_Attribue));
            alertCameraDialogView = LayoutInflater.from(this).inflate(LayoutRes.alert_dialog, null);
            TextView message = (TextView) alertCameraDialogView.findViewById(IdIds.dlg_tv_alertDlg_message);
            message.setTypeface(AppConfig.bodyTypeface);

            TextView reason = (TextView) alertCameraDialogView.findViewById(IdIds.dlg_tv_alertDlg_camera_reason);
            reason.setTypeface(AppConfig.bodyTypeface);

            TextView title = (TextView) alertCameraDialogView.findViewById(IdIds.dlg_tv_alertDlg_heading);
            title.setTypeface(AppConfig.titleTypeface);

            TextView save = (TextView) alertCameraDialogView.findViewById(IdIds.dlg_tv_alertDlg_save);
            save.setTypeface(AppConfig.bodyTypeface);

            TextView cancel = (TextView) alertCameraDialogView.findViewById(IdIds.dlg_tv_alertDlg_cancel);
            cancel.setTypeface(AppConfig.bodyTypeface);

            alertCameraDialogView.findViewById(IdIds.dlg_btn_alertDlg_save).setOnClickListener(new View.OnClickListener() {
                private void onPermissionResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                    if (allGranted) {
                        BaseActivity.this.onGetCameraPermission();
                    } else {
                        BaseActivity.this.onNotGetCameraPermission();
                    }
                }
                @Override
                public void onClick(View view) {
                    PermissionUtils.newRequester(BaseActivity.this)
                            .createRequestFor(Manifest.permission.CAMERA)
                            .request((allGranted, grantedList, deniedList) -> onPermissionResult(allGranted, grantedList, deniedList));
                    AppConfig.getStorageHelper().writeLog("[Permission] Request");
                    alertDialog.dismiss();

                }
            });
            alertCameraDialogView.findViewById(IdIds.dlg_btn_alertDlg_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    alertDialog.dismiss();
                }
            });
            builder.setOnKeyListener(new Dialog.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        Logger.log("event:" + event.getRepeatCount());
                        alertDialog.dismiss();
                    }
                    return false;
                }
            });
            // Not cancelable, so a touch outside does nothing; back is handled by the key listener
            // above.
            builder.setCancelable(false);
            alertDialog = builder.create();
            alertDialog.show();
            // The content view is set after show() because the AlertDialog installs its own layout
            // when first shown, which would replace one set earlier.
            alertDialog.getWindow().setContentView(alertCameraDialogView);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when access already exists, letting the caller go ahead at once; false
     * means the answer comes later. From Android 13 the system prompt is used and its result
     * reaches onRequestPermissionsResult; below 13 the custom storage alert is shown and its
     * result reaches onGetImagePermission or onNotGetImagePermission.
     */
    public boolean requestImagePermission() {
        if (AppConfig.isAndroid13OrLater()) {
            if (!hasGetImagePermission()) {
                ActivityCompat.requestPermissions(this, getPermissions(), EXTERNAL_STORAGE_REQ_CODE);
                Logger.log("请求权限");
                return false;
            }
            return true;
        }
        boolean allow_to_show_alert = PermissionUtils.isPermissionGranted(this, mPermission);
        if (allow_to_show_alert) {
            return true;
        }
        showStorageAlert(false);
        return false;
    }

    /**
     * Same as requestImagePermission using the audio-and-image lists; below 13 only mPermission is
     * checked and the alert asks for it alone.
     */
    public boolean requestAduioAndImagePermission() {
        if (AppConfig.isAndroid13OrLater()) {
            if (!hasGetAudioImagePermission()) {
                ActivityCompat.requestPermissions(this, getAudioAndImagePermissions(), EXTERNAL_STORAGE_REQ_CODE);
                Logger.log("请求权限");
                return false;
            }
            return true;
        }
        boolean allow_to_show_alert = PermissionUtils.isPermissionGranted(this, mPermission);
        if (allow_to_show_alert) {
            return true;
        }
        showStorageAlert(false);
        return false;
    }

    /**
     * True when CAMERA is held; otherwise the camera pre-prompt is shown and the result comes
     * later through its callbacks.
     */
    public boolean requestCameraPermission() {
        boolean allow_to_show_alert = PermissionUtils.isPermissionGranted(this, Manifest.permission.CAMERA);
        if (allow_to_show_alert) {
            return true;
        }
        showCameraAlert();
        return false;
    }

    /**
     * Checks only mPermission, not the full lists used by the request methods; onCreate uses it to
     * gate storage work.
     */
    public boolean isPermission() {
        return PermissionUtils.isPermissionGranted(this, mPermission);
    }

    /**
     * Like the pre-13 branch of requestImagePermission on every SDK level, but the storage alert
     * also asks for READ_MEDIA_AUDIO.
     */
    public boolean requestPermissionWithMusic() {
        boolean allow_to_show_alert = PermissionUtils.isPermissionGranted(this, mPermission);
        if (allow_to_show_alert) {
            return true;
        }
        showStorageAlert(true);
        return false;
    }

    /**
     * An empty result, as from a cancelled request, is ignored. Access is re-checked with
     * hasGetImagePermission instead of reading grantResults, and only a storage request code
     * without image access stops the flow; any other result reaches onGetImagePermission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logger.log("11111111");
        if (grantResults == null || grantResults.length == 0) {
            return;
        }
        Logger.log("222222");
        boolean hasPermission = hasGetImagePermission();
        Logger.log("99999 " + hasPermission + " requestCode = " + requestCode);
        boolean isNeedSetting = false;

        if (requestCode == EXTERNAL_STORAGE_REQ_CODE && !hasPermission) {
            Logger.log("666666666");
            for (int index = 0; index < permissions.length; index++) {
                Logger.log("777777777");
                if (AppConfig.isAndroid13OrLater()) {
                    Logger.log("888888888");
                    // The settings alert appears only when READ_MEDIA_IMAGES was denied and no
                    // rationale may be shown, which the platform reports after a permanent denial;
                    // below Android 13 a denial ends here without any alert.
                    if (permissions[index].equals(Manifest.permission.READ_MEDIA_IMAGES)) {
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[index])) {
                            showSettingAlert();
                            Logger.log("44444");
                        }
                    }
                }
            }
            // a denied storage request never goes on to open the editor
            isNeedSetting = true;
        }
        Logger.log("33333 " + isNeedSetting);
        if (isNeedSetting) return;
        onGetImagePermission();
    }

    /**
     * Custom pre-prompt for the storage permission; musicPermission adds READ_MEDIA_AUDIO to the
     * request. The result is judged only by whether mPermission was granted, so the audio answer
     * does not change which callback runs.
     */
    public void showStorageAlert(boolean musicPermission) {
        try {
            AlertDialog.Builder builder = (new AlertDialog.Builder(this, StyleIds.AppTheme_Attribue));
            alertStorageDialogView = LayoutInflater.from(this).inflate(LayoutRes.alert_dialog_storage, null);

            TextView perReason1 = (TextView) alertStorageDialogView.findViewById(IdIds.dlg_tv_alertDlg_reason1);
            perReason1.setTypeface(AppConfig.bodyTypeface);

            TextView perReason2 = (TextView) alertStorageDialogView.findViewById(IdIds.dlg_tv_alertDlg_reason2);
            perReason2.setTypeface(AppConfig.bodyTypeface);

            TextView title = (TextView) alertStorageDialogView.findViewById(IdIds.dlg_tv_alertDlg_heading);
            title.setTypeface(AppConfig.bodyTypeface);

            TextView save = (TextView) alertStorageDialogView.findViewById(IdIds.dlg_tv_alertDlg_save);
            save.setTypeface(AppConfig.bodyTypeface);

            TextView cancel = (TextView) alertStorageDialogView.findViewById(IdIds.dlg_tv_alertDlg_cancel);
            cancel.setTypeface(AppConfig.bodyTypeface);

            alertStorageDialogView.findViewById(IdIds.dlg_btn_alertDlg_save).setOnClickListener(new View.OnClickListener() {
                private void onPermissionResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                    if (grantedList.contains(mPermission)) {
                        BaseActivity.this.onGetImagePermission();
                    } else {
                        BaseActivity.this.onNotGetImagePermission();
                    }
                }

                public void onClick(View view) {
                    List<String> permissions = new ArrayList<>();
                    permissions.add(mPermission);
                    if (musicPermission) {
                        permissions.add(Manifest.permission.READ_MEDIA_AUDIO);
                    }
                    PermissionUtils.newRequester(BaseActivity.this)
                            .createRequest(permissions)
                            .request((allGranted, grantedList, deniedList) -> onPermissionResult(allGranted, grantedList, deniedList));
                    alertDialog.dismiss();
                }
            });
            alertStorageDialogView.findViewById(IdIds.dlg_btn_alertDlg_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
            builder.setOnKeyListener(new Dialog.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        Logger.log("event:" + event.getRepeatCount());
                        alertDialog.dismiss();
                    }
                    return false;
                }
            });
            builder.setCancelable(false);
            alertDialog = builder.create();
            alertDialog.show();
            alertDialog.getWindow().setContentView(alertStorageDialogView);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Explains how to grant access in system settings: the built-in app name in the title is
     * replaced by the current app's name, and OK opens this package's app-details screen with
     * REQUEST_PERMISSION_SETTING as the request code. The dialog is cancelable, so back or a touch
     * outside closes it.
     */
    public void showSettingAlert() {
        try {
            AlertDialog.Builder builder = (new AlertDialog.Builder(this, StyleIds.AppTheme_Attribue));
            alertDialogViewSetting = LayoutInflater.from(this).inflate(LayoutRes.alert_dialog_setting, null);

            TextView perTitle = (TextView) alertDialogViewSetting.findViewById(IdIds.dlg_tv_alertDlg_title);
            TextView setTitle1 = (TextView) alertDialogViewSetting.findViewById(IdIds.dlg_tv_alertDlg_settings1);
            TextView setTitle2 = (TextView) alertDialogViewSetting.findViewById(IdIds.dlg_tv_alertDlg_settings2);
            TextView setTitle3 = (TextView) alertDialogViewSetting.findViewById(IdIds.dlg_tv_alertDlg_settings3);
            TextView setOK = (TextView) alertDialogViewSetting.findViewById(IdIds.settings_ok);
            perTitle.setTypeface(AppConfig.titleTypeface);
            setTitle1.setTypeface(AppConfig.bodyTypeface);
            setTitle2.setTypeface(AppConfig.bodyTypeface);
            setTitle3.setTypeface(AppConfig.bodyTypeface);
            setOK.setTypeface(AppConfig.bodyTypeface);

            String perTitleStr = getResources().getString(StringRes.rationale_title_go_to_setting);
            if (AppConfig.appNameCurrent.equals(AppConfig.collageMakerName)) {
                perTitleStr = perTitleStr.replaceAll("FotoCollage", "CollageLab");
            } else if (AppConfig.appNameCurrent.equals(AppConfig.photoEditorName)) {
                perTitleStr = perTitleStr.replaceAll("FotoCollage", "PhotoEditor");
            } else if (AppConfig.appNameCurrent.equals(AppConfig.inSquareName)) {
                perTitleStr = perTitleStr.replaceAll("FotoCollage", "InSquare");
            } else if (AppConfig.appNameCurrent.equals(AppConfig.collagePlayName)) {
                perTitleStr = perTitleStr.replaceAll("FotoCollage", "CollagePlay");
            } else if (AppConfig.appNameCurrent.equals(AppConfig.xCollageName)) {
                perTitleStr = perTitleStr.replaceAll("FotoCollage", AppConfig.xCollageName);
            }
            perTitle.setText(perTitleStr);
            setTitle1.setText(getResources().getString(StringRes.per_settings1));
            setTitle2.setText(getResources().getString(StringRes.per_settings2));
            setTitle3.setText(getResources().getString(StringRes.per_settings3));
            setOK.setText(getResources().getString(StringRes.app_setting));

            setOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivityForResult(intent, REQUEST_PERMISSION_SETTING);
                    alertDialogSetting.dismiss();
                }
            });
            builder.setOnKeyListener(new Dialog.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        Logger.log("event:" + event.getRepeatCount());
                        if (alertDialog != null)
                            alertDialog.dismiss();
                    }
                    return false;
                }
            });
            builder.setCancelable(true);
            alertDialogSetting = builder.create();
            alertDialogSetting.show();
            alertDialogSetting.getWindow().setContentView(alertDialogViewSetting);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Advances the shown percentage by one every 16 ms, about one frame at 60 Hz, rescheduling
     * itself while below the target and stopping past 100. The mask alpha follows 1 - p / 200,
     * from 1 toward 0.5: 0.815 at 37 and 0.5 at 100. Example: target 37 from 0 takes 37 ticks,
     * about 600 ms, and ends showing 37%.
     */
    public void updateProcessDialog() {
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    indexPercnetage++;
                    if (indexPercnetage > 100)
                        return;
                    if (dlg != null && dlg.percentText != null)
                        dlg.percentText.setText(indexPercnetage + "%");
                    if (indexPercnetage < oldPercnetage)
                        updateProcessDialog();
                    if (mask != null && indexPercnetage > 0) {
                        float alpha = 1f - indexPercnetage * 1.0f / 100 / 2;
                        mask.setAlpha(alpha);
                    }
                }
            }, 16);
        }
    }

    /**
     * Queries purchases on every resume, so a purchase or restore made elsewhere reaches this
     * screen when it comes back. The listener is built once per activity and the product lists
     * once per process.
     */
    @SuppressLint("MissingInFlateId")
    @Override
    protected void onResume() {
        Logger.log("axx onResume start" + this.getClass().getName());
        super.onResume();

        if (billingListener == null) {
            billingListener = new BillingListener() {
                @Override
                public void onQueryResult(HashMap HMap) {
                    updateHomeUI();
                    super.onQueryResult(HMap);
                }

                // A found purchase is passed to ProChecker.handlePurchase, the home UI is
                // refreshed, and the first entry of localPurchase.b() is logged.
                @Override
                public void onPurchaseQueried(Purchase localPurchase) {
                    if (localPurchase != null) {
                        ProChecker.handlePurchase(getApplicationContext(), localPurchase);
                        updateHomeUI();
                        AppConfig.getStorageHelper().writeLog("[Billing] QueryBuy : " + localPurchase.b().get(0));
                    }
                }

                @Override
                public void onPurchaseVerified(Purchase localPurchase) {
                    if (localPurchase != null) {
                        ProChecker.recordPurchase(getApplicationContext(), localPurchase);
                        updateHomeUI();
                        AppConfig.getStorageHelper().writeLog("[Billing] Query Buy : " + localPurchase.b().get(0));
                    }
                }

                // With no purchase found, ProChecker.restorePurchase is called after logging.
                @Override
                public void onNoPurchase() {
                    AppConfig.getStorageHelper().writeLog("[Billing] Query Purchase Blank");
                    ProChecker.restorePurchase(getApplicationContext());
                }
            };
        }
        if (SubList == null)
            SubList = ProChecker.getSubList();
        if (InappList == null)
            InappList = ProChecker.getInappList();
        BillingHelper.queryPurchases(getApplicationContext(), SubList, InappList, billingListener);
    }

    /**
     * Hook called from the billing callbacks after purchase state changes; empty here.
     */
    public void updateHomeUI() {

    }

    /**
     * Loads the holiday pro data into AppConfig.proOnlineData from one source, checked in order:
     * with the Developers preference on, a JSON file under files/material if it exists; else for
     * pro-source users the bundled asset, only if nothing is loaded yet; else the JSON cached in
     * AppPrefs under CacheHolder.proKey when not empty. Developer mode with no file keeps the
     * current value.
     */
    public void initHolidayProBean() {
        boolean isDev = (boolean) PrefsUtils.get(this, "Developers", "Developers", false);
        if (isDev) {
            String onlineConfigPath = AppConfig.appContext.getFilesDir().toString() + "/material/proRemoteConfig_FotoCollage.json";
            File file = new File(onlineConfigPath);
            if (file.exists()) {
                String contentText = MaterialConfigLoader.readFileText(onlineConfigPath);
                AppConfig.proOnlineData = AppConfig.gson.fromJson(contentText, ProOnlineBean.class);
                Logger.log("在线PRO = " + AppConfig.proOnlineData.isUseOnlineProData());
            }

        } else if (AppConfig.isProUserForSource() && AppConfig.proOnlineData == null) {
            String contentText = AppConfig.readAssetText("holiday_pro_default.json");
            AppConfig.proOnlineData = AppConfig.gson.fromJson(contentText, ProOnlineBean.class);
        } else {
            String proBeanString = AppPrefs.getInstance().getString(CacheHolder.proKey);
            if (!TextUtils.isEmpty(proBeanString)) {
                AppConfig.proOnlineData = AppConfig.gson.fromJson(proBeanString, ProOnlineBean.class);
            }
        }
    }

    /**
     * Full READ_MEDIA_IMAGES on Android 13 and later clears limitedPhotoAccess; only the
     * user-selected permission on 14 and later sets it; with neither, or below 13, the value is
     * left unchanged.
     */
    public void checkPicPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && ContextCompat.checkSelfPermission(AppConfig.appContext, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED) {
            AppConfig.limitedPhotoAccess = false;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
                && ContextCompat.checkSelfPermission(AppConfig.appContext, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) == PackageManager.PERMISSION_GRANTED) {
            AppConfig.limitedPhotoAccess = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * Makes the navigation bar transparent with content drawn behind it: no contrast scrim from
     * Android 10, the translucent flag cleared, system bar backgrounds drawn so the color takes
     * effect, and the hide-navigation layout flag added to the existing ones.
     */
    @SuppressLint("NewApi")
    public void transparentNavigationBar(Window window) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.setNavigationBarContrastEnforced(false);
        }

        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);


        int visibility = window.getDecorView().getSystemUiVisibility();
        visibility |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        window.getDecorView().setSystemUiVisibility(visibility);
        window.setNavigationBarColor(Color.TRANSPARENT);
    }

    /**
     * Sets or clears only the light navigation bar flag, keeping the other system UI flags;
     * failures are printed.
     */
    public static void setLightNavigationBar(Activity activity, boolean setLight){
        try {
            int flag = activity.getWindow().getDecorView().getSystemUiVisibility();
            if (setLight)
                flag |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            else
                flag &= ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;

            activity.getWindow().getDecorView().setSystemUiVisibility(flag);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Unless the subclass disables it, back finishes the activity, and every key, back included,
     * is reported unhandled without going through super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (this.disableOnKeyDown()) {
            return super.onKeyDown(keyCode, event);
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    /**
     * Adds an inline rating view to fl unless is_show_evaluation is true, and returns whether it
     * was added; closing it empties fl. This method does not set that preference itself.
     */
    @SuppressLint("DefaultLocale")
    public boolean startRate(FrameLayout fl) {
        boolean is_show_evaluation = (boolean) PrefsUtils.get(AppConfig.appContext, "is_show_evaluation", "is_show_evaluation", false);
        if (!is_show_evaluation) {
            final EvaluationView evaluationView = new EvaluationView(this);
            evaluationView.setOnCloseClickListener(() -> {
                if (fl.getChildCount() > 0) {
                    fl.removeAllViews();
                }
            });
            fl.addView(evaluationView);
        }
        return !is_show_evaluation;
    }


    /**
     * Picks the rating name for the current app, using the default name for any other, and shows
     * the style-1 rate dialog with a feedback action that sends an email. The flag is written
     * whatever the dialog returned; the result is the dialog's, or false if anything throws.
     */
    @SuppressLint("DefaultLocale")
    public boolean startRate() {
        try {
            String rateName = AppConfig.appNameCurrent.equals(AppConfig.squareQuickName) ? "SquareQuick"
                    : (AppConfig.appNameCurrent.equals(AppConfig.collageMakerName) ? "YouCollage"
                    : (AppConfig.appNameCurrent.equals(AppConfig.collagePlayName) ? "PhotoCollage"
                    : (AppConfig.appNameCurrent.equals(AppConfig.inSquareName) ? "InSquare"
                    : (AppConfig.appNameCurrent.equals(AppConfig.photoEditorName) ? "PhotoEditor" : (AppConfig.appNameCurrent.equals(AppConfig.xCollageName) ? AppConfig.xCollageName : "FotoCollage")))));
            RateManager.setStyle(1);
            boolean state = RateManager.showRateDialog(BaseActivity.this, rateName, AppConfig.bodyTypeface, new RateCallback() {
                @Override
                public void onFeedback() {
                    try {
                        AppConfig.sendFeedbackEmail(BaseActivity.this, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            //设置全局只弹一次
            FlagStore.putBoolean(BaseActivity.this, "rate_pics", "hasroate", true);
            return state;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

}
