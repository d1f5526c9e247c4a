/*
 * Runs the photo picking screen: it builds a folder list from the device's MediaStore images,
 * shows one GalleryFragment at a time for the chosen folder, and collects picks into the static
 * uriList, which a horizontal strip at the bottom mirrors. Picks can also come from the camera,
 * the system content picker or Google Photos, and each returns through onActivityResult into
 * addimg. Intent extras read in onCreate set startActivtyType, selectSum and the mode flags. These
 * decide whether confirming opens the collage editor, opens the long-picture screen, or hands one
 * picture back as the activity result. The static uriList and isSingle are shared with other
 * screens, so onCreate clears the selection for fresh starts from home.
 */
package mobi.alriro.common.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import midatix.github.com.base_libs.Utils.AppConfig;
import midatix.github.com.base_libs.Utils.StatusBarUtils;
import midatix.github.com.base_libs.Utils.ViewHelper;
import midatix.github.com.base_libs.activity.BaseActivity;
import midatix.github.com.base_libs.activity.LayoutUtils;
import app.ads.AdUnitRegistry;
import midatix.github.com.base_libs.bitmap.BitmapLoader;
import mobi.alriro.lib.bitmap.OnBitmapCropListener;
import midatix.github.com.base_libs.bitmap.storage.saver.BitmapSaver;
import midatix.github.com.base_libs.bitmap.storage.saver.OnSaveListener;
import midatix.github.com.base_libs.tools.AnalyticsHelper;
import midatix.github.com.base_libs.download.StickerDownloader;

import com.bumptech.glide.Glide;
import logging.Logger;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.isseiaoki.simplecropview.CropImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.alriro.common.CommonResources;
import mobi.alriro.fotocollage.application.FotoCollageApplication;
import mobi.alriro.common.gallery.GalleryConfig;
import mobi.alriro.common.gallery.MediaItem;
import mobi.alriro.common.gallery.OnMediaSelectListener;
import mobi.alriro.common.utils.CacheManager;
import mobi.alriro.common.utils.PinyinUtils;
import mobi.alriro.common.widget.EditorLauncher;
import mobi.alriro.common.widget.adapter.CollageManager;
import mobi.alriro.common.widget.adapters.GallerySelectedListAdapter;
import mobi.alriro.module_bgview.newbgview.WrapContentLinearLayoutManager;
import mobi.alriro.common.resource.LayoutPuzzleManage;
import mobi.alriro.module_collage.manager.CollagePreloader;

public class GalleryActivity extends BaseActivity implements FragmentManager.OnBackStackChangedListener, OnSelectDelete, OnMediaSelectListener {

	/**
	 * fileend and savename surround a millisecond timestamp to name local copies of Google Photos
	 * pictures, as in savename + time + fileend.
	 */
	static final String fileend = ".jpg";
	static final String savename = "googlepic";

	public final int REQUEST_CAMERA = 6;
	public final int EXTERNAL_STORAGE_REQ_CODE = 10;
	public static final int REQUEST_PICK = 9;
	public static final int COLLAGE_ACTIVITY = 1;
	public final int MAGZINE_ACTIVITY = 2;
	public static final int SELECT_SINGLE = 3;
	/**
	 * Start type under which onResume re-arms the confirm button for the picks already in uriList;
	 * the confirm handler treats it like COLLAGE_ACTIVITY.
	 */
	public static final int restart = 102;
	public static final int ADD_SINGLE = 4;
	/**
	 * Default pick limit when the intent gives none; showselectmore also compares selectSum
	 * against it to choose the 20-picture toast.
	 */
	public static final int MAX_IMAGE_SUM = 20;
	public final String SELECT_ID_KEY = "select_id_key";
	public final String GooglePhotos = "Google Photos";
	public static final String MAX_SELECT_PIC_KEY = "max_select_pic_key";
	public static final String START_ACTIVITY_KEY = "start_activity_key";
	public static final String SELECT_SINGLE_RESULT_URI_KEY = "select_single_result_key";
	/**
	 * Static, so it outlives this instance: onCreate sets it true for fresh home starts and
	 * single-pick modes, onResume sets it false for the restart type, and other code reads it
	 * through getIsSingle.
	 */
	private static boolean isSingle = false;

	/**
	 * The running selection, static and shared beyond this activity. The bottom strip's adapter is
	 * built over this same list, so each add or removal here is paired with an adapter call and a
	 * refresh of the count text.
	 */
	public static ArrayList<Uri> uriList = new ArrayList<>();

	/** Whether the uri's file decodes as a picture. */
	public static boolean isValidImage(Uri uri) {
		if (uri == null || uri.getPath() == null) return false;
		android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
		// Bounds-only decoding reads the header without allocating pixels; a failed decode leaves
		// outWidth and outHeight at -1, so a path that is no readable image file yields false.
		options.inJustDecodeBounds = true;
		android.graphics.BitmapFactory.decodeFile(uri.getPath(), options);
		return options.outWidth > 0 && options.outHeight > 0;
	}
	/** The selection mode other screens read before opening the gallery; nothing sets it, so 0. */
	public static int selectMode;
	private View topbar;
	private View bottomBar;
	private Handler handler = new Handler();

	private TextView selectedText;
	private TextView selectImageNum;
	private RecyclerView recyclerView;
	private GalleryFragment galleryFragment;
	private com.google.firebase.remoteconfig.a_2 shopConfig;

	private ArrayList<MediaItem> mediaItemList = new ArrayList<>();
	private GallerySelectedListAdapter selectedListAdapter;
	private String startActivity;
	/**
	 * Chooses what confirming does; onCreate replaces it with the START_ACTIVITY_KEY extra,
	 * defaulting to COLLAGE_ACTIVITY.
	 */
	private int startActivtyType = COLLAGE_ACTIVITY;
	/**
	 * Pick limit. onCreate overwrites it from MAX_SELECT_PIC_KEY (default 20), then forces 1 for
	 * SELECT_SINGLE and longPicMaxCount for long pictures; a value of 1 makes addimg return the
	 * picture at once instead of adding it to the strip.
	 */
	private int selectSum = 10;
	/**
	 * Mirrors the stored longpress preference, true until the first batch is added; addCollageUri
	 * then hides the hint and stores false so it does not show again.
	 */
	private boolean longpress;
	/**
	 * Maps a folder path to the path of its newest image, plus the key "all" for the newest image
	 * overall. The query sorts newest first and only the first row per folder is kept. Used for
	 * popup thumbnails.
	 */
	private Map<String, String> photoPath;
	/**
	 * Image count per folder, keyed by the quote-escaped path used in the per-folder query, plus
	 * "all" for the total and 0 for "Google Photos".
	 */
	private Map<String, Integer> photoSize;
	/**
	 * Popup entries: "all" at index 0, then "Google Photos" at index 1 when that app is installed,
	 * then folder paths ordered by last segment.
	 */
	private ArrayList<String> folderList;
	private int magzineID = 0;
	private boolean homeStart = true;

	private boolean isCollage = false;
	private boolean isOnePic = false;
	private boolean islongpic = false;
	private boolean isGoogleInsta;
	private String spName="gallery";
	private String spLongpress = "longpress";
	private boolean isDiy = false;
	
	private ImageView cover_img;
	private LinearLayout cover_ll;
	public int getSelectSum() {
		return selectSum;
	}
	public boolean isOnePic(){
		return isOnePic;
	}

	public static boolean getIsSingle() {
		return isSingle;
	}

	/**
	 * Counts entries in uriList whose string form equals the given uri's; picking the same uri
	 * twice gives 2, and a null uri or empty list gives 0.
	 */
	public static int urinum(Uri uri) {
		int num = 0;
		if(uri == null || uriList == null || uriList.size() == 0){
			return num;
		}
		for (Uri uri1:uriList) {
			if (uri != null && uri1 != null&& uri1.toString().equals(uri.toString())) {
				num +=1;
			}
		}
		return num;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(CommonResources.LayoutRes.activity_gallery);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
			getWindow().setNavigationBarColor(Color.BLACK);
		}
		// Turns the placeholder view into a spacer exactly as tall as the status bar, so the top
		// bar sits below it.
		if (LayoutUtils.needsStatusBarPadding(this)) {
			View view = findViewById(CommonResources.IdRes.gallery_adapter_view);
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
			layoutParams.height = StatusBarUtils.getStatusBarHeight(this);
			view.setLayoutParams(layoutParams);
			view.setVisibility(View.VISIBLE);
		}
		// Decides whether refreshFolderList adds a Google Photos row to the folder popup.
		isGoogleInsta = isAppInstalled("com.google.android.apps.photos");
		Intent intent = getIntent();
		if (intent != null) {
			startActivtyType = intent.getIntExtra(START_ACTIVITY_KEY, COLLAGE_ACTIVITY);
			selectSum = intent.getIntExtra(MAX_SELECT_PIC_KEY, MAX_IMAGE_SUM);
			// A magazine start also carries an id; a single-pick start caps the limit at 1, which
			// later routes picks straight back as the result.
			if (startActivtyType == MAGZINE_ACTIVITY) {
				magzineID = intent.getIntExtra(SELECT_ID_KEY, 0);
			}else if(startActivtyType == SELECT_SINGLE){
				selectSum = 1;
			}
		}
		isCollage = intent.getBooleanExtra(FotoCollageApplication.KEY_COLLAGE,false);
		isOnePic = intent.getBooleanExtra(FotoCollageApplication.KEY_ONE_PIC, false);
		islongpic = intent.getBooleanExtra(FotoCollageApplication.KEY_LONG_PIC, false);
		isDiy = intent.getBooleanExtra(FotoCollageApplication.KEY_DIY, false);
		this.isOnePic = intent.getBooleanExtra(FotoCollageApplication.KEY_ONE_PIC, false);
		this.homeStart = intent.getBooleanExtra(FotoCollageApplication.KEY_HOME_START,true);

		try{
			// A fresh start from home in any editor mode wipes the shared selection in
			// CollageManager and uriList, so picks from an earlier session don't carry over; a
			// start with KEY_HOME_START false keeps them.
			if (homeStart&&(isCollage || isOnePic || islongpic || isDiy)) {
				if(CollageManager.selectedItems !=null){
					CollageManager.selectedItems.clear();
				}
				if(CollageManager.selectedPositions != null){
					CollageManager.selectedPositions.clear();
				}
				if(uriList!=null){
					uriList.clear();
				}
				isSingle = true;
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		// Overrides any limit read above, including the single-pick limit of 1.
		if(islongpic){
			selectSum = FotoCollageApplication.longPicMaxCount;
		}
		menu_tv = (TextView) findViewById(CommonResources.IdRes.menu_tv);
		menu_tv.setTypeface(AppConfig.titleTypeface);
		// Tapping the folder label opens the popup and swaps the arrow button background; the
		// popup's dismiss listener swaps it back.
		findViewById(CommonResources.IdRes.menu_ll).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					AppConfig.getStorageHelper().writeLog("[Gallery] click Recent");
					showPopupWindow();
					findViewById(CommonResources.IdRes.btn_home_gallery_click).setBackgroundResource(CommonResources.DrawableRes.btn_home_gallery_other);
				}
		});


		topbar = findViewById(CommonResources.IdRes.top_bar_fl);
		// Must run before the block below, since iniActivity assigns bottomBar and pager, and
		// before any popup opens, since it builds folderList.
		iniActivity();
		// Single-pick and one-picture modes have no strip to confirm, so the bottom bar is hidden
		// and the grid's bottom margin removed to fill its space.
		if(startActivtyType == SELECT_SINGLE ||  this.getIntent().getBooleanExtra(FotoCollageApplication.KEY_ONE_PIC, false)){
			bottomBar.setVisibility(View.GONE);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pager.getLayoutParams();
			layoutParams.bottomMargin = 0;
			pager.setLayoutParams(layoutParams);
			isSingle = true;
		}
		// The thread's only work is the field initializer, which calls LayoutPuzzleManage.getSingletManager
		// off the main thread so the singleton is built early.
		new Thread(){
			LayoutPuzzleManage manage = LayoutPuzzleManage.getSingletManager(getApplication());
		}.start();
		// Clears the long-picture screen's static flag each time this screen opens.
		LongpicActivity.islongpic = false;
		CollagePreloader.preload(this);
	}

	/**
	 * Builds a fresh popup and adapter on every call, so a folderList rebuilt by refreshFolderList
	 * after a camera shot appears the next time the popup opens.
	 */
	private void showPopupWindow() {
		View contentView = LayoutInflater.from(GalleryActivity.this).inflate(
				CommonResources.LayoutRes.popupwindow, null);
		RecyclerView recyclerView = (RecyclerView) contentView.findViewById(CommonResources.IdRes.select);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(GalleryActivity.this);
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(linearLayoutManager);
		RecycleAdapter recycleAdapter = new RecycleAdapter(GalleryActivity.this, folderList);
		recyclerView.setAdapter(recycleAdapter);
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		// The popup fills the screen below the top bar, and is 30 px shorter with a navigation
		// bar. For example, a 1920 px screen with a 150 px top bar gives 1770 px, or 1740 px with
		// a navigation bar.
		int height = outMetrics.heightPixels;
		if (LayoutUtils.hasNavigationBar(this)) {
			popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, height - topbar.getHeight() - 30);
		}else{
			popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, height - topbar.getHeight());
		}
		popupWindow.setAnimationStyle(CommonResources.StyleRes.popwin_anim_style);
		popupWindow.setOutsideTouchable(true);

		// A background drawable, here fully transparent, lets the outside-touch setting dismiss
		// the popup on taps outside it.
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);


		popupWindow.setContentView(contentView);
		// The window was created just above, so it shows anchored at the screen position right
		// under the top bar.
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		} else {
			int[] location = new int[2];
			topbar.getLocationOnScreen(location);
			popupWindow.showAtLocation(topbar, Gravity.NO_GRAVITY, location[0], location[1] + topbar.getHeight());
		}
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				findViewById(CommonResources.IdRes.btn_home_gallery_click).setBackgroundResource(CommonResources.DrawableRes.btn_home_gallery_click);
			}
		});
	}

	PopupWindow popupWindow;
	/**
	 * Sets the whole window's alpha, where 1 is opaque and smaller values fade the window.
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha;
		getWindow().setAttributes(lp);
	}


	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Wires every control of the screen, builds the folder list and shows the first folder's grid;
	 * onCreate depends on the views it assigns.
	 */
	private void iniActivity() {

		isDiy = getIntent().getBooleanExtra(FotoCollageApplication.KEY_DIY,false);
		final View back  = findViewById(CommonResources.IdRes.gallery_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				starthomepage();
			}
		});
		TextView textView = (TextView) findViewById(CommonResources.IdRes.tv_long);
		textView.setTypeface(FotoCollageApplication.defaultTypeface);

		ViewHelper.bindTouchEffect(back, findViewById(CommonResources.IdRes.btn_collage_back));
		okButtn = findViewById(CommonResources.IdRes.gallery_next);
		ViewHelper.addTouchEffect(okButtn, GalleryActivity.this);

		bottomBar = findViewById(CommonResources.IdRes.gallery_bottom_bar);
		cover_ll = (LinearLayout) findViewById(CommonResources.IdRes.cover_ll);
		cover_img = (ImageView) findViewById(CommonResources.IdRes.cover_img);
		cover_img.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_UP) {
					cover_ll.setVisibility(View.GONE);
				}
				return true;
			}
		});
		findViewById(CommonResources.IdRes.btn_gallery_camera).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AppConfig.getStorageHelper().writeLog("[Gallery] click camera");
				// At the limit the camera is refused with a toast; SELECT_SINGLE skips the check
				// because its pick leaves the screen at once.
				if (uriList.size() >= selectSum && startActivtyType != SELECT_SINGLE) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							showselectmore();
						}
					});
				} else {
					takePicture();
				}
			}

		});
		photobt = findViewById(CommonResources.IdRes.btn_gallery);
		View photoNative = findViewById(CommonResources.IdRes.btn_gallery_native);
		ViewHelper.bindTouchEffect(photobt, photoNative);
		photobt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AppConfig.getStorageHelper().writeLog("[Gallery] click gallery");
				if (uriList.size() >= selectSum && startActivtyType != SELECT_SINGLE) {
					showselectmore();
				} else {
					try {
						// Opens any app that can return an image, and the result comes back as
						// REQUEST_PICK. If no app can handle it, the error is only logged.
						Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
						galleryIntent.setType("image/*");
						startActivityForResult(galleryIntent, REQUEST_PICK);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

		});
		selectImageNum = (TextView) findViewById(CommonResources.IdRes.gallery_num);
		selectedText = (TextView) findViewById(CommonResources.IdRes.tv_selected);
		// DIY shows the second selected-count text as is. Long pictures show it with every
		// occurrence of diyMaxCount - 1 replaced by the current limit, so if diyMaxCount were 13
		// and the limit 9, each "12" would read "9".
		if (isDiy) {
			String string=getResources().getText(CommonResources.StringRes.gallery_selected2).toString();
			selectedText.setText(string);
		}else if(islongpic){
			String value = getResources().getText(CommonResources.StringRes.gallery_selected2).toString().replace(String.valueOf(FotoCollageApplication.diyMaxCount - 1), String.valueOf(selectSum));
			selectedText.setText(value);
		}

		selectImageNum.setTypeface(AppConfig.textTypeface);
		selectedText.setTypeface(AppConfig.textTypeface);


		pager = (LinearLayout) findViewById(CommonResources.IdRes.pager);
		// Must run before replaceFragment at the end, which opens folderList.get(0), the "all"
		// entry that refreshFolderList always inserts.
		refreshFolderList();
		findViewById(CommonResources.IdRes.gallery_delete).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Empties the shared list, refreshes the strip and hides the confirm button, then
				// passes null to the fragment's clearMediaAdapterData.
				if (uriList.size() > 0) {
					uriList.clear();
					selectImageNum.setText("(0)");
					selectedListAdapter.notifyDataSetChanged();
					onHasNoSelected();
					onSelectDeletePos(null);
				}
			}
		});
		recyclerView = (RecyclerView) findViewById(CommonResources.IdRes.gallery_recycler_view);
		recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {

			@Override
			public boolean onInterceptTouchEvent(RecyclerView rv,
					MotionEvent e) {
				// Claims the gesture as soon as a second finger goes down, and onTouchEvent then
				// ignores it, so multi-finger touches never reach the strip's items or scrolling.
				int action = e.getAction() & MotionEvent.ACTION_MASK;
				switch (action) {
				case MotionEvent.ACTION_DOWN:

					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					return true;

				}
				return false;
			}

			@Override
			public void onTouchEvent(RecyclerView rv, MotionEvent e) {
			}

			@Override
			public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

			}

		});
		recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(GalleryActivity.this, WrapContentLinearLayoutManager.HORIZONTAL, false));
		selectedListAdapter = new GallerySelectedListAdapter(GalleryActivity.this, uriList);
		selectedListAdapter.setItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				// Taps during a scroll or fling are ignored, so scrolling the strip can't remove a
				// picture.
				if (recyclerView == null || recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
					return;
				}
				// Removes the pick from uriList, then tells the adapter the same position. The
				// count text then takes the adapter's count, and the fragment hears which uri was
				// dropped.
				if (uriList.size() > position) {
					Uri uri = uriList.get(position);
					uriList.remove(position);
					selectedListAdapter.removeData(position);
					recyclerView.scrollToPosition(position - 1);
					selectImageNum.setText("(" + String.valueOf(selectedListAdapter.getItemCount()) + ")");

					onHasNoSelected();
					onSelectDeletePos(uri);
				}
			}

		});
		recyclerView.setAdapter(selectedListAdapter);
		// The hint row shows until the first addition stores false under this key.
		longpress = getSharedPreferences(spName, Context.MODE_PRIVATE).getBoolean(spLongpress, true);
		if(longpress){
			findViewById(CommonResources.IdRes.rl_long).setVisibility(View.VISIBLE);
		}
		// Opens the "all" entry with multi-select on, the in-grid camera off, no preselected paths
		// and the current limit.
		replaceFragment(GalleryFragment.newInstance(new GalleryConfig.Builder().multiSelect(true).showCamera(false).useDefaults().selectedPaths(new ArrayList<String>()).build(),folderList.get(0), selectSum, null));
	}

	/**
	 * Rebuilds folderList, photoPath and photoSize from MediaStore; it also runs after a camera
	 * shot so the new photo's folder and counts are included.
	 */
	private void refreshFolderList(){
		folderList = findFolder();
		folderList.add(0, "all");
		if (isGoogleInsta) {
			try{
				// Google Photos goes at index 1 only when at least one real folder was found.
				if (folderList.size() > 1) {
					folderList.add(1, "Google Photos");
					photoPath.put("", "");
					photoSize.put("Google Photos",0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Queries MediaStore in two passes. One pass over all images collects each folder once with
	 * its newest image, then one count query per folder drops folders found empty. Returns folder
	 * paths; photoPath and photoSize are replaced as side effects.
	 */
	private ArrayList<String> findFolder() {
		int indexDCIM = -1;
		ArrayList<String> folders = new ArrayList<>();
		photoPath = new HashMap<>();
		photoSize = new HashMap<>();
		String[] projection = { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA ,MediaStore.Images.Media.SIZE,MediaStore.Images.Media.WIDTH,MediaStore.Images.Media.HEIGHT};
		try {
			// Excludes GIFs, paths with a dot-prefixed component, and .PNG files unless both sides
			// exceed 300. AND binds tighter than OR in SQL, so the bracket reads "not PNG, or
			// (width > 300 and height > 300)".
			final String selection = MediaStore.Images.Media.DATA + " NOT LIKE '%.gif'"+" AND "+ MediaStore.Images.Media.DATA + " NOT LIKE '%/.%' "+" AND ( "+ MediaStore.Images.Media.DATA + " NOT LIKE '%.PNG' OR width > 300 AND height > 300) ";
			String sortOrder=MediaStore.Images.ImageColumns.DATE_ADDED + " DESC" ;
			Cursor cursor = getContentResolver().query(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, null, sortOrder);
			// The total of the filtered query is the count shown for the "all" entry.
			if (cursor != null) {
				photoSize.put("all", cursor.getCount());
			}

			if (cursor != null) {
				// The first row is read outside the loop so it also fills the "all" thumbnail.
				// With no rows, moveToFirst fails and getString throws, and the Throwable catch
				// below then leaves folders empty.
				cursor.moveToFirst();
				String data = cursor.getString(1);
				Logger.log("path = " + data);
				photoPath.put("all", data);
				// A folder is the image path up to its last slash, e.g. /sdcard/DCIM/Camera/a.jpg
				// gives /sdcard/DCIM/Camera.
				folders.add(data.substring(0, data.lastIndexOf("/")));
				photoPath.put(data.substring(0, data.lastIndexOf("/")), data);
				while (cursor.moveToNext()) {
					data = cursor.getString(1);
					Logger.log("data  = " + data);
					// 获取图片所在文件夹的路径(data是图片的路径下，上面每一个data都是图片的全路径)
					if (data == null) {
						continue;
					}
					String sub = data.substring(0, data.lastIndexOf("/"));
					String path2 = cursor.getString(1);
					Logger.log("sub = " + sub);
					Logger.log("path2 = " + path2);
					// 判断还是否需要添加此路径,因为用来显示文件夹缩略图，所以每个文件夹只能添加一条图片记录
					if (folders.contains(sub)) {
						continue;
					}
					Logger.log("-------------------");
					folders.add(sub);
					photoPath.put(sub, path2);

				}

				cursor.close();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}

		// Moves the first folder whose path contains DCIM to the front of the list.
		for (String temp : folders) {
			if (temp.contains("DCIM")) {
				indexDCIM = folders.indexOf(temp);
				break;
			}
		}
		if (indexDCIM != -1) {
			folders.add(0, folders.remove(indexDCIM));
		}
		// Runs backwards so folders.remove(i) shifts only entries already visited.
		for (int i = folders.size() - 1; i >= 0; i--) {
			String path = folders.get(i);
			String[] projection2 = { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE,MediaStore.Images.Media.WIDTH,MediaStore.Images.Media.HEIGHT};
			// Doubles single quotes so the path can sit inside the quoted LIKE patterns. The
			// escaped form is also the photoSize key, which is why the popup escapes the same way
			// when reading counts.
			if(path.contains("'")){
				path = path.replace("'","''");
			}
			// A prefix match that rejects anything two or more levels deeper: for path /a/B,
			// /a/B/x.jpg matches while /a/B/s/y.jpg does not.
			String selection = MediaStore.Images.Media.DATA + " LIKE '" + path+"%'"+" AND "+ MediaStore.Images.Media.DATA + " NOT LIKE '" + path+"/%/%'"+" AND ( "+ MediaStore.Images.Media.DATA + " NOT LIKE '%.PNG' OR width > 300 AND height > 300)";
			if(TextUtils.isEmpty(selection)){
				selection = MediaStore.Images.Media.DATA + " NOT LIKE '%.gif' ";
			}else{
				selection = selection +" AND "+ MediaStore.Images.Media.DATA + " NOT LIKE '%.gif' ";
			}
			String sortOrder=MediaStore.Images.ImageColumns.DATE_ADDED+" DESC";
			Cursor cursor = getContentResolver().query(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection2, selection, null, sortOrder);
			// A folder the count query finds empty or can't read is dropped from the list and gets
			// no photoSize entry.
			if (cursor != null && cursor.getCount() > 0) {
				Logger.log("path path  = " + path);
				photoSize.put(path, cursor.getCount());
			} else {

				folders.remove(i);
			}
			if (cursor != null) {
				cursor.close();
			}
		}

		// Reorders folders by last path segment using listSort, then maps each sorted name back to
		// every full path ending in it, skipping paths already added. Example: /x/Zoo, /y/app,
		// /z/app become /y/app, /z/app, /x/Zoo. Any failure keeps the earlier order.
		try{
			List<String> tempName = new ArrayList<>();
			for(String t:folders){
				tempName.add(t.substring(t.lastIndexOf("/") + 1));
			}
			Logger.log("tempName  = " + tempName);
			List<String> strings = listSort(tempName);
			Logger.log("strings  = " + strings);
			tempName.clear();
			for(String s:strings){
				for(String t:folders){
					if(t.substring(t.lastIndexOf("/") + 1).equals(s)&&!tempName.contains(t)){
						tempName.add(t);
					}
				}
			}
			Logger.log("tempName2  = " + tempName);
			folders = (ArrayList<String>) tempName;
		}catch(Exception e){
			e.printStackTrace();
		}

		return folders;
	}

	private boolean isopen = false;
	@Override
	protected void onResume() {
		super.onResume();
		// For the restart type the confirm button is re-armed and the count refreshed from the
		// picks already in uriList; the following block repeats this except for one-picture
		// starts.
		if (startActivtyType == restart) {

			okButtn.setOnClickListener(clickOkListener);
			okButtn.setVisibility(View.VISIBLE);
			String num = uriList != null ? String.valueOf(uriList.size()) : "0";
			selectImageNum.setText("(" + num + ")");
			isSingle = false;
		}
		if (uriList != null) {
			if (startActivtyType == restart && !getIntent().getBooleanExtra(FotoCollageApplication.KEY_ONE_PIC, false)) {

				okButtn.setOnClickListener(clickOkListener);
				okButtn.setVisibility(View.VISIBLE);
				String num = uriList != null ? String.valueOf(uriList.size()) : "0";
				selectImageNum.setText("(" + num + ")");
			}
			// One-picture starts clear the shared selection on every resume, so nothing stays
			// picked when returning here.
			if (this.getIntent().getBooleanExtra(FotoCollageApplication.KEY_ONE_PIC, false)) {
				uriList.clear();
			}
		}
	}

	@Override
	protected void onRestart() {

		super.onRestart();
		// The shared list may have changed while this screen was stopped, so the strip redraws
		// when it holds picks.
		if (uriList.size() > 0) {
			selectedListAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Releases CacheManager's cached data whenever the screen leaves view.
		CacheManager.getInstance().release();
	}

	@Override
	protected void onDestroy() {
		if (popupWindow != null) {
			popupWindow = null;
		}
		if (photoSize != null) {
			photoSize.clear();
			photoSize = null;
		}
		if(photoPath != null){
			photoPath.clear();
			photoPath = null;
		}
		// Drops Glide's memory caches for both the application and this activity context, then
		// removes pending handler posts so none run after destruction.
		Glide.get(getApplicationContext()).clearMemory();
		Glide.get(this).clearMemory();
		if(handler != null){
			handler.removeCallbacksAndMessages(null);
		}
		handler = null;
		// The adapter is built in iniActivity, so this relies on onCreate having completed.
		selectedListAdapter.dispose();
		System.gc();
		System.runFinalization();
		super.onDestroy();
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}

	private View okButtn;

	private View.OnClickListener clickOkListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Waits 200 ms before acting, posting through a new handler on the main thread.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					// isopen is set before each finish, so repeated taps before the screen closes
					// launch only once.
					if (isopen) {
						return;
					}

					ArrayList<String> list = new ArrayList<>();
					// Null entries are skipped, so the count passed on can be smaller than
					// uriList.size().
					for (Uri uri:uriList) {
						if(uri != null) {
							list.add(uri.toString());
						}
					}
					// Long pictures start LongpicActivity with no extras and close this screen.
					if (islongpic) {
						Intent intent = new Intent(GalleryActivity.this, LongpicActivity.class);
						startActivity(intent);
						isopen = true;
						finishThis();
					} else if (startActivtyType == COLLAGE_ACTIVITY || startActivtyType == restart) {
							// Collage and restart confirmations need at least one pick. With
							// picks, the editor gets the uri strings under "uris", their count
							// under "image_Number" and the DIY flag.
							if (list.size() == 0) {
								Toast.makeText(AppConfig.appContext, CommonResources.StringRes.longpic_selpic, Toast.LENGTH_SHORT).show();
								return;
							}
							Logger.log("next " + list.size());
							EditorLauncher.prepare(GalleryActivity.this);
							Intent intent = new Intent(GalleryActivity.this, TemplateCollageActivity.class);
							intent.putStringArrayListExtra("uris", list);
							intent.putExtra("image_Number", list.size());

							boolean isdiy = GalleryActivity.this.getIntent().getBooleanExtra(FotoCollageApplication.KEY_DIY, false);
							intent.putExtra(FotoCollageApplication.KEY_DIY, isdiy);
							startActivity(intent);
							try{
								Bundle bundle = new Bundle();
								// Analytics tag the page with mode and count, e.g. three DIY picks
								// log "diy_3" and an Answers attribute "num3". A failure here is
								// only logged and never blocks the launch already started.
								if(isdiy){
									bundle.putString("gallerypage","diy_"+list.size());
									AnalyticsHelper.getInstance().logEvent(AnalyticsHelper.GALLERY_PAGE, bundle);
									Answers.getInstance().logCustom(new CustomEvent(tongji).putCustomAttribute("choosepicnumdiy", "num"+ list.size()));
								}else{
									bundle.putString("gallerypage","collage_"+list.size());
									AnalyticsHelper.getInstance().logEvent(AnalyticsHelper.GALLERY_PAGE, bundle);
									Answers.getInstance().logCustom(new CustomEvent(tongji).putCustomAttribute("choosepicnumcollage", "num"+ list.size()));
								}
							}catch (Exception e){
								e.printStackTrace();
							}

							AppConfig.getStorageHelper().writeLog("[Gallery] selected " + list.size());
							isopen = true;
							finishThis();
					} else if (startActivtyType != COLLAGE_ACTIVITY) {

					}
				}
			}, 200);
		}
	};
	private String tongji="tongji";

	/**
	 * Hides and disarms the confirm button only when nothing is left selected.
	 */
	public void onHasNoSelected() {
		if (uriList.size() == 0) {
			okButtn.setOnClickListener(null);
			okButtn.setVisibility(View.GONE);
		}
	}

	@Override
	public void onHasSelected(List<MediaItem> photoImages) {

		// One-picture mode opens the editor with the first pick as the intent data and closes; a
		// null item or uri is ignored.
		if (isOnePic) {
			MediaItem image = photoImages.get(0);
			if (image == null || image.getUri() == null) {
				return;
			}
			EditorLauncher.prepare(GalleryActivity.this);
			Intent intent = new Intent(GalleryActivity.this, TemplateCollageActivity.class);
			intent.putExtra(FotoCollageApplication.KEY_ONE_PIC, isOnePic);
			intent.setData(image.getUri());
			startActivity(intent);
			finishThis();
		}else if (startActivtyType == SELECT_SINGLE) {
			MediaItem image = photoImages.get(0);
			if (image != null && image.getUri() != null) {
				Intent intent = new Intent();
				intent.putExtra(SELECT_SINGLE_RESULT_URI_KEY, image.getUri().toString());
				// The theme, long-picture, AI-cut and DIY-sticker screens read the pick as the data.
				intent.setData(image.getUri());
				setResult(Activity.RESULT_OK, intent);
			}
			finish();
		} else {

			// Below the limit, the batch replaces mediaItemList and addCollageUri appends it; at
			// or above the limit, a toast is posted.
			if (uriList.size() < selectSum) {

				mediaItemList.clear();
				for (MediaItem item:photoImages ) {
					mediaItemList.add(item);
				}
				addCollageUri();
			} else {
				handler.post(new Runnable() {
					@Override
					public void run() {
						showselectmore();
					}
				});
			}
		}

	}

	private void addCollageUri() {
		// The confirm button is armed before the adapter check, so it shows even if the strip
		// isn't ready.
		if (mediaItemList.size() > 0) {
			okButtn.setOnClickListener(clickOkListener);
			okButtn.setVisibility(View.VISIBLE);
			if (selectedListAdapter == null) {
				return;
			}

			// Adds the URIs of the current batch, while addData below reports only the last
			// index. Batches larger than one rely on the adapter or count text to stay consistent.
			for (MediaItem item:mediaItemList) {
				uriList.add(item.getUri());
			}

			if(longpress){
				findViewById(CommonResources.IdRes.tv_long).setVisibility(View.GONE);
				SharedPreferences.Editor edit = getSharedPreferences(spName, Context.MODE_PRIVATE).edit();
				edit.putBoolean(spLongpress,false);
				edit.commit();
				longpress = false;
			}
			// Scrolls the strip to the newest pick and takes the count text from the adapter.
			selectedListAdapter.addData(uriList.size() - 1);

			recyclerView.scrollToPosition(uriList.size() - 1);

			selectImageNum.setText("(" + String.valueOf(selectedListAdapter.getItemCount()) + ")");
		}
	}

	private Uri tempUri;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful results are handled here; a canceled camera shot deletes its placeholder
		// row below.
		if (resultCode == Activity.RESULT_OK) {

			switch (requestCode) {
			case REQUEST_PICK:
			    // Google Photos uris are first copied to a local JPEG, and the copy is added
			    // asynchronously.
			    if(data.getData().toString().contains("com.google.android.apps.photos")){
                    savegoogle2local(data.getData());
                }else{
                    Uri uri;
                    try{
                        // Content uris go through c_2.a and come back as a file uri; anything else
                        // is used as is. A throw here shows the no-image toast and stops.
                        if(data.getData().toString().contains("content")){
                            uri = Uri.fromFile(com.isseiaoki.simplecropview.c.c_2.a(GalleryActivity.this,data.getData()));
                        }else{
                            uri = data.getData();
                        }
						Answers.getInstance().logCustom(new CustomEvent(tongji).putCustomAttribute("choosepictype","OTHERPICK"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(GalleryActivity.this,CommonResources.StringRes.noimg,Toast.LENGTH_SHORT).show();
                        return;
                    }

                	// Rejects a uri only when opening it reports FileNotFoundException, as
                	// Uricanuse defines.
                	if(!Uricanuse(uri)){
						Toast.makeText(GalleryActivity.this,CommonResources.StringRes.picerrortoast,Toast.LENGTH_SHORT).show();
						return;
					}
                    if (uri != null) {
                        addimg(uri,3);
                    } else {
                        Toast.makeText(FotoCollageApplication.context,CommonResources.StringRes.noimg, Toast.LENGTH_LONG).show();
                    }
                }
			    break;
			case REQUEST_CAMERA:
			    // tempUri is the MediaStore row that takePicture created and the camera wrote
			    // into.
			    if (selectedListAdapter != null && tempUri != null) {
					addimg(tempUri,1);
					Answers.getInstance().logCustom(new CustomEvent(tongji).putCustomAttribute("choosepictype","CAMERA"));

					// Rebuilds the folder data so the new photo's folder and counts appear when
					// the popup opens next.
					refreshFolderList();
				}
				break;
			}
		}else if(resultCode == Activity.RESULT_CANCELED) {
		    Logger.log("RESULT_CANCELED");
		    // Without a photo, the placeholder row made in takePicture is deleted so no empty
		    // entry remains.
		    if(requestCode == REQUEST_CAMERA) {
		        deleteTemp();
            }

        }
	}

	private void addimg(Uri uri,int requestCode) {
		// The requestCode only tags the log: 3 from the picker, 1 from the camera, 4 from a Google
		// Photos copy.
		Logger.log("添加图片 "+requestCode);
		// A limit of 1 means the caller wants one picture. One-picture starts open the editor with
		// it, other starts return it as the result, and in both cases the screen closes without
		// touching uriList.
		if(selectSum == 1){
			boolean isdiy = this.getIntent().getBooleanExtra(FotoCollageApplication.KEY_ONE_PIC, false);
			Logger.log(isdiy);
			if(isdiy) {
				EditorLauncher.prepare(this);
				Intent intent = new Intent();
				intent.setClass(GalleryActivity.this, TemplateCollageActivity.class);
				intent.putExtra(FotoCollageApplication.KEY_ONE_PIC, true);
				intent.setData(uri);
				startActivity(intent);
			}else{
				Intent intent = new Intent();
				if (uri != null) {
					intent.putExtra(SELECT_SINGLE_RESULT_URI_KEY, uri.toString());
					intent.setData(uri);
				}
				setResult(Activity.RESULT_OK, intent);
			}
			finishThis();
			return;
		}
		Logger.log("11111");
		okButtn.setVisibility(View.VISIBLE);
		Logger.log("2222");
		okButtn.setOnClickListener(clickOkListener);
		Logger.log("uriList size ="+uriList.size());
		Logger.log("uri   ="+uri);
		// Appends without checking the limit; the camera and picker buttons check it before
		// starting.
		uriList.add(uri);
		Logger.log("3333");
		selectedListAdapter.addData(uriList.size() - 1);
		recyclerView.scrollToPosition(uriList.size() - 1);
		selectImageNum.setText("(" + String.valueOf(selectedListAdapter.getItemCount()) + ")");
	}
//uri是否可用
	public static boolean Uricanuse(Uri uri){
		try{
			InputStream inputStream = FotoCollageApplication.context.getContentResolver().openInputStream(uri);
			if(inputStream==null){
				return true;
			}else{
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				return true;
			}

		}catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		}catch (Throwable e){
			return true;
		}
	}

	/**
	 * Shows the full-screen cover with the uri loaded by Glide, or hides it; a null uri shows the
	 * cover without loading anything. Releasing a touch on the image also hides it.
	 */
	public void cover(Boolean isVisable,Uri uri){
		if (isVisable){
			cover_ll.setVisibility(View.VISIBLE);
			if(uri!=null){
				Glide.with(getApplicationContext())
						.load(uri)
						.into(cover_img);
			}
		}else{
			cover_ll.setVisibility(View.GONE);
		}
	}
	@Override
	public void onSelectDeletePos(Uri uri) {

		// A null uri is passed straight through, as the delete-all button does.
		galleryFragment.clearMediaAdapterData(uri);

	}


	private LinearLayout pager;
	private TextView menu_tv;
	private View photobt;

	@Override
	public void takePicture() {

		// shouldShowRequestPermissionRationale is true only after an earlier denial, so in that
		// case permission is requested again; otherwise capture starts directly.
		boolean camera_permission = ActivityCompat.shouldShowRequestPermissionRationale(this,android.Manifest.permission.CAMERA);
		Logger.log("相机权限是 "+camera_permission);
		if(camera_permission)
			requestCameraPermission();
		else {

			// From API 29, an empty row is inserted in external storage when mounted, or in
			// internal storage otherwise, and the camera writes into it; if the insert yields
			// null, nothing starts.
			if (android.os.Build.VERSION.SDK_INT >= 29) {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				Logger.log("安卓10");
				Uri contentUri = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ?
						GalleryActivity.this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues())
						: GalleryActivity.this.getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
				tempUri = contentUri;
				if (contentUri != null) {
					intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
					intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					startActivityForResult(intent, REQUEST_CAMERA);
				}

			} else {
				// Below API 29, the placeholder row gets a JPEG type and the current time as its
				// taken and added dates; a failed insert clears tempUri and shows an error toast.
				ContentValues values = new ContentValues(1);
				values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg");
				values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
				values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis());
				try {
					tempUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
				} catch (Exception e) {
					e.printStackTrace();
					tempUri = null;
					Toast.makeText(GalleryActivity.this, getString(CommonResources.StringRes.errortoast),Toast.LENGTH_SHORT).show();
					return;
				}
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);

				if (tempUri != null) {
					// 图片在数据库中的路径名
					intent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
					intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
				}

				// Without a camera app the start throws, and a toast shows instead.
				try {
					startActivityForResult(intent, REQUEST_CAMERA);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(GalleryActivity.this, CommonResources.StringRes.nocamera, Toast.LENGTH_SHORT).show();
					;
				}
			}
		}

	}

	private void deleteTemp() {


		// Deletes the placeholder row by its uri.
		if (tempUri != null) {
			getContentResolver().delete(tempUri, null, null);
		}
	}

	private void starthomepage() {

		// In picker mode the screen just closes. Otherwise the fragment's selection is cleared
		// with null, and the host app's home screen is started by a class name chosen by app name.
		// An unmatched name starts nothing and only closes this screen.
		if (selectSum == 1 && !isOnePic) {
			finishThis();
		} else {
			galleryFragment.clearMediaAdapterData(null);

			if (FotoCollageApplication.getAppName().equals("CollageMaker")) {
				AppConfig.startActivityByName(this, "xyz.youworkshop.collagemaker.CollageHomeActivity");
			}else if(FotoCollageApplication.getAppName().equals("PhotoEditor")){
				AppConfig.startActivityByName(this, "piccollage.collagemaker.photoeditor.activity.EditHomeActivity");
			}else if(FotoCollageApplication.getAppName().equals("FotoCollage")){
				AppConfig.startActivityByName(this, "mobi.alriro.fotocollage.HomeActivity");
			}else if(FotoCollageApplication.getAppName().equals("InSquare")){
				AppConfig.startActivityByName(this, "mobi.alriro.quicksquarenew.InsquareActivity");
			}
			CropImageView.c = null;
			finishThis();
		}
	}


	public void finishThis(){


		finish();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through starthomepage like the back button; every key returns false and super
		// is never called.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			starthomepage();
			AppConfig.getStorageHelper().writeLog("[Gallery] black home");
		}
		return false;
	}

	public void showselectmore() {

		// The toast depends on the mode, checked in order: a limit of 20, then DIY, then long
		// pictures with the same number substitution as the selected text. Other cases show
		// nothing.
		if (selectSum == MAX_IMAGE_SUM) {
			Toast.makeText(GalleryActivity.this, CommonResources.StringRes.selectmorethan20, Toast.LENGTH_SHORT).show();
		}else if(isDiy){
			Toast.makeText(GalleryActivity.this, CommonResources.StringRes.selectmorethan12, Toast.LENGTH_SHORT).show();
		}else if(islongpic){
			String value = getResources().getText(CommonResources.StringRes.gallery_selected2).toString().replace(String.valueOf(FotoCollageApplication.diyMaxCount - 1), String.valueOf(selectSum));
			Toast.makeText(GalleryActivity.this,value,Toast.LENGTH_SHORT).show();
		}

	}

	public String getKey(int card) {


		// card 0 asks for a native unit and 1 for a banner, each looked up for DIY first, then one
		// picture, then the general key. In debug mode these return fixed unit strings after a
		// toast; the default branch always returns the general banner key.
		switch (card)
		{
			case 0://通用原生窗口广告Id
				if(isDiy){
					String key0 = AdUnitRegistry.getInstance().getAdUnit("nativebanner_edit_diy");
					if (AdUnitRegistry.debugMode) {
						Toast.makeText(this, "广告测试用户原生", Toast.LENGTH_SHORT).show();
						return "ca-app-pub-3940256099942544/2247696110";
					}
					return key0;
				}
				if(isOnePic){
					String key0 = AdUnitRegistry.getInstance().getAdUnit("nativebanner_edit_onepic");
					if (AdUnitRegistry.debugMode) {
						Toast.makeText(this, "广告测试用户原生", Toast.LENGTH_SHORT).show();
						return "ca-app-pub-3940256099942544/2247696110";
					}
					return key0;
				}
				String key0 = AdUnitRegistry.getInstance().getAdUnit("nativebanner_edit");
				if (AdUnitRegistry.debugMode) {
					Toast.makeText(this, "广告测试用户原生", Toast.LENGTH_SHORT).show();
					return "ca-app-pub-3940256099942544/2247696110";
				}
				return key0;
			case 1://通用横幅广告Id

				if(isDiy){
					String key1 = AdUnitRegistry.getInstance().getAdUnit("editBannerkey_diy");
					if (AdUnitRegistry.debugMode) {
						Toast.makeText(this, "广告测试用户横幅", Toast.LENGTH_SHORT).show();
						return "ca-app-pub-3940256099942544/6300978111";
					}
					return key1;
				}
				if(isOnePic){
					String key1 = AdUnitRegistry.getInstance().getAdUnit("editBannerKey_onepic");
					if (AdUnitRegistry.debugMode) {
						Toast.makeText(this, "广告测试用户横幅", Toast.LENGTH_SHORT).show();
						return "ca-app-pub-3940256099942544/6300978111";
					}
					return key1;
				}
				String key2 = AdUnitRegistry.getInstance().getAdUnit("editBannerkey");
				if (AdUnitRegistry.debugMode) {
					Toast.makeText(this, "广告测试用户横幅", Toast.LENGTH_SHORT).show();
					return "ca-app-pub-3940256099942544/6300978111";
				}
				return key2;

			default:
				return AdUnitRegistry.getInstance().getAdUnit("editBannerkey");
		}
	}

	private void replaceFragment(GalleryFragment galleryFragment) {
		// Kept in a field because onSelectDeletePos, starthomepage and the popup all work with the
		// current fragment; the transaction commits asynchronously.
		this.galleryFragment = galleryFragment;
		FragmentTransaction manager = getSupportFragmentManager().beginTransaction();
		manager.replace(CommonResources.IdRes.pager, galleryFragment);
		manager.commit();
	}

	@Override
	public void onBackStackChanged() {

	}

	/**
	 * Holds one folder row of the popup: thumbnail, name, count and the clickable container.
	 */
	class viewHolder extends RecyclerView.ViewHolder {

		ImageView gallery_img;
		TextView gallery_name;
		TextView gallery_num;
		RelativeLayout gallery_rl;

		viewHolder(View itemView) {
			super(itemView);
			gallery_img = (ImageView) itemView.findViewById(CommonResources.IdRes.gallery_img);
			gallery_name = (TextView) itemView.findViewById(CommonResources.IdRes.gallery_name);
			gallery_num = (TextView) itemView.findViewById(CommonResources.IdRes.gallery_num);
			gallery_rl = (RelativeLayout) itemView.findViewById(CommonResources.IdRes.gallery_rl);
			gallery_num.setTypeface(FotoCollageApplication.defaultTypeface);
			gallery_name.setTypeface(FotoCollageApplication.defaultTypeface);
		}
	}

	private boolean isAppInstalled(String packagename) {
		PackageInfo packageInfo;
		try {
			// getPackageInfo throws for an unknown package, and any exception here counts as not
			// installed.
			packageInfo = getPackageManager().getPackageInfo(packagename, 0);
		} catch (Exception e) {
			packageInfo = null;
		}
		if (packageInfo == null) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Lists folderList entries in the popup; tapping a folder swaps in a new GalleryFragment,
	 * while the Google Photos entry launches that app's picker.
	 */
	class RecycleAdapter extends RecyclerView.Adapter<viewHolder> {
		Context context;
		ArrayList<String> folderList;

		private RecycleAdapter(Context context, ArrayList<String> stringArrayList) {
			this.context = context;
			this.folderList = stringArrayList;
		}

		@Override
		public viewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(context).inflate(CommonResources.LayoutRes.gallery_pop,parent,false);
			viewHolder holder = new viewHolder(view);
			return holder;
		}

		@Override
		public void onBindViewHolder(final viewHolder holder, final int i) {
			// The label is the text after the last slash, so /sdcard/DCIM gives DCIM. "all" has no
			// slash, so lastIndexOf gives -1 and the whole word is kept, which then shows the
			// recent label instead.
			if (folderList.get(i).substring(folderList.get(i).lastIndexOf("/") + 1, folderList.get(i).length()).equals("all")) {
				holder.gallery_name.setText(CommonResources.StringRes.recent);
			}else{
				holder.gallery_name.setText(folderList.get(i).substring(folderList.get(i).lastIndexOf("/") + 1, folderList.get(i).length()));
			}
			// Google Photos gets a fixed icon and no count; other rows load the newest image path
			// stored in photoPath.
			if (photoPath.size() > 0 && folderList.get(i).equals("Google Photos")) {
				Glide.with(context)
						.load(CommonResources.DrawableRes.googlephotos)
						.into(holder.gallery_img);
			}else if(photoPath.size()>0) {
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.outWidth = 150;
				opts.outHeight = 150;
				Glide.with(context)
						.load(photoPath.get(folderList.get(i)))
						.into(holder.gallery_img);
				String path = folderList.get(i);
				if(path.contains("'")){
					path = path.replace("'","''");
				}
				// photoSize was keyed by the quote-escaped path in findFolder, so the path is
				// escaped the same way before lookup; a missing key prints "null".
				holder.gallery_num.setText("" + String.valueOf(photoSize.get(path)));
			}

			ViewHelper.addClickEffect(holder.gallery_rl,context);

			holder.gallery_rl.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Google Photos opens its picker restricted to that package. The popup closes
					// only if the intent resolves, and the result returns as REQUEST_PICK.
					if(folderList.get(i).equals("Google Photos")){
						try {
							Intent galleryIntent;
							galleryIntent = new Intent(Intent.ACTION_GET_CONTENT, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
							galleryIntent.setPackage("com.google.android.apps.photos");
							galleryIntent.setType("image/*");
							if (galleryIntent.resolveActivity(context.getPackageManager()) != null) {
								startActivityForResult(galleryIntent, REQUEST_PICK);
								popupWindow.dismiss();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}else {
						// Replaces the grid with the tapped folder, keeps the current limit,
						// updates the header label the same way as the row label and closes the
						// popup.
						galleryFragment = GalleryFragment.newInstance(new GalleryConfig.Builder().multiSelect(true).showCamera(false).useDefaults().selectedPaths(new ArrayList<String>()).build(), folderList.get(i), selectSum, null);
						replaceFragment(galleryFragment);
						if (folderList.get(i).substring(folderList.get(i).lastIndexOf("/") + 1, folderList.get(i).length()).equals("all")) {
							menu_tv.setText(CommonResources.StringRes.recent);
						}else{
							menu_tv.setText(folderList.get(i).substring(folderList.get(i).lastIndexOf("/") + 1, folderList.get(i).length()));
						}
						popupWindow.dismiss();
					}
				}
			});
		}

		@Override
		public int getItemCount() {
			return folderList.size();
		}

	}

	private void savegoogle2local(final Uri uri) {
		// Decodes the picture through BitmapLoader with 1440 as its size argument; a null bitmap
		// shows the no-image toast.
		BitmapLoader.loadBitmap(getApplicationContext(), uri, 1440, new OnBitmapCropListener() {
			@Override
			public void onBitmapCropFinish(Bitmap bitmap) {
				if (bitmap == null) {
					Toast.makeText(GalleryActivity.this,CommonResources.StringRes.noimg, Toast.LENGTH_SHORT).show();
				}else {
					savegooglebitto2local(bitmap);
				}
			}
		});
	}

	private void savegooglebitto2local(Bitmap bitmap) {

		// The name is savename, the current milliseconds and fileend, saved as JPEG under the
		// dot-prefixed .temp folder, which is created first if missing.
		String fileName = savename + System.currentTimeMillis() + fileend;
		File f = new File(StickerDownloader.basePath + "/photocollage/.temp/");
		if (!f.exists()) {
			f.mkdirs();
		}
		BitmapSaver.save(GalleryActivity.this, bitmap, StickerDownloader.basePath + "/photocollage/.temp/", fileName, Bitmap.CompressFormat.JPEG, new OnSaveListener() {
			@Override
			public void onSaveDone(final String filePath, Uri uri) {
				// addimg touches views, so the saved file is added on the UI thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						File temp = new File(filePath);
						addimg(Uri.fromFile(temp),4);
					}
				});
			}

			@Override
			public void onSavingException(Exception e) {
				e.printStackTrace();
				Toast.makeText(GalleryActivity.this,CommonResources.StringRes.noimg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public static List<String> listSort(List<String> list) {
		String[] str = list.toArray(new String[list.size()]);
		// Pairwise exchange sort: each position i is swapped with any later entry that singleSort
		// places before it, comparing lowercased strings, so ["b","A"] becomes ["A","b"]. The
		// input list is left unchanged, and a fixed-size list over the array is returned.
		for (int i = 0; i < str.length - 1; i++) {
			for (int j = i + 1; j < str.length; j++) {
				if (singleSort(str[i].toLowerCase(), str[j].toLowerCase()) == 1) {
					String temp = str[i];
					str[i] = str[j];
					str[j] = temp;
				}
			}
		}
		return Arrays.asList(str);
	}

	/**
	 * Walks the shared prefix length comparing char codes. Where both chars exceed 10000 and
	 * differ, chineseCompare decides, and a 0 from it moves on to the next char. If all compared
	 * chars tie, the shorter string sorts first, e.g. "cam" before "camera".
	 */
	public static int singleSort(String strleft, String strright) {
		int[] asciileft = stringToAscii(strleft);
		int[] asciiright = stringToAscii(strright);
		int compleng = asciileft.length < asciiright.length ? asciileft.length : asciiright.length;
		for (int i = 0; i < compleng; i++) {

			if (asciileft[i] > 10000 && asciiright[i] > 10000) {
				if (asciileft[i] != asciiright[i]) {
					if (chineseCompare(strleft, strright, i) != 0) {
						return chineseCompare(strleft, strright, i);
					}
				}
			} else {
				if (intCompare(asciileft[i], asciiright[i]) != 0) {
					return intCompare(asciileft[i], asciiright[i]);
				}
			}
		}
		return intCompare(asciileft.length, asciiright.length);
	}

	/**
	 * For i > 0, takes the one-character slice from i - 1 to i of each string, converts it to
	 * pinyin with PinyinUtils and compares the char codes of the first letters.
	 */
	private static int chineseCompare(String sleft, String sright, int i) {
		String str2left, str2right;
		if (i > 0) {
			str2left = sleft.substring(i - 1, i);
			str2right = sright.substring(i - 1, i);

		} else {
			str2left = sleft.substring(0, i);
			str2right = sright.substring(0, i);
		}
		int ascii1 = stringToAscii(PinyinUtils.toPinyin(str2left).substring(0, 1))[0];
		int ascii2 = stringToAscii(PinyinUtils.toPinyin(str2right).substring(0, 1))[0];
		System.out.println(PinyinUtils.toPinyin(str2left).substring(0, 1));

		return intCompare(ascii1, ascii2);
	}






	/**
	 * Copies each UTF-16 char as an int, so values aren't limited to ASCII; e.g. "Ab" gives [65,
	 * 98].
	 */
	public static int[] stringToAscii(String value) {
		char[] chars = value.toCharArray();
		int[] ascii = new int[chars.length];
		for (int i = 0; i < chars.length; i++) {
			ascii[i] = chars[i];
		}
		return ascii;
	}

	/**
	 * Returns 1, -1 or 0 for greater, smaller or equal.
	 */
	private static int intCompare(int i, int j) {
		return i > j ? 1 : i < j ? -1 : 0;
	}

}
