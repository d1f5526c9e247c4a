package mobi.alriro.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.background.BgPickerView;
import background.FileBackgroundBean;

import midatix.github.com.base_libs.bean.DiyBorderBean;
import mobi.alriro.pattern.bean.PatternChangeBean;
import mobi.alriro.pattern.bean.RandomBean;
import midatix.github.com.base_libs.bean.VHBean;
import midatix.github.com.base_libs.bean.history.HistoryTextStickeBean;
import midatix.github.com.base_libs.sticker.MyStickerCanvasView;

import bgres.BannerItem;
import bgres.Resource;

import mobi.alriro.lib.bitmap.OnBitmapCropListener;
import mobi.alriro.lib.bitmap.BitmapCrop;
import mobi.alriro.lib.bitmap.AsyncBitmapCrop23;
import bitmap.BitmapLoader2;
import bitmapstore.BitmapSaver;

import border.BorderManager;
import border.BorderResult;

import app.ui.adapter.ColorSelectAdapter;

import com.bumptech.glide.Glide;
import mobi.alriro.common.activity.GalleryActivity;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import app.common.AppConfig;
import mobi.alriro.newsticker.instafilter.lib.filter.cpu.normal.FastBlurFilter;
import app.common.ConfigReader;
import app.common.DeviceUtil;

import diy.AiCutLoader;
import diy.ExifHelper;
import game.spawn.SpawnPoint;
import game.spawn.ThemeImageItem;

import app.remoteconfig.ResourceDownloader;

import grid.GridBuilder;

import app.ids.LayoutRes;
import app.ids.ResIds;

import mobi.alriro.lib.collage.core.ImageLayout;
import mobi.alriro.lib.collage.ShapeImageLayout;

import imagesticker.ImageSticker;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import mobi.alriro.lib.collage.ImageExtras;
import mobi.alriro.lib.collage.SelectedLayout;
import mobi.alriro.lib.collage.PuzzleExtras;
import collage.mask.ScreenMetrics;

import mobi.alriro.fotocollage.view.CollageOperationView.CollageLoadingListener;

import logging.Logger;

import mobi.alriro.common.activity.TemplateCollageActivity;
import mobi.alriro.lib.collage.CollageView;
import mobi.alriro.fotocollage.view.ShadowBackgroundView;
import mobi.alriro.textsticker.newText.view.DraggableTextView;
import mobi.alriro.textsticker.newText.view.ShowCenterLineView;

import org.greenrobot.eventbus.EventBus;

import app.outline.AiCutHelper;
import outline.AiCutResult;
import app.outline.CutoutLayer;
import app.outline.OutlineType;

import mobi.alriro.lib.collage.create.LayoutPuzzle;

import app.res.ColorResIds;
import res.DimenIds;
import app.res.DrawableIds;

import notch.ScreenUtil;

import mobi.alriro.common.widget.adapter.CollageManager;

import app.sticker.Sticker;
import app.sticker.StickerRenderable;
import sticker.StickerRenderer;
import app.sticker.TextSticker;

import stickerui.ImageTransformPanel;
import app.sticker.view.StickerActionCallback;
import stickerui.StickerCallback;

import diy.DiyTempBean;

import text.constants.TextConstants;

import xlayout.ImageInfo;
import xlayout.LayoutBuilder;
import xlayout.LayoutRect;
import xlayout.LayoutResult;

public class CollageOperationView extends FrameLayout implements StickerCallback {
    /**
     * Static switch read by updateLayoutSize: when true, this view gets a bottom margin taken from
     * getDiyLayoutMargin.
     */
    public static boolean isMarginEnabled;
    /**
     * Static, so shared by all instances; onImageLoaded overwrites both with the width and height
     * of each newly loaded bitmap, so they hold the size of the most recently loaded image.
     */
    public static float imageWidth = 1.0F;
    public static float imageHeight = 1.0F;
    /**
     * Multiplier applied to the DIY sticker scale in createDiySticker; at 1.0 a sticker's
     * displayed area equals the requested size squared.
     */
    public static float diyScale = 1.0F;
    /**
     * Uris of the images being edited, replaced by a clone in setCollageImages, applyImageList,
     * setImages and setdiyimgs. A position here is the index used by loadImageAt, layoutBeans and
     * randomRects, and onSwap reorders it.
     */
    public ArrayList images;
    /**
     * One ThemeImageItem per loaded image, filled as loads complete; it may be null until the
     * first load, and onStickerRemoved replaces it with a filtered copy.
     */
    public ArrayList bitmaps;
    /**
     * Spawn points picked by shuffleRects for the current image count; createRandomDiy uses entry
     * i for image i and makes up a random point past the end of the array.
     */
    SpawnPoint[] randomRects;
    /**
     * Last sticker position plus an 8 px step, written by the add methods.
     */
    float stickerOffsetX;
    float stickerOffsetY;
    /**
     * Flag, type and tag of the last added sticker; onStickerCopied reuses the flag and type when
     * it duplicates an image sticker.
     */
    boolean textStickerFlag;
    int selectedStickerType;
    String selectedStickerTag;
    /**
     * Pattern parameters built by applyPattern for the current pattern background.
     */
    RandomBean randomBean;
    private CollageView collageView;
    private Drawborderimg bgImageView;
    private ImageView onePicView;
    private ImageView onePicCoverView;
    public ShowCenterLineView centerLineView;
    public ImageView placeholderView;
    private MoveLoadingView loadingView;
    private MaskView maskView;
    private View toolbarView;
    private boolean isXCollage;
    private View touchView;
    private RelativeLayout container;
    private LayoutPuzzle puzzle;
    /**
     * Set by updateLayoutSize; addHistoryBrush reads its width, so it is null until
     * updateLayoutSize has run.
     */
    public ScreenMetrics collageConfig;
    private PuzzleExtras puzzleExtras;
    private ShadowBackgroundView shadowView;
    /**
     * Collage padding, margin and corner values; setAllpadding2, applyMargin, setMarginLayout and
     * setLayoutRound update them alongside what they apply to the collage view.
     */
    public float paddingLayout = 3.0F;
    public float marginLayout = 2.0F;
    public float layoutRound = 0.001F;
    /**
     * Crop size for X-collage images, derived from the uri count by updateXCollageImageSize and
     * used by loadImagesSequentially when isXCollage is set.
     */
    private int xCollageImageSize;
    /**
     * Largest usable height, recomputed on every size change as the screen height minus fixed
     * insets and the toolbar.
     */
    private int maxHeight;
    private int layoutWidth;
    /**
     * One-shot flag: the first onSizeChanged sizes the view to ScreenMetrics and clears it, so
     * later size changes keep layout params set elsewhere.
     */
    private boolean needInit = true;
    private boolean initDone = true;
    /**
     * Main-thread handler; background crop, cache and cut-out callbacks use it so that view and
     * sticker canvas work happens on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private MyStickerCanvasView_Framer stickerCanvas;
    public ImageTransformPanel imageTransformPanel;
    /**
     * Pixels of margin per side added to a sticker bitmap's size when deciding whether the bitmap
     * must shrink to fit the sticker maximum.
     */
    private int stickerPadding = 5;
    private boolean shadowEnabled = false;
    private boolean isCompact = true;
    public boolean isEnabled = true;
    Random random = new Random();
    /**
     * True while editing free-placed DIY stickers. It gates image loading in setCollageImages and
     * applyImageList, the bean-based restore in onImageLoaded and the edit button on the transform
     * panel.
     */
    private boolean isDiyEditor = true;
    /**
     * Set while a sticker category list is shown; renderResultBitmap draws the sticker layer while
     * it is true, and refreshStickerListIfNeeded does nothing while it is false.
     */
    private boolean isStickerListShown = false;
    /**
     * One-picture mode: DIY stickers get no border and are scaled to ScreenMetrics.onePicSize, and
     * loaded bitmaps are also cached on a worker thread.
     */
    private boolean isOnPic = false;
    /**
     * Index into ColorSelectAdapter.colors used as the border color of newly created DIY stickers.
     */
    public int framerColorPos = 0;
    /**
     * Longest side in pixels for loaded images, set by updateMaxSize from the app and the
     * output-size setting.
     */
    int maxSize = 0;
    private String optionsHint = "Click Options";
    /**
     * Side length of the square crops used for blurred backgrounds.
     */
    int blurSize = 200;
    public ImageSticker selectedImageSticker;
    private TextSticker selectedTextSticker;
    private TextSticker lastTextSticker;
    private int mosaicProgress = 28;
    private int blurProgress = 30;
    /**
     * Consumed by the first DIY sticker this view creates when AppConfig.noBorderFirstDiy is on;
     * that sticker then gets border color 0.
     */
    private boolean firstDiyPending = true;
    /**
     * Saved DiyTempBean per image, matched to images by position; onImageLoaded restores image i
     * from entry i when such an entry exists.
     */
    private final List layoutBeans = new ArrayList<>();
    private DiySticker selectedDiySticker;
    /**
     * Parallel lists: uriInfos.get(i) describes uris.get(i) and carries the id "i" that
     * buildDefaultJson looks up. Any edit must keep both lists aligned and the ids equal to
     * positions.
     */
    private final List uris = new ArrayList<>();
    private final List uriInfos = new ArrayList<>();
    /**
     * Key into layoutStrings for the X-collage layout in use; 0 holds the fixed grid and -1 the
     * LayoutBuilder layout.
     */
    private int xCollageLayoutIndex = 1;
    /**
     * Cache of layout JSON keyed by integer index, filled on demand by getLayoutString.
     */
    private final Map layoutStrings = new HashMap<>();
    public boolean touchEnabled = true;
    private boolean hasSavedImage = false;
    /**
     * Index of the image blurred into the current background, or -1 when the background came from
     * elsewhere. clearBackground keeps backgroundBitmap only while this is not -1, and
     * setBlurBackground reuses the existing blur while it is set.
     */
    private int blurIndex = -1;
    /**
     * Bitmap shown in the background view and drawn first by renderResultBitmap.
     */
    public Bitmap backgroundBitmap;
    public Bitmap lastBitmap;
    /**
     * Blurred background kept only in one-picture mode.
     */
    private Bitmap blurBitmap;
    private Uri bgUri;
    private BannerItem bgResource;
    private BannerItem curBackgroundRes;
    private int bgColor;
    private TextSticker selectedTextStickerUnused;
    private DiyStickerListener diyStickerListener;
    private DownUpListener downUpListener;
    private LoadListener loadListener;
    private DiyEditorListener diyEditor;
    private TextStickerDoubleClickListener textStickerListener;
    private CollageLoadingListener collageLoadingListener;
    private BlurBgChangeListener blurBgChangeListener;
    private TextStickerListener textStickerInterface;
    /**
     * Edge-gesture guard read from AppConfig, and whether the current gesture began inside the
     * guarded edge strip.
     */
    boolean hasEdgeGuard = false;
    boolean edgeTouched = false;

    /**
     * The view is built from XML, and initViews inflates and wires all children before any other
     * method can run.
     */
    public CollageOperationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Runs AI cut-out detection on the sticker's source bitmap; createDiyStickerFromBean uses it
     * as the AiCutLoader task.
     */
    private static AiCutResult wrapStickerDrawable(DiySticker sticker) {
        AiCutResult result;
        result = AiCutHelper.detect(sticker.getSourceBitmap());
        return result;
    }

    /**
     * Redraws the sticker canvas before running the callback, so the callback sees the updated
     * sticker; callers post this to the main handler.
     */
    private void invalidateAndRun(InvalidateCallback callback) {
        stickerCanvas.invalidate();
        callback.runCallback();
    }

    /**
     * Writes the same bitmap under six cache names. saveAndNotify runs it on a worker thread in
     * one-picture mode so the UI thread does not wait on disk writes.
     */
    private void saveBitmapCaches(Bitmap bitmap) {
        BitmapSaver.cacheBitmap(AppConfig.adjustPicFileName, bitmap);
        BitmapSaver.cacheBitmap(AppConfig.onPicCacheName, bitmap);
        BitmapSaver.cacheBitmap(BitmapSaver.previewCacheName, bitmap);
        BitmapSaver.cacheBitmap(BitmapSaver.sourceCacheName, bitmap);
        BitmapSaver.cacheBitmap(BitmapSaver.workCacheName, bitmap);
        BitmapSaver.cacheBitmap(BitmapSaver.backupCacheName, bitmap);
        // hasSavedImage is only latched here, for the foto collage app while images are being
        // saved, and is never reset in this view.
        if (AppConfig.appNameCurrent.equals(AppConfig.fotoCollageName)) {
            if (TemplateCollageActivity.sNeedSaveImage) {
                if (!hasSavedImage) {
                    hasSavedImage = true;
                }
            }
        }
    }

    /**
     * Continuation for the bean-restore path: the sticker is already built, so no sticker is
     * passed and saveAndNotify skips the per-sticker save.
     */
    private void deliverResult(int index, Bitmap bitmap, boolean isPng, FinishCallback callback) {
        saveAndNotify(index, bitmap, isPng, null, callback);
    }

    /**
     * Completion handler for one loadImageAt crop. It records the size, wraps the bitmap in a
     * ThemeImageItem, places it as a DIY sticker, and continues the chain through saveAndNotify.
     */
    private void onImageLoaded(int index, int size, FinishCallback callback, Bitmap bitmap) {
        // The static size fields are best effort; a failure here is logged and loading goes on.
        try {
            imageWidth = bitmap.getWidth();
            imageHeight = bitmap.getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The first loaded image seeds the background picker's source bitmap.
        if (BgPickerView.originBitmap == null) {
            BgPickerView.setBitmap(bitmap);
        }
        ThemeImageItem item = new ThemeImageItem((Uri) images.get(index), bitmap, index);
        item.setSize(size);
        if (bitmaps == null) {
            bitmaps = new ArrayList<ThemeImageItem>();
        }
        bitmaps.add(item);
        // Whether the bitmap has alpha decides PNG versus JPEG when the image is saved.
        boolean isPng = BitmapLoader2.hasAlpha(bitmap);
        // A saved bean restores the sticker's matrices, border and cut-out. This path runs for
        // foto collage DIY editing when images are not being saved and a bean exists for this
        // index; its continuation runs only after the sticker and any cut-out are ready.
        if (AppConfig.appNameCurrent.equals(AppConfig.fotoCollageName) && isDiyEditor
                && !TemplateCollageActivity.sNeedSaveImage && layoutBeans.size() > index) {
            createDiyStickerFromBean(bitmap, (Uri) images.get(index), item, (DiyTempBean) layoutBeans.get(index),
                    () -> deliverResult(index, bitmap, isPng, callback));
        } else {
            // Otherwise a random spawn point is used. The file name is set only for foto collage
            // and is empty for other apps; e.g. index 2 with alpha gives "image_2.png".
            String imageName = "image_" + index + (isPng ? ".png" : ".jpg");
            String fileName = !AppConfig.appNameCurrent.equals(AppConfig.fotoCollageName) ? "" : imageName;
            DiySticker sticker = createRandomDiy(bitmap, (Uri) images.get(index), index, item, fileName);
            saveAndNotify(index, bitmap, isPng, sticker, callback);
        }
    }

    /**
     * Stream helpers for clearAllDiyStickers: one filters DIY stickers, the other casts them.
     */
    private static boolean isDiyStickerItem(StickerRenderable renderable) {
        Sticker sticker = renderable.getSticker();
        boolean result = sticker instanceof DiySticker;
        return result;
    }

    private static DiySticker toDiyStickerItem(StickerRenderable renderable) {
        Sticker sticker = renderable.getSticker();
        DiySticker diySticker = (DiySticker) sticker;
        return diySticker;
    }

    /**
     * Unchecks image stickers in the main list and deselects DIY stickers in the DIY list; text
     * stickers are left as they are. The add methods call this first so that only the new sticker
     * ends up checked.
     */
    private void clearStickerSelections() {
        Iterator iterator = stickerCanvas.getStickers().iterator();
        while (iterator.hasNext()) {
            StickerRenderable next = (StickerRenderable) iterator.next();
            Sticker sticker = next.getSticker();
            if (sticker instanceof ImageSticker) {
                ((ImageSticker) sticker).setChecked(false);
            }
        }
        Iterator iterator2 = stickerCanvas.getDiyStickers().iterator();
        while (iterator2.hasNext()) {
            StickerRenderable next2 = (StickerRenderable) iterator2.next();
            Sticker sticker2 = next2.getSticker();
            if (sticker2 instanceof DiySticker) {
                ((DiySticker) sticker2).setSelectedState(false);
            }
        }
    }

    /**
     * Drops the background image and shows the default color. backgroundBitmap is cleared only
     * when blurIndex is -1, so a blurred image background survives for reuse by setBlurBackground.
     */
    private void clearBackground() {
        BitmapLoader2.recycleImageView(bgImageView);
        bgImageView.setImageBitmap(null);
        bgImageView.setImageResource(0);
        bgImageView.setBackgroundColor(getContext().getResources().getColor(ColorResIds.bgDefault));
        if (blurIndex == -1) {
            backgroundBitmap = null;
        }
    }

    /**
     * Removes every DIY sticker from the renderer. The stickers are gathered first and removed in
     * a second pass, because removing while iterating the canvas list could break the iterator.
     */
    private void releaseDiyStickers() {
        LinkedList linkedList = new LinkedList();
        Iterator iterator = stickerCanvas.getDiyStickers().iterator();
        while (iterator.hasNext()) {
            StickerRenderable next = (StickerRenderable) iterator.next();
            Sticker sticker = next.getSticker();
            if (sticker instanceof DiySticker) {
                DiySticker diySticker = (DiySticker) sticker;
                diySticker.getBitmap();
                linkedList.add(next);
            }
        }
        if (linkedList.size() > 0) {
            Iterator iterator2 = linkedList.iterator();
            while (iterator2.hasNext()) {
                StickerRenderable next2 = (StickerRenderable) iterator2.next();
                stickerCanvas.getStickersRenderer().removeSticker(next2);
            }
        }
    }

    /**
     * Shared tail of each image load, and the order matters. It runs optional caching, then the
     * caller's callback, then saving when TemplateCollageActivity.sNeedSaveImage is set, then the
     * loading update, and finally loadImageAt(index + 1), which starts the next load or ends the
     * chain.
     */
    private void saveAndNotify(int index, Bitmap bitmap, boolean isPng, DiySticker diySticker, FinishCallback callback) {
        if (isOnPic) {
            // Caching runs off the UI thread and is not awaited.
            new Thread(() -> saveBitmapCaches(bitmap)).start();
        }
        if (callback != null) {
            callback.onFinished();
        }
        // Save failures are logged and do not stop the chain.
        try {
            if (TemplateCollageActivity.sNeedSaveImage) {
                if (AppConfig.appNameCurrent.equals(AppConfig.fotoCollageName)) {
                    // The path is the project key folder plus image_<index>, ending in .png for
                    // alpha bitmaps or the JPEG extension otherwise; e.g. image_3.png.
                    StringBuilder object = new StringBuilder();
                    object.append(AppConfig.startProTypeNameKey);
                    object.append("/image_");
                    object.append(index);
                    object.append(isPng ? ".png" : TextConstants.jpgExtension);
                    String string = object.toString();
                    Bitmap.CompressFormat format = isPng ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
                    BitmapSaver.saveToFile(string, bitmap, format, AppConfig.defaultQuality);
                }
                // A sticker whose image already has a saved path is not written again.
                if (diySticker != null && TextUtils.isEmpty(diySticker.getSavedPath())) {
                    diySticker.saveImage(bitmap, isPng);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (loadListener != null) {
            loadListener.showLoading();
        }
        loadImageAt(index + 1, null);
    }

    /**
     * Splits a fixed pixel budget between the uris: the side is sqrt(constant / count), so
     * quadrupling the count halves the size. With zero uris the float division gives infinity, and
     * the int cast yields Integer.MAX_VALUE.
     */
    private void updateXCollageImageSize() {
        int count = this.uris.size();
        this.xCollageImageSize = (int) Math.sqrt(2.62144E07F / count);
    }

    /**
     * Bottom margin for the DIY layout: 30 dp when the selected scale position is 14, otherwise
     * 7.5 dp.
     */
    public static int getDiyLayoutMargin() {
        if (TemplateCollageActivity.scalepos == 14) {
            return AppConfig.dp2px(30.0F);
        }
        return AppConfig.dp2px(7.5F);
    }

    /**
     * Attaches already-loaded bitmaps to template layouts instead of reloading them. A layout that
     * already has a uri takes the matching ThemeImageItem. A layout without one takes uriList
     * entry i (wrapping modulo the list size), gets order i, and receives the item's bitmap with
     * the stored flips applied.
     */
    private void bindImageLayouts(List layouts, ArrayList uriList) {
        for (int i = 0; i < layouts.size(); i++) {
            ImageLayout layout = (ImageLayout) layouts.get(i);
            if (layout.getOriImageUri() != null) {
                Iterator iterator = bitmaps.iterator();
                while (iterator.hasNext()) {
                    ThemeImageItem themeImageItem = (ThemeImageItem) iterator.next();
                    // Uris are matched by reference (==), so the item must hold the same Uri
                    // instance as the layout.
                    if (themeImageItem.getUri() == layout.getOriImageUri()) {
                        layout.setImageBitmap(themeImageItem.getBitmap());
                        layout.setBitwithuri(themeImageItem);
                        break;
                    }
                }
            } else {
                if (i < uriList.size()) {
                    layout.setOriImageUri((Uri) uriList.get(i));
                } else {
                    // More layouts than uris reuse them cyclically: with 3 uris, layout 3 gets uri
                    // 0 and layout 4 gets uri 1.
                    layout.setOriImageUri((Uri) uriList.get(i % uriList.size()));
                }
                layout.setOrder(i);
                try {
                    Iterator imageLayout = bitmaps.iterator();
                    while (imageLayout.hasNext()) {
                        ThemeImageItem observer = (ThemeImageItem) imageLayout.next();
                        if (observer.getUri() == uriList.get(i)) {
                            // Flip state is looked up by layout position i in the static
                            // ImageLayout.vhBeans.
                            VHBean vhBean = ImageLayout.vhBeans.get(i);
                            Bitmap imageBitmap = observer.getBitmap();
                            if (vhBean != null) {
                                // When both flags are set, the vertical flip is applied to the
                                // horizontally flipped bitmap, so both flips are kept.
                                if (vhBean.isH()) {
                                    imageBitmap = BitmapLoader2.flipHorizontal(observer.getBitmap());
                                }
                                if (vhBean.isV()) {
                                    imageBitmap = BitmapLoader2.flipVertical(imageBitmap);
                                }
                            }
                            layout.setBitwithuri(observer);
                            layout.setImageBitmap(imageBitmap);
                            break;
                        }
                    }
                } catch (Exception ex2) {
                    // A failed lookup is only logged; the layout keeps whatever bitmap it had.
                    ex2.printStackTrace();
                }
            }
            // Extras-based flips run on the main thread after the bitmap is set, and then the
            // whole view redraws.
            ImageExtras extras = layout.getImageExtras();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (extras.isFlipHorizontal() && layout != null) {
                        layout.flipHorizontal();
                    }
                    if (extras.isFlipVertical() && layout != null) {
                        layout.flipVertical();
                    }
                    CollageOperationView.this.invalidate();
                }
            });
            layout.setVisibility(View.VISIBLE);
            layout.clearAnimation();
            // Mirror flags from the ThemeImageItem are scheduled 10 ms after the posted flips, so
            // they act on the flipped bitmap.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (layout.getBitwithuri() != null && layout.getBitwithuri().isMirrorW()) {
                        Logger.log("模板   isIsmirror_w");
                        layout.applyMirrorW();
                    }
                    if (layout.getBitwithuri() != null && layout.getBitwithuri().isMirrorH()) {
                        Logger.log("模板  isIsmirror_h");
                        layout.applyMirrorH();
                    }
                }
            }, 10L);
        }
    }

    /**
     * Toggles DIY behaviour on the sticker canvas and redraws it.
     */
    private void setStickerDiyMode(boolean enabled) {
        stickerCanvas.setIsdiy(enabled);
        stickerCanvas.invalidate();
    }

    /**
     * Inflates the layout and looks up the child views. It picks the placeholder for the current
     * app, prepares the sticker canvas and transform panel, and wires the guide-line and swap
     * listeners. Called once from the constructor.
     */
    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(LayoutRes.collageOperationLayout, this, true);
        collageView = (CollageView) findViewById(ResIds.collageView);
        centerLineView = (ShowCenterLineView) findViewById(ResIds.centerLineView);
        loadingView = (MoveLoadingView) findViewById(ResIds.moveLoadingView);
        placeholderView = (ImageView) findViewById(ResIds.placeholderImage);
        Bitmap bitmap;
        // Placeholder artwork is chosen by the current app name, with a default for any other app.
        if (AppConfig.appNameCurrent.equals(AppConfig.fotoCollageName)) {
            bitmap = AppConfig.loadBitmapCompat(getContext(), DrawableIds.placeholderFotoCollage);
            placeholderView.setImageBitmap(bitmap);
        } else if (AppConfig.appNameCurrent.equals(AppConfig.photoEditorName)) {
            bitmap = AppConfig.loadBitmapCompat(getContext(), DrawableIds.placeholderPhotoEditor);
            placeholderView.setImageBitmap(bitmap);
        } else if (AppConfig.appNameCurrent.equals(AppConfig.inSquareName)) {
            bitmap = AppConfig.loadBitmapCompat(getContext(), DrawableIds.placeholderInSquare);
            placeholderView.setImageBitmap(bitmap);
        } else if (AppConfig.appNameCurrent.equals(AppConfig.collagePlayName)) {
            bitmap = AppConfig.loadBitmapCompat(getContext(), DrawableIds.placeholderCollagePlay);
            placeholderView.setImageBitmap(bitmap);
        } else if (AppConfig.appNameCurrent.equals(AppConfig.xCollageName)) {
            bitmap = AppConfig.loadBitmapCompat(getContext(), DrawableIds.placeholderXCollage);
            placeholderView.setImageBitmap(bitmap);
        } else {
            bitmap = AppConfig.loadBitmapCompat(getContext(), DrawableIds.placeholderDefault);
            placeholderView.setImageBitmap(bitmap);
        }
        toolbarView = findViewById(ResIds.toolbar);
        touchView = findViewById(ResIds.viewTouch);
        maskView = (MaskView) findViewById(ResIds.maskView);
        bgImageView = (Drawborderimg) findViewById(ResIds.bgImage);
        onePicView = (ImageView) findViewById(ResIds.onePicImage);
        onePicCoverView = (ImageView) findViewById(ResIds.onePicCover);
        // The cover image loads through Glide; both one-picture views start hidden until
        // setOnePicMode shows them.
        Glide.with(this).load(DrawableIds.onePicCover).into(onePicCoverView);
        onePicView.setVisibility(View.GONE);
        onePicCoverView.setVisibility(View.GONE);
        shadowView = (ShadowBackgroundView) findViewById(ResIds.shadowView);
        container = (RelativeLayout) findViewById(ResIds.container);
        stickerCanvas = (MyStickerCanvasView_Framer) findViewById(ResIds.stickerCanvas);
        // The canvas is initialised, and this view registered as its StickerCallback, before the
        // transform panel is read, because the panel comes from the canvas.
        stickerCanvas.initCanvas();
        stickerCanvas.setVisibility(View.VISIBLE);
        stickerCanvas.setStickerCallBack(this);
        imageTransformPanel = stickerCanvas.getImageTransformPanel();
        imageTransformPanel.setTransformEnabled(true);
        stickerCanvas.initTransformPanel();
        // Forwards drag guide events from the canvas to the mask view and the center line; each
        // target is null-checked.
        stickerCanvas.setShowMask(new MyStickerCanvasView_Framer.ShowMaskListener() {
            @Override
            public void onMaskMove(float x, float y, boolean vertical) {
                if (maskView != null) {
                    maskView.showMask(x, y, vertical);
                }
            }

            @Override
            public void onVerticalCenter(boolean vertical) {
                if (centerLineView != null) {
                    centerLineView.showLine(true);
                }
                if (maskView != null) {
                    maskView.setVerticalLineShow(vertical);
                }
            }

            @Override
            public void onMaskHide(float x, float y) {
                if (centerLineView != null) {
                    centerLineView.showLine(false);
                }
                if (maskView != null) {
                    maskView.hideMask();
                }
            }

            @Override
            public void onHorizontalCenter(boolean horizontal) {
                if (maskView != null) {
                    maskView.setHorizontalLineShow(horizontal);
                }
            }
        });
        collageView.setOnMoveListener(new CollageView.OnMoveListener() {
            @Override
            public void onMove() {
                // The shadow layer redraws on every collage move so it follows the images.
                shadowView.invalidate();
            }

            @Override
            public void onSwap(Uri uri1, Uri uri2) {
                // A swap in the collage is copied into images only when both uris are found and
                // differ. diyEditor is told in every case, so it must be set before a swap gesture
                // can happen.
                int index1 = images.indexOf(uri1);
                int index2 = images.indexOf(uri2);
                if (index1 != -1) {
                    if (index2 != -1) {
                        if (index1 != index2) {
                            Collections.swap(images, index1, index2);
                        }
                    }
                }
                diyEditor.swapcollage(images);
            }
        });
        // The maximum load size must be known before any image is loaded.
        updateMaxSize();
        bgImageView.setBackgroundColor(Color.parseColor("#ff1d1d1d"));
        // Read once here; no other code in this view changes hasEdgeGuard.
        hasEdgeGuard = AppConfig.isEdgeGestureEnabled();
    }

    /**
     * Shows or hides the transform panel; its edit button is shown only in the DIY editor.
     */
    private void updateTransformPanel(boolean z) {
        ImageTransformPanel panel = this.stickerCanvas.getImageTransformPanel();
        panel.setPanelVisible(z);
        if (this.isDiyEditor) {
            panel.setEditVisible(z);
        } else {
            panel.setEditVisible(false);
        }
        this.stickerCanvas.invalidate();
    }

    /**
     * Posted so the canvas flag changes on the UI thread after the current touch handling has
     * finished.
     */
    @Override
    public void onTouchResultReady() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                stickerCanvas.setTouchResult(true);
            }
        });
    }

    /**
     * Routes a touch-down on a sticker. DIY stickers disable transform and mirror and become the
     * selected DIY sticker. Image and text stickers hide edit, set their own selection and clear
     * the DIY one. Listeners hear about the down, and about DIY selection or its absence.
     */
    @Override
    public void onStickerDown(Sticker sticker, int i, int i2) {
        if (this.downUpListener != null) {
            this.downUpListener.onImageDown(sticker);
        }
        this.imageTransformPanel = this.stickerCanvas.getImageTransformPanel();
        if (sticker instanceof DiySticker) {
            this.imageTransformPanel.setTransformEnabled(false);
            this.imageTransformPanel.setMirrorVisible(false);
            this.selectedDiySticker = (DiySticker) sticker;
            if (this.diyEditor != null) {
                this.diyEditor.updatesingle();
            }
            if (this.downUpListener != null) {
                this.downUpListener.onImageDown(sticker);
            }
            if (this.downUpListener != null) {
                this.downUpListener.onDiyStickerSelect();
            }
        } else {
            this.imageTransformPanel.setEditVisible(false);
            if (sticker instanceof ImageSticker) {
                this.imageTransformPanel.setTransformEnabled(true);
                this.selectedImageSticker = (ImageSticker) sticker;
                this.selectedDiySticker = null;
            } else if (sticker instanceof TextSticker) {
                this.imageTransformPanel.setTransformEnabled(false);
                this.selectedTextSticker = (TextSticker) sticker;
                this.selectedDiySticker = null;
            }
            if (this.downUpListener != null) {
                this.downUpListener.onDiyStickerNoSelect();
            }
        }
        // Stickers tagged text_sticker get transform and edit controls whatever branch ran above,
        // overriding its panel settings.
        if ("text_sticker".equals(sticker.tag)) {
            this.imageTransformPanel.setTransformEnabled(true);
            this.imageTransformPanel.setEditVisible(true);
        }
    }

    /**
     * Single tap. A null renderable means empty space and sends ClickEditor(null) to the DIY
     * editor. A non-DIY sticker tagged text_sticker goes to the text listener with true, where
     * onDoubleClicked passes false. Nothing happens without a DIY editor.
     */
    @Override
    public void onStickerTapped(StickerRenderable renderable) {
        if (diyEditor != null) {
            Logger.log("点击了贴纸编辑");
            if (renderable != null) {
                Sticker sticker = renderable.getSticker();
                if (!(sticker instanceof DiySticker)) {
                    String text = "text_sticker";
                    String tag = sticker.tag;
                    if (text.equals(tag)) {
                        TextStickerDoubleClickListener listener = this.textStickerListener;
                        if (listener != null) {
                            listener.onTextStickerDoubleClick(renderable, true);
                        }
                    }
                }
            } else {
                diyEditor.ClickEditor(null);
            }
        }
    }

    /**
     * Beans are matched to images by position, so they must be added in image order before loading
     * starts.
     */
    public void addLayoutBean(DiyTempBean bean) {
        layoutBeans.add(bean);
    }

    @Override
    public void onStickerScrolled(int i, int i2) {
    }

    @Override
    public void onStickerMove(Sticker sticker) {
    }

    @Override
    public void onStickerReleased(Sticker sticker) {
    }

    @Override
    public void onUpOrCancel() {
        if (downUpListener != null) {
            downUpListener.onUpOrCancel();
        }
    }

    /**
     * Returns 0 while the canvas is missing.
     */
    public int getStickerCount() {
        if (stickerCanvas != null) {
            return stickerCanvas.getStickersCount();
        } else {
            return 0;
        }
    }

    /**
     * Adds a rendered text or image sticker using caller-supplied rotation, translation and scale
     * matrices. Bitmaps not tagged text_sticker may be shrunk first. The selection is cleared, the
     * new sticker is checked and selected, and the panel is configured in finally.
     */
    public ImageSticker addTextSticker(String message, Resource.SourceType source, String tag, Bitmap bitmap, Matrix dst, Matrix drawMatrix, Matrix matrix2, int type, float rotate, HistoryTextStickeBean tBean, float[] values) {
        stickerOffsetX += 8.0f;
        stickerOffsetY += 8.0f;
        textStickerFlag = textStickerFlag;
        selectedStickerType = selectedStickerType;
        selectedStickerTag = tag;
        ImageSticker sticker = null;
        try {
            this.clearStickerSelections();
            sticker = new ImageSticker(this.getWidth());
            sticker.extraValues = values;
            sticker.isEditable = true;
            sticker.setText(message);
            sticker.setSourceType(source);
            if (!TextUtils.isEmpty(tag)) {
                sticker.tag = tag;
            }
            sticker.setTextFlag(textStickerFlag);
            sticker.setChecked(true);
            Bitmap bitmap2 = bitmap;
            // Each axis picks 1.0, 0.8 or 0.6 by testing the padded size against the sticker
            // maximum, and the two factors multiply. E.g. a 1000 px wide bitmap with padding 5 and
            // max width 900: 1010 > 900 gives 0.8, 808 fits, so the width factor is 0.8; a height
            // that fits keeps the product at 0.8.
            if (!"text_sticker".equals(tag)) {
                double d4 = 1.0;
                double d5 = 1.0;
                if (((double) (bitmap.getWidth() + this.stickerPadding * 2)) * 1.0 > (double) sticker.getMaxWidth()) {
                    d4 = 0.8;
                    if (((bitmap.getWidth() + this.stickerPadding * 2)) * 0.8 > sticker.getMaxWidth()) {
                        d4 = 0.6;
                    }
                }
                if (((double) (bitmap.getHeight() + this.stickerPadding * 2)) * 1.0 > (double) sticker.getMaxHeight()) {
                    d5 = 0.8;
                    if (((bitmap.getHeight() + this.stickerPadding * 2)) * 0.8 > sticker.getMaxHeight()) {
                        d5 = 0.6;
                    }
                }
                // The product passes through a string into a Float, and only values below 1.0
                // trigger scaling.
                double d6 = Float.valueOf("" + d4 * d5);
                if (d6 < 1.0) {
                    bitmap2 = BitmapLoader2.scale(bitmap, Float.valueOf("" + d4 * d5));
                } else {
                    bitmap2 = bitmap;
                }
            }
            Bitmap bitmap3 = Bitmap.createBitmap(bitmap2.getWidth() + this.stickerPadding * 2, bitmap2.getHeight() + this.stickerPadding * 2, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap3);
            PaintFlagsDrawFilter drawFlagsFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            canvas.setDrawFilter(drawFlagsFilter);
            canvas.drawBitmap(bitmap2, (float) this.stickerPadding, (float) this.stickerPadding, null);
            sticker.setBitmap(bitmap2);
            this.selectedImageSticker = sticker;
            // addSticker takes the rotation, translation and scale matrices in that order, then
            // the rotation angle.
            this.stickerCanvas.addSticker(sticker, dst, drawMatrix, matrix2, rotate);
            int visibility = this.stickerCanvas.getVisibility();
            if (visibility != View.VISIBLE) {
                this.stickerCanvas.setVisibility(View.VISIBLE);
            }
            this.stickerCanvas.refreshStickers();
            // Focus and selection are applied on the next UI pass, after refreshStickers has taken
            // in the new sticker.
            Handler handler = this.mainHandler;
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    stickerCanvas.invalidate();
                    stickerCanvas.findFocus();
                    stickerCanvas.setSelected(true);
                    stickerCanvas.setTouchResult(true);
                }
            };
            handler.post(runnable);
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            imageTransformPanel = stickerCanvas.getImageTransformPanel();
            if ("text_sticker".equals(tag)) {
                imageTransformPanel.setTransformEnabled(true);
                imageTransformPanel.setEditVisible(true);
                sticker.textType = type;
                sticker.historyBean = tBean;
                sticker.isTextSticker = true;
            } else {
                imageTransformPanel.setTransformEnabled(true);
                imageTransformPanel.setEditVisible(false);
            }
        }
        return sticker;
    }

    /**
     * Turns an on-screen DraggableTextView into an ImageSticker that carries the view's transform.
     * The view is drawn at 0.8 of its size, so the scale is divided by 0.8 and the translation is
     * shifted by half the 20% shrink; syncTextStickerView applies the inverse.
     */
    public ImageSticker addTextStickerFromView(Bitmap origBitmap, float f, float v, boolean b, int i, String str, DraggableTextView textView) {
        ImageSticker imageSticker = null;
        stickerOffsetX = f + 8.0F;
        stickerOffsetY = v + 8.0F;
        textStickerFlag = b;
        selectedStickerType = i;
        selectedStickerTag = str;
        try {
            clearStickerSelections();
            imageSticker = new ImageSticker(this.getWidth());
            if (!TextUtils.isEmpty(str)) {
                imageSticker.tag = str;
            }
            imageSticker.textView = textView;
            Logger.log("getWidth():" + getWidth());
            imageSticker.setTextFlag(b);
            imageSticker.setChecked(true);
            imageSticker.isTextSticker = true;
            imageSticker.setBitmap(origBitmap);
            Matrix srcMatrix = new Matrix();
            Matrix dstMatrix = new Matrix();
            Matrix matrix2 = new Matrix();
            // E.g. a 200 px wide view at scale 1 gives sticker scale 1.25 and an added x offset of
            // (200 - 160) / 2 = 20 px.
            matrix2.setScale(textView.getScaleX() * 1.0f / 0.8f, textView.getScaleY() * 1.0f / 0.8f);
            dstMatrix.setTranslate(textView.getTranslationX() + (textView.getWidth() - textView.getWidth() * 0.8f) / 2, textView.getTranslationY() + (textView.getHeight() - textView.getHeight() * 0.8f) / 2);
            // The rotation goes into the first matrix and the translation into the second,
            // matching the canvas order of rotation, translation, scale.
            srcMatrix.setRotate(textView.getRotation());
            selectedImageSticker = imageSticker;
            stickerCanvas.addSticker(imageSticker, srcMatrix, dstMatrix, matrix2, textView.getRotation());
            int visibility = this.stickerCanvas.getVisibility();
            if (visibility != View.VISIBLE) {
                stickerCanvas.setVisibility(View.VISIBLE);
            }
            stickerCanvas.refreshStickers();
            Handler handler = this.mainHandler;
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    stickerCanvas.invalidate();
                    stickerCanvas.findFocus();
                    stickerCanvas.setSelected(true);
                    stickerCanvas.setTouchResult(true);
                }
            };
            handler.post(runnable);
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            imageTransformPanel = stickerCanvas.getImageTransformPanel();
            imageTransformPanel.setTransformEnabled(true);
            imageTransformPanel.setEditVisible(true);
        }
        return imageSticker;
    }

    /**
     * Adds an image sticker centred on (x, y). The bitmap shrinks as in addTextSticker. An initial
     * scale then fits its longer side to half the sticker maximum unless type i is 1, and the
     * screen width can override that scale.
     */
    public ImageSticker addSticker(Resource.SourceType sourceType, String name, Bitmap stickerBmp, float x, float y, boolean b, int i, String tag) {
        ImageSticker sticker_transV = null;
        stickerOffsetX = x + 8.0F;
        stickerOffsetY = y + 8.0F;
        textStickerFlag = b;
        selectedStickerType = i;
        selectedStickerTag = tag;
        try {
            clearStickerSelections();
            sticker_transV = new ImageSticker(this.getWidth());
            sticker_transV.setText(name);
            sticker_transV.setSourceType(sourceType);
            if (!TextUtils.isEmpty(tag)) {
                sticker_transV.tag = tag;
            }
            sticker_transV.setTextFlag(b);
            sticker_transV.setChecked(true);
            double d4 = 1.0;
            double d5 = 1.0;
            if (((double) (stickerBmp.getWidth() + stickerPadding * 2)) * 1.0 > (double) sticker_transV.getMaxWidth()) {
                d4 = 0.8;
                if (((double) (stickerBmp.getWidth() + stickerPadding * 2)) * 0.8 > (double) sticker_transV.getMaxWidth()) {
                    d4 = 0.6;
                }
            }
            if (((double) (stickerBmp.getHeight() + stickerPadding * 2)) * 1.0 > (double) sticker_transV.getMaxHeight()) {
                d5 = 0.8;
                if (((double) (stickerBmp.getHeight() + stickerPadding * 2)) * 0.8 > (double) sticker_transV.getMaxHeight()) {
                    d5 = 0.6;
                }
            }
            if (Float.valueOf("" + d4 * d5) < 1.0) {
                stickerBmp = BitmapLoader2.scale(stickerBmp, Float.valueOf("" + d4 * d5));
            }
            Bitmap bitmap_tmp = Bitmap.createBitmap(stickerBmp.getWidth() + stickerPadding * 2, stickerBmp.getHeight() + stickerPadding * 2, Bitmap.Config.ARGB_8888);
            Canvas sizeCanvas = new Canvas(bitmap_tmp);
            PaintFlagsDrawFilter pfd = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            sizeCanvas.setDrawFilter(pfd);
            sizeCanvas.drawBitmap(stickerBmp, stickerPadding, stickerPadding, null);
            float scaleMin_transV = 1;
            sticker_transV.setBitmap(stickerBmp);
            if (i != 1) {
                if (stickerBmp.getWidth() > stickerBmp.getHeight()) {
                    scaleMin_transV = sticker_transV.getMaxWidth() / 2.0F / stickerBmp.getWidth();
                } else {
                    scaleMin_transV = sticker_transV.getMaxHeight() / 2.0F / stickerBmp.getHeight();
                }
            }
            // Screen override: on screens up to 720 px wide, a padded width of 300 px or more
            // forces 0.6; on wider screens, a padded width under 300 forces 1.4. E.g. a 1080 px
            // screen and a 200 x 100 bitmap give padded 210 < 300, so 1.4 replaces the fitted
            // scale.
            int bwidth = ScreenUtil.getScreenWidth(AppConfig.appContext);
            if (bwidth <= 720) {
                if (bitmap_tmp.getWidth() >= 300) {
                    scaleMin_transV = 0.6f;
                }
            } else {
                if (bitmap_tmp.getWidth() < 300) {
                    scaleMin_transV = 1.4f;
                }
            }
            Matrix ma = new Matrix();
            Matrix ma2 = new Matrix();
            Matrix ma3 = new Matrix();
            ma3.postScale(scaleMin_transV, scaleMin_transV);
            // The translation puts the bitmap centre at (x, y); the halves use integer division.
            ma2.postTranslate(x - stickerBmp.getWidth() / 2, y - stickerBmp.getHeight() / 2);
            selectedImageSticker = sticker_transV;
            stickerCanvas.addSticker(sticker_transV, ma, ma2, ma3, 0f);
            int visibility = this.stickerCanvas.getVisibility();
            if (visibility != View.VISIBLE) {
                this.stickerCanvas.setVisibility(View.VISIBLE);
            }
            this.stickerCanvas.refreshStickers();
            this.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    stickerCanvas.invalidate();
                    stickerCanvas.findFocus();
                    stickerCanvas.setSelected(true);
                    stickerCanvas.setTouchResult(true);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Image stickers end with transform enabled and no edit button, even when adding
            // failed.
            this.imageTransformPanel = stickerCanvas.getImageTransformPanel();
            this.imageTransformPanel.setTransformEnabled(true);
            this.imageTransformPanel.setEditVisible(false);
        }
        return sticker_transV;
    }

    /**
     * Restores a saved brush layer as one sticker that spans the collage width. collageConfig must
     * already be set by updateLayoutSize. A null bitmap returns before anything is added.
     */
    public void addHistoryBrush(Bitmap stickerBmp) {
        try {
            clearStickerSelections();
            ImageSticker sticker_transV = new ImageSticker(this.getWidth());
            sticker_transV.setTextFlag(false);
            sticker_transV.setChecked(true);
            if (stickerBmp == null) {
                return;
            }
            Logger.log("stickerBmp.getWidth()  = " + stickerBmp.getWidth());
            Logger.log("collageConfig.getScreenWidth()  = " + collageConfig.getWidth());
            // The scale is collage width over bitmap width, so e.g. a 540 px bitmap on a 1080 px
            // collage doubles in size.
            Bitmap bitmap_transV = BitmapLoader2.scale(stickerBmp, collageConfig.getWidth() / stickerBmp.getWidth());
            // The brush layer is also written to the project folder while foto collage images are
            // being saved.
            if (AppConfig.appNameCurrent.equals(AppConfig.fotoCollageName)) {
                if (TemplateCollageActivity.sNeedSaveImage) {
                    BitmapSaver.saveToFile(AppConfig.startProTypeNameKey + "/brush_history.png", bitmap_transV, Bitmap.CompressFormat.PNG, AppConfig.defaultQuality);
                }
            }
            sticker_transV.setBitmap(bitmap_transV);
            sticker_transV.tag = "theme_collage";
            // Identity matrices keep the scaled layer at the canvas origin.
            Matrix ma = new Matrix();
            Matrix ma2 = new Matrix();
            Matrix ma3 = new Matrix();
            selectedImageSticker = sticker_transV;
            stickerCanvas.addSticker(sticker_transV, ma, ma2, ma3, 0f);
            int visibility = this.stickerCanvas.getVisibility();
            if (visibility != View.VISIBLE) {
                this.stickerCanvas.setVisibility(View.VISIBLE);
            }
            this.stickerCanvas.refreshStickers();
            this.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    stickerCanvas.invalidate();
                    stickerCanvas.findFocus();
                    stickerCanvas.setTouchResult(true);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds each DIY sticker's border, e.g. after border settings change, then redraws once;
     * null stickers are skipped.
     */
    public void refreshDiyStickers() {
        Iterator iterator = this.stickerCanvas.getDiyStickers().iterator();
        while (iterator.hasNext()) {
            StickerRenderable next = (StickerRenderable) iterator.next();
            DiySticker diySticker = (DiySticker) next.getSticker();
            if (diySticker == null) {
                continue;
            }
            diySticker.refreshBorder();
        }
        this.stickerCanvas.invalidate();
    }

    /**
     * Appends a uri, updates the X-collage size budget, and adds its ImageInfo with the id of its
     * new position.
     */
    public void addImageUri(Uri uri) {
        uris.add(uri);
        updateXCollageImageSize();
        int imagesIndex = uris.size() - 1;
        ImageInfo imageInfo = createImageInfo(uri, "" + imagesIndex);
        uriInfos.add(imageInfo);
    }

    /**
     * Copies a sticker's canvas transform back onto a DraggableTextView, as the inverse of
     * addTextStickerFromView. The scale is multiplied by 0.8. The x term simplifies to the matrix
     * translation minus half the 20% shrink, and 6 dp is added on both axes.
     */
    public void syncTextStickerView(StickerRenderable stickerRenderable, DraggableTextView draggableTextView) {
        Matrix mItemMatrix = stickerRenderable.getTranslationMatrix();
        float fs[] = new float[9];
        mItemMatrix.getValues(fs);
        Matrix sizeMatrix = stickerRenderable.getScaleMatrix();
        float fs2[] = new float[9];
        sizeMatrix.getValues(fs2);
        draggableTextView.setScaleX(fs2[0] * 0.8f);
        draggableTextView.setScaleY(fs2[4] * 0.8f);
        draggableTextView.spareRatio = draggableTextView.getTranslationX() + (fs[2] - draggableTextView.getTranslationX()) - (draggableTextView.getWidth() - draggableTextView.getWidth() * 0.8f) / 2;
        draggableTextView.spareOffset = draggableTextView.getTranslationY() + (fs[5] - draggableTextView.getTranslationY()) - (draggableTextView.getHeight() - draggableTextView.getHeight() * 0.8f) / 2;
        draggableTextView.setTranslationX(draggableTextView.spareRatio + AppConfig.dp2px(6f));
        draggableTextView.setTranslationY(draggableTextView.spareOffset + AppConfig.dp2px(6f));
        // The rotation is recovered from the rotation matrix. For angle θ, MSCALE_X is cos θ and
        // MSKEW_X is -sin θ, so atan2 gives -θ and the negation gives θ. E.g. 30° gives
        // atan2(-0.5, 0.866) = -30°, which is set as 30°.
        Matrix rotateMatrix = stickerRenderable.getRotationMatrix();
        float fs3[] = new float[9];
        rotateMatrix.getValues(fs3);
        draggableTextView.setRotation(-(float) (Math.atan2(fs3[Matrix.MSKEW_X], fs3[Matrix.MSCALE_X]) * 180 / Math.PI));
    }

    /**
     * Appends uris with ids counting from startIndex; passing the previous count keeps the ids
     * equal to positions.
     */
    public void addImageUris(int startIndex, List uris) {
        this.uris.addAll(uris);
        updateXCollageImageSize();
        for (int i = 0; i < uris.size(); i++) {
            ImageInfo imageInfo = createImageInfo((Uri) uris.get(i), "" + (i + startIndex));
            this.uriInfos.add(imageInfo);
        }
    }

    /**
     * Adds a brush stroke bitmap at (f, v), storing its position and its w x h size on the
     * sticker. A null bitmap returns after the selection has already been cleared.
     */
    public void addBrush(Bitmap bitmap, float f, float v, float w, float h) {
        try {
            clearStickerSelections();
            ImageSticker sticker_transV = new ImageSticker(this.getWidth());
            sticker_transV.setTextFlag(false);
            sticker_transV.setChecked(true);
            sticker_transV.setPosX(f);
            sticker_transV.setPosY(v);
            sticker_transV.setBrushWidth(w);
            sticker_transV.setBrushHeight(h);
            if (bitmap == null) {
                return;
            }
            if (AppConfig.appNameCurrent.equals(AppConfig.fotoCollageName)) {
                if (TemplateCollageActivity.sNeedSaveImage) {
                    BitmapSaver.saveToFile(AppConfig.startProTypeNameKey + "/brush_history.png", bitmap, Bitmap.CompressFormat.PNG, AppConfig.defaultQuality);
                }
            }
            sticker_transV.setBitmap(bitmap);
            sticker_transV.tag = "brush";
            Matrix ma = new Matrix();
            Matrix ma2 = new Matrix();
            Matrix ma3 = new Matrix();
            ma2.postTranslate(f, v);
            selectedImageSticker = sticker_transV;
            stickerCanvas.addSticker(sticker_transV, ma, ma2, ma3, 0f);
            int visibility = this.stickerCanvas.getVisibility();
            if (visibility != View.VISIBLE) {
                this.stickerCanvas.setVisibility(View.VISIBLE);
            }
            this.stickerCanvas.refreshStickers();
            this.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    stickerCanvas.invalidate();
                    stickerCanvas.findFocus();
                    stickerCanvas.setTouchResult(true);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Detaches bitmaps from the collage layouts, removes DIY stickers, drops background and
     * selection references, empties both sticker lists and clears the drawing caches.
     */
    public void releaseResources() {
        if (puzzle != null) {
            for (ImageLayout imageLayout : puzzle.getImageLayouts()) {
                imageLayout.getmBitmap();
                imageLayout.setImageBitmap(null);
            }
        }
        releaseDiyStickers();
        bgImageView.setImageBitmap(null);
        backgroundBitmap = null;
        blurBitmap = null;
        selectedImageSticker = null;
        bgImageView.destroyDrawingCache();
        stickerCanvas.getStickers().clear();
        stickerCanvas.getDiyStickers().clear();
        stickerCanvas.setStickerRenderable(null);
        stickerCanvas.destroyDrawingCache();
        curBackgroundRes = null;
        CollageOperationView.this.destroyDrawingCache();
    }

    /**
     * Like addBrush, but with caller-supplied rotation, translation and scale matrices and no
     * saving; the redraw is posted even if adding failed.
     */
    public void addBrushSticker(Bitmap bitmap, float f, float v, float w, float h, Matrix matrix, Matrix matrix2, Matrix matrix3) {
        float offsetX = f + 8.0F;
        try {
            stickerOffsetX = offsetX;
            stickerOffsetY = 8.0F + v;
            clearStickerSelections();
            ImageSticker sticker_transV = new ImageSticker(this.getWidth());
            sticker_transV.setTextFlag(false);
            sticker_transV.setChecked(true);
            sticker_transV.setPosX(f);
            sticker_transV.setPosY(v);
            sticker_transV.setBrushWidth(w);
            sticker_transV.setBrushHeight(h);
            sticker_transV.setBitmap(bitmap);
            sticker_transV.tag = "brush";
            selectedImageSticker = sticker_transV;
            stickerCanvas.addSticker(sticker_transV, matrix, matrix2, matrix3, 0f);
            int visibility = this.stickerCanvas.getVisibility();
            if (visibility != View.VISIBLE) {
                this.stickerCanvas.setVisibility(View.VISIBLE);
            }
            this.stickerCanvas.refreshStickers();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                stickerCanvas.invalidate();
                stickerCanvas.findFocus();
                stickerCanvas.setTouchResult(true);
            }
        });
    }

    /**
     * Loads template images one slot at a time: index1 is the layout slot, index the uri index and
     * count the exclusive end slot. Each finished crop installs its bitmap and recurses with
     * index1 + 1, so a chain stops at count. setImages may run two chains over separate slot
     * ranges at once.
     */
    public void loadImagesSequentially(int index1, int index, List views, ArrayList uriList, int count) {
        if (index1 < count) {
            AsyncBitmapCrop23 bitmapCropper = new AsyncBitmapCrop23();
            ImageLayout layout = (ImageLayout) views.get(index1);
            layout.setVisibility(View.INVISIBLE);
            // The target size starts at the output setting, or the screen width when that is 0,
            // then shrinks with the image count by a tier percentage. E.g. a 0.05 tier and 5 uris
            // give dr = 4 * 0.05 + 1 = 1.2, so 1200 becomes 1000.
            int clarity = AppConfig.getOutputSize();
            if (clarity == 0) {
                clarity = ScreenUtil.getScreenWidth(AppConfig.appContext);
            }
            float persent;
            if (clarity <= AppConfig.outputSize1080) {
                persent = 0.05f;
            } else if (clarity <= AppConfig.outputSize1440) {
                persent = 0.075f;
            } else if (clarity <= AppConfig.outputSize2160) {
                persent = 0.1f;
            } else {
                persent = 1.0f;
            }
            float dr = (uriList.size() - 1) * persent + 1.0f;
            if (dr > 1) {
                clarity = (int) (clarity / dr);
            }
            // The later assignments win: without saving, the size becomes the 2160 output size,
            // and X-collage uses xCollageImageSize in any case.
            clarity = TemplateCollageActivity.sNeedSaveImage ? clarity : AppConfig.outputSize2160;
            if (isXCollage) {
                clarity = xCollageImageSize;
            }
            layout.setImageSize(clarity);
            layout.setFirstImageSize(clarity);
            bitmapCropper.setData(getContext(), (Uri) uriList.get(index), clarity);
            bitmapCropper.setOnBitmapCropListener(new OnBitmapCropListener() {
                @Override
                public void onBitmapCropFinish(Bitmap bitmap) {
                    ImageExtras extras = layout.getImageExtras();
                    // A null or recycled bitmap, or missing extras, skips installing but still
                    // advances the chain.
                    if (bitmap != null && extras != null && !bitmap.isRecycled()) {
                        // Flip flags from vhBeans are copied into the layout's extras and applied
                        // on the main thread after the bitmap is set.
                        VHBean bean = ImageLayout.vhBeans.get(index);
                        if (bean != null) {
                            if (bean.isH()) {
                                layout.getImageExtras().setFlipHorizontal(true);
                            }
                            if (bean.isV()) {
                                layout.getImageExtras().setFlipVertical(true);
                            }
                        }
                        layout.setOriImageUri((Uri) uriList.get(index));
                        layout.setImageBitmap(bitmap);
                        if (BgPickerView.originBitmap == null) {
                            BgPickerView.setBitmap(bitmap);
                        }
                        ThemeImageItem themeImageItem = new ThemeImageItem((Uri) uriList.get(index), bitmap, index);
                        themeImageItem.setSize(layout.getImageSize());
                        layout.setBitwithuri(themeImageItem);
                        // bitmaps grows only while it has fewer entries than images; two parallel
                        // chains add items in completion order, not slot order.
                        if (bitmaps.size() < images.size()) {
                            bitmaps.add(themeImageItem);
                        }
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (extras.isFlipHorizontal() && layout != null) {
                                    layout.flipHorizontal();
                                }
                                if (extras.isFlipVertical() && layout != null) {
                                    layout.flipVertical();
                                }
                            }
                        });
                        // Shape layouts are revealed after 100 ms, other layouts on the next pass.
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                layout.setVisibility(View.VISIBLE);
                                layout.clearAnimation();
                            }
                        }, layout instanceof ShapeImageLayout ? 100L : 0L);
                    }
                    // loadListener must be set here. The next uri index wraps to 0 after the last
                    // one.
                    loadListener.showLoading();
                    int nextIndex = index < uriList.size() - 1 ? index + 1 : 0;
                    loadImagesSequentially(index1 + 1, nextIndex, views, uriList, count);
                }
            });
            bitmapCropper.execute();
        }
    }

    /**
     * Creates a DIY sticker centred on (f, v) and rotated by w degrees. It is scaled so its
     * displayed area is f_ squared times diyScale squared, or, in one-picture mode, so its longer
     * side equals ScreenMetrics.onePicSize. Returns null if anything throws.
     */
    public DiySticker createDiySticker(Bitmap bitmap, float f, float v, float w, Uri uri, float f_, ThemeImageItem themeImageItem, String str) {
        try {
            clearStickerSelections();
            DiySticker sticker_transV = new DiySticker(getWidth());
            // The uuid names the cache entry for the untouched source bitmap, which is written on
            // a worker thread.
            if (sticker_transV.uuid == null) {
                sticker_transV.uuid = UUID.randomUUID().toString();
            }
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    BitmapSaver.cacheBitmap("diy_origin_bitmap_" + sticker_transV.uuid, bitmap);
                }
            };
            Thread thread_transV = new Thread(runnable);
            thread_transV.start();
            sticker_transV.imageName = str;
            sticker_transV.setOnePic(isOnPic);
            sticker_transV.setDiyMode(isDiyEditor);
            sticker_transV.setBorderWidth(AppConfig.density * 1.0F * 1.5f);
            sticker_transV.setInnerBorderWidth(AppConfig.density * 1.0F * 1.5f);
            // One-picture stickers get zero border widths; other stickers keep 1.5 dp.
            if (isOnPic) {
                sticker_transV.setBorderWidth(0f);
                sticker_transV.setInnerBorderWidth(0f);
            }
            sticker_transV.setShowBorder(true);
            sticker_transV.setShadowEnabled(false);
            // With noBorderFirstDiy set, the first sticker this view creates gets border color 0;
            // later ones use the selected palette entry.
            if (AppConfig.noBorderFirstDiy && firstDiyPending) {
                sticker_transV.setBorderColor(0);
                firstDiyPending = false;
            } else {
                sticker_transV.setBorderColor(ColorSelectAdapter.colors[framerColorPos]);
            }
            sticker_transV.setImageUri(uri);
            sticker_transV.setImageItem(themeImageItem);
            sticker_transV.setLocked(false);
            int bc = -16776961;
            sticker_transV.setSelectBorder(true, bc);
            int sizeMax = Math.max(bitmap.getHeight(), bitmap.getWidth());
            Matrix mtmp1 = new Matrix();
            Matrix mtmp2 = new Matrix();
            Matrix mtmp3 = new Matrix();
            if (isOnPic) {
                float onePicMax = Math.max(bitmap.getWidth(), bitmap.getHeight());
                float f_1 = ScreenMetrics.onePicSize / onePicMax;
                mtmp3.postScale(f_1, f_1);
            } else {
                // scale simplifies to f_ / sqrt(width * height) * diyScale. E.g. 400 x 200 with f_
                // 100: f_1 = 0.25, sqrt(10000 / (50 * 100)) = 1.414, times 0.25 gives 0.354, shown
                // at about 141 x 71, an area of 10000.
                float f_1 = f_ / sizeMax;
                float scale = (float) Math.sqrt(f_ * f_ / (bitmap.getHeight() * f_1 * bitmap.getWidth() * f_1)) * (f_1 * diyScale);
                mtmp3.postScale(scale, scale);
            }
            sticker_transV.setBitmap(bitmap);
            sticker_transV.tag = "fordiy";
            // The translation centres the bitmap at (f, v); the rotation goes in the first matrix,
            // and the angle is passed again as its own argument.
            mtmp2.postTranslate(f - bitmap.getWidth() / 2, v - bitmap.getHeight() / 2);
            selectedDiySticker = sticker_transV;
            mtmp1.postRotate(w);
            stickerCanvas.addSticker(sticker_transV, mtmp1, mtmp2, mtmp3, w);
            int visibility = this.stickerCanvas.getVisibility();
            if (visibility != View.VISIBLE) {
                this.stickerCanvas.setVisibility(View.VISIBLE);
            }
            this.stickerCanvas.refreshStickers();
            this.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    stickerCanvas.invalidate();
                }
            });
            // In one-picture mode the sticker's bitmap is also cached under the one-picture name
            // on a worker thread.
            if (isOnPic) {
                Runnable cacheRunnable = new Runnable() {
                    @Override
                    public void run() {
                        BitmapSaver.cacheBitmap(AppConfig.onPicCacheName, sticker_transV.getBitmap());
                    }
                };
                Thread cacheThread = new Thread(cacheRunnable);
                cacheThread.start();
            }
            return sticker_transV;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Rebuilds a saved DIY sticker from its bean: cache entry, names, plain or nine-patch border,
     * frame data, cut-out settings and the three saved matrices. onFinished is posted to the main
     * thread after an AI cut-out succeeds or fails, immediately when no cut-out is needed, and
     * also when an exception is caught.
     */
    public void createDiyStickerFromBean(Bitmap bitmap, Uri uri, ThemeImageItem themeImageItem, DiyTempBean bean, InvalidateCallback onFinished) {
        try {
            clearStickerSelections();
            DiySticker diySticker = new DiySticker(this.getWidth());
            if (diySticker.uuid == null) {
                diySticker.uuid = UUID.randomUUID().toString();
            }
            // Unlike in createDiySticker, the source cache write happens here on the calling
            // thread.
            BitmapSaver.cacheBitmap("diy_origin_bitmap_" + diySticker.uuid, bitmap);
            diySticker.layerTag = bean.getAiCutOriginFileName();
            diySticker.imageName = bean.getHistoryFileName();
            diySticker.setOnePic(this.isOnPic);
            diySticker.setBorderWidth(bean.getFrameWidth());
            diySticker.setShowBorder(true);
            diySticker.setShadowEnabled(false);
            diySticker.borderType = bean.getBorderType();
            diySticker.borderId = bean.getBorderId();
            diySticker.borderStyle = bean.getNinePatchBackgroundColor();
            // Border type 1 is a nine-patch. Its path comes from getDefultLocalPath with a flag
            // set when there are more than 15 images. A missing border entry or drawable leaves
            // only the plain border settings.
            if (bean.getBorderType() == 1) {
                boolean mo = this.images != null && this.images.size() > 15;
                DiyBorderBean diyBorderBean = BorderManager.getInstance().getBorder(bean.getBorderId());
                if (diyBorderBean != null) {
                    diyBorderBean.setResLocalPath(diyBorderBean.getDefultLocalPath(mo));
                    BorderResult borderResult = BorderManager.loadNinePatch(getResources(), diyBorderBean.getResLocalPath(), diyBorderBean.getName());
                    NinePatchDrawable drawable = borderResult.drawable;
                    if (drawable != null) {
                        diySticker.setNinePatchBorder(diyBorderBean, drawable, borderResult.left, borderResult.top, borderResult.right, borderResult.bottom);
                    }
                }
            }
            diySticker.setFrameData(bean.getValue());
            CutoutLayer cutoutLayer = diySticker.getCutoutLayer();
            // Cut-out state comes from the bean; a positive resource index is preloaded before it
            // is set.
            if (bean.getAiCutNoSelect()) {
                cutoutLayer.setLayerType(CutoutLayer.LayerType.NO_SELECT);
            }
            cutoutLayer.setStrength(bean.getOutlinePercent());
            cutoutLayer.setOutlineColor(bean.getOutlineColor());
            cutoutLayer.setMode(bean.getOutlineType());
            int i = bean.getOutResIndex();
            if (i > 0) {
                AiCutHelper.preload(getContext(), i);
            }
            cutoutLayer.setIndex(i);
            diySticker.setBorderColor(bean.getFrameColor());
            diySticker.setImageUri(uri);
            diySticker.setImageItem(themeImageItem);
            diySticker.setLocked(false);
            diySticker.setSelectBorder(true, -16776961);
            diySticker.setBitmap(bitmap);
            diySticker.tag = "fordiy";
            selectedDiySticker = diySticker;
            stickerCanvas.addSticker(diySticker, bean.getDiyRotateMatrix(), bean.getDiyTransMatrix(), bean.getDiyScaleMatrix(), 0f);
            int j = stickerCanvas.getVisibility();
            if (j != 0) {
                stickerCanvas.setVisibility(View.VISIBLE);
            }
            stickerCanvas.refreshStickers();
            if (isOnPic) {
                BitmapSaver.cacheBitmap(AppConfig.onPicCacheName, diySticker.getBitmap());
            }
            // A cut-out runs only when the sticker has it enabled and a mode other than NONE. A
            // non-null detection result is applied to the cut-out layer before the redraw.
            if (diySticker.isCutoutEnabled() && cutoutLayer.getMode() != OutlineType.NONE) {
                AiCutLoader myVirusLoader = new AiCutLoader(() -> wrapStickerDrawable(diySticker));
                myVirusLoader.load(new AiCutLoader.Callback() {
                    private void runOnFailed(InvalidateCallback callback) {
                        stickerCanvas.invalidate();
                        callback.runCallback();
                    }

                    private void runOnSuccess(InvalidateCallback callback) {
                        stickerCanvas.invalidate();
                        callback.runCallback();
                    }

                    public void applyResult(AiCutResult result) {
                        if (result != null) {
                            cutoutLayer.setAiCutBitmap(result.bitmap, result.offsetX, result.offsetY);
                        }
                        mainHandler.post(() -> runOnSuccess(onFinished));
                    }

                    @Override
                    public void onFailed() {
                        mainHandler.post(() -> runOnFailed(onFinished));
                    }

                    @Override
                    public void onSuccess(Object result) {
                        applyResult((AiCutResult) result);
                    }
                });
            } else {
                mainHandler.post(() -> invalidateAndRun(onFinished));
            }
        } catch (Exception e) {
            e.printStackTrace();
            mainHandler.post(() -> invalidateAndRun(onFinished));
        }
    }

    /**
     * Removes all DIY stickers and the shared selection. It hides the single menu, tells the
     * editor with null, clears the static gallery and collage selections, releases each DIY
     * sticker, and then empties the canvas list. Errors are logged.
     */
    public void clearAllDiyStickers() {
        try {
            diyEditor.hidesingle();
            diyEditor.delimg(null);
            GalleryActivity.uriList.clear();
            CollageManager.selectedItems.clear();
            stickerCanvas.getDiyStickers().stream().filter(stickerRenderable1 -> isDiyStickerItem(stickerRenderable1)).map(stickerRenderable2 -> toDiyStickerItem(stickerRenderable2)).forEach(DiySticker::release);
            stickerCanvas.clearDiyStickers();
            stickerCanvas.invalidate();
            if (downUpListener != null) {
                downUpListener.onDiyStickerNoSelect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A negative src clears the list and marks it hidden; otherwise the grid for src and dst is
     * shown without setting isStickerListShown.
     */
    public void setStickerList(int src, int dst) {
        if (src < 0) {
            this.stickerCanvas.setList(null);
            this.isStickerListShown = false;
            return;
        }
        ArrayList list = GridBuilder.build(src, dst);
        this.stickerCanvas.setList(list);
    }

    /**
     * Removes a uri and its info, then renumbers the remaining ids to their positions so
     * buildDefaultJson can still find them. The uri must be present: otherwise indexOf gives -1
     * and remove(-1) throws.
     */
    public void removeImageUri(Uri uri) {
        int pos = this.uris.indexOf(uri);
        this.uris.remove(pos);
        updateXCollageImageSize();
        this.uriInfos.remove(pos);
        int i = 0;
        while (i < this.uriInfos.size()) {
            ((ImageInfo) this.uriInfos.get(i)).setId("" + i);
            ++i;
        }
    }

    /**
     * Sets maxSize. Apps other than foto collage and X-collage use 2000 on large screens and 1500
     * otherwise. Those two apps map the stored output size to 2160, 1440 or 1080, and fall back to
     * the same 2000/1500 choice for any other value.
     */
    public void updateMaxSize() {
        String appName = AppConfig.appNameCurrent;
        String appName2 = AppConfig.fotoCollageName;
        int loadSize = 0;
        if (!appName.equals(appName2) && !AppConfig.appNameCurrent.equals(AppConfig.xCollageName)) {
            if (AppConfig.isLargeScreen) {
                loadSize = 2000;
            } else {
                loadSize = 1500;
            }
            maxSize = loadSize;
        } else {
            int loadSize_transV = ConfigReader.getInt(AppConfig.appContext, ConfigReader.Key.OUTSIZE_INT, AppConfig.outputSize1440);
            if (loadSize_transV == AppConfig.outputSize2160) {
                loadSize = 2160;
            } else {
                if (loadSize_transV == AppConfig.outputSize1440) {
                    loadSize = 1440;
                } else {
                    if (loadSize_transV == AppConfig.outputSize1080) {
                        loadSize = 1080;
                    } else {
                        if (AppConfig.isLargeScreen) {
                            loadSize = 2000;
                        } else {
                            loadSize = 1500;
                        }
                    }
                }
            }
            maxSize = loadSize;
        }
    }

    public void setStickerBounds(float x, float y, float width, float height) {
        this.stickerCanvas.setStickerBounds(x, y, width, height);
    }

    public void refreshCollage() {
        this.collageView.refresh();
    }

    public void setStickerLimits(float x, float y, float width, float height) {
        this.stickerCanvas.setStickerLimits(x, y, width, height);
    }

    public void refreshStickerList() {
        this.collageView.refreshLayout();
    }

    /**
     * Refreshes the list only while it is shown.
     */
    public void refreshStickerListIfNeeded() {
        if (!this.isStickerListShown) {
            return;
        }
        this.stickerCanvas.refreshList();
    }

    /**
     * 8 and 0 are View.GONE and View.VISIBLE.
     */
    public void setImageVisible(boolean visible) {
        int visibilityFlag = 8;
        if (visible) {
            visibilityFlag = 0;
        }
        this.placeholderView.setVisibility(visibilityFlag);
    }

    /**
     * Marks the renderable that holds selectedDiySticker as selected, stopping at the first match.
     */
    public void updateSelectedDiy() {
        Iterator iterator = stickerCanvas.getDiyStickers().iterator();
        while (iterator.hasNext()) {
            StickerRenderable diySticker = (StickerRenderable) iterator.next();
            if (diySticker.getSticker() == selectedDiySticker) {
                diySticker.select();
                break;
            }
        }
    }

    /**
     * Replaces in place: the index must exist in both lists, and the id stays equal to the index.
     */
    public void replaceImageUri(int index, Uri uri) {
        uris.set(index, uri);
        ImageInfo uriInfo = createImageInfo(uri, "" + index);
        uriInfos.set(index, uriInfo);
    }

    public void clearCollageLayout() {
        collageView.clearLayout();
    }

    /**
     * Puts the selected DIY sticker's current bitmap into each ThemeImageItem whose uri is the
     * same instance, recycling the old bitmap first.
     */
    public void syncSelectedImage() {
        if (selectedDiySticker != null) {
            Uri uri = selectedDiySticker.getImageUri();
            Iterator iterator = bitmaps.iterator();
            while (iterator.hasNext()) {
                ThemeImageItem themeImageItem = (ThemeImageItem) iterator.next();
                if (themeImageItem.getUri() == uri) {
                    themeImageItem.recycle();
                    themeImageItem.setBitmap(selectedDiySticker.getBitmap());
                }
            }
        }
    }

    /**
     * Recomputes each DIY sticker's shape; null stickers are skipped.
     */
    public void updateDiyStickers() {
        for (StickerRenderable sticker : stickerCanvas.getDiyStickers()) {
            DiySticker ss = (DiySticker) sticker.getSticker();
            if (ss == null) {
                continue;
            }
            ss.updateShape();
        }
    }

    /**
     * Sizes this view and its overlays to ScreenMetrics. The collage and shadow are sized only in
     * template mode (neither DIY editor nor one-picture); they then share one LayoutParams
     * instance, so later edits to it change both.
     */
    public void updateLayoutSize() {
        collageConfig = ScreenMetrics.getInstance();
        FrameLayout.LayoutParams containerParams = (FrameLayout.LayoutParams) getLayoutParams();
        containerParams.width = (int) collageConfig.getWidth();
        containerParams.height = (int) collageConfig.getHeight();
        // The bottom margin is added only when isMarginEnabled; otherwise existing margins are
        // left as they are.
        if (isMarginEnabled) {
            containerParams.setMargins(0, 0, 0, getDiyLayoutMargin());
        }
        setLayoutParams(containerParams);

        RelativeLayout.LayoutParams bgParams = (RelativeLayout.LayoutParams) bgImageView.getLayoutParams();
        bgParams.width = (int) collageConfig.getWidth();
        bgParams.height = (int) collageConfig.getHeight();
        bgImageView.setLayoutParams(bgParams);

        RelativeLayout.LayoutParams stickerParams = (RelativeLayout.LayoutParams) stickerCanvas.getLayoutParams();
        stickerParams.width = (int) collageConfig.getWidth();
        stickerParams.height = (int) collageConfig.getHeight();
        stickerCanvas.setLayoutParams(stickerParams);

        RelativeLayout.LayoutParams onePicParams = (RelativeLayout.LayoutParams) onePicView.getLayoutParams();
        onePicParams.width = (int) collageConfig.getWidth();
        onePicParams.height = (int) collageConfig.getHeight();
        onePicView.setLayoutParams(onePicParams);

        RelativeLayout.LayoutParams onePicCoverParams = (RelativeLayout.LayoutParams) onePicCoverView.getLayoutParams();
        onePicCoverParams.width = (int) collageConfig.getWidth();
        onePicCoverParams.height = (int) collageConfig.getHeight();
        onePicCoverView.setLayoutParams(onePicCoverParams);

        RelativeLayout.LayoutParams maskParams = (RelativeLayout.LayoutParams) maskView.getLayoutParams();
        maskParams.width = (int) collageConfig.getWidth();
        maskParams.height = (int) collageConfig.getHeight();
        maskView.setLayoutParams(maskParams);

        RelativeLayout.LayoutParams centerLineParams = (RelativeLayout.LayoutParams) centerLineView.getLayoutParams();
        centerLineParams.width = (int) collageConfig.getWidth();
        centerLineParams.height = (int) collageConfig.getHeight();
        centerLineView.setLayoutParams(centerLineParams);

        if (!isDiyEditor && !isOnPic) {
            RelativeLayout.LayoutParams collageParams = (RelativeLayout.LayoutParams) collageView.getLayoutParams();
            collageParams.width = (int) collageConfig.getWidth();
            collageParams.height = (int) collageConfig.getHeight();
            collageView.setLayoutParams(collageParams);
            shadowView.setLayoutParams(collageParams);
        }

        requestLayout();
        Logger.log("cc 55555555");
    }

    /**
     * Blurs a caller bitmap into the background. alpha is passed to FastBlurFilter as its strength
     * and kept as blurProgress. blurIndex becomes -1, so clearBackground will discard this
     * background later. blurBgChangeListener must be set.
     */
    public void setCroppedBackground(Bitmap bitmap, int alpha) {
        setBgImageViewScale(1.0f);
        blurProgress = alpha;
        blurIndex = -1;
        bgResource = null;
        if (bitmap != null) {
            AsyncBitmapCrop23 cropper = new AsyncBitmapCrop23();
            cropper.loadBitmap(getContext(), bitmap, blurSize);
            cropper.setOnBitmapCropListener(new OnBitmapCropListener() {
                // The crop result is blurred, published to AppConfig.bgUser, shown, kept as
                // lastBitmap and reported; a blur failure leaves backgroundBitmap null, and null
                // is what gets shown and reported.
                @Override
                public void onBitmapCropFinish(Bitmap bitmap) {
                    if (bitmap != null && !bitmap.isRecycled()) {
                        backgroundBitmap = null;
                        try {
                            backgroundBitmap = FastBlurFilter.blur(bitmap, alpha, true);
                        } catch (Exception localException) {
                            localException.printStackTrace();
                            backgroundBitmap = null;
                        }
                        AppConfig.bgUser.setNowBitmap(backgroundBitmap);
                        bgImageView.setImageBitmap(backgroundBitmap);
                        lastBitmap = backgroundBitmap;
                        blurBgChangeListener.onBlurBgChanged(backgroundBitmap);
                    }
                }
            });
            cropper.execute();
        }
    }

    /**
     * Changes one DIY sticker's border. With isColor only the colored-border width changes;
     * otherwise the width and the palette color at index change. A null sticker is ignored.
     */
    public void setBorderByIndex(int index, DiySticker diySticker, float width, boolean isColor) {
        Logger.log("设置单个边框颜色 = " + isColor);
        if (diySticker == null) {
            return;
        }
        try {
            if (isColor) {
                diySticker.setColorBorderWidth(width);
            } else {
                diySticker.setBorderWidth(width);
                diySticker.setBorderColor(ColorSelectAdapter.colors[index]);
            }
            diySticker.setShowBorder(true);
            diySticker.setShadowEnabled(false);
            stickerCanvas.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the uri at blurSize, center-crops it to a blurSize square, blurs it with alpha and
     * shows it; bgUri holds the uri even before loading finishes.
     */
    public void setBackgroundUri(Uri uri, int alpha) {
        blurIndex = -1;
        bgResource = null;
        bgUri = uri;
        if (uri != null) {
            AsyncBitmapCrop23 cropper = new AsyncBitmapCrop23();
            cropper.setData(getContext(), uri, blurSize);
            cropper.setOnBitmapCropListener(new OnBitmapCropListener() {
                @Override
                public void onBitmapCropFinish(Bitmap bitmap) {
                    if (bitmap != null && !bitmap.isRecycled()) {
                        backgroundBitmap = null;
                        Bitmap cropped = BitmapCrop.cropCenterScaleBitmap(bitmap, blurSize, blurSize);
                        try {
                            backgroundBitmap = FastBlurFilter.blur(cropped, alpha, true);
                        } catch (Exception e) {
                            e.printStackTrace();
                            backgroundBitmap = null;
                        }
                        bgImageView.setImageBitmap(backgroundBitmap);
                        lastBitmap = backgroundBitmap;
                        blurBgChangeListener.onBlurBgChanged(backgroundBitmap);
                    }
                }
            });
            cropper.execute();
        }
    }

    /**
     * Applies the color and width to every DIY sticker. With isColor only the colored-border width
     * changes and the color is left alone. Width 0 keeps the border shown at zero width.
     */
    public void setAllBorder(int color, float width, boolean isColor) {
        Logger.log("设置全部颜色边框 颜色 宽度 = " + width + " needRecoverColor " + isColor);
        Iterator iterator = stickerCanvas.getDiyStickers().iterator();
        while (iterator.hasNext()) {
            StickerRenderable diySticker = (StickerRenderable) iterator.next();
            DiySticker diy = (DiySticker) diySticker.getSticker();
            if (diy == null) {
                continue;
            }
            if (isColor) {
                diy.setColorBorderWidth(width);
                continue;
            }
            if (width == 0) { // 无边框
                diy.setShowBorder(true);
                diy.setBorderWidth(0);
            } else {
                diy.setShowBorder(true);
                diy.setBorderWidth(width);
            }
            diy.setBorderColor(color);
        }
        stickerCanvas.invalidate();
    }

    /**
     * Like setStickerList, but it also records the list as shown and logs failures.
     */
    public void setStickerCategory(int type, int category) {
        try {
            if (type < 0) {
                this.stickerCanvas.setList(null);
                this.isStickerListShown = false;
                return;
            }
            this.isStickerListShown = true;
            ArrayList list = GridBuilder.build(type, category);
            this.stickerCanvas.setList(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Width is in dp scaled by 1.5: with density 3, width 2 gives 9 px. Zero keeps the border
     * shown at width 0.
     */
    public void setDiyBorderWidth(float width, DiySticker diySticker) {
        Logger.log("设置单个颜色边框宽度");
        if (diySticker == null) {
            return;
        }
        if (width == 0f) {  // 无边框
            diySticker.setShowBorder(true);
            diySticker.setBorderWidth(0);
        } else {
            diySticker.setShowBorder(true);
            diySticker.setBorderWidth(AppConfig.density * width * 1.5f);
        }
        stickerCanvas.invalidate();
    }

    /**
     * Shrinks the collage by the margin. A square loses 4 x marg on both sides. Otherwise the
     * shorter side loses 4 x marg and the longer side loses that times the aspect ratio, keeping
     * the shape; e.g. 1000 x 1500 with marg 10 gives 960 x 1440.
     */
    public void applyMargin(float marg, boolean isSeekProgress) {
        marginLayout = marg;
        ScreenMetrics metrics = ScreenMetrics.getInstance();
        AppConfig.collageWidth = 0;
        AppConfig.collageHeight = 0;
        if (metrics.getWidth() == metrics.getHeight()) {
            float margin4 = marg * 4;
            AppConfig.collageWidth = metrics.getWidth() - margin4;
            AppConfig.collageHeight = metrics.getHeight() - margin4;
        } else if (metrics.getWidth() < metrics.getHeight()) {
            float margin4 = marg * 4;
            AppConfig.collageWidth = metrics.getWidth() - margin4;
            float ratio = metrics.getHeight() / metrics.getWidth();
            AppConfig.collageHeight = metrics.getHeight() - margin4 * ratio;
        } else {
            float margin4 = marg * 4;
            AppConfig.collageHeight = metrics.getHeight() - margin4;
            float ratio = metrics.getWidth() / metrics.getHeight();
            AppConfig.collageWidth = metrics.getWidth() - margin4 * ratio;
        }
        // The scale is the new size over the current size, taken from the layout params when
        // positive, else from the measured size.
        float scaleX = collageView.getLayoutParams().width > 0 ? (float) collageView.getLayoutParams().width : (float) collageView.getWidth();
        float scaleY = collageView.getLayoutParams().height > 0 ? (float) collageView.getLayoutParams().height : (float) collageView.getHeight();
        scaleX = AppConfig.collageWidth / scaleX;
        scaleY = AppConfig.collageHeight / scaleY;
        // Layout-resize mode resizes the collage and shadow and passes the scale to the collage
        // view; with isSeekProgress the scale is also multiplied into AppConfig.layoutScaleX/Y,
        // which renderResultBitmap reads. In the other mode both views are scaled as views.
        if (AppConfig.useLayoutResize) {
            collageView.setScaleX(1.0F);
            collageView.setScaleY(1.0F);
            collageView.setLayoutScaleX(scaleX);
            collageView.setLayoutScaleY(scaleY);
            if (isSeekProgress) {
                AppConfig.layoutScaleX *= scaleX;
                AppConfig.layoutScaleY *= scaleY;
            }

            collageView.getLayoutParams().width = (int) AppConfig.collageWidth;
            collageView.getLayoutParams().height = (int) AppConfig.collageHeight;
            shadowView.getLayoutParams().width = (int) AppConfig.collageWidth;
            shadowView.getLayoutParams().height = (int) AppConfig.collageHeight;
            requestLayout();
        } else {
            try {
                collageView.setScaleX(scaleX);
                collageView.setScaleY(scaleY);
                shadowView.setScaleX(scaleX);
                shadowView.setScaleY(scaleY);
            } catch (Exception e) {
                e.printStackTrace();
            }

            requestLayout();
        }
    }

    public void clearLayoutStrings() {
        layoutStrings.clear();
    }

    /**
     * Builds a pattern background after bgImageView is laid out, so its height is known. Size
     * values come in three tiers by display width; e.g. 1080 px with size 50 and margin 20 gives
     * sizeImg 3.0, layoutSize 130 and dsize 1.0.
     */
    public void applyPattern(Bitmap bitmap, int pos, int cur, PatternChangeBean bean) {
        curBackgroundRes = null;
        bgImageView.post(new Runnable() {
            @Override
            public void run() {
                // A null bitmap leaves the background unchanged.
                if (bitmap == null) {
                    return;
                }
                randomBean = new RandomBean();
                WindowManager windowManager = (WindowManager) AppConfig.appContext.getSystemService("window");
                DisplayMetrics metrics = new DisplayMetrics();
                windowManager.getDefaultDisplay().getMetrics(metrics);
                int widthPixels = metrics.widthPixels;
                bgImageView.getWidth();
                int height = bgImageView.getHeight();
                randomBean.setWidth(widthPixels);
                randomBean.setHeight(height);
                randomBean.setColor(cur);
                if (widthPixels >= 1440) {
                    randomBean.setSizeImg(bean.getSize() * 0.02F + 1.7F);
                    randomBean.setLayoutSize(200.0F - bean.getMargin() * 1.35F);
                    randomBean.setDsize(0.75F);
                } else if (widthPixels <= 720) {
                    randomBean.setSizeImg(bean.getSize() * 0.02F + 3.3F);
                    randomBean.setLayoutSize(100.0F - bean.getMargin() / 1.5F);
                    randomBean.setDsize(1.5F);
                } else {
                    randomBean.setSizeImg(bean.getSize() * 0.02F + 2.0F);
                    randomBean.setLayoutSize(150.0F - bean.getMargin());
                    randomBean.setDsize(1.0F);
                }
                Bitmap pattern = PatternCanvas.newBitmap(pos, bitmap, bitmap, randomBean, bean);
                // This calls this class's setBackground(Bitmap), not the View method.
                CollageOperationView.this.setBackground(pattern);
            }
        });
    }

    /**
     * Canvas selection callback. An image sticker becomes the only checked one, a text sticker is
     * remembered, and a DIY sticker becomes selected and is reported. Each case turns the canvas
     * touch result on in a posted task.
     */
    @Override
    public void onSelectedChanged(Sticker renderable) {
        if (renderable instanceof ImageSticker) {
            selectedImageSticker = (ImageSticker) renderable;
            for (StickerRenderable sticker : stickerCanvas.getStickers()) {
                Sticker ss = sticker.getSticker();
                if (ss instanceof ImageSticker) {
                    ((ImageSticker) ss).setChecked(false);
                }
            }
            selectedImageSticker.setChecked(true);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    stickerCanvas.setTouchResult(true);
                }
            });
        } else if (renderable instanceof TextSticker) {
            lastTextSticker = (TextSticker) renderable;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    stickerCanvas.setTouchResult(true);
                }
            });
        } else if (renderable instanceof DiySticker) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    stickerCanvas.setTouchResult(true);
                }
            });
            selectedDiySticker = (DiySticker) renderable;
            if (diyStickerListener != null) {
                diyStickerListener.selectDiySticker(selectedDiySticker);
            }
        }
    }

    /**
     * Puts a new bitmap into the selected collage cell, pre-flipped to match its mirror flags. It
     * also points the ThemeImageItem with the same order at the new uri and bitmap and clears its
     * preview.
     */
    public void replaceSelectedImage(Bitmap bitmap, Uri uri) {
        SelectedLayout collageLayout = collageView.getSelectedLayout();
        if (collageLayout != null) {
            ImageLayout imageLayout = collageLayout.getSelectedImageLayout();
            if (imageLayout != null) {
                if (imageLayout.getMirrorH()) {
                    bitmap = BitmapLoader2.flipHorizontal(bitmap);
                }
                if (imageLayout.getMirrorV()) {
                    bitmap = BitmapLoader2.flipVertical(bitmap);
                }
                imageLayout.applyBitmapRotated(bitmap, null);
                imageLayout.setInitBitmap(bitmap);
                imageLayout.updateBitmap(bitmap);
                imageLayout.setSave(true);
                imageLayout.setOriImageUri(uri);
            }
            if (bitmaps != null && imageLayout != null && imageLayout.getBitwithuri() != null) {
                for (ThemeImageItem item : (ArrayList<ThemeImageItem>) bitmaps) {
                    if (item != null) {
                        if (item.getOrder() == imageLayout.getBitwithuri().getOrder()) {
                            item.setUri(uri);
                            item.setBitmap(bitmap);
                            item.setPreview(null);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies the list and, in the DIY editor, picks spawn points and starts loading at the last
     * index; loadImageAt then reaches images.size() after that one image and ends the chain.
     */
    public void setCollageImages(ArrayList imgUris, FinishCallback finishCallback) {
        if (imgUris != null && imgUris.size() != 0) {
            images = (ArrayList) imgUris.clone();
            if (isDiyEditor) {
                shuffleRects();
                loadImageAt(imgUris.size() - 1, finishCallback);
            }
        }
    }

    // Layout JSON for an even grid of cols x rows cells on a 1000 x 1000 canvas.
    public String buildGridJson(int cols, int rows) {
        // Integer truncation makes neighbours share edges: with 3 columns the cells run 0-333,
        // 333-666 and 666-1000. Names count row by row as cols * row + col.
        float cellWidth = 1000.0f / cols;
        float cellHeight = 1000.0f / rows;
        List<RectItem> rectList = new ArrayList<RectItem>();
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < cols; col++) {
                int left = (int) (col * cellWidth);
                int top = (int) (row * cellHeight);
                int right = (int) ((col + 1) * cellWidth);
                int bottom = (int) ((row + 1) * cellHeight);
                List<Integer> position = new ArrayList<Integer>();
                position.add(left);
                position.add(top);
                position.add(right);
                position.add(bottom);
                RectItem rectItem = new RectItem();
                rectItem.name = "" + (cols * row + col);
                rectItem.position = position;
                rectItem.flipHorizontal = false;
                rectItem.flipVertical = false;
                rectList.add(rectItem);
            }
        }
        Gson gson = new Gson();
        return ("{\"data\": {\"rect\":" +
                gson.toJson(rectList) +
                ", \"horizontal_control\": [], \"vertical_control\": [], \"horizontal_binding\": [], \"vertical_binding\": [] }}");
    }

    /**
     * Like setCollageImages, but it shows the loading UI and starts loading at index.
     */
    public void applyImageList(int index, ArrayList imgUris, FinishCallback finishCallback) {
        if (imgUris != null && imgUris.size() != 0) {
            images = (ArrayList) imgUris.clone();
            if (isDiyEditor) {
                shuffleRects();
                startLoadingUi();
                loadImageAt(index, finishCallback);
            }
        }
    }

    // Like buildGridJson, but the last row only holds (cols - last) cells spread over the full width.
    public String buildGridJsonWithRemainder(int cols, int rows, int last) {
        // E.g. (5, 5, 4) gives four full rows of 5 plus one cell 1000 wide, 21 cells in all; names
        // keep counting, so the last cell is "20".
        float cellWidth = 1000.0f / cols;
        float cellHeight = 1000.0f / rows;
        List<RectItem> rectList = new ArrayList<RectItem>();
        for (int row = 0; row < rows; row++) {
            float rowCellWidth = row == rows - 1 ? 1000.0f / (cols - last) : cellWidth;
            int rowCols = row == rows - 1 ? cols - last : cols;
            for (int col = 0; col < rowCols; col++) {
                int left = (int) (col * rowCellWidth);
                int top = (int) (row * cellHeight);
                int right = (int) ((col + 1) * rowCellWidth);
                int bottom = (int) ((row + 1) * cellHeight);
                List<Integer> position = new ArrayList<Integer>();
                position.add(left);
                position.add(top);
                position.add(right);
                position.add(bottom);
                RectItem rectItem = new RectItem();
                rectItem.name = "" + (cols * row + col);
                rectItem.position = position;
                rectItem.flipHorizontal = false;
                rectItem.flipVertical = false;
                rectList.add(rectItem);
            }
        }
        Gson gson = new Gson();
        return ("{\"data\": {\"rect\":" +
                gson.toJson(rectList) +
                ", \"horizontal_control\": [], \"vertical_control\": [], \"horizontal_binding\": [], \"vertical_binding\": [] }}");
    }

    /**
     * Picks one of the spawn layouts for images.size() - 1 at random; images must be non-empty.
     */
    public void shuffleRects() {
        int bound = SpawnPoint.getWaveCount(images.size() - 1);
        int layoutIdx = random.nextInt(bound);
        randomRects = SpawnPoint.getWave(images.size() - 1, layoutIdx);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Gestures that start inside the edge guard are not handled by this view.
        if (hasEdgeGuard && images != null && images.size() <= 20) {
            // The decision is made on ACTION_DOWN and held for the rest of the gesture; returning
            // false drops the whole gesture for this view and its children. This applies only with
            // the guard on and at most 20 images.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                float x = event.getX();
                float dx = x;
                if (dx < AppConfig.edgeGuardWidth || dx > getWidth() - AppConfig.edgeGuardWidth) {
                    edgeTouched = true;
                } else {
                    edgeTouched = false;
                }
            }
            if (edgeTouched) {
                return false;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Fixed grids cover 21 to 100 images, and each case yields one cell per image; e.g. 71 uses
     * (8, 9, 1), eight rows of 8 plus one row of 7. Any other count, or fixed false, uses the
     * LayoutBuilder layout.
     */
    public String buildLayoutJson(boolean fixed) {
        if (!fixed) {
            return buildDefaultJson();
        }
        switch (uris.size()) {
            case 21:
                return buildGridJsonWithRemainder(5, 5, 4);
            case 22:
                return buildGridJsonWithRemainder(5, 5, 3);
            case 23:
                return buildGridJsonWithRemainder(5, 5, 2);
            case 24:
                return buildGridJson(4, 6);
            case 25:
                return buildGridJson(5, 5);
            case 26:
                return buildGridJsonWithRemainder(5, 6, 4);
            case 27:
                return buildGridJsonWithRemainder(5, 6, 3);
            case 28:
                return buildGridJsonWithRemainder(5, 6, 2);
            case 29:
                return buildGridJsonWithRemainder(5, 6, 1);
            case 30:
                return buildGridJson(5, 6);
            case 35:
                return buildGridJson(5, 7);
            case 36:
                return buildGridJson(6, 6);
            case 37:
                return buildGridJsonWithRemainder(6, 7, 5);
            case 38:
                return buildGridJsonWithRemainder(6, 7, 4);
            case 39:
                return buildGridJsonWithRemainder(6, 7, 3);
            case 40:
                return buildGridJsonWithRemainder(6, 7, 2);
            case 41:
                return buildGridJsonWithRemainder(6, 7, 1);
            case 42:
                return buildGridJson(6, 7);
            case 43:
                return buildGridJsonWithRemainder(7, 7, 6);
            case 44:
                return buildGridJsonWithRemainder(7, 7, 5);
            case 45:
                return buildGridJsonWithRemainder(7, 7, 4);
            case 46:
                return buildGridJsonWithRemainder(7, 7, 3);
            case 47:
                return buildGridJsonWithRemainder(7, 7, 2);
            case 48:
                return buildGridJson(6, 8);
            case 49:
                return buildGridJson(7, 7);
            case 50:
                return buildGridJsonWithRemainder(7, 8, 6);
            case 51:
                return buildGridJsonWithRemainder(7, 8, 5);
            case 52:
                return buildGridJsonWithRemainder(7, 8, 4);
            case 53:
                return buildGridJsonWithRemainder(7, 8, 3);
            case 54:
                return buildGridJsonWithRemainder(7, 8, 2);
            case 55:
                return buildGridJsonWithRemainder(7, 8, 1);
            case 56:
                return buildGridJson(7, 8);
            case 57:
                return buildGridJsonWithRemainder(8, 8, 7);
            case 58:
                return buildGridJsonWithRemainder(8, 8, 6);
            case 59:
                return buildGridJsonWithRemainder(8, 8, 5);
            case 60:
                return buildGridJsonWithRemainder(8, 8, 4);
            case 61:
                return buildGridJsonWithRemainder(8, 8, 3);
            case 62:
                return buildGridJsonWithRemainder(8, 8, 2);
            case 63:
                return buildGridJson(7, 9);
            case 64:
                return buildGridJson(8, 8);
            case 65:
                return buildGridJsonWithRemainder(8, 9, 7);
            case 66:
                return buildGridJsonWithRemainder(8, 9, 6);
            case 67:
                return buildGridJsonWithRemainder(8, 9, 5);
            case 68:
                return buildGridJsonWithRemainder(8, 9, 4);
            case 69:
                return buildGridJsonWithRemainder(8, 9, 3);
            case 70:
                return buildGridJson(7, 10);
            case 71:
                return buildGridJsonWithRemainder(8, 9, 1);
            case 72:
                return buildGridJson(8, 9);
            case 73:
                return buildGridJsonWithRemainder(9, 9, 8);
            case 74:
                return buildGridJsonWithRemainder(9, 9, 7);
            case 75:
                return buildGridJsonWithRemainder(9, 9, 6);
            case 76:
                return buildGridJsonWithRemainder(9, 9, 5);
            case 77:
                return buildGridJsonWithRemainder(9, 9, 4);
            case 78:
                return buildGridJsonWithRemainder(9, 9, 3);
            case 79:
                return buildGridJsonWithRemainder(9, 9, 2);
            case 80:
                return buildGridJson(8, 10);
            case 81:
                return buildGridJson(9, 9);
            case 82:
                return buildGridJsonWithRemainder(9, 10, 8);
            case 83:
                return buildGridJsonWithRemainder(9, 10, 7);
            case 84:
                return buildGridJsonWithRemainder(9, 10, 6);
            case 85:
                return buildGridJsonWithRemainder(9, 10, 5);
            case 86:
                return buildGridJsonWithRemainder(9, 10, 4);
            case 87:
                return buildGridJsonWithRemainder(9, 10, 3);
            case 88:
                return buildGridJson(8, 11);
            case 89:
                return buildGridJsonWithRemainder(9, 10, 1);
            case 90:
                return buildGridJson(9, 10);
            case 91:
                return buildGridJsonWithRemainder(10, 10, 9);
            case 92:
                return buildGridJsonWithRemainder(10, 10, 8);
            case 93:
                return buildGridJsonWithRemainder(10, 10, 7);
            case 94:
                return buildGridJsonWithRemainder(10, 10, 6);
            case 95:
                return buildGridJsonWithRemainder(10, 10, 5);
            case 96:
                return buildGridJsonWithRemainder(10, 10, 4);
            case 97:
                return buildGridJsonWithRemainder(10, 10, 3);
            case 98:
                return buildGridJsonWithRemainder(10, 10, 2);
            case 99:
                return buildGridJson(9, 11);
            case 100:
                return buildGridJson(10, 10);
            case 31:
                return buildGridJsonWithRemainder(6, 6, 5);
            case 32:
                return buildGridJsonWithRemainder(6, 6, 4);
            case 33:
                return buildGridJsonWithRemainder(6, 6, 3);
            case 34:
                return buildGridJsonWithRemainder(6, 6, 2);
        }
        return buildDefaultJson();
    }

    /**
     * Stores the fixed grid as layout 0 and selects it.
     */
    public void saveXCollageLayout() {
        xCollageLayoutIndex = 0;
        String layout = buildLayoutJson(true);
        layoutStrings.put(xCollageLayoutIndex, layout);
    }

    /**
     * Asks LayoutBuilder for rects on a 1000 x 1000 canvas and emits them in uriInfos order. Rect
     * i is looked up by id "i", so ids must equal positions. Coordinates are truncated to int.
     */
    public String buildDefaultJson() {
        LayoutBuilder builder = new LayoutBuilder();
        builder.setImages(uriInfos);
        LayoutResult result = builder.build(1000.0, 1000.0, 0.0);
        List<RectItem> rectList = new ArrayList<RectItem>();
        for (int i = 0; i < uriInfos.size(); i++) {
            String id = "" + i;
            LayoutRect rect = result.getRect(id);
            List<Integer> position = new ArrayList<Integer>();
            position.add((int) rect.left);
            position.add((int) rect.top);
            position.add((int) rect.right);
            position.add((int) rect.bottom);
            RectItem rectItem = new RectItem();
            rectItem.flipHorizontal = false;
            rectItem.flipVertical = false;
            rectItem.position = position;
            rectItem.name = id;
            rectList.add(rectItem);
        }
        Gson gson = new Gson();
        return ("{\"data\": {\"rect\":" +
                gson.toJson(rectList) +
                ", \"horizontal_control\": [], \"vertical_control\": [], \"horizontal_binding\": [], \"vertical_binding\": [] }}");
    }

    public void hideLoadingView() {
        if (loadingView == null) {
            return;
        }
        loadingView.hide();
    }

    public void putLayoutString(int index, String layout) {
        layoutStrings.put(index, layout);
    }

    public Drawborderimg getBgImageView() {
        return bgImageView;
    }

    public int getBgcolor() {
        return bgColor;
    }

    public Uri getBguri() {
        return bgUri;
    }

    public ArrayList<ThemeImageItem> getBitmaps() {
        return bitmaps;
    }

    public int getBlurProgress() {
        return blurProgress;
    }

    public CollageView getCollageView() {
        return collageView;
    }

    public int getFramercolorpos() {
        return framerColorPos;
    }

    public float getLayoutRound() {
        return layoutRound;
    }

    public float getMarginLayout() {
        return marginLayout;
    }

    public int getMosaicProgress() {
        return mosaicProgress;
    }

    public float getPaddingLayout() {
        return paddingLayout;
    }

    public LayoutPuzzle getPuzzle() {
        return puzzle;
    }

    /**
     * Renders and publishes the result off the UI thread, then posts a doSave map on EventBus.
     * With no output size set, 1440 is stored for next time, but this render uses 0, which
     * renderResultBitmap turns into the view width. A custom size applies only if it is positive
     * and below the output size, and it is raised to the 1080 minimum when smaller.
     */
    public void getResultBitmap() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int loadSize = AppConfig.getOutputSize();
                if (loadSize == 0) {
                    ConfigReader.putInt(getContext(), ConfigReader.Key.OUTSIZE_INT, AppConfig.outputSize1440);
                }
                String ratio_type = ConfigReader.getString(AppConfig.appContext, ConfigReader.Key.OUTSIZE, "");
                if (AppConfig.customSizeName.equals(ratio_type) && AppConfig.hasCustomSize()) {
                    int customSize = AppConfig.customOutputSize;
                    if (customSize > 0 && customSize < loadSize) {
                        int minSize = AppConfig.outputSize1080;
                        if (customSize < minSize) {
                            AppConfig.customOutputSize = minSize;
                        }
                        loadSize = AppConfig.customOutputSize;
                    }
                }
                AppConfig.resultBitmap = renderResultBitmap(loadSize, false);
                Logger.log("开始保存");
                Map<String, String> map_transV = new HashMap<String, String>();
                map_transV.put("type", "doSave");
                EventBus.getDefault().post(map_transV);
            }
        }).start();
    }

    /**
     * Width over height of the background view when it is visible, else of the one-picture bitmap;
     * 1 when that bitmap cannot be read.
     */
    public float getResultRatio() {
        float ratio = 1;
        if (bgImageView.getVisibility() == View.VISIBLE) {
            ratio = bgImageView.getWidth() / (float) bgImageView.getHeight();
        } else {
            try {
                BitmapDrawable bd = (BitmapDrawable) onePicView.getDrawable();
                Bitmap bitmap = bd.getBitmap();
                ratio = bitmap.getWidth() / (float) bitmap.getHeight();
            } catch (Exception exception_transV) {
                exception_transV.printStackTrace();
                ratio = 1;
            }
        }
        return ratio;
    }

    public DiySticker getSelectdiysticker() {
        return selectedDiySticker;
    }

    public SelectedLayout getSelectedLayout() {
        return collageView.getSelectedLayout();
    }

    public int getSize() {
        return maxSize;
    }

    public MyStickerCanvasView_Framer getSurfaceView() {
        return stickerCanvas;
    }

    public View getView_touch() {
        return touchView;
    }

    /**
     * Built and cached on first use for the current index.
     */
    public String getXCollageLayoutString() {
        return getLayoutString(xCollageLayoutIndex);
    }

    public BannerItem getcurBackgroundRes() {
        return curBackgroundRes;
    }

    public TextSticker getselectsticker() {
        return selectedTextSticker;
    }

    public void hideCollageSelection() {
        collageView.hideSelection();
    }

    /**
     * Stores the LayoutBuilder layout under -1 and selects it.
     */
    public void saveDefaultLayout() {
        xCollageLayoutIndex = -1;
        String layout = buildLayoutJson(false);
        layoutStrings.put(xCollageLayoutIndex, layout);
    }

    public void showCollageSelection() {
        collageView.showSelection();
    }

    /**
     * Renders the final image at width size by drawing the background, shadow, collage layer and
     * sticker layer in that order. The height comes from the background view's ratio or the
     * one-picture bitmap's. size 0 means the view width, and an unreadable one-picture bitmap
     * returns a 10 x 10 placeholder.
     */
    public Bitmap renderResultBitmap(int size, boolean withoutText) {
        if (size == 0) {
            size = getWidth();
        }
        float ratio;
        Bitmap onePicBitmap;
        if (bgImageView.getVisibility() == View.VISIBLE) {
            ratio = (float) bgImageView.getHeight() / bgImageView.getWidth();
            onePicBitmap = null;
        } else {
            try {
                onePicBitmap = ((BitmapDrawable) onePicView.getDrawable()).getBitmap();
                ratio = (float) onePicBitmap.getHeight() / onePicBitmap.getWidth();
            } catch (Exception e) {
                e.printStackTrace();
                return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_4444);
            }
        }
        int height = (int) (size * ratio);
        Logger.log("绘制的大小 " + size + "," + height);
        Bitmap result;
        // Fall back to smaller or lighter bitmaps when memory runs out.
        try {
            // Each failure halves size, then switches to ARGB_4444, then gives up with a 10 px
            // wide bitmap: 2000 at ratio 1.5 goes 2000 x 3000, 1000 x 1500, 500 x 750 in 4444,
            // then 10 x 15. Halved sizes carry into the collage and sticker layers.
            result = Bitmap.createBitmap(size, height, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            try {
                size /= 2;
                result = Bitmap.createBitmap(size, (int) (size * ratio), Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError e2) {
                try {
                    size /= 2;
                    result = Bitmap.createBitmap(size, (int) (size * ratio), Bitmap.Config.ARGB_4444);
                } catch (OutOfMemoryError e3) {
                    result = Bitmap.createBitmap(10, (int) (10.0F * ratio), Bitmap.Config.ARGB_4444);
                }
            }
        }
        if (result == null) {
            return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_4444);
        }
        Canvas canvas = new Canvas(result);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        Bitmap background = backgroundBitmap;
        // Pattern-collage resources with a scale other than 1 are resized by 1 / scale and
        // center-cropped to fill. Other backgrounds are center-cropped, and the field itself is
        // replaced by the cropped copy.
        if (background != null && !background.isRecycled() && bgImageView.getVisibility() == View.VISIBLE) {
            BannerItem res = this.curBackgroundRes;
            if (res != null && res.getBgBean() != null && this.curBackgroundRes.getBgBean().isBgCollage() && this.curBackgroundRes.getScale() != 1.0F) {
                Bitmap source = backgroundBitmap;
                canvas.drawBitmap(centerCropBitmap(BitmapLoader2.resize(source, (int) (source.getWidth() / this.curBackgroundRes.getScale()),
                        (int) (backgroundBitmap.getHeight() / this.curBackgroundRes.getScale())), result.getWidth(), result.getHeight()), null,
                        new RectF(0.0F, 0.0F, result.getWidth(), result.getHeight()), new Paint(Paint.FILTER_BITMAP_FLAG));
            } else {
                backgroundBitmap = centerCropBitmap(backgroundBitmap, result.getWidth(), result.getHeight());
                RectF dst = new RectF(0.0F, 0.0F, result.getWidth(), result.getHeight());
                canvas.drawBitmap(backgroundBitmap, null, dst, new Paint(Paint.FILTER_BITMAP_FLAG));
            }
        } else if (onePicBitmap != null && !onePicBitmap.isRecycled() && onePicView.getVisibility() == View.VISIBLE) {
            canvas.drawBitmap(onePicBitmap, null, new Rect(0, 0, result.getWidth(), result.getHeight()), null);
        }
        collageView.getPaddingLayout();
        // The shadow is stretched to the canvas and scaled about its centre by the same factors as
        // the collage: the AppConfig layout scale or the view scale.
        if (shadowView.getVisibility() == View.VISIBLE) {
            try {
                Matrix matrix = new Matrix();
                if (AppConfig.useLayoutResize) {
                    matrix.setScale(AppConfig.layoutScaleX, AppConfig.layoutScaleY, canvas.getWidth() / 2.0F, canvas.getHeight() / 2.0F);
                } else {
                    matrix.setScale(collageView.getScaleX(), collageView.getScaleY(), canvas.getWidth() / 2.0F, canvas.getHeight() / 2.0F);
                }
                canvas.drawBitmap(Bitmap.createScaledBitmap(CollageView.shadowBitmap, canvas.getWidth(), canvas.getHeight(), true),
                        matrix, new Paint());
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        canvas.save();
        View layoutView = collageView;
        // The collage draws into its own full-size layer, which is scaled about the centre like
        // the shadow; in layout-resize mode the layer is trimmed first.
        if (layoutView != null && layoutView.getVisibility() == View.VISIBLE) {
            try {
                Bitmap layer = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas layerCanvas = new Canvas(layer);
                layerCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                collageView.getResultBitmap(layerCanvas, size, (int) (size * ratio));
                Matrix matrix = new Matrix();
                if (AppConfig.useLayoutResize) {
                    matrix.setScale(AppConfig.layoutScaleX, AppConfig.layoutScaleY, canvas.getWidth() / 2, canvas.getHeight() / 2);
                } else {
                    matrix.setScale(collageView.getScaleX(), collageView.getScaleY(), canvas.getWidth() / 2, canvas.getHeight() / 2);
                }
                canvas.drawBitmap(AppConfig.useLayoutResize ? BitmapLoader2.trimBitmap(layer, true) : layer, matrix, new Paint());
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
        canvas.restore();
        // Stickers are drawn when any exist, in the DIY editor, or while a sticker list is shown;
        // withoutText asks the canvas for a layer without text. The layer is stretched to size x
        // size * ratio.
        if (getStickerCount() != 0 || isDiyEditor || isStickerListShown) {
            Bitmap stickerBitmap;
            if (withoutText) {
                stickerBitmap = stickerCanvas.getResultBitmapWithoutText();
            } else {
                stickerBitmap = stickerCanvas.getResultBitmap(getWidth(), getHeight(), size, (int) (size * ratio));
            }
            canvas.drawBitmap(stickerBitmap,
                    new Rect(0, 0, stickerBitmap.getWidth(), stickerBitmap.getHeight()),
                    new Rect(0, 0, size, (int) (size * ratio)), null);
        }
        return result;
    }

    /**
     * Places image ind as a DIY sticker at a spawn point. Spawn points live in a 360-unit square,
     * scaled by the short screen side / 360 and centred on the long side; e.g. 1080 x 1440 gives
     * scale 3 and offsetH 180, so (150, 150) lands at (450, 630). Returns null for a missing or
     * recycled bitmap or empty images.
     */
    public DiySticker createRandomDiy(Bitmap bitmp, Uri uri, int ind, ThemeImageItem item, String timestamp) {
        if (bitmp == null || bitmp.isRecycled() || images == null || images.isEmpty()) {
            return null;
        }
        ScreenMetrics metrics_transC = ScreenMetrics.getInstance();
        float screenW = metrics_transC.getWidth();
        float screenH = metrics_transC.getHeight();
        float screenMin = Math.min(screenW, screenH);
        float scaleInit = screenMin / 360.0f;
        float defalt500Scale_transC = 1.0f;
        // Sizes shrink on screens narrower than 360 dp: density 3 and a short side of 1000 give
        // 1000 / 1080 = 0.926.
        if (screenMin < AppConfig.density * 360.0f) {
            defalt500Scale_transC = screenMin / (AppConfig.density * 360.0f);
        }
        float offsetW = 0;
        float offsetH = 0;
        if (screenW > screenH) {
            offsetW = (screenW - screenH) / 2.0f;
        } else {
            offsetH = (screenH - screenW) / 2.0f;
        }
        // A new spawn layout is drawn for the first image or when none exists yet.
        if (ind == 0 || randomRects == null || randomRects.length == 0) {
            shuffleRects();
        }
        SpawnPoint o;
        if (ind < randomRects.length) {
            o = randomRects[ind];
        } else {
            int centerX = new Random().nextInt(61) + 150;
            int centerY = new Random().nextInt(61) + 150;
            int stickerSize = new Random().nextInt(21) + 80;
            int rotation = new Random().nextInt(11) - 5;
            o = new SpawnPoint(centerX, centerY, stickerSize, rotation);
        }
        // The target size is 85% of the spawn size after the screen shrink; the spawn's offset is
        // passed as the rotation angle.
        float stickerMaxSize = 0.85f * (o.getSize() * defalt500Scale_transC);
        return createDiySticker(bitmp,
                o.getPosition().x * scaleInit + offsetW,
                o.getPosition().y * scaleInit + offsetH,
                o.getOffset(), uri, stickerMaxSize, item, timestamp);
    }

    /**
     * Builds an ImageInfo from the image bounds without decoding pixels. The constructor gets (id,
     * outHeight, outWidth) when the EXIF rotation is 90 or 270, and (id, outWidth, outHeight)
     * otherwise; if reading fails, both stay 1000.
     */
    public ImageInfo createImageInfo(Uri uri, String id) {
        int width = 1000;
        int height = 1000;
        try {
            int d = ExifHelper.getRotation(getContext(), uri);
            boolean rotate = false;
            if (d == 90 || d == 270) {
                rotate = true;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            options.inScaled = false;
            options.inDensity = 0;
            // try-with-resources closes the stream even when decoding throws.
            try (InputStream inputStream = getContext().getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(inputStream, null, options);
            }
            if (rotate) {
                height = options.outHeight;
                width = options.outWidth;
            } else {
                height = options.outWidth;
                width = options.outHeight;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ImageInfo(id, height, width);
    }

    /**
     * Selects the first DIY sticker; if there is none, the exception is logged and the selection
     * is unchanged.
     */
    public void selectFirstDiySticker() {
        try {
            List stickers = stickerCanvas.getDiyStickers();
            StickerRenderable renderable = (StickerRenderable) stickers.get(0);
            selectedDiySticker = (DiySticker) renderable.getSticker();
        } catch (Exception exception_transV) {
            exception_transV.printStackTrace();
        }
    }

    /**
     * Missing entries are built on demand and cached; only index 0 gets the fixed grid.
     */
    public String getLayoutString(int index) {
        String layout = (String) layoutStrings.get(index);
        if (layout == null) {
            layout = buildLayoutJson(index == 0);
            layoutStrings.put(index, layout);
        }
        return layout;
    }

    public void startLoadingUi() {
        loadListener.startLoading();
    }

    /**
     * One step of the DIY loading chain. Past the end it finishes and notifies. Otherwise it crops
     * images[index] to a size that shrinks with the image count and hands the result to
     * onImageLoaded, which later calls back here with index + 1.
     */
    public void loadImageAt(int index, FinishCallback finishCallback) {
        requestLayout();
        int compressSize;
        // End of chain: the panel is hidden, diyEditor.endloaddiy runs, the collage listener hears
        // the end, and loadListener.disLoading is called.
        if (index >= images.size()) {
            imageTransformPanel = stickerCanvas.getImageTransformPanel();
            imageTransformPanel.setTransformEnabled(false);
            imageTransformPanel.setEditVisible(false);
            stickerCanvas.invalidate();
            diyEditor.endloaddiy();
            if (collageLoadingListener != null) {
                collageLoadingListener.endLoading();
            }
            finishLoadingIndicator();
            return;
        }
        // Index 0 marks the start of a full load.
        if (index == 0) {
            if (collageLoadingListener != null) {
                collageLoadingListener.startLoading();
            }
            startLoadingUi();
        }
        AsyncBitmapCrop23 bitmapCropper = new AsyncBitmapCrop23();
        int dr = Math.max(images.size() - 6, 0);
        int clarity_transV = AppConfig.getOutputSize();
        // When saving with an output under 4000, the size is maxSize minus 70 (up to 19 images) or
        // 100 for each image beyond 6, at least 300; e.g. 1440 and 10 images give 1160. At 4000 or
        // more, one image keeps maxSize; otherwise 2500 minus 100 per image beyond 2, at least
        // 1000 or 700, so 25 images give 700. Without saving, the size is 4096.
        if (TemplateCollageActivity.sNeedSaveImage) {
            if (clarity_transV < 4000) {
                int loaded = images.size() <= 19 ? 70 : 100;
                compressSize = Math.max(maxSize - (loaded * dr), 300);
            } else {
                if (images.size() == 1) {
                    compressSize = maxSize;
                } else {
                    int loaded2 = images.size() <= 19 ? 1000 : 700;
                    compressSize = Math.max(2500 - ((images.size() - 2) * 100), loaded2);
                }
            }
        } else {
            compressSize = 4096;
        }

        Logger.log("图片的压缩大小 " + compressSize);

        bitmapCropper.setData(getContext(), (Uri) images.get(index), compressSize);
        // The size is captured as final for the lambda, which continues the chain.
        final int finalnewsize = compressSize;
        bitmapCropper.setOnBitmapCropListener(bitmap -> onImageLoaded(index, finalnewsize, finishCallback, bitmap));
        bitmapCropper.execute();
    }

    public void setLoadingIndicatorVisibility() {
        if (loadingView == null) {
            return;
        }
        loadingView.show();
    }

    public void finishLoadingIndicator() {
        loadListener.disLoading();
    }

    /**
     * Centres the loading indicator on the selected DIY sticker by mapping its source bitmap
     * centre through the sticker matrix; with nothing selected, the indicator is shown at its
     * default place.
     */
    public void updateLoadingPosition() {
        if (loadingView == null) {
            return;
        }
        DiySticker sticker = getSelectdiysticker();
        if (sticker == null) {
            setLoadingIndicatorVisibility();
            return;
        }
        Matrix md = sticker.getMatrix();
        float[] to = new float[2];
        to[0] = sticker.getSourceBitmap().getWidth() / 2.0f;
        to[1] = sticker.getSourceBitmap().getHeight() / 2.0f;
        md.mapPoints(to);
        loadingView.showAt(to[0], to[1]);
    }

    public void hideToolbar() {
        toolbarView.setVisibility(View.GONE);
    }

    public void showToolbar() {
        toolbarView.setVisibility(View.VISIBLE);
    }

    /**
     * maxHeight reserves 153 dp on compact screens or 190 dp otherwise, plus the toolbar. The
     * first call sizes the view to ScreenMetrics. Panel bounds use 60 dp and a 65 dp bottom inset
     * when the view height is within 150 px of the screen height, else 50 px.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int toolbarHeight = (int) getResources().getDimension(DimenIds.toolbarHeight);
        if (AppConfig.isCompactScreen()) {
            maxHeight = ScreenUtil.getScreenHeight(getContext()) - ScreenUtil.dpToPx(getContext(), 153.0F) - toolbarHeight;
        } else {
            maxHeight = ScreenUtil.getScreenHeight(getContext()) - ScreenUtil.dpToPx(getContext(), 190.0F) - toolbarHeight;
        }
        if (needInit) {
            ScreenMetrics screen = ScreenMetrics.getInstance();
            layoutWidth = (int) screen.getWidth();
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
            layoutParams.width = (int) screen.getWidth();
            layoutParams.height = (int) screen.getHeight();
            setLayoutParams(layoutParams);
            needInit = false;
        }
        if (imageTransformPanel == null) {
            return;
        }
        float panelX = w - 50.0F;
        float screenHeight = h;
        float panelY = screenHeight - 50.0F;
        float intrinsicSize;
        if (Math.abs(DeviceUtil.getScreenHeight(getContext()) - h) < 150) {
            float density = AppConfig.density;
            intrinsicSize = 60.0F * density;
            panelY = screenHeight - density * 65.0F;
        } else {
            intrinsicSize = 50.0F;
        }
        imageTransformPanel.setPanelBounds(50.0F, panelX, intrinsicSize, panelY);
    }

    /**
     * Hides the sticker canvas when it holds stickers.
     */
    public void hideCollageViewsIfVisible() {
        if (getStickerCount() > 0) {
            hideView(stickerCanvas);
        }
    }

    /**
     * Shows the sticker canvas unless it is missing or already visible.
     */
    public void showStickerViewIfHidden() {
        if (stickerCanvas == null) {
            return;
        }
        if (stickerCanvas.getVisibility() == View.VISIBLE) {
            return;
        }
        showView(stickerCanvas);
    }

    public void hideCollageViews() {
        if (collageView.getVisibility() == View.VISIBLE) {
            hideView(collageView);
        }
        if (shadowView.getVisibility() == View.VISIBLE) {
            hideView(shadowView);
        }
    }

    public void hideView(View view) {
        if (view == null) {
            return;
        }
        view.setVisibility(INVISIBLE);
    }

    /**
     * One-picture mode swaps the background view for the one-picture view and its cover;
     * renderResultBitmap and getResultRatio follow that visibility.
     */
    public void setOnePicMode(boolean enabled) {
        if (enabled) {
            onePicView.setVisibility(View.VISIBLE);
            onePicCoverView.setVisibility(View.VISIBLE);
            bgImageView.setVisibility(View.GONE);
        } else {
            onePicView.setVisibility(View.GONE);
            onePicCoverView.setVisibility(View.GONE);
            bgImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears the whole selection state and notifies listeners. The touch-result flag is reset 200
     * ms later, and in one-picture mode the selected DIY sticker is kept.
     */
    @Override
    public void onStickerDeselected() {
        Logger.log("noStickerSelected");
        stickerCanvas.clearSelection();
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stickerCanvas.setTouchResult(false);
            }
        }, 200L);
        selectedImageSticker = null;
        selectedTextSticker = null;
        if (!isOnPic) {
            selectedDiySticker = null;
        }
        if (diyEditor != null) {
            diyEditor.hidesingle();
        }
        clearStickerSelections();
        if (diyStickerListener != null) {
            diyStickerListener.noSelect();
        }
        if (downUpListener != null) {
            downUpListener.onDiyStickerNoSelect();
        }
    }

    public void showCollageViews() {
        collageView.showViews();
    }

    public void showView(View view) {
        if (view == null) {
            return;
        }
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the collage padding. 0 becomes 0.01, and a negative value leaves paddingLayout as is
     * and applies 0. Nothing is applied without a puzzle and its extras, or when padding is
     * locked, though paddingLayout has already changed by then.
     */
    public void setAllpadding2(float value) {
        float margin_padding = 0;
        if (value == 0) {
            value = 0.01f;
        }
        if (value >= 0) {
            paddingLayout = value;
            margin_padding = value;
        }
        if (getPuzzle() == null || getPuzzle().getPuzzleExtras() == null) {
            return;
        }
        if (getPuzzle().getPuzzleExtras().isPaddingLocked()) {
            return;
        }
        collageView.setAllpadding(margin_padding);
        requestLayout();
    }

    /**
     * Installs bitmap as the background; a null bitmap is ignored. clearBackground runs only for a
     * different bitmap, so reinstalling the current one does not clear it. It also resets
     * blurIndex and publishes the bitmap to AppConfig.bgUser.
     */
    public void setBackground(Bitmap bitmap) {
        Logger.log("cc 66666666666");
        if (bitmap != null) {
            Logger.log("cc 77777777");
            blurIndex = -1;
            if (backgroundBitmap != bitmap) {
                clearBackground();
                backgroundBitmap = bitmap;
                Logger.log("cc 88888888");
            }
            bgImageView.setBackground(null);
            bgImageView.setImageResource(0);
            AppConfig.bgUser.setNowBitmap(backgroundBitmap);
            bgImageView.setImageBitmap(backgroundBitmap);
        }
    }

    /**
     * A color string containing '#' is a plain or gradient color; anything else is an image
     * resource.
     */
    public void setBackground(BannerItem bannerBean) {
        if (bannerBean.getColor() != null && bannerBean.getColor().contains("#")) {
            setBackgroundColor(bannerBean);
            setBgImageViewScale(1.0f);
        } else {
            setBackgroundbg(bannerBean);
        }
    }

    /**
     * A comma in the color string means a gradient bitmap. Otherwise a 200 x 200 bitmap is filled
     * with the color, falling back to RGB_565 if ARGB_8888 runs out of memory.
     */
    public void setBackgroundColor(BannerItem bannerBean) {
        if (bannerBean.getColor().split(",").length > 1) {
            Bitmap bitmap = BitmapLoader2.createGradient(bannerBean.getColor(), 0);
            backgroundBitmap = bitmap;
            AppConfig.bgUser.setNowBitmap(bitmap);
            bgImageView.setImageBitmap(backgroundBitmap);
        } else {
            blurIndex = -1;
            bgResource = bannerBean;
            curBackgroundRes = bannerBean;
            try {
                backgroundBitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
            } catch (final OutOfMemoryError localOutOfMemoryError) {
                backgroundBitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.RGB_565);
            }
            if (backgroundBitmap != null) {
                bgColor = Color.parseColor(bannerBean.getColor());
            }
            backgroundBitmap.eraseColor(bgColor);
            AppConfig.bgUser.setNowBitmap(backgroundBitmap);
            bgImageView.setImageBitmap(backgroundBitmap);
        }
    }

    /**
     * Resource backgrounds: bg_blur blurs image 0, file backgrounds load from the download folder
     * when the file exists, and bundled ones use their pattern or bitmap. Pattern collages apply
     * the resource scale to the view; others reset it to 1.
     */
    public void setBackgroundbg(BannerItem bannerBean) {
        blurIndex = -1;
        clearBackground();
        bgResource = bannerBean;
        curBackgroundRes = bannerBean;
        if ("bg_blur".equals(bannerBean.getName())) {
            Logger.log("毛玻璃背景");
            setBgImageViewScale(1.0f);
            setBlurBackground(0);
        } else {
            if (bannerBean.isFromFile()) {
                FileBackgroundBean bean = (FileBackgroundBean) bannerBean;
                File file = new File(ResourceDownloader.findBackgroundPath(bean.getFileName()));
                // A missing file leaves the background cleared.
                if (file.exists()) {
                    if (bannerBean.getBgBean().isBgCollage()) {
                        setBgImageViewScale(bannerBean.getScale());
                        backgroundBitmap = bean.loadBitmap(file);
                        AppConfig.bgUser.setNowBitmap(backgroundBitmap);
                        bgImageView.setImageBitmap(backgroundBitmap);
                    } else {
                        try {
                            setBgImageViewScale(1.0f);
                            backgroundBitmap = BitmapFactory.decodeFile(file.toString());
                            AppConfig.bgUser.setNowBitmap(backgroundBitmap);
                            bgImageView.setImageBitmap(backgroundBitmap);
                        } catch (final OutOfMemoryError localOutOfMemoryError) {
                            localOutOfMemoryError.printStackTrace();
                        }
                    }
                }
            } else {
                if (bannerBean.getBgBean().isBgCollage()) {
                    backgroundBitmap = bannerBean.getPatternBitmap();
                    AppConfig.bgUser.setNowBitmap(backgroundBitmap);
                    bgImageView.setImageBitmap(backgroundBitmap);
                } else {
                    setBgImageViewScale(1.0f);
                    backgroundBitmap = bannerBean.getBitmap();
                    AppConfig.bgUser.setNowBitmap(backgroundBitmap);
                    bgImageView.setImageBitmap(backgroundBitmap);
                }
            }
        }
    }

    public void setBgImageViewScale(float scale) {
        bgImageView.setScaleX(scale);
        bgImageView.setScaleY(scale);
    }

    /**
     * Blurs image c into the background. With blurIndex -1 the image is cropped to blurSize,
     * blurred with strength 30, shown, and blurIndex is set to c. Otherwise the existing
     * backgroundBitmap is shown again without reloading. bgUri defaults to image c.
     */
    public void setBlurBackground(int c) {
        if (images == null || images.size() <= 0) {
            return;
        }
        if (blurIndex == -1) {
            AsyncBitmapCrop23 cropper = new AsyncBitmapCrop23();
            cropper.setData(getContext(), (Uri) images.get(c), blurSize);
            final int index = c;
            cropper.setOnBitmapCropListener(new OnBitmapCropListener() {
                @Override
                public void onBitmapCropFinish(Bitmap b) {
                    if (b != null && !b.isRecycled()) {
                        Bitmap finalBitmap;
                        backgroundBitmap = null;
                        blurBitmap = null;
                        finalBitmap = BitmapCrop.cropCenterScaleBitmap(b, blurSize, blurSize);
                        try {
                            Bitmap blurred = FastBlurFilter.blur(finalBitmap, 30, true);
                            lastBitmap = blurred;
                            blurBgChangeListener.onBlurBgChanged(blurred);
                            backgroundBitmap = blurred;
                            if (isOnPic) {
                                blurBitmap = blurred;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            backgroundBitmap = null;
                            System.runFinalization();
                        } catch (OutOfMemoryError e) {
                            e.printStackTrace();
                            backgroundBitmap = null;
                            System.runFinalization();
                        }
                        // A failed blur falls back to a white background color.
                        if (backgroundBitmap == null || backgroundBitmap.isRecycled()) {
                            bgImageView.setBackgroundColor(Color.WHITE);
                        } else {
                            bgImageView.setImageBitmap(backgroundBitmap);
                        }
                        blurIndex = index;
                    }
                }
            });
            cropper.execute();
        } else {
            bgImageView.setImageBitmap(backgroundBitmap);
        }
        if (bgUri == null) {
            bgUri = (Uri) images.get(c);
        }
    }

    /**
     * Synchronous blur with strength 13 on the caller's thread.
     */
    public void setBlurBackground(Bitmap bitmap) {
        Bitmap b = FastBlurFilter.blur(bitmap, 13, true);
        backgroundBitmap = b;
        if (isOnPic) {
            blurBitmap = b;
        }
        bgImageView.setImageBitmap(b);
    }

    public void setClickDiyEditor(DiyEditorListener diyEditor) {
        this.diyEditor = diyEditor;
    }

    public void setCollageLoadingListener(CollageLoadingListener collageLoadingListener) {
        this.collageLoadingListener = collageLoadingListener;
    }

    public void setCurBgImageRes(BannerItem bean) {
        curBackgroundRes = bean;
    }

    public void setDiyLayerListener(StickerRenderer.DiyLayerListener listener) {
        if (stickerCanvas == null) {
            return;
        }
        stickerCanvas.setDiyLayerListener(listener);
    }

    public void setDiyStickerListener(DiyStickerListener listener) {
        this.diyStickerListener = listener;
    }

    public void setDottedLine(boolean enabled) {
    }

    public void setDownUpListener(DownUpListener listener) {
        downUpListener = listener;
    }

    public void setImageMove(CollageView.ImageMoveListener listener) {
        collageView.setImageMoveListener(listener);
    }

    /**
     * Template loading; setPuzzle must have run first. The blur image number and each layout's
     * image order are 1-based; layouts without an order take the next unused position. The loop
     * also sets each layout's load size. Existing bitmaps of the right count are rebound;
     * otherwise images load in one or two parallel chains.
     */
    public void setImages(ArrayList<Uri> arrayList) {
        images = (ArrayList) arrayList.clone();
        if (puzzleExtras != null && puzzleExtras.isBlurBackground()) {
            int position = puzzleExtras.getBlurImageNumber() - 1;
            if (position >= 0 && position < arrayList.size()) {
                AsyncBitmapCrop23 cropper = new AsyncBitmapCrop23();
                cropper.setData(getContext(), arrayList.get(position), 300);
                cropper.setOnBitmapCropListener(new OnBitmapCropListener() {
                    @Override
                    public void onBitmapCropFinish(Bitmap bitmap) {
                        if (bitmap != null && !bitmap.isRecycled()) {
                            backgroundBitmap = null;
                            Bitmap b = BitmapCrop.cropCenterScaleBitmap(bitmap, 300, 300);
                            backgroundBitmap = FastBlurFilter.blur(b, 16, true);
                            if (isOnPic) {
                                blurBitmap = backgroundBitmap;
                            }
                            bgImageView.setImageBitmap(backgroundBitmap);
                        }
                    }
                });
                cropper.execute();
            }
        }
        RectF rect = new RectF();
        for (ImageLayout layout : puzzle.getImageLayouts()) {
            layout.getLocationRect(rect);
            Math.max(rect.width(), rect.height());
        }
        if (isCompact) {
            if (puzzle.getImageLayouts().size() <= 3) {
                Math.round(AppConfig.getScreenWidth() * 0.7F);
            } else if (puzzle.getImageLayouts().size() == 4) {
                Math.round(AppConfig.getScreenWidth() * 0.85F);
            } else {
                AppConfig.getScreenWidth();
            }
        } else if (puzzle.getImageLayouts().size() <= 3) {
            Math.round(AppConfig.getScreenWidth() * 0.45F);
        } else if (puzzle.getImageLayouts().size() == 4) {
            Math.round(AppConfig.getScreenWidth() * 0.55F);
        } else {
            Math.round(AppConfig.getScreenWidth() * 0.65F);
        }
        if (!AppConfig.isLargeMode) {
            int sizeLimit = AppConfig.imageSizeLimit;
        }
        ArrayList layouts = new ArrayList();
        int layoutIndex = 0;
        // E.g. orders [none, 3, none]: slot 0 takes image 0, slot 1 jumps to image 2 and the
        // counter returns to 1, and slot 2 takes image 1, giving [0, 2, 1].
        for (ImageLayout layout : puzzle.getImageLayouts()) {
            int imageIndex = layout.getImageExtras().getImageOrder() - 1;
            int nextIndex;
            if (imageIndex < 0) {
                nextIndex = layoutIndex + 1;
            } else {
                nextIndex = layoutIndex;
                layoutIndex = imageIndex;
            }
            if (layoutIndex < arrayList.size()) {
                layouts.add(arrayList.get(layoutIndex));
            }
            layout.getLocationRect(rect);
            // The load size grows with the square of the cell's longer side: a 300 px side gives
            // 300 * 300 * 4 / 1024 * 1.2 = 421. It is raised to AppConfig.minImageSize if smaller.
            int imageSize = (int) (Math.max(rect.width(), rect.height()) * Math.max(rect.width(), rect.height()) * 4.0F / 1024.0F
                    * 1.2F);
            layout.setImageSize(imageSize);
            int minSize = AppConfig.minImageSize;
            if (imageSize < minSize) {
                layout.setImageSize(minSize);
            }
            layoutIndex = nextIndex;
        }
        collageView.setVisibility(View.VISIBLE);
        if (bitmaps != null && bitmaps.size() == arrayList.size()) {
            bindImageLayouts(puzzle.getImageLayouts(), layouts);
        } else {
            bitmaps = new ArrayList<ThemeImageItem>();
            if (collageLoadingListener != null) {
                collageLoadingListener.startLoading();
            }
            startLoadingUi();
            // Two chains split the slots: with 5 layouts perPart is 2, so the first chain covers
            // slots 0-1 and the last covers slots 2-4. Each chain starts at the uri index equal to
            // its first slot.
            int parts;
            if (layouts.size() == 1) {
                parts = 1;
            } else {
                parts = 2;
            }
            int perPart = layouts.size() / parts;
            for (int m = 0; m < parts; m++) {
                if (m == parts - 1) {
                    int index2 = m * perPart;
                    loadImagesSequentially(index2, index2, puzzle.getImageLayouts(), layouts, layouts.size());
                } else {
                    int index2 = m * perPart;
                    loadImagesSequentially(index2, index2, puzzle.getImageLayouts(), layouts, perPart * (m + 1));
                }
            }
        }
    }

    /**
     * Switches DIY editing on or off and drops any selection.
     */
    public void setIsdiyeditor(boolean z) {
        isDiyEditor = z;
        setStickerDiyMode(z);
        onStickerDeselected();
    }

    /**
     * Recomputes maxSize for the new mode.
     */
    public void setIsonpic(boolean diy) {
        isOnPic = diy;
        updateMaxSize();
        stickerCanvas.setIsonepic(true);
    }

    public void setLayerMode(boolean enabled) {
        if (stickerCanvas == null) {
            return;
        }
        stickerCanvas.setLayerMode(enabled);
    }

    /**
     * The value 9.0E-4 is applied to the views but not stored, so getLayoutRound keeps the
     * previous value.
     */
    public void setLayoutRound(float round) {
        this.shadowView.disableHardwareRendering(this.shadowView);
        this.shadowView.setLayoutRound(round);
        this.collageView.setLayoutRound(round);
        if (round != 9.0E-4f) {
            this.layoutRound = round;
        }
    }

    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    /**
     * A relative change: subtracts marg from the current margin.
     */
    public void setMarginLayout(int marg) {
        marginLayout -= (float) marg;
    }

    public void setOnBlurBgChangeListener(BlurBgChangeListener listener) {
        blurBgChangeListener = listener;
    }

    public void setOnTextStickerDoubleClick(TextStickerDoubleClickListener listener) {
        textStickerListener = listener;
    }

    /**
     * Installs a template. Layouts are ordered 0..n-1, then the orders of the two positions in
     * CollageView.swapIndices are exchanged; e.g. [1, 3] gives layout 1 order 3 and layout 3 order
     * 1. Finally the views are sized and the puzzle is handed to the shadow.
     */
    public void setPuzzle(LayoutPuzzle puzzle) {
        Logger.log("cc 11111111");
        if (puzzle == null) {
            return;
        }
        Logger.log("cc 22222222");
        collageView.setVisibility(View.VISIBLE);
        this.puzzle = puzzle;
        collageView.setLayoutPuzzle(puzzle);
        puzzleExtras = puzzle.getPuzzleExtras();
        Logger.log("cc puzzleExtras " + (puzzleExtras == null));

        int order = 0;
        for (ImageLayout layout : puzzle.getImageLayouts()) {
            Logger.log("cc 333333 ---- >>> " + order);
            layout.setOrder(order);
            order++;
        }
        if (CollageView.swapIndices.size() != 0) {
            Logger.log("cc 44444444");
            for (int j = 0; j < puzzle.getImageLayouts().size(); j++) {
                if (j == CollageView.swapIndices.get(0).intValue()) {
                    puzzle.getImageLayouts().get(j).setOrder(CollageView.swapIndices.get(1));
                }
                if (j == CollageView.swapIndices.get(1).intValue()) {
                    puzzle.getImageLayouts().get(j).setOrder(CollageView.swapIndices.get(0));
                }
            }
        }
        updateLayoutSize();
        shadowView.disableHardwareRendering(shadowView);
        shadowView.setPuzzle(puzzle);
    }

    public void setSelectdiysticker(DiySticker selectdiysticker) {
        selectedDiySticker = selectdiysticker;
        if (diyStickerListener != null) {
            diyStickerListener.selectDiySticker(selectdiysticker);
        }
    }

    public void setSelectedEditListener(CollageView.SelectedEditListener listener) {
        collageView.setSelectedEditListener(listener);
    }

    /**
     * Sets the shadow's visibility and the flag that isShadowEnabled returns.
     */
    public void setShadow(boolean enabled) {
        if (enabled) {
            shadowView.disableHardwareRendering(shadowView);
            shadowView.setVisibility(View.VISIBLE);
        } else {
            shadowView.setVisibility(View.GONE);
        }
        shadowEnabled = enabled;
        invalidate();
    }

    public void setTextStickerInterface(TextStickerListener listener) {
        textStickerInterface = listener;
    }

    public void setXCollage(boolean enabled) {
        isXCollage = enabled;
    }

    public void setXCollageLayoutSelectIndex(int index) {
        xCollageLayoutIndex = index;
    }

    public void setXCollageLayoutString(String json) {
        putLayoutString(xCollageLayoutIndex, json);
    }

    /**
     * Appends uris, then creates an info for every entry of the whole list, with ids from 0.
     */
    public void setXCollageUris(List<Uri> uris) {
        this.uris.addAll(uris);
        updateXCollageImageSize();
        for (int i = 0; i < this.uris.size(); i++) {
            Uri uri = (Uri) this.uris.get(i);
            ImageInfo imageInfo = createImageInfo(uri, "" + i);
            uriInfos.add(imageInfo);
        }
    }

    /**
     * Solid background from a 200 x 200 filled bitmap, with an RGB_565 fallback on memory failure;
     * it is also stored as the user bitmap.
     */
    public void setbgcolor(int c) {
        bgColor = c;
        bgImageView.setImageBitmap(null);
        bgImageView.setImageResource(0);
        try {
            backgroundBitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        } catch (final OutOfMemoryError localOutOfMemoryError) {
            backgroundBitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.RGB_565);
        }
        backgroundBitmap.eraseColor(bgColor);
        bgResource = null;
        AppConfig.bgUser.setNowBitmap(backgroundBitmap);
        AppConfig.bgUser.setUserBitmap();
        bgImageView.setImageBitmap(backgroundBitmap);
    }

    /**
     * DIY image list. An empty list dismisses loading. A list the same size as a non-empty current
     * list only re-enables DIY mode without reloading. Otherwise DIY stickers are removed, the
     * lists are reset and loading starts at 0.
     */
    public void setdiyimgs(ArrayList<Uri> list) {
        if (list == null || list.size() == 0) {
            if (loadListener != null) {
                loadListener.dissLoading();
            }
            return;
        }
        if (images != null && images.size() != 0 && images.size() == list.size()) {
            setStickerDiyMode(true);
        } else {
            releaseDiyStickers();
            images = (ArrayList) list.clone();
            if (bitmaps == null) {
                bitmaps = new ArrayList<ThemeImageItem>();
            } else {
                bitmaps.clear();
            }
            loadImageAt(0, null);
        }
    }

    public void sethidesingle(CollageView.HideSingleMenuListener listener) {
        collageView.setHidesingmenu(listener);
    }

    public void setonepicshow(Bitmap b) {
        onePicView.setImageBitmap(b);
    }

    public void showCollageLoading() {
        collageView.showLoading();
    }

    /**
     * A true flag hides the panel.
     */
    public void setPanelEnabledFlag(boolean flag) {
        updateTransformPanel(!flag);
    }

    // Crops the middle of source to the aspect ratio of targetWidth x targetHeight.
    public Bitmap centerCropBitmap(Bitmap source, int targetWidth, int targetHeight) {
        // Keeps the full height when the source is wider than the target ratio, otherwise the full
        // width. E.g. 1000 x 500 for a square target gives a 500 x 500 crop at x 250. Returns the
        // source unchanged when cropping fails.
        try {
            int sourceWidth = source.getWidth();
            int sourceHeight = source.getHeight();
            int cropWidth;
            int cropHeight;
            if ((double) sourceWidth / sourceHeight > (double) targetWidth / targetHeight) {
                cropWidth = targetWidth * sourceHeight / targetHeight;
                cropHeight = sourceHeight;
            } else {
                cropHeight = targetHeight * sourceWidth / targetWidth;
                cropWidth = sourceWidth;
            }
            int x = 0;
            if (sourceWidth > cropWidth) {
                x = (sourceWidth - cropWidth) / 2;
            }
            int y = 0;
            if (sourceHeight > cropHeight) {
                y = (sourceHeight - cropHeight) / 2;
            }
            return Bitmap.createBitmap(source, x, y, cropWidth, cropHeight, null, false);
        } catch (final OutOfMemoryError localOutOfMemoryError) {
            localOutOfMemoryError.printStackTrace();
            return source;
        } catch (final Exception localException) {
            localException.printStackTrace();
        }
        return source;
    }

    /**
     * Null or bg_blur uses the blurred first image; otherwise the pattern bitmap is shown. Out of
     * memory falls back to white.
     */
    public void setBackgroundRes(BannerItem bean) {
        clearBackground();
        try {
            if (bean == null) {
                setBlurBackground(0);
                return;
            }
            if (bean.getName() != null && "bg_blur".equals(bean.getName())) {
                setBlurBackground(0); // 模糊背景
                return;
            }
            blurIndex = -1;
            backgroundBitmap = bean.getPatternBitmap();
            bgImageView.setImageBitmap(backgroundBitmap);
            bgResource = bean;
        } catch (OutOfMemoryError localOutOfMemoryError1) {
            localOutOfMemoryError1.printStackTrace();
            System.gc();
            System.runFinalization();
            bgImageView.setBackgroundColor(Color.WHITE);
        }
    }

    /**
     * Handles removal from the canvas. When the DIY list holds a single sticker, everything is
     * cleared. Otherwise the sticker is released, and images no longer used by any remaining DIY
     * sticker have their ThemeImageItem recycled and dropped. The static selection lists are
     * rebuilt from what remains, and diyEditor gets the uris still in use. Other sticker kinds are
     * simply refreshed away.
     */
    @Override
    public void onStickerRemoved(Sticker sticker) {
        diyEditor.hidesingle();
        if (sticker == null) {
            stickerCanvas.getCurRemoveSticker();
        } else if (sticker instanceof DiySticker) {
            if (stickerCanvas.getDiyStickers() != null && stickerCanvas.getDiyStickers().size() == 1) {
                clearAllDiyStickers();
                return;
            }
            selectedDiySticker = (DiySticker) sticker;
            selectedDiySticker.getBitmap();
            selectedDiySticker.release();
            selectedDiySticker = null;
            stickerCanvas.refreshAfterRemove();
            if (downUpListener != null) {
                downUpListener.onDiyStickerNoSelect();
            }
            if (stickerCanvas.getDiyStickers() == null || stickerCanvas.getDiyStickers().size() == 0) {
                diyEditor.delimg(null);
                bitmaps.clear();
                GalleryActivity.uriList.clear();
                CollageManager.selectedItems.clear();
                return;
            }
            // allDiySticker collects the uris still in use; clonlist ends up holding the images
            // not used by any remaining sticker.
            ArrayList allDiySticker = new ArrayList();
            ArrayList clonlist = (ArrayList) images.clone();
            Iterator iterator = stickerCanvas.getDiyStickers().iterator();
            while (iterator.hasNext()) {
                DiySticker temp = (DiySticker) ((StickerRenderable) iterator.next()).getSticker();
                allDiySticker.add(temp.getImageUri());
                if (clonlist.contains(temp.getImageUri())) {
                    clonlist.remove(temp.getImageUri());
                }
            }
            ArrayList cloneBitmaps = (ArrayList) bitmaps.clone();
            iterator = bitmaps.iterator();
            while (iterator.hasNext()) {
                ThemeImageItem item = (ThemeImageItem) iterator.next();
                if (clonlist.contains(item.getUri())) {
                    item.recycle();
                    cloneBitmaps.remove(item);
                }
            }
            GalleryActivity.uriList.clear();
            CollageManager.selectedItems.clear();
            for (int i = 0; i < cloneBitmaps.size(); i++) {
                GalleryActivity.uriList.add(((ThemeImageItem) cloneBitmaps.get(i)).getUri());
                CollageManager.selectedItems.add(((ThemeImageItem) cloneBitmaps.get(i)).getUri());
            }
            bitmaps.clear();
            bitmaps = cloneBitmaps;
            diyEditor.delimg(allDiySticker);
        } else {
            if (sticker instanceof ImageSticker) {
                selectedImageSticker = (ImageSticker) sticker;
                selectedImageSticker.getBitmap();
                selectedImageSticker = null;
            } else if (sticker instanceof TextSticker) {
                ((TextSticker) sticker).release();
                lastTextSticker = null;
            }
            stickerCanvas.refreshAfterRemove();
        }
        // Touch result off and checks cleared in each path that does not return early.
        stickerCanvas.setTouchResult(false);
        clearStickerSelections();
    }

    /**
     * True when the renderer has no selected sticker.
     */
    public boolean isStickerRendererEmpty() {
        boolean empty = stickerCanvas.getStickersRenderer().selectedSticker == null;
        return empty;
    }

    /**
     * text_sticker tags go to the double-click listener with false; other text stickers open their
     * history bean in the text editor when one is registered.
     */
    @Override
    public void onDoubleClicked(StickerRenderable renderable) {
        Logger.log("onDoubleClicked = " + renderable.getSticker().tag);
        if ("text_sticker".equals(renderable.getSticker().tag)) {
            textStickerListener.onTextStickerDoubleClick(renderable, false);
        } else if (renderable.getSticker() instanceof TextSticker && textStickerInterface != null) {
            TextSticker textSticker = lastTextSticker = (TextSticker) renderable.getSticker();
            textStickerInterface.editTextSticker(textSticker.getHistoryBean());
        }
    }

    public Boolean isSelectedDiyVisible() {
        if (selectedDiySticker != null) {
            return selectedDiySticker.isCutoutEnabled();
        }
        return false;
    }

    /**
     * Copies the selected image sticker next to (x, y). Plain stickers go through addSticker, with
     * a default tag when theirs is empty. Text-view stickers copy the view, sync it to the source
     * transform, and keep the source's history and editable flag.
     */
    @Override
    public void onStickerCopied(float x, float y, StickerRenderable renderable) {
        ImageSticker sticker = selectedImageSticker;
        if (sticker != null) {
            if (sticker.textView == null) {
                Bitmap bitmap = sticker.getBitmap();
                String tag = selectedImageSticker.tag;
                String copyTag = TextUtils.isEmpty(tag) ? "default" : tag;
                addSticker(selectedImageSticker.getSourceType(), selectedImageSticker.getText(), bitmap,
                        x + bitmap.getWidth() / 2, y - bitmap.getHeight() / 2, textStickerFlag, selectedStickerType, copyTag);
            } else {
                try {
                    Bitmap bitmap = sticker.getBitmap();
                    DraggableTextView textView = selectedImageSticker.textView.copyView();
                    syncTextStickerView(renderable, textView);
                    Sticker copy = addTextStickerFromView(bitmap, x + bitmap.getWidth() * 0.8F / 2.0F,
                            y - bitmap.getHeight() * 0.8F / 2.0F, false, 1, "text_sticker", textView);
                    copy.historyBean = renderable.getSticker().historyBean;
                    copy.isEditable = renderable.getSticker().isEditable;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public boolean isShadowEnabled() {
        return shadowEnabled;
    }

    /**
     * Receives each new blurred background bitmap, which may be null after a failed blur.
     */
    public interface BlurBgChangeListener {
        void onBlurBgChanged(Bitmap bitmap);
    }

    /**
     * Loading UI hooks: startLoading when a load begins, showLoading after each image, disLoading
     * at the end of a DIY chain, and dissLoading when setdiyimgs gets an empty list.
     */
    public interface LoadListener {
        void disLoading();

        void dissLoading();

        void showLoading();

        void startLoading();
    }

    /**
     * DIY editor hooks; delimg receives null when everything is removed, and otherwise the uris
     * still in use.
     */
    public interface DiyEditorListener {
        void ClickEditor(DiySticker diySticker);

        void delimg(ArrayList arrayList);

        void hidesingle();

        void endloaddiy();

        void updatesingle();

        void swapcollage(ArrayList arrayList);
    }

    /**
     * noSelect after a deselection; selectDiySticker when a DIY sticker is selected.
     */
    public interface DiyStickerListener {
        void noSelect();

        void selectDiySticker(DiySticker diySticker);
    }

    /**
     * One layout cell, serialised by Gson under the annotated JSON keys; position holds left, top,
     * right and bottom on the 1000-unit canvas.
     */
    public static class RectItem {
        @SerializedName("name")
        private String name;
        @SerializedName("position")
        private List<Integer> position;
        @SerializedName("flip_vertical")
        private boolean flipVertical;
        @SerializedName("flip_horizontal")
        private boolean flipHorizontal;
    }

    /**
     * Touch hooks; onDiyStickerNoSelect also fires after removals and deselection.
     */
    public interface DownUpListener {
        void onDiyStickerNoSelect();

        void onDiyStickerSelect();

        void onImageDown(Sticker sticker);

        void onUpOrCancel();
    }

    public interface FinishCallback { // 图片加载完成
        void onFinished();
    }

    /**
     * Continuation run on the main thread once a restored DIY sticker is ready.
     */
    private interface InvalidateCallback {
        void runCallback();
    }

    /**
     * flag is true for a single tap and false for a double click.
     */
    public interface TextStickerDoubleClickListener {
        void onTextStickerDoubleClick(StickerRenderable stickerRenderable, boolean flag);
    }
}
