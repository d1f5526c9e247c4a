/*
 * Runs the theme collage editor: it takes the theme picked in ChooseThemeManger, sizes
 * ThemeDiyView to that theme's aspect ratio, and lets the user fill slots or free-form DIY
 * pictures, add stickers and text, crop, adjust, mirror, cut out and finally save through
 * ShareActivity. onCreate calls init, which binds the bean, wires the bars and scales slot
 * geometry. It then calls start, which fetches a missing frame before initView, and initView posts
 * the slot layout in set16_9. Child screens report back through onActivityResult, keyed by request
 * code, and through ActivityResultLaunchers for the cutout flows. Bitmaps travel in static holders
 * such as NewCutoutActivity.sAICutResultBitmap, AppConfig.editingBitmap and SwapBitmap.swapIn.
 * EventBus map events drive text re-rendering, material refreshes, theme switching and closing.
 */
package mobi.alriro.common.activity;

import adbean.AdBeanUtils;
import app.ads.AdUnitRegistry;
import cutout.CutoutFragment;
import app.common.AppConfig;
import appcommon.AppInitializer;
import app.common.ConfigReader;
import app.common.StatusBarUtil;
import midatix.github.com.base_libs.bean.history.HistoryTextStickeBean;
import appcommon.ToastUtil;
import app.common.FileUtils;
import app.common.ViewHelper;
import app.common.ViewUtils;
import app.res.AnimRes;
import app.res.ColorResIds;
import app.res.DrawableIds;
import app.res.StringRes;
import app.billing2.SubscriptionManager;
import midatix.github.com.base_libs.bitmap.BitmapCropTask;
import bitmapstore.BitmapSaver;
import mobi.alriro.lib.bitmap.BitmapUtil;
import mobi.alriro.lib.bitmap.OnBitmapCropListener;
import mobi.alriro.lib.collage.core.ImageLayout;
import sprites.ImageLoader;
import cutout.CutoutThemeDiyViewModel;
import dialog.ConfirmDialog;
import imagesticker.ImageSticker;
import mobi.alriro.common.widget.WaveView;
import app.remoteconfig.DownloadTask;
import app.remoteconfig.MaterialConfigLoader;
import app.remoteconfig.FileUtil;
import app.remoteconfig.ResourceDownloader;
import manager.FontManager;
import game.spawn.ThemeImageItem;
import mobi.alriro.lib.instatextview.textview.InstaTextView;
import layout.LayoutConfig;
import logging.Logger;
import collage.mask.ScreenMetrics;
import app.outline.CutoutImage;
import pro.ProChecker;
import notch.ScreenUtil;
import app.sticker.LoadableBitmapSticker;
import app.sticker.Sticker;
import app.sticker.StickerRenderable;
import sticker.shop.view.StickerCache;
import mobi.alriro.stickeremoji.resources.StickerHistory;
import sticker.shop.view.StickerPanel;
import diy.ImageData;
import mobi.alriro.common.view.theme.ThemeSingleView;
import themeitem.ThemeSlot;
import app.ids.LayoutRes;
import app.ids.ResIds;
import app.ids.AttrIds;
import tracking.Analytics;
import utils.DownloadListener;
import unlock.UnlockProAdCard;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import midatix.github.com.base_libs.activity.base.BaseActivity;
import midatix.github.com.base_libs.bean.NewBannerBean;
import midatix.github.com.base_libs.view.scrollview.NoScrollViewPager;
import midatix.github.com.base_libs.view.tipsview.TipsView;
import midatix.github.com.diy_sticker.NewCutoutActivity;
import midatix.github.com.diy_sticker.view.constants.NameConstants;


import com.example.module_shop.shop.utils.DownUtil;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.isseiaoki.simplecropview.CropImageView;
import com.isseiaoki.simplecropview.crop.CropActivity;
import midatix.github.com.base_libs.activity.RewardedActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import mobi.alriro.fotocollage.share.ShareActivity;
import mobi.alriro.lib.swap.SwapBitmap;
import mobi.alriro.common.view.CollageOperationView;
import mobi.alriro.common.view.DiySticker;
import mobi.alriro.common.view.TextStickerListener;
import mobi.alriro.common.view.theme.ThemeDiyView;
import mobi.alriro.common.view.theme.ThemeTouchView;
import mobi.alriro.common.widget.choosetheme.ChooseThemeManger;
import mobi.alriro.common.widget.choosetheme.ThemeBean;
import mobi.alriro.common.widget.choosetheme.ThemeStickerinfo;
import mobi.alriro.module_gpuimage.activity.AdjustFilterActivity;
import mobi.alriro.module_gpuimage.lib.filter.gpu.core.strings.GpuCoreStrings;
import mobi.alriro.textsticker.newText.AddTextActivity;
import mobi.alriro.textsticker.newText.view.AddTextView;
import mobi.alriro.textsticker.newText.view.DraggableTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements CutoutFragment.Callback so the cutout panel can redraw the selected slot (showCutout,
 * showOrigin, showOutline), toggle the progress overlay and log events. TextStickerListener is
 * answered by editTextSticker, showerror and onError.
 */
public class ThemediyActivity extends BaseActivity implements CutoutFragment.Callback , TextStickerListener {

    /**
     * Static, so it is shared by every instance; onCreate resets it to false and then reads it
     * from the "lockAd" extra.
     */
    public static boolean mLockAd;
    public static int mMoveX, mMoveY;
    public static int mSelect;
    public LinearLayout theme_bottom_bar;
    public CardView single_pic_bar;
    public View collage_ll;
    private RelativeLayout menuparent;
    private StickerPanel stickerView;
    private FrameLayout rootLayout;
    private RelativeLayout adView;
    private TipsView tips_material;
    private ThemeDiyView themeDiyView;
    /**
     * themeStatus and frameStatus each track one download (the theme package and the frame). The
     * follow-up step (changeTheme or initView) runs only once both are true, whichever callback
     * finishes last.
     */
    private boolean themeStatus = false;
    private boolean frameStatus = false;
    final int SIZE_PICK_fordiy = 1;
    final int ChangePic = 2;
    private boolean addStascker = false;
    /**
     * Created on the thread that builds the activity, i.e. the main thread. It serves the delayed
     * UI work: click debouncing, panel animations and removal of the unlock card.
     */
    final Handler handler = new Handler();
    /**
     * When true, the save button opens the remove-watermark card instead of saving. It is set
     * through changeProState as (pro theme or ad theme) and not a pro user.
     */
    public boolean isProOrAdTheme;
    public UnlockProAdCard unLockProAdCard;
    public View unlock_container;
    public ImageView theme_save_icon;

    private String tongji = "theme";
    private View adParent;
    /**
     * Set by any add, sticker, text or returned result. When it is false, back closes at once
     * without the confirm dialog.
     */
    private boolean isEdited = false;
    /**
     * True for a free-form DIY collage, where the bean has no slot list. init sets it false when
     * the bean carries slots. Crop, replace and the add button branch on it.
     */
    private boolean isdiy = true;
    /**
     * MaxShowWidth and MaxShowHeight bound the area setscale fits the theme into. Both are filled
     * in init just before setscale runs.
     */
    private int MaxShowWidth = 0;
    private int MaxShowHeight = 0;
    private ThemeBean bean;
    private CutoutThemeDiyViewModel mCutoutThemeDiyViewModel;
    private float scale = 1f;
    /**
     * Downloaders for the theme package and the frame started by downloadBean. downloadCancel and
     * onDestroy cancel them.
     */
    private ResourceDownloader mGoogleServiceUtils1;
    private ResourceDownloader mGoogleServiceUtils2;
    /**
     * Becomes true once the template button has opened the chooser. After that, the change-theme
     * button and back cancel a running download instead of leaving the screen.
     */
    private boolean mIsClickChange = false;
    /**
     * Request code for the rewarded ad started from the remove-watermark card. A RESULT_OK for it
     * clears the pro state and saves without an ad.
     */
    public int unlockAdCode = 100101;
    private int initHeight;
    /**
     * Read from the "isDiy" extra. When it is false, the sticker surface is hidden while the
     * single-picture bar is open and restored when that bar closes.
     */
    private boolean mIsDiy;
    private ThemeSingleView singleView;
    /**
     * Slot chosen through the touch view's addpic(ThemeSlot). It is the target of crop and adjust
     * results when isdiy is false.
     */
    ThemeSlot usebean;

    InstaTextView instaTextView;
    /**
     * Slot image currently selected. Gallery picks (3570), mirror, flip, adjust results and the
     * cutout callbacks all act on it, so it must be set before those run.
     */
    ImageLayout mImageLayout;
    private View zhanwei3;

    /**
     * Guards initView so its body runs only once, even if start and a download callback both reach
     * it.
     */
    boolean nocreate = true;

    /**
     * Only its size is checked, with a limit of 20, before another picture may be added. Slot
     * themes pre-fill it with one null per slot, and the view's delimg and swapcollage callbacks
     * replace it with the view's current list.
     */
    private ArrayList<Uri> uriList;

    private View square_top_bar;
    private View stickerll;
    private ImageView stickeriv;
    private TextView stickertv;
    private RelativeLayout stickerparent;
    private View templatell;
    private ImageView templateiv;
    private TextView templatetv;
    private ImageView addiv;
    private TextView addtv;
    private RelativeLayout addrl;
    private ImageView textiv;
    private TextView texttv;
    private View textll;
    private View lottie_pro;

    /**
     * Debounce flag used by isCanclick; it is false during the 500 ms after an accepted click.
     */
    boolean canclick = true;
    private AnimationDrawable drawable;

    private WaveView waveView;
    /**
     * Used both as the SharedPreferences file name and as the boolean key inside it that records
     * whether the add-button hint still needs showing.
     */
    private String themeinfo = "themeinfo";
    private boolean hastouch = true;
    /**
     * Filled by paddingRootView, with 42dp when the status bar reports 0. scaleSpriteLayout
     * subtracts it from the space left for the collage.
     */
    private int statusBarHeight;
    private View btAD;
    private View cr;
    private View rlProgress;
    /**
     * Longest side used when decoding a gallery pick. It stays 1536 unless initImageSize raises it
     * to 2048.
     */
    private int mImageSize = 1536;
    /**
     * From the "is_form_try_it" extra; it makes close return to the home screen instead of the
     * theme chooser.
     */
    private boolean formTryIt;

    /**
     * The result bitmap is read into a local before clearAICutBitmap runs, so clearing the static
     * holder does not lose the picture handed to the selected slot.
     */
    ActivityResultLauncher<Intent> mCutResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if(result.getResultCode() != RESULT_OK)return;
        final Bitmap sAICutResultBitmap = NewCutoutActivity.sAICutResultBitmap;
        NewCutoutActivity.clearAICutBitmap();
        mImageLayout.setImageBitmap(sAICutResultBitmap);
    });

    /**
     * Result of toStickerCut. The cut bitmap is written out by StickerPanel.saveDiyBitmap and
     * added to the panel by the returned name. A null name, or a panel that was never opened,
     * leaves the sticker unadded.
     */
    ActivityResultLauncher<Intent> mNewStickerCutResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if(result == null || result.getResultCode() != RESULT_OK)return;
        final Bitmap sAICutResultBitmap = NewCutoutActivity.sAICutResultBitmap;
        if(sAICutResultBitmap == null)return;
        NewCutoutActivity.clearAICutBitmap();
        String sticker = StickerPanel.saveDiyBitmap(sAICutResultBitmap);
        if (sticker == null) {
            return;
        }
        if(stickerView != null) {
            stickerView.addSticker2(sticker, true);
        }
    });

    /**
     * Result of the panel's addOrigin gallery pick. The chosen image is decoded with a 1024 limit
     * and sent on to the shape editor through toStickerShape. Load errors are only printed.
     */
    ActivityResultLauncher<Intent> mClickStickerOriginResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if(result == null || result.getResultCode() != RESULT_OK)return;
        Intent intent = result.getData();
        if(intent == null)return;
        Uri uri = intent.getData();
        if(uri == null)return;
        ImageLoader.load(this, uri, 1024, new ImageLoader.Callback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                toStickerShape(bitmap);
            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
            }
        });
    });
    /**
     * Result of toStickerShape. On cancel, or on a missing or zero-sized bitmap, the static holder
     * is cleared and nothing is added. Otherwise the shape is saved as a DIY sticker just like
     * mNewStickerCutResult.
     */
    ActivityResultLauncher<Intent> mStickerShapeResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if(result.getResultCode() != RESULT_OK) {
            NewCutoutActivity.clearAICutBitmap();
            return;
        }
        final Bitmap sAICutResultBitmap = NewCutoutActivity.sAICutResultBitmap;
        if(sAICutResultBitmap == null || sAICutResultBitmap.getWidth() == 0 || sAICutResultBitmap.getHeight() == 0)  {
            NewCutoutActivity.clearAICutBitmap();
            return;
        }
        String sticker = StickerPanel.saveDiyBitmap(sAICutResultBitmap);
        if (sticker == null) {
            return;
        }
        if(stickerView != null) {
            stickerView.addSticker2(sticker, true);
        }
    });

    /**
     * Places the sticker at a random position inside the visible editing area.
     */
    private void addSticker(LoadableBitmapSticker sticker) {
        // A recycled or missing bitmap is silently skipped, so a stale cache entry adds nothing.
        if (sticker.getBitmap() != null && !sticker.getBitmap().isRecycled()) {
            Random random = new Random();
            // Random.nextInt needs a positive bound, so the screen must be wider than 200dp for
            // this to work.
            float rangeX = ScreenUtil.getScreenWidth(this) - ScreenUtil.dpToPx(this, 200);
            float minY;
            float rangeY;
            if (midatix.github.com.base_libs.activity.LayoutUtils.isTablet(this)) {
                minY = ScreenUtil.dpToPx(this, 86);
                rangeY = ScreenUtil.dpToPx(this, 150);
            } else {
                if (ScreenUtil.getScreenWidth(this) > ScreenUtil.dpToPx(this, 590)) {
                    minY = ScreenUtil.dpToPx(this, 135);
                } else {
                    minY = ScreenUtil.dpToPx(this, 95);
                }
                rangeY = ScreenUtil.dpToPx(this, 200);
            }
            // Example on a 1080 px wide phone at density 3: rangeX = 1080 - 600 = 480, so x lies
            // in [240, 720). 590dp is 1770 px, more than 1080, so minY = 95dp = 285 and rangeY =
            // 600, giving y in [285, 885).
            addSticker(sticker, random.nextInt((int) rangeX) + ScreenUtil.dpToPx(this, 80), random.nextInt((int) rangeY) + minY);
        }
    }

    private void addSticker(LoadableBitmapSticker sticker, float x, float y) {
        // DIY stickers are placed as they are and skip the analytics below.
        if (sticker.getName().contains("diy")) {
            themeDiyView.addFramedImage(sticker.getBitmap(), x, y);
        } else {
            try {
                // The theme label is the text before the first underscore, after a leading
                // "stickers/" when present. For example, "stickers/cat_3.png" gives "cat" and
                // "cat_3.png" gives "cat". A name without "_" throws here and is caught, which
                // only skips the event.
                String theme = sticker.getName().contains("stickers/")
                        ? sticker.getName().substring(sticker.getName().indexOf("/") + 1, sticker.getName().indexOf("_"))
                        : sticker.getName().substring(0, sticker.getName().indexOf("_"));
                FirebaseAnalytics analytics = Analytics.getAnalytics();
                Bundle bundle = new Bundle();
                bundle.putString("theme", theme);
                analytics.logEvent(Analytics.stickerSelectEvent, bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
            AppConfig.getStorageHelper().writeLog("sticker - selected " + sticker.getName());
            // Two names are special: the date sticker draws the shared dateBitmap, and the mask
            // sticker is drawn through StickerPanel.maskBitmap. Every other sticker uses its own
            // bitmap.
            if (sticker.getName().equals("stickers/foto_1.png")) {
                themeDiyView.addFramedImage(StickerPanel.dateBitmap, x, y);
            } else if (sticker.getName().equals(NameConstants.maskStickerPath)) {
                themeDiyView.addFramedImage(sticker.applyMask(StickerPanel.maskBitmap, 1), x, y);
            } else {
                themeDiyView.addFramedImage(sticker.getBitmap(), x, y);
            }
        }
    }

    private void addimg() {
        // Slot themes count one null entry per slot toward this limit of 20, so their limit is
        // reached with fewer real pictures.
        if (uriList != null && uriList.size() >= 20) {
            Toast.makeText(this, getResources().getString(StringRes.limitReachedTip), Toast.LENGTH_SHORT).show();
            return;
        }
        // Add and replace both open the same gallery pick with request 3570. The result lands in
        // whatever mImageLayout is at that moment.
        choosepic(1);
    }

    private void addthemesticker(boolean online) {
        // stickerinfo is a JSON array of ThemeStickerinfo; each entry gives a path, size, position
        // and rotation.
        ArrayList<ThemeStickerinfo> stickerinfos = new Gson().fromJson(bean.getStickerinfo(),
                new TypeToken<ArrayList<ThemeStickerinfo>>() {}.getType());
        for (ThemeStickerinfo stickerinfo : stickerinfos) {
            // Online themes read from the downloaded .theme/<id>/ folder, and offline ones from
            // assets under the same relative path.
            Bitmap bitmap = online
                    ? BitmapUtil.getImageFromSDFile(getApplication(),
                    FileUtil.getDir(".theme/") + File.separator + bean.getId() + "/" + stickerinfo.getPath())
                    : BitmapUtil.getImageFromAssetsFile(getResources(), stickerinfo.getPath());
            themeDiyView.addBitmapSticker(bitmap, stickerinfo.getW(), stickerinfo.getH(), stickerinfo.getLeft(),
                    stickerinfo.getTop(), stickerinfo.getRoate());
        }
        // The surface is refreshed once, after all stickers are added, not per sticker.
        themeDiyView.getSurfaceView().refreshStickers();
    }

    private void choosepic(int imgID){
        Intent intent = new Intent(this, GalleryActivity.class);
        intent.putExtra("start_activity_key", 3);
        intent.putExtra("start_activity_from_other", true);
        intent.putExtra("AD", false);
        intent.putExtra("key_theme_add_pic", true);
        // Request 3570 is handled in onActivityResult, which crops the picture and puts it into
        // mImageLayout.
        startActivityForResult(intent, 3570);
    }

    private void replace() {
        choosepic(2);
    }

    private void adjust() {
        // Adjust works from the original picture URI, so a slot without one does nothing.
        Uri oriImageUri = mImageLayout.getOriImageUri();
        if (oriImageUri == null) {
            return;
        }
        BitmapCropTask cropTask = new BitmapCropTask();
        cropTask.setData(getApplicationContext(), oriImageUri, themeDiyView.getSize());
        cropTask.setOnBitmapCropListener(new OnBitmapCropListener() {
            @Override
            public void onBitmapCropFinish(Bitmap bitmap) {
                // The fresh decode has lost the slot's mirror state, so horizontal and then
                // vertical flips are applied again before the bitmap is handed over in
                // AppConfig.editingBitmap.
                if (mImageLayout.getMirrorH()) {
                    bitmap = BitmapUtil.FlipHorizontal(bitmap, false);
                }
                Bitmap result = mImageLayout.getMirrorV() ? BitmapUtil.FlipVertical(bitmap, false) : bitmap;
                AdjustFilterActivity.lastBitmap = null;
                AppConfig.editingBitmap = result;
                Intent intent = new Intent(getApplicationContext(), AdjustFilterActivity.class);
                // Request 113 reads the adjusted picture back from BitmapSaver in
                // onActivityResult.
                startActivityForResult(intent, 113);
                hidesingmenu();
            }
        });
        cropTask.execute();
    }

    private void crop() {
        // The picture to crop comes from the selected DIY sticker or from usebean; with neither,
        // an error toast is shown and no crop screen opens.
        if (isdiy) {
            DiySticker selectdiysticker = themeDiyView.getSelectdiysticker();
            if (selectdiysticker == null) {
                showerror();
                return;
            }
            AppConfig.editingBitmap = selectdiysticker.getBitmap();
            hidesingmenu();
        } else {
            if (usebean == null) {
                showerror();
                return;
            }
            AppConfig.editingBitmap = usebean.getBitmap();
            hidesingmenu();
        }
        // Request 114 reads the cropped bitmap and the crop rect and path from CropImageView in
        // onActivityResult.
        startActivityForResult(new Intent(getApplicationContext(), CropActivity.class), 114);
    }

    private void clickAiCut() {
        // The cutout panel is 186dp tall; its close callback undoes the collage scaling.
        openBottomFragment(CutoutFragment.newInstance(() -> closeFragment(), this), AppConfig.dpToPx(186), AI_CUT_FRAGMENT_TAG);
    }

    private void closeFragment() {
        showTopBar(true);
        // Returns collage_ll to the translation and scale it had before scaleSpriteLayout moved
        // it.
        collage_ll.animate().translationY(0).scaleX(1).scaleY(1);
    }

    private void openBottomFragment(Fragment fragment, int height, String tag) {
        // A fragment already showing under the same tag blocks a second one, so repeated taps do
        // not stack panels.
        if (getSupportFragmentManager().findFragmentByTag(tag) != null) {
            return;
        }
        showTopBar(false);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        int enterAnim = AttrIds.enterAnim;
        int exitAnim = AttrIds.exitAnim;
        transaction.setCustomAnimations(enterAnim, exitAnim, enterAnim, exitAnim)
                .replace(ResIds.fragmentContainer, fragment, tag).addToBackStack(null).commit();
        if (height > 0) {
            scaleSpriteLayout(height);
        }
    }

    /**
     * Shrinks and moves the collage so it stays visible above a bottom panel of the given height.
     */
    private void scaleSpriteLayout(int panelHeight) {
        // Example: a 2000 px root with a 558 px panel and an 80 px status bar leaves 1362 px. A
        // 1500 px tall themeDiyView then gets scale 1362 / 1500 ≈ 0.908; a shorter one keeps 1.
        int availableHeight = rootLayout.getMeasuredHeight() - panelHeight - statusBarHeight;
        int measuredHeight = themeDiyView.getMeasuredHeight();
        float targetScale = 1.0f;
        if (availableHeight < measuredHeight) {
            targetScale = availableHeight * 1.0f / measuredHeight;
        }
        float center = collage_ll.getMeasuredHeight() / 2.0f + AppConfig.density * 50.0f;
        // statusBarHeight cancels out, so the shift is availableHeight / 2 - center. With a 1700
        // px collage_ll at density 3, center is 850 + 150 = 1000, and for 1362 px available the
        // collage moves up 681 - 1000 = -319 px.
        collage_ll.animate().translationY(statusBarHeight + availableHeight / 2.0f - (center + statusBarHeight))
                .scaleX(targetScale).scaleY(targetScale);
    }

    private void sendFirebase(String eventName) {
        Analytics.logEvent(Analytics.getBaseParams(AppConfig.analyticsContext), "info", eventName);
    }

    private void doSticker() {
        // StickerCache is filled elsewhere with the chosen sticker names and a name-to-sticker
        // map. Every queued name must be in the map, because the cast result is used directly.
        List stickers = StickerCache.stickers;
        if (stickers != null && stickers.size() > 0) {
            for (String name : (List<String>) stickers) {
                addSticker((LoadableBitmapSticker) StickerCache.stickerMap.get(name));
                StickerHistory.getInstance(this).addSticker((LoadableBitmapSticker) StickerCache.stickerMap.get(name));
            }
        }
        // Both static holders are cleared after use so the same batch is not added again.
        StickerCache.stickers = null;
        StickerCache.stickerMap = null;
        addStascker = false;
    }

    /**
     * Any previous capture is released before the new one is made. The capture runs off the main
     * thread and is handed to ShareActivity through SwapBitmap.swapIn before it starts.
     */
    private void dosave(boolean showAd) {
        hidesingmenu();
        Bitmap bitmap = SwapBitmap.swapIn;
        if (bitmap != null && !bitmap.isRecycled()) {
            SwapBitmap.swapIn = null;
        }
        // captureCard runs off the main thread. ShareActivity is started from runOnUiThread only
        // after swapIn holds the capture, so it is there when ShareActivity reads it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SwapBitmap.swapIn = themeDiyView.captureCard(false);
                runOnUiThread(() -> {
                    Intent intent = new Intent(ThemediyActivity.this, ShareActivity.class);
                    intent.putExtra("showAd", showAd);
                    startActivityForResult(intent, 1112);
                });
            }
        }).start();
        // Every save is logged, plus one extra event when at least one slot holds a locked cutout;
        // the loop stops at the first such slot.
        sendFirebase("theme_open_save_total");
        for (ImageLayout imageLayout : themeDiyView.getTouchview().getImageLayouts()) {
            CutoutImage cutoutImage = imageLayout.cutoutEffect;
            if (cutoutImage != null && cutoutImage.isLocked()) {
                sendFirebase("theme__open_save_cutout");
                break;
            }
        }
    }

    /**
     * 去水印改变状态
     */
    private void changeProState(boolean isProOrAdTheme) {
        // Besides storing the flag, it swaps the save icon to the pro variant and toggles the
        // view's watermark toggle to match.
        this.isProOrAdTheme = isProOrAdTheme;
        theme_save_icon.setImageResource(isProOrAdTheme ? DrawableIds.saveIconPro : DrawableIds.saveIconNormal);
        themeDiyView.setToggleVisible(this.isProOrAdTheme);
    }

    private void changeTheme(ThemeBean bean) {
    }

    /**
     * Runs on a double click of a text sticker. It opens AddTextActivity over a snapshot of the
     * card and moves the sticker's DraggableTextView so it sits where the sticker is drawn. Any
     * exception, including a sticker that is not an ImageSticker, is only logged.
     */
    private void editText(StickerRenderable stickerRenderable, boolean clickToEdit) {
        try {
            Sticker sticker = stickerRenderable.getSticker();
            // A sticker restored from history is positioned by its stored text size instead of the
            // view width; the flag is cleared after the edit event is posted.
            boolean permitsTextStickerEdit = sticker.formHistory;
            final DraggableTextView textView = ((ImageSticker) sticker).textView;
            if (textView == null)
                return;
            AddTextView.snapshot = themeDiyView.captureCard(true);
            Intent textIntent = new Intent(this, AddTextActivity.class);
            textIntent.putExtra("width",themeDiyView.getWidth());
            textIntent.putExtra("height",themeDiyView.getHeight());
            textIntent.putExtra("isEdit",true);
            textIntent.putExtra("isClickEdit",clickToEdit);
            startActivity(textIntent);
            overridePendingTransition(AnimRes.enterAnim, AnimRes.exitAnim);
            Matrix translationMatrix = stickerRenderable.getTranslationMatrix();
            float[] translationValues = new float[9];
            translationMatrix.getValues(translationValues);
            Matrix scaleMatrix = stickerRenderable.getScaleMatrix();
            float[] scaleValues = new float[9];
            scaleMatrix.getValues(scaleValues);
            // The text view is scaled to 0.8 times the sticker's scale, the same 0.8 factor
            // addTextStick uses when it renders the text into a bitmap.
            textView.setScaleX(0.8f * scaleValues[0]);
            textView.setScaleY(0.8f * scaleValues[4]);
            // Before the view is laid out its size is 0, so the initial size is used instead.
            int viewWidth = textView.getWidth() == 0 ? textView.initialWidth : textView.getWidth();
            int viewHeight = textView.getHeight() == 0 ? textView.initialHeight : textView.getHeight();
            if(permitsTextStickerEdit) {
                // The first two terms reduce to the sticker's x translation; the last term
                // recentres for the 0.8 shrink. For a 500 px wide view, (500 - 400) / 2 = 50, so x
                // = tx - 50.
                textView.setTranslationX(textView.getTranslationX() + (translationValues[2] - textView.getTranslationX()) - (sticker.historyBean.getTextSize() - sticker.historyBean.getTextSize() * 0.8f) / 2.0f);
            } else {
                textView.setTranslationX(textView.getTranslationX() + (translationValues[2] - textView.getTranslationX()) - (viewWidth - viewWidth * 0.8f) / 2.0f);
            }
            textView.setTranslationY(textView.getTranslationY() + (translationValues[5] - textView.getTranslationY()) - (viewHeight - 0.8f * viewHeight) / 2.0f);
            Matrix computeMatrix = stickerRenderable.computeMatrix();
            float[] compute = new float[9];
            computeMatrix.getValues(compute);
            // The rotation is read from the full matrix as atan2(skewX, scaleX). For a 30°
            // rotation, MSKEW_X = -0.5 and MSCALE_X ≈ 0.866, so atan2 gives -30° and the negation
            // sets 30°.
            textView.setRotation((float) (-(Math.atan2(compute[Matrix.MSKEW_X], compute[Matrix.MSCALE_X]) * (180 / Math.PI))));
            // The edit event goes out 200 ms after the editor starts; it carries the text view,
            // the history flag and its bean.
            themeDiyView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Map<String, Object> map = new HashMap<>();
                    map.put("type", "edit_text");
                    map.put("text_sticker", textView);
                    map.put("is_form_history", permitsTextStickerEdit);
                    map.put("textStickeBean", sticker.historyBean);
                    EventBus.getDefault().post(map);
                    sticker.formHistory = false;
                }
            }, 200);
        } catch (Exception e) {
            Logger.log(e);
        }
    }

    private void endtouch(){
        // Stores false so the add-button hint is never shown again. commit writes synchronously
        // before the wave view is removed.
        SharedPreferences preferences = getSharedPreferences(themeinfo, MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(themeinfo, false);
        editor.commit();
        if(waveView != null){
            addrl.removeView(waveView);
        }
        waveView = null;
    }

    private boolean hastouch() {
        // Defaults to true, so a fresh install shows the hint; the field is refreshed as a side
        // effect.
        hastouch = getSharedPreferences(themeinfo, MODE_PRIVATE).getBoolean(themeinfo, true);
        return hastouch;
    }

    private ThemeImageItem getBitwithuri()
    {
        // Returns null and shows an error toast when nothing is selected in the current mode.
        ThemeImageItem imageItem = null;
        if(isdiy){
            DiySticker diySticker = themeDiyView.getSelectdiysticker();
            if(diySticker != null){
                imageItem = diySticker.getImageItem();
            }else
                showerror();
        }else {
            if(usebean != null){
                imageItem = usebean.getImageItem();
            }else
                showerror();
        }
        return imageItem;
    }

    private void backHome() {
        AppConfig.openHomeActivity(this);
        finish();
    }
    private void close(){

        // A session opened from "try it" goes back home; any other session returns to the theme
        // chooser.
        if(formTryIt){
            backHome();
        }else startChooseThemeActivity();
    }

    private void startChooseThemeActivity() {
        Intent intent = new Intent(this, ChooseThemeActivityNew.class);
        // Passing true here, while the template button passes false, tells the chooser whether it
        // may clear its cached bitmaps.
        intent.putExtra(ChooseThemeActivityNew.needClearBitCache, true);
        startActivity(intent);
        finish();
    }

    /**
     * Runs on the "choosenum" event to switch to the newly chosen theme. It recomputes the pro
     * state, resets both status flags, starts whichever downloads are missing and calls
     * changeTheme when both are done, either at the end here or from the later of the two download
     * callbacks.
     */
    private void downloadBean(){

        final ThemeBean beansele = ChooseThemeManger.getInstance().getList().get(ChooseThemeManger.choosenum);

        changeProState((beansele.isPro() || beansele.isAd()) && !ProChecker.isPro(ThemediyActivity.this));

        frameStatus = false;
        themeStatus = false;

        if (beansele.isOnline()) {

            // An online theme with no sticker info and no online background has nothing to
            // download for the theme part.
            if (beansele.getStickerinfo() == null && !beansele.isBgOnline()) {
                themeStatus = true;
            } else {
                File file;
                file = FileUtil.getDir(".theme/" + beansele.getId());
                // listFiles returns null for a missing or unreadable folder; that case and an
                // empty folder are both treated as not downloaded.
                if (file.listFiles() == null || file.listFiles().length <= 0) {
                    rlProgress.setVisibility(View.VISIBLE);
                    mGoogleServiceUtils1 = ResourceDownloader.create(ThemediyActivity.this).setListener(new DownloadListener() {
                        @Override
                        public void onDownloaded(DownloadTask task) {
                            themeStatus = true;
                            if (themeStatus && frameStatus) {
                                if (drawable != null) {
                                    drawable.stop();
                                    drawable = null;
                                }
                                rlProgress.setVisibility(View.GONE);
                                changeTheme(beansele);
                            }
                        }

                        @Override
                        public void onDownloadError() {
                            super.onDownloadError();
                            // A theme download error still marks the theme part done, so a
                            // finished frame download can proceed.
                            themeStatus = true;
                        }
                    });
                    mGoogleServiceUtils1.downloadThemeById(beansele.getId());// 下载Theme
                } else {
                    themeStatus = true;
                }
            }
            if (beansele.getFramerName() != null) {
                String frameName = beansele.getFramerName();
                Logger.log("frameName " + frameName);
                File file = FileUtil.getDir(".theme/" + frameName);
                if (file.listFiles() != null && file.listFiles().length > 0) {
                    frameStatus = true;
                } else {
                    rlProgress.setVisibility(View.VISIBLE);
                    mGoogleServiceUtils2 = ResourceDownloader.create(ThemediyActivity.this).setListener(new DownloadListener() {
                        @Override
                        public void onDownloaded(DownloadTask task) {
                            frameStatus = true;
                            if (themeStatus && frameStatus) {
                                if (drawable != null) {
                                    drawable.stop();
                                    drawable = null;
                                }
                                rlProgress.setVisibility(View.GONE);
                                changeTheme(beansele);
                            }
                        }
                    });
                    mGoogleServiceUtils2.downloadTheme(frameName);// 下载Theme
                }
            } else {
                frameStatus = true;
            }
        } else {
            themeStatus = true;
            frameStatus = true;
        }

        // Covers the case where nothing had to be downloaded, or both parts were already on disk.
        if (themeStatus && frameStatus) {
            changeTheme(beansele);
        }
    }

    private void downloadCancel() {

        // Each downloader is cancelled only if it was started; the progress overlay is hidden
        // either way.
        if(mGoogleServiceUtils1 != null) mGoogleServiceUtils1.cancel();
        if(mGoogleServiceUtils2 != null) mGoogleServiceUtils2.cancel();
        if(rlProgress != null) rlProgress.setVisibility(View.GONE);

    }

    private void hideAd() {
        adParent.setVisibility(View.GONE);
    }

    private int getNavigationBarHeight() {
        return ScreenUtil.getNavigationBarHeight(this);
    }

    /**
     * Makes room for a bottom panel. It hides the top bar and ad area, then, after the panel is
     * measured, sets the spacer zhanwei3 to the panel's height. After collage_ll has re-laid out,
     * it shrinks themeDiyView if it no longer fits: a 900 px parent and a 1200 px view give scale
     * 0.75. The two nested posts wait for each layout pass in turn.
     */
    private void hideAllView(final View hide){

        square_top_bar.setVisibility(View.GONE);
        adParent.setVisibility(View.GONE);

        hide.post(new Runnable() {
            @Override
            public void run() {

                zhanwei3.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, hide.getHeight()));
                collage_ll.post(new Runnable() {
                    @Override
                    public void run() {
                        int parentHeight = collage_ll.getHeight();

                        Logger.log("parent "+parentHeight);
                        int themeHeight = themeDiyView.getHeight();
                        if(themeHeight > parentHeight){
                            float v = (float) parentHeight / (float) themeHeight;
                            themeDiyView.setScaleX(v);
                            themeDiyView.setScaleY(v);
                        }
                    }
                });
            }
        });

    }

    /**
     * Undoes hideAllView when a bottom panel closes: the spacer returns to 60dp and the view scale
     * to 1. Nothing happens if either argument is null. A panel that is already gone stops after
     * the reset, without touching the bars.
     */
    private void hidebgview(View hide, View tipsView){

        if(hide == null || tipsView == null){
            return;
        }

        zhanwei3.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, (int) (60* AppConfig.density)));
        tips_material.setVisibility(View.GONE);

        themeDiyView.setScaleX(1);
        themeDiyView.setScaleY(1);

        if(hide.getVisibility() == View.GONE){
            return;
        }else if(ProChecker.isPro(AppConfig.appContext)){
            adParent.setVisibility(View.GONE);
        }
        square_top_bar.setVisibility(View.VISIBLE);

        ViewUtils.hideAnimated(hide, handler);
    }

    /**
     * Closes the single-picture editing state. It resets an open cutout panel, clears the cutout
     * and frame selection, unhighlights mImageLayout and every slot, then swaps the bars back.
     */
    private void hidesingmenu() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(AI_CUT_FRAGMENT_TAG);
        if (fragment instanceof CutoutFragment) {
            ((CutoutFragment) fragment).reset();
        }
        mCutoutThemeDiyViewModel.setCutout(null);
        themeDiyView.getTouchFrameView().setImageLayout(null);
        if(mImageLayout != null){
            mImageLayout.setIsAvoid(false);
            mImageLayout.invalidate();

        }

        // A DIY bean has no slot list, so the slot reset is skipped for it.
        ArrayList<ThemeSlot> list =  bean.getList();
        if(list != null){
            for (ThemeSlot item: list) {
                item.setSelected(false);
            }
            themeDiyView.getTouchview().invalidate();
        }

        // The bottom bar and the sticker surface come back only if the single-picture bar was
        // open, which keeps repeated calls harmless.
        if(single_pic_bar.getVisibility() == View.VISIBLE){
            theme_bottom_bar.setVisibility(View.VISIBLE);
            single_pic_bar.setVisibility(View.GONE);
            if(!mIsDiy){
                themeDiyView.getSurfaceView().setVisibility(View.VISIBLE);
                themeDiyView.getSurfaceView().show();
                themeDiyView.getSurfaceView().invalidate();
            }
        }
    }

    /**
     * Order matters. The bean is read first, because isdiy and uriList depend on it; setbottommenu
     * and initsingle read isdiy; and MaxShowWidth and MaxShowHeight must be set before setscale. A
     * failed lookup calls finish, but the method goes on until the null check below returns.
     */
    private void init() {

        stickerparent = findViewById(ResIds.stickerParent);
        zhanwei3 = findViewById(ResIds.zhanwei3);
        theme_save_icon = findViewById(ResIds.themeSaveIcon);
        themeDiyView = findViewById(ResIds.themeDiyView);
        cr = findViewById(ResIds.contentRoot);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Stores the content root's height half a second after init, once layout has
                // happened, and logs it.
                Logger.log(LayoutConfig.contentHeight = cr.getHeight());

            }
        }, 500);

        try {
            bean = ChooseThemeManger.getInstance().getList().get(ChooseThemeManger.choosenum) ;
            if(bean != null){
                changeProState(
                        (bean.isPro() || bean.isAd()) && !ProChecker.isPro(ThemediyActivity.this));
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }

        //返回
        findViewById(ResIds.btnBack).setOnClickListener((v) ->dialogCancel());


        //保存
        findViewById(ResIds.btnSave).setOnClickListener( view -> {
            // Pro or ad themes open the unlock card instead of saving. Both branches ignore taps
            // that come within 300 ms of the previous one.
            if (isProOrAdTheme) {
                if (AppConfig.throttleClick(300L)) {
                    showremovewatermark();
                }
                AppConfig.proEntrySource = "Theme_" + bean.getName();
            } else {

                if (AppConfig.throttleClick(300L)) {
                    dosave(true);
                }

            }
        });

        rootLayout = findViewById(ResIds.rootLayout);
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (single_pic_bar.getVisibility() == View.VISIBLE) {
                    hidesingmenu();
                }

            }
        });

        menuparent = findViewById(ResIds.menuParent);
        collage_ll = findViewById(ResIds.collageLayout);
        rlProgress = findViewById(ResIds.progressLayout);
        square_top_bar = findViewById(ResIds.squareTopBar);

        tips_material = findViewById(ResIds.tipsMaterial);
        tips_material.setCustomClickListener(() -> tips_material.setVisibility(View.GONE));

        // With no theme there is nothing to edit, so the user is sent home.
        if (bean == null) {
            AppConfig.openHomeActivity(this);
            finish();
            return;
        }
        if(bean!=null){
            if (bean.getList() == null) {

                // DIY starts empty; slot themes get one null placeholder per slot and switch isdiy
                // off.
                uriList = new ArrayList<>(8);
            } else {
                uriList = new ArrayList<>();
                isdiy = false;
                for (int i = 0; i < bean.getList().size(); i++) {
                    uriList.add(null);
                }
            }
        }

        findViewById(ResIds.btnChangeTheme).setOnClickListener(view -> {
            // After the template chooser has been opened, this button cancels a pending theme
            // download instead of starting a new chooser.
            if (mIsClickChange) {
                downloadCancel();
            } else {
                Intent intent = new Intent(ThemediyActivity.this, ChooseThemeActivityNew.class);
                startActivity(intent);
                ThemediyActivity.this.finish();
            }
        });


        theme_bottom_bar = findViewById(ResIds.themeBottomBar);

        single_pic_bar = findViewById(ResIds.singlePicBar);
        setbottommenu();
        initsingle();
        initthemeview();
        MaxShowWidth = ScreenUtil.getScreenWidth(this);
        // Height left for the card: the screen height minus 120dp of bars and the top offset.
        MaxShowHeight = ScreenUtil.getScreenHeight(this) - AppConfig.dpToPx(120) - (int) AppConfig.topOffset;
        // bili selects a width:height ratio: 2 gives 3:4, 3 gives 4:5, 4 gives 9:16, 5 gives 16:9,
        // 6 gives 4:3, 7 gives 3:2, 8 gives 5:4, and any other value gives 1:1.
        if (bean.getBili() == 2) {
            setscale(3, 4);
        } else if (bean.getBili() == 3) {
            setscale(4, 5);
        } else if (bean.getBili() == 4) {
            setscale(9, 16);
        } else if (bean.getBili() == 5) {
            setscale(16, 9);
        } else if (bean.getBili() == 6) {
            setscale(4, 3);
        } else if (bean.getBili() == 7) {
            setscale(3, 2);
        } else if (bean.getBili() == 8) {
            setscale(5, 4);
        } else
            setscale(1, 1);


        // Slot geometry is authored on a 360-unit-wide grid and scaled to the layout width. For
        // example, x = 180 on a 1080-wide layout becomes 540. The bean's own values are changed
        // here, so this scaling must run only once per bean. A DIY collage has no list, so the
        // loop is skipped for it.
        ArrayList<ThemeSlot> list = bean.getList();
        for(int i = 0;list != null && i< list.size();i++){
            ThemeSlot item = list.get(i);
            item.setX((int)(item.getX()*(ScreenMetrics.densityScale / 360.0f) ));
            item.setY((int)(item.getY()*(ScreenMetrics.densityScale / 360.0f) ));
            item.setWidth((int)(item.getWidth()*(ScreenMetrics.densityScale / 360.0f) ));
            item.setHeight((int)(item.getHeight()*(ScreenMetrics.densityScale / 360.0f) ));
        }

        collage_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (single_pic_bar.getVisibility() == View.VISIBLE) {
                    hidesingmenu();
                }

            }
        });

        unlock_container = findViewById(ResIds.unlockContainer);
        lottie_pro = findViewById(ResIds.lottiePro);
        btAD = findViewById(ResIds.btAd);

        RelativeLayout bt_pro = findViewById(ResIds.btPro);
        TextView pro_txt = (TextView) findViewById(ResIds.proText);

        pro_txt.setTypeface(AppConfig.typeface);
        // The pro button shows only during a holiday price-off, for a user who is not pro, and
        // when the current app name differs from xCollageName.
        if (AppConfig.isHolidayPriceOff()) {
            if (ProChecker.isPro(this) == false) {
                if (AppConfig.appNameCurrent.equals(AppConfig.xCollageName)) {
                    bt_pro.setVisibility(View.GONE);
                } else {
                    bt_pro.setVisibility(View.VISIBLE);
                }
            } else bt_pro.setVisibility(View.GONE);
        } else
            bt_pro.setVisibility(View.GONE);


        View startTV = findViewById(ResIds.startText);
        TextView daysFreeTV = (TextView) findViewById(ResIds.daysFreeText);
        daysFreeTV.setText(ThemediyActivity.this.getString(StringRes.proLabel));
        daysFreeTV.setTypeface(AppConfig.typeface);
        // The trial labels show only when the subscription products offer a free trial.
        if (SubscriptionManager.getInstance().loadProducts().isFreeTrialAvailable()) {
            daysFreeTV.setVisibility(View.VISIBLE);
            startTV.setVisibility(View.VISIBLE);
        } else {
            daysFreeTV.setVisibility(View.GONE);
            startTV.setVisibility(View.GONE);
        }


        lottie_pro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Analytics failures are swallowed so the pro page still opens.
                    if (AppConfig.bgUser.getBean() != null) {
                        if (AppConfig.bgUser.getBean().getType().equals("sticker")) {
                            Analytics.logEvent(Analytics.getBaseParams(AppConfig.analyticsContext), Analytics.Category.Recommend.toString(), "Pro_Sticker");
                        } else {
                            Analytics.logEvent(Analytics.getBaseParams(AppConfig.analyticsContext), Analytics.Category.Recommend.toString(), "Pro_Bg");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AppConfig.proTypeName = "edit_sticker";
                AppConfig.openProPage(ThemediyActivity.this);
            }
        });

        btAD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(ThemediyActivity.this, RewardedActivity.class);
                // AppConfig.bgUser must hold a bean here. Types other than "sticker" and "bg"
                // start the rewarded screen without a unit extra, and request 1001 unlocks the
                // material when it returns.
                NewBannerBean appBean = AppConfig.bgUser.getBean();
                if ("sticker".equals(appBean.getType())) {
                    intent.putExtra("unit", AdUnitRegistry.AdPlacement.Other);
                    Analytics.logEvent(Analytics.getBaseParams(AppConfig.analyticsContext), Analytics.Category.Recommend.toString(), "AD_Sticker");
                } else if ("bg".equals(appBean.getType())) {
                    intent.putExtra("unit", AdUnitRegistry.AdPlacement.Other);
                    Analytics.logEvent(Analytics.getBaseParams(AppConfig.analyticsContext), Analytics.Category.Recommend.toString(), "AD_Bg");
                }
                startActivityForResult(intent, 1001);
                overridePendingTransition(AnimRes.enterAnim, 0);
            }
        });


    }

    private void initAd() {
    }

    /** Frees the editing screen's banner ad; the ad stand-in loads none, so nothing is held. */
    private void destoryEditAd() {
    }

    private void initImageSize() {
        // A configured size of 0 makes it read the same key again with the lower default.
        int size = ConfigReader.getInt(this, ConfigReader.ConfigKey.OUTSIZE_INT, AppConfig.maxWidthHigh);
        if(size == 0) {
            size = ConfigReader.getInt(this, ConfigReader.ConfigKey.OUTSIZE_INT, AppConfig.maxWidthLow);
        }

        String outsize = ConfigReader.getString(AppConfig.appContext,
                ConfigReader.ConfigKey.OUTSIZE, "");
        // In auto mode on a slow CPU, the output is capped at the screen width, but never below
        // 1080. That floor is written back into AppConfig.screenWidthPx.
        if (AppConfig.autoMode.equals(outsize)) {
            if(AppConfig.isSlowCpu() && AppConfig.screenWidthPx > 0 && AppConfig.screenWidthPx < size) {
                if(AppConfig.screenWidthPx < 1080) {
                    AppConfig.screenWidthPx = 1080;
                }
                size = AppConfig.screenWidthPx;
            }
        }

        // Buckets the size: above 4000 gives 2048 and above 2000 gives 1536; anything else keeps
        // the default 1536. For example, 5000 gives 2048, 3000 gives 1536, and a slow 720 px
        // screen in auto mode becomes 1080 and keeps 1536.
        if(size > 4000) {
            mImageSize = 2048;
        }else if(size > 2000) {
            mImageSize = 1536;
        }
    }

    private void initsingle() {

        singleView = new ThemeSingleView(ThemediyActivity.this);
        singleView.getBtn_hide().setOnClickListener((v) -> {
            hidesingmenu();
        });
        singleView.getBtn_replace().setOnClickListener(view -> {
            replace();
            sendFirebase("theme_open_replace");
        });
        singleView.getBtn_adjust().setOnClickListener(v -> {

            adjust();
            sendFirebase("theme_open_effect");
        });

        // Crop is offered only in DIY mode; slot themes hide the button.
        if(isdiy){
            singleView.getBtn_crop().setOnClickListener(v -> {
                crop();
            });
        }else {
            singleView.getBtn_crop().setVisibility(View.GONE);
        }

        singleView.getBtn_mirror().setOnClickListener(v -> {
            // Mirror and flip change the cutout's state and redraw the slot from either the
            // composed cutout (when locked) or the original. A slot without a cutout keeps its
            // image, but the event is still logged.
            CutoutImage cutoutImage = mImageLayout.cutoutEffect;
            if(cutoutImage != null) {
                cutoutImage.flipHorizontally();
                if(cutoutImage.isLocked()) {
                    mImageLayout.setImageBitmap3(cutoutImage.composeCutout());
                } else {
                    mImageLayout.setImageBitmap3(cutoutImage.getOriginalBitmap());
                }
                mImageLayout.invalidate();
            }
            sendFirebase("theme_open_mirror");
        });
        singleView.getBtn_flip().setOnClickListener(v -> {
            CutoutImage cutoutImage = mImageLayout.cutoutEffect;
            if(cutoutImage != null) {
                cutoutImage.flipVertically();
                if(cutoutImage.isLocked()) {
                    mImageLayout.setImageBitmap3(cutoutImage.composeCutout());
                } else {
                    mImageLayout.setImageBitmap3(cutoutImage.getOriginalBitmap());
                }
                mImageLayout.invalidate();
            }
            sendFirebase("theme_open_flip");
        });
        single_pic_bar.addView(singleView);
    }

    private void onCutoutClick(View view) {
        clickAiCut();
        // Opens the cutout panel and clears the single bar's highlighted button.
        singleView.resetSelection();
        sendFirebase("theme_open_cutout");
    }

    private void initthemeview() {
        themeDiyView.setClickDiyEditor(new CollageOperationView.DiyEditorListener() {
            @Override
            public void ClickEditor(DiySticker diySticker) {
                Logger.flush();
                // Tapping a DIY picture toggles the single-picture bar.
                if (single_pic_bar.getVisibility() == View.GONE) {
                    showsingmenu();
                } else {
                    hidesingmenu();
                }
            }

            @Override
            public void delimg(ArrayList list) {
                // The view reports its current picture list after a delete or a swap, so the
                // 20-picture limit in addimg counts what is on the card.
                uriList = list;
            }

            @Override
            public void endloaddiy() {
            }

            @Override
            public void hidesingle() {
                if (single_pic_bar.getVisibility() == View.VISIBLE && isdiy) {
                    hidesingmenu();
                }
            }

            public void onlogtouch() {
            }

            @Override
            public void swapcollage(ArrayList list) {
                uriList = list;
            }

            @Override
            public void updatesingle() {
            }
        });
        themeDiyView.setTextStickerInterface(this);
        // A double click on a text sticker goes to editText, which repositions the text view over
        // the sticker and opens the editor.
        themeDiyView.setOnTextStickerDoubleClick((stickerRenderable, clickToEdit) -> editText(stickerRenderable, clickToEdit));
    }

    private boolean isCanclick() {
        // Returns true at most once per 500 ms; later calls in that window return false.
        if (canclick) {
            canclick = false;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    canclick = true;
                }
            }, 500);
            return true;
        }
        return false;
    }

    private void setbottommenu() {
        adParent = findViewById(ResIds.adParent);
        adView = findViewById(ResIds.adView);

        addrl = findViewById(ResIds.addLayout);
        stickerll = findViewById(ResIds.stickerLayout);
        textll = findViewById(ResIds.textLayout);
        templatell = findViewById(ResIds.templateLayout);

        addiv = findViewById(ResIds.addIcon);
        stickeriv = findViewById(ResIds.stickerIcon);
        textiv = findViewById(ResIds.textIcon);
        templateiv = findViewById(ResIds.templateIcon);

        addtv = findViewById(ResIds.addText);
        stickertv = findViewById(ResIds.stickerText);
        texttv = findViewById(ResIds.textText);
        templatetv = findViewById(ResIds.templateText);

        addrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isEdited = true;
                if(hastouch){
                    endtouch();
                }
                addimg();
            }
        });
        // Carries every slot that has an image, a bitmap and a URI over to the chooser through the
        // static sThemeBitmapList, which set16_9 of the next editor reads and clears. This
        // activity stays open and mIsClickChange is set.
        templatell.setOnClickListener(v -> {
            List<ImageLayout> imageLayouts = themeDiyView.getTouchview().getImageLayouts();

            ChooseThemeActivityNew.sThemeBitmapList = new ArrayList<>();

            for (ImageLayout i:imageLayouts) {
                Bitmap localBitmap = i.getmBitmap();
                Uri uri = i.getOriImageUri();
                if(i.hasImage() & ((localBitmap != null) & (uri != null))){
                    ImageData imageData = new ImageData(localBitmap,uri, i.cutoutEffect);
                    ChooseThemeActivityNew.sThemeBitmapList.add(imageData);
                }

            }

            Intent intent = new Intent(ThemediyActivity.this, ChooseThemeActivityNew.class);
            intent.putExtra(ChooseThemeActivityNew.needClearBitCache, false);
            startActivity(intent);
            mIsClickChange = true;
            sendFirebase("theme_open_template");
        });
        stickerll.setOnClickListener(v -> {
            isEdited = true;
            openSticker();
            sendFirebase("theme_open_sticker")
            ;
        });
        textll.setOnClickListener(v -> {
            isEdited = true;
            addwatermark();
            sendFirebase("theme_open_text")
            ;
        });


        com.bumptech.glide.Glide.with(this).load(DrawableIds.stickerIcon).into(stickeriv);
        com.bumptech.glide.Glide.with(this).load(DrawableIds.textIcon).into(textiv);
        com.bumptech.glide.Glide.with(this).load(DrawableIds.templateIcon).into(templateiv);
        ViewHelper.setClickEffect(addrl);
        ViewHelper.setClickEffect(templatell);
        ViewHelper.setClickEffect(stickerll);
        ViewHelper.setClickEffect(textll);
        // Only DIY collages get the add button. The wave hint is added until the first tap on it
        // clears the preference.
        if (isdiy == false) {
            addrl.setVisibility(View.GONE);
            addiv.setVisibility(View.GONE);
        } else {
            com.bumptech.glide.Glide.with(this).load(DrawableIds.addIcon).into(addiv);
            ViewHelper.setClickEffect(addrl);
            if (hastouch()){
                addwave();
            }
        }
    }



    public void initView() {

        if (nocreate) {
            // The add and loading icons are static bitmaps shared by all slots, loaded from assets
            // only once.
            if(ThemeSlot.loadIconBitmap == null) {
                ThemeSlot.addIconBitmap = BitmapUtil.getImageFromAssetsFile(getResources(), "theme/util/add.png");
                ThemeSlot.setLoadIconBitmap(BitmapUtil.getImageFromAssetsFile(getResources(), "theme/util/load.jpg"));
            }
            themeDiyView.applyThemeBackground(bean, bean.getRownum(),bean.getId());
            if (isdiy==false){
                // Slot themes route taps to this listener: an empty slot opens the gallery, and a
                // filled one toggles or moves the single-picture selection.
                themeDiyView.getTouchview().setOntouch(new ThemeTouchView.TouchListener() {


                    public void addpic(ThemeSlot usebean) {
                        ThemediyActivity.this.usebean = usebean;
                        addimg();
                    }

                    @Override
                    public void showchoose(ImageLayout mImageLayout) {
                        if (mImageLayout != null) {
                            themeDiyView.getTouchFrameView().setImageLayout(mImageLayout);
                            mCutoutThemeDiyViewModel.setCutout(null);
                            mCutoutThemeDiyViewModel.setCutout(mImageLayout.cutoutEffect);
                        }

                        // With the bar open, the previously selected slot is unhighlighted. A
                        // different slot takes over the highlight, while a second tap on the same
                        // slot closes the bar.
                        if (single_pic_bar.getVisibility() == View.VISIBLE) {
                            ThemediyActivity.this.mImageLayout.setIsAvoid(false);
                            ThemediyActivity.this.mImageLayout.invalidate();

                            if (ThemediyActivity.this.mImageLayout != mImageLayout){
                                ThemediyActivity.this.mImageLayout = mImageLayout;
                                mImageLayout.setIsAvoid(true);
                                ThemediyActivity.this.mImageLayout.invalidate();
                            } else {
                                themeDiyView.getTouchFrameView().setImageLayout(null);
                                hidesingmenu();

                            }
                        } else {
                            ThemediyActivity.this.mImageLayout = mImageLayout;
                            if (single_pic_bar.getVisibility() == View.GONE) {
                                showsingmenu();
                            } else {
                                hidesingmenu();
                            }
                        }
                    }

                    @Override
                    public void addpic(ImageLayout mImageView) {
                        try {
                            // An empty sticker canvas makes the tap do nothing. An exception from
                            // this check is only printed and the pick goes ahead.
                            if(themeDiyView.getSurfaceView().canvas.isEmpty()){
                                return;
                            }
                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                        addimg();
                        hidesingmenu();
                        // The target slot is stored after the gallery starts; the 3570 result
                        // arrives later and fills this slot.
                        ThemediyActivity.this.mImageLayout = mImageView;


                    }

                    @Override
                    public void moveImage(ImageLayout view) {

                    }
                });


            }

            nocreate = false;
            // The frame is set only for themes that name one; theme stickers are added only when
            // their JSON is present.
            if (bean.getFramerName() != null)
                themeDiyView.setbiankuang(bean);



            if (!TextUtils.isEmpty(bean.getStickerinfo())) {
               addthemesticker(bean.isOnline());

            }
            addtv.setText(StringRes.addLabel);
            stickertv.setText(StringRes.stickerLabel);
            texttv.setText(StringRes.textLabel);
            templatetv.setText(StringRes.templateLabel);

            set16_9();
        }
    }

    /**
     * Lays out the theme slots and restores the images carried over from the theme chooser.
     */
    private void set16_9() {
        // Posted so themeDiyView has been measured. The ScreenMetrics layout width wins, and the
        // measured width is used when that width is 0.
        themeDiyView.post(new Runnable() {
            @Override
            public void run() {
                Logger.log("当前的宽度是 " + themeDiyView.getTouchview().getWidth());
                int layoutWidth = (int) ScreenMetrics.getInstance().getLayoutWidth();
                int width = layoutWidth == 0 ? themeDiyView.getMeasuredWidth() : layoutWidth;
                themeDiyView.getTouchview().initLayout(width, bean.getList());
                ArrayList<ThemeSlot> list = bean.getList();
                for (int i = 0; list != null && i < list.size(); i++) {
                    list.get(i).setThemeName(bean.getName());
                }
                themeDiyView.setThemeSlots(bean.getList());
                List<ImageData> sThemeBitmapList = ChooseThemeActivityNew.sThemeBitmapList;
                if (sThemeBitmapList != null && !sThemeBitmapList.isEmpty()) {
                    // Carried images fill slots in order up to the smaller count; 5 carried images
                    // and 3 slots fill the first 3.
                    int min = Math.min(ChooseThemeActivityNew.sThemeBitmapList.size(),
                            themeDiyView.getTouchview().getImageLayouts().size());
                    for (int i = 0; i < min; i++) {
                        ImageData imageData = ChooseThemeActivityNew.sThemeBitmapList.get(i);
                        Uri uri = imageData.getUri();
                        CutoutImage cutoutImage = imageData.getImageEffect();
                        if (cutoutImage == null) {
                            cutoutImage = new CutoutImage();
                        }
                        Bitmap bitmap;
                        // A locked cutout is shown composed and any other state shows the
                        // original. The cutout state is then reset, and the ImageData bitmap is
                        // the fallback when neither exists.
                        if (cutoutImage.isLocked()) {
                            bitmap = cutoutImage.composeCutout();
                        } else {
                            bitmap = cutoutImage.getOriginalBitmap();
                        }
                        cutoutImage.resetState();
                        if (bitmap == null) {
                            bitmap = imageData.getBitmap();
                        }
                        if (bitmap != null && uri != null) {
                            ImageLayout imageLayout = themeDiyView.getTouchview().getImageLayouts().get(i);
                            imageLayout.setImageBitmap(bitmap);
                            imageLayout.setOriImageUri(uri);
                            imageLayout.setThemeAddImg(true);
                            imageLayout.cutoutEffect = cutoutImage;
                        }
                    }
                }
                themeDiyView.invalidate();
                // Cleared after use so a later editor does not restore the same pictures again.
                ChooseThemeActivityNew.sThemeBitmapList = null;
            }
        });
    }

    /**
     * s1:s2 is width:height. Portrait ratios are fitted into MaxShowWidth × MaxShowHeight; square
     * and landscape ones are fitted to the width only.
     */
    private void setscale(float s1, float s2) {

        Logger.log("尺寸 " + s1 + "," + s2);
        if (s1<s2){
            Logger.log("尺寸 "+MaxShowWidth+","+MaxShowHeight);
            ScreenMetrics.setMaxSize(MaxShowWidth,MaxShowHeight);


            // On screens 1280 px tall or less, the ad area is dropped for portrait ratios.
            if(ScreenUtil.getScreenHeight(AppConfig.appContext) <= 1280)
                adParent.setVisibility(View.GONE);

            // Example with a 1080 × 1900 area. For 3:4, 1900 × 3 / 4 = 1425 > 1080, so the card is
            // 1080 × 1440. For 9:16, 1900 × 9 / 16 = 1068.75, so the card is 1068.75 × 1900.
            if (MaxShowHeight*s1/s2>MaxShowWidth){
                ScreenMetrics.setMaxSize(MaxShowWidth,MaxShowWidth*s2/s1);
            }else
                ScreenMetrics.setMaxSize(MaxShowHeight*s1/s2,MaxShowHeight);
            ScreenMetrics.init(getApplication());


        }else {
            // Width-limited: 16:9 on a 1080 px width gives 1080 × 607.5.
            ScreenMetrics.setMaxSize(MaxShowWidth,MaxShowWidth*s2/s1);
            ScreenMetrics.init(getApplication());
        }
        themeDiyView.updateLayoutSize();
    }

    private void showTopBar(boolean b){
        // INVISIBLE keeps the bar's space, so the layout does not jump while a panel is open.
        square_top_bar.setVisibility(b? View.VISIBLE:View.INVISIBLE);
    }

    /**
     * Opens the single-picture bar. It hides the unlock view and sticker panel first, lifts the
     * bar toward the card and hides the sticker surface for non-DIY sessions.
     */
    private void showsingmenu() {
        if(unlock_container != null && unlock_container.getVisibility() == View.VISIBLE){
            showUnlockView(false, 0);
        }

        hidebgview(stickerparent, stickerView);

        // h1 is half the free height left around the card after 110dp of bars. At density 3, with
        // 2000 px of content and a 1200 px card, h1 = 235, h2 = (180 + 235) / 2 = 207.5 and off =
        // 90 - 207.5 = -117.5. off would be positive only when h1 is negative, and it is then
        // clamped to 0.
        float h1 = (cr.getMeasuredHeight() - AppConfig.dpToPx(110) - themeDiyView.getMeasuredHeight()) / 2.0f;
        float h2 = (AppConfig.dpToPx(60) + h1) / 2.0f;
        float off = AppConfig.dpToPx(30) - h2;
        if (off>0){
            off = 0;
        }
        single_pic_bar.setTranslationY(off);
        single_pic_bar.setVisibility(View.VISIBLE);
        theme_bottom_bar.setVisibility(View.GONE);
        if(!mIsDiy){
            themeDiyView.getSurfaceView().setVisibility(View.GONE);
            themeDiyView.getSurfaceView().hide();
            themeDiyView.getSurfaceView().invalidate();
        }
    }

    public void start() {

        if(addtv != null){
            addtv.setText(StringRes.addLabel);
        }
        if(stickertv != null){
            stickertv.setText(StringRes.stickerLabel);
        }
        if(texttv != null){
            texttv.setText(StringRes.textLabel);
        }
        if(templatetv != null){
            templatetv.setText(StringRes.templateLabel);
        }
        if (bean == null) {
            ToastUtil.show(getString(StringRes.genericErrorText));
            AppConfig.getStorageHelper().writeLog("setartchoose choosenum eroor 4");
            return;
        }


        // Online themes are assumed to have their theme files here; only the frame is fetched when
        // its folder is missing or empty. A failed fetch hides the progress overlay and shows an
        // error, and a finished one runs initView.
        if (bean.isOnline()) {
            themeStatus = true;
            if (bean.getFramerName() != null) {
                String frameName = bean.getFramerName();
                Logger.log("frameName " + frameName);
                File file = FileUtil.getDir(".theme/" + frameName);
                if (file.listFiles() != null && file.listFiles().length > 0) {
                    frameStatus = true;
                } else {
                    rlProgress.setVisibility(View.VISIBLE);

                    ResourceDownloader.create(ThemediyActivity.this).setListener(new DownloadListener() {
                        @Override
                        public void onDownloadError() {
                            super.onDownloadError();
                            rlProgress.setVisibility(View.GONE);
                            showerror();
                        }

                        @Override
                        public void onDownloaded(DownloadTask task) {
                            frameStatus = true;
                            if (themeStatus && frameStatus) {
                                if (drawable != null) {
                                    drawable.stop();
                                    drawable = null;
                                }
                                rlProgress.setVisibility(View.GONE);
                                initView();
                            }
                        }
                    }).downloadTheme(frameName);// 下载Theme
                }
            } else {
                frameStatus = true;
            }

        } else {
            themeStatus = true;
            frameStatus = true;
        }


        // Offline themes, and frames already on disk, go straight to initView.
        if (themeStatus && frameStatus) {
            initView();
        }

    }

    private void addwave() {
        RelativeLayout.LayoutParams marLayoutParams1 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        waveView = new WaveView(this);
        waveView.setLayoutParams(marLayoutParams1);
        waveView.setcolor(Color.parseColor("#99ffffff"));

        // Inserted at index 0 so the wave draws behind the add icon and label.
        addrl.addView(waveView,0);
    }

    protected void dialogCancel() {

        // A session without edits closes at once; otherwise the confirm dialog asks first.
        if(!isEdited) {
            close();
            return;
        }
        final ConfirmDialog exitDialog = new ConfirmDialog(this);
        exitDialog.show();
        exitDialog.setPositiveButton(StringRes.exitConfirmText,
                v -> {
                    close();
                    exitDialog.dismiss();
                });
        exitDialog.setNegativeButton(StringRes.exitCancelText,
                v -> exitDialog.dismiss());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every finger lift anywhere in the window releases NoScrollViewPager's static scroll
        // lock.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            NoScrollViewPager.scrollLocked = false;
        }
        return super.dispatchTouchEvent(ev);
    }


    @Override
    public void editTextSticker(HistoryTextStickeBean resTextBean) {

    }

    @Override
    protected boolean disableOnKeyDown() {
        return true;
    }
    @Override
    protected boolean isNeedGetHole() {
        return true;
    }

    /**
     * 选择图片页面，裁剪的回调事件，最终处理结果返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // -1 is RESULT_OK. A rewarded ad from the unlock bar unlocks the current material, records
        // the reward and hides the unlock bar. A sticker type is also dropped from the recommended
        // list and its tab is refreshed.
        if (requestCode == 1001 && resultCode == -1){
            Logger.log("广告回调 ");
            DownUtil.unlockMaterial(AppConfig.bgUser.getBean());
            AdBeanUtils.recordReward(AppConfig.bgUser.getBean());
            showUnlockView(false, 0);
            if (AppConfig.bgUser.getBean().getType().equals("sticker")) {
                recommendSticker.remove(AppConfig.bgUser.getBean().getOnly());
                stickerView.refreshAndSelectTab(AppConfig.bgUser.getNowPos());
            }
            return;
        } else if(requestCode == unlockAdCode && resultCode == -1) {
            Logger.log("解锁广告回调 ");
            // The watermark ad was watched, so the theme is treated as unlocked and saved without
            // showing another ad.
            changeProState(false);
            dosave(false);
            return;
        }else if (requestCode==AppConfig.requestCodeB&&resultCode==AppConfig.requestCodeA){
            ProChecker.checkedFlag=true;
            if (ProChecker.isPro(ThemediyActivity.this)) {

                hideAd();

                changeProState(false);
                if (stickerView != null) {
                    for (int i = 0; i < recommendSticker.size(); i++) {
                        DownUtil.unlockMaterial(recommendSticker.get(i));

                        stickerView.refreshAndSelectTab(AppConfig.bgUser.getNowPos());
                    }
                }

                try {

                    if (unLockProAdCard != null ) {

                        unLockProAdCard.setVisibility(View.GONE);
                    }
                    if(unLockProAdCard.getParent() != null) {
                        rootLayout.removeView(unLockProAdCard);
                    }
                    unLockProAdCard = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // The remaining branches need result data, and any result with data marks the session as
        // edited.
        if (intent == null) {
            return;
        }
        isEdited = true;

        if (requestCode == 3570) {
            if (resultCode != RESULT_OK) {
                return;
            }

            Uri picUri = null;
            try {
                // Content URIs are turned into a file URI through FileUtils; other URIs are used
                // as they are.
                if(intent.getData().toString().contains("content")){

                    picUri = Uri.fromFile(FileUtils.getFileFromUri(this,intent.getData() ));

                }else {
                    picUri = intent.getData();
                }

            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, StringRes.loadErrorTip, Toast.LENGTH_SHORT).show();
                return;
            }

            if (!GalleryActivity.isValidImage(picUri)) {
                Toast.makeText(this, StringRes.invalidImageTip, Toast.LENGTH_SHORT).show();
                return;
            }

            if (picUri != null) {
                try {

                    if(uriList == null) uriList = new ArrayList<>();
                    int thime_width = themeDiyView.getSize();
                    if (thime_width==0){
                        thime_width = ScreenUtil.getScreenWidth(AppConfig.appContext);
                    }

                    final Uri uri = picUri;
                    int maxWidth;
                    if (thime_width > AppConfig.maxWidthLow && thime_width > AppConfig.maxWidthHigh) {
                        maxWidth = AppConfig.defaultWidth;
                    }
                    int size = bean.getList() == null ? 0 : bean.getList().size();

                    final int _mImageSize = mImageSize;
                    // The decode size is always mImageSize, set by initImageSize.
                    maxWidth = _mImageSize;

                    showProcessDialog();
                    BitmapCropTask cropTask = new BitmapCropTask();
                    cropTask.setData(this, picUri, maxWidth);
                    cropTask.setOnBitmapCropListener(new OnBitmapCropListener() {
                        @Override
                        public void onBitmapCropFinish(Bitmap bitmap) {
                            dismissProcessDialog();
                            if(bitmap == null){
                                Toast.makeText(ThemediyActivity.this, StringRes.cropFailedTip, Toast.LENGTH_SHORT).show();
                                return;
                            }

                            // The slot is read when cropping finishes, so the picture goes to
                            // whichever slot is selected then. The slot's cutout is created if
                            // missing and reset to the new bitmap.
                            ImageLayout mImageLayout1 = ThemediyActivity.this.mImageLayout;
                            if(mImageLayout1 != null) {
                                mImageLayout1.setImageBitmap(bitmap);
                                mImageLayout1.setThemeAddImg(true);
                                mImageLayout1.setOriImageUri(uri);
                                mImageLayout1.invalidate();
                                CutoutImage cutoutImage = mImageLayout1.cutoutEffect;
                                if(cutoutImage == null) {
                                    cutoutImage = new CutoutImage();
                                    mImageLayout1.cutoutEffect = cutoutImage;
                                }
                                cutoutImage.setBitmapAndReset(mImageLayout1.getmBitmap());

                                ThemediyActivity.this.mImageLayout.cutoutEffect = cutoutImage;
                                sendFirebase("theme_open_add_or_replace");
                            }
                        }
                    });
                    cropTask.execute();


                } catch (Exception e) {
                    e.printStackTrace();
                    showerror();
                }

            } else {
                showerror();
            }


        } else if (requestCode == 236 && resultCode == RESULT_OK) {
            Logger.flush();
            intent.getIntExtra("num", 1);
            throw new NullPointerException();
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            final Uri data = intent.getData();

            if (data != null) {
                final BitmapCropTask cropTask = new BitmapCropTask();
                cropTask.setData(this, data, themeDiyView.getSize());
                cropTask.setOnBitmapCropListener(new OnBitmapCropListener() {
                    @Override
                    public void onBitmapCropFinish(Bitmap bitmap) {

                        if (bitmap == null) return;
                        if (isdiy) {
                            DiySticker diySticker = themeDiyView.getSelectdiysticker();
                            if(diySticker == null){
                                showerror();
                                return;
                            }
                            // Half the size difference keeps the new picture centred in the old
                            // frame. A 600 × 400 sticker given a 500 × 400 bitmap gets the offset
                            // (50, 0).
                            int w = diySticker.getWidth() - bitmap.getWidth();
                            int h = diySticker.getHeight() - bitmap.getHeight();
                            w /= 2;
                            h /= 2;
                            diySticker.setBitmap(bitmap);
                            diySticker.getImageItem().setUri(data);
                            if (w != 0 || h != 0) {
                                diySticker.setOffset(true, w, h);
                                themeDiyView.deselectDiySticker();
                            }


                            themeDiyView.getSurfaceView().invalidate();
                        }else {
                            if(usebean != null){
                                usebean.setBitmap(bitmap, true);
                                usebean.getImageItem().setUri(data);
                                themeDiyView.getTouchview().invalidate();
                            }
                        }
                    }
                });
                cropTask.execute();
            }else {
                showerror();
            }


        } else if (requestCode == 114 && resultCode == RESULT_OK) {
            // The crop screen writes its bitmap to AppConfig.adjustPicFileName and its rect and
            // path to CropImageView's static fields.
            Bitmap bitmap = BitmapSaver.load(AppConfig.adjustPicFileName);
            if (isdiy) {
                DiySticker diySticker = themeDiyView.getSelectdiysticker();
                if(diySticker != null){
                    int w = diySticker.getWidth() - bitmap.getWidth();
                    int h = diySticker.getHeight() - bitmap.getHeight();
                    w /= 2;
                    h /= 2;
                    diySticker.setBitmap(bitmap);
                    if (w != 0 || h != 0) {
                        diySticker.setOffset(true, w, h);
                        themeDiyView.deselectDiySticker();
                    }
                    // new Rect and new Path copy the static values, so later crops do not change
                    // this picture's clip.
                    diySticker.getImageItem().setClipRect(new Rect(CropImageView.a1));
                    if(CropImageView.b1 != null) {
                        diySticker.getImageItem().setClipPath(new Path(CropImageView.b1));
                    }else {
                        diySticker.getImageItem().setClipPath(null);
                    }


                    themeDiyView.getSurfaceView().invalidate();

                }else {
                    showerror();
                }
            } else {


                if (usebean != null) {
                    usebean.setBitmap(bitmap, true);
                    usebean.getImageItem().setClipRect(new Rect(CropImageView.a1));
                    if (CropImageView.b1 != null)
                        usebean.getImageItem().setClipPath(new Path(CropImageView.b1));
                    themeDiyView.getTouchview().invalidate();
                }else {
                    showerror();
                }
            }


        } else if (requestCode == 113 && resultCode == RESULT_OK) {

            Bitmap bitmap = BitmapSaver.load(AppConfig.adjustPicFileName);
            if (isdiy) {
                // DIY mode expects a selected sticker; slot mode swaps the picture inside the
                // slot's cutout and redraws it as composed or original.
                themeDiyView.getSelectdiysticker().setBitmap(bitmap);
                themeDiyView.getSelectdiysticker().getImageItem().setBitmap(bitmap);
                themeDiyView.getSurfaceView().invalidate();
            }else {
                CutoutImage cutoutImage = mImageLayout.cutoutEffect;
                if (cutoutImage != null) {
                    cutoutImage.replaceBitmap(bitmap);
                    if (cutoutImage.isLocked()) {
                        mImageLayout.setImageBitmap3(cutoutImage.composeCutout());
                    } else {
                        mImageLayout.setImageBitmap3(cutoutImage.getOriginalBitmap());
                    }
                    themeDiyView.getTouchview().invalidate();
                }
            }


        } else if (requestCode == 3567 && resultCode == RESULT_OK) {
            // Result of the panel's addDiy gallery pick; the picture goes on to the sticker cutout
            // screen.
            final Uri imgUri = intent.getData();
            if(imgUri == null) return;
            toStickerCut(imgUri);
        }
        // Every result that reaches this point drops the shared editing bitmap.
        AppConfig.editingBitmap = null;


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.themeDiyLayout);
        // Resets shared ad settings before the screen loads any ad.
        com.youplus.library.activity.AdConfig.loadEditError=0;
        com.youplus.library.activity.AdConfig.bannerAdType =0;
        getWindow().setNavigationBarColor(getResources().getColor(ColorResIds.navBarColor));
        sendFirebase("theme_open");
        MaterialConfigLoader.initRemoteConfig();
        MaterialConfigLoader.loadFrames();
        MaterialConfigLoader.loadFonts();
        MaterialConfigLoader.loadOutFonts();

        // Registering only when not yet registered avoids the exception EventBus throws on a
        // second register.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mLockAd = false;
        Intent intent = getIntent();
        mIsDiy = intent.getBooleanExtra("isDiy", false);
        mLockAd = intent.getBooleanExtra("lockAd", false);
        formTryIt = intent.getBooleanExtra("is_form_try_it", false);
        AppInitializer.init(this);
        mCutoutThemeDiyViewModel = new ViewModelProvider(this).get(CutoutThemeDiyViewModel.class);
        // System back goes through onKeyDown, which closes the topmost panel first.
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {

                onKeyDown();
            }
        });

        init();
        initImageSize();
        initAd();

        // Records collage_ll's height after the first layout pass.
        collage_ll.post(new Runnable() {
            @Override
            public void run() {


                initHeight = collage_ll.getHeight();
                Logger.log("初始化的高度是 " + initHeight);
            }
        });
        handler.postDelayed(()->{
            int defaultWidth = AppConfig.defaultWidth;
            ProChecker.isPro(this);
        }, 1000);

        // Same fit as in hideAllView: a card taller than collage_ll is scaled down to fit its
        // height.
        collage_ll.post(()->{
            int collageHeight = collage_ll.getHeight();
            int themeHeight = themeDiyView.getHeight();
            Logger.log("布局高度 " + collageHeight);
            Logger.log("拼图高度 " + themeHeight);

            if(themeHeight > collageHeight){
                float v = (float) collageHeight / (float) themeHeight;
                Logger.log("之前的scalex " + themeDiyView.getScaleX());
                themeDiyView.setScaleX(v);
                themeDiyView.setScaleY(v);
            }
        });
        // start runs last because it needs the bean, views and sizes set up by init.
        start();



    }

    /**
     * Renders the edited text view at 0.8 scale and keeps the top-left 80% region. A 500 × 200
     * view gives (int)(400.5) = 400 by 160. A zero width or height makes createBitmap throw, which
     * the event handler catches and logs.
     */
    private void addTextStick(DraggableTextView mTemplateBitmap) {
        int w = mTemplateBitmap.getWidth();
        int h = mTemplateBitmap.getHeight();

        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Matrix matrix = new Matrix();
        matrix.setScale(0.8f, 0.8f);
        canvas.setMatrix(matrix);
        mTemplateBitmap.draw(canvas);
        int w2 = (int) (w * 0.8f + 0.5f);
        int h2 = (int) (h * 0.8f + 0.5f);
        Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, w2, h2);
        bitmap.recycle();
        RectF ndrawRect = mTemplateBitmap.getRect();
        float centerX = ndrawRect.centerX();
        float centerY = ndrawRect.centerY();

        // The sticker is placed at the centre of the text view's own rect and keeps a reference to
        // the view, so a later "refresh_text_bit" event can find and replace it.
        themeDiyView.addTextSticker(scaledBitmap, centerX, centerY, false, 1, "text_sticker",mTemplateBitmap);

    }

    @Override
    public void onError(String errorMsg) {
        showerror();
    }

    private void addwatermark() {

        // The text editor opens over a snapshot of the card at the frame's size. The finished text
        // comes back as a "refresh_text_bit" event.
        AddTextView.snapshot = themeDiyView.captureCard(true);
        Intent textIntent = new Intent(this, AddTextActivity.class);
        textIntent.putExtra("width",themeDiyView.getSurfaceFramer().getWidth());
        textIntent.putExtra("height",themeDiyView.getSurfaceFramer().getHeight());
        textIntent.putExtra("isSnap",false);
        startActivity(textIntent);
        ThemediyActivity.this.overridePendingTransition(AnimRes.enterAnim, AnimRes.exitAnim);

    }

    private void addfonts(){
    }

    private void openSticker() {
        // The panel is created and wired only once; it is added at 40% of the screen height,
        // aligned to the bottom. Later calls just animate the existing panel in.
        if(stickerView == null) {
            stickerView = new StickerPanel(ThemediyActivity.this);
            stickerView.setStickerClick(new StickerPanel.StickerPanelCallback() {
                @Override
                public void addDiy() {
                    try {
                        Intent intent = new Intent(ThemediyActivity.this, GalleryActivity.class);
                        intent.putExtra("start_activity_key", 3);
                        intent.putExtra("start_activity_from_other", true);
                        intent.putExtra("AD", false);
                        intent.putExtra("key_sticker_add_diy", true);
                        // Request 3567 returns a picture that toStickerCut turns into a new DIY
                        // sticker.
                        startActivityForResult(intent, 3567);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void addOrigin() {
                    Intent intent = new Intent(ThemediyActivity.this, GalleryActivity.class);
                    intent.putExtra(GalleryActivity.START_ACTIVITY_KEY, 3);
                    intent.putExtra("start_activity_from_other", true);
                    intent.putExtra("AD", false);
                    intent.putExtra("key_sticker_add_diy", true);
                    mClickStickerOriginResult.launch(intent);
                }

                @Override
                public void addSticker(String name) {
                    // While the unlock bar is showing, adding and closing are blocked and the
                    // relevant unlock button shakes; the user must unlock or leave the locked tab
                    // first.
                    if (unlock_container != null && unlock_container.getVisibility() == View.VISIBLE) {
                        if (btAD.getVisibility() == View.VISIBLE) {
                            ViewHelper.shake(btAD);
                        } else {
                            ViewHelper.shake(lottie_pro);
                        }
                        return;
                    }
                    doSticker();
                }

                @Override
                public void close() {
                    if (unlock_container != null && unlock_container.getVisibility() == View.VISIBLE) {
                        if (btAD.getVisibility() == View.VISIBLE) {
                            ViewHelper.shake(btAD);
                        } else {
                            ViewHelper.shake(lottie_pro);
                        }
                        return;
                    }
                    hidebgview(stickerparent, stickerView);
                    ViewUtils.hideAnimated(stickerparent, handler);
                }

                @Override
                public void showProOrAd(boolean showPro, boolean showAd) {
                    if (!showPro && !showAd) {
                        // The unlock bar sits just above the panel, its bottom margin equal to the
                        // panel height; the ad button shows only when an ad unlock is offered.
                        showUnlockView(false, stickerView.getHeight());
                    } else {
                        if (showAd) {
                            btAD.setVisibility(View.VISIBLE);
                        } else {
                            btAD.setVisibility(View.GONE);
                        }
                        showUnlockView(true, stickerView.getHeight());
                    }
                }

                public void startShop() {
                    tips_material.setVisibility(View.GONE);
                }
            });
            stickerView.show();
            int screenHeight = ScreenUtil.getScreenHeight(AppConfig.appContext);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, (int) (screenHeight * 0.4f));
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            stickerparent.addView(stickerView, params);
            stickerparent.setVisibility(View.VISIBLE);
            ViewUtils.showAnimated(stickerparent, handler);
        } else {
            ViewUtils.showAnimated(stickerparent, handler);
        }
        tips_material.setTips(MaterialType.Sticker);
        // Shrinks the card so it stays visible above the panel.
        hideAllView(stickerView);
    }

    @Override
    public void showerror() {

        String errorMsg = getString(StringRes.genericErrorText);
        Toast.makeText(this.getApplicationContext(),errorMsg, Toast.LENGTH_SHORT).show();

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        // The static sticker cache outlives the activity, so it is emptied here.
        List stickers=StickerCache.stickers;
        if(stickers!=null){
            stickers.clear();

        }
        Map stickerMap=StickerCache.stickerMap;
        if(stickerMap!=null){
            stickerMap.clear();

        }


        destoryEditAd();
        AppConfig.editingBitmap = null;
        // Slot bitmaps and cutouts live on the shared bean and are dropped here. isdiy stays true
        // when there was no bean, so this loop is skipped then.
        if (isdiy == false){
            for (ThemeSlot slot : bean.getList()) {
                slot.setBitmap(null, false);
                slot.setCutoutEffect(null);
            }
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mGoogleServiceUtils1 != null){
            mGoogleServiceUtils1.cancel();
            // The listener is detached after cancelling, so a late callback has nothing to call
            // back into.
            mGoogleServiceUtils1.listener = null;

            mGoogleServiceUtils1 = null;
        }

        if (mGoogleServiceUtils2 != null){
            mGoogleServiceUtils2.cancel();
            mGoogleServiceUtils2.listener = null;

            mGoogleServiceUtils2 = null;
        }

        if(adView != null) {
            adView.removeAllViews();
            adView = null;
        }
        if (themeDiyView!=null){
            Logger.flush();
            themeDiyView.releaseCanvases();
        }

    }

    @Subscribe
    public void onEventMainThread(final Map<String, Object> res) {
        // Events are maps keyed by "type"; a map without one is ignored.
        String eventtype = (String) res.get("type");
        if (eventtype != null) {


            if (eventtype.equals("refresh_text_bit")) {

                DraggableTextView view = (DraggableTextView) res.get("text_sticker_view");
                List<StickerRenderable> mSurface = themeDiyView.getSurfaceView().getStickers();
                // Walks backwards so removing an entry does not shift the ones still to be
                // checked. Every sticker not tagged "fordiy" is cast to ImageSticker.
                for (int i = mSurface.size() - 1; i >= 0; i--) {
                    if (!"fordiy".equals(mSurface.get(i).getSticker().tag)) {
                        if (view == ((ImageSticker) mSurface.get(i).getSticker()).textView) {
                            mSurface.remove(i);
                            Logger.log(" i  = " + i);
                        }
                    }
                }
                Logger.log("view.getText() = " + view.getText().toString());
                // Blank text only removes the old sticker, so clearing the text deletes it.
                if (!TextUtils.isEmpty(view.getText().toString().trim())) {
                    try {
                        addTextStick(view);
                    } catch (Exception e) {
                        Logger.log(e);
                    }
                }
                return;
            } else if (eventtype.equals(GpuCoreStrings.updateMaterialName)) {
                MaterialType value = (MaterialType) res.get("value");
                Logger.log("eventbus "+ value.toString());
                if(value == MaterialType.Sticker){
                    if(stickerView != null){
                        stickerView.refreshStickers();
                    }
                }else if(value == MaterialType.Font){
                    FontManager.reload();

                }
                return;
            } else if (eventtype.equals("addMaterial")) {

                MaterialType value = (MaterialType) res.get("value");
                Logger.log("eventbus "+ value.toString());
                if(value == MaterialType.Sticker){
                    if(stickerView != null){
                        stickerView.refresh();
                    }
                }else if(value == MaterialType.Font){
                    FontManager.reload();

                }
            }else if (eventtype.equals("skipMaterial")) {
                MaterialType value = (MaterialType) res.get("value");
                String value1 = (String) res.get("icon");
                if(value == MaterialType.Sticker){
                    if(stickerView != null){
                        stickerView.scrollToSticker(value1);
                    }
                }

            } else if(eventtype.equals("choosenum")) {

                // Choosing another theme closes the single-picture bar before downloadBean runs.
                if (single_pic_bar.getVisibility() == View.VISIBLE) {
                    hidesingmenu();
                }
                downloadBean();
            }else if(eventtype.equals("share_finish_edit")){
                Logger.log("share_finish_edit themediy");
                AppConfig.getStorageHelper().writeLog("share_finish_edit themediy");
                close();
            }

        }
    }

    /**
     * Back closes the topmost layer first: the single-picture bar, then the unlock card, then a
     * running template download, then the sticker panel. Only with none open does it ask to leave.
     */
    public void onKeyDown() {

        if(single_pic_bar.getVisibility() == View.VISIBLE) {
            hidesingmenu();
        } else if(unLockProAdCard != null && unLockProAdCard.getVisibility() == View.VISIBLE){
            unLockProAdCard.setVisibility(View.GONE);
            rootLayout.removeView(unLockProAdCard);
            unLockProAdCard = null;
        }else if(mIsClickChange && rlProgress != null && rlProgress.getVisibility() == View.VISIBLE){
            downloadCancel();

        }else if(stickerparent != null && stickerparent.getVisibility() == View.VISIBLE){

            if(unlock_container != null && unlock_container.getVisibility() == View.VISIBLE){
                stickerView.selectTab(2);
            }
            hidebgview(stickerparent, stickerView);
            ViewUtils.hideAnimated(stickerparent, handler);
        } else{
            dialogCancel();
        }
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration newConfig) {

        // The super call is made only on API 26 and later; the drawable height is refreshed either
        // way.
        if (Build.VERSION.SDK_INT>=26){
            super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig);
        }
        AppConfig.realDrawHeight = AppConfig.getScreenHeight();

    }

    @Override
    protected void onResume() {

        super.onResume();
        isInMultiWindowMode();
        AppConfig.realDrawHeight = AppConfig.getScreenHeight();

    }

    @Override
    protected void paddingRootView() {
        super.paddingRootView();
        StatusBarUtil.setStatusBarStyle(this, false, true);
        StatusBarUtil.setStatusBarColor(this, ColorResIds.statusBarColor);
        statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        // Some devices report 0, so 42dp is used to pad the root and in the panel scaling maths.
        if (statusBarHeight == 0) {
            statusBarHeight = AppConfig.dpToPx(42);
        }
        findViewById(ResIds.rootLayout).setPadding(0,statusBarHeight,0,0);
    }

    @Override
    public void send_firebase(String eventName) {
        sendFirebase(eventName);
    }

    @Override
    public void showCutout(boolean visible) {
        // These cutout callbacks do nothing without a selected slot that has a cutout.
        if(mImageLayout == null) return;
        CutoutImage cutoutImage = mImageLayout.cutoutEffect;
        if(cutoutImage == null) return;
        mImageLayout.setImageBitmap3(cutoutImage.composeCutout());
        mImageLayout.invalidate();

    }

    @Override
    public void showLoading(boolean visible) {
        rlProgress.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showOrigin() {
        if(mImageLayout == null) return;
        CutoutImage cutoutImage = mImageLayout.cutoutEffect;
        if(cutoutImage == null) return;
        mImageLayout.setImageBitmap3(cutoutImage.getOriginalBitmap());
        mImageLayout.invalidate();
    }

    @Override
    public void showOutline(Bitmap bm, float frameWidth, float frameHeight) {
        if(mImageLayout == null) return;
        CutoutImage cutoutImage = mImageLayout.cutoutEffect;
        if(cutoutImage == null) return;
        // The outline bitmap is fitted to the cutout's mask before it is shown in the slot.
        Bitmap bm2 = cutoutImage.fitBitmapToMask(bm);
        mImageLayout.setImageBitmap3(bm2);
        mImageLayout.invalidate();
    }

    public void showUnlockView(boolean show, int s) {
        // The margin s lifts the bar above a panel of that height; hiding leaves the margin as it
        // is but also hides the ad button.
        if(show) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) unlock_container.getLayoutParams();
            lp.setMargins(0, 0, 0, s);
            unlock_container.setLayoutParams(lp);
        }
        unlock_container.setVisibility(show ? View.VISIBLE : View.GONE);
        if(unlock_container.getVisibility() == View.GONE){
            btAD.setVisibility(View.GONE);
        }

    }

    public void showremovewatermark() {
        // The card is built once, and later calls only animate the existing card in.
        if (unLockProAdCard == null) {
            AppConfig.getStorageHelper().writeLog("[Edit] show remove AD card");
            unLockProAdCard = new UnlockProAdCard(this);

            unLockProAdCard.getAd_unlock_btn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!AppConfig.throttleClick(500)) return;

                    Logger.log("奖励广告");
                    Intent intent = new Intent(ThemediyActivity.this, RewardedActivity.class);
                    intent.putExtra("unit", AdUnitRegistry.AdPlacement.Other);
                    startActivityForResult(intent, unlockAdCode);
                    AppConfig.getStorageHelper().writeLog("[Edit] click remove AD card ad");
                    // The card animates out and is detached 500 ms later; the field is cleared
                    // then, so the next save builds a fresh card.
                    ViewUtils.hideAnimated(unLockProAdCard, handler);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rootLayout.removeView(unLockProAdCard);
                            unLockProAdCard = null;
                        }
                    }, 500);
                }
            });
            unLockProAdCard.getUnlock_join_pro_btn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppConfig.proTypeName = "theme_pro_btn";
                    AppConfig.openProActivity(ThemediyActivity.this);
                    AppConfig.getStorageHelper().writeLog("[Edit] click remove AD card pro");
                }
            });
            // Tapping the card outside its buttons dismisses it the same way, with the same 500 ms
            // throttle.
            unLockProAdCard.setOnClickListener(v -> {
                if(!AppConfig.throttleClick(500)) return;
                ViewUtils.hideAnimated(unLockProAdCard, handler);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        rootLayout.removeView(unLockProAdCard);
                        unLockProAdCard = null;
                    }
                }, 500);
            });
            if (rootLayout == null){
                rootLayout = findViewById(ResIds.rootLayout);
            }
            rootLayout.addView(unLockProAdCard);
        }
        ViewUtils.showAnimated(unLockProAdCard, handler);
    }

    public void toStickerShape(final Bitmap bitmap) {
        if(bitmap == null) return;

        // The same bitmap serves as background and foreground, and the "onlyShape" extra asks only
        // for a shape; the result returns through mStickerShapeResult.
        NewCutoutActivity.clearAICutBitmap();
        NewCutoutActivity.sAICutBgBitmap = bitmap;
        NewCutoutActivity.sAICutFgBitmap = bitmap;

        Intent intent = new Intent(this, NewCutoutActivity.class);
        intent.putExtra("AICut", true);
        intent.putExtra("AiCutWithOutline", true);
        intent.putExtra("onlyShape", true);
        mStickerShapeResult.launch(intent);
    }

    /**
     * Tag shared by clickAiCut and hidesingmenu to find the cutout panel.
     */
    private static final String AI_CUT_FRAGMENT_TAG = "ai_cut_fragment_tag";

    private void toStickerCut(final Uri imgUri) {
        if(imgUri == null) return;

        // The old static result is cleared first, so mNewStickerCutResult sees only the new cut.
        NewCutoutActivity.clearAICutBitmap();

        Intent intent = new Intent(this, NewCutoutActivity.class);
        intent.putExtra("uri", imgUri.toString());
        intent.putExtra("type", NewCutoutActivity.DIY.DIY.name());
        intent.putExtra("NewSticker", true);
        mNewStickerCutResult.launch(intent);
    }

}
