package mobi.alriro.fotocollage.application;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import java.util.LinkedList;
import java.util.List;

import mobi.alriro.lib.instatextview.resource.FontRes;
import mobi.alriro.lib.instatextview.resource.manager.FontManager;
import mobi.alriro.lib.instatextview.textview.InstaTextView;

/**
 * Holds process-wide state read by resource classes; the memory flags are set once in onCreate
 * from the per-app heap limit in megabytes.
 */
public class FotoCollageApplication extends Application {
	public static Typeface TextFont;
	public static Context context;
	public static boolean isLowMemoryDevice=false;
	public static boolean islargeMemoryDevice=false;
	public static boolean isMiddleMemoryDevice=false;
	/** Pixels per dp of the screen; list items multiply their dp sizes by it. */
	public static float dpsize = 1f;
	/** The same pixels per dp, under the name the newer screens read. */
	public static float density = 1f;
	/** Long pictures load their photos at 1500 px instead of 1200 when set; nothing sets it. */
	public static boolean highQuality;
	/** API level of Android 5.0, where the edit screen shows a plain banner instead of a native ad. */
	public static final int LOLLIPOP = 21;
	/** Package name of the CollageMaker build of the app. */
	public static final String COLLAGEMAKER = "photoeditor.collagemaker.collage.photocollage";
	/** Package name of the InSquare build of the app. */
	public static final String INSQUARE = "mobi.alriro.quicksquarenew";

	/** Which build of the app runs, told by its package name: "FotoCollage", "CollageMaker", "InSquare", else the package. */
	public static String getIsWhichApp() {
		String packageName = context.getPackageName();
		if (packageName.equals(COLLAGEMAKER)) {
			return "CollageMaker";
		}
		if (packageName.equals(INSQUARE)) {
			return "InSquare";
		}
		return packageName.equals("mobi.alriro.fotocollage") ? "FotoCollage" : packageName;
	}
	/** Photos a DIY collage may hold; CollagePoint keeps a layout group for each count below it. */
	public static int diynum = 16;
	/** Photos the gallery lets a DIY pick; its "up to" text names one less (15). */
	public static int diyMaxCount = diynum;
	/** Photos a long picture may join. */
	public static int longPicMaxCount = app.common.AppConfig.defaultMaxCount;
	/** True keeps ads off before Android 4.4. */
	public static boolean skipAdsOnOldSdk = false;
	/** Intent extras that tell the gallery which editor it picks for and whether home started it. */
	public static final String KEY_COLLAGE = "key_collage";
	public static final String KEY_ONE_PIC = "key_one_pic";
	public static final String KEY_LONG_PIC = "key_long_pic";
	public static final String KEY_DIY = "key_diy";
	public static final String KEY_HOME_START = "key_home_start";
	/** The typeface of list names and counts. */
	public static Typeface defaultTypeface = Typeface.DEFAULT;

	/** Which build of the app runs, under the name the gallery and editors read. */
	public static String getAppName() {
		return getIsWhichApp();
	}

	/** True in the InSquare build, whose editor frames one photo in a square. */
	public static boolean isinquare() {
		return "InSquare".equals(getAppName());
	}
	/** The app's version name, shown in the settings list. */
	public static String versionname;
	/** The version as it follows the app name in feedback mail subjects. */
	public static String versionSuffix = "";
	@Override
	public void onCreate() {
		super.onCreate();
		Fabric.with(this, new Crashlytics());
		context = getApplicationContext();
		// The shared config reads the same context under its own name, also for screens that do
		// not start from BaseActivity.
		app.common.AppConfig.appContext = context;
		density = dpsize = app.common.AppConfig.density = getResources().getDisplayMetrics().density;
		try {
			versionname = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			versionSuffix = " " + versionname;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		ActivityManager activityManager=((ActivityManager)getApplicationContext().getSystemService("activity"));
		// A memory class of 32 or less counts as low, between 33 and 63 as middle, and 64 or more
		// as large, so exactly one flag ends up true.
		isLowMemoryDevice= activityManager.getMemoryClass()<=32;
		app.common.AppConfig.deviceLevel = activityManager.getMemoryClass();


		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(info);
		if(activityManager.getMemoryClass()>32&&activityManager.getMemoryClass()<64){
			isMiddleMemoryDevice=true;
		}
		islargeMemoryDevice=activityManager.getMemoryClass()<64?false:true;

		// If the font asset fails to load, TextFont stays null and startup carries on.
		try {
			TextFont = Typeface.createFromAsset(
					getAssets(), "fonts/Gotham.otf");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Builds one typeface per font resource, in manager order, so list positions match
		// FontManager indexes.
		List<Typeface> tfList = new LinkedList<Typeface>();
		FontManager fManager = new FontManager();
		int count = fManager.getCount();
		for (int i = 0; i < count; i++) {
			FontRes res = fManager.getRes(i);
			tfList.add(res.getFontTypeface(getApplicationContext()));
		}
		InstaTextView.setTfList(tfList);

	}
}
