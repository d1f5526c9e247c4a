/*
 * Lets the user cut a region out of an image with one of several tools: a free path (DIY), a
 * painted brush mask, a preset shape, or an outline step run on an AI-produced mask. onCreate
 * reads intent flags and the image source, and may first decode the image with Glide and run
 * AiCutManager on it. create() then wires the views through initView and loads the bitmap into
 * both the cutout and shape layouts. On save, a worker thread builds the cut bitmap for the
 * current tool, then hands it back through static fields or writes PNG files, and messages
 * mHandler to set the activity result and finish. The static fields are the hand-off with callers
 * and the view classes, so onCreate resets them and the static clear helpers empty them.
 */
package midatix.github.com.diy_sticker;

import app.common.AppConfig;
import app.common.PrefsUtils;
import app.common.StatusBarUtil;
import app.common.ViewUtil;
import app.outline.AiCutHelper;
import app.remoteconfig.FileUtil;
import app.res.ColorResIds;
import app.res.StringRes;

import imaging.BitmapLoader;
import imaging.BitmapSaver;

import logging.Logger;

import dialog.ConfirmDialog;

import aicut.AiCutCallback;

import referrer.constants.IntentKeys;

import resource.ResourceItem;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import midatix.github.com.base_libs.activity.base.BaseActivity;
import midatix.github.com.base_libs.view.editGuideView.EditGuideView;
import midatix.github.com.diy_sticker.brush.ParentPaint;
import midatix.github.com.diy_sticker.outline.CutoutOutlineFragment;
import midatix.github.com.diy_sticker.view.CutoutBgView;
import midatix.github.com.diy_sticker.view.CutoutShapeLayout;
import midatix.github.com.diy_sticker.view.CutoutView;
import midatix.github.com.diy_sticker.view.NewCutoutLayout;
import midatix.github.com.diy_sticker.view.NewShapeLayout;
import midatix.github.com.diy_sticker.view.ShapeView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements CutoutDelegate so the outline fragment created in showOutlineFragment can report load
 * completion, a result bitmap, an error or a close back to this activity.
 */
public class NewCutoutActivity extends BaseActivity implements CutoutOutlineFragment.CutoutDelegate {
    /**
     * Tag used to find the brush fragment again for hiding and showing it.
     */
    private static final String TAG_FRAGMENT_BRUSH = "tag_fragment_brush";
    /**
     * Tag for the outline fragment; clickOutline uses it to refuse to open a second one, and
     * removeOutlineFragment uses it to find the one to drop.
     */
    private static final String TAG_FRAGMENT_OUTLINE = "tag_fragment_outline";
    /**
     * Codes for mHandler: handleMessage only singles out COMPLETE_AI_CUT, and every other code
     * goes to setDiyResult.
     */
    private static final int COMPLETE = 1;
    private static final int ERROR = 0;
    private static final int COMPLETE_ORIGIN = 12345;
    private static final int COMPLETE_AI_CUT = 4752;

    /**
     * Result code that setDiyResult uses for a plain DIY cut outside the new-sticker flow, sent
     * together with the saved file path.
     */
    public static final int REQUESETIMG = 4132;
    public static final int REQUEST_CODE_DIY_CUTOUT = 1284;

    /**
     * Static so the view classes can read it; reset in onCreate and set in initAiCut, it sends
     * undo/redo, initBrush and the save paths down their AI-mask branches.
     */
    public static boolean AICut = false;
    /**
     * Source bitmap given to the AI cutout; in the collage flow create also copies it into
     * AppConfig.bitmapR1.
     */
    public static Bitmap sAICutBgBitmap;
    /**
     * Mask returned by AiCutManager.cutout; initAiCut requires both this and the source bitmap
     * before it shows the editor.
     */
    public static Bitmap sAICutFgBitmap;
    /**
     * Output read by the caller after RESULT_OK; the save and outline paths fill it, and
     * removeOutlineFragment, onError and onClose null it.
     */
    public static Bitmap sAICutResultBitmap;
    /**
     * Size of the source area without the padding that CutoutBgView adds; it is set for collage
     * results so the caller can place the crop.
     */
    public static int sOriginWidth;
    public static int sOriginHeight;
    /**
     * Offset of the cropped result inside the source area, taken from a trim rectangle, a shape
     * offset or the crop bounds minus the padding.
     */
    public static int sOffsetX;
    public static int sOffsetY;

    /**
     * Mode passed by the caller as the "type" string extra and matched by name in create; any
     * unknown or missing name means DIY.
     */
    public enum DIY {
        DIY_COLLAGE, ONEPIC, DIY, MAGIC,
    }

    /**
     * Active editing tool; the save thread and clickOutline branch on it, and it starts as DIY.
     */
    private enum TYPE {
        DIY, BRUSH, SHAPE, OUTLINE
    }

    /**
     * Bitmap last put into the layouts; the AI paths scale masks to its size and combine them with
     * it, so it must be set before saving.
     */
    public static Bitmap oldBit;

    private LottieAnimationView eraser;
    private SeekBar seekBar;
    private ImageView round;
    private LinearLayout temptype_ll;
    public LinearLayout rl_show;
    private View load;
    private ImageView hidden_brush;
    private ImageView hidden_diy;
    /**
     * True until clickShape has given the shape layout its image once; later visits keep the shape
     * state.
     */
    private boolean clickShape = true;
    /**
     * Full-size PNG path from the latest save; setDiyResult returns it under the "data" extra.
     */
    private String directory;
    private Uri imageUri;
    private DIY type;
    private boolean mIsOnlyShape = false;
    private boolean mIsCollageDiy;
    private boolean mIsAiCut;
    private boolean mIsAiCutWithOutline;
    private boolean mIsNewSticker;
    private List<String> list = new ArrayList<String>();
    private Map<String, ResourceItem> resMap = new HashMap<>();

    private FrameLayout cutoutContent;
    private View button_diy_fl;
    private NewCutoutLayout cutoutLayout;
    private NewShapeLayout shapeLayout;
    private CutoutShapeLayout shapeLayoutRC;

    public EditGuideView cut_guide_view;
    private View menu_brush;
    private View brushback, brushgo, rl_back;
    private View head;
    private LottieAnimationView btn_cutclear;
    private View mButtonDiy;
    private View mButtonBrush;
    private View mButtonShape;
    private ImageView mytoastImg;
    private TextView mytoastText;
    private View mytoastView;
    private View mImageViewDiy;
    private View mImageViewBrush;
    private View mImageViewShape;
    private View mOutlineImageView;
    private TYPE mCurrentType = TYPE.DIY;
    private Bitmap maskBitmap;
    private View mLoadingView;
    /**
     * Set while clickOutline builds the outline input and cleared in onLoadDone; it blocks repeat
     * outline taps and the back key meanwhile.
     */
    private boolean mIsReadingOutline = false;
    private View mShapeLayout;
    private View mOutlineLayout;
    private View mOutlineButton;
    private View mBottomBrushView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ds_activity_cutout);
        // These statics outlive an activity instance, so values left by an earlier cut are cleared
        // before anything reads them.
        AICut = false;
        CutoutView.pathBounds = null;
        CutoutView.zoomScale = 1;
        this.getWindow().setNavigationBarColor(getColor(ColorResIds.navBarColor));

        // Flags chosen by the caller: collage input, AI cut, AI cut followed by the outline step,
        // and shape-only editing.
        mIsCollageDiy = getIntent().getBooleanExtra("CollageDiy", false);
        mIsAiCut = getIntent().getBooleanExtra("AICut", false);
        mIsAiCutWithOutline = getIntent().getBooleanExtra("AiCutWithOutline", false);
        mIsOnlyShape = getIntent().getBooleanExtra("onlyShape", false);

        String type = getIntent().getStringExtra("type");
        cut_guide_view = findViewById(R.id.cut_guide_view);

        Intent intent = getIntent();
        String action = intent.getAction();
        String imgType = intent.getType();

        if (Intent.ACTION_SEND.equals(action) && imgType != null) {
            if (imgType.startsWith("image/")) {
                imageUri = intent.getParcelableExtra(IntentKeys.SHARED_IMAGE_KEY);
                if (imageUri == null) {
                    Toast.makeText(this, StringRes.noImageTip, Toast.LENGTH_LONG)
                            .show();
                    finish();
                }
            }
        } else {
            // Otherwise the caller passes the URI as a string; without it, imageUri stays null and
            // create reports a load failure for the non-AI modes.
            String s = intent.getStringExtra("uri");
            if (s != null) {
                imageUri = Uri.parse(s);
            }
        }

        mLoadingView = findViewById(R.id.laoding);
        mBottomBrushView = findViewById(R.id.layout_bottom_brush);
        mIsNewSticker = getIntent().getBooleanExtra("NewSticker", false);

        // In the new-sticker flow with AI cut enabled, the image is decoded and segmented first,
        // and create only runs once the mask has arrived.
        if (mIsNewSticker && AiCutHelper.enabled) {
            if (null == imageUri) {
                Toast.makeText(this, StringRes.loadFailed, Toast.LENGTH_SHORT).show();
                finish();
                return;
            }

            loadStickerBitmap(imageUri);
        } else {
            // create decides between DIY_COLLAGE, MAGIC and DIY (any other type, null included)
            // using this string.
            create(type);
        }
    }

    /**
     * Decodes the picked image at most 1024 by 1024 in ARGB_8888, skipping the memory and disk
     * caches so every open decodes afresh; dontTransform applies no crop or fit.
     */
    private void loadStickerBitmap(Uri uri) {
        mLoadingView.setVisibility(View.VISIBLE);
        Glide.with(this)
                .asBitmap()
                .load(uri)
                .priority(Priority.HIGH)
                .format(DecodeFormat.PREFER_ARGB_8888)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .dontTransform()
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // Both failure paths show a load error and close; this one posts to the UI
                        // thread before touching the toast and finishing.
                        runOnUiThread(() -> {
                            Toast.makeText(NewCutoutActivity.this, StringRes.loadFailed, Toast.LENGTH_SHORT).show();
                            finish();
                        });
                        // Returning false leaves Glide's own failure handling to run after this
                        // listener.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        if (null == resource) {
                            Toast.makeText(NewCutoutActivity.this, StringRes.loadFailed, Toast.LENGTH_SHORT).show();
                            finish();
                            return true;
                        }

                        aicutSticker(resource);

                        // Returning true tells Glide the resource is handled here, so no target
                        // receives it.
                        return true;
                    }
                })
                .submit(1024, 1024);
    }

    /**
     * Runs the AI segmentation on the decoded bitmap and, on success, keeps the source and mask in
     * the statics. It also forces both AI flags so create takes the initAiCutWithOutline route,
     * which with a mask already present goes straight to initAiCut.
     */
    private void aicutSticker(Bitmap bitmap) {
        AiCutHelper.AiCutManager.cutout(bitmap, new AiCutCallback() {
            @Override
            public void onError(String e) {
                runOnUiThread(() -> {
                    Toast.makeText(NewCutoutActivity.this, StringRes.loadFailed, Toast.LENGTH_SHORT).show();
                    finish();
                });
            }

            @Override
            public void onSuccess(Bitmap maskBitmap) {
                sAICutBgBitmap = bitmap;
                sAICutFgBitmap = maskBitmap;
                mIsAiCut = true;
                mIsAiCutWithOutline = true;
                // The editor is built on the UI thread because create touches views.
                runOnUiThread(() -> create(null));
            }
        });
    }

    /**
     * Bound to the main looper so the save threads can post their completion here; setResult,
     * finish and view work then run on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == COMPLETE_AI_CUT) {
                try {
                    if (mCurrentType == TYPE.SHAPE) {
                        Logger.log("当前的pos " + NewShapeLayout.selectedIndex);
                        // For shape indices 0 and 2 the result is copied into a bitmap one pixel
                        // wider and taller and drawn at the origin, which adds a transparent
                        // column on the right and a row at the bottom; for example 300x200 becomes
                        // 301x201.
                        if (NewShapeLayout.selectedIndex == 0 || NewShapeLayout.selectedIndex == 2) {
                            Bitmap newb = Bitmap.createBitmap(sAICutResultBitmap.getWidth() + 1, sAICutResultBitmap.getHeight() + 1, Bitmap.Config.ARGB_8888);
                            Canvas cv = new Canvas(newb);
                            cv.drawBitmap(sAICutResultBitmap, 0, 0, null);//在 0，0坐标开始画入src
                            sAICutResultBitmap = newb;
                        }
                    }
                    // The AI result travels through sAICutResultBitmap, so the intent carries no
                    // extras.
                    setResult(RESULT_OK, new Intent());
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    finish();
                }
            } else {
                setDiyResult();
            }
        }
    };

    /**
     * Builds the editor for the mode chosen in onCreate; initView must run first because every
     * branch below uses the views it finds.
     */
    private void create(String type) {
        head = findViewById(R.id.square_top_bar);
        // The guide overlay shows only for AI cuts that are not shape-only, and only while the
        // preference flag is still true; dismissing it stores false so it does not show again.
        if (mIsAiCut && !mIsOnlyShape && PrefsUtils.get(this, "makeup_sticker_guide_new", "makeup_guide_new", true)) {
            cut_guide_view.setVisibility(View.VISIBLE);
            cut_guide_view.setEditGuideViewClick(() -> {
                cut_guide_view.setVisibility(View.GONE);
                PrefsUtils.put(NewCutoutActivity.this, "makeup_sticker_guide_new", "makeup_guide_new", false);
            });
        }

        initView();

        // A collage cut always edits sAICutBgBitmap through AppConfig.bitmapR1, whatever type
        // string was passed.
        if (mIsCollageDiy) {
            AppConfig.bitmapR1 = sAICutBgBitmap;
            type = DIY.DIY_COLLAGE.name();
        }

        // The AI paths set up their own image and mask and ignore both the type string and
        // imageUri.
        if (mIsAiCut) {
            if (mIsAiCutWithOutline) {
                initAiCutWithOutline();
            } else {
                initAiCut();
            }
            return;
        }

        if (DIY.DIY_COLLAGE.name().equals(type)) {
            this.type = DIY.DIY_COLLAGE;

            if (cutoutLayout != null) {
                Bitmap mBitmap = AppConfig.bitmapR1;
                if (mBitmap == null) {
                    Toast.makeText(this, StringRes.loadFailed, Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }

                oldBit = mBitmap;
                // Waits for the first pre-draw so the layout has its measured width and height
                // before setImage; the listener removes itself so it runs only once.
                cutoutLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        cutoutLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                        cutoutLayout.setImage(NewCutoutActivity.oldBit, cutoutLayout.getWidth(), cutoutLayout.getHeight());
                        return true;
                    }
                });
            }
        } else {
            if (imageUri != null) {
                if (DIY.MAGIC.name().equals(type)) {
                    this.type = DIY.MAGIC;
                } else {
                    this.type = DIY.DIY;
                }

                // Loads the image asynchronously and passes 3000 to BitmapLoader; the callback
                // then feeds the same bitmap to both layouts.
                BitmapLoader.load(NewCutoutActivity.this, imageUri, 3000, bitmap -> {
                    dismissProcessDialog();
                    mLoadingView.setVisibility(View.GONE);

                    if (bitmap == null) {
                        Toast.makeText(NewCutoutActivity.this, StringRes.loadFailed, Toast.LENGTH_SHORT).show();
                        finish();
                        return;
                    }
                    if (cutoutLayout != null) {
                        oldBit = bitmap;
                        // Posted so the layout has been measured by the time its size is read.
                        cutoutLayout.post(() -> cutoutLayout.setImage(oldBit, cutoutLayout.getWidth(), cutoutLayout.getHeight()));
                    }

                    if (shapeLayout != null) {
                        oldBit = bitmap;
                        shapeLayout.post(() -> shapeLayout.setImage(oldBit, shapeLayout.getWidth(), shapeLayout.getHeight()));
                    }
                });
            } else {
                Toast.makeText(this, StringRes.loadFailed, Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    /**
     * Opens NewCutBrushFragment with a bounding box {minX, minY, maxX, maxY} that tells it where
     * the editable area lies. With a base bitmap and oldBit loaded the box is the whole layout;
     * with a base bitmap but no oldBit it is the fixed box (0, 20, 0, 20); otherwise it is
     * measured from the DIY path.
     */
    private void addNewBrushFragment(boolean flag) {
        boolean hasBaseBitmap = cutoutLayout.hasBaseBitmap();
        float minX = 0;
        float minY;
        float maxX;
        float maxY;
        if (hasBaseBitmap) {
            if (oldBit != null) {
                maxX = cutoutLayout.getWidth();
                maxY = cutoutLayout.getHeight();
                minY = 0;
            } else {
                minY = 20;
                maxX = 0;
                maxY = 20;
            }
        } else {
            // 根据裁剪路径计算边界
            PathMeasure pm = new PathMeasure(CutoutView.cutoutPath, true);
            float[] coordinateArr = new float[2];
            pm.getPosTan(0, coordinateArr, null);
            float pathMinX = coordinateArr[0];
            minY = coordinateArr[1];
            maxY = minY;
            maxX = pathMinX;
            for (float distance = 0; distance < pm.getLength(); distance += 1) {
                pm.getPosTan(distance, coordinateArr, null);
                if (coordinateArr[0] < pathMinX) {
                    pathMinX = coordinateArr[0];
                }
                if (coordinateArr[0] > maxX) {
                    maxX = coordinateArr[0];
                }
                if (coordinateArr[1] < minY) {
                    minY = coordinateArr[1];
                }
                if (coordinateArr[1] > maxY) {
                    maxY = coordinateArr[1];
                }
            }
            minX = pathMinX;
        }
        NewCutBrushFragment fragment = NewCutBrushFragment.newInstance(new float[]{minX, minY, maxX, maxY}, flag, hasBaseBitmap,
                new NewCutBrushFragment.ResultAndErrorListener() {
                    @Override
                    public void onCancel() {
                        clickBack();
                    }

                    @Override
                    public void onError() {
                        Toast.makeText(NewCutoutActivity.this, StringRes.processFailed, Toast.LENGTH_LONG).show();
                        finish();
                    }

                    @Override
                    public void onResult(Bitmap bitmap) {
                        // The chosen bitmap is written on a worker thread, as a full-size and
                        // small pair under one file name and again under the adjust-picture name,
                        // and the result is then set on the UI thread.
                        showProcessDialog();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    String path = FileUtil.getDir(AppConfig.diyStickerPath).getPath();
                                    String pathSmall = FileUtil.getDir(AppConfig.diyStickerSmallPath).getPath();
                                    // The current time in milliseconds makes each saved name
                                    // distinct, for example diy_1700000000000.png.
                                    String fileName = "diy_" + System.currentTimeMillis() + ".png";
                                    directory = path + "/" + fileName;
                                    BitmapSaver.saveWithCopy(pathSmall + "/" + fileName, directory, bitmap);
                                    BitmapSaver.saveBitmap(AppConfig.adjustPicFileName, bitmap);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    runOnUiThread(() -> {
                                        dismissProcessDialog();
                                        Toast.makeText(NewCutoutActivity.this, StringRes.processFailed, Toast.LENGTH_LONG).show();
                                        finish();
                                    });
                                }
                                runOnUiThread(() -> {
                                    dismissProcessDialog();
                                    setDiyResult();
                                });
                            }
                        }).start();
                    }
                });
        // commitAllowingStateLoss lets the transaction go through even after the activity state
        // has been saved, at the cost of losing it if that state is restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment, TAG_FRAGMENT_BRUSH).commitAllowingStateLoss();
    }

    /**
     * Does nothing when the brush fragment has not been added.
     */
    private void hiddenBrushFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(TAG_FRAGMENT_BRUSH);
        if (fragment == null) return;
        fragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss();
    }

    private void showBrushFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(TAG_FRAGMENT_BRUSH);
        if (fragment == null) return;
        fragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
    }

    /**
     * Sets up AI-cut editing; it needs both the source and mask statics, and otherwise reports a
     * load failure and closes.
     */
    private void initAiCut() {
        if (sAICutBgBitmap == null || sAICutFgBitmap == null) {
            Toast.makeText(this, StringRes.loadFailed, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        AICut = true;
        // The free-path tool is hidden in AI mode, and the result type is fixed to DIY.
        button_diy_fl.setVisibility(View.GONE);
        type = DIY.DIY;

        Bitmap bgBitmap = sAICutBgBitmap;
        Bitmap maskBitmap = sAICutFgBitmap;

        if (cutoutLayout != null) {
            mLoadingView.setVisibility(View.VISIBLE);
            oldBit = bgBitmap;
            // After the layout is measured, the source image and AI mask are applied, and the tool
            // state is set one second later while the loading view stays up.
            cutoutLayout.post(() -> {
                cutoutLayout.setImage(oldBit, cutoutLayout.getWidth(), cutoutLayout.getHeight());
                cutoutLayout.setNewMaskBitmap(maskBitmap);
                mHandler.postDelayed(() -> {
                    if (!mIsOnlyShape) {
                        // Unless shape-only, the brush tool is opened and clickRub toggles the
                        // erase flag once, so the user starts in the mode that toggle produces.
                        clickBrush();
                    }
                    cutoutLayout.showHidden(hidden_diy);
                    hidden_diy.setVisibility(View.VISIBLE);

                    if (!mIsOnlyShape) {
                        clickRub();
                    }

                    // With the outline step, the hidden overlay is toggled again; in shape-only
                    // mode the shape tool opens instead and the bottom brush bar is hidden.
                    if (mIsAiCutWithOutline) {
                        cutoutLayout.toggleHidden(hidden_diy);

                        if (mIsOnlyShape) {
                            clickShape();
                            mBottomBrushView.setVisibility(View.GONE);
                        }
                    }

                    mLoadingView.setVisibility(View.GONE);
                }, 1000);
            });
        }

        if (shapeLayout != null) {
            oldBit = bgBitmap;
            shapeLayout.post(() -> shapeLayout.setImage(oldBit, shapeLayout.getWidth(), shapeLayout.getHeight()));
        }
    }

    /**
     * Prepares the AI flow with the outline step: the shape panel shows only in shape-only mode,
     * and the outline panel starts hidden while its button opens the outline step. When no mask
     * exists yet it runs the AI cut on the source first and continues in initAiCut on the UI
     * thread; with a mask present it goes on at once.
     */
    private void initAiCutWithOutline() {
        mLoadingView.setVisibility(View.VISIBLE);

        if (mIsOnlyShape) {
            mShapeLayout.setVisibility(View.VISIBLE);
        } else {
            mShapeLayout.setVisibility(View.GONE);
        }

        mOutlineLayout.setVisibility(View.GONE);
        mOutlineButton.setOnClickListener(v -> clickOutline());

        if (null == sAICutBgBitmap) {
            Toast.makeText(this, StringRes.loadFailed, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        if (null == sAICutFgBitmap) {
            AiCutHelper.AiCutManager.cutout(sAICutBgBitmap, new AiCutCallback() {
                @Override
                public void onError(String e) {
                    runOnUiThread(() -> {
                        Toast.makeText(NewCutoutActivity.this, StringRes.loadFailed, Toast.LENGTH_SHORT).show();
                        finish();
                    });
                }

                @Override
                public void onSuccess(Bitmap maskBitmap) {
                    sAICutFgBitmap = maskBitmap;
                    runOnUiThread(() -> initAiCut());
                }
            });
        } else {
            initAiCut();
        }
    }

    /**
     * Builds sAICutResultBitmap on a worker thread for the outline fragment; only the BRUSH and
     * SHAPE tools produce an input here. Re-entry is blocked by mIsReadingOutline and by an
     * outline fragment already being present.
     */
    private void clickOutline() {
        if (mIsReadingOutline) return;
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(TAG_FRAGMENT_OUTLINE);
        if (fragment != null) return;

        mIsReadingOutline = true;
        mLoadingView.setVisibility(View.VISIBLE);

        new Thread(() -> {
            if (mCurrentType == TYPE.BRUSH) {
                // A mask is rebuilt only when the user drew something: there is no base bitmap or
                // there are path bounds, and the history is not at its single initial step.
                boolean needMask = !cutoutLayout.hasBaseBitmap() || CutoutView.pathBounds != null;
                if (needMask && cutoutLayout.cutoutView.stepCount != 1) {
                    try {
                        cutoutLayout.cutoutView.computePathBounds();
                        Bitmap maskBitmap = cutoutLayout.getMaskResultBitmap();

                        AppConfig.bitmapT0 = cutoutLayout.cutoutView.applyMask(maskBitmap);
                        // The masked bitmap has CutoutBgView's padding cut off on every side, is
                        // scaled back to oldBit's size and is combined with a mutable copy of
                        // oldBit. For example 1120x820 with 60 px padding becomes 1000x700 at
                        // (60,60) and is then scaled to a 2000x1400 source.
                        AppConfig.bitmapT0 = Bitmap.createBitmap(AppConfig.bitmapT0,
                                (int) CutoutBgView.paddingX,
                                (int) CutoutBgView.paddingY,
                                (int) (AppConfig.bitmapT0.getWidth() - CutoutBgView.paddingX * 2),
                                (int) (AppConfig.bitmapT0.getHeight() - CutoutBgView.paddingY * 2));
                        AppConfig.bitmapT0 = Bitmap.createScaledBitmap(AppConfig.bitmapT0, oldBit.getWidth(), oldBit.getHeight(), true);
                        Bitmap bmp = oldBit.copy(Bitmap.Config.ARGB_8888, true);
                        sAICutResultBitmap = cutoutLayout.cutoutView.combineBitmaps(bmp, AppConfig.bitmapT0);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // On failure, or with an untouched mask, the raw AI mask is used as the
                        // outline input.
                        sAICutResultBitmap = sAICutFgBitmap;
                    }
                } else {
                    sAICutResultBitmap = sAICutFgBitmap;
                }
                runOnUiThread(this::showOutlineFragment);
            } else if (mCurrentType == TYPE.SHAPE) {
                try {
                    // The shape cutout goes through the same crop, scale and combine steps; if
                    // that fails, the whole source bitmap is used instead.
                    AppConfig.bitmapT0 = shapeLayout.getCutoutBitmap(null, null);
                    AppConfig.bitmapT0 = Bitmap.createBitmap(AppConfig.bitmapT0,
                            (int) CutoutBgView.paddingX,
                            (int) CutoutBgView.paddingY,
                            (int) (AppConfig.bitmapT0.getWidth() - CutoutBgView.paddingX * 2),
                            (int) (AppConfig.bitmapT0.getHeight() - CutoutBgView.paddingY * 2));
                    AppConfig.bitmapT0 = Bitmap.createScaledBitmap(AppConfig.bitmapT0, oldBit.getWidth(), oldBit.getHeight(), true);
                    Bitmap bmp = oldBit.copy(Bitmap.Config.ARGB_8888, true);
                    sAICutResultBitmap = cutoutLayout.cutoutView.combineBitmaps(bmp, AppConfig.bitmapT0);
                } catch (Exception e) {
                    sAICutResultBitmap = sAICutBgBitmap;
                }
                runOnUiThread(this::showOutlineFragment);
            }
        }).start();
    }

    /**
     * Finds every view and wires the listeners; create calls it before any mode-specific setup.
     */
    private void initView() {
        mShapeLayout = findViewById(R.id.layout_shape);
        mOutlineLayout = findViewById(R.id.layout_outline);
        mOutlineButton = findViewById(R.id.button_outline);
        mOutlineImageView = findViewById(R.id.image_view_outline);
        mytoastView = findViewById(R.id.mytoast);
        mytoastImg = (ImageView) findViewById(R.id.mytoast_img);
        mytoastText = (TextView) findViewById(R.id.mytoast_text);
        mytoastText.setTypeface(AppConfig.typeface);
        button_diy_fl = findViewById(R.id.button_diy_fl);
        load = findViewById(R.id.load);
        rl_back = findViewById(R.id.rl_back);
        hidden_brush = (ImageView) findViewById(R.id.hidden_brush);
        hidden_diy = (ImageView) findViewById(R.id.hidden_diy);
        hidden_brush.setOnClickListener(v -> {
            cutoutLayout.toggleHidden(hidden_brush);
        });
        hidden_diy.setOnClickListener(v -> {
            cutoutLayout.toggleHidden(hidden_diy);
        });
        hidden_diy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cutoutLayout.toggleHidden(hidden_diy);
            }
        });
        round = (ImageView) findViewById(R.id.show_size_real_time);
        rl_show = (LinearLayout) findViewById(R.id.rl_show);
        seekBar = (SeekBar) findViewById(R.id.alpharlpicbar);
        // Brush size runs from 0 to 200 and starts at 100; while the user drags, a preview circle
        // and the number are shown, and both fade 150 ms after release.
        seekBar.setMax(200);
        seekBar.setProgress(100);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                cutoutLayout.cutoutView.setPaintSize(progress);
                rl_show.setVisibility(View.VISIBLE);
                TextView tv = (TextView) findViewById(R.id.show_size_real_size_tv);
                tv.setText(progress + "");
                changeBrushSize(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seekBar.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ViewUtil.fadeOut(rl_show);
                        rl_show.setVisibility(View.GONE);
                    }
                }, 150);
            }
        });
        menu_brush = findViewById(R.id.menu_brush);
        menu_brush.setVisibility(View.GONE);
        /*撤销回退*/
        brushgo = findViewById(R.id.btn_go);
        brushback = findViewById(R.id.btn_back);
        brushback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Undo and redo are throttled to one per 100 ms.
                if (!AppConfig.throttleClick(100)) {
                    return;
                }
                // In AI mode the red brush overlay is fetched only the first time and kept in the
                // cutout view, and the select mode is synced before the history step.
                if (AICut) {
                    if (cutoutLayout.cutoutView.getAIRedBitmap() == null) {
                        Bitmap bitmap = cutoutLayout.getRedBushTopBitmap();
                        cutoutLayout.cutoutView.setAIRedBitmap(bitmap);
                    }
                    cutoutLayout.cutoutView.setSelectMode(cutoutLayout.selectMode);
                }

                cutoutLayout.cutoutView.undo();
                // Refreshes the enabled look of undo and redo after the history changed.
                repealMethod();
            }
        });
        brushgo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppConfig.throttleClick(100)) {
                    return;
                }
                if (AICut) {
                    if (cutoutLayout.cutoutView.getAIRedBitmap() == null) {
                        Bitmap bitmap = cutoutLayout.getRedBushTopBitmap();
                        cutoutLayout.cutoutView.setAIRedBitmap(bitmap);
                    }
                    cutoutLayout.cutoutView.setSelectMode(cutoutLayout.selectMode);
                }

                cutoutLayout.cutoutView.redo();
                repealMethod();
            }
        });

        mImageViewDiy = findViewById(R.id.image_view_diy);
        mImageViewBrush = findViewById(R.id.image_view_brush);
        mImageViewShape = findViewById(R.id.image_view_shape);
        cutoutContent = (FrameLayout) findViewById(R.id.cutout_content);
        temptype_ll = (LinearLayout) findViewById(R.id.temptype_ll);
        cutoutLayout = (NewCutoutLayout) findViewById(R.id.layout_cutout_new);
        shapeLayout = (NewShapeLayout) findViewById(R.id.layout_cutout_shape);
        View btn_back = (FrameLayout) findViewById(R.id.btn_cutoutback);
        View btn_save = (FrameLayout) findViewById(R.id.btn_cutout);
        btn_cutclear = (LottieAnimationView) findViewById(R.id.lottie_reset);
        btn_cutclear.setVisibility(View.GONE);
        // AI cuts start the cutout layout in select mode.
        if (mIsAiCut) {
            cutoutLayout.selectMode = true;
        }
        // The reset button appears once the user starts drawing a path.
        cutoutLayout.setDrawStartPointListener(b -> {
            btn_cutclear.setVisibility(View.VISIBLE);
        });
        // The cutout view calls back here after each history change so the undo and redo buttons
        // stay current.
        cutoutLayout.cutoutView.setRepeal(() -> repealMethod());

        // The shape picker is created only once and placed in temptype_ll; tapping an item selects
        // that shape in the shape layout.
        if (shapeLayoutRC == null) {
            shapeLayoutRC = new CutoutShapeLayout(getApplicationContext());
            FrameLayout.LayoutParams shapeParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            temptype_ll.addView(shapeLayoutRC, shapeParams);
            shapeLayoutRC.setOnItemClickListener((view, position) -> {
                shapeLayout.selectPosition(position, true);
            });
        }

        btn_back.setOnClickListener(v -> {
            clickBack();
        });
        // Save: shows the loading overlay and builds the result on a worker thread according to
        // mCurrentType. Each branch ends with a message to mHandler, directly or through
        // setDiyCollageBitmapResult, which then sets the result and finishes.
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppConfig.throttleClick500()) {
                    return;
                }
                load.setVisibility(View.VISIBLE);
                new Thread(new Runnable() {
                    @Override
                    public void run() {//不能更新ui
                        if (mCurrentType == TYPE.BRUSH) {
                            // Brush tool with nothing drawn, meaning a base bitmap, no path bounds
                            // and only the initial history step: the whole current image is used
                            // without masking.
                            if (cutoutLayout.hasBaseBitmap() && CutoutView.pathBounds == null && cutoutLayout.cutoutView.stepCount == 1) {
                                // In the outline flow the AI mask is trimmed to its content, and
                                // the trim rectangle's top-left becomes the offset.
                                if (mIsAiCutWithOutline) {
                                    Rect clipRect = new Rect();
                                    sAICutResultBitmap = AiCutHelper.trimBitmap(sAICutFgBitmap, clipRect);
                                    sOffsetX = clipRect.left;
                                    sOffsetY = clipRect.top;
                                    mHandler.sendEmptyMessage(COMPLETE_AI_CUT);
                                    return;
                                }
                                AppConfig.bitmapT0 = cutoutLayout.displayBitmap;
                                // A collage result covers the whole image, so its offset is zero
                                // and its origin size is the bitmap's own size.
                                if (type == DIY.DIY_COLLAGE) {
                                    sOffsetX = 0;
                                    sOffsetY = 0;
                                    sOriginWidth = AppConfig.bitmapT0.getWidth();
                                    sOriginHeight = AppConfig.bitmapT0.getHeight();
                                    setDiyCollageBitmapResult();
                                    return;
                                }

                                // New stickers hand the bitmap over through the static instead of
                                // writing files.
                                if (mIsNewSticker) {
                                    sAICutResultBitmap = AppConfig.bitmapT0;
                                    mHandler.sendEmptyMessage(COMPLETE);
                                    return;
                                }

                                // Otherwise a full-size and a small copy are saved under one
                                // time-based file name, and the full path goes into directory for
                                // setDiyResult.
                                String path = FileUtil.getDir(AppConfig.diyStickerPath).getPath();
                                String pathSmall = FileUtil.getDir(AppConfig.diyStickerSmallPath).getPath();
                                String fileName = "diy_" + System.currentTimeMillis() + ".png";
                                directory = path + "/" + fileName;
                                String directory1 = pathSmall + "/" + fileName;

                                BitmapSaver.saveWithCopy(directory1, directory, AppConfig.bitmapT0);
                                mHandler.sendEmptyMessage(COMPLETE);
                                return;
                            }

                            // The path bounds must be computed before the mask is read; the pixel
                            // scan below reads and widens them.
                            cutoutLayout.cutoutView.computePathBounds();
                            Bitmap maskBitmap = cutoutLayout.getMaskResultBitmap();
                            AppConfig.bitmapT0 = cutoutLayout.cutoutView.applyMask(maskBitmap);
                            // AI path: crop away the padding, scale to the source size and combine
                            // with oldBit to get the final cut, trimming to content in the outline
                            // flow.
                            if (AICut) {
                                AppConfig.bitmapT0 = Bitmap.createBitmap(AppConfig.bitmapT0,
                                        (int) CutoutBgView.paddingX,
                                        (int) CutoutBgView.paddingY,
                                        (int) (AppConfig.bitmapT0.getWidth() - CutoutBgView.paddingX * 2),
                                        (int) (AppConfig.bitmapT0.getHeight() - CutoutBgView.paddingY * 2));
                                Logger.log("这里是 " + AppConfig.bitmapT0.getWidth() + "," + AppConfig.bitmapT0.getHeight());
                                AppConfig.bitmapT0 = Bitmap.createScaledBitmap(AppConfig.bitmapT0, oldBit.getWidth(), oldBit.getHeight(), true);
                                Bitmap mOldBitmap = oldBit;
                                Bitmap newBitmap = cutoutLayout.cutoutView.combineBitmaps(mOldBitmap, AppConfig.bitmapT0);
                                if (mIsAiCutWithOutline) {
                                    Rect clipRect = new Rect();
                                    newBitmap = AiCutHelper.trimBitmap(newBitmap, clipRect);
                                    sOffsetX = clipRect.left;
                                    sOffsetY = clipRect.top;
                                }
                                sAICutResultBitmap = newBitmap;
                                mHandler.sendEmptyMessage(COMPLETE_AI_CUT);
                                return;
                            }

                            // A blank bitmap of the same size and config serves as the reference:
                            // sameAs true means the mask left nothing visible, so the whole image
                            // is used instead.
                            Bitmap mBitmap = Bitmap.createBitmap(AppConfig.bitmapT0.getWidth(), AppConfig.bitmapT0.getHeight(), AppConfig.bitmapT0.getConfig());
                            if (AppConfig.bitmapT0.sameAs(mBitmap)) {//判定完全透明
                                AppConfig.bitmapT0 = cutoutLayout.displayBitmap;
                                if (type == DIY.DIY_COLLAGE) {
                                    sOffsetX = 0;
                                    sOffsetY = 0;
                                    sOriginWidth = AppConfig.bitmapT0.getWidth();
                                    sOriginHeight = AppConfig.bitmapT0.getHeight();
                                    setDiyCollageBitmapResult();
                                    return;
                                }

                                if (mIsNewSticker) {
                                    sAICutResultBitmap = AppConfig.bitmapT0;
                                    mHandler.sendEmptyMessage(COMPLETE);
                                    return;
                                }

                                String path = FileUtil.getDir(AppConfig.diyStickerPath).getPath();
                                String pathSmall = FileUtil.getDir(AppConfig.diyStickerSmallPath).getPath();
                                String fileName = "diy_" + System.currentTimeMillis() + ".png";
                                directory = path + "/" + fileName;
                                String directory1 = pathSmall + "/" + fileName;
                                BitmapSaver.saveWithCopy(directory1, directory, AppConfig.bitmapT0);//保存在这里
                                mHandler.sendEmptyMessage(COMPLETE);

                                return;
                            }
                            // Grows the path bounds to include every pixel with alpha above zero;
                            // the scan can widen the bounds but never shrink them.
                            for (int h = 0; h < AppConfig.bitmapT0.getHeight(); h++) {
                                for (int w = 0; w < AppConfig.bitmapT0.getWidth(); w++) {
                                    int pixel = AppConfig.bitmapT0.getPixel(w, h);
                                    float a = Color.alpha(pixel) & 0xFF;
                                    if (a > 0) {
                                        if (w < CutoutView.pathBounds[0]) {
                                            CutoutView.pathBounds[0] = w;
                                        }
                                        if (w > CutoutView.pathBounds[2]) {
                                            CutoutView.pathBounds[2] = w;
                                        }
                                        if (h < CutoutView.pathBounds[1]) {
                                            CutoutView.pathBounds[1] = h;
                                        }
                                        if (h > CutoutView.pathBounds[3]) {
                                            CutoutView.pathBounds[3] = h;
                                        }
                                    }
                                }
                            }
                            // Adds a 100 px margin on each side and then clamps to the background
                            // rectangle; bounds (300,400,500,600) become (200,300,600,700), and
                            // with rect.left 250 the left edge becomes 250.
                            CutoutView.pathBounds[0] -= 100;
                            CutoutView.pathBounds[1] -= 100;
                            CutoutView.pathBounds[2] += 100;
                            CutoutView.pathBounds[3] += 100;
                            RectF rectF = cutoutLayout.bgView.getRectF();
                            if (CutoutView.pathBounds[0] < rectF.left) {
                                CutoutView.pathBounds[0] = rectF.left;
                            }
                            if (CutoutView.pathBounds[1] < rectF.top) {
                                CutoutView.pathBounds[1] = rectF.top;
                            }
                            if (CutoutView.pathBounds[2] > rectF.right) {
                                CutoutView.pathBounds[2] = rectF.right;
                            }
                            if (CutoutView.pathBounds[3] > rectF.bottom) {
                                CutoutView.pathBounds[3] = rectF.bottom;
                            }
                            int ow = 0;
                            int oh = 0;

                            try {
                                // An empty or inverted box ends the thread without producing a
                                // result.
                                if (CutoutView.pathBounds[2] - CutoutView.pathBounds[0] <= 0 || CutoutView.pathBounds[3] - CutoutView.pathBounds[1] <= 0) {
                                    return;
                                }

                                ow = AppConfig.bitmapT0.getWidth();
                                oh = AppConfig.bitmapT0.getHeight();
                                AppConfig.bitmapT0 = Bitmap.createBitmap(AppConfig.bitmapT0, (int) CutoutView.pathBounds[0],
                                        (int) CutoutView.pathBounds[1],
                                        (int) (CutoutView.pathBounds[2] - CutoutView.pathBounds[0]),
                                        (int) (CutoutView.pathBounds[3] - CutoutView.pathBounds[1])
                                );

                                if (type == DIY.DIY_COLLAGE) {
                                    // Collage offsets are measured from the unpadded image: a left
                                    // bound of 250 with paddingX 50 gives sOffsetX 200, and the
                                    // origin width is the full width minus both paddings.
                                    sOffsetX = (int) (CutoutView.pathBounds[0] - CutoutBgView.paddingX);
                                    sOffsetY = (int) (CutoutView.pathBounds[1] - CutoutBgView.paddingY);
                                    sOriginWidth = (int) (ow - CutoutBgView.paddingX * 2);
                                    sOriginHeight = (int) (oh - CutoutBgView.paddingY * 2);
                                    setDiyCollageBitmapResult();
                                    return;
                                }

                                if (mIsNewSticker) {
                                    sAICutResultBitmap = AppConfig.bitmapT0;
                                    mHandler.sendEmptyMessage(COMPLETE);
                                    return;
                                }

                                String path = FileUtil.getDir(AppConfig.diyStickerPath).getPath();
                                String pathSmall = FileUtil.getDir(AppConfig.diyStickerSmallPath).getPath();
                                String fileName = "diy_" + System.currentTimeMillis() + ".png";
                                directory = path + "/" + fileName;
                                String directory1 = pathSmall + "/" + fileName;

                                BitmapSaver.saveWithCopy(directory1, directory, AppConfig.bitmapT0);
                                mHandler.sendEmptyMessage(COMPLETE);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                                // A crop or save failure hides the loading overlay and shows a
                                // processing error, and the editor stays open.
                                runOnUiThread(() -> {
                                    load.setVisibility(View.GONE);
                                    Toast.makeText(NewCutoutActivity.this, StringRes.processFailed, Toast.LENGTH_LONG).show();
                                });
                            }
                        } else if (mCurrentType == TYPE.SHAPE) {
                            // getCutoutBitmap fills these with the cut's offset and the source
                            // size, and they are used for collage and index-0 AI results.
                            Point offset = new Point();
                            Point originSize = new Point();

                            try {
                                AppConfig.bitmapT0 = shapeLayout.getCutoutBitmap(offset, originSize);
                            } catch (Exception e) {
                                e.printStackTrace();
                                finish();
                            }

                            if (AICut) {
                                try {
                                    // For shape index 0 the shape cutout is used as it is with the
                                    // layout's offset; other shapes are cropped, scaled and
                                    // combined with oldBit, then trimmed, and the trim gives the
                                    // offset.
                                    if (NewShapeLayout.selectedIndex == 0) {
                                        sAICutResultBitmap = AppConfig.bitmapT0;
                                        sOffsetX = offset.x;
                                        sOffsetY = offset.y;
                                    } else {
                                        AppConfig.bitmapT0 = Bitmap.createBitmap(AppConfig.bitmapT0,
                                                (int) CutoutBgView.paddingX,
                                                (int) CutoutBgView.paddingY,
                                                (int) (AppConfig.bitmapT0.getWidth() - CutoutBgView.paddingX * 2),
                                                (int) (AppConfig.bitmapT0.getHeight() - CutoutBgView.paddingY * 2));
                                        AppConfig.bitmapT0 = Bitmap.createScaledBitmap(AppConfig.bitmapT0, oldBit.getWidth(), oldBit.getHeight(), true);
                                        Bitmap mOldBitmap = oldBit;
                                        Bitmap newBitmap = cutoutLayout.cutoutView.combineBitmaps(mOldBitmap, AppConfig.bitmapT0);
                                        Rect clipRect = new Rect();
                                        sAICutResultBitmap = AiCutHelper.trimBitmap(newBitmap, clipRect);
                                        sOffsetX = clipRect.left;
                                        sOffsetY = clipRect.top;
                                    }
                                    mHandler.sendEmptyMessage(COMPLETE_AI_CUT);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    finish();
                                }
                                return;
                            }

                            if (type == DIY.DIY_COLLAGE) {
                                sOffsetX = offset.x;
                                sOffsetY = offset.y;
                                sOriginWidth = originSize.x;
                                sOriginHeight = originSize.y;
                                setDiyCollageBitmapResult();
                                return;
                            }

                            if (mIsNewSticker) {
                                sAICutResultBitmap = AppConfig.bitmapT0;
                                mHandler.sendEmptyMessage(COMPLETE);
                                return;
                            }

                            String path = FileUtil.getDir(AppConfig.diyStickerPath).getPath();
                            String pathSmall = FileUtil.getDir(AppConfig.diyStickerSmallPath).getPath();
                            String fileName = "diy_" + System.currentTimeMillis() + ".png";
                            directory = path + "/" + fileName;
                            String directory1 = pathSmall + "/" + fileName;

                            BitmapSaver.saveWithCopy(directory1, directory, AppConfig.bitmapT0);
                            mHandler.sendEmptyMessage(COMPLETE);
                        } else if (mCurrentType == TYPE.DIY) {
                            // With a base bitmap the DIY tool saves the whole displayed image.
                            if (cutoutLayout.hasBaseBitmap()) {
                                AppConfig.bitmapT0 = cutoutLayout.displayBitmap;
                                if (type == DIY.DIY_COLLAGE) {
                                    sOffsetX = 0;
                                    sOffsetY = 0;
                                    sOriginWidth = AppConfig.bitmapT0.getWidth();
                                    sOriginHeight = AppConfig.bitmapT0.getHeight();
                                    setDiyCollageBitmapResult();
                                    return;
                                }
                                if (mIsNewSticker) {
                                    sAICutResultBitmap = AppConfig.bitmapT0;
                                    mHandler.sendEmptyMessage(COMPLETE);
                                } else {
                                    String path = FileUtil.getDir(AppConfig.diyStickerPath).getPath();
                                    String pathSmall = FileUtil.getDir(AppConfig.diyStickerSmallPath).getPath();
                                    String fileName = "diy_" + System.currentTimeMillis() + ".png";
                                    directory = path + "/" + fileName;
                                    String directory1 = pathSmall + "/" + fileName;

                                    BitmapSaver.saveWithCopy(directory1, directory, AppConfig.bitmapT0);
                                    mHandler.sendEmptyMessage(COMPLETE);
                                }
                                return;
                            }

                            // Otherwise the bounding box of the drawn path, clamped to the
                            // background rectangle, decides the crop; a zero or negative width or
                            // height becomes 10 px.
                            AppConfig.bitmapT0 = cutoutLayout.getResultBitmap();
                            int clipWidth = 0;
                            int clipHeight = 0;
                            int ow = 0;
                            int oh = 0;
                            int minX = 0;
                            int minY = 0;

                            if (mCurrentType == TYPE.DIY) {
                                PathMeasure pm = new PathMeasure(CutoutView.cutoutPath, true);
                                // 记录当前路径的坐标点
                                float[] coordinateArr = new float[2];
                                float[] tan = new float[2];
                                pm.getPosTan(0, coordinateArr, tan);
                                float minXF = coordinateArr[0];
                                float maxX = coordinateArr[0];
                                float minYF = coordinateArr[1];
                                float maxY = coordinateArr[1];

                                // Samples the path every 1 px of its length to find its extremes.
                                for (int i = 0; i < pm.getLength(); i++) {
                                    pm.getPosTan(i, coordinateArr, tan);
                                    if (coordinateArr[0] < minXF) {
                                        minXF = coordinateArr[0];
                                    }
                                    if (coordinateArr[0] > maxX) {
                                        maxX = coordinateArr[0];
                                    }
                                    if (coordinateArr[1] < minYF) {
                                        minYF = coordinateArr[1];
                                    }
                                    if (coordinateArr[1] > maxY) {
                                        maxY = coordinateArr[1];
                                    }
                                }

                                RectF rectF = cutoutLayout.bgView.getRectF();
                                if (minXF < rectF.left) {
                                    minXF = rectF.left;
                                }
                                if (minYF < rectF.top) {
                                    minYF = rectF.top;
                                }
                                if (maxX > rectF.right) {
                                    maxX = rectF.right;
                                }
                                if (maxY > rectF.bottom) {
                                    maxY = rectF.bottom;
                                }

                                clipWidth = (int) (maxX - minXF);
                                clipHeight = (int) (maxY - minYF);
                                if (clipWidth <= 0) {
                                    clipWidth = 10;
                                }
                                if (clipHeight <= 0) {
                                    clipHeight = 10;
                                }

                                minX = (int) minXF;
                                minY = (int) minYF;
                                ow = AppConfig.bitmapT0.getWidth();
                                oh = AppConfig.bitmapT0.getHeight();

                                try {
                                    AppConfig.bitmapT0 = Bitmap.createBitmap(AppConfig.bitmapT0, minX, minY, clipWidth, clipHeight);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            if (type == DIY.DIY_COLLAGE) {
                                // The collage offset and origin size subtract CutoutBgView's
                                // padding, in the same way as the brush branch.
                                sOffsetX = (int) (minX - CutoutBgView.paddingX);
                                sOffsetY = (int) (minY - CutoutBgView.paddingY);
                                sOriginWidth = (int) (ow - CutoutBgView.paddingX * 2);
                                sOriginHeight = (int) (oh - CutoutBgView.paddingY * 2);
                                setDiyCollageBitmapResult();
                                return;
                            }

                            if (mIsNewSticker) {
                                sAICutResultBitmap = AppConfig.bitmapT0;
                                mHandler.sendEmptyMessage(COMPLETE);
                                return;
                            }

                            String path = FileUtil.getDir(AppConfig.diyStickerPath).getPath();
                            String pathSmall = FileUtil.getDir(AppConfig.diyStickerSmallPath).getPath();
                            String fileName = "diy_" + System.currentTimeMillis() + ".png";
                            directory = path + "/" + fileName;
                            String directory1 = pathSmall + "/" + fileName;

                            BitmapSaver.saveWithCopy(directory1, directory, AppConfig.bitmapT0);
                            mHandler.sendEmptyMessage(COMPLETE);
                        }
                    }
                }).start();

                // Logged on the UI thread right after the worker starts, not after it finishes.
                AppConfig.getStorageHelper().writeLog(
                        "DiySticker - DIY complete");
            }
        });
        // Reset clears the drawn state through resetDiy and confirms it with a toast.
        btn_cutclear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetDiy();
                Toast toast = Toast.makeText(NewCutoutActivity.this, StringRes.resetTip, Toast.LENGTH_SHORT);
                toast.show();
            }
        });

        cutoutLayout.setOnPointerMoveListener(new CutoutView.OnPointerMoveListener() {
            public void pointerMove() {
            }

            public void pathClose() {

            }

            // Keeps the background view's transform in step with the cutout view's zoom and pan.
            public void setMatrix(Matrix mMatrix) {
                cutoutLayout.bgView.setMatrix(mMatrix);
            }

            // When the cutout view asks for its bitmap, it gets the red top overlay, enters select
            // mode, and both hidden toggles become visible.
            public void bitmap() {
                Bitmap redTopBitmap = cutoutLayout.getRedTopBitmap();
                cutoutLayout.cutoutView.setBitmap(redTopBitmap);
                hidden_diy.setVisibility(View.VISIBLE);
                cutoutLayout.cutoutView.setSelectMode(true);
                hidden_brush.setVisibility(View.VISIBLE);
            }
        });

        shapeLayout.setOnPointerMoveListener(new ShapeView.OnPointerMoveListener() {
            public void pointerMove() {

            }

            public void pathClose() {

            }
        });

        mButtonDiy = findViewById(R.id.button_diy);
        eraser = (LottieAnimationView) findViewById(R.id.eraser);
        mButtonBrush = findViewById(R.id.button_brush);
        mButtonShape = findViewById(R.id.button_shape);
        // Switching to the DIY or shape tool first leaves the cutout view's mask mode; the eraser
        // button only toggles erase within the brush tool.
        mButtonDiy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cutoutLayout.cutoutView.exitMaskMode();
                clickDiy();
            }
        });
        eraser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickRub();
            }
        });
        mButtonBrush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickBrush();
            }
        });
        mButtonShape.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cutoutLayout.cutoutView.exitMaskMode();
                clickShape();
            }
        });
    }

    /**
     * After a 100 ms delay, either shows the discard dialog when there are unsaved changes or
     * finishes directly.
     */
    private void clickBack() {
        // 检查是否有未保存的修改
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!onKey()) {
                    finish();
                }
            }
        }, 100);
    }

    /**
     * Brings the brush bitmaps up to date, flips erase mode, plays the eraser animation forward or
     * backward, and flashes a tip for the new mode. It then switches the screen to the brush tool
     * but leaves the tool icons' alpha as it was.
     */
    private void clickRub() {
        initBrush();
        Logger.log("eraser2 " + cutoutLayout.cutoutView.isEraseMode());
        CutoutView cutoutView = cutoutLayout.cutoutView;
        cutoutView.setEraseMode(!cutoutView.isEraseMode());
        Logger.log("eraser2 " + cutoutLayout.cutoutView.isEraseMode());
        if (cutoutLayout.cutoutView.isEraseMode()) {
            eraser.setSpeed(1f);
            eraser.playAnimation();
            mytoastView.setVisibility(View.VISIBLE);
            mytoastImg.setImageResource(R.drawable.cutout_erase);
            mytoastText.setText(getResources().getString(StringRes.eraseModeTip));
            try {
                // Over 1000 ms the tip stays fully visible for about 990 ms, because the path
                // stays at 0 until x = 0.99, and then drops to transparent in the last few
                // milliseconds.
                ObjectAnimator animator = ObjectAnimator.ofFloat(mytoastView, "alpha", 1f, 0f);
                animator.setDuration(1000);
                // 几乎全程保持不透明，最后瞬间淡出
                Path path = new Path();
                path.moveTo(0f, 0f);
                path.lineTo(0.99f, 0f);
                path.quadTo(1f, 0f, 1f, 1f);
                animator.setInterpolator(new PathInterpolator(path));
                animator.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            eraser.setSpeed(-1f);
            eraser.playAnimation();
            mytoastView.setVisibility(View.VISIBLE);
            mytoastImg.setImageResource(R.drawable.cutout_swipe);
            mytoastText.setText(getResources().getString(StringRes.brushModeTip));
            try {
                ObjectAnimator animator = ObjectAnimator.ofFloat(mytoastView, "alpha", 1f, 0f);
                animator.setDuration(1000);
                Path path = new Path();
                path.moveTo(0f, 0f);
                path.lineTo(0.99f, 0f);
                path.quadTo(1f, 0f, 1f, 1f);
                animator.setInterpolator(new PathInterpolator(path));
                animator.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Same view switch as clickBrush: brush menu shown, shape views hidden, cutout layout
        // visible.
        mCurrentType = TYPE.BRUSH;
        btn_cutclear.setVisibility(View.GONE);
        menu_brush.setVisibility(View.VISIBLE);
        shapeLayout.setVisibility(View.GONE);
        temptype_ll.setVisibility(View.GONE);
        cutoutLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Returns to the DIY tool with no path bounds; setting brushFlag makes the next initBrush
     * rebuild its bitmaps from the fresh state.
     */
    private void resetDiy() {
        mCurrentType = TYPE.DIY;
        cutoutLayout.cutoutView.pathBounds = null;// 防止有残留的路径
        brushFlag = true; // 防止切换画笔擦除模式后,没有绘制新的路径。导致画笔的初始化还是之前的bitmap
        btn_cutclear.playAnimation();
        cutoutLayout.clearHidden(hidden_brush);
        cutoutLayout.clearHidden(hidden_diy);
        hidden_brush.setVisibility(View.INVISIBLE);
        hidden_diy.setVisibility(View.GONE);
    }

    /**
     * Inside a collage the cut goes back through the static; otherwise it is written to the
     * adjust-picture file. COMPLETE then reaches setDiyResult.
     */
    private void setDiyCollageBitmapResult() {
        if (mIsCollageDiy) {
            sAICutResultBitmap = AppConfig.bitmapT0;
        } else {
            BitmapSaver.saveBitmap(AppConfig.adjustPicFileName, AppConfig.bitmapT0);
        }
        mHandler.sendEmptyMessage(COMPLETE);
    }

    /**
     * Picks the result for the mode: a plain DIY cut returns REQUESETIMG with the saved path, and
     * MAGIC returns RESULT_OK with it. New stickers and collages return RESULT_OK with no extras,
     * because their bitmap travels through the statics.
     */
    private void setDiyResult() {
        if (type == DIY.DIY) {
            if (mIsNewSticker) {
                setResult(RESULT_OK, new Intent());
                finish();
            } else {
                Intent intent = new Intent();
                intent.putExtra("data", directory);
                setResult(REQUESETIMG, intent);
                finish();
            }
        } else if (type == DIY.MAGIC) {
            if (mIsNewSticker) {
                setResult(RESULT_OK, new Intent());
                finish();
            } else {
                Intent intent = new Intent();
                intent.putExtra("data", directory);
                setResult(RESULT_OK, intent);
                finish();
            }
        } else {
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }

    /**
     * Sizes the preview circle from brush progress divided by the view's paint ratio, with at
     * least 1 px; progress 100 and ratio 2.5 give 40 px.
     */
    private void changeBrushSize(int mProgress) {
        int size = (int) (mProgress / cutoutLayout.cutoutView.getPaintRatio());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) round.getLayoutParams();
        if (size == 0) {
            size = 1;
        }
        params.width = size;
        params.height = size;
        round.setLayoutParams(params);
    }

    /**
     * Returns true when it has shown the discard dialog, so the caller must not finish or run the
     * default back handling itself.
     */
    private boolean onKey() {
        if (cutoutLayout != null && cutoutLayout.hasUnsavedChanges()) {// 检查是否有未保存的修改
            dialogCancel();
            return true;
        }
        return false;
    }

    /**
     * Confirming finishes without setting a result; cancelling only closes the dialog.
     */
    protected void dialogCancel() {
        final ConfirmDialog exitDialog = new ConfirmDialog(NewCutoutActivity.this);
        exitDialog.show();
        exitDialog.setPositiveButton(StringRes.exitConfirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
                finish();
            }
        });
        exitDialog.setNegativeButton(StringRes.exitCancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
            }
        });
    }

    /**
     * For callers to drop the AI bitmaps and offsets once used; the origin size is left untouched.
     */
    public static void clearAICutBitmap() {
        sAICutBgBitmap = null;
        sAICutFgBitmap = null;
        sAICutResultBitmap = null;
        sOffsetX = 0;
        sOffsetY = 0;
    }

    /**
     * For callers to reset the collage geometry; the bitmaps are left untouched.
     */
    public static void clearDiyCut() {
        sOriginWidth = 0;
        sOriginHeight = 0;
        sOffsetX = 0;
        sOffsetY = 0;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent ev) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is swallowed while the outline input is being built and while the discard
            // dialog is shown; super's handling runs only in the other cases.
            if (mIsReadingOutline) {
                return false;
            }

            if (onKey()) {
                return false;
            }
        }
        return super.onKeyDown(keyCode, ev);
    }

    /**
     * The fragment gets this activity as its delegate; only the outline icon is shown active.
     */
    private void showOutlineFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment outlineFragment = CutoutOutlineFragment.newInstance(this);
        fragmentManager.beginTransaction().replace(R.id.fragment_outline_container, outlineFragment, TAG_FRAGMENT_OUTLINE).commitAllowingStateLoss();
        mOutlineImageView.setAlpha(1f);
        mImageViewBrush.setAlpha(0.5f);
        mImageViewShape.setAlpha(0.5f);
    }

    /**
     * Also drops the outline input bitmap, since it belongs to the outline session being closed.
     */
    private void removeOutlineFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(TAG_FRAGMENT_OUTLINE);
        if (fragment == null) return;
        fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        sAICutResultBitmap = null;
    }

    /**
     * Leaves the outline step and opens the brush tool. Erase mode is turned off while initBrush
     * builds its bitmaps and then restored, so the bitmaps are always prepared in draw mode.
     */
    private void clickBrush() {
        removeOutlineFragment();

        boolean isEraseMode = cutoutLayout.cutoutView.isEraseMode();
        cutoutLayout.cutoutView.setEraseMode(false);
        initBrush();
        if (isEraseMode) {
            cutoutLayout.cutoutView.setEraseMode(true);
        } else {
            cutoutLayout.cutoutView.setEraseMode(false);
        }

        mCurrentType = TYPE.BRUSH;
        mImageViewDiy.setAlpha(0.5f);
        mImageViewBrush.setAlpha(1f);
        mImageViewShape.setAlpha(0.5f);
        mOutlineImageView.setAlpha(0.5f);
        btn_cutclear.setVisibility(View.GONE);
        menu_brush.setVisibility(View.VISIBLE);
        shapeLayout.setVisibility(View.GONE);
        temptype_ll.setVisibility(View.GONE);
        cutoutLayout.setVisibility(View.VISIBLE);
        rl_back.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the free-path tool and does nothing if it is already active. More than one history
     * step means a stroke may have been left open, so the path is marked closed; a single empty
     * step is cleared as in resetDiy, and ParentPaint is cleared too.
     */
    public void clickDiy() {
        if (mCurrentType == TYPE.DIY) {
            return;
        }
        shapeLayout.setVisibility(View.GONE);
        cutoutLayout.setVisibility(View.VISIBLE);
        temptype_ll.setVisibility(View.INVISIBLE);
        menu_brush.setVisibility(View.GONE);
        btn_cutclear.setVisibility(View.VISIBLE);
        rl_back.setVisibility(View.GONE);

        mImageViewDiy.setAlpha(1f);
        mImageViewBrush.setAlpha(0.5f);
        mImageViewShape.setAlpha(0.5f);

        if (cutoutLayout == null) return;
        CutoutView cutoutView = cutoutLayout.cutoutView;
        if (cutoutView == null || btn_cutclear == null) return;
        if (cutoutView.stepCount > 1) {
            cutoutView.closed = true;// 画笔的时候可能没有闭合路径，现在闭合补救下
        } else if (cutoutView.stepCount == 1 && cutoutView.isEmpty()) {//只有一笔的时候，但是是空的，那么就按照刷新来处理
            mCurrentType = TYPE.DIY;
            cutoutLayout.cutoutView.pathBounds = null;// 防止有残留的路径
            brushFlag = true; // 防止切换画笔擦除模式后,没有绘制新的路径。导致画笔的初始化还是之前的bitmap
            cutoutLayout.clearHidden(hidden_brush);
            cutoutLayout.clearHidden(hidden_diy);
            hidden_brush.setVisibility(View.INVISIBLE);
            hidden_diy.setVisibility(View.GONE);
            ParentPaint.clear();
        }
        cutoutView.invalidate();
    }

    /**
     * True while the brush bitmaps need rebuilding; initBrush clears it, and resetDiy and clickDiy
     * set it again.
     */
    boolean brushFlag = true;

    /**
     * Loads the brush's base, mask, clear and overlay bitmaps from the layout. In AI mode the AI
     * result serves as base and mask and the brush starts with an empty path; otherwise the closed
     * DIY path is applied so brushing starts from the DIY selection.
     */
    private void initBrush() {
        if (brushFlag) {
            Bitmap bgBitmap;
            if (AICut) {
                bgBitmap = cutoutLayout.getResultAICutBitmap();
                cutoutLayout.cutoutView.setAIMaskBitmap(bgBitmap);
            } else {
                bgBitmap = cutoutLayout.getResultBitmap();
            }
            Bitmap mOldBitmap = cutoutLayout.getMaskResultBitmap();
            cutoutLayout.cutoutView.setMaskBitmap(cutoutLayout.getRedBushTopBitmap());
            cutoutLayout.cutoutView.setClearBitmap(mOldBitmap);
            cutoutLayout.cutoutView.setBitmap(bgBitmap);
            Path path = cutoutLayout.cutoutView.getClosedPath();

            if (AICut) {
                cutoutLayout.cutoutView.applyPath(new Path());
            } else {
                cutoutLayout.cutoutView.applyPath(path);
            }
            brushFlag = false;
        }
    }

    /**
     * Buttons with history are clickable at full alpha, and the others are dimmed to 0.5; any
     * history in either direction also reveals the hidden-brush toggle.
     */
    private void repealMethod() {
        boolean undoEnabled = cutoutLayout.cutoutView.canUndo();
        boolean redoEnabled = cutoutLayout.cutoutView.canRedo();
        if (undoEnabled) {
            brushback.setClickable(true);
            brushback.setAlpha(1f);
            hidden_brush.setVisibility(View.VISIBLE);
        } else {
            brushback.setClickable(false);
            brushback.setAlpha(0.5f);
        }
        if (redoEnabled) {
            brushgo.setClickable(true);
            brushgo.setAlpha(1f);
            hidden_brush.setVisibility(View.VISIBLE);
        } else {
            brushgo.setClickable(false);
            brushgo.setAlpha(0.5f);
        }

    }

    /**
     * Opens the shape tool. The first visit, posted until layout, selects shape 0 without drawing
     * and loads oldBit at the cutout layout's size; later visits keep the user's shape.
     */
    public void clickShape() {
        removeOutlineFragment();
        shapeLayout.setVisibility(View.VISIBLE);
        cutoutLayout.setVisibility(View.GONE);

        mCurrentType = TYPE.SHAPE;

        if (clickShape) {
            shapeLayout.post(new Runnable() {
                @Override
                public void run() {
                    shapeLayout.selectPosition(0, false);
                    shapeLayout.setDraw(false);
                    shapeLayout.setImage(oldBit, cutoutLayout.getWidth(), cutoutLayout.getHeight());
                    shapeLayout.invalidate();
                }
            });
            clickShape = false;
        }

        btn_cutclear.setVisibility(View.GONE);
        temptype_ll.setVisibility(View.VISIBLE);
        mImageViewDiy.setAlpha(0.5f);
        mImageViewBrush.setAlpha(0.5f);
        mImageViewShape.setAlpha(1f);
        mOutlineImageView.setAlpha(0.5f);

        menu_brush.setVisibility(View.GONE);
        rl_back.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result from NewDiyBrushActivity carries the saved path under "data", which is finished
        // through the normal DIY result.
        if (requestCode == NewDiyBrushActivity.DIYBRUSH_REQUESET && resultCode == NewDiyBrushActivity.DIYBRUSH_RESULT) {
            directory = data.getStringExtra("data");
            setDiyResult();
        }
    }

    /**
     * Releases the cutout layout and drops the shared ParentPaint instance so the next editor
     * starts fresh.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cutoutLayout != null) {
            cutoutLayout.release();
        }
        ParentPaint.instance = null;
    }

    @Override
    protected boolean isNeedGetHole() {
        return true;
    }

    @Override
    protected void paddingRootView() {
        super.paddingRootView();
        StatusBarUtil.setStatusBarStyle(this, false, true);
        StatusBarUtil.setStatusBarColor(this, ColorResIds.statusBarColor);
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        if (statusBarHeight == 0) {
            statusBarHeight = AppConfig.dpToPx(42);
        }
        findViewById(R.id.root).setPadding(0, statusBarHeight, 0, 0);
    }

    /**
     * The outline fragment finished loading, so the spinner hides and the outline button works
     * again.
     */
    @Override
    public void onLoadDone() {
        mLoadingView.setVisibility(View.GONE);
        mIsReadingOutline = false;
    }

    /**
     * Goes through the COMPLETE_AI_CUT path, which for shape indices 0 and 2 also pads the bitmap
     * by one pixel.
     */
    @Override
    public void onSuccess(Bitmap bitmap) {
        sAICutResultBitmap = bitmap;
        mHandler.sendEmptyMessage(COMPLETE_AI_CUT);
    }

    /**
     * Error and close both drop the outline result and finish without setting a result.
     */
    @Override
    public void onError(String e) {
        sAICutResultBitmap = null;
        finish();
    }

    @Override
    public void onClose() {
        sAICutResultBitmap = null;
        finish();
    }
}
