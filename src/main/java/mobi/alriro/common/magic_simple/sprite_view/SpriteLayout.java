package mobi.alriro.common.magic_simple.sprite_view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import items.SpriteItem;
import mobi.alriro.fotocollage.R;
import mobi.alriro.textsticker.newText.view.DraggableTextView;
import sprite.BitmapSprite;
import sprite.Sprite;
import sprite.TextSprite;
import sprites.SpriteViewModel;

/**
 * The AI-cut editing canvas: inside the show rect (the canvas, at the photo's or the picked
 * ratio, centred in the view) it draws the background, the cut-out at its matrix and a neon layer
 * before or behind it. createSaveBitmap draws the same at another size.
 */
public class SpriteLayout extends View {
    /** Neon mode that draws the neon layer behind the cut-out; others draw it over. */
    public static final int NEON_BEHIND = 1;

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final List<SpriteItem> sprites = new ArrayList<>();
    private final Rect showRect = new Rect();
    /**
     * The show rect as it was when setup ran. aiCutMatrix is relative to it, and drawContent
     * rescales from it to the current rect.
     */
    private final Rect setupRect = new Rect();
    private int imageWidth;
    private int imageHeight;
    private int selectedWidth;
    private int selectedHeight;
    private Bitmap bgBitmap;
    private boolean bgAutoFill = true;
    private Bitmap aiCutBitmap;
    /**
     * Size of the cut-out given to setup. Restyled bitmaps of another size are centred on this
     * box.
     */
    private int aiCutBaseWidth;
    private int aiCutBaseHeight;
    private final Matrix aiCutMatrix = new Matrix();
    private Bitmap neonBitmap;
    private Bitmap neonMask;
    private int neonMode;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private SpriteViewModel viewModel;
    private Sprite selected;
    private boolean showFrame = true;
    private boolean waterMark;
    /**
     * Last touch point; each move drags the selection by the step since then.
     */
    private float lastX, lastY;

    public SpriteLayout(Context context) {
        super(context);
    }

    public SpriteLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        // A 3 dp stroke.
        framePaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        framePaint.setColor(0xFF2F80ED);
    }

    /**
     * The free DIY canvas: the theme background (or none), the photos laid out in a grid of
     * equal cells over the canvas, each fitted into its cell, and the watermark while it shows.
     */
    public void init(List<Sprite> spriteList, Bitmap background, boolean editable, Bitmap aiCut, Matrix matrix,
                     SpriteViewModel viewModel, boolean showWaterMark) {
        this.viewModel = viewModel;
        waterMark = showWaterMark;
        bgBitmap = background;
        sprites.clear();
        Rect rect = getShowRect();
        int count = spriteList.size();
        // Near-square grid: 5 photos give 3 columns and 2 rows. No photos give 0 and 0, and the
        // loop never runs.
        int cols = (int) Math.ceil(Math.sqrt(count));
        int rows = cols == 0 ? 0 : (count + cols - 1) / cols;
        for (int i = 0; i < count; i++) {
            Sprite sprite = spriteList.get(i);
            // A 900 x 600 canvas with 3 columns and 2 rows gives 300 x 300 cells. Sprite i sits at
            // column i % cols, row i / cols.
            float cellW = rect.width() / (float) cols, cellH = rect.height() / (float) rows;
            place(sprite, rect.left + (i % cols) * cellW, rect.top + (i / cols) * cellH, cellW, cellH);
            sprites.add(sprite);
        }
        invalidate();
    }

    /** A new photo fitted into the middle half of the canvas, on top. */
    public void addSprite(BitmapSprite sprite) {
        addCentred(sprite, 0.5f);
        // The view model hears only the count of BitmapSprite entries.
        if (viewModel != null) viewModel.setImageCount(getBitmapSpriteCount());
    }

    public void addSticker(Bitmap bitmap) {
        addCentred(new Sprite(bitmap), 0.3f);
    }

    /** Text drawn to a bitmap, at its drawn size in the middle of the canvas. */
    public void addTextSprite(Bitmap bitmap, DraggableTextView textView) {
        TextSprite sprite = new TextSprite(bitmap, textView);
        Rect rect = getShowRect();
        // Translation only, so the text keeps its drawn pixel size.
        sprite.getMatrix().setTranslate(rect.centerX() - bitmap.getWidth() / 2f, rect.centerY() - bitmap.getHeight() / 2f);
        sprites.add(sprite);
        invalidate();
    }

    private void addCentred(Sprite sprite, float part) {
        Rect rect = getShowRect();
        // part is the share of each side: 0.5 on an 800 x 600 canvas gives a 400 x 300 box.
        float w = rect.width() * part, h = rect.height() * part;
        place(sprite, rect.centerX() - w / 2, rect.centerY() - h / 2, w, h);
        sprites.add(sprite);
        invalidate();
    }

    private static void place(Sprite sprite, float left, float top, float width, float height) {
        Bitmap bitmap = sprite.getBitmap();
        // A sprite without a bitmap keeps its matrix as it was.
        if (bitmap == null) return;
        // Fit whole with the ratio kept, then centre in the box: 200 x 100 in 100 x 100 scales 0.5
        // and sits 25 px down. setScale drops any earlier move or turn.
        float scale = Math.min(width / bitmap.getWidth(), height / bitmap.getHeight());
        sprite.getMatrix().setScale(scale, scale);
        sprite.getMatrix().postTranslate(left + (width - bitmap.getWidth() * scale) / 2, top + (height - bitmap.getHeight() * scale) / 2);
    }

    private int getBitmapSpriteCount() {
        int n = 0;
        for (SpriteItem item : sprites) if (item instanceof BitmapSprite) n++;
        return n;
    }

    public List<Sprite> getSprites() {
        List<Sprite> list = new ArrayList<>();
        // A new list of the Sprite entries only; plain SpriteItems are left out.
        for (SpriteItem item : sprites) if (item instanceof Sprite) list.add((Sprite) item);
        return list;
    }

    public BitmapSpriteView getSelectBitmapSpriteView() {
        // A new wrapper on each call, over the same sprite. It is null unless a photo is selected.
        return selected instanceof BitmapSprite ? new BitmapSpriteView(this, (BitmapSprite) selected) : null;
    }

    public TextSpriteView getSelectTextView() {
        return selected instanceof TextSprite ? new TextSpriteView((TextSprite) selected) : null;
    }

    public void removeSelectText() {
        if (selected instanceof TextSprite) {
            sprites.remove(selected);
            select(null);
        }
    }

    public void clearSelect() {
        select(null);
    }

    /** The next draw leaves out the selection frame (until something is selected again). */
    public void hideSelectFrame() {
        showFrame = false;
        invalidate();
    }

    public void removeWaterMark() {
        waterMark = false;
        invalidate();
    }

    private void select(Sprite sprite) {
        selected = sprite;
        showFrame = true;
        // The view model hears whether a photo is selected; a sticker or text counts as none.
        if (viewModel != null) viewModel.setSingleSelect(sprite instanceof BitmapSprite);
        invalidate();
    }

    /** A touch picks the topmost picture under it (or none) and drags it. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a view model, touches go to View's default handling and nothing is picked.
        if (viewModel == null) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                Sprite hit = null;
                // Searched from the end: later sprites draw on top, so the first hit is the
                // topmost.
                for (int i = sprites.size() - 1; i >= 0 && hit == null; i--) {
                    SpriteItem item = sprites.get(i);
                    if (item instanceof Sprite && ((Sprite) item).isContain(event.getX(), event.getY())) hit = (Sprite) item;
                }
                select(hit);
                lastX = event.getX();
                lastY = event.getY();
                // A miss returns false, so the rest of the gesture goes elsewhere, but the
                // selection is still cleared.
                return hit != null;
            case MotionEvent.ACTION_MOVE:
                if (selected != null) {
                    selected.translateBy(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                    invalidate();
                }
                return true;
            default:
                return true;
        }
    }

    public void setImageSize(int width, int height) {
        imageWidth = width;
        imageHeight = height;
        invalidate();
    }

    /** The ratio the canvas is stretched to. */
    public void setSelectedSize(int width, int height) {
        selectedWidth = width;
        selectedHeight = height;
        invalidate();
    }

    /** The canvas: the largest rect of the selected (else the photo's) ratio centred in the view. */
    public Rect getShowRect() {
        // The same Rect is returned each call and overwritten by the next, so keep a copy. A
        // selected ratio wins over the photo's, and 0 or less means unset.
        int w = selectedWidth > 0 ? selectedWidth : imageWidth;
        int h = selectedHeight > 0 ? selectedHeight : imageHeight;
        int vw = getWidth(), vh = getHeight();
        // Before layout, or with no size, the whole view (at least 1 x 1) is used, so no caller
        // divides by zero.
        if (w <= 0 || h <= 0 || vw <= 0 || vh <= 0) {
            showRect.set(0, 0, Math.max(vw, 1), Math.max(vh, 1));
            return showRect;
        }
        // A 4000 x 3000 photo in a 1080 x 1920 view: scale 0.27 gives a 1080 x 810 rect with 555
        // px above and below.
        float scale = Math.min(vw / (float) w, vh / (float) h);
        int sw = Math.round(w * scale), sh = Math.round(h * scale);
        showRect.set((vw - sw) / 2, (vh - sh) / 2, (vw - sw) / 2 + sw, (vh - sh) / 2 + sh);
        return showRect;
    }

    public void setup(List<SpriteItem> spriteList, Bitmap origin, boolean editable, Bitmap aiCut, Matrix matrix,
                      SpriteViewModel viewModel, boolean selected) {
        sprites.clear();
        sprites.addAll(spriteList);
        aiCutBitmap = aiCut;
        aiCutBaseWidth = aiCut.getWidth();
        aiCutBaseHeight = aiCut.getHeight();
        // The values are copied, so later changes to the caller's matrix do not move the cut-out.
        aiCutMatrix.set(matrix);
        setupRect.set(getShowRect());
        invalidate();
    }

    /** The cut-out with a new style; a larger bitmap (an outline's margin) keeps the same centre. */
    public void setAiCutBitmap(Bitmap bitmap) {
        aiCutBitmap = bitmap;
        invalidate();
    }

    public void setBgBitmap(Bitmap bitmap, boolean autoFillRectSize, boolean refresh) {
        bgBitmap = bitmap;
        bgAutoFill = autoFillRectSize;
        // With refresh false, the change shows at the next redraw.
        if (refresh) invalidate();
    }

    public Bitmap getCurrentBgBitmap() {
        return bgBitmap;
    }

    public void setNeon(Bitmap neon, Bitmap mask, int mode) {
        neonBitmap = neon;
        neonMask = mask;
        neonMode = mode;
        invalidate();
    }

    public void refreshSelection() {
        invalidate();
    }

    public void refreshPro() {
        invalidate();
    }

    /** Nothing of the editing state (frames, handles) is drawn into a save. */
    public void prepareSave() {
        invalidate();
    }

    /** Where the cut-out sits, in the canvas's own coordinates. */
    public Matrix getSaveState() {
        Matrix state = new Matrix(aiCutMatrix);
        // Setup rect at (0, 555): a point at view y 600 becomes canvas y 45.
        state.postTranslate(-setupRect.left, -setupRect.top);
        return state;
    }

    /** The canvas at its on-screen size. */
    public Bitmap getNormalBitmap() {
        Rect rect = getShowRect();
        return createSaveBitmap(rect.width(), rect.height());
    }

    /** The canvas drawn at width x height. */
    public Bitmap createSaveBitmap(int width, int height) {
        Rect rect = new Rect(getShowRect());
        // At least 1 x 1, since createBitmap rejects zero sizes.
        Bitmap out = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        // Points move the rect's corner to the origin, then scale to the output: a 1080 x 810 rect
        // saved at 4000 x 3000 scales by about 3.7.
        canvas.scale(width / (float) Math.max(1, rect.width()), height / (float) Math.max(1, rect.height()));
        canvas.translate(-rect.left, -rect.top);
        drawContent(canvas, rect);
        return out;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawContent(canvas, getShowRect());
        // The frame is drawn only on screen, never into saves.
        if (selected != null && showFrame && selected.getBitmap() != null) {
            // Corners (0,0) to (getRight, getBottom), mapped through the sprite's matrix so the
            // frame follows its scale and turn.
            float[] p = {0, 0, selected.getRight(), 0, selected.getRight(), selected.getBottom(), 0, selected.getBottom()};
            selected.getMatrix().mapPoints(p);
            // (i + 2) % 8 wraps from the last corner back to the first, closing the frame.
            for (int i = 0; i < 8; i += 2) canvas.drawLine(p[i], p[i + 1], p[(i + 2) % 8], p[(i + 3) % 8], framePaint);
        }
    }

    private void drawContent(Canvas canvas, Rect rect) {
        // Everything is clipped to the canvas. The matching restore is the last step.
        canvas.save();
        canvas.clipRect(rect);
        if (bgBitmap != null) {
            drawInto(canvas, bgBitmap, rect, bgAutoFill);
        }
        // Bottom up: background, neon when behind, sprites, cut-out, neon otherwise, watermark.
        if (neonBitmap != null && neonMode == NEON_BEHIND) drawNeon(canvas, rect);
        // Sprites draw themselves; plain SpriteItems draw their bitmap at their matrix.
        for (SpriteItem item : sprites) {
            if (item instanceof Sprite) ((Sprite) item).draw(canvas);
            else if (item.bitmap != null) canvas.drawBitmap(item.bitmap, item.matrix, paint);
        }
        if (aiCutBitmap != null) {
            canvas.save();
            // The cut-out keeps its place and size relative to the canvas when the view or the
            // ratio resizes it.
            float scale = Math.min(rect.width() / (float) Math.max(1, setupRect.width()), rect.height() / (float) Math.max(1, setupRect.height()));
            // Read bottom up: the setup rect's centre goes to the origin, is scaled, then goes to
            // the current centre. Setup 1080 wide and now 540 gives scale 0.5.
            canvas.translate(rect.centerX(), rect.centerY());
            canvas.scale(scale, scale);
            canvas.translate(-setupRect.centerX(), -setupRect.centerY());
            canvas.concat(aiCutMatrix);
            // A bitmap larger than the base shifts back by half the difference, so it stays
            // centred: base 500 and new 540 give -20.
            canvas.translate((aiCutBaseWidth - aiCutBitmap.getWidth()) / 2f, (aiCutBaseHeight - aiCutBitmap.getHeight()) / 2f);
            canvas.drawBitmap(aiCutBitmap, 0, 0, paint);
            canvas.restore();
        }
        if (neonBitmap != null && neonMode != NEON_BEHIND) drawNeon(canvas, rect);
        if (waterMark) {
            Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
            text.setColor(0x99FFFFFF);
            // Text is 1/24 of the canvas height and inset half a text size from the bottom-right:
            // 33.75 px on an 810 px canvas.
            text.setTextSize(rect.height() / 24f);
            text.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(getContext().getString(R.string.app_name), rect.right - text.getTextSize() / 2, rect.bottom - text.getTextSize() / 2, text);
        }
        canvas.restore();
    }

    /** The neon picture over the canvas, kept only where its mask is opaque when it has one. */
    private void drawNeon(Canvas canvas, Rect rect) {
        Bitmap layer = neonBitmap;
        if (neonMask != null) {
            // A mutable copy on each draw, so masking never changes neonBitmap itself.
            layer = neonBitmap.copy(Bitmap.Config.ARGB_8888, true);
            Paint in = new Paint(Paint.FILTER_BITMAP_FLAG);
            // DST_IN keeps the neon's pixels scaled by the mask's alpha, with the mask stretched
            // to the neon's size.
            in.setXfermode(new android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.DST_IN));
            new Canvas(layer).drawBitmap(neonMask, null, new Rect(0, 0, layer.getWidth(), layer.getHeight()), in);
        }
        // The neon always covers the canvas, cropped at its edges.
        drawInto(canvas, layer, rect, true);
    }

    /** bitmap into rect: covering it (fill) or fitted whole inside it. */
    private void drawInto(Canvas canvas, Bitmap bitmap, Rect rect, boolean fill) {
        float sx = rect.width() / (float) bitmap.getWidth(), sy = rect.height() / (float) bitmap.getHeight();
        // Fill covers and crops, fit shows all: 1000 x 500 into 500 x 500 gives 1 with fill or 0.5
        // with fit.
        float scale = fill ? Math.max(sx, sy) : Math.min(sx, sy);
        float w = bitmap.getWidth() * scale, h = bitmap.getHeight() * scale;
        RectF dst = new RectF(rect.centerX() - w / 2, rect.centerY() - h / 2, rect.centerX() + w / 2, rect.centerY() + h / 2);
        canvas.drawBitmap(bitmap, null, dst, paint);
    }
}
