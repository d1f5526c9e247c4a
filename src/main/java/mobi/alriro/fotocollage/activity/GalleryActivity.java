/*
 * Lets the user pick photos from the device's image folders, with one tab per folder, and passes
 * the chosen images on. On create it queries the media store for folders that hold images, puts an
 * "all" entry first, and backs a ViewPager with one GalleryFragment per folder. The adapter builds
 * each fragment when the pager asks for it and keeps it in galleryFragmentSet so onStop can
 * release it. Fragments report selection changes through the MediaSelectedListener callbacks.
 * These track the active list and either show the OK button or, in single-select mode, return the
 * first URI to the caller at once. A Facebook native ad fills the ad container, and an AdLoader
 * banner loads there instead when that ad fails.
 */
package mobi.alriro.fotocollage.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.fotocollage.R;
import mobi.alriro.fotocollage.application.FotoCollageApplication;
import mobi.alriro.fotocollage.utils.IconBitmapPool;
import mobi.alriro.fotocollage.widget.PagerSlidingTabStrip;
import mobi.alriro.lib.activity.FragmentActivityTemplate;
import mobi.alriro.lib.ad.AdLoader;
import mobi.alriro.lib.ad.AdLoaderFactory;
import mobi.alriro.lib.bitmap.BitmapUtil;
import mobi.alriro.lib.sysutillib.SysInfoUtil;
import mobi.alriro.stickeremoji.resources.StikcerListAdapter;

import vn.tungdx.mediapicker.CropListener;
import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.MediaSelectedListener;

/**
 * 获取图片的Activity
 */
public class GalleryActivity extends FragmentActivityTemplate implements MediaSelectedListener, CropListener, FragmentManager.OnBackStackChangedListener {

    /**
     * Intent extra keys read in onCreate. SELECT_SINGLE_RESULT_URI_KEY names the extra on the
     * result intent in single-select mode.
     */
    public static final String START_ACTIVITY_KEY = "start_activity_key";
    public static final String MAX_SELECT_PIC_KEY = "max_select_pic_key";
    public static final String SELECT_ID_KEY = "select_id_key";
    public static final String SELECT_SINGLE_RESULT_URI_KEY = "select_single_result_key";
    public static final int COLLAGE_ACTIVITY = 1;
    public static final int MAGZINE_ACTIVITY = 2;
    public static final int SELECT_SINGLE = 3;
    public static final int MAX_IMAGE_SUM = 15;

    /**
     * Largest number of images a fragment may select. onCreate overwrites it with the
     * MAX_SELECT_PIC_KEY extra, which falls back to MAX_IMAGE_SUM (15), or with 1 in single-select
     * mode.
     */
    private int selectSum = 10;
    private int magzineID = 0;
    private int startActivtyType = COLLAGE_ACTIVITY;

    private ImageView bgImage;

    private PagerSlidingTabStrip tab;
    private ViewPager pager;

    /**
     * Index 0 holds "all" and the rest hold folder paths with no trailing slash. Pager positions
     * and tab titles index straight into this list.
     */
    private List<String> folderList;
    /**
     * Receives every fragment the adapter creates, so onStop can release it and onHasSelected can
     * find the fragment that owns a list.
     */
    private List<GalleryFragment> galleryFragmentSet;

    /**
     * Created on the main thread with the activity, so posted tasks run on the UI thread.
     */
    private Handler handler = new Handler();

    /**
     * Holds the selection last reported by a fragment. onHasSelected replaces this reference
     * rather than copying the list, so it is the same object the fragment edits.
     */
    private List<MediaItem> mediaItemList = new ArrayList<MediaItem>();

    private View okButtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);

        // iniActivity runs before the intent is read. The adapter reads selectSum only inside
        // getItem, when the pager asks for a page.
        iniActivity();

        Intent intent = getIntent();
        if (intent != null) {
            startActivtyType = intent.getIntExtra(START_ACTIVITY_KEY, COLLAGE_ACTIVITY);
            selectSum = intent.getIntExtra(MAX_SELECT_PIC_KEY,MAX_IMAGE_SUM);
            // A magazine launch also reads the template id. A single-select launch forces the
            // limit to 1, whatever MAX_SELECT_PIC_KEY says.
            if (startActivtyType == MAGZINE_ACTIVITY) {
                magzineID = intent.getIntExtra(SELECT_ID_KEY, 0);
            }else if(startActivtyType == SELECT_SINGLE){
                selectSum = 1;
            }
        }
        loadBgImage();
        loadNativeChart();
    }

    /**
     * Wires the views and builds the folder list and pager. onRequestPermissionsResult calls it
     * again, which makes a new adapter and a new, empty galleryFragmentSet.
     */
    private void iniActivity(){
        //返回时调用
        findViewById(R.id.gallery_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        okButtn = findViewById(R.id.gallery_ok);
        bgImage = (ImageView) findViewById(R.id.bg_image);
        TextView textView = (TextView)findViewById(R.id.app_logo_txt);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Gotham.otf");
        textView.setTypeface(typeface);
        tab = (PagerSlidingTabStrip) findViewById(R.id.indicator);
        pager = (ViewPager) findViewById(R.id.pager);
        // Adds "all" after findFolder has moved any DCIM folder to the front. That puts the camera
        // folder at position 1, after "all".
        folderList = findFolder();
        folderList.add(0,"all");

        TabPageIndicatorAdapter pageAdapter = new TabPageIndicatorAdapter(getSupportFragmentManager());
        pager.setAdapter(pageAdapter);
        tab.setViewPager(pager);
        galleryFragmentSet = new ArrayList<GalleryFragment>();
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Decodes the same asset for every device memory class and passes 2 or 4 as the extra argument
     * for middle and low memory. If none of the three flags is set, the bitmap stays null and the
     * view is cleared.
     */
    private void loadBgImage() {
        Bitmap bgImageBitmap = null;
        if(FotoCollageApplication.islargeMemoryDevice){
            bgImageBitmap = BitmapUtil.getImageFromAssetsFile(getResources(),"home/bg.jpg");
        }else if (FotoCollageApplication.isMiddleMemoryDevice) {
            bgImageBitmap = BitmapUtil.getImageFromAssetsFile(getResources(), "home/bg.jpg", 2);
        } else if (FotoCollageApplication.isLowMemoryDevice) {
            bgImageBitmap = BitmapUtil.getImageFromAssetsFile(getResources(), "home/bg.jpg", 4);
        }
        bgImage.setImageBitmap(bgImageBitmap);
    }

    /**
     * 查找图片所在的文件夹
     */
    private List<String> findFolder() {
        // 查询所有图片的名字
        List<String> gallaries = new ArrayList<String>();    //图片文件夹集合
        // Any failure while querying is printed and swallowed. The method then returns whatever
        // folders were gathered so far, possibly none.
        try {
            String[] projection = { MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_ADDED };
            // Only images larger than 100000 bytes are counted, newest first. Folders therefore
            // keep the order in which their newest image appears.
            Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Images.Media.SIZE + ">?", new String[] { "100000" }, MediaStore.Images.Media.DATE_ADDED + " desc");
            if (null != cursor) {
                while (cursor.moveToNext()) {
                    String name = cursor.getString(1);                    //获取数据的路径
                    if (name != null) {
                        // Skips paths with no slash (index -1) or only a leading slash (index 0),
                        // since neither has a parent folder to cut out.
                        if (name.lastIndexOf("/") < 1) {
                            continue;
                        }
                        // Keeps the parent directory, e.g. "/storage/emulated/0/DCIM/Camera/a.jpg"
                        // becomes "/storage/emulated/0/DCIM/Camera". The contains check keeps each
                        // folder once.
                        name = name.substring(0, name.lastIndexOf("/"));
                        if (!gallaries.contains(name)) {
                            gallaries.add(name);
                        }
                    }
                }
                cursor.close();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        String camera = "DCIM";
        int cameraindex = -1;
        // Finds the first folder whose path contains "DCIM" anywhere and moves it to the front.
        // The other folders keep their relative order.
        for (String p : gallaries) {
            if (p.contains(camera)) {
                cameraindex = gallaries.indexOf(p);
                break;
            }
        }
        if (cameraindex != -1) {
            String deleted = gallaries.remove(cameraindex);
            gallaries.add(0, deleted);
        }
        return gallaries;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sets the application context on StikcerListAdapter from a new background thread on every
        // resume. onResume does not wait for that thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                StikcerListAdapter.setContext(FotoCollageApplication.context);
            }
        }).start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clears the shared icon pool and releases every fragment the adapter has created so far.
        // Null entries are skipped.
        IconBitmapPool.getSingleton().clear();
        for (GalleryFragment f : galleryFragmentSet) {
            if (f != null)
                f.release();
        }
    }

    @Override
    protected void onDestroy() {
       // Recycles the background bitmap loaded in loadBgImage before the activity is torn down.
       BitmapUtil.RecycleImageView(bgImage);
       super.onDestroy();
    }

    @Override
    public void onSuccess(MediaItem mediaImage) {
    }

    /**
     * Hides OK and passes -1 to the tab strip's dots only when the tracked list is empty. A
     * fragment reporting no selection does not clear a non-empty list.
     */
    @Override
    public void onHasNoSelected() {
        if (mediaItemList.size() == 0) {
            okButtn.setOnClickListener(null);
            okButtn.setVisibility(View.GONE);
            tab.setDotsPosition(-1);
            tab.invalidate();
        }

    }

    @Override
    public void onHasSelected(List<MediaItem> mediaSelectedList) {
        // When a different list object arrives, the old selection is cleared and the fragment that
        // owns that list object is asked to refresh its adapter. A selection in one folder tab
        // therefore wipes the one in the previously used tab. The initial empty list belongs to no
        // fragment, so the first call only swaps the reference.
        if(mediaItemList != mediaSelectedList) {
            if (mediaItemList != null) {
                mediaItemList.clear();
                for (GalleryFragment fragment : galleryFragmentSet) {
                    if (mediaItemList == fragment.getMediaSelectedList()) {
                        fragment.notifyMediaAdapterData();
                        break;
                    }
                }
            }
            mediaItemList = mediaSelectedList;
        }

        if(mediaItemList.size() > 0){
            // Single-select mode returns the first item's origin URI as a string with RESULT_OK
            // and finishes. If that item or its URI is null, nothing is returned and the activity
            // stays open.
            if(startActivtyType == SELECT_SINGLE){
                Intent mIntent = new Intent();
                MediaItem mediaItem = mediaItemList.get(0);
                if(mediaItem != null && mediaItem.getUriOrigin() != null){
                    mIntent.putExtra(SELECT_SINGLE_RESULT_URI_KEY, mediaItem.getUriOrigin().toString());
                    setResult(RESULT_OK, mIntent);
                    finish();
                }
            }else {
                okButtn.setOnClickListener(clickOkListener);
                okButtn.setVisibility(View.VISIBLE);
            }
        }
        // Moves the tab strip's dots to the current page, meaning the page where the selection was
        // just made.
        tab.setDotsPosition(pager.getCurrentItem());
        tab.invalidate();
    }

    /**
     * Turns the tracked selection into origin-URI strings in selection order. For a collage launch
     * it sends them, with their count as "image_Number", to TemplateCollageActivity. The gallery
     * stays on the back stack.
     */
    private View.OnClickListener clickOkListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ArrayList<String> mediaList = new ArrayList<String>();
            for (MediaItem mediaItem : mediaItemList) {
                mediaList.add(mediaItem.getUriOrigin().toString());
            }
            if(startActivtyType == COLLAGE_ACTIVITY) {
                Intent intent = new Intent(GalleryActivity.this, TemplateCollageActivity.class);
                intent.putStringArrayListExtra("uris",mediaList);
                intent.putExtra("image_Number",mediaList.size());
                startActivity(intent);
            }else if(startActivtyType == MAGZINE_ACTIVITY){
            }
        }
    };

    @Override
    public void onBackStackChanged() {
    }

    /**
     * Returns true only when write-storage access is already granted. When a rationale is due it
     * only shows a toast, without asking; otherwise it starts the system request and returns
     * false.
     */
    public boolean requestPermission() {
        if (ContextCompat.checkSelfPermission(GalleryActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(GalleryActivity.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Toast.makeText(this, "please give me the permission", Toast.LENGTH_SHORT).show();
                return false;
            } else {
                ActivityCompat.requestPermissions(GalleryActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, EXTERNAL_STORAGE_REQ_CODE);
                return false;
            }
        }
        return true;
    }

    public static final int EXTERNAL_STORAGE_REQ_CODE = 10 ;
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case EXTERNAL_STORAGE_REQ_CODE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // On grant, setup runs again so folders are queried with the new access. It is
                    // posted, so it runs after this callback returns. A denial or cancelled
                    // request, which gives an empty result array, closes the gallery.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            iniActivity();
                        }
                    });

                } else {

                    // permission denied,Disable the
                    // functionality that depends on this permission.
                    finish();
                }
                return;
            }
        }
    }

    /**
     * Each page gets a GalleryFragment for the folder at that position. The fragment is created
     * with the current selectSum and its own empty selected list.
     */
    class TabPageIndicatorAdapter extends FragmentPagerAdapter{

        public TabPageIndicatorAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Multi-photo select is on and multi-video select is off. The new empty list becomes
            // that fragment's own selection list, which onHasSelected later compares by reference.
            MediaOptions options = new MediaOptions.Builder().canSelectMultiPhoto(true)
                    .canSelectMultiVideo(false)
                    .canSelectBothPhotoVideo()
                    .setMediaListSelected(new ArrayList<MediaItem>())
                    .build();
            GalleryFragment galleryFragment = null;
                galleryFragment = GalleryFragment.newInstance(options,
                        folderList.get(position),selectSum, null);
            // Every getItem call appends here, so the list grows whenever the pager creates
            // another fragment.
            galleryFragmentSet.add(galleryFragment);
            return galleryFragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title = folderList.get(position);
            // The title is the text after the last slash, e.g. "/storage/emulated/0/DCIM/Camera"
            // gives "Camera". "all" has no slash, so lastIndexOf gives -1, the cut starts at 0 and
            // the whole word is kept.
            CharSequence charSequence = title.substring(title.lastIndexOf("/")+1, title.length());
            return charSequence;
        }

        @Override
        public int getCount() {
            return folderList.size();
        }

    }

    private NativeAd nativeAdFacebook;
    private FrameLayout nativeView;
    private View facebookNativeView;

    private void loadNativeChart() {

        // Requests a native ad with facebook_banner_chart_id. A load error falls back to the
        // AdLoader banner in the same container. A successful load goes to addNativeAd. Exceptions
        // thrown by loadAd are swallowed.
        nativeAdFacebook = new NativeAd(this, SysConfig.facebook_banner_chart_id);
        nativeAdFacebook.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                loadAdmobNormalAd();
            }

            @Override
            public void onAdLoaded(final Ad nAd) {
                addNativeAd((NativeAd) nAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }
        });
        try {
            nativeAdFacebook.loadAd();
        } catch (Exception e) {
        }
    }

    /**
     * Does nothing if the native-ad field is null. Otherwise it unregisters the previous ad's
     * view, empties the admob_ad container, and inflates facebook_banner filled from the loaded
     * ad. Synchronized on the activity.
     */
    public synchronized void addNativeAd(NativeAd ad) {
        if (nativeAdFacebook == null || this == null) {
            return;
        }
        if (nativeAdFacebook != null) {
            nativeAdFacebook.unregisterView();
            nativeAdFacebook = null;
        }
        nativeView = (FrameLayout) findViewById(R.id.admob_ad);
        nativeView.removeAllViews();
        this.nativeAdFacebook = ad;
        LayoutInflater inflater = (LayoutInflater) GalleryActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.facebookNativeView = inflater.inflate(R.layout.facebook_banner, null);
        inflateAd(ad, facebookNativeView);
        nativeView.addView(facebookNativeView);
    }

    /**
     * The view must contain nativeAdIcon, nativeAdTitle and nativeAdBody. The icon downloads
     * asynchronously, and registering the whole view makes all of it clickable.
     */
    public void inflateAd(NativeAd nativeAd, View adView) {
        // Create native UI using the ad metadata.
        ImageView nativeAdIcon = (ImageView) adView.findViewById(R.id.nativeAdIcon);
        TextView nativeAdTitle = (TextView) adView.findViewById(R.id.nativeAdTitle);
        TextView nativeAdBody = (TextView) adView.findViewById(R.id.nativeAdBody);

        // Setting the Text.
        nativeAdTitle.setText(nativeAd.getAdTitle());
        nativeAdBody.setText(nativeAd.getAdBody());

        // Downloading and setting the ad icon.
        NativeAd.Image adIcon = nativeAd.getAdIcon();
        NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);

        // Wire up the View with the native ad, the whole nativeAdContainer will be clickable.
        nativeAd.registerViewForInteraction(adView);
    }

    /**
     * Skipped when SysInfoUtil reports that a WebView may not open. Otherwise the admob_ad
     * container is made visible and filled through the default AdLoader with SysConfig.admob_id.
     * Exceptions are swallowed.
     */
    protected void loadAdmobNormalAd() {

        if (!SysInfoUtil.isWebViewMayNotOpen(this)) {
            try {
                FrameLayout adview_layout = (FrameLayout) GalleryActivity.this.findViewById(R.id.admob_ad);
                adview_layout.setVisibility(View.VISIBLE);
                AdLoader adLoader = AdLoaderFactory.getDefaultAdLoader();
                adLoader.<FrameLayout>loadAdView(GalleryActivity.this, adview_layout, SysConfig.admob_id);
            } catch (Exception e) {
            }
        }
    }

}
