/*
 * Draws a movable, resizable photo tile. The bitmap is drawn through its own scaling matrix over a
 * blue fill, and a white frame with seven round handles is added while the tile is selected. Every
 * touch is passed to a DiyOnTouch that drags or stretches the view. This class tracks selection,
 * reports the chosen item through DiyTouch and reports short taps through ItemClick.
 * setLayoutParams must receive RelativeLayout.LayoutParams before any touch arrives, because
 * onTouchEvent writes the view's position back into those margins.
 */
package mobi.alriro.common.widget.diyview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import mobi.alriro.fotocollage.application.FotoCollageApplication;

public class DiyItem extends View {
    private boolean isselect = false;
    private Paint paint;
    /**
     * Frame stroke width and handle radius in pixels, scaled by the application's dpsize factor.
     */
    private float linewidth, radios;
    private RectF rectleft, rectright, recttop, rectbottom, rectremove, rectscale,rectmirror;
    private DiyOnTouch touch;
    private Matrix matrix;
    private float showscale;
    private ItemClick itemClick;
    private Bitmap bitmap;
    private Uri uri;
    private RelativeLayout.LayoutParams layoutParams;
    private DiyTouch diyTouch;

    public DiyItem(Context context) {
        super(context);
        paint = new Paint();
        init();
    }

    private void init() {
        matrix = new Matrix();
        touch = new DiyOnTouch(this, getContext());
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        linewidth = 1 * FotoCollageApplication.dpsize;
        radios = 8 * FotoCollageApplication.dpsize;
    }

    /**
     * Fits the bitmap inside the layout size and keeps its aspect ratio: a 300 by 300 layout with
     * a 600 by 400 bitmap gives 0.5 and 0.75, so 0.5 is used. postScale multiplies onto the
     * existing matrix, so each call scales again.
     */
    public void setscale() {
        if (bitmap != null) {
            float cscaleX = (float) getLayoutParams().width / bitmap.getWidth();
            float cscaleY = (float) getLayoutParams().height / bitmap.getHeight();
            showscale = Math.min(cscaleX, cscaleY);
            matrix.postScale(showscale, showscale);
        }
    }


    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // When the current bounds are smaller than the layout size, they are grown to it before
        // drawing, with left and top kept fixed.
        if (this.getWidth() < getLayoutParams().width) {//此处要写的详细，图片也不能超出画布
            this.layout(this.getLeft(), this.getTop(), this.getLeft() + getLayoutParams().width, this.getBottom());
        }
        if (this.getHeight() < getLayoutParams().height) {
            this.layout(this.getLeft(), this.getTop(), this.getRight(), this.getTop() + getLayoutParams().height);
        }
        canvas.drawColor(Color.BLUE);
        if (bitmap != null) {

            canvas.drawBitmap(bitmap, matrix, null);
        }
        if (isselect) {
            drawlines(canvas);
        }

    }

    /**
     * Handle sizes and stroke widths are divided by the view's own scale, so they keep their
     * on-screen size after DiyOnTouch stretches the view. With radios 16 and scaleX 2, a handle is
     * 8 units wide locally and 16 on screen. The frame is inset by one radius so that it runs
     * through the handle centres.
     */
    private void drawlines(Canvas canvas) {
        PointF pointF1 = new PointF(radios / this.getScaleX(), radios / this.getScaleY());
        PointF pointF2 = new PointF(this.getWidth() - radios / this.getScaleX(), this.getHeight() - radios / this.getScaleY());
        paint.setStrokeWidth(linewidth / this.getScaleY());
        canvas.drawLine(pointF1.x, pointF1.y, pointF2.x, pointF1.y, paint);
        canvas.drawLine(pointF1.x, pointF2.y, pointF2.x, pointF2.y, paint);
        paint.setStrokeWidth(linewidth / this.getScaleX());
        canvas.drawLine(pointF1.x, pointF1.y, pointF1.x, pointF2.y, paint);
        canvas.drawLine(pointF2.x, pointF1.y, pointF2.x, pointF2.y, paint);
        // The handle rectangles are built only here, so the getters below return null until the
        // view has been drawn while selected.
        setoval();
        canvas.drawOval(rectleft, paint);
        canvas.drawOval(rectright, paint);
        canvas.drawOval(recttop, paint);
        canvas.drawOval(rectbottom, paint);
        canvas.drawOval(rectremove, paint);
        canvas.drawOval(rectmirror, paint);
        canvas.drawOval(rectscale, paint);
    }

    /**
     * Four handles sit at the middles of the edges and three sit in the top-left, bottom-left and
     * bottom-right corners. Each is a 2rw by 2rh box that touches the view's edge.
     */
    private void setoval() {
        float rw = radios / this.getScaleX();
        float rh = radios / this.getScaleY();
        float centerx = this.getWidth() / 2;
        float centery = this.getHeight() / 2;
        rectleft = new RectF(0, centery - rh, rw * 2, centery + rh);
        rectright = new RectF(this.getWidth() - rw * 2, centery - rh, this.getWidth(), centery + rh);
        recttop = new RectF(centerx - rw, 0, centerx + rw, 2 * rh);
        rectbottom = new RectF(centerx - rw, this.getHeight() - 2 * rh, centerx + rw, this.getHeight());
        rectremove = new RectF(0, 0, 2 * rw, 2 * rh);
        rectmirror = new RectF(0, this.getHeight() - 2 * rh, 2 * rw, this.getHeight());
        rectscale = new RectF(this.getWidth() - 2 * rw, this.getHeight() - 2 * rh, this.getWidth(), this.getHeight());
    }

    public RectF getRectremove() {
        return rectremove;
    }

    public RectF getRectmirror() {
        return rectmirror;
    }

    public RectF getRectscale() {
        return rectscale;
    }

    public RectF getRectleft() {
        return rectleft;
    }

    public RectF getRectright() {
        return rectright;
    }

    public RectF getRecttop() {
        return recttop;
    }

    public RectF getRectbottom() {
        return rectbottom;
    }

    /**
     * System time of the last ACTION_DOWN, used to tell a tap from a drag.
     */
    private long Click_zen;

    /**
     * A down selects this item and notifies the DiyTouch. An up within 100 ms of the down counts
     * as a tap, whatever happened in between. After that, every event goes to DiyOnTouch, and the
     * margins are copied from the new position so that a later layout pass keeps the view where
     * the drag left it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Click_zen = System.currentTimeMillis();
            setIsselect(true);

            if (diyTouch != null) {
                diyTouch.haschooseitem(this);
            }

        } else if (event.getAction() == MotionEvent.ACTION_UP && System.currentTimeMillis() - Click_zen < 100) {//点击，没有移动操作
            if (itemClick != null) itemClick.doClick();

        }
        touch.onTouchEvent(event);
        layoutParams.leftMargin = getLeft();
        layoutParams.topMargin = getTop();
        return true;
    }

    /**
     * Invalidates so the frame and handles appear or disappear immediately.
     */
    public void setIsselect(boolean b) {
        isselect = b;
        this.invalidate();
    }

    public interface ItemClick {
        void doClick();
    }

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public void setDiyTouch(DiyTouch diyTouch) {
        this.diyTouch = diyTouch;
    }

    /**
     * The cast throws ClassCastException for any other LayoutParams type.
     */
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        layoutParams = (RelativeLayout.LayoutParams) params;
    }
}
