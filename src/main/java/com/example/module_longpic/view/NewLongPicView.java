/*
 * Loads photos from Uris one at a time, scales each to the view's width and stacks them top to
 * bottom, then publishes the layout in static lists that other screens read. setUriList or
 * addImage start a chain in load. Each decoded bitmap is appended, and after the last one relayout
 * and onLoadDone run. removeImage, moveImage, setBorder and a width change also rerun relayout,
 * which rebuilds every static list from the private bitmaps list in its order. Drawing, touch
 * handling and getResultBitmap read only the static preview lists. A tap on a picture selects it
 * and starts edit mode; a tap elsewhere ends it.
 */
package com.example.module_longpic.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.lib.bitmap.AsyncBitmapCrop23;
import mobi.alriro.lib.bitmap.OnBitmapCropListener;

/**
 * The long picture: the photos one under another, each scaled to the view's width, with an
 * optional white border round and between them. The laid-out pictures are kept in static lists
 * (pictures, heights, tops, sizes and a preview) that the edit and preview screens read.
 */
public class NewLongPicView extends View {
    /** Border width in px while the border is on. */
    private static final float BORDER = 8f;

    /**
     * Holds the same bitmap objects as bitmaps and previewImages, in display order. clearData
     * swaps in new list objects, so anyone still holding an earlier list keeps the earlier layout.
     */
    public static List<Bitmap> pictureList = new ArrayList<>();
    /** Height of each picture at the view's width, as Floats. */
    public static List<Float> heightList = new ArrayList<>();
    /** Top of each picture in the long picture, as Floats. */
    public static List<Float> positionList = new ArrayList<>();
    /** Each picture's bitmap size, {width, height}. */
    public static List<int[]> sizeList = new ArrayList<>();
    /**
     * previewImages and previewRects are parallel by index: onDraw draws image i into rect i, and
     * onTouchEvent hit-tests the rects to find the tapped index.
     */
    public static List<Bitmap> previewImages = new ArrayList<>();
    public static List<RectF> previewRects = new ArrayList<>();
    /**
     * Width and total height of the last layout, bottom border included; both are 0 until relayout
     * has run, which makes getResultBitmap return null.
     */
    public static int previewWidth;
    public static int previewHeight;

    /**
     * Kept index-aligned with bitmaps by removeImage and moveImage, so uri i is the source of
     * picture i.
     */
    private final List<Uri> uris = new ArrayList<>();
    private final List<Bitmap> bitmaps = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint selectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean borderEnabled;
    /**
     * -1 while not editing, otherwise the previewRects index of the outlined picture.
     */
    private int selected = -1;
    private LongPicListener listener;

    public interface LongPicListener {
        void onEditEnd();

        void onEditStart();

        void onLoadDone();

        void onPositionChanged(int position);

        void onError();
    }

    public NewLongPicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectPaint.setStyle(Paint.Style.STROKE);
        selectPaint.setStrokeWidth(4f);
        selectPaint.setColor(Color.parseColor("#FFC800"));
    }

    /**
     * Assigns fresh lists instead of clearing the current ones, so lists already handed out are
     * not emptied under their holders.
     */
    public static void clearData() {
        pictureList = new ArrayList<>();
        heightList = new ArrayList<>();
        positionList = new ArrayList<>();
        sizeList = new ArrayList<>();
        previewImages = new ArrayList<>();
        previewRects = new ArrayList<>();
        previewWidth = 0;
        previewHeight = 0;
    }

    public void setLongPicListener(LongPicListener listener) {
        this.listener = listener;
    }

    /** Loads the photos, one after another, then lays them out and reports onLoadDone. */
    public void setUriList(List<Uri> list) {
        uris.clear();
        bitmaps.clear();
        uris.addAll(list);
        // Starts the chain at index 0; each finished crop calls load for the next index, so only
        // one decode runs at a time.
        load(0);
    }

    public void addImage(Uri uri) {
        uris.add(uri);
        // The index to load is the number of bitmaps already decoded, so only the tail not yet
        // loaded is fetched before relayout runs again.
        load(bitmaps.size());
    }

    private void load(final int index) {
        if (index >= uris.size()) {
            relayout();
            if (listener != null) listener.onLoadDone();
            return;
        }
        AsyncBitmapCrop23 crop = new AsyncBitmapCrop23();
        // Asks for at least 1080 px, so a view not yet laid out (width 0) still gets a usable
        // size.
        crop.setData(getContext(), uris.get(index), Math.max(getWidth(), 1080));
        crop.setOnBitmapCropListener(new OnBitmapCropListener() {
            @Override
            public void onBitmapCropFinish(Bitmap bitmap) {
                // A failed decode reports onError and ends the chain: later uris are not loaded,
                // and neither relayout nor onLoadDone runs.
                if (bitmap == null) {
                    if (listener != null) listener.onError();
                    return;
                }
                bitmaps.add(bitmap);
                load(index + 1);
            }
        });
        crop.execute();
    }

    public void removeImage(int position) {
        if (position < 0 || position >= bitmaps.size()) return;
        bitmaps.remove(position);
        if (position < uris.size()) uris.remove(position);
        // The selection is dropped because every index after the removed one shifts down by one.
        selected = -1;
        relayout();
    }

    public void moveImage(int from, int to) {
        if (from < 0 || to < 0 || from >= bitmaps.size() || to >= bitmaps.size()) return;
        // The picture is removed first and then inserted at index to of the shortened list: moving
        // 0 to 2 in [A,B,C] gives [B,C] and then [B,C,A].
        bitmaps.add(to, bitmaps.remove(from));
        if (from < uris.size() && to < uris.size()) uris.add(to, uris.remove(from));
        relayout();
    }

    public float getBorderWidth() {
        return borderEnabled ? BORDER : 0f;
    }

    public boolean isBorderEnabled() {
        return borderEnabled;
    }

    public void setBorder(boolean enabled) {
        borderEnabled = enabled;
        // The border changes every top and the inner width of every picture, so the whole layout
        // is rebuilt.
        relayout();
    }

    public void exitEditMode() {
        // Returns early when nothing is selected, so onEditEnd fires once per edit session.
        if (selected < 0) return;
        selected = -1;
        invalidate();
        if (listener != null) listener.onEditEnd();
    }

    /** How far the enclosing scroll view has scrolled. */
    public int getScrollYWithoutHolder() {
        ViewParent parent = getParent();
        return parent instanceof View ? ((View) parent).getScrollY() : 0;
    }

    /** Lays the pictures out at the view's width and fills the shared lists. */
    private void relayout() {
        int width = getWidth();
        float border = getBorderWidth();
        // Clears first so the lists are refilled from scratch and match bitmaps one for one.
        clearData();
        float top = border;
        for (Bitmap bitmap : bitmaps) {
            float inner = width - 2 * border;
            float height = inner * bitmap.getHeight() / bitmap.getWidth();
            pictureList.add(bitmap);
            heightList.add(height);
            positionList.add(top);
            sizeList.add(new int[]{bitmap.getWidth(), bitmap.getHeight()});
            previewImages.add(bitmap);
            previewRects.add(new RectF(border, top, border + inner, top + height));
            top += height + border;
        }
        previewWidth = width;
        // Truncated to int only here; tops and heights stay float.
        previewHeight = (int) top;
        // The total height changes with the layout, so a new measure is needed as well as a
        // redraw.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The height is at least the size the parent offers, so short content still fills it and
        // tall content overflows for the parent to scroll.
        setMeasuredDimension(width, Math.max(previewHeight, MeasureSpec.getSize(heightMeasureSpec)));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Heights depend only on the width, so a change of height alone does not need a new
        // layout.
        if (w != oldw && !bitmaps.isEmpty()) relayout();
    }

    private void drawPictures(Canvas canvas) {
        // The white fill is what shows in the gaps as the border; without the border the gaps stay
        // transparent.
        if (borderEnabled) canvas.drawColor(Color.WHITE);
        for (int i = 0; i < previewImages.size(); i++) {
            canvas.drawBitmap(previewImages.get(i), null, previewRects.get(i), paint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawPictures(canvas);
        // Only draws the outline for an index that still has a rect.
        if (selected >= 0 && selected < previewRects.size()) {
            canvas.drawRect(previewRects.get(selected), selectPaint);
        }
    }

    /** A tap on a picture selects it for editing. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            for (int i = 0; i < previewRects.size(); i++) {
                if (previewRects.get(i).contains(event.getX(), event.getY())) {
                    boolean starting = selected < 0;
                    selected = i;
                    invalidate();
                    if (listener != null) {
                        if (starting) listener.onEditStart();
                        listener.onPositionChanged(i);
                    }
                    return true;
                }
            }
            // A tap outside every picture, the border gaps included, ends edit mode.
            exitEditMode();
        }
        return true;
    }

    /** The long picture at the view's width, as tall as all the pictures. */
    public Bitmap getResultBitmap() {
        // Returns null until a non-empty layout with a positive size exists.
        if (previewImages.isEmpty() || previewWidth <= 0 || previewHeight <= 0) return null;
        Bitmap result = Bitmap.createBitmap(previewWidth, previewHeight, Bitmap.Config.ARGB_8888);
        // Draws with the same rects as the screen but without the selection outline, so the result
        // matches the preview.
        drawPictures(new Canvas(result));
        return result;
    }
}
