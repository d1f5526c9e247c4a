/*
 * Lets the user paint over a copy of the image held in AppConfig.brushSourceBitmap, then returns
 * the painted, cropped result through AppConfig.brushResultBitmap. onCreate waits for the canvas
 * container to be laid out and then runs three steps in order. prepareBitmap letterboxes the
 * source into a container-sized bitmap and records contentRect. init looks up views and opens the
 * first tool panel. bindListeners wires undo, redo, confirm, eraser and size controls, after which
 * the bitmap goes to the DissolveBrushView and the two BrushImage layers. The five tool panels
 * share toolContainer and are created lazily; each show method checks one radio button, sets
 * brushView's selected BrushType and hides the other panels. Colors from the palette, the preset
 * lists and the eyedropper, which samples scaledBitmap under a movable loupe, go into the selected
 * type's info and the shared BrushSettings singleton.
 */
package mobi.alriro.brushcanvas.activity;

import constants.event.EventKeys;

import app.common.AppConfig;
import app.common.PrefsUtils;
import app.common.StatusBarUtil;
import app.common.ViewUtil;

import app.res.ColorResIds;
import app.res.StringRes;

import app.remoteconfig.FileUtil;
import app.sticker.StickerRenderable;

import brush.BrushBase;
import brush.BrushItem;
import brush.BrushResource;
import brush.BrushSettings;
import brush.BrushSizeHelper;
import brush.BrushSticker;
import brush.BrushType;
import brush.ColorBrushItem;
import brush.HitResult;
import brush.PatternBrushItem;

import logging.Logger;

import brushres.LayoutIds;
import brushres.ViewIds;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import bitmap.BitmapLoader2;
import prefs.AppPrefs;

import midatix.github.com.base_libs.activity.base.BaseActivity;
import midatix.github.com.base_libs.view.SmartRadioButton;

import com.airbnb.lottie.LottieAnimationView;

import cache.CacheHolder;

import dialog.PopupMenu;

import java.io.File;
import java.util.HashSet;
import java.util.Map;

import pro.ProChecker;

import mobi.alriro.brushcanvas.view.BaseBrushView;
import mobi.alriro.brushcanvas.view.BrushImage;
import mobi.alriro.brushcanvas.view.BrushListAdapter;
import mobi.alriro.brushcanvas.view.DissolveBrushView;
import mobi.alriro.brushcanvas.view.PaletteViewVertical;
import mobi.alriro.brushcanvas.view.PatternAdapter;
import mobi.alriro.brushcanvas.view.PatternBrushView;
import mobi.alriro.brushcanvas.view.RoundView;
import mobi.alriro.brushcanvas.view.TextBrushView;
import mobi.alriro.textsticker.newText.view.DraggableTextView;

import notch.ScreenUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import resource.BitmapSource;

import shapes.ShapeRepository;

/**
 * Holds the editing session's state in instance fields; the static oldBrushSticker and several
 * static AppConfig fields carry input and output across launches.
 */
public class Tem_BrushActivity extends BaseActivity {

    /**
     * Overlay shown on first use only; tapping it hides it and stores false under the
     * "brush_guide" key so it stays hidden on later launches.
     */
    public RelativeLayout guideLayout;
    private View canvasContainer;
    /**
     * Size of canvasContainer captured in prepareBitmap; init sizes brushView to it and it is
     * passed with the bitmap to brushView.
     */
    private float viewWidth, viewHeight;
    /**
     * Both layers receive brushView's matrix through the setMatrix callback; topBrushImage also
     * takes the eyedropper touches, and maskBrushImage is given contentRect and put in mask mode.
     */
    private BrushImage topBrushImage, maskBrushImage;
    /**
     * sourceBitmap starts as the incoming image and is then replaced by the letterboxed
     * container-sized copy; scaledBitmap is built lazily from it at topBrushImage's measured size
     * and is the bitmap every color sample reads.
     */
    private Bitmap sourceBitmap, scaledBitmap;
    /**
     * Last color sampled while dragging the loupe; it is committed to the brush, text settings and
     * palette only when the finger lifts.
     */
    private int pickedColor;
    private View topPanel, bottomPanel;
    private DissolveBrushView brushView;
    private SeekBar sizeSeekBar;
    /**
     * Static input: when it is non-null at creation, hasEdited starts true and init hands it to
     * brushView.
     */
    public static StickerRenderable oldBrushSticker;
    public boolean isMosaic;
    /**
     * Read from the "key_hidden" intent extra; showPanels and hidePanels fade the top and bottom
     * panels only when this is true.
     */
    private boolean hideToolbars = false;
    public boolean hasEdited = false;
    public SmartRadioButton shapeRadio, textRadio, brushRadio, patternRadio, mosaicRadio;
    public View eraserButton;
    /**
     * Set by showColorPalette to a ColorBrushItem carrying the palette's current color.
     */
    public ColorBrushItem pendingBrush;
    private View paletteContainer;
    /**
     * Measured palette height; the palette is hidden by translating it down by this amount and
     * shown by translating it back to 0.
     */
    private int paletteHeight;
    private PaletteViewVertical palette;
    private View paletteHandle;
    // 拖拽监听
    private float swipeStartY;
    /**
     * While true, the back key closes the palette instead of leaving the screen.
     */
    public boolean isPaletteShown;
    public FrameLayout toolContainer;
    private View undoButton, redoButton, confirmButton;
    /**
     * Type the base brush panel restores whenever it is shown; init starts it as Solid with white
     * as its info.
     */
    public BrushType currentBrushType = BrushType.Solid;
    /**
     * While true, brushView draws with BrushType.Clear and previousBrushType holds the type that
     * resetEraser puts back.
     */
    public boolean isErasing;
    public BaseBrushView baseBrushView;
    public RecyclerView mosaicList;
    public BrushListAdapter mosaicAdapter;
    public RecyclerView patternList;
    public BrushListAdapter patternAdapter;
    public PatternBrushView shapeBrushView;
    public TextBrushView textBrushView;
    public PopupMenu exitDialog;

    /**
     * Shared by the mosaic and pattern list adapters, so both lists update brushView and the pro
     * overlay in the same way.
     */
    BrushListAdapter.BrushAdapterListener brushListener = new BrushListAdapter.BrushAdapterListener() {
        @Override
        public void onProStatusChanged(boolean isShow) {
            Logger.log("isShow = " + isShow);
                // The pro overlay appears when either this item or a pro element already held by
                // brushView needs it, and stays hidden for pro users.
                brushView.setProStatus(isShow);
                boolean showPro = brushView.getShowPro();

                Tem_BrushActivity.this.setProVisible(
                        (isShow || showPro) && !ProChecker.isPro(Tem_BrushActivity.this));

        }

        @Override
        public void onItemSelected(int position, BitmapSource itemInfo) {
            // Leaving eraser mode first makes getSelType return the restored drawing type, so the
            // position below is not stored on Clear.
            resetEraser();
            // For mosaic and pattern lists the list position itself is stored as the type's info.
            brushView.getSelType().setInfo(position);
    }
    };

    private boolean contentRectHidden = false;
    // 吸色器在屏幕上的位置计算，值也是根据手指上一次触摸点和当前手指上触摸点的差值计算
    private float eyedropY = -1, eyedropX = -1;
    /**
     * deltaX and deltaY are the finger movement since the last move event; eyedropX and eyedropY
     * use -1 to mean the loupe has not been placed yet.
     */
    float deltaX, deltaY;
    public BrushType previousBrushType;
    /**
     * Color last chosen for the base brush (or by the eyedropper or palette while that panel is
     * visible); onTypeSelected copies it into each new type so switching types keeps the color.
     */
    public int brushColor = -1;
    /**
     * Area of the container covered by the letterboxed image; it crops the result in saveAndFinish
     * and is given to brushView and the mask layer.
     */
    private RectF contentRect;

    private void onMosaicClick(View view) {
        showMosaicPanel();
    }

    private void onPatternClick(View view) {
        showPatternPanel();
    }

    private void onPaletteHandleClick(View view) {
        hidePalette();
    }

    /**
     * Swipe guard for the palette handle: on release, an upward move of more than 64 px is
     * consumed without a click, and anything else clicks, which hides the palette. Example: down
     * at y 200 and up at 120 gives -80, so the palette stays; up at 180 gives -20, so it hides.
     */
    private boolean onPaletteHandleTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            swipeStartY = motionEvent.getY();
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            if (motionEvent.getY() - swipeStartY < -64) {
                return true;
            }
            view.performClick();
        }
        return true;
    }

    /**
     * While true, each progress change shows the size label; when false, the next change skips the
     * label and sets it back to true.
     */
    public boolean skipSeekCallback = true;

    /**
     * Finger position from the previous eyedropper event, used to compute relative loupe movement.
     */
    float lastTouchX;
    float lastTouchY;

    public ImageView previewLeft, previewRight;
    private ImageView sizeIcon;
    private boolean isEyedropperMode;
    public LinearLayout eyedropperLoupe;
    private ViewGroup bitmapWrapper;
    private RoundView colorPreview;
    private boolean isFlipped;
    /**
     * Base sizes that updateBrushSizeLayout adds to the brush size for shape and text brushes, so
     * their size indicator never shrinks below these offsets.
     */
    int shapeSize = AppConfig.dpToPx(20f);
    int textSize = AppConfig.dpToPx(10f);
    public LinearLayout bottomBar;
    private LottieAnimationView eraserAnimation;
    private View proOverlay;
    private View sizeLabel;

    /**
     * Returns false outside eyedropper mode so topBrushImage touches fall through, and true inside
     * it so this listener keeps receiving the move and up events of the gesture.
     */
    private boolean onEyedropperTouch(View view, MotionEvent motionEvent) {
        if (!isEyedropperMode) return false;
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            lastTouchX = motionEvent.getX();
            lastTouchY = motionEvent.getY();
            // On the first touch ever, the loupe point starts at the center of scaledBitmap raised
            // by 10 dp; otherwise the loupe view is moved so its bottom center sits on the stored
            // point.
            if (eyedropX < 0) {
                eyedropX = scaledBitmap.getWidth() / 2;
                eyedropY = scaledBitmap.getHeight() / 2 - AppConfig.dpToPx(10f);
            } else {
                eyedropperLoupe.setX(eyedropX - eyedropperLoupe.getWidth() / 2);
                eyedropperLoupe.setY(eyedropY - eyedropperLoupe.getHeight());
            }
        } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            try {
                //calculate the difference of action down x and y
                deltaX = lastTouchX - motionEvent.getX();
                // The loupe moves by the finger's movement, not to the finger's position. Example:
                // last touch (100, 100) and now (110, 95) gives delta (-10, 5), so eyedropX grows
                // by 10 and eyedropY shrinks by 5.
                deltaY = lastTouchY - motionEvent.getY();
                // calculate cursor position
                eyedropX = eyedropX - deltaX;
                // The point may leave the bitmap here; the clamps below pull it back inside.
                eyedropY = eyedropY - deltaY;

                // Negative coordinates snap to 1 and coordinates past the edge snap to size minus
                // 1; a coordinate exactly equal to the size passes these checks and the bounds
                // test below then skips sampling for that event.
                if (eyedropX < 0) {
                    eyedropX = 1;
                }
                if (eyedropY < 0) {
                    eyedropY = 1;
                }
                if (eyedropX > scaledBitmap.getWidth()) {
                    eyedropX = scaledBitmap.getWidth() - 1;
                }
                if (eyedropY > scaledBitmap.getHeight()) {
                    eyedropY = scaledBitmap.getHeight() - 1;
                }
                if (eyedropX >= 0 && eyedropY >= 0 && eyedropX < scaledBitmap.getWidth() && eyedropY < scaledBitmap.getHeight()) {
                    // The loupe point is in view coordinates; mapping it through the inverse of
                    // the image matrix gives the bitmap pixel under it at the current zoom and
                    // pan. The sampled point sits 8 dp above the loupe point, floored at 0, before
                    // mapping.
                    Matrix inv = new Matrix();
                    topBrushImage.getMyMatrix().invert(inv);
                    float[] tempXY = new float[2];
                    tempXY[0] = (int) eyedropX;
                    tempXY[1] = ((int) eyedropY) - AppConfig.dpToPx(8f) >= 0 ? ((int) eyedropY) - AppConfig.dpToPx(8f) : 0;
                    // 将数组转为点坐标形式
                    inv.mapPoints(tempXY);
                    // A point that maps outside scaledBitmap yields a result with hit false, and
                    // its color field is used as it is.
                    HitResult hitResult = sampleColorAt(tempXY[0], tempXY[1]);
                    int newColor = hitResult.color;
                    eyedropperLoupe.setX(eyedropX - this.eyedropperLoupe.getWidth() / 2);
                    eyedropperLoupe.setY(eyedropY - this.eyedropperLoupe.getHeight());
                    previewRight.setBackgroundColor(newColor);
                    previewLeft.setBackgroundColor(newColor);
                    // During the drag the color previews live on whichever panel is visible;
                    // brushColor and the palette change only on release.
                    pickedColor = newColor;
                    //通知画笔视图使用吸色得来的颜色
                    if (isBaseBrushVisible()) {
                        baseBrushView.setEyedropperColor(newColor);
                        brushView.getSelType().setInfo(newColor);
                    }
                    if (isTextBrushVisible()) {
                        textBrushView.setEyedropperColor(newColor);
                        BrushSettings.getInstance().setTextColor(newColor);
                    }
                }
                lastTouchX = motionEvent.getX();
                lastTouchY = motionEvent.getY();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            // Release or cancel commits pickedColor to the visible panel, to brushColor for the
            // base panel and to the palette, then leaves eyedropper mode and brings the bottom bar
            // back.
            Logger.log("吸色结束");
            if (isBaseBrushVisible()) {
                baseBrushView.setEyedropperColor(pickedColor);
                brushView.getSelType().setInfo(pickedColor);
                this.brushColor = pickedColor;
            }
            if (isTextBrushVisible()) {
                textBrushView.setEyedropperColor(pickedColor);
                BrushSettings.getInstance().setTextColor(pickedColor);
            }
            if (palette != null) {
                palette.setColor(pickedColor);
            }
            restoreBrushView();
            showBottomBar();
        }
        return true;
    }

    private boolean isBaseBrushVisible() {
        return baseBrushView != null && baseBrushView.getVisibility() == View.VISIBLE;
    }

    private boolean isTextBrushVisible() {
        return textBrushView != null && textBrushView.getVisibility() == View.VISIBLE;
    }

    private void onBrushClick(View v) {
        showBaseBrushPanel();
        // 确保进入基础画笔之后，其他子画笔也没有进入编辑模式
        restoreBrushView();
        // Shape and text clicks below follow the same three steps: switch panel, leave eyedropper
        // mode, show the bottom bar.
        showBottomBar();
    }

    private void onShapeClick(View v) {
        showShapePanel();
        restoreBrushView();
        showBottomBar();
    }

    private void onTextClick(View v) {
        showTextPanel();
        restoreBrushView();
        showBottomBar();
    }

    /**
     * Records where the pro page was opened from; a visible text panel takes precedence over
     * mosaic mode, and anything else counts as the brush editor.
     */
    private void onEditClick(View v) {
        if (isTextBrushVisible()) {
            AppConfig.proEntrySource = "edit_text2";
        } else if (isMosaic) {
            AppConfig.proEntrySource = "edit_mosaic2";
        } else {
            AppConfig.proEntrySource = "edit_brush2";
        }

        AppConfig.openProPage(this);
    }

    /**
     * Saves the current type so resetEraser can put it back, then plays the eraser animation
     * forward; resetEraser plays it backward.
     */
    private void enableEraser() {
        previousBrushType = brushView.getSelType();
        brushView.setSelectBrushType(BrushType.Clear);
        eraserAnimation.setSpeed(1f);
        eraserAnimation.playAnimation();
        isErasing = true;
    }

    /**
     * Builds scaledBitmap before entering the mode so the first touch has pixels to sample, then
     * fades brushView out and sets it GONE at the end of the fade.
     */
    private void startEyedropper() {
        getScaledBitmap();
        isEyedropperMode = true;

        ViewCompat.animate(brushView).alpha(0f).withEndAction(new Runnable() {
            @Override
            public void run() {
                brushView.setVisibility(View.GONE);
            }
        });
        // The first time, the loupe is centered in the canvas container; later it returns to the
        // last sampled point.
        if (eyedropX < 0) {
            eyedropperLoupe.setX(canvasContainer.getWidth() / 2 - eyedropperLoupe.getWidth() / 2);
            eyedropperLoupe.setY(canvasContainer.getHeight() / 2 - eyedropperLoupe.getHeight());
        } else {
            eyedropperLoupe.setX(eyedropX - eyedropperLoupe.getWidth() / 2);
            eyedropperLoupe.setY(eyedropY - eyedropperLoupe.getHeight());
        }
        ViewCompat.animate(eyedropperLoupe).alpha(1f);
        hideBottomBar();
        hidePanels();
    }

    private void fadeInPalette() {
        ViewCompat.animate(paletteContainer).alpha(1f);
    }

    /**
     * Leaves eyedropper mode, keeps the palette's current color as pendingBrush and slides the
     * palette up to translation 0.
     */
    private void showColorPalette() {
        restoreBrushView();
        showBottomBar();
        ColorBrushItem p = new ColorBrushItem();
        p.setColor(palette.getColor());
        pendingBrush = p;
        ViewCompat.animate(paletteContainer).translationY(0f);
        isPaletteShown = true;
    }

    /**
     * Disabled buttons are dimmed to 0.2 alpha and made unclickable; this runs at init, after each
     * undo or redo, and when a stroke callback starts.
     */
    private void updateUndoRedo() {
        if (!brushView.isRedoListEmpty()) {
            redoButton.setAlpha(1f);
            redoButton.setClickable(true);
        } else {
            redoButton.setAlpha(0.2f);
            redoButton.setClickable(false);
        }

        if (!brushView.isUndoListEmpty()) {
            undoButton.setAlpha(1f);
            undoButton.setClickable(true);
        } else {
            undoButton.setAlpha(0.2f);
            undoButton.setClickable(false);
        }
    }

    /**
     * Leaves eyedropper mode first so the undone or redone drawing is visible, and refreshes the
     * buttons afterwards because either list may have become empty.
     */
    private void applyUndoRedo(boolean isUndo) {
        restoreBrushView();
        if (isUndo) {
            brushView.undo();
        } else {
            brushView.redo();
        }
        updateUndoRedo();
    }

    /**
     * Sizes the size indicator in pixels. Example with a brush size of 30: a shape brush gives
     * shapeSize + 30, a text brush gives textSize + 21 (30 × 0.7), and any other type gives 30.
     */
    private void updateBrushSizeLayout() {
        if (brushView == null) {
            return;
        }
        int size = 0;
        if (brushView.getSelType() == BrushType.Shape_Bit) {
            size = shapeSize + (int) BrushSizeHelper.getBrushSize();
        } else if (brushView.getSelType() == BrushType.Text) {
            size = textSize + (int) (BrushSizeHelper.getBrushSize() * 0.7);
        } else {
            size = (int) BrushSizeHelper.getBrushSize();
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) sizeIcon.getLayoutParams();
        lp.width = size;
        lp.height = size;
        sizeIcon.setLayoutParams(lp);
    }

    /**
     * A new item listener is installed each time the panel is shown, replacing the previous one.
     */
    private void showBaseBrushPanel() {
        resetEraser();

        brushRadio.setCheck(true);
        shapeRadio.setCheck(false);
        textRadio.setCheck(false);
        mosaicRadio.setCheck(false);
        patternRadio.setCheck(false);

        if (baseBrushView == null) {
            baseBrushView = new BaseBrushView(this);
            toolContainer.addView(baseBrushView);
        } else {
            baseBrushView.setVisibility(View.VISIBLE);
        }
        // 设置当前选择的画笔
        brushView.setSelectBrushType(currentBrushType);
        // Each callback leaves eyedropper mode or eraser mode before changing the brush, so the
        // change applies to the drawing type and not to Clear.
        baseBrushView.setBaseBurshItemClickListener(new BaseBrushView.BaseBrushItemClickListener() {
                                                        @Override
                                                        public void onProStatusChanged(boolean isShow) {
                                                            brushView.setProStatus(isShow);
                                                            boolean showPro = brushView.getShowPro();

                                                                setProVisible(
                                                                        (isShow || showPro) && !ProChecker.isPro(Tem_BrushActivity.this));

                                                        }

                                                        @Override
                                                        public void onItemSelected(int index, BitmapSource item) {
                                                            restoreBrushView();
                                                            showBottomBar();
                                                            resetEraser();

                                                            // The color is read from whichever of these item
                                                            // kinds matches first; any other item kind leaves
                                                            // brushColor unchanged but still stores it as info.
                                                            if (item instanceof ColorBrushItem) {
                                                                brushColor = ((ColorBrushItem) item).getColor();
                                                            } else if (item instanceof PatternBrushItem) {
                                                                brushColor = ((PatternBrushItem) item).getColor();
                                                            } else if (item instanceof BrushItem) {
                                                                brushColor = ((BrushItem) item).getColor();
                                                            }
                                                            brushView.getSelType().setInfo(brushColor);
                                                            Logger.log("基础画笔改变颜色");
                                                            onBrushSelected(index);
                                                        }

                                                        @Override
                                                        public void onDismiss() {
                                                            if (isEyedropperMode) {
                                                                restoreBrushView();
                                                                showBottomBar();
                                                            } else {
                                                                startEyedropper();
                                                            }
                                                        }

                                                        @Override
                                                        public void onPaletteRequested() {
                                                            showColorPalette();
                                                        }

                                                        @Override
                                                        public void onTypeSelected(BrushType type) {
                                                            restoreBrushView();
                                                            showBottomBar();
                                                            resetEraser();
                                                            currentBrushType = type;
                                                            Logger.log("基础画笔改变绘制类型");
                                                            // 切换笔刷时自动应用
                                                            brushView.commitChanges();
                                                            // Pending changes are committed before the switch,
                                                            // and the overlay is hidden only when brushView no
                                                            // longer flags pro content.
                                                            if (!brushView.getShowPro()) {
                                                                setProVisible(false);
                                                            }
                                                            // Carries the current color into the new type so the
                                                            // switch keeps it.
                                                            type.setInfo(brushColor);
                                                            brushView.setSelectBrushType(type);

                                                        }
                                                    }

        );
        if (shapeBrushView != null) shapeBrushView.setVisibility(View.GONE);
        if (patternList != null) patternList.setVisibility(View.GONE);
        if (mosaicList != null) mosaicList.setVisibility(View.GONE);
        if (textBrushView != null) textBrushView.setVisibility(View.GONE);
    }

    /**
     * Slides the palette down by its measured height and fades the color preview out.
     */
    private void hidePalette() {
        ViewCompat.animate(paletteContainer).translationY(paletteHeight);
        isPaletteShown = false;
        hideColorPreview();
    }

    /**
     * Renders the drawing; a null or recycled result clears the source bitmap and closes without
     * setResult, so the caller receives the default canceled result.
     */
    private void saveAndFinish() {
        Bitmap result = brushView.renderBitmap(20);
        AppConfig.brushResultBitmap = result;
        if (AppConfig.brushResultBitmap == null || AppConfig.brushResultBitmap.isRecycled()) {
            AppConfig.brushSourceBitmap = null;
            finish();
            overridePendingTransition(0, 0);
            return;
        }

        if (AppConfig.isNotEmptyList(brushView.brushes)) {
            // 用到的画笔处传画笔名称
            HashSet<String> info_info = new HashSet<>();
            // Each distinct brush name is saved once under "info", tracked by the set; the
            // material entry for patterned and shape types below is saved for every brush that has
            // one, repeats included.
            for (BrushBase brushBase : brushView.brushes) {
                String brushName = "brush2_" + brushBase.getName();
                if (!info_info.contains(brushName)) {
                    AppConfig.saveStringPref("info", brushName);
                    info_info.add(brushName);
                }
//                对于高级画笔用到的元素单独计算
                if (brushBase.getType() == BrushType.PatternedBackground
                        || brushBase.getType() == BrushType.Shape_Bit
                        || brushBase.getType() == BrushType.Shape_Color
                        || brushBase.getType() == BrushType.Color_Shape
                        || brushBase.getType() == BrushType.Color_ShapeWidthOut
                        ) {
                    AppConfig.saveStringPref("material_other",
                            brushName + "_" + brushBase.getResource().getFileName());
                }
            }
        }
        Logger.log("brushView.getWidth():" + brushView.getWidth());
        Intent intent = new Intent();
        // topx and topy come from brushView; allx and ally are the width and height of
        // contentRect, in container pixels.
        intent.putExtra("topx", brushView.topX);
        intent.putExtra("topy", brushView.topY);
        float f = contentRect.right - contentRect.left;
        intent.putExtra("allx", f);
        f = contentRect.bottom - contentRect.top;
        intent.putExtra("ally", f);
        setResult(RESULT_OK, intent);
        // Crops the rendered container-sized bitmap to contentRect so the result drops the
        // letterbox bars. Example: contentRect (0, 530, 1080, 1070) gives a 1080 × 540 result; the
        // bitmap travels through AppConfig and not through the intent.
        AppConfig.brushResultBitmap = Bitmap.createBitmap(AppConfig.brushResultBitmap, (int) contentRect.left, (int) contentRect.top,
                (int) contentRect.right - (int) contentRect.left, (int) contentRect.bottom - (int) contentRect.top,
                null, false);
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Must run after layout, since it reads the container size and creates a bitmap of that size;
     * a zero size would make Bitmap.createBitmap throw.
     */
    private void prepareBitmap() {

        sourceBitmap = AppConfig.brushSourceBitmap;
        viewWidth = canvasContainer.getWidth();
        viewHeight = canvasContainer.getHeight();
        Bitmap canvasBitmap = Bitmap.createBitmap((int) viewWidth, (int) viewHeight, Bitmap.Config.ARGB_8888);

        Canvas c = new Canvas(canvasBitmap);
        float hScale;
        // The first scale fits the width. Example: a 2000 × 1000 source in a 1080 × 1600 container
        // gives 0.54, so the image is 1080 × 540.
        hScale = viewWidth / sourceBitmap.getWidth();

        float scaledWidth = sourceBitmap.getWidth() * hScale;
        float scaledHeight = sourceBitmap.getHeight() * hScale;
        //图太高
        if (scaledHeight > viewHeight) {
            // Too tall: a second factor scales the fitted size down to the container height.
            // Example: a 1000 × 3000 source in 1080 × 1600 first becomes 1080 × 3240, then scales
            // by 1600 / 3240 to about 533 × 1600, centered with dx of about 273.
            hScale = viewHeight / scaledHeight;
            scaledWidth = scaledWidth * hScale;
            scaledHeight = scaledHeight * hScale;

            float dy = 0;
            float dx = (viewWidth - scaledWidth) / 2;
            contentRect = new RectF(0 + dx, 0 + dy, scaledWidth + dx, scaledHeight + dy);
            c.drawBitmap(sourceBitmap, new Rect(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight()), contentRect, null);
        } else {
            //图太宽
            float dy = (viewHeight - scaledHeight) / 2;
            // Fits: the image is centered vertically. Example: 1080 × 540 in a 1600-high container
            // gives dy 530 and contentRect (0, 530, 1080, 1070).
            float dx = 0;
            contentRect = new RectF(0 + dx, 0 + dy, scaledWidth + dx, scaledHeight + dy);
            c.drawBitmap(sourceBitmap, new Rect(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight()), contentRect, null);
        }

        // From here sourceBitmap is the letterboxed copy; the original stays in
        // AppConfig.brushSourceBitmap.
        sourceBitmap = canvasBitmap;


    }


    @Override
    protected boolean isNeedGetHole() {
        return true;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_brush);

        // hasEdited starts true when an existing brush sticker is being edited.
        hasEdited = oldBrushSticker != null;
        // isFlipped mirrors both image layers, but init applies it only for online pro users.
        isFlipped = this.getIntent().getBooleanExtra("type", false);
        hideToolbars = this.getIntent().getBooleanExtra("key_hidden", false);
        isMosaic = this.getIntent().getBooleanExtra("is_mosaic", false);


        this.getWindow().setNavigationBarColor(getColor(ColorResIds.navigation_bar));

        // 空指针异常，加强健壮性
        if (AppConfig.brushSourceBitmap == null) {
            // Finishing here returns before any view lookup and before EventBus registration,
            // which is why onDestroy checks isRegistered.
            this.finish();
            return;
        }

        // 首次使用判断显示引导
        boolean showBrushGuide = (boolean) PrefsUtils.get(this, "brush_sticker_guide", "brush_guide", true);
        // The guide is shown unless the stored flag is false; the flag defaults to true.
        guideLayout = (RelativeLayout) this.findViewById(ViewIds.guide_layout);
        canvasContainer = this.findViewById(ViewIds.canvas_container);
        if (showBrushGuide) {
            guideLayout.setVisibility(View.VISIBLE);
            guideLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    guideLayout.setVisibility(View.GONE);
                    PrefsUtils.put(Tem_BrushActivity.this, "brush_sticker_guide", "brush_guide", false);
                }
            });
        }

        // Resets the shared text and brush settings so values from an earlier session are not
        // reused.
        BrushSettings.getInstance().reset();
        // Posting defers the setup until canvasContainer has been laid out and has a real size;
        // prepareBitmap, init and bindListeners must run in this order, since init uses the size
        // from prepareBitmap and bindListeners uses views found by init.
        canvasContainer.post(new Runnable() {
            @Override
            public void run() {

                prepareBitmap();

                init();

                bindListeners();

                brushView.setRectF(contentRect);
                // Queued behind init's layout parameter changes; the image layers and wrapper then
                // copy brushView's final layout parameters so all layers share its size.
                brushView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        brushView.setSourceBitmap(sourceBitmap, (int) viewWidth, (int) viewHeight);
                        topBrushImage.setImageBitmap(sourceBitmap);
                        topBrushImage.setLayoutParams(brushView.getLayoutParams());
                        maskBrushImage.setRectF(contentRect);
                        maskBrushImage.setMask(true);
                        maskBrushImage.setLayoutParams(brushView.getLayoutParams());
                        bitmapWrapper.setLayoutParams(brushView.getLayoutParams());
                    }
                }, 0);
            }
        });

        // Receives the map events handled by onEventMainThread.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // brushView is null when creation ended early for a missing source bitmap.
        if (brushView != null) {
            brushView.release();
        }

        BitmapLoader2.recycleImageView(topBrushImage);
        BitmapLoader2.recycleImageView(maskBrushImage);

        if (sourceBitmap != null) {
            sourceBitmap = null;

        }
        if (guideLayout != null) {
            guideLayout.setVisibility(View.GONE);
        }

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Handles only the "refresh_text_bit_brush" event, copying the edited text sticker's style
     * into the text brush view and BrushSettings.
     */
    @Subscribe
    public void onEventMainThread(Map<String, Object> map) {
        String type2 = (String) map.get("type");
        Logger.log(type2);
        if (type2.equals("refresh_text_bit_brush")) {
            DraggableTextView dragTextSticker = (DraggableTextView) map.get(EventKeys.dragTextSticker);
            Logger.log(dragTextSticker.normalText + " " + dragTextSticker.textColor + " " + dragTextSticker.spareIndex + " " + dragTextSticker.shadowColor);
            // Empty text falls back to the default string for both the display text and the tag.
            if (TextUtils.isEmpty(dragTextSticker.normalText)) {
                dragTextSticker.normalText = getString(StringRes.default_text);
                dragTextSticker.textTag = getString(StringRes.default_text);
            }
            //更新画笔中的字体
            textBrushView.setStrokeTextView(dragTextSticker);


            // A space is appended to the brush text; colors are parsed from the sticker's color
            // strings with Color.parseColor.
            BrushSettings.getInstance().setText(dragTextSticker.normalText + " ");
            BrushSettings.getInstance().setTextColor(Color.parseColor(dragTextSticker.textColor));
            BrushSettings.getInstance().setAlignment(dragTextSticker.spareIndex);
            if (!TextUtils.isEmpty(dragTextSticker.strokeColor)) {
                BrushSettings.getInstance().setBorderEnabled(true);
                BrushSettings.getInstance().setBorderColor(Color.parseColor(dragTextSticker.strokeColor));
            } else {
                BrushSettings.getInstance().setBorderEnabled(false);
            }

            // Converts a 0–255 alpha to a 0–100 opacity: 255 gives 100 and 128 gives 50 after
            // truncation.
            BrushSettings.getInstance().setOpacity((int) (dragTextSticker.textAlpha / 2.55f));

            if (dragTextSticker.hasShadow) {
                BrushSettings.getInstance().setShadowColor(dragTextSticker.shadowColor);
                BrushSettings.getInstance().setShadowRadius(dragTextSticker.shadowRadius);
                BrushSettings.getInstance().setShadowEnabled(true);
            } else {
                BrushSettings.getInstance().setShadowEnabled(false);
            }
            BrushSettings.getInstance().setFontName(dragTextSticker.textTagAlt);
            BrushSettings.getInstance().setTypeface(dragTextSticker.getTypeface());
            Logger.log(BrushSettings.getInstance().toString());

            Logger.log(dragTextSticker.auxColorB);

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isPaletteShown) {
                hidePalette();
                return true;
            }

            if (brushView == null || (brushView.isRedoListEmpty() && brushView.isModified())) {
                finish();
                overridePendingTransition(0, 0);
                return false;
            }


            // The dialog is built once and reused, but its listener is set again on each back
            // press.
            if (exitDialog == null) {
                exitDialog = new PopupMenu(this);
                exitDialog.setTitle(getString(StringRes.exit_title));
                exitDialog.setMessage(getString(StringRes.exit_message));
            }

            exitDialog.setListener(new PopupMenu.PopupMenuListener() {
                @Override
                public void onConfirm() {
                    Tem_BrushActivity.this.finish();
                    overridePendingTransition(0, 0);
                }

                @Override
                public void onDismiss() {
                }
            });
            exitDialog.show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        System.gc();
        System.runFinalization();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the user is pro on return, the pro overlay is hidden and the open lists are
        // refreshed so their item views redraw; in brush mode the text radio's corner icon is also
        // turned off.
        if (ProChecker.isPro(this)) {
            if (proOverlay == null) proOverlay = findViewById(ViewIds.pro_overlay);
            if (proOverlay != null) proOverlay.setVisibility(View.GONE);

            if (isMosaic) {
                if (mosaicList != null) {
                    if (mosaicAdapter != null) mosaicAdapter.notifyDataSetChanged();
                }
                if (patternList != null && patternList != null) {
                    patternAdapter.notifyDataSetChanged();
                }
            } else {
                if (baseBrushView != null && baseBrushView.adapter != null) {
                    baseBrushView.adapter.notifyDataSetChanged();
                }
                if (shapeBrushView != null && shapeBrushView.adapters != null) {
                    for (PatternAdapter adapter : shapeBrushView.adapters) {
                        if (adapter != null) adapter.notifyDataSetChanged();
                    }
                }
                if (textRadio == null)
                    textRadio = this.findViewById(ViewIds.text_radio);
                if (textRadio != null) textRadio.setIs_show_right_top_icon(false);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (contentRectHidden) return;
        contentRectHidden = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes touches that no child view handled.
        return true;
    }


    @Override
    protected void paddingRootView() {
        super.paddingRootView();
        StatusBarUtil.setStatusBarStyle(this, false, true);
        StatusBarUtil.setStatusBarColor(this, ColorResIds.status_bar);
        int h = StatusBarUtil.getStatusBarHeight(this);
        if (h == 0) h = AppConfig.dpToPx(42f);
        findViewById(ViewIds.root_layout).setPadding(0, h, 0, 0);
    }


    /**
     * Built once, on first use, at topBrushImage's measured size, and reused afterwards; later
     * sampling reads this same bitmap.
     */
    public Bitmap getScaledBitmap() {
        if (scaledBitmap == null) {
            scaledBitmap = scaleBitmap(sourceBitmap, topBrushImage.getMeasuredWidth(), topBrushImage.getMeasuredHeight());
        }
        return scaledBitmap;
    }

    /**
     * Scales width and height independently to the target size. Example: 1080 × 1600 to 540 × 800
     * uses 0.5 on both axes; unequal factors stretch the image.
     */
    private Bitmap scaleBitmap(Bitmap bitmap, float targetWidth, float targetHeight) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        float scaleWidth = targetWidth / width;
        float scaleHeight = targetHeight / height;
        Logger.log("scaleWidth  " + scaleWidth);
        Logger.log("scaleHeight  " + scaleHeight);
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap bitmap1 = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix,
                false);
        return bitmap1;
    }

    /**
     * Used by the eyedropper and by brushView's hit test; points outside scaledBitmap return hit
     * false without reading a pixel, and inside points read the pixel at the truncated
     * coordinates.
     */
    HitResult sampleColorAt(float x, float y) {
        HitResult result = new HitResult();
        if (x < 0 || y < 0) {
            result.hit = false;
            return result;
        }
        if (x >= getScaledBitmap().getWidth() || y >= getScaledBitmap().getHeight()) {
            result.hit = false;
            return result;
        }
        result.hit = true;
        result.color = getScaledBitmap().getPixel((int) x, (int) y);
        return result;
    }

    /**
     * Has an empty body here; it is called after a base brush item or a shape item is selected.
     */
    public void onBrushSelected(int index) {
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    @Override
    public void finish() {
        // Clears openTextBrush so the next launch does not open the text panel again; init reads
        // it to choose the first panel.
        super.finish();
        AppConfig.openTextBrush = false;
    }

    /**
     * proOverlay is set in init, so this must not be called before init.
     */
    public void setProVisible(boolean visible) {
        proOverlay.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Runs after prepareBitmap, because it sizes brushView from viewWidth and viewHeight.
     */
    private void init() {
        topPanel = this.findViewById(ViewIds.top_panel);
        bottomPanel = this.findViewById(ViewIds.bottom_panel);
        paletteContainer = findViewById(ViewIds.palette_container);
        // After measuring, the palette is parked below the screen by its own height before it is
        // made visible, so it starts hidden.
        paletteContainer.post(() -> {
            paletteHeight = paletteContainer.getMeasuredHeight();
            paletteContainer.setTranslationY(paletteHeight);
            paletteContainer.setVisibility(View.VISIBLE);
        });
        findViewById(ViewIds.palette_close).setOnClickListener(v -> hidePalette());
        paletteHandle = findViewById(ViewIds.palette_handle);
        paletteHandle.setOnClickListener(this::onPaletteHandleClick);
        paletteHandle.setOnTouchListener(this::onPaletteHandleTouch);
        palette = findViewById(ViewIds.palette_view);
        palette.setColor(13704558);
        palette.setOnColorChangedListener(new PaletteViewVertical.OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                Logger.log("色盘选择颜色");
                colorPreview.setColorInt(color);
                // The info is set on the selected type whatever panel is visible; the base panel
                // also records brushColor and the text panel updates BrushSettings.
                brushView.getSelType().setInfo(color);
                if (isBaseBrushVisible()) {
                    brushView.getSelType().setInfo(color);
                    brushColor = color;
                }
                if (isTextBrushVisible()) {
                    BrushSettings.getInstance().setTextColor(color);
                }
            }

            @Override
            public void onColorPickStart() {
                hideColorPreview();
            }

            @Override
            public void onColorPickEnd() {
                // When picking ends, the preview fades back in showing the palette's current
                // color.
                ViewCompat.animate(colorPreview).alpha(1f).withStartAction(new Runnable() {
                    @Override
                    public void run() {
                        colorPreview.setColorInt(palette.getColor());
                        colorPreview.setVisibility(View.VISIBLE);
                    }
                });
            }
        });

        previewLeft = this.findViewById(ViewIds.preview_left);
        previewRight = this.findViewById(ViewIds.preview_right);
        eyedropperLoupe = this.findViewById(ViewIds.eyedropper_loupe);
        bitmapWrapper = this.findViewById(ViewIds.bitmap_wrapper);
        colorPreview = this.findViewById(ViewIds.color_preview);

        undoButton = this.findViewById(ViewIds.undo);
        redoButton = this.findViewById(ViewIds.redo);
        confirmButton = this.findViewById(ViewIds.confirm);
        sizeLabel = this.findViewById(ViewIds.size_label);
        sizeIcon = this.findViewById(ViewIds.size_icon);
        brushView = this.findViewById(ViewIds.brush_view);
        proOverlay = this.findViewById(ViewIds.pro_overlay);
        // 画板大小与容器一致
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) brushView.getLayoutParams();
        // Matching the container size keeps brushView's coordinates aligned with the letterboxed
        // bitmap and contentRect.
        layoutParams.width = (int) viewWidth;
        layoutParams.height = (int) viewHeight;
        Logger.log("初始化高度 " + layoutParams.width);
        Logger.log("初始化高度 " + layoutParams.height);
        brushView.setLayoutParams(layoutParams);

        brushView.setOldBurshSticker(oldBrushSticker);
        // Initial brush size is 10 dp in pixels.
        brushView.setBrushSize(ScreenUtil.dpToPx(this, 10f));
        sizeSeekBar = this.findViewById(ViewIds.size_seekbar);
        bottomBar = this.findViewById(ViewIds.bottom_bar);


        topBrushImage = this.findViewById(ViewIds.top_brush_image);
        maskBrushImage = this.findViewById(ViewIds.mask_brush_image);

        // Both layers are mirrored together so the sampled and masked images stay aligned.
        if (AppConfig.isOnlineProUser() && isFlipped) {
            topBrushImage.setScaleX(-1f);
            maskBrushImage.setScaleX(-1f);
        }
        // Eyedropper touches go to the top image layer; onEyedropperTouch ignores them outside
        // eyedropper mode.
        topBrushImage.setOnTouchListener((view, motionEvent) -> onEyedropperTouch(view, motionEvent));

        eraserButton = this.findViewById(ViewIds.eraser);
        eraserAnimation = this.findViewById(ViewIds.eraser_animation);
        // Sets the undo and redo buttons from brushView's lists before any stroke.
        updateUndoRedo();
        toolContainer = this.findViewById(ViewIds.tool_container);

        brushRadio = this.findViewById(ViewIds.brush_radio);
        shapeRadio = this.findViewById(ViewIds.shape_radio);
        textRadio = this.findViewById(ViewIds.text_radio);
        mosaicRadio = this.findViewById(ViewIds.mosaic_radio);
        patternRadio = this.findViewById(ViewIds.pattern_radio);

        // Mosaic mode uses an 80 dp tool area, shows only the mosaic and pattern radios, starts
        // the Mosaic type with info 0 and opens the mosaic list.
        if (isMosaic) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) toolContainer.getLayoutParams();
            lp.height = AppConfig.dpToPx(80f);
            toolContainer.setLayoutParams(lp);
            brushRadio.setVisibility(View.GONE);
            shapeRadio.setVisibility(View.GONE);
            textRadio.setVisibility(View.GONE);
            brushRadio.setCheck(false);
            shapeRadio.setCheck(false);
            textRadio.setCheck(false);
            mosaicRadio.setCheck(true);
            patternRadio.setCheck(false);
            BrushType.Mosaic.info = 0;
            showMosaicPanel();
        } else {
            mosaicRadio.setVisibility(View.GONE);
            patternRadio.setVisibility(View.GONE);
            brushRadio.setCheck(true);
            shapeRadio.setCheck(false);
            textRadio.setCheck(false);
            mosaicRadio.setCheck(false);
            patternRadio.setCheck(false);
            // Brush mode starts with a white Solid brush, then opens the text panel, the shape
            // panel or the base panel depending on the AppConfig flags.
            currentBrushType = BrushType.Solid;
            currentBrushType.setInfo(Color.WHITE);
            if (AppConfig.openTextBrush) {
                showTextPanel();
                // The text panel is prefilled from saved preferences with a fallback string, and a
                // saved font is loaded from the .outFont directory only when its file exists;
                // openTextBrush is cleared in finish, while openShapeBrush is cleared right here.
                String brush_text = AppPrefs.getInstance().getString(CacheHolder.textKey, "Good times \u2661 ");
                textBrushView.textInput.setText(brush_text);
                BrushSettings.getInstance().setText(brush_text);
                if (!TextUtils.isEmpty(AppConfig.textFontName)) {
                    String filePath = FileUtil.getDir("/.outFont/").getPath() + "/" + AppConfig.textFontName;
                    Logger.log("filePath = " + filePath);
                    File file = new File(filePath);
                    if (file.exists()) {
                        Logger.log("???????????");
                        BrushSettings.getInstance().setFontName(AppConfig.textFontName);
                        Typeface tf = Typeface.createFromFile(file);
                        BrushSettings.getInstance().setTypeface(tf);
                    }
                }
            } else if (AppConfig.openShapeBrush) {
                showShapePanel();
                AppConfig.openShapeBrush = false;
            } else {
                showBaseBrushPanel();
            }
        }
        // Radio clicks switch panels; in mosaic mode only the mosaic and pattern radios are
        // visible.
        brushRadio.setOnClickListener(this::onBrushClick);
        shapeRadio.setOnClickListener(this::onShapeClick);
        textRadio.setOnClickListener(this::onTextClick);
        mosaicRadio.setOnClickListener(this::onMosaicClick);
        patternRadio.setOnClickListener(this::onPatternClick);

    }

    private void showTextPanel() {
        resetEraser();

        brushRadio.setCheck(false);
        shapeRadio.setCheck(false);
        textRadio.setCheck(true);
        mosaicRadio.setCheck(false);
        patternRadio.setCheck(false);
        // 设置当前选择的画笔
        brushView.setSelectBrushType(BrushType.Text);
        // Text panels are created once and reused; the item listener below is replaced on each
        // show.
        if (textBrushView == null) {
            textBrushView = new TextBrushView(Tem_BrushActivity.this);
            toolContainer.addView(textBrushView);
        } else {
            textBrushView.setVisibility(View.VISIBLE);
        }
        textBrushView.setBaseBurshItemClickListener(new TextBrushView.TextBrushItemClickListener() {
            @Override
            public void onPanelClosed() {
                restoreBrushView();
                showBottomBar();
            }


            @Override
            public void onItemSelected(int index, BitmapSource item) {
                restoreBrushView();
                showBottomBar();
                if (item instanceof ColorBrushItem) {
                    brushColor = ((ColorBrushItem) item).getColor();
                    BrushSettings.getInstance().setTextColor(brushColor);
                    if (textBrushView.draggableText != null) {
                        // Stores the color as #RRGGBB with alpha dropped. Example: 0xFF3366CC
                        // becomes "#3366CC"; the item index goes to auxColorB.
                        textBrushView.draggableText.textColor = String.format("#%06X", (brushColor & 0xffffff));
                        textBrushView.draggableText.auxColorB = index;
                    }
                }
            }

            @Override
            public void onDismiss() {
                if (isEyedropperMode) {
                    restoreBrushView();
                    showBottomBar();
                } else {
                    startEyedropper();
                }
            }

            @Override
            public void onPaletteRequested() {
                showColorPalette();
            }
        });
        // Syncs the brush text from the input field each time the panel is shown.
        BrushSettings.getInstance().setText(textBrushView.textInput.getText().toString());
        if (shapeBrushView != null) shapeBrushView.setVisibility(View.GONE);
        if (baseBrushView != null) baseBrushView.setVisibility(View.GONE);
        if (mosaicList != null) mosaicList.setVisibility(View.GONE);
        if (patternList != null) patternList.setVisibility(View.GONE);
    }

    private void showShapePanel() {
        resetEraser();

        brushRadio.setCheck(false);
        shapeRadio.setCheck(true);
        textRadio.setCheck(false);
        mosaicRadio.setCheck(false);
        patternRadio.setCheck(false);
        if (shapeBrushView == null) {
            shapeBrushView = new PatternBrushView(Tem_BrushActivity.this);
            toolContainer.addView(shapeBrushView);
        } else {
            shapeBrushView.setVisibility(View.VISIBLE);
        }
        brushView.setSelectBrushType(BrushType.Shape_Bit);
        // A shape type with no resource yet gets the repository's item at (0, 0), so drawing can
        // start before any selection.
        if (brushView.getSelType().getBrushRes() == null) {
            brushView.getSelType().setBrushRes((BrushResource) ShapeRepository.getInstance(this).get(0, 0));
        }
        shapeBrushView.setPatternBrushItemClickListener(new PatternBrushView.PatternBrushItemClickListener() {
            @Override
            public void onProStatusChanged(boolean isShow) {
                brushView.setProStatus(isShow);
                boolean showPro = brushView.getShowPro();

                    setProVisible(
                            (isShow || showPro) && !ProChecker.isPro(Tem_BrushActivity.this));

            }

            @Override
            public void onItemSelected(int index, BrushSticker brushSticker) {
                Tem_BrushActivity.this.resetEraser();
                // Shape resources select Shape_Bit and store the index as info; other stickers
                // select Color_ShapeWidthOut and only set the resource.
                if (brushSticker instanceof BrushResource) {
                    brushView.setSelectBrushType(BrushType.Shape_Bit);
                    brushView.getSelType().setBrushRes(brushSticker);
                    brushView.getSelType().setInfo(index);
                } else {
                    // 随便画笔不传数据进去
                    brushView.setSelectBrushType(BrushType.Color_ShapeWidthOut);
                    // Both branches end by calling onBrushSelected with the index.
                    brushView.getSelType().setBrushRes(brushSticker);
                }
                Tem_BrushActivity.this.onBrushSelected(index);
            }
        });
        if (baseBrushView != null) baseBrushView.setVisibility(View.GONE);
        if (mosaicList != null) mosaicList.setVisibility(View.GONE);
        if (patternList != null) patternList.setVisibility(View.GONE);
        if (textBrushView != null) textBrushView.setVisibility(View.GONE);
    }


    private void bindListeners() {
        undoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyUndoRedo(true);
            }
        });
        redoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyUndoRedo(false);
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the pro overlay is visible, confirm only fades it out, so saving takes
                // another tap once it is gone.
                if (proOverlay.getVisibility() == View.VISIBLE) {
                    ViewUtil.fadeOut(proOverlay);
                } else {
                    saveAndFinish();
                }
            }
        });
        eraserButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Commits pending changes before toggling the eraser, and hides the overlay unless
                // brushView still flags pro content.
                brushView.commitChanges();
                if (!brushView.getShowPro())
                    setProVisible(false);
                if (!isErasing) enableEraser();
                else resetEraser();
                AppConfig.getStorageHelper().writeLog("[Edit Menu Brush] click eraser");
            }
        });

        proOverlay.setOnClickListener(this::onEditClick);
        // brushView reports stroke, cancel and matrix events here and asks this activity to sample
        // colors.
        brushView.setClickListener(new DissolveBrushView.DissolveClickListener() {

            @Override
            public void onProStatusChanged(boolean isShow) {
                // Unlike the panel callbacks, this path does not combine the flag with brushView's
                // stored pro state.
                setProVisible(isShow && !ProChecker.isPro(Tem_BrushActivity.this));
            }

            @Override
            public void onStrokeStarted() {
                // This callback and onStrokeEnded are a pair: one shows the panels, bottom bar and
                // palette and the other hides or fades them.
                showPanels();
                showBottomBar();
                fadeInPalette();
                updateUndoRedo();
                // Any such callback marks the session as edited.
                if (!hasEdited) hasEdited = true;
            }

            @Override
            public HitResult onHitTest(float x, float y) {
                return Tem_BrushActivity.this.sampleColorAt(x, y);
            }

            @Override
            public void onStrokeEnded() {
                hidePanels();
                hideBottomBar();
                fadePaletteOut();
            }

            @Override
            public void onCancel() {
                showBottomBar();
            }


            // Keeps both image layers aligned with brushView's zoom and pan; the eyedropper
            // inverts this same matrix on topBrushImage.
            @Override
            public void setMatrix(Matrix matrix) {
                topBrushImage.setMatrix(matrix);
                maskBrushImage.setMatrix(matrix);
            }
        });

        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is floored at 1 so the brush size is never 0.
                progress = Math.max(1, progress);
                brushView.setBrushSize(progress);
                if (skipSeekCallback) {
                    Tem_BrushActivity.this.sizeLabel.setVisibility(View.VISIBLE);
                    String str = "" + progress;
                    // Pads the number to a steady width: 5 becomes "  5  " and 42 becomes " 42 ";
                    // three digits are shown unpadded.
                    if (str.length() == 1) {
                        str = "  " + str + "  ";
                    } else if (str.length() == 2) {
                        str = " " + str + " ";
                    }
                    ((TextView) Tem_BrushActivity.this.findViewById(ViewIds.size_text))
                            .setText(isErasing ? getText(StringRes.eraser_size) + " : " + str : getText(StringRes.brush_size) + " : " + str);
                    updateBrushSizeLayout();
                } else {
                    skipSeekCallback = true;
                }

                // Text size follows the bar as progress plus 3, whichever panel is active.
                BrushSettings.getInstance().setTextSize(progress + 3);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // Hides the size label 150 ms after the finger leaves the bar.
                new Handler().postDelayed(
                        new Runnable() {
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ViewUtil.fadeOut(Tem_BrushActivity.this.sizeLabel);
                                        Tem_BrushActivity.this.sizeLabel.setVisibility(View.GONE);
                                    }
                                });
                            }
                        }, 150);

            }
        });
        this.findViewById(ViewIds.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tem_BrushActivity.this.finish();
                overridePendingTransition(0, 0);
            }
        });
    }

    /**
     * The mosaic list is built once and then only shown again; its adapter is created with true,
     * the pattern list's with false, and both share brushListener.
     */
    private void showMosaicPanel() {
        resetEraser();
        brushRadio.setCheck(false);
        shapeRadio.setCheck(false);
        textRadio.setCheck(false);
        mosaicRadio.setCheck(true);
        patternRadio.setCheck(false);
        brushView.setSelectBrushType(BrushType.Mosaic);
        if (mosaicList == null) {
            mosaicList = new RecyclerView(this);
            mosaicList.setClipToPadding(false);
            mosaicList.setPadding(AppConfig.dpToPx(12f), 0, AppConfig.dpToPx(12f), 0);
            AppConfig.setupLinearLayout(mosaicList, true, false);
            mosaicAdapter = new BrushListAdapter(this, true);
            mosaicList.setAdapter(mosaicAdapter);
            toolContainer.addView(mosaicList);
            mosaicAdapter.setBrushListener(this.brushListener);
        } else {
            mosaicList.setVisibility(View.VISIBLE);
        }
        if (shapeBrushView != null) shapeBrushView.setVisibility(View.GONE);
        if (baseBrushView != null) baseBrushView.setVisibility(View.GONE);
        if (patternList != null) patternList.setVisibility(View.GONE);
        if (textBrushView != null) textBrushView.setVisibility(View.GONE);

    }

    /**
     * Same structure as the mosaic panel, selecting PatternedBackground instead of Mosaic.
     */
    private void showPatternPanel() {
        resetEraser();
        brushRadio.setCheck(false);
        shapeRadio.setCheck(false);
        textRadio.setCheck(false);
        mosaicRadio.setCheck(false);
        patternRadio.setCheck(true);
        brushView.setSelectBrushType(BrushType.PatternedBackground);
        if (patternList == null) {
            patternList = new RecyclerView(this);
            AppConfig.setupLinearLayout(patternList, true, false);
            patternList.setClipToPadding(false);
            patternList.setPadding(AppConfig.dpToPx(12f), 0, AppConfig.dpToPx(12f), 0);
            patternAdapter = new BrushListAdapter(this, false);
            patternList.setAdapter(patternAdapter);
            toolContainer.addView(patternList);
            patternAdapter.setBrushListener(this.brushListener);
        } else {
            patternList.setVisibility(View.VISIBLE);
        }
        if (shapeBrushView != null) shapeBrushView.setVisibility(View.GONE);
        if (baseBrushView != null) baseBrushView.setVisibility(View.GONE);
        if (mosaicList != null) mosaicList.setVisibility(View.GONE);
        if (textBrushView != null) textBrushView.setVisibility(View.GONE);
    }

    private void showBottomBar() {
        bottomBar.setVisibility(View.VISIBLE);
    }

    private void hideBottomBar() {
        bottomBar.setVisibility(View.GONE);
    }

    private void showPanels() {
        // Does nothing unless the toolbars were requested hidden; hidePanels has the same guard.
        if (!hideToolbars) return;
        ViewCompat.animate(topPanel).alpha(1f);
        ViewCompat.animate(bottomPanel).alpha(1f);
    }

    private void hidePanels() {
        if (!hideToolbars) return;
        ViewCompat.animate(topPanel).alpha(0f);
        ViewCompat.animate(bottomPanel).alpha(0f);
    }

    /**
     * Fades only the container's alpha and leaves its translation, so isPaletteShown does not
     * change.
     */
    private void fadePaletteOut() {
        if (palette.getVisibility() == View.VISIBLE) {
            ViewCompat.animate(paletteContainer).alpha(0f);
        }
    }

    /**
     * Does nothing when not erasing; otherwise restores the saved type and plays the eraser
     * animation backward.
     */
    private void resetEraser() {
        if (!isErasing) return;
        brushView.setSelectBrushType(previousBrushType);
        eraserAnimation.setSpeed(-1f);
        eraserAnimation.playAnimation();
        isErasing = false;
    }

    /**
     * Leaves eyedropper mode: brushView becomes visible and opaque, and the loupe fades to 0 alpha
     * without being set GONE.
     */
    private void restoreBrushView() {
        isEyedropperMode = false;
        brushView.setVisibility(View.VISIBLE);
        ViewCompat.animate(brushView).alpha(1f);
        ViewCompat.animate(eyedropperLoupe).alpha(0f).withEndAction(() -> doNothing());
    }

    private static void doNothing() {
    }

    /**
     * Fades the preview out and sets it GONE when the fade ends; onColorPickEnd makes it visible
     * again.
     */
    private void hideColorPreview() {
        ViewCompat.animate(colorPreview).alpha(0f).withEndAction(new Runnable() {
            @Override
            public void run() {
                colorPreview.setVisibility(View.GONE);
            }
        });
    }


}
