/*
 * Runs the free-form collage editor. It takes the chosen theme background and any images passed in
 * from ChooseThemeActivityNew, places them as sprites in a SpriteLayout, and lets the user add,
 * replace, filter, mirror, cut out, outline and caption them through bottom panels and other
 * activities. Results come back through activity-result launchers, static hand-off fields such as
 * AppConfig.editingBitmap and SwapBitmap.swapIn, and EventBus map messages. Setup runs in a fixed
 * order: onCreate finds the views and starts the theme load, and only when that load settles are
 * the sprites laid out, the listeners attached, the observers and EventBus registered, and the
 * image sizes read. Saving renders the layout on a worker thread and opens ShareActivity, unless a
 * watermark is still shown, in which case an unlock card offers a rewarded ad or the pro screen.
 */
package mobi.alriro.common.activity;

import app.common.AppConfig;
import app.common.ConfigReader;
import app.common.StatusBarUtil;
import app.common.ViewUtils;

import app.ads.AdUnitRegistry;

import app.ids.AttrIds;
import app.ids.LayoutRes;
import app.ids.ResIds;

import app.outline.CutPath;
import app.outline.CutoutImage;
import app.outline.OutlineType;

import app.res.AnimRes;
import app.res.ColorResIds;
import app.res.DrawableIds;
import app.res.StringRes;

import androidx.activity.result.ActivityResultLauncher;

import androidx.activity.result.contract.ActivityResultContracts;

import app.remoteconfig.MaterialConfigLoader;

import notch.ScreenUtil;

import diy.ImageData;

import cutout.CutoutThemeDiyViewModel;
import sprites.ImageLoader;
import sprites.SpriteViewModel;

import cutout.CutoutFragment;

import sprite.BitmapSprite;
import sprite.Sprite;
import sprite.TextSprite;

import stickers.StickerFragment;

import unlock.UnlockProAdCard;

import pro.ProChecker;

import analytics.Analytics;

import dialog.ConfirmDialog;

import manager.FontManager;

import bitmapstore.BitmapSaver;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import midatix.github.com.base_libs.activity.base.BaseActivity;

import com.google.android.gms.ads.mediation.customevent.hDe.SWFbeiynk;
import midatix.github.com.base_libs.activity.RewardedActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.alriro.common.magic_simple.sprite_view.BitmapSpriteView;
import mobi.alriro.common.magic_simple.sprite_view.SpriteLayout;
import mobi.alriro.common.magic_simple.sprite_view.TextSpriteView;
import mobi.alriro.fotocollage.share.ShareActivity;
import mobi.alriro.lib.swap.SwapBitmap;
import mobi.alriro.module_gpuimage.activity.AdjustFilterActivity;
import mobi.alriro.textsticker.newText.AddTextActivity;
import mobi.alriro.textsticker.newText.view.AddTextView;
import mobi.alriro.textsticker.newText.view.DraggableTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ThemeFreeDiyActivity extends BaseActivity implements CutoutFragment.Callback {


    private FrameLayout rootLayout;//根视图
    private static final String KEY_CUTOUT_FRAGMENT = "key_cutout_fragment";
    /**
     * Longest side used when decoding gallery images; initImageSize raises it to 2048 for very
     * large output sizes and otherwise leaves it at 1536.
     */
    private int mImageSize = 1536;//载入图片的尺寸
    /**
     * Output width of the saved collage; set from config in initImageSize and overridden by
     * clickSave in auto mode.
     */
    private int mSaveSize = 1080;
    /**
     * Sprites built from the images handed over by the theme chooser; openTemplate turns this list
     * back into ImageData when the user goes to pick another template.
     */
    private final List<Sprite> mSpriteList = new ArrayList<>();
    private View mLoadingView;
    private View mTopBar, mBottomBar, mSingleBar;
    private View mCloseButton;//关闭页面的按钮
    private ImageView mSaveButton;//保存的按钮
    private View mButton1, mTextView1, mImageView1, mEffectTextView, mAicutTextView;//添加图片按钮
    private SpriteLayout mSpriteLayout;//显示贴纸图层的layout
    private SpriteViewModel mViewModel;
    ActivityResultLauncher<Intent> mAddImageResult;
    private int statusBarHeight;
    private View mFragmentContainer;
    /**
     * 40% of the screen height, computed in findView; used as the sticker panel height when
     * shrinking the sprite layout.
     */
    private int mStickerFragmentHeight;
    private View mEffectImageView, mEffectButton, mAicutButton, mAicutImageView, mAicutTryView;

    private CutoutThemeDiyViewModel mCutoutThemeDiyViewModel;
    /**
     * Image sprite the current change, filter or cutout action works on; getSelectedAiCutHelper
     * and the change/filter handlers refresh it from the layout's selection.
     */
    private BitmapSpriteView mSelectView;
    private boolean mCanAddImage = true;//此处判断是否能够添加图片
    //是否来自 try it 入口
    private boolean formTryIt;
    //设置水印
    private boolean mIsShowWaterMark = false;
    //解锁水印广告
    private UnlockProAdCard unLockProAdCard;
    /**
     * Main-thread handler used for the unlock card's hide animation and its delayed removal.
     */
    private final Handler handler = new Handler();
    //移除水印广告动作回传
    public int unlockAdCode = 100101;
    private boolean mIsCutouting = false;

    /**
     * Set once the user taps add, template, sticker or text; when true, leaving the screen asks
     * for confirmation in dialogCancel.
     */
    private boolean mIsClickBottom;


    ActivityResultLauncher<Intent> mChangeImageResult;

    ActivityResultLauncher<Intent> mADResult;

    /**
     * The launchers are registered in the constructor because AndroidX requires
     * registerForActivityResult to be called before the activity is started; registering later
     * throws.
     */
    public ThemeFreeDiyActivity() {
        mAddImageResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == Activity.RESULT_OK
                    && result.getData() != null) {
                // The gallery returns the picked image as the result Intent's data Uri; cancelled
                // or empty results are ignored.
                addImage(result.getData().getData());
            }
        });

        mChangeImageResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == Activity.RESULT_OK
                    && result.getData() != null) {
                changeImage(result.getData().getData());
            }
        });

        // Result of the rewarded ad screen; anything other than RESULT_OK leaves the watermark in
        // place.
        mADResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() != Activity.RESULT_OK) {
                return;
            }
            // The flag is cleared before unlockWaterMark, which does nothing while it is true, and
            // before clickSave, which would otherwise show the unlock card again instead of
            // saving.
            mIsShowWaterMark = false;
            unlockWaterMark();
            clickSave();//移除水印广告看完就执行保存
        });
    }

    @Override
    protected boolean disableOnKeyDown() {
        return true;
    }

    /**
     * 从相册获取图片
     */
    private void addImage(Uri uri) {
        // Shows the spinner, decodes the Uri at mImageSize, and on success wraps the bitmap in a
        // new sprite whose cutout state starts from that same bitmap.
        mLoadingView.setVisibility(View.VISIBLE);
        int imageSize = mImageSize;
        ImageLoader.load(this, uri, imageSize, new ImageLoader.Callback() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                errorToast();
                mLoadingView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(Bitmap bitmap) {
                BitmapSprite sprite = new BitmapSprite(bitmap, uri);
                sprite.getCutoutImage().setBitmapAndReset(bitmap);
                mSpriteLayout.addSprite(sprite);
                // Clearing the selection right after adding leaves no sprite selected, so the
                // single-image bar stays closed.
                mSpriteLayout.clearSelect();
                // The image's own width raises the shared screenWidthPx, which clickSave uses as
                // the save width on slow devices in auto mode; for example a 3000 px wide photo
                // lifts 1080 to 3000.
                int imgWidth = ImageLoader.getImageSize(ThemeFreeDiyActivity.this, uri);
                AppConfig.screenWidthPx = Math.max(AppConfig.screenWidthPx, imgWidth);
                mLoadingView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 将 DraggableTextView 应用到精灵上
     *
     * @param dragText 文字贴纸
     */
    private void addTextStick(DraggableTextView dragText) {
        // The text view is drawn at 80% into a full-size canvas and then cropped to the scaled
        // size, rounding to nearest: a 300x100 view gives a 240x80 bitmap (300*0.8+0.5 = 240.5
        // truncates to 240). editSelectSticker multiplies the scale by 0.8 when the text goes back
        // to the editor, so the two steps match.
        int width = dragText.getWidth();
        int height = dragText.getHeight();

        Bitmap dstBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(dstBitmap);
        Matrix matrix = new Matrix();
        matrix.setScale(0.8F, 0.8F);
        canvas.setMatrix(matrix);
        dragText.draw(canvas);
        Bitmap cropBitmap = Bitmap.createBitmap(dstBitmap, 0, 0, (int) (width * 0.8F + 0.5F), (int) (height * 0.8F + 0.5F));
        // The uncropped canvas bitmap is recycled once the crop exists; only cropBitmap is handed
        // to the layout.
        dstBitmap.recycle();

        mSpriteLayout.addTextSprite(cropBitmap,dragText);

    }

    /**
     * 应用AI 切割描边
     */
    private void applyOutline() {
        // Each guard returns silently: the outline needs a selected image sprite, its cutout
        // state, a computed cut path and a mask, in that order.
        BitmapSpriteView selectView = mSpriteLayout.getSelectBitmapSpriteView();
        if (selectView == null) {
            return;
        }
        CutoutImage cutoutImage = getSelectedAiCutHelper();
        if (cutoutImage == null) {
            return;
        }
        CutPath path = cutoutImage.getCutPath();
        if (path == null) {
            return;
        }
        Bitmap bitmapMask = cutoutImage.getMaskBitmap();
        if (bitmapMask == null) {
            return;
        }
        // The outline style and stroke width come from the view model; initObserver calls this
        // method again whenever the type or colour LiveData changes.
        OutlineType type = mViewModel.getOutlineType();
        int width = mViewModel.getOutlineStrength();

        Bitmap bitmap = null;
        switch (type) {

            // NONE shows the plain cutout mask with no decoration.
            case NONE:
                bitmap = bitmapMask;
                break;
            case IN_LIGHT:
                bitmap = path.outlineLight(width);
                break;
            case SHADOW:
                bitmap = path.shadow(width);
                break;
            case OUT_LINE:
                bitmap = path.outlineLine(width);
                break;
            case IN_LINE:
                bitmap = path.inLine(width);
                break;
            case OUT_COLOR:
                bitmap = path.outlineColor(width);
                break;
            case OUT_DASH:
                bitmap = path.outlineDash(width);
                break;
            case EMOJI:
                // The emoji and rainbow textures are decoded from resources on every call rather
                // than cached.
                Bitmap mEmojiBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.emojiIcon);
                bitmap = path.emoji(mEmojiBitmap);
                break;
            case TEXT:
                bitmap = path.text("This is AICUT...");
                break;
            case RAINBOW:
                Bitmap mRainbowBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.rainbowIcon);
                bitmap = path.rainbow(mRainbowBitmap);
                break;

        }
        // A style whose path method returns null leaves the sprite unchanged.
        if (bitmap == null) {
            return;
        }
        // width is reused here and now holds the mask width instead of the stroke strength.
        width = bitmapMask.getWidth();
        int height = bitmapMask.getHeight();
        if (bitmap.getWidth() != width || bitmap.getHeight() != height) {
            //图像尺寸不一致，需要进行缩放，以居中方式缩放到 bitmapMask 尺寸
            Bitmap dstBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Matrix matrix = new Matrix();
            // ScaleToFit.CENTER keeps the aspect ratio and centres the result: a 200x100 outline
            // drawn into a 100x100 mask is scaled by 0.5 to 100x50 and placed 25 px down, leaving
            // transparent bands above and below.
            matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                    new RectF(0, 0, width, height), Matrix.ScaleToFit.CENTER);
            Canvas canvas = new Canvas(dstBitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setFilterBitmap(true);
            canvas.drawBitmap(bitmap, matrix, paint);
            bitmap = dstBitmap;
        }
        // The new bitmap always has the mask's dimensions, so the sprite's existing matrix still
        // positions it correctly.
        selectView.setBitmap(bitmap);
    }

    private void backHome() {
        // Used when the editor was opened from the try-it entry, so closing returns to the home
        // screen instead of the theme chooser.
        AppConfig.openHomeActivity(this);
        finish();
    }

    /**
     * 更换图片（找出哪张图片）
     */
    private void changeImage(Uri uri) {
        // Replaces the bitmap of mSelectView, which the change button stored before opening the
        // gallery; the new image is decoded at the same mImageSize as added images.
        mLoadingView.setVisibility(View.VISIBLE);
        int imageSize = mImageSize;
        ImageLoader.load(ThemeFreeDiyActivity.this, uri, imageSize, new ImageLoader.Callback() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                errorToast();
                mLoadingView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(Bitmap bitmap) {
                // If the selection or bitmap is gone by the time decoding finishes, the result is
                // dropped.
                if (mSelectView == null || bitmap == null || uri == null) {
                    return;
                }
                //更新图片透明区域数据
                CutoutImage cutoutImage = getSelectedAiCutHelper();
                if (cutoutImage != null) {
                    // The cutout state is reset to the new bitmap before the sprite changes, so an
                    // earlier mask is not applied to a different photo.
                    cutoutImage.setBitmapAndReset(bitmap);
                }
                mSelectView.changeBitmap(bitmap, uri);//执行精灵更改图片操作
                mLoadingView.setVisibility(View.GONE);//loading 消失
            }
        });
    }

    private void checkSaveButton() {
        // The same button switches role: while the watermark is shown it offers removal, otherwise
        // it shares; clickSave makes the matching decision.
        int backID = mIsShowWaterMark ? DrawableIds.btn_remove_watermark : DrawableIds.btn_share;//移除水印按钮和分享按钮
        mSaveButton.setImageResource(backID);
    }

    /**
     * 点击AI切图
     */
    private void clickAiCut() {
        // 打开切图相关布局
        openBottomFragment(
                CutoutFragment.newInstance(this::closeFragment, this),
                AppConfig.dpToPx(186f),
                KEY_CUTOUT_FRAGMENT);
        // 隐藏 tryAiCut 提示
        if (mAicutTryView != null && mAicutTryView.getVisibility() == View.VISIBLE) {
            // The try-it hint is hidden and the click recorded only while the hint is visible, so
            // this happens at most once per hint.
            mAicutTryView.setVisibility(View.GONE);
            AppConfig.markAiCutTryClicked();
        }

    }


    /**
     * 更换(某张)贴纸滤镜
     */
    private void clickFilter() {
        // The filter works on a fresh decode of the sprite's source Uri, not on its current
        // bitmap, so earlier cutout or outline edits are not fed into the filter screen.
        mSelectView = mSpriteLayout.getSelectBitmapSpriteView();
        if (mSelectView == null) {
            return;
        }
        ImageLoader.load(this,
                mSelectView.getBitmapSprite().getUri(),
                mImageSize, new ImageLoader.Callback() {
                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                        errorToast();
                    }

                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        // The bitmap goes to AdjustFilterActivity through a static field; the
                        // filtered result returns later as the magic_single_bar_filter event in
                        // onEventMainThread, read from a saved file.
                        AppConfig.editingBitmap = bitmap;
                        AdjustFilterActivity.launch(ThemeFreeDiyActivity.this);
                    }
                });
    }

    /**
     * 保存时点击添加水印的地方
     */
    private void clickSave() {
        //如果有水印
        if (mIsShowWaterMark) {
            // With a watermark, saving is replaced by the unlock card; the rewarded-ad result
            // calls clickSave again once the watermark is gone.
            showremovewatermarklayout();
            return;
        }
        String size = ConfigReader.getString(
                AppConfig.appContext,
                ConfigReader.ConfigKey.OUTSIZE, ""
        );
        // In auto output mode the save width depends on the device: slow CPUs keep the widest
        // loaded image width (at least 1080), others always save at 1080. For example on a slow
        // device with screenWidthPx 2400 the save width is 2400; with 900 both values become 1080.
        // Other modes keep the size set in initImageSize.
        if (AppConfig.autoMode.equals(size)) {
            if (AppConfig.isSlowCpu()) {
                if (AppConfig.screenWidthPx > 1080) {
                    mSaveSize = AppConfig.screenWidthPx;
                } else {
                    mSaveSize = 1080;
                    AppConfig.screenWidthPx = 1080;
                }
            } else {
                mSaveSize = 1080;
                AppConfig.screenWidthPx = 1080;
            }
        }
        // The selection frame is hidden before rendering so it is not drawn into the saved image.
        mSpriteLayout.hideSelectFrame();
        new Thread(() -> {
            //保存图片
            int saveWidth = mSaveSize;
            Rect showRect = mSpriteLayout.getShowRect();
            // The height follows the on-screen aspect ratio and is rounded down to an even number:
            // a 1000x1333 show rect gives aspect 0.7502, 1080/0.7502 = 1439.6, truncated to 1439
            // and evened to 1438.
            float aspect = showRect.width() * 1f / showRect.height();
            int saveHeight = (int) (saveWidth / aspect) / 2 * 2;
            // The rendered bitmap is handed to ShareActivity through the static SwapBitmap.swapIn;
            // the activity is started on the UI thread only after rendering has finished.
            SwapBitmap.swapIn = mSpriteLayout.createSaveBitmap(saveWidth, saveHeight);
            runOnUiThread(() -> {
                Intent intent = new Intent(this, ShareActivity.class);
                //判断是否是pro用户
                intent.putExtra("showAd", !ProChecker.isPro(this));
                startActivity(intent);
            });
        }).start();

        // These analytics events are sent right away on the calling thread, without waiting for
        // the background render.
        sendFirebase("theme_openFree_save_total");
        //判断是否包含cutout贴纸
        List<Sprite> spriteList = mSpriteLayout.getSprites();
        if (spriteList == null || spriteList.isEmpty()) {
            return;
        }
        // The cutout save event is sent at most once per save, for the first image sprite whose
        // cutout state is locked.
        for (Sprite sprite : spriteList) {
            if (!(sprite instanceof BitmapSprite)) {
                continue;
            }
            BitmapSprite bitmapSprite = (BitmapSprite) sprite;
            if (bitmapSprite.getCutoutImage().isLocked()) {
                sendFirebase("theme_openFree_save_cutout");
                break;
            }
        }
    }

    private void closeFragment() {
        // Undoes openBottomFragment and scaleSpriteLayout: the top bar returns and the sprite
        // layout animates back to full size with no offset.
        showTopBar(true);
        mSpriteLayout.animate().translationY(0).scaleX(1F).scaleY(1F);

    }

    /**
     * 下载或者获取缓存中的模板背景
     */
    private void downloadBean() {
        // The observer is attached before loadTheme starts so every status is seen. A failed load
        // still sets up the editor, with no background bitmap but the reported size and watermark
        // flag.
        mViewModel.getThemeLoadResult().observe(this, loading -> {
            switch (loading.getStatus()) {
                case LOADING:
                    mLoadingView.setVisibility(View.VISIBLE);
                    break;
                case SUCCESS:
                    initSpriteLayout(loading.getBitmap(), loading.getWidth(), loading.getHeight(), loading.isShowWaterMark());
                    mLoadingView.setVisibility(View.GONE);
                    break;
                case ERROR:
                    initSpriteLayout(null, loading.getWidth(), loading.getHeight(), loading.isShowWaterMark());
                    mLoadingView.setVisibility(View.GONE);
                    break;
            }
        });
        mViewModel.loadTheme(this);
    }

    private void editSelectSticker() {
        //当前选中的是文字贴纸
        try {
            // Only acts when a text sprite is selected. The sprite is removed from the layout, and
            // the background is captured without it and without the selection frame, then handed
            // to the text editor as AddTextView.bgBitmap.
            TextSpriteView textView = mSpriteLayout.getSelectTextView();
            if (textView == null) {
                return;
            }
            TextSprite mTextSprite = textView.getTextSprite();
            //获取原始文字贴纸
            final DraggableTextView strokeTextView = mTextSprite.getTextView();
            mSpriteLayout.removeSelectText();
            mSpriteLayout.hideSelectFrame();
            Bitmap bitmap = mSpriteLayout.getNormalBitmap();
            if (bitmap == null) {
                return;
            }
            AddTextView.bgBitmap = bitmap;
            //跳转到文字编辑页面
            Intent intent = new Intent(this, AddTextActivity.class);
            intent.putExtra("width", mSpriteLayout.getShowRect().width());
            intent.putExtra("height", mSpriteLayout.getShowRect().height());
            intent.putExtra("isClickEdit", true);
            intent.putExtra("isEdit", true);
            startActivity(intent);
            // After the editor has been started, the original DraggableTextView is restored to the
            // sprite's rotation and to its scale times 0.8, reversing the shrink in addTextStick.
            overridePendingTransition(AnimRes.activity_enter, AnimRes.activity_exit);

            //添加文字旋转角度
            strokeTextView.setRotation(mTextSprite.getRotation());
            strokeTextView.setScaleY(mTextSprite.getScale() * 0.8f);
            strokeTextView.setScaleX(mTextSprite.getScale() * 0.8f);
            // Translation is cleared before reading the view's rect so its centre is measured at
            // the untranslated position; the sprite centre minus that centre then gives the
            // offset. For example a sprite centred at (500, 700) and a rect centred at (300, 400)
            // give a translation of (200, 300).
            strokeTextView.setTranslationX(0);
            strokeTextView.setTranslationY(0);
            float centerX = strokeTextView.getRect().centerX();
            float centerY = strokeTextView.getRect().centerY();
            //添加文字位置
            PointF center = mTextSprite.getCenter();
            strokeTextView.setTranslationX(center.x - centerX);
            strokeTextView.setTranslationY(center.y - centerY);

            // The view is sent to the editor 200 ms later as an edit_text EventBus map, after
            // startActivity has been called; the key constant is used as given.
            mSpriteLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Map<String, Object> map = new HashMap<>();
                    map.put("type", "edit_text");
                    map.put(SWFbeiynk.apcnI, strokeTextView);
                    map.put("is_form_history", false);
                    //发布消息
                    EventBus.getDefault().post(map);
                }
            }, 200);

        } catch (Exception e) {
            // Any failure here is only logged, so the text sprite may already have been removed
            // from the layout when an exception is swallowed.
            e.printStackTrace();
        }
    }

    private void errorToast() {
        // Wrapped in runOnUiThread so it can be called from loader callbacks on any thread.
        runOnUiThread(() -> Toast.makeText(this, StringRes.load_error, Toast.LENGTH_SHORT).show());
    }

    private void findView() {
        mLoadingView = findViewById(ResIds.loading_view);
        mTopBar = findViewById(ResIds.top_bar);
        mBottomBar = findViewById(ResIds.bottom_bar);
        mButton1 = findViewById(ResIds.btn_add_image);
        mImageView1 = findViewById(ResIds.iv_add_image);
        mTextView1 = findViewById(ResIds.tv_add_image);
        mSingleBar = findViewById(ResIds.single_bar);
        mCloseButton = findViewById(ResIds.btn_close);
        mSaveButton = this.findViewById(ResIds.btn_save);
        mSpriteLayout = findViewById(ResIds.sprite_layout);
        mFragmentContainer = findViewById(ResIds.fragment_container);
        // The bottom panel container is 40% of the screen height plus 100 dp, so on a 2000 px
        // screen at density 3 it is 800 + 300 = 1100 px tall.
        mStickerFragmentHeight = (int) (ScreenUtil.getScreenHeight(AppConfig.appContext) * 0.4);
        ViewGroup.LayoutParams params = mFragmentContainer.getLayoutParams();
        params.height = mStickerFragmentHeight + AppConfig.dpToPx(100f);
        mFragmentContainer.setLayoutParams(params);
    }

    private void finishThis() {
        // Returns to the theme chooser and asks it to clear its cached bitmaps, whereas
        // openTemplate passes false to keep them.
        Intent intent = new Intent(this, ChooseThemeActivityNew.class);
        intent.putExtra(ChooseThemeActivityNew.needClearBitCache, true);
        startActivity(intent);
        finish();
    }

    /**
     * 获取AI切图助手
     */
    private BitmapSprite getAiCutHelperSprite(ImageData data, Uri uri) {

        // A locked cutout restarts from its saved mask and an unlocked one from its original
        // bitmap; resetState is called in both cases. Without cutout state, or if the chosen
        // bitmap is null, the plain ImageData bitmap is used.
        CutoutImage cutoutImage = data.getImageEffect();
        Bitmap bitmap = null;
        if (cutoutImage != null) {
            //已切图
            if (cutoutImage.isLocked()) {
                //上次所切图片所需的蒙版
                bitmap = cutoutImage.getMaskBitmap();
            } else {
                //原图
                bitmap = cutoutImage.getOriginalBitmap();
            }
            cutoutImage.resetState();
        }
        if (bitmap == null) {
            bitmap = data.getBitmap();
        }
        return cutoutImage != null ? new BitmapSprite(bitmap, uri, cutoutImage) : new BitmapSprite(bitmap, uri);

    }

    private void handleOnBackPressed() {
        // The system back gesture and the close button both go through dialogCancel.
        dialogCancel();
    }

    /**
     * 获取图片尺寸
     */
    private void initImageSize() {
        // The low default is used only when the read gives 0.
        int imageSize = ConfigReader.getInt(this, ConfigReader.ConfigKey.OUTSIZE_INT, AppConfig.maxWidthHigh);
        // This runs from initResources, after the sprite layout has been set up, so decoding done
        // before then uses the initial 1536.
        if (imageSize == 0) {
            imageSize = AppConfig.maxWidthLow;
        }

        String size = ConfigReader.getString(
                AppConfig.appContext,
                ConfigReader.ConfigKey.OUTSIZE, ""
        );
        // On slow CPUs in auto mode a known screen width narrower than the configured size wins,
        // but never below 1080: with imageSize 4096 and screenWidthPx 900 the result is 1080, with
        // 2400 it is 2400.
        if (AppConfig.autoMode.equals(size) && AppConfig.isSlowCpu() && AppConfig.screenWidthPx > 0
                && AppConfig.screenWidthPx < imageSize) {
            if (AppConfig.screenWidthPx < 1080) {
                AppConfig.screenWidthPx = 1080;
            }
            imageSize = AppConfig.screenWidthPx;
        }

        mSaveSize = imageSize;

        // Only the decode size depends on thresholds: above 4000 it becomes 2048, above 2000 it is
        // set to 1536, and smaller sizes keep the current value.
        if (imageSize > 4000) {
            mImageSize = 2048;
        } else if (imageSize > 2000) {
            mImageSize = 1536;
        }
    }

    /**
     * 初始化观察者
     */
    private void initObserver() {
        mViewModel.isSingleSelect().observe(this, isSingle -> {
            // INVISIBLE keeps the bottom bar's space in the layout while the single-image bar is
            // shown.
            mBottomBar.setVisibility(isSingle ? View.INVISIBLE : View.VISIBLE);
            openSingleBar(isSingle);
        });
        mViewModel.getImageCount().observe(this, count -> {
            // Adding stays allowed while the count is at most defaultPadding - 1, that is below
            // defaultPadding; a null count disables it. The add button is dimmed to 30% when
            // disabled.
            mCanAddImage = count != null && count <= AppConfig.defaultPadding - 1;
            mImageView1.setAlpha(mCanAddImage ? 1.0F : 0.3F);
            mTextView1.setAlpha(mCanAddImage ? 1.0F : 0.3F);
        });
        // Any change of outline type or colour rebuilds the selected sprite's outline.
        mViewModel.getOutlineTypes().observe(this, typeIndex -> applyOutline());
        mViewModel.getOutlineColors().observe(this, colorIndex -> applyOutline());
    }

    private void initResources() {
        //订阅
        EventBus.getDefault().register(this);
        MaterialConfigLoader.loadFonts();//加载下载字体
        MaterialConfigLoader.loadOutFonts();
        FontManager.reload();
        initImageSize();
    }

    private void initSpriteLayout(Bitmap bitmap, int originWidth, int originHeight, boolean isShowWatermark) {
        // The watermark flag is taken from the theme load result; checkSaveButton and
        // unlockWaterMark read it later.
        mIsShowWaterMark = isShowWatermark;
        List<Uri> uris = new ArrayList<>();
        List<ImageData> sThemeBitmapList = ChooseThemeActivityNew.sThemeBitmapList;
        if (sThemeBitmapList != null && !sThemeBitmapList.isEmpty()) {
            // The static hand-off list from the theme chooser is used once and then cleared, so
            // reopening does not duplicate these sprites; with no images the save width falls back
            // to 1080.
            for (ImageData data : ChooseThemeActivityNew.sThemeBitmapList) {
                Uri uri = data.getUri();
                uris.add(uri);
                BitmapSprite sprite = getAiCutHelperSprite(data, uri);
                mSpriteList.add(sprite);
            }
            ChooseThemeActivityNew.sThemeBitmapList = null;
        } else {
            AppConfig.screenWidthPx = 1080;
        }
        mViewModel.setImageCount(uris.size());
        // Posted so the layout has been measured; otherwise the measured width and height given to
        // the view model could be zero. View listeners, observers and resources are set up only
        // after init, so none of them run against an empty layout.
        mSpriteLayout.post(() -> {
            mViewModel.setViewWidth(mSpriteLayout.getMeasuredWidth());
            mViewModel.setViewHeight(mSpriteLayout.getMeasuredHeight());
            mSpriteLayout.setImageSize(originWidth, originHeight);
            //初始化内容
            mSpriteLayout.init(mSpriteList, bitmap, false, null, null, mViewModel, mIsShowWaterMark);
            //初始化View
            initView();
            initObserver();
            initResources();
        });
    }

    private void initView() {
        //初始化页面View
        rootLayout = findViewById(ResIds.root_layout);
        rootLayout.setOnClickListener(v -> mSpriteLayout.clearSelect());
        mCloseButton.setOnClickListener(v -> dialogCancel());
        checkSaveButton();
        // Repeated taps within 500 ms are ignored, so a double tap cannot start two renders.
        mSaveButton.setOnClickListener(v -> {

            if (!AppConfig.throttleClick(500L)) {
                return;
            }
            clickSave();
        });
        // Only add, template, sticker and text mark the session as edited; the other buttons do
        // not make leaving ask for confirmation.
        mButton1.setOnClickListener(v -> {
            mIsClickBottom = true;
            if (!mCanAddImage) {
                String promptMsg = getResources().getString(StringRes.max_image_tip);
                String numStr = Integer.toString(AppConfig.defaultPadding);
                // The tip string contains a literal 15 that is replaced with the actual image
                // limit.
                promptMsg = promptMsg.replace("15", numStr);
                Toast.makeText(AppConfig.appContext, promptMsg, Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(ThemeFreeDiyActivity.this, GalleryActivity.class);
            intent.putExtra("start_activity_key", 3);
            intent.putExtra("start_activity_from_other", true);
            intent.putExtra("AD", false);
            intent.putExtra("key_magic_add_image", true);
            //执行上面构建的意图
            mAddImageResult.launch(intent);
            sendFirebase("theme_openFree_add");
        });

        findViewById(ResIds.btn_template).setOnClickListener(v -> {
            mIsClickBottom = true;
            openTemplate();
            sendFirebase("theme_openFree_template");
        });
        findViewById(ResIds.btn_sticker).setOnClickListener(v -> {
            mIsClickBottom = true;
            openSticker();
            sendFirebase("theme_openFree_sticker");
        });
        findViewById(ResIds.btn_text).setOnClickListener(v -> {
            mIsClickBottom = true;
            openText();
            sendFirebase("theme_openFree_text");
        });
        findViewById(ResIds.btn_cancel_select).setOnClickListener(v -> mSpriteLayout.clearSelect());
        findViewById(ResIds.btn_change).setOnClickListener(v -> {
            // The selection is stored in mSelectView before the gallery opens because changeImage
            // applies the picked image to that field, not to whatever is selected when the result
            // arrives.
            mSelectView = mSpriteLayout.getSelectBitmapSpriteView();
            //判断当前是否选中了图片
            if (mSelectView == null) {
                return;
            }
            Intent galIntent = new Intent(this, GalleryActivity.class);
            galIntent.putExtra("start_activity_key", 3);
            galIntent.putExtra("start_activity_from_other", true);
            galIntent.putExtra("AD", false);
            galIntent.putExtra("key_magic_add_image", true);
            mChangeImageResult.launch(galIntent);
            sendFirebase("theme_openFree_change");
        });
        mEffectButton = findViewById(ResIds.btn_effect);
        mEffectTextView = findViewById(ResIds.tv_effect);
        mEffectImageView = findViewById(ResIds.iv_effect);
        mEffectButton.setOnClickListener(v -> {
            clickFilter();
            sendFirebase("theme_openFree_effect");
        });
        findViewById(ResIds.btn_mirror).setOnClickListener(v -> {
            //确保选择了精灵
            BitmapSpriteView bitmapSpriteView = mSpriteLayout.getSelectBitmapSpriteView();
            if (bitmapSpriteView == null) {
                return;
            }
            CutoutImage helper = getSelectedAiCutHelper();
            if (helper != null) {
                //将精灵水平翻转
                helper.flipHorizontally();
                if (helper.isLocked()) {
                    bitmapSpriteView.setBitmap(helper.getMaskBitmap());
                } else {
                    bitmapSpriteView.setBitmap(helper.getOriginalBitmap());
                }
            } else {
                //将精灵水平翻转
                bitmapSpriteView.flipHorizontal();
            }

            sendFirebase("theme_openFree_mirror");
        });
        findViewById(ResIds.btn_flip).setOnClickListener(v -> {
            //确保选择了精灵
            BitmapSpriteView bitmapSpriteView = mSpriteLayout.getSelectBitmapSpriteView();
            if (bitmapSpriteView == null) {
                return;
            }
            CutoutImage helper = getSelectedAiCutHelper();
            if (helper != null) {
                //将精灵垂直翻转
                helper.flipVertically();
                if (helper.isLocked()) {
                    bitmapSpriteView.setBitmap(helper.getMaskBitmap());
                } else {
                    bitmapSpriteView.setBitmap(helper.getOriginalBitmap());
                }
            } else {
                // Vertical flip follows the same rule as mirror: with cutout state the helper's
                // bitmaps are flipped and redisplayed, otherwise only the view is flipped.
                bitmapSpriteView.flipVertical();
            }

            sendFirebase("theme_openFree_flip");
        });

        mAicutButton = findViewById(ResIds.btn_aicut);
        mAicutTextView = findViewById(ResIds.tv_aicut);
        mAicutImageView = findViewById(ResIds.iv_aicut);
        mAicutButton.setOnClickListener(this::onAiCutClicked);
    }

    private void onAiCutClicked(View v) {


        clickAiCut();
        sendFirebase("theme_openFree_cutout");
    }

    /**
     * 打开底部的 Fragment
     */
    private void openBottomFragment(Fragment fragment, int contentHeight, String tag) {
        // A panel with this tag already showing is not opened again.
        if (getSupportFragmentManager().findFragmentByTag(tag) != null) {
            return;
        }
        showTopBar(false);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        //设置进入和退出动画
        transaction.setCustomAnimations(AttrIds.enterAnim, AttrIds.exitAnim, AttrIds.enterAnim, AttrIds.exitAnim)
                .replace(ResIds.fragment_container, fragment, tag)
                .addToBackStack(null).commit();
        // Panels that pass a positive height also shrink the sprite layout to fit above them.
        if (contentHeight > 0) {
            scaleSpriteLayout(contentHeight);
        }

    }


    private void openSingleBar(boolean isSingle) {
        // When single selection ends, the cutout panel loses its target: the view model cutout is
        // cleared and an open CutoutFragment is reset.
        if (!isSingle) {
            mSingleBar.setVisibility(View.GONE);
            mCutoutThemeDiyViewModel.setCutout(null);
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(KEY_CUTOUT_FRAGMENT);
            if (fragment instanceof CutoutFragment) {
                ((CutoutFragment) fragment).reset();
            }
            return;
        }

        if (mSingleBar.getVisibility() == View.VISIBLE) {
            return;
        }
        float translationY;
        float singleBarMargin = mButton1.getMeasuredHeight();
        // The bar is lifted into the gap below the picture. deltaY is half the vertical gap
        // between the layout and its show rect; the offset is minus ((deltaY + button height) / 2
        // - 30 dp), capped at 0 so the bar never moves down. For example a 1600 px layout with a
        // 1200 px show rect gives deltaY 200; with a 150 px button and 60 dp = 180 px this is
        // -(175 - 90) = -85.
        float deltaY = (mSpriteLayout.getMeasuredHeight() - mSpriteLayout.getShowRect().height()) / 2.0F;
        translationY = -((deltaY + singleBarMargin) / 2.0F - AppConfig.dpToPx(60f) / 2.0F);
        if (translationY >= 0) {
            translationY = 0.0F;
        }
        mSingleBar.setTranslationY(translationY);
        mSingleBar.setVisibility(View.VISIBLE);
        // The selected sprite's cutout state, or null, is passed on so the cutout panel works on
        // it.
        CutoutImage cutoutImage = getSelectedAiCutHelper();
        mCutoutThemeDiyViewModel.setCutout(cutoutImage);

    }

    /**
     * 插入贴纸
     */
    private void openSticker() {
        StickerFragment fragment = StickerFragment.newInstance(this::closeFragment);
        fragment.setListener(new StickerFragment.StickerListener() {
            @Override
            public void addSticker(Bitmap bitmap) {
                mSpriteLayout.addSticker(bitmap);
            }

            @Override
            public void onShow() {

            }
        });
        // The sticker panel has no tag, and its height is the 40% computed in findView.
        openBottomFragment(fragment, mStickerFragmentHeight, null);
    }

    /**
     * 找模版
     */
    private void openTemplate() {
        // Only the sprites in mSpriteList are passed back with their cutout state; this activity
        // is not finished, so it stays behind the chooser.
        ChooseThemeActivityNew.sThemeBitmapList = new ArrayList<>();
        for (Sprite sprite : mSpriteList) {
            if (!(sprite instanceof BitmapSprite)) {
                continue;
            }
            BitmapSprite bitmapSprite = (BitmapSprite) sprite;
            Bitmap bitmap = bitmapSprite.getBitmap();
            Uri uri = bitmapSprite.getUri();

            CutoutImage cutoutImage = bitmapSprite.getCutoutImage();
            ImageData data = new ImageData(bitmap, uri, cutoutImage);
            ChooseThemeActivityNew.sThemeBitmapList.add(data);
        }
        //跳转到选择 背景页面
        Intent intent = new Intent(this, ChooseThemeActivityNew.class);
        intent.putExtra(ChooseThemeActivityNew.needClearBitCache, false);
        startActivity(intent);
    }

    /**
     * 添加文字贴纸
     */
    private void openText() {
        // The selection frame is hidden before capturing the layout, so it does not appear in the
        // background given to the text editor.
        mSpriteLayout.hideSelectFrame();
        Bitmap mTextBitmap = mSpriteLayout.getNormalBitmap();
        if (mTextBitmap == null) {
            return;
        }
        AddTextView.bgBitmap = mTextBitmap;
        //跳转到 AddTextActivity
        Intent intent = new Intent(this, AddTextActivity.class);
        intent.putExtra("width", mSpriteLayout.getShowRect().width());
        intent.putExtra("height", mSpriteLayout.getShowRect().height());
        startActivity(intent);
        overridePendingTransition(AnimRes.activity_enter, AnimRes.activity_exit);
    }

    /**
     * 添加贴纸时，缩小贴纸
     *
     * @param height 贴纸花费高度
     */
    private void scaleSpriteLayout(int height) {
        // The space left above the panel is the root height minus the panel and the status bar,
        // and the picture is shrunk only when it is taller than that. For example a 2200 px root,
        // 558 px panel and 90 px status bar leave 1552 px; an 1800 px show rect scales by
        // 1552/1800 ≈ 0.862.
        int contentRealHeight = rootLayout.getMeasuredHeight() - height - statusBarHeight;
        int spriteHeight = mSpriteLayout.getShowRect().height();
        float scale = 1;
        if (contentRealHeight < spriteHeight) {
            //需要缩放
            scale = contentRealHeight * 1.0F / spriteHeight;
        }
        // The layout's centre is moved to the centre of the free area: with a 2000 px layout at
        // density 3, contentTop is 1000 + 150 = 1150, contentCenter is 776 + 90 = 866, and
        // translateY is 866 - 1240 = -374.
        float contentTop = mSpriteLayout.getMeasuredHeight() / 2f + AppConfig.density * 50f;
        float contentCenter = contentRealHeight / 2f + statusBarHeight;
        float translateY = contentCenter - (contentTop + statusBarHeight);
        //平移并缩放
        mSpriteLayout.animate().translationY(translateY).scaleX(scale).scaleY(scale);
    }


    /**
     * 找AI切图助手
     */
    public CutoutImage getSelectedAiCutHelper() {
        // Also stores the current selection in mSelectView as a side effect, which the filter
        // event and changeImage rely on; the instanceof check also gives null when the view has no
        // sprite.
        BitmapSpriteView select = mSpriteLayout.getSelectBitmapSpriteView();
        mSelectView = select;
        if (mSelectView == null) {
            return null;
        }
        if (mSelectView.getBitmapSprite() instanceof BitmapSprite) {
            return mSelectView.getBitmapSprite().getCutoutImage();
        }
        return null;
    }

    private void sendFirebase(String info) {
        // Each event is logged under the user id read from the app's storage path.
        String userID = Analytics.getUserId(AppConfig.storagePath);
        Analytics.logEvent(userID, "info", info);
    }

    private void showTopBar(boolean isShow) {
        mTopBar.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    private void unlockWaterMark() {
        // Only acts once the flag has been cleared; callers clear it first, then the layout drops
        // the watermark and the save button switches back to share.
        if (mIsShowWaterMark) {
            return;
        }
        mSpriteLayout.removeWaterMark();
        checkSaveButton();
    }

    protected void dialogCancel() {

        // If none of the bottom tools was used, the screen closes without asking; otherwise the
        // same exit happens only after the confirm button.
        if (!mIsClickBottom) {
            if (formTryIt) {
                backHome();
            } else {
                finishThis();
            }
            return;
        }
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.show();
        confirmDialog.setPositiveButton(StringRes.dialog_confirm, v -> {
                    if (formTryIt) {
                        backHome();
                    } else {
                        finishThis();
                    }
                    confirmDialog.dismiss();
                }
        );
        confirmDialog.setNegativeButton(StringRes.dialog_cancel, v -> confirmDialog.dismiss());

    }

    @Override
    protected boolean isNeedGetHole() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_theme_free_diy);
        getWindow().setNavigationBarColor(Color.BLACK);
        sendFirebase("theme_openFree");
        // The static gallery selection is cleared on entry so picks from an earlier session do not
        // carry over.
        GalleryActivity.uriList.clear();
        mViewModel = new ViewModelProvider(this).get(SpriteViewModel.class);
        mCutoutThemeDiyViewModel = new ViewModelProvider(this).get(CutoutThemeDiyViewModel.class);
        //获取intent 中的布尔类型
        formTryIt = getIntent().getBooleanExtra("is_form_try_it", false);
        //当使用系统手势返回退出应用时，回调该函数
        getOnBackPressedDispatcher().addCallback(new androidx.activity.OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                ThemeFreeDiyActivity.this.handleOnBackPressed();
            }
        });


        //初始化页面
        findView();
        //加载模板背景
        downloadBean();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Registration happens only after the theme load settles, so the activity may be destroyed
        // without ever being registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onError(String error) {
        // Cutout errors reported by CutoutFragment appear as the generic load-error toast.
        errorToast();
    }

    @Subscribe
    public void onEventMainThread(Map<String, Object> map) {
        String type = (String) map.get("type");
        if (type == null) {
            return;
        }
        switch (type) {
            //编辑文字贴纸
            case "edit_text_sticker":
                editSelectSticker();
                break;
            case "magic_single_bar_filter":
                // The filter result needs the sprite stored by clickFilter; it is read back from
                // the file written by the filter screen, and nothing changes if that file gives no
                // bitmap.
                if (mSelectView == null) {
                    return;
                }
                //获取滤镜修改后的图片
                Bitmap bitmap = BitmapSaver.load(AppConfig.adjustPicFileName);
                if (bitmap == null) {
                    return;
                }
                CutoutImage cutoutImage = getSelectedAiCutHelper();
                if (cutoutImage != null) {
                    //更新图片透明区域数据
                    cutoutImage.replaceBitmap(bitmap);
                    if (cutoutImage.isLocked()) {
                        mSelectView.setBitmap(cutoutImage.getMaskBitmap());
                    } else {
                        mSelectView.setBitmap(cutoutImage.getOriginalBitmap());
                    }
                } else {
                    mSelectView.setBitmap(bitmap);
                }

                break;
            case "refresh_text_bit":
                //更新文本view中图片
                DraggableTextView textView = (DraggableTextView) map.get("text_sticker_view");
                // Text that is blank after trimming adds no sprite, and failures while rendering
                // the text are only logged.
                if (!TextUtils.isEmpty(textView.getText().toString().trim())) {
                    try {
                        addTextStick(textView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so a user who buys pro from the unlock card loses the watermark
        // on return.
        if (ProChecker.isPro(this)) {
            mIsShowWaterMark = false;
            unlockWaterMark();
        }
    }

    @Override
    protected void paddingRootView() {
        super.paddingRootView();
        //保持状态栏透明
        StatusBarUtil.setStatusBarStyle(this, false, true);
        StatusBarUtil.setStatusBarColor(this, ColorResIds.status_bar_color);

        // If the status bar height reads as 0, 42 dp is used instead; scaleSpriteLayout subtracts
        // the same value when fitting the picture.
        statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        if (statusBarHeight == 0) {
            statusBarHeight = AppConfig.dpToPx(42f);
        }
        findViewById(ResIds.root_layout).setPadding(0, statusBarHeight, 0, 0);
    }

    @Override
    public void send_firebase(String eventName) {
        // Lets CutoutFragment send analytics events through this activity.
        sendFirebase(eventName);
    }

    @Override
    public void showCutout(boolean show) {
        // With no selected sprite, cutout state or mask, nothing changes. Hiding shifts the sprite
        // matrix by the cutout offset before showing the mask; showing displays the mask at full
        // opacity.
        BitmapSpriteView bitmapSpriteView = mSpriteLayout.getSelectBitmapSpriteView();
        if (bitmapSpriteView == null) {
            return;
        }

        //获取精灵上的切图助手
        CutoutImage cutoutImage = getSelectedAiCutHelper();
        if (cutoutImage == null) {
            return;
        }
        Bitmap bitmap;

        //获取对应的蒙版
        bitmap = cutoutImage.getMaskBitmap();
        if (bitmap == null) {
            return;
        }
        Matrix matrix = bitmapSpriteView.getBitmapSprite().getMatrix();
        if (!show) {
            //恢复到非触摸切图显示
            matrix.preTranslate(cutoutImage.getOffsetX(), cutoutImage.getOffsetY());
            bitmapSpriteView.setBitmap(bitmap);
        } else {
            //显示触摸切图显示
            bitmapSpriteView.setBitmap(bitmap);
            bitmapSpriteView.getBitmapSprite().setAlpha(1F);
            bitmapSpriteView.invalidate();
        }
        //单击后重置坐标数据
        cutoutImage.resetTouch();

    }

    @Override
    public void showLoading(boolean enable) {
        mLoadingView.setVisibility(enable ? View.VISIBLE : View.GONE);
    }


    @Override
    public void showOrigin() {
        BitmapSpriteView bitmapSpriteView = mSpriteLayout.getSelectBitmapSpriteView();
        if (bitmapSpriteView == null) {
            return;
        }
        CutoutImage cutoutImage = getSelectedAiCutHelper();
        if (cutoutImage == null) {
            return;
        }
        // The matrix is shifted by minus (offset + touch point), the reverse of the offset that
        // showCutout and showOutline apply, so the original lines up with the sprite's earlier
        // position.
        Bitmap bitmap = cutoutImage.getOriginalBitmap();
        bitmapSpriteView.setBitmap(bitmap);
        Matrix matrix = bitmapSpriteView.getBitmapSprite().getMatrix();
        float dx = cutoutImage.getOffsetX() + cutoutImage.getTouchX();
        float dy = cutoutImage.getOffsetY() + cutoutImage.getTouchY();
        matrix.preTranslate(-dx, -dy);
        bitmapSpriteView.setBitmap(cutoutImage.getOriginalBitmap());

    }

    @Override
    public void showOutline(Bitmap bitmap, float dx, float dy) {
        BitmapSpriteView bitmapSpriteView = mSpriteLayout.getSelectBitmapSpriteView();
        if (bitmapSpriteView == null) {
            return;
        }
        CutoutImage cutoutImage = getSelectedAiCutHelper();
        if (cutoutImage == null) {
            return;
        }
        Matrix matrix = bitmapSpriteView.getBitmapSprite().getMatrix();
        // preTranslate moves the bitmap in its own coordinates before the sprite's scale and
        // rotation, so dx and dy are in bitmap pixels.
        matrix.preTranslate(dx, dy);
        bitmapSpriteView.setBitmap(bitmap);
    }

    public void showremovewatermarklayout() {
        // The card is built only once and reused while it exists; each of its three click paths
        // removes it after 500 ms and nulls the field, so the next call builds a new one.
        if (unLockProAdCard == null) {
            //添加解锁水印按钮
            AppConfig.getStorageHelper().writeLog("[Edit] show remove AD card");
            unLockProAdCard = new UnlockProAdCard(this);
            unLockProAdCard.getAd_unlock_btn().setOnClickListener(v -> {

                if (!AppConfig.throttleClick(500L)) {
                    return;
                }
                // The rewarded ad runs in its own activity; its result reaches mADResult, which
                // removes the watermark and saves.
                Intent intent = new Intent(this, RewardedActivity.class);
                intent.putExtra("unit", AdUnitRegistry.AdPlacement.Other);
                mADResult.launch(intent);
                AppConfig.getStorageHelper().writeLog("[Edit] click remove AD card ad");
                ViewUtils.hideAnimated(unLockProAdCard, handler);
                //延迟500毫秒，在移处水印按钮
                handler.postDelayed(() -> {
                    rootLayout.removeView(unLockProAdCard);
                    unLockProAdCard = null;
                }, 500);
            });
            unLockProAdCard.getUnlock_join_pro_btn().setOnClickListener(v -> {
                // Opening the pro screen does not remove the watermark here; onResume does that
                // later if the user became pro.
                AppConfig.openProActivity(this);
                AppConfig.getStorageHelper().writeLog("[Edit] click remove AD card pro");
                handler.postDelayed(() -> {
                    if (unLockProAdCard != null) {
                        unLockProAdCard.setVisibility(View.GONE);
                    }
                    rootLayout.removeView(unLockProAdCard);
                    unLockProAdCard = null;
                }, 500);

            });
            // Tapping the card outside its buttons dismisses it without unlocking.
            unLockProAdCard.setOnClickListener(v -> {

                if (!AppConfig.throttleClick(500L)) {
                    return;
                }
                ViewUtils.hideAnimated(unLockProAdCard, handler);
                handler.postDelayed(() -> {
                    rootLayout.removeView(unLockProAdCard);
                    unLockProAdCard = null;
                }, 500);
            });
            // rootLayout is set in initView, so it is looked up here in case the card is requested
            // before that.
            if (rootLayout == null) {
                rootLayout = findViewById(ResIds.root_layout);
            }
            rootLayout.addView(unLockProAdCard);
        }
        // Runs on every call, so an existing card is animated into view again rather than added
        // twice.
        ViewUtils.showAnimated(unLockProAdCard, handler);
    }
}
