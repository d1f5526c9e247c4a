/*
 * Renders a styled text sticker on Android that can be moved with one-finger drags. Touch events
 * turn finger movement, divided by the parent's scale, into translation, and report press, double
 * tap, move and release to a TouchListener. onDraw paints the background, then an optional shadow
 * pass, an outline pass, and a fill or per-character color pass over the same Layout lines. Most
 * setters store a style field and invalidate. Text, typeface, letter spacing and case changes
 * resize the layout width to the widest line and flag a relocation. onSizeChanged consumes that
 * flag by moving the view so its mapped center returns to initialRect, and it also performs the
 * first centering once.
 */
package mobi.alriro.textsticker.newText.view;

import app.common.AppConfig;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import util.TextSizeUtil;

import com.blankj.utilcode.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

import logging.Logger;
import constants.text.TextSeparator;
import notch.ScreenUtil;

/**
 * All style state lives in public fields that onDraw reads on every frame; a new instance starts
 * invisible at half scale and becomes visible when centerInScreen runs.
 */
public class DraggableTextView extends AppCompatTextView {
    public int position;
    /**
     * Largest gap in milliseconds between two ACTION_DOWN events for them to count as a double
     * tap, compared against differences of System.currentTimeMillis.
     */
    public double doubleTapInterval = 200;
    /**
     * Number of downs in the current double-tap window; onTouchEvent keeps it at 0, 1 or 2 and
     * resets it after each decision.
     */
    public long tapCount;
    public long firstTapTime;
    public long secondTapTime;
    public long lastEventTime;
    /**
     * Raw screen coordinates of the last ACTION_DOWN; ACTION_MOVE subtracts them from the current
     * raw position, so a drag needs a prior down to have set this.
     */
    public float[] touchDownPoint;
    /**
     * Translation at the moment of ACTION_DOWN; each move sets translation to this plus the scaled
     * delta instead of accumulating, so small errors do not build up.
     */
    public float startTranslationX, startTranslationY;
    public float moveDeltaX, moveDeltaY;
    public boolean brushMode = false;
    public int currentMode = defaultMode;
    /**
     * Mapped bounds recorded after centering and after each release; applyPendingRelocation moves
     * the view so its center matches this rect's center.
     */
    public RectF initialRect;
    /**
     * Scale of the parent container; drag deltas in screen pixels are divided by it. Example:
     * parentScale 2 and a 100 px finger move give a 50 px translation.
     */
    public float parentScale = 1.0f;
    /**
     * Padding applied in initView; updateWidth adds it twice to the text width and createGradient
     * subtracts it twice to get the content width.
     */
    public int horizontalPadding;
    public int verticalPadding;
    public float letterSpacing = 0;//字符间距
    public Paint fillPaint, bitmapPaint;// 画笔
    public String spareLabel;
    /**
     * Color resource id; when not -1 it takes precedence over the strokeColor string in onDraw and
     * applyOutline.
     */
    public int strokeColorRes = -1;
    public String strokeColor = "";//描边色
    public String textColor = "#ffffff";
    public int textColorRes = -1;
    public int alphaLimit = 250;
    /**
     * Color passed to setShadowLayer; rebuilt from shadowAlpha and the RGB fields whenever either
     * shadow color setter runs.
     */
    public int shadowColor = Color.argb(250, 0, 0, 0);
    public int bgColorRes = -1;
    public String bgColor = "";
    /**
     * Written by setShadowAngle from the angle and shadowDistance, and passed as the offsets of
     * setShadowLayer.
     */
    public float shadowDx = 0;//dx&dy决定阴影在哪个方向
    public float shadowDy = 0;
    /**
     * Divided by 2.5 before use as the blur radius, so the default 10 yields 4.
     */
    public float shadowRadius = 10;
    /**
     * Alpha from 0 to 255 for the background paint, applied after the color is set so it replaces
     * the color's own alpha.
     */
    public int bgAlpha = 255;
    /**
     * Margin, set to 10 dp in initView, by which the background extends past the padded content:
     * twice this value horizontally, once vertically.
     */
    public float bgPadding = 0;

    public int textAlpha = 255;
    //文字-描边宽度
    public float strokeWidth = 125;
    public int spareIndex = 2;
    /**
     * True until centerInScreen runs once on a laid-out view; copies start with it false so they
     * keep their position.
     */
    public boolean needsInitialCenter2 = true;
    /**
     * When true, updateWidth leaves the layout width alone; setAlreadyDrag forces it back to false
     * for single-line text.
     */
    public boolean alreadyDragged = false;
    /**
     * Length of the shadow offset used by setShadowAngle; the default is 40 dp converted by
     * AppConfig.dpToPx and divided by 10.
     */
    public double shadowDistance = AppConfig.dpToPx(40f) / 10;
    public int spareState = 0;
    public int shadowAlpha = 250;
    public int shadowRed = 0;
    public int shadowGreen = 0;
    public int shadowBlue = 0;
    public String textTag;
    public String textTagAlt;
    public String[] spareColors;
    public int gravity = Gravity.CENTER;
    public boolean hasStroke = false;
    public int textStyle = Typeface.NORMAL;//粗细
    public boolean hasUnderline = false;//下划线
    public boolean needsRelocate;
    /**
     * Width carried over by copyView; onSizeChanged runs relocation only while this is still 0.
     */
    public int initialWidth;
    public int initialHeight;
    public Path path;
    /**
     * Selects the background source in drawBackground: true paints a solid color, false tiles
     * bgBitmap.
     */
    public boolean useColorBackground = true;
    public Bitmap bgBitmap;
    public int bgRadius;
    public float lineSpacingMult = 1;//行间距
    /**
     * Plain text used for width measurement; it is split into lines on
     * TextSeparator.LINE_SEPARATOR.
     */
    public String normalText;
    /**
     * Color strings cycled per drawn character or pair by drawColoredText; when isSpan is true a
     * null or empty array makes onDraw fall back to the default TextView drawing.
     */
    public String[] textSkipColors;
    public boolean useRectBackground;//当前背景是否是矩形（true），否则是圆角矩形
    public int paddingTop;
    public List brushPoints;
    /**
     * Static value read by each instance at construction to initialize currentMode.
     */
    public static int defaultMode = 1;
    /**
     * Two color strings for createGradient, used only while hasGradient is true.
     */
    public String[] gradientColors;
    public float spareRatio;
    public float spareOffset;
    public float spareScale;
    public int caseIndex = 1;
    public boolean hasShadow;
    /**
     * Shadow direction in degrees, kept so that changes to distance or RGB reapply the same angle.
     */
    public float rotationAngle = 40f;
    /**
     * 是否是绘制的富文本多色
     */
    public boolean isSpan;

    public boolean hasGradient = false;

    public String[] colorRes;

    public int auxColorA = -1;
    public int auxColorB = -1;
    public int auxColorC = -1;
    public int auxColorD = -1;
    public int auxColorE = -1;
    public int auxColorF = -1;

    public int gradientType;
    public boolean spareEnabled = true;
    public String bgPath;
    public boolean isEditing;
    /**
     * Receiver of touch and draw events; while it is null, onTouchEvent returns false so touches
     * pass through.
     */
    private TouchListener callback;


    public void setSpcaingMult(float lineSpacingMult) {
        this.lineSpacingMult = lineSpacingMult;
    }

    public void setCallBack(TouchListener callBack) {
        this.callback = callBack;
    }

    /**
     * The application context is passed to the superclass, so getContext later returns it; the
     * position is logged before initView runs.
     */
    public DraggableTextView(Context context, int pos) {
        super(context.getApplicationContext());
        this.position = pos;
        AppConfig.getStorageHelper().writeLog("textView init " + pos);
        initView();
    }

    /**
     * The view stays invisible until centerInScreen shows it; it draws through a hardware layer
     * and has a minimum size of 40 by 24 dp.
     */
    private void initView() {
        setVisibility(View.INVISIBLE);
        setMinHeight(SizeUtils.dp2px(24f));
        setMinWidth(SizeUtils.dp2px(40f));
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        if (useRectBackground) {
            horizontalPadding = SizeUtils.dp2px(12f);
            verticalPadding = SizeUtils.dp2px(1f);
            setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            gravity = Gravity.CENTER;
        } else {
            // This default pads 36 dp horizontally and 50 dp vertically and draws at half scale,
            // so the padding appears at about half those sizes on screen.
            horizontalPadding = SizeUtils.dp2px(36f);
            verticalPadding = SizeUtils.dp2px(50f);
            setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            gravity = Gravity.CENTER;
            setTextSize(TextSizeUtil.getScaledSize(20f));
            setScaleX(0.5f);
            setScaleY(0.5f);
        }
        // Anti-aliasing, round stroke joins and subpixel positioning on the TextView paint matter
        // most for the outline pass, which strokes the glyph edges.
        getPaint().setAntiAlias(true);
        getPaint().setStrokeJoin(Paint.Join.ROUND);
        getPaint().setSubpixelText(true);
        bgPadding = AppConfig.dpToPx(10f);
    }

    /**
     * Single-line text always ends up unmarked, so updateWidth keeps resizing it.
     */
    public void setAlreadyDrag(boolean alreadyDragged) {
        this.alreadyDragged = alreadyDragged;
        if (getLineCount() == 1) {
            this.alreadyDragged = false;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // TextView builds its Layout first; the height is then replaced by the last line's
        // baseline plus the font's bottom extent plus vertical padding, capped at 3999 px.
        // Example: baseline 300, bottom 12 and paddings of 100 each give 512. The width argument
        // is passed through as received.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);//must call super method
        setMeasuredDimension(widthMeasureSpec, Math.min(3999, (int) (getLayout().getLineBaseline(getLineCount() - 1) + getPaint().getFontMetrics().bottom) + getPaddingTop() + getPaddingBottom()));
        // One-line text is always centered; multi-line text uses the alignment chosen through
        // setMyAlignment.
        if (getLineCount() == 1) {
            setGravity(Gravity.CENTER);
        } else {
            setGravity(gravity);
        }
    }

    public void setParentScale(float parentScale) {
        this.parentScale = parentScale;
    }

    /**
     * Maps the unscaled bounds through the view matrix (translation, scale, rotation) into parent
     * coordinates, so centers taken from it stay comparable across size and transform changes.
     */
    public RectF getRect() {
        RectF mRectF = new RectF(0, 0, getWidth(), getHeight());
        Matrix m = getMatrix();
        m.mapRect(mRectF);
        return mRectF;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Relocation runs here because the new size is known only after layout; copies with a
        // recorded initialWidth skip it.
        super.onSizeChanged(w, h, oldw, oldh);
        if (initialWidth == 0) {
            applyPendingRelocation();
        }
    }

    @Override
    public boolean hasOverlappingRendering() {
        // Returning false lets the framework apply view alpha without an extra offscreen buffer.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {//事件处理，滑动等
        // Only single-pointer events are handled; multi-pointer events and brush mode return false
        // so other handlers can take them.
        if (null == callback) return false;
        if (brushMode) return false;
        if (event.getPointerCount() == 1) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                callback.onPress(this);//down event
                // Double-tap trace: downs at 1000 and 1150 ms differ by 150, which is under 200,
                // so the counter resets, onDoubleTap fires and the event ends without recording a
                // drag start. Downs at 1000 and 1300 ms instead make the second down the new first
                // tap.
                tapCount++;
                if (1L == tapCount) {//double click counter
                    firstTapTime = System.currentTimeMillis();
                } else if (2L == tapCount) {
                    secondTapTime = System.currentTimeMillis();
                    if ((secondTapTime - firstTapTime) < doubleTapInterval) {//测量是否双击
                        tapCount = 0L;
                        firstTapTime = 0L;
                        callback.onDoubleTap(this);
                        return true;
                    } else {
                        firstTapTime = secondTapTime;
                        tapCount = 1L;
                        secondTapTime = 0L;
                    }
                }
                lastEventTime = System.currentTimeMillis();
                // The drag baseline uses raw screen coordinates, so it stays valid while the view
                // itself moves.
                touchDownPoint = new float[]{event.getRawX(), event.getRawY()};
                startTranslationX = getTranslationX();
                startTranslationY = getTranslationY();
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                lastEventTime = System.currentTimeMillis();
                float[] touchPoint = new float[]{event.getRawX(), event.getRawY()};
                moveDeltaX = touchPoint[0] - touchDownPoint[0];
                moveDeltaY = touchPoint[1] - touchDownPoint[1];
                // Rectangle-background stickers move only vertically; others follow the finger on
                // both axes.
                if (!isRectBackground()) {
                    float moveScaleX = moveDeltaX / parentScale;
                    setTranslationX(startTranslationX + moveScaleX);
                }
                float moveScaleY = moveDeltaY / parentScale;
                setTranslationY(startTranslationY + moveScaleY);
                callback.onMove(this);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                moveDeltaX = 0.0f;
                moveDeltaY = 0.0f;
                // Recording the final mapped bounds lets a later size change keep the sticker
                // centered where it was dropped.
                initialRect = getRect();
                callback.onRelease();
            }
            return true;
        }
        return false;
    }

    /**
     * Per gesture, onPress fires on each down and onDoubleTap on a quick second down instead of a
     * drag start; onMove fires on each move, onRelease on up, and onDrawn after every onDraw.
     */
    interface TouchListener {
        void onMove(DraggableTextView draggableTextView);

        void onRelease();

        void onPress(DraggableTextView draggableTextView);

        void onDoubleTap(DraggableTextView draggableTextView);

        void onDrawn();
    }


    public void setMyAlignment(int gravity) {
        // Maps 1 to right, 2 to center and 3 to left alignment, each vertically centered; other
        // values keep the previous gravity.
        switch (gravity) {
            case 1:
                this.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                break;
            case 2:
                this.gravity = Gravity.CENTER;
                break;
            case 3:
                this.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                break;
        }
        // Setting the current width pins it and requests layout, so onMeasure applies the new
        // gravity.
        setWidth(getWidth());
    }

    public void setMyLetterSpacing(float letterSpacing) {//设置字符间距
        // Stores the spacing and recomputes the layout width; the paint's own letter spacing is
        // not changed here.
        this.letterSpacing = letterSpacing;
        updateWidth(3);
    }

    private void updateWidth(int which) {
        // Measures the widest line of normalText with the current paint, caps it by a screen-based
        // width, then sets the FrameLayout width to that plus both horizontal paddings. It
        // requires FrameLayout.LayoutParams; any exception, including a cast failure, is printed
        // and leaves the width unchanged.
        try {
            if (alreadyDragged) return;
            if (TextUtils.isEmpty(normalText)) return;
            float textWidth = 0;
            String lineSeparator = TextSeparator.LINE_SEPARATOR;
            if (normalText.contains(lineSeparator)) {
                String[] lines = normalText.split(lineSeparator);
                for (String line : lines) {
                    float currentWidth = getPaint().measureText(line);
                    if (currentWidth > textWidth) {
                        textWidth = currentWidth;
                    }
                }
            } else {
                textWidth = getPaint().measureText(getNormalText());
            }
            // At scales up to 1 the cap is the screen width divided by the scale; above 1 it is
            // multiplied. Example with a 1080 px screen: at scale 0.5 the cap is 2160 px, shown as
            // 1080 px; at scale 2 it is also 2160 px, shown as 4320 px.
            if (getScaleX() <= 1.0f) {
                if (textWidth > ScreenUtil.getScreenWidth(getContext()) * (1.0f / getScaleX())) {
                    textWidth = ScreenUtil.getScreenWidth(getContext()) * (1.0f / getScaleX());
                }
            } else {
                if (textWidth > ScreenUtil.getScreenWidth(getContext()) * getScaleX()) {
                    textWidth = ScreenUtil.getScreenWidth(getContext()) * getScaleX();
                }
            }
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
            lp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            lp.width = (int) (textWidth + horizontalPadding * 2);
            setLayoutParams(lp);
            // Flags relocation so the coming size change keeps the view's center in place.
            setSizeChange(4);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public void setmShadowRadius(float mShadowRadius) {
        this.shadowRadius = mShadowRadius;
        refresh();
    }

    public void setBgColor(boolean bgColor) {
        this.useColorBackground = bgColor;
    }

    public void refreshTypeface() {
        Logger.debug("hasUnderline = " + hasUnderline);
        Logger.debug("textStyle = " + textStyle);
        // setPaintFlags replaces the whole flag set with either the underline flag or the dither
        // flag; onDraw's draw filter adds anti-aliasing back while drawing.
        if (hasUnderline) {
            setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        } else {
            setPaintFlags(Paint.DITHER_FLAG);
        }
        // Typeface.create derives the bold or italic variant from the current face before the
        // width is remeasured.
        setTypeface(Typeface.create(getTypeface(), textStyle), textStyle);
        updateWidth(1);
    }

    public void setDefaultTypeface() {
        setTextTypeFace(Typeface.DEFAULT);
    }

    public void setTextTypeFace(Typeface textTypeFace) {
        Logger.debug("hasUnderline = " + hasUnderline);
        Logger.debug("textStyle = " + textStyle);
        if (hasUnderline) {
            setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        } else {
            setPaintFlags(Paint.DITHER_FLAG);
        }
        // Unlike refreshTypeface, this applies textStyle to the supplied face rather than to the
        // current one.
        setTypeface(textTypeFace, textStyle);
        updateWidth(1);
    }

    //创建渐变器
    public LinearGradient createGradient(String[] colors, int caseIndex) {
        // The gradient spans the content area: the width minus both horizontal paddings, and the
        // height minus both vertical paddings and bgPadding. caseIndex 0 runs right to left, 1
        // bottom to top, 2 left to right and 3 top to bottom; other values return null. colors
        // needs at least two parseable strings, and MIRROR reflects the gradient past its ends.
        LinearGradient gradient = null;
        float mW = getWidth() - horizontalPadding * 2;
        float mH = getHeight() - verticalPadding * 2 - bgPadding;
        switch (caseIndex) {
            case 0:
                gradient = new LinearGradient(mW, mH, 0, mH,
                        Color.parseColor(colors[0]),
                        Color.parseColor(colors[1]),
                        Shader.TileMode.MIRROR);
                break;
            case 1:
                gradient = new LinearGradient(mW / 2, mH, mW / 2, 0,
                        Color.parseColor(colors[0]),
                        Color.parseColor(colors[1]),
                        Shader.TileMode.MIRROR);
                break;
            case 2:
                gradient = new LinearGradient(0f, mH, mW, mH,
                        Color.parseColor(colors[0]),
                        Color.parseColor(colors[1]),
                        Shader.TileMode.MIRROR);
                break;
            case 3:
                gradient = new LinearGradient(mW / 2, 0, mW / 2, mH,
                        Color.parseColor(colors[0]),
                        Color.parseColor(colors[1]),
                        Shader.TileMode.MIRROR);
                break;
        }
        return gradient;
    }


    /**
     * Draws in layers over the same Layout lines: background, then a shadow-only pass, then the
     * outline, then the fill. The fill covers the inner half of the stroke, and the shadow sits
     * beneath both.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        Layout tl = getLayout();
        String s = getText().toString();
        // The filter adds anti-aliasing and bitmap filtering to every paint drawn on this canvas,
        // whatever flags were set through setPaintFlags.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        drawBackground(canvas);
        if (hasShadow) {
            // The shadow pass draws with a transparent color so only the shadow layer shows; the
            // stroke is widened when an outline is present, so the shadow follows the outlined
            // shape.
            getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
            if (hasStroke && !TextUtils.isEmpty(strokeColor)) {
                getPaint().setStrokeWidth(SizeUtils.dp2px(strokeWidth) / 20f);
            } else {
                getPaint().setStrokeWidth(0);
            }
            applyShadow();
            drawText(canvas, tl, s);
        }
        // Clearing the shadow layer keeps the outline and fill passes from casting another shadow.
        getPaint().setShadowLayer(0, 0, 0, 0);
        // A stroke resource id needs only hasStroke; a string color also has to be non-empty.
        if (strokeColorRes != -1) {
            if (hasStroke) {
                applyOutline();
                drawText(canvas, tl, s);
            }
        } else if (hasStroke && !TextUtils.isEmpty(strokeColor)) {
            applyOutline();
            drawText(canvas, tl, s);
        }
        getPaint().setStrokeWidth(0);

        if (!isSpan) {
            applyTextColor();
            drawText(canvas, tl, s);
        } else {
            try {
                getPaint().setShader(null);
                drawColoredText(canvas, tl, s);
            } catch (Exception e) {
                e.printStackTrace();
                // On any failure in the colored pass, the standard TextView drawing is done on top
                // of the layers already drawn.
                super.onDraw(canvas);
            }
        }
        //回调 绘制完成
        TouchListener touchListener = callback;
        // onDrawn fires after every frame, including frames that fell back to the default drawing.
        if (touchListener != null) {
            touchListener.onDrawn();
        }
    }

    /**
     * 绘制背景
     */
    private void drawBackground(Canvas canvas) {
        // The right and bottom values are padding widths, so the shape runs from the left padding
        // minus 2×bgPadding to the width minus the right padding plus 2×bgPadding, and extends
        // bgPadding past the vertical padding. Example: 36 dp left padding with 10 dp bgPadding
        // starts the shape 16 dp from the left edge.
        try {
            float left = getPaddingLeft();
            float top = getPaddingTop();
            float right = getPaddingRight();
            float bottom = getPaddingBottom();
            // Both paints are created together on the first draw and reused; copyView hands these
            // same instances to the copy.
            if (fillPaint == null) {
                fillPaint = new Paint();
                bitmapPaint = new Paint();
                fillPaint.setAntiAlias(true);
                bitmapPaint.setAntiAlias(true);
            }
            if (useColorBackground) {
                fillPaint.setShader(null);
                // A resource color takes precedence over the string; the alpha is applied
                // afterwards, so bgAlpha replaces the color's alpha.
                if (bgColorRes != -1)
                    fillPaint.setColor(getContext().getResources().getColor(bgColorRes));
                else if (!TextUtils.isEmpty(bgColor)) {
                    fillPaint.setColor(Color.parseColor(bgColor));
                }
                fillPaint.setAlpha(bgAlpha);
                // With neither a resource nor a string, the fill is fully transparent whatever
                // bgAlpha is.
                if (TextUtils.isEmpty(bgColor) && bgColorRes == -1) {
                    fillPaint.setColor(Color.TRANSPARENT);
                }
                if (useRectBackground) {//如果是矩形背景，直接画矩形
                    canvas.drawRect(0f + left - bgPadding * 2, 0f + top - bgPadding, getWidth() - right + bgPadding * 2, getHeight() - bottom + bgPadding, fillPaint);
                } else {//否则画圆角矩形
                    canvas.drawRoundRect(0f + left - bgPadding * 2, 0f + top - bgPadding, getWidth() - right + bgPadding * 2, getHeight() - bottom + bgPadding, bgRadius, bgRadius, fillPaint);
                }
            } else {
                // Bitmap mode tiles the bitmap with REPEAT in both directions and draws it with
                // rounded corners; without a bitmap nothing is drawn.
                if (bgBitmap == null) return;
                BitmapShader bitmapShader = new BitmapShader(bgBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                bitmapPaint.setShader(bitmapShader);
                bitmapPaint.setAlpha(bgAlpha);
                canvas.drawRoundRect(0f + left - bgPadding * 2, 0f + top - bgPadding, getWidth() - right + bgPadding * 2, getHeight() - bottom + bgPadding, bgRadius, bgRadius, bitmapPaint);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppConfig.getStorageHelper().writeLog("[TEXT BG] set filad ：" + e.getMessage());
        }
    }

    /**
     * Draws each Layout line at its left offset plus the total left padding, on its baseline plus
     * the top padding, using whatever paint state the caller prepared; a null Layout draws
     * nothing.
     */
    private void drawText(Canvas canvas, Layout tl, String s) {
        if (tl == null) {
            return;
        }
        for (int i = 0; i < tl.getLineCount(); i++) {
            String line = s.substring(tl.getLineStart(i), tl.getLineEnd(i));
            float lineStart = tl.getLineLeft(i);
            int lineHeight = tl.getLineBaseline(i);
            paddingTop = getPaddingTop();
            // In span mode each character is drawn alone and advanced by the width of the previous
            // single character, so the shadow and outline passes line up with drawColoredText for
            // unpaired characters.
            if (isSpan) {
                char[] array = line.toCharArray();
                float start = lineStart + getTotalPaddingLeft();
                for (int i2 = 0; i2 < array.length; i2++) {
                    if (i2 > 0) {
                        char prevChar = array[i2 - 1];
                        start += getPaint().measureText(String.valueOf(prevChar));
                    }
                    canvas.drawText(removeNewlines(String.valueOf(array[i2])), start, (float) (lineHeight + paddingTop), getPaint());
                }
            } else {
                // The line range from Layout includes a trailing newline, which removeNewlines
                // strips before drawing.
                canvas.drawText(removeNewlines(line), lineStart + (float) getTotalPaddingLeft(), (float) (lineHeight + paddingTop), getPaint());
            }
        }
    }

    private void drawColoredText(Canvas canvas, Layout tl, String s) {
        // Fill pass for multicolor text: walks each line, draws one character or a merged pair at
        // a time in the next color from textSkipColors, and advances by the previous drawn string.
        // Exceptions such as a null or empty color array or a bad color string reach onDraw's
        // catch.
        getPaint().setStyle(Paint.Style.FILL);
        for (int i = 0; i < tl.getLineCount(); i++) {
            String line = s.substring(tl.getLineStart(i), tl.getLineEnd(i));
            float lineStart = tl.getLineLeft(i);
            int lineHeight = tl.getLineBaseline(i);
            paddingTop = getPaddingTop();
            char[] array = line.toCharArray();
            float start = lineStart + getTotalPaddingLeft();
            String prevText = "";
            for (int i2 = 0; i2 < array.length; i2++) {
                if (i2 > 0) {
                    // The advance is measured one drawn string at a time, so kerning and letter
                    // spacing between chars are not applied. A merged pair advances by the width
                    // of the whole pair before the next one is drawn.
                    start += getPaint().measureText(prevText);
                }
                String t = String.valueOf(array[i2]);
                if (isPrintableChar(array[i2])) {
                    if (i2 + 1 < array.length && isPrintableChar(array[i2 + 1])) {
                        t = t + String.valueOf(array[i2 + 1]);
                        i2++;
                    }
                }
                prevText = t;
                // The color index is i2 after any pair merge. Example with colors A, B, C and
                // "abcd": a→A, b→B, c→C, d→A. If the first two chars form a pair, i2 becomes 1, so
                // the pair takes B and the next char takes C.
                getPaint().setColor(Color.parseColor(textSkipColors[i2 % textSkipColors.length]));
                canvas.drawText(removeNewlines(t), start, (float) (lineHeight + paddingTop), getPaint());
            }
        }
    }

    /**
     * 是否是控制字符或代理项字符（与下一个同类字符合并绘制）
     *
     * @param aChar
     * @return
     */
    private boolean isPrintableChar(char aChar) {
        // Returns true for control characters below 32 other than NUL, tab, LF and CR, for the
        // surrogate range 55296–57343, and for 65534 and 65535. Two such neighbors are drawn as
        // one string, so a surrogate pair renders as one glyph.
        return aChar != 0 && aChar != 9 && aChar != 10 && aChar != 13
                && (aChar < 32 || aChar > 55295)
                && (aChar < 57344 || aChar > 65533)
                && (aChar < 65536 || aChar > 1114111);
    }


    private String removeNewlines(String line) {
        try {
            line = line.replace("\n", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return line;
    }

    /**
     * Runs after size changes. When relocation is flagged, it shifts translation by the gap
     * between the recorded center and the current mapped center; example: centers (500, 800) and
     * (460, 820) give dx 40 and dy −20. Once AddTextView's container size is known, it then
     * performs the first centering.
     */
    private void applyPendingRelocation() {
        try {
            if (needsRelocate) {
                // The flag is cleared before moving, so a later size change without a new request
                // leaves the position alone.
                needsRelocate = false;
                RectF currentRect = getRect();
                if (currentRect != null && initialRect != null) {
                    float dx = initialRect.centerX() - currentRect.centerX();
                    float dy = initialRect.centerY() - currentRect.centerY();
                    setTranslationX(getTranslationX() + dx);
                    setTranslationY(getTranslationY() + dy);
                }
            }
            if (!(AddTextView.containerWidth == 0 || AddTextView.containerHeight == 0)) {
                if (needsInitialCenter2) {
                    centerInScreen(AddTextView.containerWidth, AddTextView.containerHeight);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            AppConfig.getStorageHelper().writeLog("TEXT SIZE CHANGE " + e);
        }
    }

    /**
     * 描边
     */
    private void applyOutline() {
        try {
            getPaint().setShader(null);
            // Example: the default width 125 gives SizeUtils.dp2px(125) / 20, about 6.25 converted units.
            getPaint().setStrokeWidth(SizeUtils.dp2px(strokeWidth) / 20f);
            getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
            if (strokeColorRes != -1) {
                getPaint().setColor(getResources().getColor(strokeColorRes));
            } else {
                getPaint().setColor(TextUtils.isEmpty(strokeColor) ? Color.TRANSPARENT : Color.parseColor(strokeColor));
            }
            Logger.debug(" set text strokeColors = " + strokeColor);
            getPaint().setAlpha(textAlpha);
        } catch (Exception e) {
            e.printStackTrace();
            AppConfig.getStorageHelper().writeLog("[TEXT OUTLINE] set filad ：" + e.getMessage());
        }
    }

    private void applyShadow() {
        // The glyph color becomes fully transparent while the shadow color keeps its own alpha, so
        // this pass shows only the shadow.
        getPaint().setShadowLayer(shadowRadius / 2.5f, shadowDx, shadowDy, shadowColor);
        getPaint().setShader(null);
        getPaint().setColor(Color.TRANSPARENT);
        getPaint().setAlpha(0);
    }

    public String getNormalText() {
        // When normalText is empty, the displayed text is cached into it, and later calls return
        // that cached string until setNormalText replaces it.
        if (TextUtils.isEmpty(normalText)) {
            normalText = getText().toString();
        }
        return normalText;
    }

    public void setmMode(int mode) {
        this.currentMode = mode;
    }
    //阴影部分，角度和颜色

    public void setShadowAngle(float angle) {
        // The constant converts degrees to radians. Adding and then subtracting half the size
        // cancels out, so shadowDx = cos(angle)·shadowDistance and shadowDy =
        // sin(angle)·shadowDistance. Example: angle 90 with distance 10 gives dx ≈ 0 and dy = 10;
        // angle 0 gives dx = 10 and dy = 0.
        rotationAngle = angle;
        double radius = Math.sin(angle * 0.017453292519943295d) * shadowDistance;
        double radius2 = Math.cos(angle * 0.017453292519943295d) * shadowDistance;
        double angleX = (double) (getWidth() / 2) + radius;
        double angleY = (double) (getHeight() / 2) + radius2;
        shadowDy = ((float) angleX) - ((float) (getWidth() / 2));
        shadowDx = ((float) angleY) - ((float) (getHeight() / 2));
        refresh();
    }

    public void setShadowDistance(float distance) {
        this.shadowDistance = distance;
        // Reapplying the stored angle makes the offsets follow the new distance.
        setShadowAngle(rotationAngle);
    }

    public void refresh() {
        invalidate();
    }

    public void setShadowColorAlpha(int alpha) {
        shadowAlpha = alpha;
        // Alpha above 250 is clamped, so 255 becomes 250; lower values are kept as given.
        if (alpha > 250) {
            shadowAlpha = 250;
        }
        shadowColor = Color.argb(shadowAlpha, shadowRed, shadowGreen, shadowBlue);
        refresh();
    }

    public void setShadowRgb(int r, int g, int b) {
        this.shadowRed = r;
        this.shadowGreen = g;
        this.shadowBlue = b;
        // The color is rebuilt with the current shadowAlpha, and the offsets are recomputed from
        // the stored angle.
        this.shadowColor = Color.argb(shadowAlpha, r, g, b);
        setShadowAngle(rotationAngle);
        refresh();
    }


    public void setBgBitmap(Bitmap bitmap) {
        this.bgBitmap = bitmap;
        refresh();
    }

    public boolean isRectBackground() {
        return useRectBackground;
    }

    public int getPosition() {
        return position;
    }


    public void setHasStroke(boolean hasStroke) {
        this.hasStroke = hasStroke;
        refresh();
    }

    public void setStrokeColor(String strokeColor) {
        AppConfig.getStorageHelper().writeLog("[TEXT OUTLINE] set color ：" + strokeColor);
        // Clearing the resource id makes the string take effect, and the outline turns on exactly
        // when the string is non-empty.
        this.strokeColorRes = -1;
        this.strokeColor = strokeColor;
        if (!TextUtils.isEmpty(strokeColor)) {
            this.hasStroke = true;
        } else {
            this.hasStroke = false;
        }
        refresh();
    }

    public void setMyTextColor(String textColor) {
        // Clearing the resource id makes onDraw use the string; a string Color.parseColor cannot
        // read is caught in applyTextColor and logged.
        this.textColorRes = -1;
        this.textColor = textColor;
        AppConfig.getStorageHelper().writeLog("Set Text Color = " + textColor);
        AppConfig.getStorageHelper().writeLog("Set Text Alpha = " + textAlpha);
        refresh();
    }

    private void applyTextColor() {
        // With a gradient, the shader is translated by the left and top padding so it starts at
        // the content area; the paint color is still set, and together with textAlpha its alpha
        // modulates the shader. Exceptions leave the paint partly set and are logged.
        try {
            getPaint().setStyle(Paint.Style.FILL);
            if (hasGradient) {
                Shader shader = createGradient(gradientColors, gradientType);
                Matrix matrix = new Matrix();
                int gradientPaddingLeft = getPaddingLeft();
                int gradientPaddingTop = getPaddingTop();
                matrix.setTranslate((float) gradientPaddingLeft, (float) gradientPaddingTop);
                shader.setLocalMatrix(matrix);
                getPaint().setShader(shader);
            } else {
                getPaint().setShader(null);
            }
            if (textColorRes != -1) {
                getPaint().setColor(getContext().getResources().getColor(textColorRes));
            } else {
                getPaint().setColor(Color.parseColor(textColor));
            }
            getPaint().setAlpha(textAlpha);
        } catch (Exception e) {
            e.printStackTrace();
            AppConfig.getStorageHelper().writeLog("[TEXT TEXTCOLOR] set filad ：" + e.getMessage());
        }
    }

    public void setNormalText(CharSequence chars) {
        // Null input is ignored. normalText is stored before updateWidth because the width is
        // measured from it, not from the TextView's text.
        if (chars != null) {
            AppConfig.getStorageHelper().writeLog("[TEXT CONTENT] setText ：" + chars);
            normalText = chars.toString();
            setText(chars);
            updateWidth(2);
            setSizeChange(5);
        }
    }

    public void setSizeChange(int source) {
        // The flag is consumed on the next onSizeChanged; if the size does not change, it stays
        // set until a later size change.
        needsRelocate = true;//刷新之后会跳转到指定位置
        refresh();
    }

    public void centerInScreen(int targetWidth, int targetHeight) {
        // Shows the view. On the first call after layout only, it moves the mapped center to the
        // middle of the screen width and of the screen height minus 320 dp. Where that area
        // exceeds the target container, the view shifts back by half the excess; example: a 1080
        // px screen with a 1000 px target moves it another 40 px left.
        if (getVisibility() == View.INVISIBLE) {
            setVisibility(View.VISIBLE);
        }
        if (needsInitialCenter2 && getWidth() != 0) {
            RectF rec = getRect();
            needsInitialCenter2 = false;
            int width = ScreenUtil.getScreenWidth(getContext());
            float height = ((float) ScreenUtil.getScreenHeight(getContext())) - SizeUtils.dp2px(320f);//高度减去 320
            setTranslationX(getTranslationX() + ((width / 2) - rec.centerX()));
            setTranslationY(getTranslationY() + ((height / 2f) - rec.centerY()));
            if (height > targetHeight) {
                setTranslationY(getTranslationY() - (height - targetHeight) / 2f);
            }
            if (width > targetWidth) {
                setTranslationX(getTranslationX() - (width - targetWidth) / 2);
            }
            // Recording the result gives applyPendingRelocation a center to return to.
            initialRect = getRect();
        }
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        refresh();
    }

    public void setTextSikpColos(String[] texts) {
        this.textSkipColors = texts;
    }

    public void setGradient(boolean mode) {
        this.hasGradient = mode;
    }

    public void setIsSpan(boolean isSpan) {
        this.isSpan = isSpan;
    }

    public void setBgAlpha(int progress) {
        Logger.debug("setBgAlpha = " + progress);
        this.bgAlpha = progress;
        refresh();
    }

    public void setBackGroundRound(int radius) {
        bgRadius = -1;
        // The radius arrives in dp and is stored in pixels for drawRoundRect.
        bgRadius = SizeUtils.dp2px(radius);
        refresh();
    }

    public void setTextAlpha(int textAlpha) {
        this.textAlpha = textAlpha;
        refresh();
    }


    public void setBrush(boolean brushMode) {
        // Enabling starts a fresh point list; while brush mode is on, onTouchEvent ignores
        // touches.
        this.brushMode = brushMode;
        if (brushMode) {
            this.brushPoints = new ArrayList();
        }
    }

    public void setBgColor(String color) {
        bgColorRes = -1;
        this.bgColor = color;
        this.refresh();
    }

    public void setCaseIndex(int caseIndex) {
        this.caseIndex = caseIndex;
        updateWidth(4);
    }

    public void setColorRes(String[] colorRes) {
        this.colorRes = colorRes;
    }


    /**
     * 复制一个和当前一样的文字view
     */
    public DraggableTextView copyView() {
        // Builds a new view with the same position and copies fields one by one. Field assignment
        // copies references, so the paints, bitmap, path, point list, color arrays and initialRect
        // are shared with this view. The callback is not copied, so the copy ignores touches until
        // setCallBack is called.
        DraggableTextView textView = new DraggableTextView(getContext(), position);
        textView.setVisibility(VISIBLE);
        textView.setText(getText());
        textView.setScaleX(getScaleX());
        textView.setScaleY(getScaleY());
        textView.setRotation(getRotation());
        textView.setGravity(getGravity());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize());
        textView.setTypeface(getTypeface());
        textView.setPaintFlags(getPaintFlags());
        textView.getPaint().setTextSkewX(getPaint().getTextSkewX());
        textView.setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
        textView.textStyle = textStyle;
        textView.hasUnderline = hasUnderline;
        // A non-zero initialWidth makes the copy skip relocation in onSizeChanged.
        textView.initialWidth = getWidth() == 0 ? this.initialWidth : getWidth();
        textView.initialHeight = getHeight() == 0 ? this.initialHeight : getHeight();
        textView.touchDownPoint = touchDownPoint;
        textView.moveDeltaX = moveDeltaX;
        textView.moveDeltaY = moveDeltaY;
        textView.lastEventTime = lastEventTime;
        textView.tapCount = tapCount;
        textView.firstTapTime = firstTapTime;
        textView.secondTapTime = secondTapTime;
        textView.doubleTapInterval = doubleTapInterval;
        textView.fillPaint = fillPaint;
        textView.bitmapPaint = bitmapPaint;
        textView.needsRelocate = needsRelocate;
        textView.brushMode = brushMode;
        textView.currentMode = currentMode;
        textView.path = path;
        textView.brushPoints = brushPoints;
        textView.startTranslationX = startTranslationX;
        textView.startTranslationY = startTranslationY;
        textView.parentScale = parentScale;
        textView.horizontalPadding = horizontalPadding;
        textView.verticalPadding = verticalPadding;
        textView.useRectBackground = useRectBackground;
        textView.alreadyDragged = alreadyDragged;
        textView.gradientType = gradientType;
        textView.gradientColors = gradientColors;
        textView.spareLabel = spareLabel;
        textView.spareIndex = spareIndex;
        textView.spareColors = spareColors;
        textView.strokeColorRes = strokeColorRes;
        textView.strokeColor = strokeColor;
        textView.textColorRes = textColorRes;
        textView.textColor = textColor;
        textView.shadowColor = shadowColor;
        textView.alphaLimit = alphaLimit;
        textView.bgColorRes = bgColorRes;
        textView.bgColor = bgColor;
        textView.useColorBackground = useColorBackground;
        textView.bgBitmap = bgBitmap;
        textView.lineSpacingMult = lineSpacingMult;
        textView.normalText = normalText;
        textView.position = position;
        textView.gravity = gravity;
        textView.letterSpacing = letterSpacing;
        textView.shadowDx = shadowDx;
        textView.shadowDy = shadowDy;
        textView.shadowRadius = shadowRadius;
        textView.hasGradient = hasGradient;
        textView.hasStroke = hasStroke;
        textView.auxColorA = auxColorA;
        textView.auxColorB = auxColorB;
        textView.auxColorC = auxColorC;
        textView.auxColorD = auxColorD;
        textView.auxColorE = auxColorE;
        textView.auxColorF = auxColorF;
        textView.bgAlpha = bgAlpha;
        textView.textAlpha = textAlpha;
        textView.strokeWidth = strokeWidth;
        textView.caseIndex = caseIndex;
        // Turning off the first centering keeps the copy from being moved to the screen center.
        textView.needsInitialCenter2 = false;
        textView.isSpan = isSpan;
        textView.rotationAngle = rotationAngle;
        textView.shadowDistance = shadowDistance;
        textView.spareState = spareState;
        textView.hasShadow = hasShadow;
        textView.shadowAlpha = shadowAlpha;
        textView.shadowRed = shadowRed;
        textView.shadowGreen = shadowGreen;
        textView.shadowBlue = shadowBlue;
        textView.textTag = textTag;
        textView.textTagAlt = textTagAlt;
        textView.spareEnabled = spareEnabled;
        textView.paddingTop = paddingTop;
        textView.bgPadding = bgPadding;
        textView.textSkipColors = textSkipColors;
        textView.colorRes = colorRes;
        textView.initialRect = initialRect;

        return textView;
    }
}
