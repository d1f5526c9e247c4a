/*
 * Builds an editable photo collage from a list of image URIs passed in the starting intent, then
 * lets the user change the template, spacing, corners, background, shadow, filters, stickers and
 * text, and share the result. onCreate parses the URIs and builds the views. The first onStart
 * builds small preview puzzles for the template strip and crops thumbnails for them in the
 * background. The first onResume then applies template 0 through iniPuzzle, and later template
 * picks call iniPuzzle again with the new templateNumber. Bottom-bar buttons open one secondary
 * panel at a time after hideAllBar closes the others; selecting a cell swaps the bottom bar for a
 * single-picture bar with its own filter bar. The fields isTouch, isChangeBlur and the static
 * BottomBarView.ShadowSelected carry the user's shadow and background choices across template
 * changes.
 */
package mobi.alriro.fotocollage.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

import mobi.alriro.fotocollage.R;
import mobi.alriro.fotocollage.application.FotoCollageApplication;
import mobi.alriro.fotocollage.resource.BgImageManager;
import mobi.alriro.fotocollage.resource.BgImageRes;
import mobi.alriro.fotocollage.resource.LayoutPuzzleManage;
import mobi.alriro.fotocollage.resource.PuzzleRes;
import mobi.alriro.fotocollage.share.ShareActivity;
import mobi.alriro.fotocollage.utils.SampleAsyncMultiBitmapCrop;
import mobi.alriro.fotocollage.view.CollageOperationView;
import mobi.alriro.fotocollage.view.EditTextStickerInterface;
import mobi.alriro.fotocollage.widget.AdjustBarView;
import mobi.alriro.fotocollage.widget.BgImageListView;
import mobi.alriro.fotocollage.widget.BottomBarView;
import mobi.alriro.fotocollage.widget.FilterBarView;
import mobi.alriro.fotocollage.widget.SinglePicBarView;
import mobi.alriro.fotocollage.widget.adapters.BgImageBlurListAdapter;
import mobi.alriro.fotocollage.widget.adapters.IconListAdapter;
import mobi.alriro.newsticker.instafilter.GPUFilter;
import mobi.alriro.newsticker.instafilter.resource.GPUFilterRes;
import mobi.alriro.lib.activity.FragmentActivityTemplate;
import mobi.alriro.lib.ad.AdLoader;
import mobi.alriro.lib.ad.AdLoaderFactory;
import mobi.alriro.lib.bitmap.AsyncBitmapCrop23;
import mobi.alriro.lib.bitmap.AsyncBitmapCropExecute;
import mobi.alriro.lib.bitmap.BitmapCrop;
import mobi.alriro.lib.bitmap.BitmapUtil;
import mobi.alriro.lib.bitmap.OnBitmapCropListener;
import mobi.alriro.lib.bitmap.multi.AsyncMultiBitmapsCrop;
import mobi.alriro.lib.collage.CollageView;
import mobi.alriro.lib.collage.PuzzleExtras;
import mobi.alriro.lib.collage.SelectedLayout;
import mobi.alriro.lib.collage.core.ImageLayout;
import mobi.alriro.lib.collage.create.DefaultLayoutBuilder;
import mobi.alriro.lib.collage.create.LayoutFactory;
import mobi.alriro.lib.collage.create.LayoutPuzzle;
import mobi.alriro.lib.collage.create.SampleLayoutBuilder;
import mobi.alriro.newsticker.instafilter.lib.filter.listener.OnPostFilteredListener;
import mobi.alriro.lib.instatextview.text.TextDrawer;
import mobi.alriro.lib.instatextview.textview.AndroidBug5497Workaround;
import mobi.alriro.lib.instatextview.textview.InstaTextView;
import mobi.alriro.lib.rate.Feedback;
import mobi.alriro.lib.rate.RateAgent;
import mobi.alriro.lib.resource.WBRes;
import mobi.alriro.lib.swap.SwapBitmap;
import mobi.alriro.lib.sysutillib.ScreenInfoUtil;
import mobi.alriro.lib.sysutillib.SysInfoUtil;
import mobi.alriro.stickeremoji.activity.StickerActivity;
import mobi.alriro.stickeremoji.resources.StickerHistory;
import mobi.alriro.stickeremoji.resources.StickerImageRes;
import mobi.alriro.stickeremoji.resources.StickerSwap;

import vn.tungdx.mediapicker.CropListener;
import vn.tungdx.mediapicker.MediaItem;

/**
 * Acts as the listener for template-strip clicks, bottom-bar buttons and text-sticker edits, so
 * those views call back straight into this activity rather than through separate listener objects.
 */
public class TemplateCollageActivity extends FragmentActivityTemplate implements CropListener, FragmentManager.OnBackStackChangedListener, IconListAdapter.OnSelectPosition, BottomBarView.BottomBarListener, EditTextStickerInterface {
    /**
     * Request code for the sticker picker; onActivityResult compares against it, while the photo
     * picker uses the literal code 3.
     */
    public static int STICKER_RESULT = 1;
    /**
     * Parsed form of the "uris" extra; it stays null when the extra is missing, and onResume
     * checks that before building the collage.
     */
    private ArrayList<Uri> uriList;
    private ArrayList<String> string_uris;
    /**
     * True until the first onResume has built the collage; onStart also checks it so that the
     * preview puzzles and thumbnails are only built on the first start, not on every return to the
     * activity.
     */
    private boolean isCreate = true;
    /**
     * Image count from the intent (default 1); it selects which group of template resources
     * LayoutPuzzleManage returns, both for previews and for the full collage.
     */
    private int imageNumber;
    private CollageOperationView collageOperationView;
    private RecyclerView iconListView;
    private IconListAdapter iconListAdapter;
    /**
     * Preview-size puzzles, one per template resource of the current group, in the same order as
     * those resources, so a strip position doubles as an index into the resource list.
     */
    private ArrayList<LayoutPuzzle> puzzles;
    /**
     * Index of the active template within the resource group; onStart resets it to 0 and
     * onClickPosition sets it from the strip, and iniPuzzle reads it.
     */
    private int templateNumber;
    private AdjustBarView adjustBarView;
    private BgImageListView bgImageListView;
    private FilterBarView filterView;
    private SinglePicBarView singlePicBarView;
    private ImageView bgImage;
    private InstaTextView instaTextView;
    private BottomBarView bottomBarView;
    private RelativeLayout toorBar;
    private RelativeLayout secondaryMenu;
    /**
     * Quality value from SysConfig, used only to derive the thumbnail crop size for the template
     * strip.
     */
    private int sys_img_quality;
    /**
     * Created while the activity is constructed, so runnables posted to it run on that thread's
     * looper; loading callbacks go through it before touching the progress dialog.
     */
    private Handler handler = new Handler();
    private FrameLayout rootLayout;
    private FrameLayout nativeView;
    private NativeAd nativeAdFacebook;
    private View facebookNativeView;
    private TextView text;
    /**
     * Set once the user picks a blurred background; iniPuzzle then leaves the background alone on
     * template changes and only updates the shadow.
     */
    private boolean isChangeBlur = false;
    /**
     * Set once the user toggles the shadow button; from then on iniPuzzle applies
     * BottomBarView.ShadowSelected instead of each template's default shadow.
     */
    private boolean isTouch = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template_collage);
        Intent it=getIntent();
        // A missing extra ends onCreate right away, so no views, ad or background are set up in
        // that case.
        string_uris = it.getStringArrayListExtra("uris");
        if (string_uris==null)
            return;
        uriList=new ArrayList<Uri>();
        // An empty list also ends onCreate early, after uriList has already been created empty.
        if (string_uris != null && string_uris.size() > 0) {
            for (int i = 0;i<string_uris.size();i++) {
                uriList.add(Uri.parse(string_uris.get(i)));
            }
        }else{
            return;
        }
        // Defaults to 1 when the extra is absent, which selects the one-image template group.
        imageNumber = it.getIntExtra("image_Number",1);
        sys_img_quality = SysConfig.getImageQuality();


        // Must run before loadBgImage, because the background ImageView reference is found here.
        iniView();
        loadNativeChart();
        // Configures the rating prompt; when the user chooses to give feedback, the callback opens
        // the email feedback flow below.
        RateAgent.setLimit(2);
        RateAgent.active(this, new Feedback() {
            @Override
            public void startFeedback() {
                toMailFeedback(TemplateCollageActivity.this);
            }
        });

        // Applies the library's keyboard-resize workaround to this activity, so the text editor
        // added later can stay visible above the soft keyboard.
        AndroidBug5497Workaround.assistActivity(this);
        loadBgImage();
    }

    /**
     * Builds the full-size puzzle for templateNumber, installs it in the collage view, picks the
     * background and shadow, and finally loads the images. With isChangeBlur false and no current
     * background, the background comes from the template's extras if it names an image, else from
     * resource 0; with a current background that one is carried over. In every branch the shadow
     * is the user's choice if isTouch is set, otherwise the template's default, and the bottom-bar
     * shadow icon is synced to that default.
     */
    private void iniPuzzle() {
        LayoutFactory layoutFactory = new LayoutFactory();
        LayoutPuzzleManage layoutPuzzleManage = LayoutPuzzleManage.getSingletManager(this.getApplication());
        // Throws if templateNumber is past the end of the group; it is only set to 0 or to a strip
        // position, and the strip is built from this same list.
        PuzzleRes puzzleRes = layoutPuzzleManage.getPuzzleRess(imageNumber).get(templateNumber); //宫格模版资源
        DefaultLayoutBuilder defaultLayoutBuilder = new DefaultLayoutBuilder(this.getApplication());
        layoutFactory.buildLayouts(puzzleRes.getJsonObject(), defaultLayoutBuilder);
        LayoutPuzzle puzzle = defaultLayoutBuilder.getResult();
        // The puzzle is installed before its name and extras are read, so the background calls
        // below act on the new layout.
        collageOperationView.setPuzzle(puzzle);
        puzzle.setName(puzzleRes.getName());
        PuzzleExtras puzzleExtras = puzzle.getPuzzleExtras();
        BgImageManager bgImageManager = BgImageManager.getInstance(getApplicationContext());
        if (!isChangeBlur) {
            // A null current background means none has been chosen yet, as on the first build;
            // otherwise the existing background is reapplied so a template change keeps the user's
            // choice.
            if (collageOperationView.getcurBackgroundRes() == null) {
                if (puzzleExtras != null && puzzleExtras.isImageBackground()) {
                    String imgName = puzzleExtras.getImageBgName();
                    // The template names its background image, and that name is looked up in
                    // BgImageManager.
                    collageOperationView.initBackground((BgImageRes) bgImageManager.getRes(imgName));

                    // When the user has already toggled the shadow, the bottom-bar icon is left as
                    // it is, since it already reflects that toggle.
                    if (isTouch) {
                        collageOperationView.setShadow(BottomBarView.ShadowSelected);
                    } else {
                        collageOperationView.setShadow(puzzle.getPuzzleExtras().shadowSelected());
                        if (puzzle.getPuzzleExtras().shadowSelected()) {
                            bottomBarView.setShadowImage(true);
                        } else {
                            bottomBarView.setShadowImage(false);

                        }
                    }
                } else {
                    // Templates without an image background fall back to the first background
                    // resource.
                    collageOperationView.initBackground((BgImageRes) bgImageManager.getRes(0));
                    if (isTouch) {
                        collageOperationView.setShadow(BottomBarView.ShadowSelected);
                    } else {
                        collageOperationView.setShadow(puzzle.getPuzzleExtras().shadowSelected());
                        if (puzzle.getPuzzleExtras().shadowSelected()) {
                            bottomBarView.setShadowImage(true);
                        } else {
                            bottomBarView.setShadowImage(false);
                        }
                    }
                }
            } else {
                // Reapplies the current background to the newly installed puzzle so switching
                // templates does not reset it.
                collageOperationView.setBackground(collageOperationView.getcurBackgroundRes());
                if (isTouch) {
                    collageOperationView.setShadow(BottomBarView.ShadowSelected);
                } else {
                    collageOperationView.setShadow(puzzle.getPuzzleExtras().shadowSelected());
                    if (puzzle.getPuzzleExtras().shadowSelected()) {
                        bottomBarView.setShadowImage(true);
                    } else {
                        bottomBarView.setShadowImage(false);
                    }
                }
            }
        } else {
            // A blurred background was chosen, so every branch below leaves the background
            // untouched and only settles the shadow.
            if (collageOperationView.getcurBackgroundRes() == null) {
                if (puzzleExtras != null && puzzleExtras.isImageBackground()) {
                    if (isTouch) {
                        collageOperationView.setShadow(BottomBarView.ShadowSelected);
                    } else {
                        collageOperationView.setShadow(puzzle.getPuzzleExtras().shadowSelected());
                        if (puzzle.getPuzzleExtras().shadowSelected()) {
                            bottomBarView.setShadowImage(true);
                        } else {
                            bottomBarView.setShadowImage(false);
                        }
                    }
                } else {
                    if (isTouch) {
                        collageOperationView.setShadow(BottomBarView.ShadowSelected);
                    } else {
                        collageOperationView.setShadow(puzzle.getPuzzleExtras().shadowSelected());
                        if (puzzle.getPuzzleExtras().shadowSelected()) {
                            bottomBarView.setShadowImage(true);
                        } else {
                            bottomBarView.setShadowImage(false);
                        }
                    }
                }
            } else {
                if (isTouch) {
                    collageOperationView.setShadow(BottomBarView.ShadowSelected);
                } else {
                    collageOperationView.setShadow(puzzle.getPuzzleExtras().shadowSelected());
                    if (puzzle.getPuzzleExtras().shadowSelected()) {
                        bottomBarView.setShadowImage(true);
                    } else {
                        bottomBarView.setShadowImage(false);
                    }
                }
            }
        }

        // Images are set last, after the layout and background are in place; the collage view
        // reports the work through its loading listener, which shows the progress dialog.
        collageOperationView.setImages(uriList);
    }

    /**
     * Finds the views, wires the collage callbacks and the back and share buttons, adds the bottom
     * bar, and shrinks the layout on small screens.
     */
    private void iniView() {
        rootLayout = (FrameLayout) findViewById(R.id.root_layout);
        this.bgImage = (ImageView) findViewById(R.id.bg_image);
        collageOperationView = (CollageOperationView) findViewById(R.id.collage_operation);
        collageOperationView.setTextStickerInterface(this);
        // Entering edit mode on a cell swaps in the single-picture bar; leaving it restores the
        // normal bottom bar.
        collageOperationView.setSelectedEditListener(new CollageView.SelectedEditListener() {
            @Override
            public void onSelectEdit(boolean isEdit) {
                if (isEdit) {
                    showSinglePicBar();
                } else {
                    hideSinglePicBar();
                }
            }
        });
        collageOperationView.setCollageLoadingListener(new CollageOperationView.CollageLoadingListener() {

            @Override
            public void startLoading() {
                // Posted through the handler so the dialog is shown on the handler's thread,
                // whichever thread the collage view reports from.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showProcessDialog();
                    }
                });
            }

            @Override
            public void endLoading() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissProcessDialog();
                    }
                });
            }
        });
        toorBar = (RelativeLayout) findViewById(R.id.toor_layout);
        secondaryMenu = (RelativeLayout) findViewById(R.id.secondary_menu);
        // Built in code rather than inflated; showSinglePicBar removes it and hideSinglePicBar
        // creates a fresh one, so this reference changes over the activity's life.
        bottomBarView = new BottomBarView(this);
        bottomBarView.setBottomBarListener(this);
        toorBar.addView(bottomBarView);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
                                                           @Override
                                                           public void onClick(View v) {
                                                               finish();
                                                           }
                                                       }

        );
        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent shareintent = new Intent(TemplateCollageActivity.this, ShareActivity.class);
                // The rendered collage is handed over through the static SwapBitmap.swapIn slot
                // rather than the intent, and it is set before the share activity is started.
                SwapBitmap.swapIn = collageOperationView.getResultBitmap();
                startActivity(shareintent);
            }
        });
            text = (TextView)findViewById(R.id.app_logo_txt);
            text.setTypeface(FotoCollageApplication.TextFont);
            iconListView =(RecyclerView)findViewById(R.id.icon_list_view);
        // Small screens get the fixed dp layout from fitSmallScreen in place of the XML sizes.
        if (SysConfig.isMinScreen())
            {fitSmallScreen();
        }
    }

    /**
     * Loads the backdrop image from assets with a reduction chosen by memory tier: no extra
     * argument on large-memory devices, 2 on middle and 4 on low. If none of the three flags is
     * set, bg stays null and the ImageView is cleared.
     */
    private void loadBgImage() {
        Bitmap bg = null;
        if (FotoCollageApplication.islargeMemoryDevice) {
            bg = BitmapUtil.getImageFromAssetsFile(getResources(), "home/bg.jpg");
        } else if (FotoCollageApplication.isMiddleMemoryDevice) {
            bg = BitmapUtil.getImageFromAssetsFile(getResources(), "home/bg.jpg", 2);
        } else if (FotoCollageApplication.isLowMemoryDevice) {
            bg = BitmapUtil.getImageFromAssetsFile(getResources(), "home/bg.jpg", 4);
        }
        bgImage.setImageBitmap(bg);
    }

    /**
     * Rewrites the layout in fixed dp sizes: a 38dp top bar and bottom bar, an 86dp secondary menu
     * raised 38dp to sit above the bottom bar, and a 50dp ad strip 38dp from the top. The collage
     * area starts 88dp down, which is the 38dp bar plus the 50dp ad, and ends 122dp above the
     * bottom.
     */
    private void fitSmallScreen()
    {
        text.setTextSize(14);
        RelativeLayout.LayoutParams texParm = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenInfoUtil.dip2px(this,86));
        texParm.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        texParm.bottomMargin = ScreenInfoUtil.dip2px(this,38);
        secondaryMenu.setLayoutParams(texParm);
        View menu = findViewById(R.id.square_top_bar);
        RelativeLayout.LayoutParams paramMenu = new RelativeLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ScreenInfoUtil.dip2px(this,38));
        menu.setLayoutParams(paramMenu);
        RelativeLayout.LayoutParams bottom = new RelativeLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ScreenInfoUtil.dip2px(this,38));
        bottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        toorBar.setLayoutParams(bottom);
        View btn_back = findViewById(R.id.btn_back);
        LinearLayout.LayoutParams backbtn = new LinearLayout.LayoutParams(ScreenInfoUtil.dip2px(this,50), ScreenInfoUtil.dip2px(this,38));
        btn_back.setLayoutParams(backbtn);
        View btn_share = findViewById(R.id.btn_share);
        FrameLayout.LayoutParams btn_share_param = new FrameLayout.LayoutParams( ScreenInfoUtil.dip2px(this,50), ScreenInfoUtil.dip2px(this,38));
        // The share button is pinned to the right edge inside its FrameLayout parent.
        btn_share_param.gravity= Gravity.RIGHT;
        btn_share.setLayoutParams(btn_share_param);
        View adView = findViewById(R.id.collage_ad);
        RelativeLayout.LayoutParams adParam = new RelativeLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ScreenInfoUtil.dip2px(this,50));
        adParam.topMargin = ScreenInfoUtil.dip2px(this,38);
        adView.setLayoutParams(adParam);
        View collageLayout = findViewById(R.id.collage_layout);
       RelativeLayout.LayoutParams collageParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        collageParam.bottomMargin = ScreenInfoUtil.dip2px(this,122);
        collageParam.topMargin = ScreenInfoUtil.dip2px(this,88);
        collageLayout.setLayoutParams(collageParam);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onStart has already run by now, so templateNumber is 0 and the template strip exists;
        // the full collage is built once, and later resumes keep the user's edits.
        if (this.isCreate) {
            if(uriList != null) {
                iniPuzzle();
                isCreate = false;
            }
        }
    }

    @Override
    protected void onStart() {
        // Only the first start builds the strip, so returning from the sticker or photo picker
        // does not rebuild it or reset templateNumber.
        if (this.isCreate) {
            LayoutPuzzleManage layoutPuzzleManage = LayoutPuzzleManage.getSingletManager(this.getApplication());
            List<PuzzleRes> puzzleResList = layoutPuzzleManage.getPuzzleRess(imageNumber);
            puzzles = new ArrayList<LayoutPuzzle>();
            SampleLayoutBuilder defaultLayoutBuilder;
            LayoutFactory layoutFactory = new LayoutFactory();
            for (PuzzleRes puzzleRes : puzzleResList) {
                // Preview size passed to the builder is 55 on small screens and 90 otherwise,
                // matching the smaller strip from fitSmallScreen.
                defaultLayoutBuilder = new SampleLayoutBuilder(this.getApplication(),(SysConfig.isMinScreen())?55:90);
                layoutFactory.buildLayouts(puzzleRes.getJsonObject(), defaultLayoutBuilder);
                LayoutPuzzle puzzle = defaultLayoutBuilder.getResult();
                puzzles.add(puzzle);
            }


                iconListAdapter = new IconListAdapter(this, puzzles);
            // super.onStart must still run on this early return, because the framework requires an
            // activity to call through to it.
            if(iconListView==null){ super.onStart(); return; }
            iconListView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
                iconListAdapter.setOnSelectPosition(this);
                iconListView.setAdapter(iconListAdapter);
                // Worked example with a quality of 600: three images give 600/3/5 = 40, four give
                // 600/4/3 = 50, using integer division.
                int cropSize = getIconCollageCropSize(sys_img_quality, uriList.size());
                // Crops all source images at once in the background; on success the adapter
                // receives the bitmaps to draw into each template preview, and start and failure
                // are ignored.
                SampleAsyncMultiBitmapCrop.AsyncMutiBitmapCropExecute(this, uriList, cropSize, new AsyncMultiBitmapsCrop.OnMultiBitmapCropListener() {
                    @Override
                    public void onMultiBitmapCropStart() {

                    }

                    @Override
                    public void onMultiBitmapCropSuccess(List<Bitmap> bmps) {
                        if (iconListAdapter != null) {
                            iconListAdapter.setImages(bmps);
                        }
                    }

                    @Override
                    public void onMultiBitmapCriopFaile() {

                    }
                });
                // Set last so the first onResume builds the first template in the strip.
                templateNumber = 0;
            }

        super.onStart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Stickers come back through the static StickerSwap.StickerList rather than the intent;
        // the list is set to null after use so the same stickers are not added twice.
        if (intent != null && requestCode == STICKER_RESULT) {
            List<StickerImageRes> list = StickerSwap.StickerList;
            if (list != null) {
                for (StickerImageRes imageRes : list) {
                    addSticker(imageRes);
                }
                StickerSwap.StickerList = null;
            }
        } else if (intent != null && requestCode == 3) {
            String url = intent.getStringExtra("select_single_result_key");
            Uri result = Uri.parse(url);
            onHasSelected(result);
        }
    }

    /**
     * Divides the quality by the image count and then by 3 for four or more images, or by 5 for
     * fewer, so the larger grids get relatively bigger thumbnails. For example, quality 900 with 2
     * images gives 900/2/5 = 90, and with 6 images gives 900/6/3 = 50.
     */
    public int getIconCollageCropSize(int sys_img_quality, int imageNum) {
        return imageNum >= 4 ? (sys_img_quality / imageNum / 3) : (sys_img_quality / imageNum / 5);
    }

    /**
     * Opens the gallery to pick a replacement for the selected cell; the choice comes back to
     * onActivityResult under request code 3 and then goes to onHasSelected.
     */
    private void showSelectPhotoFragment() {
        Intent selectIntent = new Intent(this, GalleryActivity.class);
        selectIntent.putExtra("start_activity_key", 3);
        startActivityForResult(selectIntent, 3);
    }

    @Override
    public void onSuccess(MediaItem mediaItem) {

    }

    /**
     * Crops the picked image to the selected cell's size in the background, puts it into that
     * cell, and rebuilds the per-image filter bar from the new bitmap.
     */
    public void onHasSelected(final Uri result) {
        AsyncBitmapCrop23 asyncBitmapCrop = new AsyncBitmapCrop23();
        SelectedLayout selectedLayout = collageOperationView.getSelectedLayout();
        final ImageLayout imageLayout = selectedLayout.getSelectedImageLayout();
        // Nothing happens if the URI is null or no cell is selected, for example if the selection
        // was cancelled while the gallery was open.
        if(result == null || imageLayout == null)return;
            asyncBitmapCrop.setData(this, result, imageLayout.getImageSize());
        asyncBitmapCrop.setOnBitmapCropListener(new OnBitmapCropListener() {
            @Override
            public void onBitmapCropFinish(Bitmap bmp) {
                // A null or recycled result is dropped, and the cell keeps its old image.
                if(bmp == null || bmp.isRecycled())return;
                collageOperationView.setSelectedLayoutImage(bmp, result);
                // The old filter bar is removed and disposed before the new one replaces it, so
                // only one filter bar is ever in the menu.
                if(filterView != null){
                    secondaryMenu.removeView(filterView);
                    filterView.dispose();
                }
                    filterView = new FilterBarView(TemplateCollageActivity.this, bmp);
                    filterView.setmListener(new OnFilterListener());
                    secondaryMenu.addView(filterView);
            }
        });
        asyncBitmapCrop.execute();
    }

    @Override
    public void onBackStackChanged() {

    }

    /**
     * Releases the backdrop, collage view and any open panels or text editor; each panel is
     * checked for null because it exists only while it is open.
     */
    @Override
    protected void onDestroy() {
        BitmapUtil.RecycleImageView(this.bgImage);
        this.collageOperationView.onDestroy();
        if (iconListAdapter != null) {
            iconListAdapter.onDestroy();
        }
        if (filterView != null) {
            filterView.dispose();
        }
        if (bgImageListView != null) {
            bgImageListView.dispose();
        }
        if (instaTextView != null) {
            instaTextView.dispose();
        }
        // ShadowSelected is static and outlives this activity, so it is reset here to keep the
        // next collage from inheriting this session's shadow choice.
        BottomBarView.ShadowSelected =false;
        super.onDestroy();
    }

    /**
     * Adds the sticker's bitmap to the collage and records the sticker in the shared sticker
     * history.
     */
    public void addSticker(StickerImageRes stickerImageRes) {
        collageOperationView.addSticker(stickerImageRes.getLocalImageBitmap());
        StickerHistory.getInstance(getApplication()).addSticker(stickerImageRes);
    }

    /**
     * Back closes the most specific open layer first: the single-picture bar, then the text
     * editor, then the activity. Back is reported as handled by returning false without calling
     * super, while any other key goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isSystem = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isSystem = false;
            if (singlePicBarView != null) {
                collageOperationView.cancelSelectLayout();
                hideSinglePicBar();
            }else if (instaTextView != null) {
                // backKey's result decides the action: false finishes the activity, true drops the
                // editor reference so the next Back press falls through to finish.
                boolean is = instaTextView.backKey();
                if (!is) {
                    finish();
                } else {
                    instaTextView = null;
                }
            }  else {
                finish();
            }
        }

        if (isSystem) {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    /**
     * Called by the template strip; it marks the chosen preview and rebuilds the full collage from
     * that template, keeping the background and shadow rules applied in iniPuzzle.
     */
    @Override
    public void onClickPosition(int position) {
        this.templateNumber = position;
        iconListAdapter.setSelected(position);
        iniPuzzle();
    }

    @Override
    public void onClick(BottomBarView.BottomBarBtns btns) {
        if (btns == BottomBarView.BottomBarBtns.TEMPLATE) {
            // The template strip is only re-shown when hidden; showing it first closes every other
            // panel through hideAllBar.
            if (iconListView.getVisibility() == View.GONE) {
                hideAllBar();
                Animation gallery_anim = AnimationUtils.loadAnimation(this, R.anim.gallery_anim);
                iconListView.clearAnimation();
                iconListView.setAnimation(gallery_anim);
                iconListView.setVisibility(View.VISIBLE);
            }
        } else if (btns == BottomBarView.BottomBarBtns.ADJUST) {
            clickAdjustBar();
        } else if (btns == BottomBarView.BottomBarBtns.BLUR) {
            clickBgListBar();
        } else if (btns == BottomBarView.BottomBarBtns.SCALE) {
            // Toggles between the two shapes: if isScale45 reports true it calls changeScale11,
            // otherwise changeScale45.
            if(collageOperationView.isScale45()){
                 collageOperationView.changeScale11();
            }else{
                collageOperationView.changeScale45();
            }
        } else if (btns == BottomBarView.BottomBarBtns.STICKER) {
            Intent sticker_intent = new Intent(this, StickerActivity.class);
            // Stickers chosen in the sticker activity are added in onActivityResult under
            // STICKER_RESULT.
            startActivityForResult(sticker_intent, STICKER_RESULT);
        } else if (btns == BottomBarView.BottomBarBtns.FLITER) {
            onClickAllFliter();
        } else if (btns == BottomBarView.BottomBarBtns.FONT) {
           clickWatermark();
        } else if (btns == BottomBarView.BottomBarBtns.SHADOW) {
            // Flips the collage's current shadow state.
            collageOperationView.setShadow(collageOperationView.isShadow()?false:true);
            // Marks that the user has chosen a shadow, so later template changes in iniPuzzle
            // apply BottomBarView.ShadowSelected instead of the template default.
            isTouch =true;
        }
    }

    /**
     * Opens the spacing and corner panel only when it is not already open; hideAllBar clears the
     * reference so the next press can reopen it.
     */
    private void clickAdjustBar() {

        if (adjustBarView == null) {
            hideAllBar();
            adjustBarView = new AdjustBarView(this);
            adjustBarView.setAdjustBarProgressListener(new AdjustBarView.AdjustBarInProgressListener() {
                @Override
                public void onProgressChanged(int progress) {
                   // The slider maps to padding at half a unit per step; progress 20 gives padding
                   // 10.
                   collageOperationView.setAllpadding(progress*0.5f);
                }

                @Override
                public void onRoundChanged(int progress) {
                    // The corner slider maps to a radius factor of progress/200; progress 100
                    // gives 0.5.
                    collageOperationView.setLayoutRound(progress/200.0f);
                }

                @Override
                public void onMarginModeChanged(boolean state) {
                      if (state){
                          collageOperationView.useCollagePadding();
                      }else {
                          collageOperationView.nonuseCollagePadding();
                      }
                }
            });
            // Inverse of the padding mapping so the slider opens at the current value; padding 10
            // gives progress 20, with the cast dropping any fraction.
            adjustBarView.setSeekBarInProgress((int)(collageOperationView.getPaddingLayout()/0.5f));
            // Inverse of the corner mapping; a factor of 0.5 gives progress 100.
            adjustBarView.setSeekRoundBarProgress((int)(collageOperationView.getLayoutRound()*200.0f));
            Animation gallery_anim = AnimationUtils.loadAnimation(this, R.anim.gallery_anim);
            adjustBarView.clearAnimation();
            adjustBarView.setAnimation(gallery_anim);
            // Starts the padding-mode switch in the collage view's current state, so the panel
            // opens matching the collage.
            adjustBarView.setSelectPaddingModel(collageOperationView.isUseCollagePadding);
            secondaryMenu.addView(adjustBarView);
        }
    }

    /**
     * Opens the background panel for the current puzzle only when it is not already open; blur
     * items go through the callback below, other items go straight to the collage view.
     */
    private void clickBgListBar() {
        if (bgImageListView == null) {
            hideAllBar();
            bgImageListView = new BgImageListView(getApplicationContext(), collageOperationView.getPuzzle());
            bgImageListView.setClickBlurListener(new BgImageBlurListAdapter.ClickBlurListener() {
                @Override
                public void onClickItem(Uri uri) {
                    collageOperationView.setBlurBackground(uri);
                    // From now on iniPuzzle keeps the blurred background when the template
                    // changes.
                    isChangeBlur = true;
                }
            });
            bgImageListView.setLoadingListener(new CollageOperationView.CollageLoadingListener() {

                @Override
                public void startLoading() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showProcessDialog();
                        }
                    });
                }

                @Override
                public void endLoading() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissProcessDialog();
                        }
                    });
                }
            });
            // The collage view itself handles plain background picks from this panel.
            bgImageListView.setBgItemClickListener(collageOperationView);
            secondaryMenu.addView(bgImageListView);
            Animation gallery_anim = AnimationUtils.loadAnimation(this, R.anim.gallery_anim);
            bgImageListView.clearAnimation();
            bgImageListView.startAnimation(gallery_anim);
        }
    }
    /**
     * Opens a new text editor over the whole root layout and points it at the collage's sticker
     * surface, hiding that surface while editing. The work is posted to a fresh Handler on the
     * calling thread, so it runs after the current click has been handled.
     */
    public void clickWatermark(){
        Handler handler=new Handler();

        handler.post(new Runnable() {
            @Override
            public void run() {
                instaTextView = new InstaTextView(getApplicationContext());
                instaTextView.setFinishEditTextCall(new InstaTextView.FinishEditTextCall() {
                    @Override
                    public void startEditing() {
                    }

                    @Override
                    public void findshEditing() {
                        // Removing the editor and clearing the field lets onKeyDown fall through
                        // to its other branches afterwards.
                        rootLayout.removeView(instaTextView);
                        instaTextView = null;
                    }
                });
                rootLayout.addView(instaTextView);
                instaTextView.addText();
                instaTextView.getShowTextView().setStickerCanvasView(collageOperationView.getSurfaceView());
                collageOperationView.getSurfaceView().setVisibility(View.INVISIBLE);
            }
        });

    }

    /**
     * Same flow as clickWatermark, but opens the editor on an existing text sticker's drawer, and
     * on finish asks the collage to redraw that sticker.
     */
    @Override
    public void editTextSticker(final TextDrawer mDrawer) {
        Handler handler=new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                instaTextView = new InstaTextView(getApplicationContext());
                instaTextView.setFinishEditTextCall(new InstaTextView.FinishEditTextCall() {
                    @Override
                    public void startEditing() {
                    }

                    @Override
                    public void findshEditing() {
                        rootLayout.removeView(instaTextView);
                        // Redraws the edited sticker on the collage before the editor reference is
                        // dropped.
                        collageOperationView.updateWatermarkSticker();
                        instaTextView = null;
                    }
                });
                rootLayout.addView(instaTextView);
                instaTextView.editText(mDrawer);
                instaTextView.getShowTextView().setStickerCanvasView(collageOperationView.getSurfaceView());
                collageOperationView.getSurfaceView().setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Filter listener for the selected cell only: it re-crops the cell's original image to the
     * cell size, runs the chosen GPU filter on it, and swaps the result in, so filters always
     * start from the original image rather than stacking on an already filtered bitmap.
     */
    protected class OnFilterListener implements FilterBarView.OnFilterBarViewListener {

        @Override
        public void resourceFilterChanged(final WBRes res, final String localPath, int position, final int second) {
            // The filter bar passes a general resource; this listener relies on it being a
            // GPUFilterRes.
            final GPUFilterRes filterRes = (GPUFilterRes) res;
            showProcessDialog();
            final SelectedLayout selectedLayout = collageOperationView.getSelectedLayout();
            final ImageLayout imageLayout = selectedLayout.getSelectedImageLayout();
            if (imageLayout != null) {
                int imageSize = imageLayout.getImageSize();
                AsyncBitmapCropExecute.asyncBitmapCrop(TemplateCollageActivity.this, imageLayout.getOriImageUri(), imageSize, new OnBitmapCropListener() {
                    @Override
                    public void onBitmapCropFinish(Bitmap bmp) {
                        GPUFilter.asyncFilterForType(TemplateCollageActivity.this, bmp, filterRes.getFilterType(), new OnPostFilteredListener() {
                            @Override
                            public void postFiltered(Bitmap bitmap) {
                                // The cell is detached from its old bitmap before that bitmap is
                                // recycled, so the view never draws a recycled bitmap.
                                Bitmap b = imageLayout.getmBitmap();
                                imageLayout.setImageBitmap(null);
                                if (b != null && !b.isRecycled()) {
                                    b.recycle();
                                    b = null;
                                }
                                // Keeps the cell's current display matrix, so the user's pan and
                                // zoom survive the filter change.
                                imageLayout.setImageBitmap(bitmap, imageLayout.getDisplayMatrix(), 1.0f, 4.0f);
                                // Records the filter type on the cell, separate from the bitmap.
                                imageLayout.setGpuFilterType(filterRes.getFilterType());
                                dismissProcessDialog();
                            }
                        });
                    }
                });
            }
        }

        @Override
        public void onFilterBarDisappear() {

        }
    }
    /**
     * Filter listener for the whole collage: it filters every cell in turn through recursionFilter
     * under a single progress dialog.
     */
    protected class OnFilterAllListener implements FilterBarView.OnFilterBarViewListener {

        @Override
        public void resourceFilterChanged(final WBRes res, final String localPath, final int position, final int second) {
            List<ImageLayout> layouts = collageOperationView.getPuzzle().getImageLayouts();
            // Nothing is shown or changed when the puzzle has no layouts or no filter resource was
            // passed.
            if (layouts == null || res == null) {
                return;
            }
            showProcessDialog();
            recursionFilter(layouts, 0, (GPUFilterRes) res);
        }

        @Override
        public void onFilterBarDisappear() {

        }
    }
    /**
     * Opens the whole-collage filter bar, using a bundled icon as its preview image; the icon
     * bitmap is recycled right after the bar is constructed.
     */
    private void onClickAllFliter() {
        if(filterView == null){
            hideAllBar();
            Bitmap bmp = BitmapUtil.getImageFromResourceFile(getResources(), R.mipmap.img_filter_icon);
            filterView = new FilterBarView(this, bmp);
            if (bmp != null && !bmp.isRecycled()) {
                bmp.recycle();
                bmp = null;
            }
            filterView.setmListener(new OnFilterAllListener());
            secondaryMenu.addView(filterView);
            Animation gallery_anim = AnimationUtils.loadAnimation(this, R.anim.gallery_anim);
            filterView.clearAnimation();
            filterView.setAnimation(gallery_anim);
        }
    }


    /**
     * Closes every secondary panel: the template strip is hidden, while the other panels are
     * removed, disposed and set to null. The click methods check those fields for null, so this is
     * what allows each panel to be opened again.
     */
    private void hideAllBar() {
        if (iconListView.getVisibility() == View.VISIBLE) {
            iconListView.setVisibility(View.GONE);
        }
        if (adjustBarView != null) {
            // The hide animation is attached just before removal, on each panel that is open.
            Animation hide_bar_anim = AnimationUtils.loadAnimation(this, R.anim.hide_bar_anim);
            adjustBarView.clearAnimation();
            adjustBarView.setAnimation(hide_bar_anim);
            secondaryMenu.removeView(adjustBarView);
            adjustBarView = null;
        }
        if (filterView != null) {
            Animation hide_bar_anim = AnimationUtils.loadAnimation(this, R.anim.hide_bar_anim);
            filterView.clearAnimation();
            filterView.setAnimation(hide_bar_anim);
            secondaryMenu.removeView(filterView);
            filterView.dispose();
            filterView = null;
        }
        if (bgImageListView != null) {
            Animation hide_bar_anim = AnimationUtils.loadAnimation(this, R.anim.hide_bar_anim);
            bgImageListView.clearAnimation();
            bgImageListView.setAnimation(hide_bar_anim);
            secondaryMenu.removeView(bgImageListView);
            bgImageListView.dispose();
            bgImageListView = null;
        }
    }

    /**
     * Replaces the bottom bar with the single-picture bar and builds a filter bar from a 300-size
     * crop of the selected cell's original image. When a single-picture bar is already showing,
     * the user is moving between cells, so isAnim turns false: no entry animations play and the
     * sticker view is not hidden a second time.
     */
    private void showSinglePicBar() {
        boolean isAnim = true;
        if (bottomBarView != null) {
            toorBar.removeView(bottomBarView);
            bottomBarView = null;
        }

        // An existing bar is removed and rebuilt rather than reused, and that case alone switches
        // the animations off.
        if (singlePicBarView != null) {
            toorBar.removeView(singlePicBarView);
            singlePicBarView = null;
            isAnim = false;
        }
        hideAllBar();
        singlePicBarView = new SinglePicBarView(this);
        singlePicBarView.setSinglePicListener(new SinglePicBarView.SinglePicListener() {
            @Override
            public void onClick(SinglePicBarView.SinglePicBtns btns) {
                // BREAK leaves edit mode, REPLACE opens the gallery for this cell, and the other
                // buttons forward to the matching collage-view operation on the selected cell.
                if (btns == SinglePicBarView.SinglePicBtns.BREAK) {
                    collageOperationView.cancelSelectLayout();
                    hideSinglePicBar();
                } else if (btns == SinglePicBarView.SinglePicBtns.REPLACE) {
                    showSelectPhotoFragment();
                } else if (btns == SinglePicBarView.SinglePicBtns.FLIP) {
                    collageOperationView.flipVertical();
                } else if (btns == SinglePicBarView.SinglePicBtns.MIRROR) {
                    collageOperationView.flipHorizontal();
                } else if (btns == SinglePicBarView.SinglePicBtns.ROTATE) {
                    collageOperationView.rotationSelectLayout();
                } else if (btns == SinglePicBarView.SinglePicBtns.CIRCULAR) {
                    collageOperationView.changeShapeSelectLayout();
                } else if (btns == SinglePicBarView.SinglePicBtns.ZOOM_IN) {
                    collageOperationView.imageZoomIn();
                } else if (btns == SinglePicBarView.SinglePicBtns.ZOOM_OUT) {
                    collageOperationView.imageZoomOut();
                }
            }
        });
        if (isAnim) {
            Animation up_show_anim = AnimationUtils.loadAnimation(this, R.anim.up_show_anim);
            singlePicBarView.clearAnimation();
            singlePicBarView.setAnimation(up_show_anim);
        }
        toorBar.addView(singlePicBarView);
        if(filterView != null){
            secondaryMenu.removeView(filterView);
            filterView.dispose();
            filterView = null;
        }
        SelectedLayout selectedLayout = collageOperationView.getSelectedLayout();
        ImageLayout imageLayout = selectedLayout.getSelectedImageLayout();
        // A filter bar is only built when a cell is selected and has its original URI, because the
        // preview is cropped from that URI.
        if (imageLayout != null && imageLayout.getOriImageUri() != null) {
                Bitmap bmp = BitmapCrop.CropItemImage(TemplateCollageActivity.this, imageLayout.getOriImageUri(), 300);
                filterView = new FilterBarView(this, bmp);
            if (bmp != null && !bmp.isRecycled()) {
                bmp.recycle();
                bmp = null;
            }
            filterView.setmListener(new OnFilterListener());
            secondaryMenu.addView(filterView);
            if(isAnim) {
                Animation gallery_anim = AnimationUtils.loadAnimation(this, R.anim.gallery_anim);
                filterView.clearAnimation();
                filterView.setAnimation(gallery_anim);
            }
        }
        if(isAnim)
            collageOperationView.hideStickerView();
    }

    /**
     * Undoes showSinglePicBar: it shows the template strip, removes the single-picture and filter
     * bars, cancels the selection, shows the stickers again and puts a fresh bottom bar back in
     * the toolbar.
     */
    private void hideSinglePicBar() {
        if(iconListView != null) {
            Animation gallery_anim = AnimationUtils.loadAnimation(this, R.anim.gallery_anim);
            iconListView.clearAnimation();
            iconListView.setAnimation(gallery_anim);
            iconListView.setVisibility(View.VISIBLE);
        }
        if (singlePicBarView != null) {
            Animation down_show_anim = AnimationUtils.loadAnimation(this, R.anim.down_show_anim);
            singlePicBarView.clearAnimation();
            singlePicBarView.setAnimation(down_show_anim);
            toorBar.removeView(singlePicBarView);
            singlePicBarView = null;
        }
        if (filterView != null) {
            Animation hide_bar_anim = AnimationUtils.loadAnimation(this, R.anim.hide_bar_anim);
            filterView.clearAnimation();
            filterView.setAnimation(hide_bar_anim);
            secondaryMenu.removeView(filterView);
            filterView.dispose();
            filterView = null;
        }
        collageOperationView.cancelSelectLayout();
        collageOperationView.showStickerView();
        bottomBarView = new BottomBarView(this);
        bottomBarView.setBottomBarListener(this);
        toorBar.addView(bottomBarView);
    }
    // Applies the filter to each layout in turn, then closes the progress dialog
    private void recursionFilter(final List<ImageLayout> imageLayoutList, final int index, final GPUFilterRes filterRes) {
        // Ending the chain closes the dialog opened by OnFilterAllListener; with three layouts,
        // calls for index 0, 1 and 2 filter the cells, and index 3 ends here.
        if (imageLayoutList == null || index >= imageLayoutList.size()) {
            dismissProcessDialog();
            return;
        }
        final ImageLayout layout = imageLayoutList.get(index);
        if(layout == null)return;
        int size = layout.getImageSize();
        // Each cell is re-cropped from its original URI at the cell's own size, so the filter is
        // applied to the unfiltered image.
        AsyncBitmapCropExecute.asyncBitmapCrop(TemplateCollageActivity.this, layout.getOriImageUri(), size, new OnBitmapCropListener() {
            @Override
            public void onBitmapCropFinish(Bitmap bmp) {
                GPUFilter.asyncFilterForType(TemplateCollageActivity.this, bmp, filterRes.getFilterType(), new OnPostFilteredListener() {
                    @Override
                    public void postFiltered(Bitmap bitmap) {
                        Bitmap bm = layout.getmBitmap();
                        // The cell is detached from its old bitmap before that bitmap is recycled,
                        // as in the single-cell listener.
                        layout.setImageBitmap(null);
                        if (bm != null && !bm.isRecycled()) {
                            bm.recycle();
                            bm = null;
                        }
                        layout.setImageBitmap(bitmap, layout.getDisplayMatrix(), 1.0f, 4.0f);
                        layout.setGpuFilterType(filterRes.getFilterType());
                        // The next cell is started only after this one's filtered bitmap is in
                        // place, posted through the handler with a 4 ms delay rather than called
                        // directly. Only one cell is cropped and filtered at a time, and each step
                        // begins from the message loop instead of inside the previous callback.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                recursionFilter(imageLayoutList, index+ 1, filterRes);
                            }
                        }, 4);
                    }
                });
            }
        });
    }
    /**
     * Builds a send intent to the feedback address with device details in the body and starts it.
     * Any failure, such as no app able to handle the intent, is caught and printed rather than
     * crashing the activity.
     */
    private void toMailFeedback(Activity activity) {
        try{
           Intent email = new Intent(Intent.ACTION_SEND_MULTIPLE);
            String[] tos = {"feedback@mail.example"};
            String[] ccs = {};
            email.putExtra(Intent.EXTRA_EMAIL, tos);
            email.putExtra(Intent.EXTRA_CC, ccs);
            email.putExtra(Intent.EXTRA_TEXT, getInfo());
            email.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
            email.setType("message/rfc882");
            Intent.createChooser(email, "Choose Email Client");
            activity.startActivity(email);
        }catch(Throwable t){
            t.printStackTrace();
        }
    }

    /**
     * Assembles the feedback body from the device model and brand, the screen height and width,
     * and the total memory, and ends with a feedback prompt.
     */
    private String getInfo() {

       TelephonyManager mTm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
       mTm.getDeviceId();
       mTm.getSubscriberId();
       String mtype = Build.MODEL;
       String mtyb = Build.BRAND;
        String result = "手机型号："+mtype+" 手机品牌："+mtyb+" 分辨率："+ScreenInfoUtil.screenHeight(this)+"*"+ScreenInfoUtil.screenWidth(this)+" 内存："+getTotalMemory()+"\n"+" Feedback:";
        return result;
    }
    /**
     * Reads the first line of /proc/meminfo, whose second field is the total in kB, and formats it
     * as a size string. For example, "MemTotal: 2048000 kB" splits into three fields; 2048000 *
     * 1024 gives the byte count passed to Formatter. Any failure leaves the value at 0.
     */
    private String getTotalMemory() {
        long initial_memory = 0;
        //声明一个包含有 /proc/meminfo内容的文件读取流
        String path = "/proc/meminfo";
        FileReader fr = null;
        try {
            //获取 /proc/meminfo 数据文件流
            fr = new FileReader(path);
            //创建一个缓冲流
            BufferedReader br = new BufferedReader(fr, 8192);
            //取出缓冲区的一行文本
            String line = br.readLine();
            // Splitting on runs of whitespace puts the number at index 1 whatever padding the line
            // uses.
            String[] array = line.split("\\s+");
            for (String s : array) {
            //打印表示信息
            Log.i(line,s + "\t");
        }
	/*
	 * 获取初始可用内存值
	 * 由于可用内存获取的单位是kb，所以要转化为B需要 * 1024
	 */
      initial_memory=Integer.valueOf(array[1]).intValue() *1024L;
            // Reached only when parsing succeeds; an exception skips it and is swallowed.
            br.close();
        } catch (Exception e) {
        }
        return Formatter.formatFileSize(this,initial_memory);
    }

    /**
     * Requests a Facebook native ad for the chart slot; a loaded ad is shown through addNativeAd,
     * and a load error falls back to loadAdmobNormalAd. Exceptions thrown while starting the load
     * are swallowed.
     */
    private void loadNativeChart() {
        nativeAdFacebook = new NativeAd(this,SysConfig.facebook_banner_chart_id );
        nativeAdFacebook.setAdListener(new AdListener() {
            @Override
            public void onAdClicked(Ad arg0) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                addNativeAd((NativeAd) ad);
            }

            @Override
            public void onError(Ad arg0, AdError arg1) {
                loadAdmobNormalAd();
            }
        });
        try{
        nativeAdFacebook.loadAd();
    }catch (Exception e){

        }
    }

    /**
     * Releases the view bound to the previous ad, keeps the newly loaded one, inflates the banner
     * layout, and fills it and puts it into the ad container. A null field means there is nothing
     * to replace, and the call returns without showing anything.
     */
    public synchronized void addNativeAd(NativeAd nativeAd) {
        if (nativeAdFacebook == null || this == null)
            return;
        if (nativeAdFacebook != null) {
            nativeAdFacebook.unregisterView();
            nativeAdFacebook = null;
        }
        nativeView = (FrameLayout)findViewById(R.id.admob_ad);
        // The container is cleared first so it holds at most one ad view.
        nativeView.removeAllViews();
        nativeAdFacebook = nativeAd;
        LayoutInflater vi = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        facebookNativeView = vi.inflate(R.layout.facebook_banner, null);

            inflateAd(nativeAd, facebookNativeView);

        nativeView.addView(facebookNativeView);
    }

    /**
     * Fills the banner's title, body and icon from the ad, then registers the whole view so taps
     * on it are reported as ad clicks.
     */
    public void inflateAd(NativeAd nativeAd, View adView) {
            ImageView nativeAdIcon = (ImageView) adView.findViewById(R.id.nativeAdIcon);
            TextView nativeAdTitle = (TextView) adView.findViewById(R.id.nativeAdTitle);
            TextView nativeAdBody = (TextView) adView.findViewById(R.id.nativeAdBody);
            nativeAdTitle.setText(nativeAd.getAdTitle());
        nativeAdBody.setText(nativeAd.getAdBody());
        NativeAd.Image adIcon = nativeAd.getAdIcon();
        NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);
        nativeAd.registerViewForInteraction(adView);
    }

    /**
     * Fallback banner: skipped when SysInfoUtil reports the web view may not open, otherwise the
     * shared container is made visible and the default ad loader fills it with the configured unit
     * id. Any exception is swallowed, so a failed load leaves the screen usable.
     */
    protected void loadAdmobNormalAd() {

        if (SysInfoUtil.isWebViewMayNotOpen(this)) {
            return;
        }
        try {
            FrameLayout addLayout = (FrameLayout) findViewById(R.id.admob_ad);
            addLayout.setVisibility(View.VISIBLE);
            AdLoader adLoader = AdLoaderFactory.getDefaultAdLoader();
       adLoader.loadAdView(this, addLayout, SysConfig.admob_id);
        }catch (Exception e){

        }
    }
}
