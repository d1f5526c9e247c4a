/*
 * Hosts a cutout editor. A picture URI from the intent is decoded off the main thread, AiCutHelper
 * segments the subject, and the cropped cutout is scaled and traced by PathFinder into an
 * AiCutPath that SpriteLayout places over the original picture. Bottom-bar buttons open one panel
 * fragment at a time (ratio, outline, background, neon) or the cutout screen. The outline style
 * held in SpriteViewModel is redrawn from the current AiCutPath whenever that model's sprite
 * LiveData changes. Bitmaps cross to other screens through static fields on NewCutoutActivity and
 * SwapBitmap, and saving renders the layout on a worker thread before opening the share screen.
 */
package mobi.alriro.common.activity;

import C3.aUL.UPySOJDQj;

import Z2.fT.syoGUlgGNVmg;

import app.common.AppConfig;
import app.common.ConfigReader;
import common.PathFinder;
import app.common.PrefsUtils;
import app.common.StatusBarUtil;

import app.ids.AttrIds;
import app.ids.LayoutRes;
import app.ids.ResIds;

import app.outline.AiCutHelper;
import outline.AiCutPath;
import app.outline.OutlineType;

import app.res.ColorResIds;
import app.res.DrawableIds;
import app.res.StringRes;

import app.stickers.StickerItem;
import app.stickers.StickerViewModel;

import app.background.BackgroundManager;
import background.BgClickCallback;
import app.background.BgPickerView;

import task.BackgroundTask;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import mobi.alriro.pattern.bean.PatternChangeBean;
import midatix.github.com.base_libs.activity.base.BaseActivity;
import midatix.github.com.diy_sticker.NewCutoutActivity;

import com.bumptech.glide.Glide;
import com.google.firebase.firestore.LmXT.NoDnjKDI;

import outlinemenu.OutlineFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import aicut.AiCutCallback;
import items.SpriteItem;

import mobi.alriro.common.magic_simple.sprite_view.SpriteLayout;
import mobi.alriro.common.magic_simple.sprite_view.SpriteSelectView;
import mobi.alriro.fotocollage.share.ShareActivity;
import mobi.alriro.lib.swap.SwapBitmap;

import sprites.ImageLoader;
import sprites.SpriteViewModel;

import org.greenrobot.eventbus.EventBus;

import tuples.Pair;

import material.BannerItem;

import dialog.ConfirmDialog;

import bgmenu.BgUtils;

import stickers.StickerFragment;

import ratio.RatioFragment;

import pro.ProChecker;

/**
 * @ClassName: FotoCollageAiCutActivity
 * 说明：ai_cut
 */
public class FotoCollageAiCutActivity extends BaseActivity {
    /**
     * Intent extra key read in onCreate; without a URI under it the screen shows an error and
     * finishes.
     */
    private static final String ARG_URI = "fotocollage_aicut_arg_uri";

    /**
     * Longest side, in pixels, allowed when decoding the original and any picked image; it is
     * passed as both width and height limits.
     */
    private static final int SIZE_BITMAP = 1920;

    /**
     * Used as both the preferences file name and the key for the count of consecutive segmentation
     * failures.
     */
    private static final String KEY_SP_ERROR = "key_sp_error";
    private Uri mImageUri;

    private SpriteLayout mSpriteLayout;
    private ImageView mFgImageView;
    private FrameLayout rootLayout;
    private ImageView mSaveButton;
    private View mCloseButton;
    private SpriteSelectView mSelectView;
    private View mLoadingView;

    private View mTopBar;
    private View mBottomBar;
    private View mSingleBar;

    /**
     * Rect handed to AiCutHelper.cropBitmap in afterSegment and read later in initSpriteLayout to
     * place the cutout over the original.
     */
    private final Rect mAiCutBounds = new Rect();
    /**
     * Output width for saving, in pixels; initResources and clickSave overwrite the 1080 default.
     */
    private int mSaveSize = 1080;

    /**
     * 原图bitmap
     */
    private Bitmap mOriginBitmap;
    /**
     * 扣图原始bitmap
     */
    private Bitmap mOriginAiCutBitmap;
    /**
     * Null until afterSegment succeeds; changeAiCutType and the flip buttons dereference it, so
     * they must only run after that.
     */
    private AiCutPath mAiCutPath;

    /**
     * Always empty here; its size, zero, is what initSpriteLayout reports to the view model.
     */
    private final List<SpriteItem> mSpriteList = new ArrayList<>();
    private Bitmap mAiCutDefaultBgBitmap;

    /**
     * Each cutout is scaled toward a target of mAiCutBitmapSize by mAiCutBitmapSize × mAiCutScale,
     * that is 1000 by 800, before tracing.
     */
    private int mAiCutBitmapSize = 1000;
    private float mAiCutScale = 0.8f;

    /**
     * One instance is shared by afterSegment and changeAiCutBitmap; its result fields are read
     * straight after find() on the same worker task.
     */
    private PathFinder mPathFinder = new PathFinder();

    private SpriteViewModel mViewModel;
    private StickerViewModel mNeonViewModel;

    //判断是否点击了底部栏
    private boolean mIsClickBottom;

    /**
     * Becomes true once the pro refresh in onResume has run, so it runs at most once per activity
     * instance.
     */
    private boolean _isSub = false;

    /**
     * Set in paddingRootView; used as the root's top padding and in scaleSpriteLayout.
     */
    private int mStatusBarHeight;

    /**
     * 对象抠图
     */
    ActivityResultLauncher<Intent> mCutResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        // -1 is Activity.RESULT_OK. The edited cutout comes back through a static field instead of
        // the intent, and the field is cleared right after reading. Storing it in
        // mOriginAiCutBitmap makes the next openCut start from this result.
        if (result.getResultCode() == -1) {
            mOriginAiCutBitmap = NewCutoutActivity.sAICutResultBitmap;
            NewCutoutActivity.clearAICutBitmap();
            changeAiCutBitmap(mOriginAiCutBitmap);
        }
    });
    /**
     * 更换图片
     */
    ActivityResultLauncher<Intent> mChangeImageResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        // A cancelled pick, or one without data, leaves the current image unchanged.
        if (result.getResultCode() == -1) {
            Intent data_ = result.getData();
            if (data_ != null) {
                Uri uri = data_.getData();
                changeImage(uri);
            }
        }
    });
    /**
     * 添加图片
     */
    ActivityResultLauncher<Intent> mAddImageResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        // The picked image becomes the background through addImage; a cancelled pick changes
        // nothing.
        if (result.getResultCode() == -1) {
            Intent data_ = result.getData();
            if (data_ != null) {
                Uri uri = data_.getData();
                addImage(uri);
            }
        }
    });

    private void checkSaveButton() {
        mSaveButton.setImageResource(DrawableIds.saveIcon);
    }

    /**
     * Shrinks and shifts the sprite area so it fits above a bottom panel of height_ pixels.
     * Example: root 2000, panel 455, status bar 80 gives rest 1465; a show rect 1600 high gives
     * scale 1465/1600 ≈ 0.916, while a shorter rect keeps scale 1.
     */
    private void scaleSpriteLayout(int height_) {
        int rest_ = rootLayout.getMeasuredHeight() - height_ - mStatusBarHeight;
        int showHeight_ = mSpriteLayout.getShowRect().height();

        float scale_ = 1;
        if (rest_ < showHeight_) {
            scale_ = rest_ * 1.0f / showHeight_;
        }
        // Centre of the layout plus a 50dp offset. With a layout 1800 high and density 3, this is
        // 900 + 150 = 1050.
        float midY_ = mSpriteLayout.getMeasuredHeight() / 2f + 50 * AppConfig.density;
        // The status-bar terms cancel, leaving rest/2 − midY. Continuing the example: 732.5 − 1050
        // = −317.5, so the layout moves up by about 318px.
        float yValue_ = rest_ / 2f + mStatusBarHeight - (midY_ + mStatusBarHeight);
        mSpriteLayout.animate().translationY(yValue_).scaleX(scale_).scaleY(scale_);
    }

    /**
     * Close callback given to every panel fragment; it undoes showTopBar(false) and the scale and
     * shift from scaleSpriteLayout.
     */
    private void onCloseFragment() {
        showTopBar(true);
        mSpriteLayout.animate().translationY(0).scaleX(1).scaleY(1);
        if (mViewModel.needsRefresh()) {
            mSpriteLayout.refreshSelection();
        }

    }

    private void findView() {

        mLoadingView = findViewById(ResIds.loadingView);
        mTopBar = findViewById(ResIds.topBar);
        mBottomBar = findViewById(ResIds.bottomBar);
        mSingleBar = findViewById(ResIds.singleBar);
        mCloseButton = findViewById(ResIds.closeButton);
        mSaveButton = findViewById(ResIds.saveButton);
        mSpriteLayout = findViewById(ResIds.spriteLayout);
        mFgImageView = findViewById(ResIds.fgImage);
        // Glide shows the picked image at once while decoding and segmentation run;
        // initSpriteLayout later clears and hides this view.
        Glide.with(this).load(mImageUri).into(mFgImageView);
    }


    /**
     * Picks the save width from config: the OUTSIZE_INT value, read a second time with the low
     * default when the first read gives 0. In auto mode on a slow CPU, a screen narrower than that
     * width is used instead, raised to at least 1080. Example: configured 2048 and screen 720 give
     * screen 1080, so the save width is 1080.
     */
    private void initResources() {
        int initSize_ = ConfigReader.getInt(this, ConfigReader.ConfigKey.OUTSIZE_INT, AppConfig.maxWidthHigh);
        if (initSize_ == 0) {
            initSize_ = ConfigReader.getInt(this, ConfigReader.ConfigKey.OUTSIZE_INT, AppConfig.maxWidthLow);
        }
        String value_ = ConfigReader.getString(AppConfig.appContext, ConfigReader.ConfigKey.OUTSIZE, "");
        if (AppConfig.autoMode.equals(value_)) {
            if (AppConfig.isSlowCpu() && AppConfig.screenWidthPx > 0) {
                if (AppConfig.screenWidthPx < initSize_) {
                    if (AppConfig.screenWidthPx < 1080) {
                        AppConfig.screenWidthPx = 1080;
                    }
                    initSize_ = AppConfig.screenWidthPx;
                }
            }
        }
        mSaveSize = initSize_;
    }

    /**
     * Does nothing until both the original bitmap and the cutout path exist. The layout work is
     * posted so that measured sizes and the show rect are known.
     */
    private void initSpriteLayout() {
        if (mOriginBitmap == null || mAiCutPath == null) {
            return;
        }
        int width_ = mOriginBitmap.getWidth();
        int height_ = mOriginBitmap.getHeight();
        mAiCutDefaultBgBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.defaultBackground);
        mViewModel.setSpriteCount(mSpriteList.size());
        mSpriteLayout.post(() -> {
            mViewModel.setViewWidth(mSpriteLayout.getMeasuredWidth());
            mViewModel.setViewHeight(mSpriteLayout.getMeasuredHeight());
            mSpriteLayout.setImageSize(width_, height_);
            // The larger of the two ratios maps original-image pixels onto the show rect. Example:
            // show rect 1000×1333 over a 1500×2000 original gives 0.667.
            float modelScale_ = Math.max(mSpriteLayout.getShowRect().width() * 1.0f / mOriginBitmap.getWidth(),
                    mSpriteLayout.getShowRect().height() * 1.0f / mOriginBitmap.getHeight());
            Matrix matrix_ = new Matrix();
            //计算展示区域的边框
            Bitmap bitmap_ = mAiCutPath.getBitmap();
            // Scales the cutout bitmap so the crop bounds, in view pixels, fit it. Example: bounds
            // 300×400, modelScale 0.5 and bitmap 1000×800 give sx 301·0.5/1000 ≈ 0.1505 and sy ≈
            // 0.2506; the smaller, 0.1505, is kept.
            float sx_ = (mAiCutBounds.width() + 1) * modelScale_ / bitmap_.getWidth();
            float sy_ = (mAiCutBounds.height() + 1) * modelScale_ / bitmap_.getHeight();
            float scaleValue_ = Math.min(sx_, sy_);
            // Dividing by 0.8 enlarges the bitmap so its central 80% spans the bounds: 0.1505 /
            // 0.8 ≈ 0.188.
            scaleValue_ /= mAiCutScale;
            matrix_.setScale(scaleValue_, scaleValue_);
            // Left of the bounds in view space, plus the show rect's horizontal inset, minus the
            // 10% side margin of the scaled bitmap. Example: left 100, scale 0.5, layout 1080
            // wide, rect 1000 wide gives 50 + 40 − 1000·0.1·0.188 ≈ 71.2.
            float dx_ = mAiCutBounds.left * modelScale_ + (mSpriteLayout.getWidth() - mSpriteLayout.getShowRect().width()) / 2f
                    - bitmap_.getWidth() * (1 - mAiCutScale) / 2f * scaleValue_;
            float dy_ = mAiCutBounds.top * modelScale_ + (mSpriteLayout.getHeight() - mSpriteLayout.getShowRect().height()) / 2f
                    - bitmap_.getHeight() * (1 - mAiCutScale) / 2f * scaleValue_;
            matrix_.postTranslate(dx_, dy_);

            // setup must run before initObserver, because the observers fire with current LiveData
            // values and reapply the style on the layout and mAiCutPath.
            mSpriteLayout.setup(mSpriteList, mOriginBitmap, false, bitmap_, matrix_, mViewModel, false);
            initView();
            initObserver();
            initResources();

            mFgImageView.setImageBitmap(null);
            mFgImageView.setVisibility(View.GONE);
            mLoadingView.setVisibility(View.GONE);
            mSpriteLayout.setBgBitmap(mAiCutDefaultBgBitmap, true, true);
            sendFireBase(NoDnjKDI.oAPeRRffWBwOf, "openAICut");

        });
    }

    /**
     * Registers the activity as lifecycle owner, so updates arrive only while it is started. Every
     * observer here assumes setup has already run.
     */
    private void initObserver() {
        mViewModel.getProLive().observe(this, isPro -> {
            // Pro users get the single bar; the main bar turns INVISIBLE, not GONE, so the layout
            // keeps its space.
            mBottomBar.setVisibility(isPro ? View.INVISIBLE : View.VISIBLE);
            mSingleBar.setVisibility(isPro ? View.VISIBLE : View.GONE);

        });
        //当前选中sprite的size
        //就是选中当前图片要拉伸到的大小
        mViewModel.getSelectedIndexLive().observe(this, index -> {
            Pair<Integer, Integer> size_ = mViewModel.getSpriteSize(index);
            // A stored size with a zero side means no size has been set, so the selection
            // stretches to the original's dimensions instead.
            if (mOriginBitmap != null && (size_.first() == 0 || size_.second() == 0)) {
                mSpriteLayout.setSelectedSize(mOriginBitmap.getWidth(), mOriginBitmap.getHeight());
            } else {
                mSpriteLayout.setSelectedSize(size_.first(), size_.second());
            }
        });
        //当前的图片列表
        mViewModel.getSpriteLive().observe(this, sprites -> {
            // A change in either sprite LiveData redraws the outline with the model's current type
            // and strength.
            applyAiCutStyle();
        });
        mViewModel.getSpriteListLive().observe(this, sprites -> {
            applyAiCutStyle();
        });
        mNeonViewModel.getNeonResultLive().observe(this, neon -> {
            // Ignores empty or unset results; only a positive first value with an item is applied.
            if (neon.first() == null || neon.first() <= 0 || neon.second() == null) {
                return;
            }
            StickerItem item = neon.second();
            // The neon image and its mask are decoded from the item's file paths and passed to the
            // layout with the item's mode.
            Bitmap neon_ = BitmapFactory.decodeFile(item.getImagePath());
            Bitmap mask_ = BitmapFactory.decodeFile(item.getMaskPath());
            mSpriteLayout.setNeon(neon_, mask_, item.getMode());
            // Event value joins category and name with the separator constant between them.
            sendFireBase("aicut_neon", "save_neon_" + item.getCategory() + syoGUlgGNVmg.mNaGFTxxxUulcu + item.getName());
        });
    }

    /**
     * Loads the picked image at most SIZE_BITMAP on a side and sets it as background without
     * auto-fill; a load error shows a toast but keeps the screen open.
     */
    private void addImage(Uri uri) {
        ImageLoader.load(this, uri, SIZE_BITMAP, new ImageLoader.Callback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                mSpriteLayout.setBgBitmap(bitmap, false, true);
            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                errorToast(false);
            }
        });
    }

    /**
     * Replaces the image in the selected sprite view; it does nothing if there is no select view,
     * no bitmap or no URI.
     */
    private void changeImage(Uri uri) {
        ImageLoader.load(this, uri, SIZE_BITMAP, new ImageLoader.Callback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                if (mSelectView == null || bitmap == null || uri == null) {
                    return;
                }
                mSelectView.replaceImage(bitmap, uri);
            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                errorToast(false);
            }
        });
    }

    private void showTopBar(boolean isShow) {
        mTopBar.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Posts to the UI thread so it can be called from loader callbacks; with needFinish the
     * activity also closes.
     */
    private void errorToast(boolean needFinish) {
        runOnUiThread(() -> {
            Toast.makeText(this, StringRes.errorMessage, Toast.LENGTH_SHORT).show();
            if (needFinish) {
                finishThis();
            }

        });
    }

    /**
     * Shared failure path for decoding, segmentation and path tracing: it hides the spinner, shows
     * the load-failed message and closes the screen.
     */
    private void testError() {
        runOnUiThread(() -> {
            mLoadingView.setVisibility(View.GONE);
            Toast.makeText(this, StringRes.loadFailedMessage, Toast.LENGTH_SHORT).show();
            finishThis();
        });

    }

    @Override
    protected boolean isNeedGetHole() {
        return true;
    }

    /**
     * Besides the base padding, it styles the status bar and pads the root by its height, so
     * content starts below it.
     */
    @Override
    protected void paddingRootView() {
        super.paddingRootView();
        StatusBarUtil.setStatusBarStyle(this, false, true);
        StatusBarUtil.setStatusBarColor(this, ColorResIds.statusBar);
        mStatusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        // Falls back to 42dp when the platform reports zero height.
        if (mStatusBarHeight == 0) {
            mStatusBarHeight = AppConfig.dpToPx(42);
        }
        findViewById(ResIds.rootLayout).setPadding(0, mStatusBarHeight, 0, 0);
    }

    @Override
    protected boolean disableOnKeyDown() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity);
        getWindow().setNavigationBarColor(0xFF000000);
        // Resets shared static background state that a previous session may have left behind.
        BgUtils.stateFlagA = 0;
        BgUtils.stateFlagB = 0;
        // Drops any cutout left in the static fields by an earlier session, so mCutResult never
        // reads a stale bitmap.
        NewCutoutActivity.clearAICutBitmap();
        Intent intent = getIntent();
        mImageUri = intent.getParcelableExtra(ARG_URI);
        if (mImageUri != null) {
            GalleryActivity.uriList.clear();
            // Resets the shared screen width that initResources and clickSave read and may
            // overwrite.
            AppConfig.screenWidthPx = 1080;
            // Back presses go through dialogCancel, like the close button.
            getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    FotoCollageAiCutActivity.this.handleOnBackPressed();
                }
            });
            mViewModel = new ViewModelProvider(this).get(SpriteViewModel.class);
            mNeonViewModel = new ViewModelProvider(this).get(StickerViewModel.class);
            //初始化 背景选择
            initBGView();
            findView();
            loadBitmap();
        } else {
            errorToast(true);
        }
    }

    /**
     * Clears static references to pickers, background items and cutouts so they do not hold this
     * screen's bitmaps after it is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        BackgroundManager.items = null;
        BgUtils.currentPicker = null;
        NewCutoutActivity.clearAICutBitmap();
    }

    public void handleOnBackPressed() {
        dialogCancel();
    }

    protected void dialogCancel() {
        // With no bottom-bar or flip action taken, nothing can be lost, so the screen closes at
        // once; otherwise a confirm dialog offers discard or keep editing.
        if (!mIsClickBottom) {
            finishThis();
            return;
        }
        ConfirmDialog dialog = new ConfirmDialog(FotoCollageAiCutActivity.this);
        dialog.setup();

        dialog.setPositiveButton(StringRes.discardText, v -> {
                    finishThis();
                    dialog.dismiss();
                }
        );
        dialog.setNegativeButton(StringRes.keepEditingText, v -> {
            dialog.dismiss();
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs only when the user is pro and the refresh has not run yet. An exception thrown
        // before _isSub is set leaves it false, so the next resume retries; an exception from
        // refreshPages does not cause a retry.
        if (!_isSub && ProChecker.isPro(this)) {
            try {
                mSpriteLayout.refreshPro();
                mNeonViewModel.refresh();
                mViewModel.setSubscribed(true);
                _isSub = true;
                BgUtils.currentPicker.refreshPages();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private void finishThis() {
        finish();
    }

    /**
     * First step of the chain loadBitmap → segment → afterSegment → initSpriteLayout. Each step
     * hands off to the next on success and ends in testError on failure.
     */
    private void loadBitmap() {
        mLoadingView.setVisibility(View.VISIBLE);
        new BackgroundTask<Bitmap>(() -> {
            // mOriginBitmap is assigned on the worker; initSpriteLayout and openCut later read it.
            mOriginBitmap = ImageLoader.decode(this, mImageUri, SIZE_BITMAP, SIZE_BITMAP);
            return mOriginBitmap;
        }).execute(new BackgroundTask.Callback<Bitmap>() {
            @Override
            public void onSuccess(Bitmap result) {
                // A null decode counts as a failure even though the task itself succeeded.
                if (result == null) {
                    testError();
                    return;
                }
                runOnUiThread(() -> {
                    segment(result);
                });
            }

            @Override
            public void onFailed() {
                testError();
            }
        });
    }

    /**
     * Sends the decoded original to the segmenter; a success is moved to the UI thread before
     * afterSegment starts the next background task.
     */
    private void segment(Bitmap bitmap) {

        AiCutHelper.AiCutManager.cutout(bitmap, new AiCutCallback() {
            @Override
            public void onSuccess(Bitmap resultBitmap) {
                runOnUiThread(() -> {
                    afterSegment(resultBitmap);
                });
            }

            @Override
            public void onError(String errorMessage) {
                testError();
                // Counts consecutive failures across launches: two failures in a row record e_1
                // then e_2, and a successful trace in afterSegment resets the count to 0.
                int count = (int) PrefsUtils.get(FotoCollageAiCutActivity.this, KEY_SP_ERROR, KEY_SP_ERROR, 0);
                count++;
                PrefsUtils.put(FotoCollageAiCutActivity.this, KEY_SP_ERROR, KEY_SP_ERROR, count);
                sendFireBase("aicut", "e_" + count);
            }
        });
    }


    /**
     * Keeps the raw segmenter output, crops it, scales it toward 1000×800 and traces it. A null at
     * any stage ends in testError.
     */
    private void afterSegment(Bitmap resultBitmap) {
        new BackgroundTask<AiCutPath>(() -> {
            mOriginAiCutBitmap = resultBitmap;
            Bitmap src_ = AiCutHelper.cropBitmap(mOriginAiCutBitmap, mAiCutBounds);
            if (src_ == null) {
                return null;
            }
            int width_ = mAiCutBitmapSize;
            // 1000 × 0.8 = 800.
            int height_ = (int) (mAiCutBitmapSize * mAiCutScale);
            Bitmap result_ = AiCutHelper.scaleBitmap(src_, width_, height_);
            if (result_ == null) {
                return null;
            }
            mPathFinder.find(result_);
            AiCutPath aicutPath_ = new AiCutPath(result_, mPathFinder.contour, mPathFinder.innerContour,
                    mPathFinder.mask, mPathFinder.edges, mPathFinder.bounds, 1);
            // A path that fails isValid counts as a failed segmentation.
            if (!aicutPath_.isValid()) {
                return null;
            }
            return aicutPath_;
        }).execute(new BackgroundTask.Callback<AiCutPath>() {
            @Override
            public void onSuccess(AiCutPath result) {
                // The task can finish after the activity has closed; touching views then is
                // skipped.
                if (isDestroyed()) {
                    return;
                }
                if (result == null) {
                    testError();
                    return;
                }
                mAiCutPath = result;
                runOnUiThread(() -> {
                    initSpriteLayout();
                });
                // Resets the failure count once a usable cutout exists.
                PrefsUtils.put(FotoCollageAiCutActivity.this, KEY_SP_ERROR, KEY_SP_ERROR, 0);
            }

            @Override
            public void onFailed() {
                testError();
            }
        });
    }

    /**
     * Rebuilds the cutout path from a new cutout (from the cutout screen or a flip) with no crop
     * bounds, keeping the current placement, then reapplies the outline style. On failure the
     * loading view is hidden and the current cutout is kept.
     */
    private void changeAiCutBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        mLoadingView.setVisibility(View.VISIBLE);
        new BackgroundTask<AiCutPath>(() -> {
            Bitmap src_ = AiCutHelper.cropBitmap(bitmap, null);
            if (src_ == null) {
                return null;
            }
            int width_ = mAiCutBitmapSize;
            int height_ = (int) (mAiCutBitmapSize * mAiCutScale);
            Bitmap result_ = AiCutHelper.scaleBitmap(src_, width_, height_);
            if (result_ == null) {
                return null;
            }
            mPathFinder.find(result_);
            AiCutPath aicutPath_ = new AiCutPath(result_, mPathFinder.contour, mPathFinder.innerContour,
                    mPathFinder.mask, mPathFinder.edges, mPathFinder.bounds, 1);
            if (!aicutPath_.isValid()) {
                return null;
            }
            return aicutPath_;
        }).execute(new BackgroundTask.Callback<AiCutPath>() {
            @Override
            public void onSuccess(AiCutPath result) {
                if (isDestroyed()) {
                    return;
                }
                // A failed rebuild only hides the spinner; mAiCutPath and the shown cutout stay as
                // they were.
                if (result == null) {
                    runOnUiThread(() -> {
                        mLoadingView.setVisibility(View.GONE);
                    });
                    return;
                }
                mAiCutPath = result;
                runOnUiThread(() -> {
                    applyAiCutStyle();
                    mLoadingView.setVisibility(View.GONE);
                });
            }

            @Override
            public void onFailed() {
                runOnUiThread(() -> {
                    mLoadingView.setVisibility(View.GONE);
                });
            }
        });
    }

    /**
     * Runs once from initSpriteLayout after setup, so buttons are wired only when mAiCutPath is
     * ready.
     */
    private void initView() {
        rootLayout = findViewById(ResIds.rootLayout);
        mCloseButton.setOnClickListener(v -> {
            dialogCancel();
        });
        checkSaveButton();
        mSaveButton.setOnClickListener(v -> {
            // throttleClick returns false for a repeat click within 500 ms, which blocks double
            // saves and double launches.
            if (!AppConfig.throttleClick(500L)) {
                return;
            }
            clickSave();
            sendFireBase("aicut", "save_AICut");
        });
        findViewById(ResIds.cutButton).setOnClickListener(v -> {
            if (!AppConfig.throttleClick(500L)) {
                return;
            }
            mIsClickBottom = true;
            openCut();
            sendFireBase("aicut", "save_menu_cut");
        });
        // Panel buttons have no throttle; openBottomFragment ignores an open request while a panel
        // is already on the back stack.
        findViewById(ResIds.bgButton).setOnClickListener(v -> {
            mIsClickBottom = true;
            openBackground();
            sendFireBase("aicut", "save_menu_bg");
        });
        findViewById(ResIds.outlineButton).setOnClickListener(v -> {
            mIsClickBottom = true;
            openOutline();
            sendFireBase("aicut", "save_menu_outline");
        });
        findViewById(ResIds.neonButton).setOnClickListener(v -> {
            mIsClickBottom = true;
            openNeon();
            sendFireBase("aicut", "save_menu_neon");
        });
        findViewById(ResIds.ratioButton).setOnClickListener(v -> {
            mIsClickBottom = true;
            openRatio();
            sendFireBase("aicut", "save_menu_ratio");
        });

        findViewById(ResIds.singleCutButton).setOnClickListener(v -> {
            if (!AppConfig.throttleClick(500L)) {
                return;
            }
            mIsClickBottom = true;
            openCut();
        });

        findViewById(ResIds.flipHorizontalButton).setOnClickListener(v -> {
            if (!AppConfig.throttleClick(500L)) {
                return;
            }
            mIsClickBottom = true;
            // Mirrors the current cutout, not the styled bitmap. changeAiCutBitmap then re-crops,
            // rescales and retraces it. mOriginAiCutBitmap is not updated, so the cutout screen
            // still starts from the last segmentation or cut result.
            Bitmap bitmap_ = mAiCutPath.getBitmap();
            Matrix matrix_ = new Matrix();
            matrix_.setScale(-1, 1);
            changeAiCutBitmap(Bitmap.createBitmap(bitmap_, 0, 0, bitmap_.getWidth(), bitmap_.getHeight(), matrix_, true));
        });
        findViewById(ResIds.flipVerticalButton).setOnClickListener(v -> {
            if (!AppConfig.throttleClick(500L)) {
                return;
            }
            mIsClickBottom = true;
            Bitmap bitmap_ = mAiCutPath.getBitmap();
            Matrix matrix_ = new Matrix();
            matrix_.setScale(1, -1);
            changeAiCutBitmap(Bitmap.createBitmap(bitmap_, 0, 0, bitmap_.getWidth(), bitmap_.getHeight(), matrix_, true));
        });
    }


    /**
     * Hands bitmaps to the cutout screen through its static fields; clearing first stops an old
     * result from being read. The background gets a mutable ARGB_8888 copy of the original, and
     * the foreground is the raw cutout.
     */
    public void openCut() {
        NewCutoutActivity.clearAICutBitmap();
        NewCutoutActivity.sAICutBgBitmap = mOriginBitmap.copy(Bitmap.Config.ARGB_8888, true);
        NewCutoutActivity.sAICutFgBitmap = mOriginAiCutBitmap;
        Intent intent = new Intent(FotoCollageAiCutActivity.this, NewCutoutActivity.class);
        intent.putExtra("AICut", true);
        mCutResult.launch(intent);

    }

    /**
     * Redraws the outline with the type and strength stored in the view model.
     */
    private void applyAiCutStyle() {
        changeAiCutType(mViewModel.getOutlineType(), mViewModel.getOutlineStrength());
    }

    private void clickAddImage() {
        Intent intent = new Intent(this, GalleryActivity.class);
        intent.putExtra("start_activity_key", 3);
        intent.putExtra("start_activity_from_other", true);
        intent.putExtra("AD", false);
        intent.putExtra("key_magic_add_image", true);
        mAddImageResult.launch(intent);
    }

    private void openChangeImage() {
        Intent intent = new Intent(this, GalleryActivity.class);
        intent.putExtra("start_activity_key", 3);
        intent.putExtra("start_activity_from_other", true);
        intent.putExtra("AD", false);
        intent.putExtra("key_magic_add_image", true);
        mChangeImageResult.launch(intent);
    }

    private void testSave() {
        mSpriteLayout.prepareSave();
        Bitmap sure = mSpriteLayout.getNormalBitmap();
        ImageView imageView = new ImageView(this);
        imageView.setBackgroundColor(0xFF349461);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(sure);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        );
        rootLayout.addView(imageView, params);
        imageView.setOnClickListener(v -> rootLayout.removeView(imageView));
    }

    /**
     * In auto mode the save width is the screen width on a slow CPU with a screen wider than 1080;
     * otherwise it is 1080, which is also written back as the screen width.
     */
    private void clickSave() {
        String value_ = ConfigReader.getString(AppConfig.appContext, ConfigReader.ConfigKey.OUTSIZE, "");
        if (AppConfig.autoMode.equals(value_)) {
            if (AppConfig.isSlowCpu() && AppConfig.screenWidthPx > 1080) {
                mSaveSize = AppConfig.screenWidthPx;
            } else {
                mSaveSize = 1080;
                AppConfig.screenWidthPx = mSaveSize;
            }
        }
        //保存图片
        mSpriteLayout.prepareSave();
        new Thread(() -> {
            int width_ = mSaveSize;
            // Height follows the show rect's aspect, rounded down to even; e.g. width 1080 with a
            // 3:4 rect gives 1440. The bitmap is built on a worker thread, and a "doSave" event is
            // posted once it is ready; the share screen, which reads the bitmap as it starts, is
            // started then.
            int height_ = (int) (width_ / (mSpriteLayout.getShowRect().width() * 1.0f / mSpriteLayout.getShowRect().height()));
            height_ = height_ / 2 * 2;
            // The rendered bitmap goes to the share screen through a static field.
            SwapBitmap.swapIn = mSpriteLayout.createSaveBitmap(width_, height_);

            Map<String, Object> map = new HashMap<>();
            map.put("type", "doSave");
            // EventBus delivers this map to any subscriber listening for the doSave type.
            EventBus.getDefault().post(map);
            runOnUiThread(() -> {
                Intent intent = new Intent(this, ShareActivity.class);
                intent.putExtra("showAd", !ProChecker.isPro(this));
                startActivity(intent);
            });
        }).start();
        // The save state is read on the UI thread right after prepareSave.
        AppConfig.saveState = mSpriteLayout.getSaveState();

        // Records the outline type last applied by changeAiCutType.
        sendFireBase("aicut_outline", "save_outline_" + _outLineType.toString());
    }


    /**
     * Adds the picker to its container so it is laid out, then removes it after that pass and
     * keeps it in BgUtils.currentPicker for the background panel. Picker events go to mBgClick.
     */
    private void initBGView() {
        BackgroundManager.loadAicutBackgrounds(AppConfig.appContext);
        BgPickerView pickerView_ = new BgPickerView(this, BgPickerView.BgType.AIBG);
        ViewGroup.LayoutParams params_ = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ViewGroup parent_ = findViewById(ResIds.bgContainer);
        parent_.addView(pickerView_, params_);
        BgUtils.bindCallback(pickerView_, mBgClick);
        pickerView_.post(() -> {
            parent_.removeView(pickerView_);
            BgUtils.currentPicker = pickerView_;
        });
    }

    /**
     * Every event in this class passes through here and is stored through AppConfig.saveStringPref
     * as a key/value pair.
     */
    public void sendFireBase(String key, String value) {
        AppConfig.saveStringPref(key, value);
    }

    /**
     * Last outline type applied; it starts as NONE and is read by clickSave.
     */
    private OutlineType _outLineType = OutlineType.NONE;

    /**
     * Builds the styled cutout from mAiCutPath for the given type, using strength_ for the
     * stroke-based styles. EMOJI and RAINBOW decode their drawable on each call.
     */
    public void changeAiCutType(OutlineType type_, int strength_) {
        Bitmap outLineBitmap_ = null;
        switch (type_) {
            case NONE: {

                outLineBitmap_ = mAiCutPath.getBitmap();
                break;
            }
            case IN_LIGHT:
                outLineBitmap_ = mAiCutPath.outlineLight(strength_);
                break;
            case SHADOW:
                outLineBitmap_ = mAiCutPath.shadow(strength_);
                break;
            case OUT_LINE:
                outLineBitmap_ = mAiCutPath.outlineLine(strength_);
                break;
            case IN_LINE:
                outLineBitmap_ = mAiCutPath.inLine(strength_);
                break;
            case OUT_COLOR:
                outLineBitmap_ = mAiCutPath.outlineColor(strength_);
                break;
            case OUT_DASH:
                outLineBitmap_ = mAiCutPath.outlineDash(strength_);
                break;
            case EMOJI:
                Bitmap emoji_ = BitmapFactory.decodeResource(getResources(), DrawableIds.emojiIcon);
                outLineBitmap_ = mAiCutPath.emoji(emoji_);
                break;
            case TEXT:
                outLineBitmap_ = mAiCutPath.text(UPySOJDQj.WhOqMzob);
                break;
            case RAINBOW:
                Bitmap rainbow_ = BitmapFactory.decodeResource(getResources(), DrawableIds.rainbowIcon);
                outLineBitmap_ = mAiCutPath.rainbow(rainbow_);
                break;
        }
        // A null result leaves the current bitmap shown, but _outLineType still records the new
        // type.
        if (outLineBitmap_ != null) {
            mSpriteLayout.setAiCutBitmap(outLineBitmap_);
        }
        _outLineType = type_;
    }

    /**
     * Panel heights in dp set how far scaleSpriteLayout shrinks the layout: 130 here, 161 for
     * outline, 260 for background and neon.
     */
    private void openRatio() {
        Fragment fragment_ = RatioFragment.newInstance(this::onCloseFragment);
        int heightPx_ = AppConfig.dpToPx(130);
        openBottomFragment(fragment_, heightPx_);
    }

    /**
     * Allows only one panel at a time: when the back stack is non-empty the request is dropped.
     * The panel is added to the back stack so Back closes it.
     */
    private void openBottomFragment(Fragment fragment_, int heightPx_) {
        if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
            return;
        }
        showTopBar(false);
        FragmentTransaction ft_ = getSupportFragmentManager().beginTransaction();
        ft_.setCustomAnimations(AttrIds.enterAnim, AttrIds.exitAnim,
                        AttrIds.enterAnim, AttrIds.exitAnim)
                .replace(ResIds.fragmentContainer, fragment_)
                .addToBackStack(null)
                .commit();
        // A height of 0 or less opens the panel without scaling the layout.
        if (heightPx_ > 0) {
            scaleSpriteLayout(heightPx_);
        }
    }

    private void openOutline() {
        Fragment fragment_ = OutlineFragment.newInstance(this::onCloseFragment);
        int heightPx_ = AppConfig.dpToPx(161);
        openBottomFragment(fragment_, heightPx_);
    }

    private void openBackground() {
        // The original is handed to BgUtils only on the first background open.
        if (!mIsSetBgViewBlur) {
            BgUtils.setSourceBitmap(mOriginBitmap);
            mIsSetBgViewBlur = true;
        }
        Fragment fragment_ = BgUtils.createFragment(this::onCloseFragment);
        int heightPx_ = AppConfig.dpToPx(260);
        openBottomFragment(fragment_, heightPx_);
    }

    private void openNeon() {
        Fragment fragment_ = StickerFragment.newInstance(this::onCloseFragment);
        int heightPx_ = AppConfig.dpToPx(260);
        openBottomFragment(fragment_, heightPx_);
    }

//BgClickCallback 背景的所有回调

    private boolean mIsSetBgViewBlur = false;

    /**
     * Target for picker events. While null, the forwarding callback below drops them.
     */
    public BgClickCallback bgClickDelegate = null;
    /**
     * Forwards most picker events unchanged to bgClickDelegate; setSelect does nothing, and
     * setAiCutColorBg forwards to setAiCutBg.
     */
    private final BgClickCallback mBgClick = new BgClickCallback() {
        @Override
        public void setBackground(int blurSize) {
            if (bgClickDelegate == null) return;
            bgClickDelegate.setBackground(blurSize);
        }

        @Override
        public void chooseimg() {
            if (bgClickDelegate == null) return;
            bgClickDelegate.chooseimg();
        }

        @Override
        public void addImg() {
            if (bgClickDelegate == null) return;
            bgClickDelegate.addImg();
        }

        @Override
        public void changeMenu() {
            if (bgClickDelegate == null) return;
            bgClickDelegate.changeMenu();
        }

        @Override
        public void setBackground(int colorId, BannerItem item, boolean isSelectColorPicker) {
            if (bgClickDelegate == null) return;
            bgClickDelegate.setBackground(colorId, item, isSelectColorPicker);
        }

        @Override
        public void showProOrAd(boolean show, boolean isAi) {
            if (bgClickDelegate == null) return;
            bgClickDelegate.showProOrAd(show, isAi);
        }

        @Override
        public void setJointBgSize(float imgWindth) {
            if (bgClickDelegate == null) return;
            bgClickDelegate.setJointBgSize(imgWindth);
        }

        @Override
        public void startShop() {
            if (bgClickDelegate == null) return;
            bgClickDelegate.startShop();
        }

        @Override
        public void setPatternAdjustBean(int patternId, PatternChangeBean origin) {
            if (bgClickDelegate == null) return;
            bgClickDelegate.setPatternAdjustBean(patternId, origin);
        }

        @Override
        public void close() {
            if (bgClickDelegate == null) return;
            bgClickDelegate.close();
        }

        @Override
        public void hideadjust() {
            if (bgClickDelegate == null) return;
            bgClickDelegate.hideadjust();
        }

        @Override
        public void showadjust(List<Uri> imgUris, Uri uri, boolean isAi) {
            if (bgClickDelegate == null) return;
            bgClickDelegate.showadjust(imgUris, uri, isAi);
        }

        @Override
        public void setbgblur(int size) {
            if (bgClickDelegate == null) return;
            bgClickDelegate.setbgblur(size);
        }

        @Override
        public void setbgblur(Uri pattUri, int pid, String ro, List<Uri> imgUris) {
            if (bgClickDelegate == null) return;
            bgClickDelegate.setbgblur(pattUri, pid, ro, imgUris);
        }

        @Override
        public void showColorHideImg(boolean isColor) {
            if (bgClickDelegate == null) return;
            bgClickDelegate.showColorHideImg(isColor);
        }

        @Override
        public void setPatternBackground(String jsonPath, Bitmap bitmap, int adjustSize, int minus, boolean isFreePattern) {
            if (bgClickDelegate == null) return;
            bgClickDelegate.setPatternBackground(jsonPath, bitmap, adjustSize, minus, isFreePattern);
        }

        @Override
        public void setAiCutBg(BannerItem bg, int maskColor, int blur, boolean isAi) {
            if (bgClickDelegate == null) return;
            bgClickDelegate.setAiCutBg(bg, maskColor, blur, isAi);
        }

        public void setAiCutColorBg(BannerItem bg, int maskColor, int blur, boolean isAi) {
            if (bgClickDelegate == null) return;
            bgClickDelegate.setAiCutBg(bg, maskColor, blur, isAi);
        }

        @Override
        public void showOrHideAdjust(boolean show) {
            if (bgClickDelegate == null) return;
            bgClickDelegate.showOrHideAdjust(show);

        }

        @Override
        public void setSelect(boolean select) {

        }

        @Override
        public void setColorPicker() {
            if (bgClickDelegate == null) return;
            bgClickDelegate.setColorPicker();

        }

        @Override
        public void showProOrAdAiCut(boolean show, boolean isAi) {
            if (bgClickDelegate == null) return;
            bgClickDelegate.showProOrAdAiCut(show, isAi);
        }
    };

    /**
     * Does nothing until initSpriteLayout has decoded the default background.
     */
    public void setDefaultBgBitmap() {
        if (mAiCutDefaultBgBitmap == null) {
            return;
        }
        mSpriteLayout.setBgBitmap(mAiCutDefaultBgBitmap, true, true);
    }

    /**
     * A null bitmap is ignored; autoFillRectSize is passed to the layout together with the same
     * final flag the other background calls use.
     */
    public void setBgBitmap(Bitmap bitmap, Boolean autoFillRectSize) {
        if (bitmap == null) {
            return;
        }
        mSpriteLayout.setBgBitmap(bitmap, autoFillRectSize, true);
    }

    /**
     * Returns whatever background SpriteLayout currently holds.
     */
    public Bitmap getCurrentBgBitmap() {
        return mSpriteLayout.getCurrentBgBitmap();
    }

}
