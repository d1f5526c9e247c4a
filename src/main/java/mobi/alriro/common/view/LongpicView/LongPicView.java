/*
 * Shows a list of photos as one vertical strip, each scaled to a shared content width. The user
 * can change how much of each photo is shown by dragging a handle on its lower edge, or pan inside
 * a photo by dragging. setUriList measures every image's bounds, sizes the layout to their summed
 * height, then loads the bitmaps one after another through BitmapCropTask and calls the
 * LoadListener when the last one arrives. Per-photo state lives in parallel lists indexed by
 * position (shown height, original height, crop offset, last drag Y); onDraw turns it into
 * rectangles that onTouchEvent hit-tests. isSave switches drawing to a mode without handles.
 */
package mobi.alriro.common.view.LongpicView;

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
import android.media.ExifInterface;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import midatix.github.com.base_libs.Utils.AppConfig;
import midatix.github.com.base_libs.Utils.UriUtil;
import midatix.github.com.base_libs.bitmap.BitmapCropTask;
import midatix.github.com.base_libs.bitmap.BitmapUtil;
import mobi.alriro.lib.bitmap.OnBitmapCropListener;
import midatix.github.com.base_libs.screen.ScreenInfoUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import logging.Logger;
import mobi.alriro.common.CommonResources;
import mobi.alriro.common.activity.MyScrollView;
import mobi.alriro.fotocollage.application.FotoCollageApplication;
import mobi.alriro.common.listener.LoadListener;
import mobi.alriro.common.utils.PhotoItem;

public class LongPicView extends RelativeLayout {
    /**
     * Loaded photos in display order; entry i matches entry i of floats, results, lastYList and
     * lastImgList, because the callbacks append to all five together.
     */
    private ArrayList<PhotoItem> bitmaps;
    /**
     * Ratio of contentWidth to the canvas width, recomputed on every draw; content-unit heights
     * are divided by it to get canvas pixels.
     */
    private float scale;
    /**
     * Last Y seen while dragging each photo's handle, used to tell a downward drag from an upward
     * one.
     */
    private List<Float> lastYList;
    /**
     * Per-photo handle hit area centred on the photo's lower edge, and the smaller icon rectangle
     * drawn inside it.
     */
    private RectF[] mkirs,mkirImgs;
    /**
     * Lower bound on the size passed to BitmapCropTask; init raises it to 1500 in high quality
     * mode.
     */
    private int picsize = 1200;
    /**
     * Thin divider bars drawn across each photo's lower edge.
     */
    private RectF[] lineS;
    /**
     * Rectangle each bitmap is drawn into, inset when framing is on; it is also the hit area for
     * panning a photo.
     */
    private RectF[] rectfs;
    /**
     * Full, uninset slot of each photo, filled white behind the bitmap.
     */
    private RectF[] rectfTs;
    private ArrayList<Uri> uriList;
    /**
     * Height of each photo in content units after its width is scaled to contentWidth; it stays 0
     * for a URI that could not be measured.
     */
    float[] imageHeights;
    private float totalHeight;
    /**
     * Width every photo is scaled to; filled from screen width minus 50dp while still 0.
     */
    float contentWidth = 0;
    private LoadListener load;
    /**
     * Original height of each photo in canvas pixels, rebuilt on every draw; a handle drag cannot
     * make a photo taller than this.
     */
    private List<Integer> oldFloats;
    /**
     * Currently shown height of each photo in content units, changed by handle drags.
     */
    private List<Float> floats;
    private boolean isaddframer = false;
    /**
     * Used as the corner radius of the handles and as extra layout height below the last photo, so
     * its handle is not clipped.
     */
    float imgRrotate = FotoCollageApplication.density * 15;
    float imgH = FotoCollageApplication.density * 8;
    float imgW = FotoCollageApplication.density * 31;
    float width = FotoCollageApplication.density * 5;
    float lineWidth = FotoCollageApplication.density * 1.5f;
    float borderWidth = FotoCollageApplication.density * 20;
    /**
     * Vertical offset of each photo's visible window into its bitmap; both panning and handle
     * drags change it.
     */
    private List<Float> results;
    private int index = 0;
    public static boolean flag = true;
    float oldY = 0;
    float newY = 0;
    /**
     * Indices of the handle or photo grabbed on ACTION_DOWN, read by the ACTION_MOVE events that
     * follow.
     */
    private int touchedMkirIndex = 0;
    private int touchedPhotoIndex = 0;
    private boolean isMkir = false;
    private boolean isPhoto = false;
    /**
     * contentWidth captured on the last non-save draw, so that an export onto a different canvas
     * width can rescale the offsets in results.
     */
    private float oldW;
    private List<Float> lastImgList;
    public RectF[] alertUpImages, alertDownImages;
    /**
     * When true, drawing skips all handles and re-zooms each bitmap to the canvas width.
     */
    public static boolean isSave = false;
    // The colour of the edit handles, dividers and top bar: the long-picture screen's accent
    // (activity_longpic's btn_share). The code had an empty colour here, which parseColor rejects.
    private static final String HANDLE_COLOR = "#FFC800";

    public interface onTouchEventListener {
        void onTouch(int state);//0press   1release   2move
    }

    public onTouchEventListener onTouchEventListener;

    /**
     * Told true when handles are drawn with the move icon, false when they show the lock icon or
     * drawing a handle throws.
     */
    public interface onStateChangeListener {
        void needShow(boolean b);
    }

    onStateChangeListener onStateChangeListener;

    public LongPicView(Context context) {
        super(context);
    }

    public LongPicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LongPicView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Only the three-argument constructor calls this; for the others, measuring fills
     * contentWidth. Example: a 1080 px screen at density 3 gives 1080 - 150 = 930.
     */
    private void init() {
        if (FotoCollageApplication.highQuality)
            picsize = 1500;
        if (contentWidth == 0)
            contentWidth = ScreenInfoUtil.getScreenWidth(getContext()) - FotoCollageApplication.density * 50;
    }

    /**
     * measuring has to run before setImgaes, because setImgaes reads imageHeights to choose each
     * crop size.
     */
    public void setUriList(ArrayList<Uri> uriList) {
        this.uriList = uriList;
        measuring();
        setImgaes(0);
    }

    public void setLoad(LoadListener load) {
        this.load = load;
    }

    /**
     * Decodes only the bounds (inJustDecodeBounds), so no pixels are loaded here. At 90 or 270
     * degrees width and height swap. Example: a 3000 by 4000 photo with contentWidth 930 gives
     * ratio 3.2258 and item height 1240.
     */
    private void measuring() {
        if (contentWidth == 0)
            contentWidth = (int) (ScreenInfoUtil.getScreenWidth(getContext()) - FotoCollageApplication.density * 50);
        totalHeight = 0;
        imageHeights = new float[uriList.size()];
        int i = 0;
        for (Uri u : uriList) {
            try {
                if (u != null) {
                    InputStream inStream = getContext().getContentResolver().openInputStream(u);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(inStream, null, options);

                    float height = 0;
                    float width = 0;
                    int angle = readPictureDegree(UriUtil.getPath(u, getContext()).toString());
                    if (angle % 180 == 0) {
                        width = options.outWidth;
                        height = options.outHeight;
                    } else {
                        width = options.outHeight;
                        height = options.outWidth;
                    }
                    //等比缩放
                    float ratio = width / contentWidth;
                    float itemheight;
                    itemheight = height / ratio;


                    totalHeight += itemheight;
                    inStream.close();
                    imageHeights[i] = itemheight;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // i advances even when a URI is null or throws, so imageHeights stays aligned with
            // uriList and that slot keeps height 0.
            i++;
        }
        // The layout is only resized when at least one image was measured; imgRrotate adds room
        // for the last handle.
        if (totalHeight != 0) {
            ViewGroup.LayoutParams params = this.getLayoutParams();
            params.width = (int) contentWidth;
            params.height = (int) totalHeight + (int) (imgRrotate);
            this.setLayoutParams(params);
        }
    }

    /**
     * Turns the rotation codes of the EXIF attribute it reads into 90, 180 or 270; any other
     * value, or an IOException while reading, gives 0.
     */
    public int readPictureDegree(String path) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt("", ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }
    /**
     * Loads photos one at a time: each crop callback appends its result and then calls this with
     * num + 1, so photos arrive in uriList order and the listener fires only after the last one.
     * The crop size is the larger of picsize and the measured height.
     */
    private void setImgaes(final int num) {
        if (num == uriList.size()) {
            this.setBackgroundColor(0);
            postInvalidate();
            // Reached after the last callback; clearing the background and redrawing reveals the
            // finished strip.
            load.loadover();
        } else {
            BitmapCropTask t = new BitmapCropTask();// uri转变为bitmap并裁剪
            t.setData(getContext(), uriList.get(num), (int) Math.max(picsize, imageHeights[num]));
            t.setOnBitmapCropListener(new OnBitmapCropListener() {
                @Override
                public void onBitmapCropFinish(Bitmap bm) {
                    //将bitmap放入集合; a photo that could not be decoded keeps its place without a bitmap
                    if (floats == null)
                        floats = new ArrayList<>();
                    if (results == null)
                        results = new ArrayList<>();
                    if (bitmaps == null)
                        bitmaps = new ArrayList<>();
                    if (lastYList == null)
                        lastYList = new ArrayList<>();
                    if (lastImgList == null)
                        lastImgList = new ArrayList<>();
                    if (bm != null && !bm.isRecycled())
                        bm = zoomImage(bm, contentWidth);
                    PhotoItem tb = new PhotoItem(uriList.get(num), bm, num);
                    tb.setHeight(imageHeights[num]);
                    bitmaps.add(tb);
                    // A new photo starts with no crop offset, and its full measured height is its
                    // shown height.
                    results.add(0f);
                    lastYList.add(0f);
                    lastImgList.add(0f);
                    floats.add(tb.getHeight());
                    setImgaes(num + 1);
                }
            });

            t.start();//开始线程剪切返回
        }
    }

    // 新添加的照片Uri
    public void addUri(final Uri uri) {
        if (uri != null) {
            try {
                InputStream inStream = getContext().getContentResolver().openInputStream(uri);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(inStream, null, options);
                float width = options.outWidth;
                float height = options.outHeight;
                // 等比缩放
                float ratio = width / contentWidth;
                final float itemheight = height / ratio;
                ViewGroup.LayoutParams params = this.getLayoutParams();
                params.height = params.height + (int) itemheight + (int) (imgRrotate);
                this.setLayoutParams(params);
                BitmapCropTask t = new BitmapCropTask();// uri转变为bitmap并裁剪
                t.setData(getContext(), uri, (int) (Math.max(picsize, itemheight)));
                t.setOnBitmapCropListener(new OnBitmapCropListener() {
                    @Override
                    public void onBitmapCropFinish(Bitmap bm) {
                        if (floats == null)
                            floats = new ArrayList<>();
                        if (results == null)
                            results = new ArrayList<>();
                        if (bitmaps == null)
                            bitmaps = new ArrayList<>();
                        if (lastYList == null)
                            lastYList = new ArrayList<>();
                        if (lastImgList == null)
                            lastImgList = new ArrayList<>();
                        if (bm != null && !bm.isRecycled())
                            bm = zoomImage(bm, contentWidth);
                        // The index is the list size at callback time, which places the photo
                        // after every photo already loaded.
                        PhotoItem tb = new PhotoItem(uri, bm, bitmaps.size());
                        tb.setHeight(itemheight);
                        bitmaps.add(tb);
                        results.add(0f);
                        lastYList.add(0f);
                        lastImgList.add(0f);
                        floats.add(tb.getHeight());
                        postInvalidate();
                    }
                });
                t.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Recomputes the layout height from the measured heights. With a frame, lineW is width /
     * borderWidth; example: width 930 and borderWidth 60 (density 3) give lineW 15.5 and sc = 930
     * / 899 ≈ 1.034. Each height is divided by sc, then (n + 1) × 15.5 of frame is added.
     */
    public void reset() {
        ViewGroup.LayoutParams params = this.getLayoutParams();
        float totalH = 0;
        if (isaddframer) {
            float lineW = params.width / borderWidth;
            float sc = contentWidth / (params.width - 2 * lineW);
            for (PhotoItem tb : bitmaps) {
                totalH += tb.getHeight() / sc;
            }
            if (isaddframer) {
                totalH += (bitmaps.size() + 1) * (params.width / borderWidth);
            }
        } else {
            for (PhotoItem tb : bitmaps) {
                totalH += tb.getHeight();
            }
        }
        params.height = (int) (totalH) + (int) (imgRrotate);
        this.setLayoutParams(params);
        this.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawlongpic(canvas);
    }

    /**
     * Stacks photos top to bottom: each slot's top is the previous bottom (dil) and its height is
     * floats[i] / scale, and the rectangles built for it are kept for hit-testing. The source
     * rectangle my takes a window of height h starting results[i] pixels down the bitmap, so
     * results pans and floats crops.
     */
    private void drawlongpic(Canvas canvas) {
        if (bitmaps != null && bitmaps.size() > 0) {
            // Arrays are sized by uriList, so slots of photos not yet loaded stay null;
            // onTouchEvent skips null entries.
            rectfs = new RectF[uriList.size()];
            rectfTs = new RectF[uriList.size()];
            mkirs = new RectF[uriList.size()];
            mkirImgs = new RectF[uriList.size()];
            lineS = new RectF[uriList.size()];
            alertUpImages = new RectF[uriList.size()];
            alertDownImages = new RectF[uriList.size()];
            oldFloats = new ArrayList<>();
            index = 0;

            if (isaddframer) {
                scale = contentWidth / canvas.getWidth();
            } else {
                scale = contentWidth / canvas.getWidth();
            }

            float dil = 0;
            for (PhotoItem tb : bitmaps) {
                oldFloats.add((int) (tb.getHeight() / scale));
                float sc = 0;
                // Offsets were gathered at width oldW, so during export they are divided by oldW /
                // canvas width. Example: oldW 930 on a 1500 px canvas gives sc 0.62, and an offset
                // of 31 becomes 50.
                if (isSave == false) {
                    sc = 1;
                    oldW = contentWidth;
                } else {
                    sc = oldW / canvas.getWidth();
                }
                float h = floats.get(index) / scale;

                float t = dil;
                float b = dil + h;

                RectF rectf = new RectF(0, t, canvas.getWidth(), b);
                float lineW_2 = AppConfig.dpScale * 5f;
                float lineS_2 = AppConfig.dpScale * 2f;
                RectF rectF = null;
                // Frame insets are 5dp on the outer sides and at the outer ends of the first and
                // last photo, and 2dp on each side of an inner join.
                if (isaddframer) {
                    if (index == 0) {
                        rectF = new RectF(lineW_2, t + lineW_2, canvas.getWidth() - lineW_2, b - lineS_2);
                    } else if (index == bitmaps.size() - 1) {
                        rectF = new RectF(lineW_2, t + lineS_2, canvas.getWidth() - lineW_2, b - lineW_2);
                    } else {
                        rectF = new RectF(lineW_2, t + lineS_2, canvas.getWidth() - lineW_2, b - lineS_2);
                    }
                } else {
                    rectF = new RectF(0, t, canvas.getWidth(), b);
                }

                Rect my = new Rect(0, (int) (results.get(index) / sc + 0), canvas.getWidth(), (int) (h + results.get(index) / sc));
                // The handle, icon, divider and arrow rectangles are all centred on the lower edge
                // b; the arrows sit 20 to 41dp above and below it.
                RectF mkri = new RectF((canvas.getWidth() / 2) - imgW, b - imgH, (canvas.getWidth() / 2) + imgW, imgH + b);

                RectF mkriImg = new RectF((canvas.getWidth() / 2) - width, b - width, (canvas.getWidth() / 2) + width, width + b);

                RectF lineSs = new RectF(0, b - lineWidth, canvas.getWidth(), lineWidth + b);

                RectF alertUpImagesRectF = new RectF((canvas.getWidth() / 2) - AppConfig.dpScale * 10, b - AppConfig.dpScale * 41, (canvas.getWidth() / 2) + AppConfig.dpScale * 10, b- AppConfig.dpScale * 20);

                RectF alertDownImagesRectF = new RectF((canvas.getWidth() / 2) - AppConfig.dpScale * 10, AppConfig.dpScale * 20 + b, (canvas.getWidth() / 2) + AppConfig.dpScale * 10, b+ AppConfig.dpScale * 41);

                rectfs[index] = rectF;
                rectfTs[index] = rectf;
                mkirs[index] = mkri;
                mkirImgs[index] = mkriImg;
                lineS[index] = lineSs;
                alertUpImages[index] = alertUpImagesRectF;
                alertDownImages[index] = alertDownImagesRectF;
                dil = b;
                if (tb.getBitmap() != null && !tb.getBitmap().isRecycled()) {
                    Paint paint = new Paint();
                    paint.setColor(Color.WHITE);
                    canvas.drawRect(rectf, paint);
                    canvas.drawBitmap(isSave ? zoomImage(tb.getBitmap(), canvas.getWidth()) : tb.getBitmap(), my, rectF, paint);// 绘画这段图片
                }
                index++;
            }
            // The top bar and the down icon at the very top are drawn only while editing and while
            // scrolling is not intercepted.
            if (!isSave && MyScrollView.isIntercept == false) {
                Paint paint = new Paint();
                paint.setColor(Color.parseColor(HANDLE_COLOR));
                canvas.drawRect(new RectF(0, 0, canvas.getWidth(), lineWidth * 2), paint);
                canvas.drawRoundRect((new RectF((canvas.getWidth() / 2) - imgW, 0 - imgH, (canvas.getWidth() / 2)
                        + imgW, imgH)), imgRrotate, imgRrotate, paint);

                canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

                RectF rectFs = new RectF((canvas.getWidth() / 2) - width, FotoCollageApplication.density * 2,
                        (canvas.getWidth() / 2) + width, FotoCollageApplication.density * 7);
                canvas.drawBitmap(BitmapUtil.decodeResource(getResources(), CommonResources.DrawableRes.btn_longpic_down), null, rectFs, null);
            }

            // One handle per photo slot: the move icon and needShow(true) when scrolling is not
            // intercepted, otherwise the lock icon and needShow(false).
            if (!isSave && mkirs != null) {
                for (int i = 0; i < mkirs.length; i++) {
                    if (MyScrollView.isIntercept == false) {
                        try {
                            Paint paintss = new Paint();
                            paintss.setColor(Color.parseColor(HANDLE_COLOR));
                            canvas.drawRect(lineS[i], paintss);
                            paintss.setStyle(Paint.Style.FILL);// 设置填充样式
                            paintss.setColor(Color.parseColor(HANDLE_COLOR));
                            paintss.setAntiAlias(true);// 设置抗锯齿
                            canvas.drawRoundRect(mkirs[i], imgRrotate, imgRrotate, paintss);
                            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                                    | Paint.FILTER_BITMAP_FLAG));

                            canvas.drawBitmap(BitmapUtil.decodeResource(getResources(), CommonResources.DrawableRes.btn_longpic_updown),
                                    null, mkirImgs[i], null);
                            onStateChangeListener.needShow(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                            onStateChangeListener.needShow(false);
                        }
                    } else {
                        try {
                            Paint paintss = new Paint();
                            paintss.setColor(Color.parseColor(HANDLE_COLOR));
                            canvas.drawRect(lineS[i], paintss);
                            paintss.setStyle(Paint.Style.FILL);// 设置填充样式
                            paintss.setColor(Color.parseColor(HANDLE_COLOR));
                            paintss.setAntiAlias(true);// 设置抗锯齿
                            canvas.drawRoundRect(mkirs[i], imgRrotate, imgRrotate, paintss);
                            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                                    | Paint.FILTER_BITMAP_FLAG));

                            canvas.drawBitmap(BitmapUtil.decodeResource(getResources(), CommonResources.DrawableRes.btn_longpic_lock), null,
                                    mkirImgs[i], null);
                            onStateChangeListener.needShow(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }Logger.log("");
    }

    public void setOnStateChangeListener(onStateChangeListener listener) {
        this.onStateChangeListener = listener;
    }

    /**
     * Handles are tested before photos because each handle overlaps the photos on both sides of
     * its edge. Returning true on ACTION_DOWN keeps the later move and up events coming to this
     * view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Logger.log("");
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            onTouchEventListener.onTouch(0);
            for (int i = 0; mkirs != null && i < mkirs.length; i++) {
                if (mkirs[i] != null && mkirs[i].contains(event.getX(), event.getY())) {
                    isMkir = true;
                    isPhoto = false;
                    oldY = event.getY();
                    touchedMkirIndex = i;
                    Logger.log(i+""+event.getY());
                    // Grabbing a handle releases the scroll intercept, and the redraw switches
                    // every handle back to the move icon.
                    MyScrollView.isIntercept = false;
                    invalidate();
                    return true;
                }
            }
            for (int i = 0; rectfs != null && i < rectfs.length; i++) {
                if (rectfs[i] != null && rectfs[i].contains(event.getX(), event.getY())) {
                    isMkir = false;
                    isPhoto = true;
                    touchedPhotoIndex = i;
                    oldY = event.getY();
                    Logger.log(i+""+event.getY());
                    return true;
                }
            }
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float currY = 0;

            if (isMkir) {

                // tempY is the top of the grabbed photo: the sum of the shown heights above it.
                float tempY = getOtherFloat(touchedMkirIndex);
                // Past the top plus the original height the drag stops, and the photo's offset
                // goes back to 0.
                if (event.getY() > (tempY + oldFloats.get(touchedMkirIndex))) {
                    results.set(touchedMkirIndex,(float) 0);
                    invalidate();
                    return false;
                } else {
                    // Keeps the photo at least 150 pixels tall; moves above that point are
                    // ignored.
                    if (event.getY() < tempY + 150) {
                        return false;
                    }
                    currY = event.getY();
                    // 往下拉伸
                    if (currY > lastYList.get(touchedMkirIndex)) {
                        Logger.log("");
                        floats.set(touchedMkirIndex, event.getY() - getOtherFloat(touchedMkirIndex));
                        int iii = (int) (results.get(touchedMkirIndex) - (currY - lastYList
                                .get(touchedMkirIndex)));
                        if (iii > -1) {
                            results.set(touchedMkirIndex, results.get(touchedMkirIndex)
                                    - ((currY - lastYList.get(touchedMkirIndex))));
                        }

                    } else {
                        // When shrinking, the offset grows by the height lost, so results + floats
                        // stays the same and the bottom of the window stays on the same bitmap
                        // row. Example: height 800 to 700 with offset 20 gives offset 120.
                        Logger.log("" + (lastYList.get(touchedMkirIndex) - currY));
                        results.set(touchedMkirIndex, results.get(touchedMkirIndex)+ (floats.get(touchedMkirIndex) - (event.getY() - getOtherFloat(touchedMkirIndex))));
                        floats.set(touchedMkirIndex, event.getY() - getOtherFloat(touchedMkirIndex));
                    }
                }
                lastYList.set(touchedMkirIndex, currY);
                onTouchEventListener.onTouch(2);
                invalidate();
            } else if (isPhoto) {
                // Moving the finger up by d raises the offset by d. The change is accepted only
                // while the new offset stays in [-1, original minus shown height). Example:
                // original 1000, shown 700, offset 100, finger up 20 gives 120. oldY advances only
                // on acceptance.
                newY = event.getY();
                if ((oldFloats.get(touchedPhotoIndex) - floats.get(touchedPhotoIndex) < results.get(touchedPhotoIndex)) || (results.get(touchedPhotoIndex) <= -1)) {
                    return false;
                } else {
                    if (results.get(touchedPhotoIndex) + (int) (oldY - newY) >= -1 && ((results.get(touchedPhotoIndex) + (int) (oldY - newY)) < (oldFloats.get(touchedPhotoIndex) - floats.get(touchedPhotoIndex)))) {
                        results.set(touchedPhotoIndex, results.get(touchedPhotoIndex) + (int) (oldY - newY));
                        oldY = newY;
                    }
                }
                invalidate();
            }
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            isMkir = false;
            isPhoto = false;
            onTouchEventListener.onTouch(1);
        }

        // Move and up events, and downs outside every rectangle, return whatever RelativeLayout's
        // own handling returns.
        return super.onTouchEvent(event);
    }

    /**
     * Only redraws; the layout height follows the frame setting once reset is called.
     */
    public void setIsaddframer() {
        isaddframer = !isaddframer;
        postInvalidate();
    }

    public ArrayList<PhotoItem> getBitmaps() {
        return bitmaps;
    }

    /**
     * Recycles each loaded bitmap and drops the bitmaps and geometry, so loading has to start
     * again through setUriList; an exception while recycling is only logged. uriList, lastYList
     * and lastImgList are kept.
     */
    public void clear() {
        try {
            for (PhotoItem item : bitmaps) {
                item.getBitmap().recycle();
                item.setBitmap(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        flag = true;
        rectfs = null;
        mkirs = null;
        lineS = null;
        oldFloats = null;
        floats = null;
        results = null;
        bitmaps = null;
    }

    /**
     * Bottom of the last photo slot as drawn, read as the centre of its handle; 0 when that slot
     * has not been drawn.
     */
    public int getFloatWidth() {
        int w = 0;
        try {
            w = (int) mkirs[uriList.size() - 1].centerY();
        } catch (Exception e) {
            e.printStackTrace();
            w = 0;
        }
        return w;
    }

    /**
     * Top of photo i in the current layout: the sum of the shown heights before it.
     */
    private float getOtherFloat(int i) {
        float tempH = 0;
        for (int j = 0; j < i; j++) {
            tempH += floats.get(j);
        }
        return tempH;
    }

    /**
     * Removes position pos from the geometry lists only; bitmaps and uriList are left as they are.
     */
    public void removeDarte(int pos) {
        floats.remove(pos);
        oldFloats.remove(pos);
        results.remove(pos);
        lastYList.remove(pos);
        lastImgList.remove(pos);
    }

    /**
     * Swaps two positions in the same geometry lists, so each photo's crop and shown height move
     * with it.
     */
    public void swap(int start, int end) {
        Collections.swap(floats, start, end);
        Collections.swap(oldFloats, start, end);
        Collections.swap(results, start, end);
        Collections.swap(lastYList, start, end);
        Collections.swap(lastImgList, start, end);
    }

    public RectF[] getMkir() {
        return mkirs;
    }

    /**
     * This and getTotalW both return the content width every photo is scaled to.
     */
    public float getCanvasW() {
        return contentWidth;
    }

    public float getTotalW() {
        return contentWidth;
    }

    /**
     * Scales uniformly by newWidth / bitmap width with filtering, so the aspect ratio is kept.
     * Example: a 1500 by 2000 bitmap zoomed to 930 uses factor 0.62 and becomes 930 by 1240.
     */
    public Bitmap zoomImage(Bitmap bitmap, double newWidth) {
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidht = (float) newWidth / width;
        matrix.postScale(scaleWidht, scaleWidht);
        int[] pix = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pix, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        for (int y = 0; y < pix.length; y++) {
            int color = pix[y];
            int newcolor = color & 16777215;
            int endcolor = newcolor | 0x7f000000;
            pix[y] = endcolor;
        }
        Bitmap tech = Bitmap.createBitmap(bitmap, 0, 0, (int) width, (int) height, matrix, true);
        return tech;
    }

    public void setOnTouchEventListener(onTouchEventListener onTouchEventListener) {
        this.onTouchEventListener = onTouchEventListener;
    }

}
