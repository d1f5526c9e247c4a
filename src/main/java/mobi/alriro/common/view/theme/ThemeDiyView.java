/*
 * Arranges a themed photo card from several stacked layers: the theme frame view, a sticker canvas
 * for photos and text, a second canvas loaded with the theme's frame list, a border/background
 * view and a touch view. Photos in imageUris are cropped asynchronously one at a time by
 * loadImageAt, and each result becomes a DIY sticker placed at a randomly chosen set of spawn
 * points (frameCells). The StickerCallback methods track which image, text or DIY sticker is
 * selected and set the canvas's transform panel to match. Removing a DIY sticker recycles its crop
 * result and reports the remaining URIs to the DiyEditorListener. captureCard flattens the layers
 * into one bitmap.
 */
package mobi.alriro.common.view.theme;

import collage.mask.ScreenMetrics;

import app.common.AppConfig;
import app.common.ConfigReader;
import app.common.DeviceUtil;
import app.ids.LayoutRes;
import app.ids.ResIds;
import app.res.DrawableIds;
import app.remoteconfig.FileUtil;
import app.sticker.Sticker;
import app.sticker.StickerRenderable;
import app.sticker.TextSticker;
import stickerui.ImageTransformPanel;
import stickerui.StickerCallback;
import app.ui.adapter.ColorSelectAdapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import mobi.alriro.lib.bitmap.AsyncBitmapCrop23;
import mobi.alriro.lib.bitmap.OnBitmapCropListener;
import bitmap.BitmapLoader2;

import mobi.alriro.common.activity.GalleryActivity;

import game.spawn.SpawnPoint;
import game.spawn.ThemeImageItem;

import logging.Logger;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import mobi.alriro.common.view.CollageOperationView;
import mobi.alriro.common.view.Drawborderimg;
import mobi.alriro.common.view.DiySticker;
import mobi.alriro.common.view.MyStickerCanvasView_Framer;
import mobi.alriro.common.view.TextStickerListener;
import mobi.alriro.common.widget.choosetheme.ThemeBean;
import mobi.alriro.textsticker.newText.view.DraggableTextView;

import imagesticker.ImageSticker;
import themeitem.ThemeSlot;

public class ThemeDiyView extends FrameLayout implements StickerCallback {
    /**
     * Static, so it is shared by every instance; addDiyImageSticker multiplies every DIY photo's
     * final scale by it.
     */
    public static float sizeScale=1f;
    private ThemeFrameView frameView;
    private TextSticker selectedTextSticker;
    private ArrayList<ThemeImageItem> cropResults;
    private ThemeTouchView touchView;
    private DiySticker selectedDiySticker;
    private ImageSticker selectedImageSticker;
    private ImageTransformPanel imageTransformPanel;
    private ArrayList imageUris;
    private Handler handler;
    private int padding;
    /**
     * Spawn layout for the current photo count, chosen by pickRandomFrames and indexed by photo
     * index in addImageSticker.
     */
    SpawnPoint[] frameCells;
    private CollageOperationView.DiyEditorListener diyEditorListener;
    public Drawborderimg drawBorderView;
    private MyStickerCanvasView_Framer stickerCanvas;
    public ImageView toggleImage;
    private TextStickerListener textStickerListener;
    Random random;
    private MyStickerCanvasView_Framer surfaceCanvas;
    /**
     * Output size read from config in initViews; loadImageAt derives each photo's crop size from
     * it.
     */
    int size;

    public ThemeDiyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The no-argument Handler binds to the constructing thread's looper, so every later post()
        // runs there.
        handler = new Handler();
        padding = 5;
        random = new Random();
        this.size = 0;

        initViews();
    }

    /**
     * Used by setdiyimgs when the photo count is unchanged: the existing stickers stay and only
     * the canvas flag changes before a redraw.
     */
    private void setStickerDiy(boolean isediy) {

        stickerCanvas.setIsdiy(isediy);
        stickerCanvas.invalidate();
    }

    /**
     * Removal happens in a second pass so the list returned by getDiyStickers is not changed while
     * the loop walks it; each DIY sticker is released before it is removed from the renderer.
     */
    private void removeDiyStickers() {
        LinkedList<StickerRenderable> removeSs = new LinkedList<>();
        ArrayList<StickerRenderable> ss = stickerCanvas.getDiyStickers();
        for (StickerRenderable stickerView : ss) {
            Sticker s = stickerView.getSticker();
            if (s != null && s instanceof DiySticker) {
                ((DiySticker) s).release();
                removeSs.add(stickerView);
            }
        }
        if (removeSs.size() > 0) {
            for (StickerRenderable renderable : removeSs) {
                stickerCanvas.getStickersRenderer().removeSticker(renderable);
            }
        }
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the inflated children become children of this FrameLayout and
        // the findViewById calls below resolve against them.
        inflater.inflate(LayoutRes.themeDiyView, this, true);


        toggleImage = (ImageView) findViewById(ResIds.toggleImage);
        if (AppConfig.appNameCurrent.equals(AppConfig.xCollageName)) {
            toggleImage.setImageResource(DrawableIds.toggleIconXcollage);
        } else {
            toggleImage.setImageResource(DrawableIds.toggleIcon);
        }
        frameView = (ThemeFrameView) findViewById(ResIds.themeFrameView);
        stickerCanvas = (MyStickerCanvasView_Framer) findViewById(ResIds.stickerCanvas);
        surfaceCanvas = (MyStickerCanvasView_Framer) findViewById(ResIds.surfaceCanvas);
        drawBorderView = (Drawborderimg) findViewById(ResIds.drawBorder);
        touchView = (ThemeTouchView) findViewById(ResIds.themeTouchView);
        // Falls back to AppConfig.maxWidthHigh when no output size is stored.
        this.size = ConfigReader.getInt(this.getContext(), ConfigReader.ConfigKey.OUTSIZE_INT, AppConfig.maxWidthHigh);
        drawBorderView.setBackgroundColor(Color.parseColor("#ffffff"));
        stickerCanvas.initCanvas();
        stickerCanvas.setVisibility(VISIBLE);
        stickerCanvas.setStickerCallBack(this);
        surfaceCanvas.initCanvas();
        surfaceCanvas.setVisibility(VISIBLE);
        drawBorderView = (Drawborderimg) findViewById(ResIds.drawBorder);
        // The panel comes from the sticker canvas, and onStickerDown, addTextSticker and
        // loadImageAt fetch it again before changing it.
        imageTransformPanel = stickerCanvas.getImageTransformPanel();
        imageTransformPanel.setTransformEnabled(true);
        stickerCanvas.initTransformPanel();
        surfaceCanvas.initTransformPanel();
        cropResults = new ArrayList<>();
        // The edge touch filter in dispatchTouchEvent is on only when the device uses gesture
        // navigation.
        edgeFilterEnabled = AppConfig.isGestureNavigation();
    }

    /**
     * Unchecks every ImageSticker in getStickers and unselects every DiySticker in getDiyStickers.
     * The add methods call it before adding, so only the newly added sticker can show as selected.
     */
    private void clearStickerSelection() {
        List<StickerRenderable> ss = stickerCanvas.getStickers();
        for (StickerRenderable s : ss) {
            Sticker img = s.getSticker();
            if (img != null && img instanceof ImageSticker) {
                ((ImageSticker) img).setChecked(false);
            }
        }
        ArrayList<StickerRenderable> ds = stickerCanvas.getDiyStickers();
        for (StickerRenderable d : ds) {
            Sticker img = d.getSticker();
            if (img != null && img instanceof DiySticker) {
                ((DiySticker) img).setSelectedState(false);
            }
        }
    }

    @Override
    public void onTouchResultReady() {
        // setTouchResult runs on a later message of the handler's looper rather than inside the
        // callback.
        handler.post(new Runnable() {
            @Override
            public void run() {
                stickerCanvas.setTouchResult(true);
            }
        });
    }

    /**
     * Transform panel state by sticker type: DIY turns transforms off and shows edit, ImageSticker
     * turns transforms on and hides edit, TextSticker turns both off. A sticker tagged
     * "text_sticker" then ends with both on, whatever its type.
     */
    @Override
    public void onStickerDown(Sticker sticker, int centerX, int centerY) {
        imageTransformPanel = stickerCanvas.getImageTransformPanel();
        if (sticker instanceof DiySticker) {
            imageTransformPanel.setTransformEnabled(false);
            imageTransformPanel.setEditVisible(true);
            selectedDiySticker = (DiySticker) sticker;
        } else {
            imageTransformPanel.setEditVisible(false);
            if (sticker instanceof ImageSticker) {
                imageTransformPanel.setTransformEnabled(true);
                selectedImageSticker = (ImageSticker) sticker;
            } else if (sticker instanceof TextSticker) {
                imageTransformPanel.setTransformEnabled(false);
                selectedTextSticker = (TextSticker) sticker;
            }
        }
        // The listener is asked to hide its single-item controls on every touch-down.
        if (diyEditorListener != null) {
            diyEditorListener.hidesingle();
        }

        // Text added through addTextSticker is an ImageSticker carrying this tag, so this check
        // overrides the ImageSticker branch above.
        if ("text_sticker".equals(sticker.tag)) {
            imageTransformPanel.setTransformEnabled(true);
            imageTransformPanel.setEditVisible(true);
        }
    }

    /**
     * Receives double clicks (second argument true) and single taps (false) on tagged text
     * stickers.
     */
    private TextStickerDoubleInterface textDoubleClickListener;

    /**
     * Does nothing unless the DIY editor listener is set. A null renderable calls
     * ClickEditor(null), a DIY sticker opens the editor on it, and a tagged text sticker goes to
     * the double-click listener.
     */
    @Override
    public void onDoubleClicked(StickerRenderable stickerRenderable) {
        if (diyEditorListener != null) {
            if (stickerRenderable != null) {
                Sticker sticker = stickerRenderable.getSticker();
                if (sticker instanceof DiySticker) {
                    diyEditorListener.ClickEditor((DiySticker) sticker);
                } else {
                    if ("text_sticker".equals(sticker.tag)) {
                        if (textDoubleClickListener != null) {
                            textDoubleClickListener.onTextStickerDoubleClick(stickerRenderable, true);
                        }
                    }
                }
            } else {
                diyEditorListener.ClickEditor(null);
            }
        }
    }

    /**
     * Resets the size of the first renderable holding the selected DIY sticker; with no match,
     * nothing changes.
     */
    public void deselectDiySticker() {
        ArrayList<StickerRenderable> ds = stickerCanvas.getDiyStickers();
        for (StickerRenderable s : ds) {
            if (s.getSticker() == selectedDiySticker) {
                s.resetSize();
                break;
            }
        }
    }

    public void pickRandomFrames() {
        // The key is the photo count minus one, so with 4 URIs the layouts for key 3 are used.
        // Random.nextInt needs a positive bound, so getWaveCount must return at least 1, and
        // imageUris must be set.
        int index = random.nextInt(SpawnPoint.getWaveCount(imageUris.size() - 1));
        frameCells = SpawnPoint.getWave(imageUris.size() - 1, index);
    }

    /**
     * Maps a spawn point laid out on a 360-unit square onto the screen, centring that square along
     * the longer axis. Example: a 1080x1920 screen gives scale 3 and translateY 420, so a point at
     * (100, 50) lands at (300, 570).
     */
    public void addImageSticker(Bitmap bitmap, Uri uri, int index, ThemeImageItem item) {
        if (bitmap != null && !bitmap.isRecycled()) {

            if (imageUris == null || imageUris.size() == 0) {
                return;
            }

            ScreenMetrics screenMetrics = ScreenMetrics.getInstance();
            float width = screenMetrics.getWidth();
            float height = screenMetrics.getHeight();
            float minSize = Math.min(width, height);
            float scale = minSize / 360f;

            // Shrinks the spawn size on screens smaller than 360dp. With density 3 and minSize
            // 720, 720 < 1080 gives factor 720/1080 ≈ 0.67; at 1080 or more it stays 1.
            float scaleLinkWithDensity = AppConfig.density;
            float linkWithDensityNum = 1f;
            if (minSize < (360f * scaleLinkWithDensity)) {
                linkWithDensityNum = minSize / (360f * scaleLinkWithDensity);
            }

            float translateX = 0f;
            float translateY = 0f;
            if (width > height) {
                translateX = (width - height) / 2;
            } else {
                translateY = (height - width) / 2;
            }

            // Index 0 starts a fresh layout, as does a missing or empty frameCells. The index must
            // be below frameCells.length, or the lookup below throws.
            if (index == 0 || (frameCells == null || (frameCells != null && frameCells.length == 0))) {
                pickRandomFrames();
            }

            // The cell's offset is used as the sticker's rotation angle and its size as the target
            // side, which addDiyImageSticker uses to fix the area.
            final SpawnPoint cell = frameCells[index];
            addDiyImageSticker(bitmap, cell.getPosition().x * scale + translateX,
                    cell.getPosition().y * scale + translateY, cell.getOffset(), uri, cell.getSize() * linkWithDensityNum, item);
        }
    }

    /**
     * x is the target width in 360-unit space. Example: x = 100 on a scale-3 screen with a
     * 600-pixel-wide bitmap gives scaleRate 0.5. The sticker is neither selectable nor bordered.
     */
    public void addBitmapSticker(Bitmap bitmap, int x, int y, int offsetX, int offsetY, int rotate) {

        if (bitmap != null && !bitmap.isRecycled()) {
            try {
                clearStickerSelection();
                ScreenMetrics screenMetrics = ScreenMetrics.getInstance();
                float scale = Math.min(screenMetrics.getWidth(), screenMetrics.getHeight()) / 360f;
                ImageSticker imageSticker = new ImageSticker(this.getWidth());
                imageSticker.setSelectable(false);
                imageSticker.setBorderVisible(false);
                Matrix zoomMatrix = new Matrix();
                Matrix moveMatrix = new Matrix();
                Matrix rotateMatrix = new Matrix();
                // The scale is placed in rotateMatrix and the rotation in zoomMatrix; the other
                // add methods fill the three matrices the same way before addSticker.
                float scaleRate = x * scale / bitmap.getWidth();
                rotateMatrix.postScale(scaleRate, scaleRate);
                imageSticker.setBitmap(bitmap);
                // Moves by the scaled offset, less half the width and height given up by scaling.
                // With scaleRate 0.5 and x = 100, the x shift is offsetX*scale - 25.
                moveMatrix.postTranslate(offsetX * scale - x * (1 - scaleRate) / 2, offsetY * scale - y * (1 - scaleRate) / 2);
                zoomMatrix.postRotate(rotate);
                stickerCanvas.addSticker(imageSticker, zoomMatrix, moveMatrix, rotateMatrix, rotate);

                if (stickerCanvas.getVisibility() != VISIBLE) {
                    stickerCanvas.setVisibility(VISIBLE);
                }
                stickerCanvas.refreshStickers();
                // The redraw is posted so it runs after the canvas has taken in the new sticker on
                // this pass.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        stickerCanvas.invalidate();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onSelectedChanged(Sticker sticker) {
        // The new ImageSticker is recorded, and then every ImageSticker on the canvas, the new one
        // included, has its checked state cleared.
        if (sticker instanceof ImageSticker) {
            selectedImageSticker = (ImageSticker) sticker;
            List<StickerRenderable> ss = stickerCanvas.getStickers();
            for (StickerRenderable s : ss) {
                Sticker img = s.getSticker();
                if (img != null && img instanceof ImageSticker) {
                    ((ImageSticker) img).setChecked(false);
                }
            }
        } else if (sticker instanceof TextSticker) {
            // The text and DIY branches both post setTouchResult(true) so it runs after this
            // callback returns.
            selectedTextSticker = (TextSticker) sticker;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    stickerCanvas.setTouchResult(true);
                }
            });
        } else if (sticker instanceof DiySticker) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    stickerCanvas.setTouchResult(true);
                }
            });
            selectedDiySticker = (DiySticker) sticker;
        }
    }

    /**
     * Set once in initViews from the navigation mode.
     */
    boolean edgeFilterEnabled;
    /**
     * Decided on ACTION_DOWN and kept for the rest of the gesture, so the later MOVE and UP events
     * follow the same choice.
     */
    boolean edgeTouched;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (edgeFilterEnabled) { //过滤边缘
            // Example: width 1080 and gestureEdgeWidth 40 drop gestures starting at x < 40 or x >
            // 1040.
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                float x = ev.getX();
                Logger.log((getWidth() - x) + "  " + AppConfig.gestureEdgeWidth);
                if ((x < AppConfig.gestureEdgeWidth) || (x > getWidth() - AppConfig.gestureEdgeWidth)) {
                    edgeTouched = true;
                } else {
                    edgeTouched = false;
                }
            }
            // Returning false means neither this view nor its children handle the gesture, which
            // leaves edge swipes to the system.
            if (edgeTouched) {
                return false;
            }
        }


        return super.dispatchTouchEvent(ev);
    }

    /**
     * Anchor used by onStickerCopied for plain images. addTextSticker sets it 8 pixels past its x
     * and y, and updateLayoutSize resets it to the view centre.
     */
    float centerX;
    float centerY;

    /**
     * Places the text bitmap to match linkedText, treating the bitmap as drawn at 0.8 of the
     * view's scale. x and y only update centerX and centerY. The finally block enables transform
     * and edit on the panel even when adding fails.
     */
    public ImageSticker addTextSticker(Bitmap bitmap, float x, float y, boolean showBorder, int relation, String tag, DraggableTextView linkedText) {
        centerX = x + 8;
        centerY = y + 8;
        ImageSticker imageSticker = null;
        try {
            clearStickerSelection();
            imageSticker = new ImageSticker(this.getWidth());
            // An empty or null tag keeps the sticker's default tag, so only a non-empty tag marks
            // it, for example as "text_sticker".
            if (!TextUtils.isEmpty(tag)) {
                imageSticker.tag = tag;
            }
            imageSticker.textView = linkedText;
            Logger.log("getWidth():" + this.getWidth());
            imageSticker.setBorderVisible(showBorder);
            imageSticker.setChecked(true);
            imageSticker.isTextSticker = true;
            imageSticker.setBitmap(bitmap);
            Matrix zoomMatrix = new Matrix();
            Matrix moveMatrix = new Matrix();
            Matrix rotateMatrix = new Matrix();
            // Inverse of the 0.8 factor: a text view at scaleX 1 gives a sticker scale of 1.25.
            // updateTextStickerTransform multiplies by 0.8 to go back.
            rotateMatrix.setScale(1.f * linkedText.getScaleX() / 0.8f, 1.f * linkedText.getScaleY() / 0.8f);
            // Adds 10% of the view's width and height to its translation. A 200x80 view shifts by
            // 20 and 8.
            moveMatrix.setTranslate(linkedText.getTranslationX() + (linkedText.getWidth() - linkedText.getWidth() * 0.8f) / 2, linkedText.getTranslationY() + (linkedText.getHeight() - linkedText.getHeight() * 0.8f) / 2);
            // The rotation is also passed to addSticker as its last argument.
            zoomMatrix.setRotate(linkedText.getRotation());

            selectedImageSticker = imageSticker;
            stickerCanvas.addSticker(imageSticker, zoomMatrix, moveMatrix, rotateMatrix, linkedText.getRotation());
            if (stickerCanvas.getVisibility() != VISIBLE) {
                stickerCanvas.setVisibility(VISIBLE);
            }
            stickerCanvas.refreshStickers();
            // Focus, selection and touch result are applied after the sticker is in place, so the
            // new text sticker starts out selected.
            handler.post(new Runnable() {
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
            // Runs on success and failure alike, so the panel allows transforms and shows edit
            // after every call.
            imageTransformPanel = stickerCanvas.getImageTransformPanel();
            imageTransformPanel.setTransformEnabled(true);
            imageTransformPanel.setEditVisible(true);
        }
        // Null only if the ImageSticker constructor or clearStickerSelection threw.
        return imageSticker;
    }

    /**
     * Copies a bitmap into a padded frame, shrinks it in fixed steps to fit the sticker's maximum
     * size, and centres it on (x, y) as the selected sticker.
     */
    public void addFramedImage(Bitmap bitmap, float x, float y) {
        try {
            clearStickerSelection();
            ImageSticker imageSticker = new ImageSticker(getWidth());
            imageSticker.setBorderVisible(false);
            imageSticker.setChecked(true);
            // Steps are 1, 0.8 or 0.6 only. Example: 1000 wide plus 10 padding against a max of
            // 800 gives 1010 > 800, then 808 > 800, so 0.6.
            double scale = 1;
            if ((bitmap.getWidth() + padding * 2) * 1.0 > imageSticker.getMaxWidth()) {
                scale = 0.8;
                if ((bitmap.getWidth() + padding * 2) * 0.8 > imageSticker.getMaxWidth()) {
                    scale = 0.6;
                }
            }
            double scaleY = 1;
            if ((bitmap.getHeight() + padding * 2) * 1.0 > imageSticker.getMaxHeight()) {
                scaleY = 0.8;
                if ((bitmap.getHeight() + padding * 2) * 0.8 > imageSticker.getMaxHeight()) {
                    scaleY = 0.6;
                }
            }

            Bitmap bitmapTemp = bitmap;
            // The two factors multiply, so the result ranges from 1 down to 0.36; the string round
            // trip turns the double into a Float.
            Float scaleFinal = Float.valueOf("" + (scale * scaleY));
            if (scaleFinal < 1) {
                bitmapTemp = BitmapLoader2.scale(bitmap,
                        scaleFinal);
            }

            // ARGB_8888 starts transparent, so the padding pixels around the copy stay clear.
            Bitmap result = Bitmap.createBitmap(bitmapTemp.getWidth() + padding * 2,
                    bitmapTemp.getHeight() + padding * 2,
                    Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(result);
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            canvas.drawBitmap(bitmapTemp, padding, padding, null);

            imageSticker.setBitmap(result);

            // The longer side sets the display scale, which ends at a quarter of the sticker's
            // matching maximum. Example: 600x300 against max width 800 gives 400/600/2 ≈ 0.33, a
            // 200-pixel-wide sticker.
            float maxWidth = 0;
            if (bitmapTemp.getWidth() > bitmapTemp.getHeight()) {
                maxWidth = imageSticker.getMaxWidth() / 2f;
                maxWidth = maxWidth / bitmapTemp.getWidth();
            } else {
                maxWidth = imageSticker.getMaxHeight() / 2f;
                maxWidth = maxWidth / bitmapTemp.getHeight();
            }
            maxWidth = maxWidth / 2;
            Matrix zoomMatrix = new Matrix();
            Matrix moveMatrix = new Matrix();
            Matrix rotateMatrix = new Matrix();
            rotateMatrix.postScale(maxWidth, maxWidth);
            // Subtracts half the unscaled bitmap size from x and y.
            moveMatrix.postTranslate(x - bitmapTemp.getWidth() / 2, y - bitmapTemp.getHeight() / 2);

            selectedImageSticker = imageSticker;
            stickerCanvas.addSticker(imageSticker, zoomMatrix, moveMatrix, rotateMatrix, 0);

            if (stickerCanvas.getVisibility() != VISIBLE) {
                stickerCanvas.setVisibility(VISIBLE);
            }
            stickerCanvas.refreshStickers();
            handler.post(new Runnable() {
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
            // Unlike addTextSticker, edit stays hidden for framed images.
            imageTransformPanel = stickerCanvas.getImageTransformPanel();
            imageTransformPanel.setTransformEnabled(true);
            imageTransformPanel.setEditVisible(false);
        }
    }

    public DiySticker getSelectdiysticker() {
        return selectedDiySticker;
    }

    public int getSize() {
        return this.size;
    }

    /**
     * Canvas that setbiankuang fills with the theme bean's frame list.
     */
    public MyStickerCanvasView_Framer getSurfaceFramer() {
        return surfaceCanvas;
    }

    /**
     * Returns the sticker canvas that holds the photos and text, not the frame canvas.
     */
    public MyStickerCanvasView_Framer getSurfaceView() {
        return stickerCanvas;
    }

    public ThemeFrameView getTouchFrameView() {
        return frameView;
    }

    public ThemeTouchView getTouchview() {
        return touchView;
    }

    public TextSticker getselectsticker() {
        return selectedTextSticker;
    }

    /**
     * Screen size copied in updateLayoutSize and used to compute sticker limits.
     */
    int viewWidth;
    int viewHeight;
    /**
     * Index into ColorSelectAdapter.colors for DIY border colour; 0 turns the border off.
     */
    private int styleIndex = 0;

    /**
     * Adds a photo as a DIY sticker whose on-screen area equals size squared, whatever its aspect
     * ratio. It is rotated by angle, not selectable or editable, and tagged "fordiy".
     */
    public void addDiyImageSticker(Bitmap bitmap, float x, float y, float angle,
                                   Uri uri, float size, ThemeImageItem item) {
        try {
            clearStickerSelection();
            DiySticker diySticker = new DiySticker(this.getWidth());
            diySticker.setSelectable(false);
            // Border width is 3dp expressed in pixels (density × 2 × 1.5).
            diySticker.setBorderWidth(AppConfig.density * 2f * 1.5f);
            if (styleIndex == 0) {
                diySticker.setShowBorder(false);

                diySticker.setShadowEnabled(false);
            } else {
                diySticker.setShowBorder(true);
                diySticker.setShadowEnabled(false);
            }
            diySticker.setBorderColor(ColorSelectAdapter.colors[styleIndex]);
            diySticker.setImageUri(uri);
            diySticker.setImageItem(item);
            diySticker.isEditable = false;
            diySticker.setSelectBorder(true, Color.BLUE);
            // Scaling by size/max first makes the longer side equal size; the square-root factor
            // then evens out the area.
            int max = Math.max(bitmap.getHeight(), bitmap.getWidth());
            Matrix zoomMatrix = new Matrix();
            Matrix moveMatrix = new Matrix();
            Matrix rotateMatrix = new Matrix();
            float maxWidth;
            maxWidth = size / max;
            // Example: 800x400 with size 300 gives 0.375 and 300x150, area 45000;
            // sqrt(90000/45000) ≈ 1.414, for a final 0.53 and about 424x212.
            float v = (float) Math.sqrt((size * size) / ((bitmap.getHeight() * maxWidth) * (bitmap.getWidth() * maxWidth)));
            maxWidth *= v;
            maxWidth *= sizeScale;
            rotateMatrix.postScale(maxWidth, maxWidth);
            diySticker.setBitmap(bitmap);
            diySticker.tag = "fordiy";
            // Subtracts half the unscaled bitmap size from x and y, as addFramedImage does.
            moveMatrix.postTranslate(x - bitmap.getWidth() / 2, y - bitmap.getHeight() / 2);
            selectedDiySticker = diySticker;
            zoomMatrix.postRotate(angle);
            stickerCanvas.addSticker(diySticker, zoomMatrix, moveMatrix, rotateMatrix, angle);
            if (stickerCanvas.getVisibility() != VISIBLE) {
                stickerCanvas.setVisibility(VISIBLE);
            }
            stickerCanvas.refreshStickers();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    stickerCanvas.invalidate();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * GONE also removes the toggle from layout, so it takes no space.
     */
    public void setToggleVisible(boolean isVisible) {
        toggleImage.setVisibility(isVisible ? VISIBLE : GONE);
    }

    /**
     * Sizes this view, the touch view and the border view to the screen metrics. The casts assume
     * a FrameLayout parent for this view and RelativeLayout parents for the other two, or a
     * ClassCastException follows.
     */
    public void updateLayoutSize() {
        ScreenMetrics screenMetrics = ScreenMetrics.getInstance();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.width = (int) screenMetrics.getWidth();
        params.height = (int) screenMetrics.getHeight();
        viewWidth = (int) screenMetrics.getWidth();
        viewHeight = (int) screenMetrics.getHeight();
        centerX = viewWidth / 2;
        centerY = viewHeight / 2;
        setLayoutParams(params);

        RelativeLayout.LayoutParams touchLp = (RelativeLayout.LayoutParams) touchView.getLayoutParams();
        touchLp.width = (int) screenMetrics.getWidth();
        touchLp.height = (int) screenMetrics.getHeight();
        touchView.setLayoutParams(touchLp);

        RelativeLayout.LayoutParams borderLp = (RelativeLayout.LayoutParams) drawBorderView.getLayoutParams();
        borderLp.width = (int) screenMetrics.getWidth();
        borderLp.height = (int) screenMetrics.getHeight();
        drawBorderView.setLayoutParams(borderLp);

        requestLayout();
        // Sticker limits are set only once initViews has fetched the transform panel.
        if (imageTransformPanel == null) return;
        float px50 = 50;
        float right = viewWidth - px50;
        int statusBarHeight = DeviceUtil.getStatusBarHeight(getContext());
        // A gap under 150 pixels between the status bar height and the view height selects the
        // dp-based margins; otherwise the margins are 50 pixels.
        int heightDiff = Math.abs((statusBarHeight - viewHeight));
        float bottom;
        float top;
        if (heightDiff < 150) {
            top = AppConfig.density * 60;
            bottom = viewHeight - 65 * AppConfig.density;
        } else {
            top = px50;
            bottom = viewHeight - px50;
        }
        // Passed as left, top, width and height. Example: 1080x1920 with a 72-pixel status bar
        // gives (50, 50, 980, 1820).
        stickerCanvas.setStickerLimits(px50, top, right - px50, bottom - top);
    }

    /**
     * Reinitialises both canvases and clears the three selection fields; exceptions are only
     * printed.
     */
    public void releaseCanvases() {
        try {
            if (stickerCanvas != null)
                stickerCanvas.initCanvas();
            if (surfaceCanvas != null)
                surfaceCanvas.initCanvas();
            selectedImageSticker = null;
            selectedDiySticker = null;
            selectedTextSticker = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Crops and adds photos in order: each finished crop adds its sticker and then calls
     * loadImageAt(index + 1). The last step reports endloaddiy, so the DIY editor listener must be
     * set first.
     */
    public void loadImageAt(final int index) {
        requestLayout();
        if (index >= imageUris.size()) {
            imageTransformPanel = stickerCanvas.getImageTransformPanel();
            imageTransformPanel.setTransformEnabled(false);
            imageTransformPanel.setEditVisible(false);
            stickerCanvas.invalidate();
            diyEditorListener.endloaddiy();
        } else {
            AsyncBitmapCrop23 bcp = new AsyncBitmapCrop23();
            // Example: size 1080 with 9 photos gives 3 × 50 = 150 off, so a crop size of 930; up
            // to 6 photos use size unchanged.
            int moreNum = imageUris.size() - 6;
            if (moreNum < 0) {
                moreNum = 0;
            }

            final int cropSize = this.size - moreNum * 50;

            bcp.setData(getContext(), (Uri) imageUris.get(index), cropSize);
            bcp.setOnBitmapCropListener(new OnBitmapCropListener() {
                @Override
                public void onBitmapCropFinish(Bitmap bitmap) {
                    ThemeImageItem item = new ThemeImageItem((Uri) imageUris.get(index), bitmap, index);
                    item.setSize(cropSize);
                    // The crop result is stored before the sticker is added, so onStickerRemoved
                    // can find it by URI.
                    cropResults.add(item);
                    addImageSticker(bitmap, (Uri) imageUris.get(index), index, item);
                    if (cropResults == null) {
                        cropResults = new ArrayList<>();
                    }
                    loadImageAt(index + 1);
                }
            });
            bcp.execute();
        }
    }

    /**
     * Flattens the card at a configured width, with height taken from the border view's aspect
     * ratio. Layers are drawn bottom to top: background/border, touch items, frame canvas, then
     * the sticker canvas. Returns null if any exception or OutOfMemoryError escapes.
     */
    public Bitmap captureCard(boolean isForSave) {
        try {
            // A stored 0 falls back to AppConfig.maxWidthLow.
            int width = ConfigReader.getInt(getContext(), ConfigReader.ConfigKey.OUTSIZE_INT, AppConfig.maxWidthHigh);
            if (width == 0) {
                width = AppConfig.maxWidthLow;
            }
            String config = ConfigReader.getString(AppConfig.appContext, ConfigReader.ConfigKey.OUTSIZE, "");
            if (AppConfig.autoMode.equals(config)) {
                // On a slow CPU in auto mode the width is capped at the screen width, but not
                // below 1080. Screen 1440 against 2160 gives 1440; screen 720 is raised to 1080,
                // and that value is written back to AppConfig.screenWidthPx.
                if (AppConfig.isSlowCpu()) {
                    int sW = AppConfig.screenWidthPx;
                    if (sW > 0 && sW < width) {
                        if (sW < 1080) {
                            sW = 1080;
                            AppConfig.screenWidthPx = 1080;
                        }
                        width = sW;
                    }
                }
            }

            Logger.log("主题卡片保存宽度 " + width);
            // Saving uses a fixed 1080 width, replacing whatever was computed above.
            if (isForSave) {
                width = 1080;
            }
            Bitmap bitmap = null;
            // Example: a 1080x1350 border view gives ratio 1.25, so a 1080-wide card is 1350 tall.
            float ration = drawBorderView.getHeight() * 1f / drawBorderView.getWidth();
            int origionWidth = width;
            try {
                bitmap = Bitmap.createBitmap(origionWidth, (int) (width * ration), Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError outOfMemoryError) {
                // A single retry at half width; a second OutOfMemoryError reaches the outer catch
                // and yields null.
                origionWidth /= 2;
                bitmap = Bitmap.createBitmap(origionWidth, (int) (origionWidth * ration), Bitmap.Config.ARGB_8888);
            }

            if (bitmap == null) {
                bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_4444);
                return bitmap;
            }
            Canvas canvas = new Canvas(bitmap);
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            // Later layers paint over earlier ones, so the background must be drawn first.
            drawBorderView.drawBorder(canvas);
            touchView.drawItems(canvas, bitmap.getWidth(), bitmap.getHeight());
            // The frame canvas renders at the output size and is then drawn into the full card
            // rectangle.
            Bitmap bitp = surfaceCanvas.getResultBitmap(surfaceCanvas.getWidth(), surfaceCanvas.getHeight(), origionWidth, (int) (origionWidth * ration));
            Rect src = new Rect(0, 0, bitp.getWidth(), bitp.getHeight());
            Rect dst = new Rect(0, 0, origionWidth, (int) (origionWidth * ration));
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setFilterBitmap(true);
            paint.setDither(true);
            canvas.drawBitmap(bitp, src, dst, paint);

            Bitmap resultBitmap;
            // Saving uses the sticker canvas's rendering without text; otherwise text is included
            // at the output size.
            if (isForSave) {
                resultBitmap = stickerCanvas.getResultBitmapWithoutText();
            } else {
                resultBitmap = stickerCanvas.getResultBitmap(stickerCanvas.getWidth(), stickerCanvas.getHeight(), origionWidth, (int) (origionWidth * ration));
            }

            src = new Rect(0, 0, resultBitmap.getWidth(), resultBitmap.getHeight());

            dst = new Rect(0, 0, origionWidth, (int) (origionWidth * ration));
            canvas.drawBitmap(resultBitmap, src, dst, null);

            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void onStickerMove(Sticker sticker) {

    }

    @Override
    public void onStickerCopied(float xOffset, float yOffset, StickerRenderable stickerRenderable) {
        // Acts only when an image sticker is selected. A plain image is re-added through
        // addFramedImage at centerX and centerY. A text sticker gets a copied text view, synced to
        // the renderable's transform, and a new sticker.
        if (selectedImageSticker != null) {
            if (selectedImageSticker.textView == null) {
                addFramedImage(selectedImageSticker.getBitmap(), centerX, centerY);
            } else {
                try {
                    Bitmap textBitmap = selectedImageSticker.getBitmap();

                    // Copying the view first keeps the new text sticker from sharing its
                    // DraggableTextView with the original.
                    DraggableTextView linkTextView = selectedImageSticker.textView.copyView();
                    updateTextStickerTransform(stickerRenderable, linkTextView);
                    // The offsets add 40% of the bitmap width to x and subtract 40% of its height
                    // from y.
                    addTextSticker(textBitmap,
                            xOffset + (textBitmap.getWidth() * 0.8f) / 2,
                            yOffset - (textBitmap.getHeight() * 0.8f) / 2,
                            false, 1, "text_sticker",
                            linkTextView);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }
    }

    /**
     * A null sticker falls back to the canvas's pending removal. Removing a DIY photo recomputes
     * which URIs remain. It recycles crop results for the removed URIs, rewrites
     * GalleryActivity.uriList, and reports the remaining URIs to the editor listener, which
     * must be set.
     */
    @Override
    public void onStickerRemoved(Sticker sticker) {
        if (sticker == null) {
            sticker = stickerCanvas.getCurRemoveSticker();
        }
        if (sticker instanceof DiySticker) {
            selectedDiySticker = (DiySticker) sticker;
            selectedDiySticker.release();
            selectedDiySticker = null;
            stickerCanvas.refreshAfterRemove();
            // Removing the last DIY photo reports null to the listener, clears crop results and
            // returns, skipping the touch reset and selection clear at the end.
            if (stickerCanvas.getDiyStickers() == null || stickerCanvas.getDiyStickers().size() == 0) {
                diyEditorListener.delimg(null);
                cropResults.clear();
                return;
            }
            ArrayList<Uri> res = new ArrayList<>();

            // Starts from every loaded URI and strips those still on the canvas, leaving the
            // removed ones. With A, B, C loaded and B removed, temp ends as [B] and res as [A, C].
            ArrayList<Uri> temp = (ArrayList<Uri>) imageUris.clone();
            ArrayList<StickerRenderable> sticks = stickerCanvas.getDiyStickers();
            for (StickerRenderable stickerRenderable : sticks) {
                Sticker temps = stickerRenderable.getSticker();
                Uri uri = ((DiySticker) temps).getImageUri();
                res.add(uri);
                if (temp.contains(uri)) {
                    temp.remove(uri);
                }
            }
            // Iterates the original list while removing from the clone, so the list being looped
            // over is not changed.
            ArrayList<ThemeImageItem> temp2 = (ArrayList<ThemeImageItem>) cropResults.clone();
            for (ThemeImageItem item : cropResults) {
                if (temp.contains(item.getUri())) {
                    item.recycle();
                    temp2.remove(item);
                }
            }

            // The shared list is rebuilt from the surviving crop results in their load order.
            GalleryActivity.uriList.clear();
            for (int i = 0; i < temp2.size(); i++) {
                GalleryActivity.uriList.add(temp2.get(i).getUri());
            }
            // Clearing the old list leaves the items in temp2 intact, since temp2 is a separate
            // list.
            cropResults.clear();
            cropResults = temp2;
            diyEditorListener.delimg(res);

        } else {
            // For image and text stickers, the field is set and then cleared, and only text
            // stickers are released.
            if (sticker instanceof ImageSticker) {
                selectedImageSticker = (ImageSticker) sticker;
                selectedImageSticker.getBitmap();
                selectedImageSticker = null;
            } else if (sticker instanceof TextSticker) {
                selectedTextSticker = (TextSticker) sticker;
                selectedTextSticker.release();
                selectedTextSticker = null;
            }
            stickerCanvas.refreshAfterRemove();
        }
        // Runs for every non-DIY removal and for DIY removals that leave photos on the canvas.
        stickerCanvas.setTouchResult(false);
        clearStickerSelection();
    }

    @Override
    public void onStickerReleased(Sticker sticker) {

    }

    @Override
    public void onStickerTapped(StickerRenderable stickerRenderable) {

        // A tap on a tagged text sticker goes to the double-click listener with false, which must
        // be set. Otherwise a TextSticker opens the text editor with its history, if a listener is
        // set.
        if ("text_sticker".equals(stickerRenderable.getSticker().tag)) {
            textDoubleClickListener.onTextStickerDoubleClick(stickerRenderable, false);
        } else {
            if (stickerRenderable.getSticker() instanceof TextSticker && textStickerListener != null) {
                selectedTextSticker = (TextSticker) stickerRenderable.getSticker();
                textStickerListener.editTextSticker(selectedTextSticker.getHistoryBean());
            }

        }
    }

    @Override
    public void onStickerDeselected() {
        stickerCanvas.clearSelection();
        // The 200 ms delay lets any setTouchResult(true) already queued with post() run before the
        // flag is cleared.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stickerCanvas.setTouchResult(false);
            }
        }, 200);
        // All three selection fields are cleared, so getters return null until the next selection.
        selectedImageSticker = null;
        selectedTextSticker = null;
        selectedDiySticker = null;
        if (diyEditorListener != null)
            diyEditorListener.hidesingle();
        clearStickerSelection();
    }

    /**
     * Last background decoded by applyThemeBackground.
     */
    Bitmap backgroundBitmap;

    /**
     * Must be set before loading photos or removing the last DIY photo, since those paths call the
     * listener without a null check.
     */
    public void setClickDiyEditor(CollageOperationView.DiyEditorListener diyeditorlistener) {
        this.diyEditorListener = diyeditorlistener;
    }

    public void setOnTextStickerDoubleClick(TextStickerDoubleInterface doubleClick) {
        textDoubleClickListener = doubleClick;
    }

    public void setTextStickerInterface(TextStickerListener stickerListener) {
        textStickerListener = stickerListener;
    }

    public void setUriList(ArrayList<Uri> list) {//对塞的Uri进行裁剪
        if (list != null && list.size() != 0) {
            // Shallow copy, so later changes to the caller's list do not change imageUris.
            imageUris = (ArrayList) list.clone();
            // frameCells is picked here because the load below starts at the last index rather
            // than 0, which would otherwise pick it.
            pickRandomFrames();
            // Starts at the last index, so this call crops and adds only the final URI before
            // endloaddiy.
            loadImageAt(list.size() - 1);
        }
    }

    /**
     * Passes the theme bean's frame list to the frame canvas.
     */
    public void setbiankuang(ThemeBean themeBean) {

        surfaceCanvas.setList(themeBean.getFrambeans());
    }

    public void setdiyimgs(ArrayList<Uri> list) {
        // Only counts are compared: a new list of the same length keeps the current stickers and
        // just sets the DIY flag. Any other length rebuilds everything from index 0, where
        // addImageSticker picks a fresh layout.
        if (list != null && list.size() != 0)
            if (imageUris != null && imageUris.size() != 0 && imageUris.size() == list.size()) {
                setStickerDiy(true);
            } else {

                // Old DIY stickers are released and removed before the new URIs load, so the
                // layouts do not stack.
                removeDiyStickers();
                imageUris = (ArrayList) list.clone();
                if (cropResults == null) {
                    cropResults = new ArrayList<>();
                } else {
                    cropResults.clear();
                }
                loadImageAt(0);
            }
    }

    @Override
    public void onStickerScrolled(int x, int y) {

    }

    /** The theme's photo slots: the touch view has laid them out already (initLayout), so the card is only drawn again. */
    public void setThemeSlots(ArrayList<ThemeSlot> slots) {
        touchView.invalidate();
    }

    /**
     * Hands the raw list to the touch view and redraws it.
     */
    public void setTouchItems(ArrayList arrayList) {

        touchView.setList(arrayList);
        touchView.invalidate();
    }

    /**
     * Inverse of the placement in addTextSticker: it copies the renderable's scale, translation
     * and rotation back onto the text view.
     */
    public void updateTextStickerTransform(StickerRenderable stickerRenderable, DraggableTextView linkTextView) {
        // Values 2 and 5 of this matrix are its x and y translation; values 0 and 4 of the scale
        // matrix are its x and y scale.
        Matrix zoomMatrix = stickerRenderable.getTranslationMatrix();
        float[] temp = new float[9];
        zoomMatrix.getValues(temp);
        Matrix rotateMatrix = stickerRenderable.getScaleMatrix();
        float[] rotateTemp = new float[9];
        rotateMatrix.getValues(rotateTemp);
        linkTextView.setScaleX(0.8f * rotateTemp[0]);
        linkTextView.setScaleY(0.8f * rotateTemp[4]);
        // The translation terms cancel, leaving the matrix translation less 10% of the view's
        // width (or height). Example: 300 with width 200 gives 280.
        linkTextView.spareRatio = linkTextView.getTranslationX() + (temp[2] - linkTextView.getTranslationX()) - (linkTextView.getWidth() - linkTextView.getWidth() * 0.8f) / 2;
        linkTextView.spareOffset = linkTextView.getTranslationY() + (temp[5] - linkTextView.getTranslationY()) - (linkTextView.getHeight() - linkTextView.getHeight() * 0.8f) / 2;
        // The view is then moved 6dp right and down from that value.
        linkTextView.setTranslationX(linkTextView.spareRatio + AppConfig.dpToPx(6));
        linkTextView.setTranslationY(linkTextView.spareOffset + AppConfig.dpToPx(6));

        Matrix matrix = stickerRenderable.getRotationMatrix();
        float[] vals = new float[9];
        matrix.getValues(vals);
        // 角度
        float degrees = -(float) (Math.atan2(vals[Matrix.MSKEW_X], vals[Matrix.MSCALE_X]) * (180 / Math.PI));

        // For a rotation θ the matrix holds MSKEW_X = -sinθ and MSCALE_X = cosθ, so the negated
        // atan2 gives θ back. A 30° sticker sets rotation 30.
        linkTextView.setRotation(degrees);
    }

    @Override
    public void onUpOrCancel() {

    }

    /**
     * The flag is true from onDoubleClicked and false from onStickerTapped.
     */
    public interface TextStickerDoubleInterface {
        void onTextStickerDoubleClick(StickerRenderable stickerRenderable, boolean isDove);
    }

    /**
     * An empty colour means white; a value containing "#" is parsed as a colour; anything else
     * loads bg.jpg from the theme's folder. A malformed colour throws IllegalArgumentException,
     * which is caught and printed.
     */
    public void applyThemeBackground(ThemeBean themeBean, float alpha, int primaryColor) {
        try {
            if (TextUtils.isEmpty(themeBean.getBgColor())) {
                drawBorderView.setColor(Color.WHITE);
                drawBorderView.setIsuse(true);
            } else if (themeBean.getBgColor().contains("#")) {
                drawBorderView.setColor(Color.parseColor(themeBean.getBgColor()));
                drawBorderView.setIsuse(true);
            } else {
                String path = ".theme/" + themeBean.getName() + "/bg.jpg";
                Logger.log("背景 " + path);
                Bitmap b = null;
                // BitmapFactory.decodeFile returns null when the file is missing or cannot be
                // decoded, and that null is passed to the border view and stored.
                b = BitmapFactory.decodeFile(FileUtil.getDir(path).toString());
                backgroundBitmap = b;
                drawBorderView.setBitmap(b);
                drawBorderView.setIsuse(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
