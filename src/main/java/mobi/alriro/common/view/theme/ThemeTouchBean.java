/*
 * One collage cell. It holds a bitmap, its on-screen rectangle `rect` and a source rectangle
 * `rectb` that picks which part of the bitmap shows. Call `setpos` first: it converts dp to pixels
 * and derives the center, `rect` and the centered add-icon rect `rectadd`. After that,
 * `setBitmap(…, true)` crops `rectb` to the aspect of `rect`, `onmove` pans it and `changesize`
 * zooms it. The statics `emptybit`, `paint`, `emptyadd` and `addsize` are shared by every cell;
 * `setEmptybit` and `emptyadd` must be set before an empty cell draws.
 */
package mobi.alriro.common.view.theme;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;

import com.socks.library.KLog;

import mobi.alriro.fotocollage.application.FotoCollageApplication;
import mobi.alriro.newsticker.collagelib.core.Bitwithuri;

public class ThemeTouchBean {
    public static int width=40;
    private Bitwithuri bitwithuri;
    private int left;
    private int right;
    private int top;
    private int bottom;
    private RectF rect;
    private int centerx;
    private int centery;
    private float size;
    private Bitmap bitmap;
    private Matrix matrix;
    public static Bitmap emptybit;
    private Rect rectb;
    private static Paint paint;
    /**
     * Current zoom factor: 1, 2 or 4.
     */
    private int changesize=1;
    /**
     * Half-size in pixels of the add icon's square, computed once on the first `setpos` and then
     * shared by every cell.
     */
    public static int addsize=0;
    private Rect rectadd;
    public static Bitmap emptyadd;

    /**
     * The shared paint is built only on the first call; later calls replace `emptybit` but keep
     * the old shader. The shader scales one tile to 40 dp; for example, with dpsize 3 and a 60 px
     * bitmap, pw is 120 and the scale is 2.
     */
    public static void setEmptybit(Bitmap emptybit) {
        ThemeTouchBean.emptybit = emptybit;
        if(paint==null){
            paint= new Paint();
            paint=new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.FILL);
            paint.setAntiAlias(true);
            BitmapShader shader = new BitmapShader(ThemeTouchBean.emptybit, Shader.TileMode.REPEAT,
                    Shader.TileMode.REPEAT);
            float pw=FotoCollageApplication.dpsize*40;
            float pwr=pw/ThemeTouchBean.emptybit.getWidth();
            Matrix matrixsd=new Matrix();
            matrixsd.setScale(pwr,pwr);
            shader.setLocalMatrix(matrixsd);
            paint.setShader(shader);

        }
    }

    public ThemeTouchBean(){

    }
    public int getTop() {
        return top;
    }
    public void setTop(int top) {
        this.top = top;
    }
    public int getLeft() {
        return left;
    }
    public void setLeft(int left) {
        this.left = left;
    }
    public int getRight() {
        return right;
    }
    public void setRight(int right) {
        this.right = right;
    }
    public int getBottom() {
        return bottom;
    }
    public void setBottom(int bottom) {
        this.bottom = bottom;
    }

    public Matrix getMatrix() {
        return matrix;
    }
    /**
     * Each call bakes the matrix into a fresh bitmap made from the current one, so successive
     * matrices compound.
     */
    public void setMatrix(Matrix matrix) {
        this.matrix = matrix;
        if(bitmap!=null){
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Bitmap bm = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
            bitmap=null;
            bitmap=bm;
        }
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
    /**
     * `bitwithuri` must already be set, and with `ischange` so must `rect` (through `setpos`). The
     * crop centers `rectb` on the bitmap at `rect`'s aspect ratio. For example, a 400x200 bitmap
     * in a 100x100 rect gives fw 2 > frw 1, so a = (400-200)/2 = 100 and `rectb` is
     * (100,0,300,200). When the ratios are equal, the else branch still runs, with a = 0, and
     * keeps the full bitmap.
     */
    public void setBitmap(Bitmap bitmap,boolean ischange) {
        this.bitmap = bitmap;
        bitwithuri.setBitmap(bitmap);
        if(ischange==true){
            float fw=((float)bitmap.getWidth())/(bitmap.getHeight());
            float frw=rect.width()/rect.height();
            if(fw==frw)
                rectb=new Rect(0,0,bitmap.getWidth(),bitmap.getHeight());
            if(fw>frw){
                int a=(int)(bitmap.getWidth()-frw*bitmap.getHeight())/2;
                rectb=new Rect(a,0,bitmap.getWidth()-a,bitmap.getHeight());
            }
            else {
                int a= (int) (bitmap.getHeight()-bitmap.getWidth()/frw)/2;
                rectb=new Rect(0,a,bitmap.getWidth(),bitmap.getHeight()-a);
            }
            KLog.e(rectb);
        }
    }

    public float getSize() {
        return size;
    }
    public void setSize(float size) {
        this.size = size;
    }
    public int getCenterx() {
        return centerx;
    }
    public void setCenterx(int centerx) {
        this.centerx = centerx;
    }
    public int getCentery() {
        return centery;
    }
    public void setCentery(int centery) {
        this.centery = centery;
    }
    /**
     * Deltas are negated so the content follows the finger, and divided by the zoom so panning
     * slows when zoomed in. For example, x=10 at zoom 2 moves `rectb` by -5. An axis whose move
     * would leave the bitmap is skipped entirely rather than clamped.
     */
    public void onmove(int x,int y){
        int x1=-x/changesize;
        int y1=-y/changesize;
        if(rectb.left+x1>=0&&rectb.right+x1<=bitmap.getWidth()){
            rectb.left+=x1;
            rectb.right+=x1;
        }
        if(rectb.top+y1>=0&&rectb.bottom+y1<=bitmap.getHeight()){
            rectb.top+=y1;
            rectb.bottom+=y1;
        }
    }
    public void setpos(int left,int top,int right,int bottom){
        this.left= (int) (left*FotoCollageApplication.dpsize);
        this.top= (int) (top*FotoCollageApplication.dpsize);
        this.right=(int) (right*FotoCollageApplication.dpsize);
        this.bottom=(int) (bottom*FotoCollageApplication.dpsize);
        centerx=(this.right-this.left)/2+this.left;
        centery=(this.bottom-this.top)/2+this.top;
        rect=new RectF(this.left,this.top,this.right,this.bottom);
        // The cast binds before the multiply, so dpsize 2.75 gives 2*30 = 60.
        if(addsize==0){
            addsize= (int) FotoCollageApplication.dpsize*30;
        }
        rectadd=new Rect(centerx-addsize,centery-addsize,centerx+addsize,centery+addsize);
    }
    /**
     * An empty cell fills `rect` with the tiled placeholder paint and draws `emptyadd` centered in
     * `rectadd`.
     */
    public void draw(Canvas canvas){
        if(bitmap!=null)
            canvas.drawBitmap(bitmap,rectb,rect,null);
        else {
            canvas.drawRect(rect,paint);
            canvas.drawBitmap(emptyadd,null,rectadd,null);
        }
    }
    /**
     * The scale is about the origin, so position and size both grow: rect (10,20,110,120) at 2
     * maps to (20,40,220,240). The bitmap must be non-null.
     */
    public void drawresult(Canvas canvas,float lastScaleddsf){
        Matrix matrixd=new Matrix();
        matrixd.setScale(lastScaleddsf,lastScaleddsf);
        RectF rectf=new RectF(rect);
        matrixd.mapRect(rectf);
        canvas.drawBitmap(bitmap,rectb,rectf,null);
    }
    public RectF getRect(){
        return rect;
    }
    // Cycles the zoom level 1 -> 2 -> 4 -> 1, shrinking or growing the source rect around its center
    public void changesize(){
        int cs=changesize;
        changesize*=2;
        if(changesize==8)
            changesize=1;
        // Zooming in keeps the center and halves each side (rw/4 each way). For example, 400 wide
        // becomes 200, then 100. The wrap from 4 back to 1 spreads rw*2 each way, restoring 4x the
        // width, then shifts `rectb` back inside the bitmap on each axis. The test
        // `changesize/cs==2` is true for 2/1 and 4/2 and false for the wrap, where 1/4 is 0.
        int rw=rectb.width();
        int rh=rectb.height();
        int rcx=rectb.centerX();
        int rcy=rectb.centerY();
        if((changesize)/cs==2){
            rectb.left=rcx-rw/4;
            rectb.right=rcx+rw/4;
            rectb.top=rcy-rh/4;
            rectb.bottom=rcy+rh/4;
        }
        else{
            rectb.left=rcx-rw*2;
            rectb.right=rcx+rw*2;
            rectb.top=rcy-rh*2;
            rectb.bottom=rcy+rh*2;
            if(rectb.left<0){
                int a=-rectb.left;
                rectb.left+=a;
                rectb.right+=a;
            }
            if(rectb.right>bitmap.getWidth()){
                int a=rectb.right-bitmap.getWidth();
                rectb.left-=a;
                rectb.right-=a;
            }
            if(rectb.top<0){
                int a=-rectb.top;
                rectb.top+=a;
                rectb.bottom+=a;
            }
            if(rectb.bottom>bitmap.getHeight()){
                int a=rectb.bottom-bitmap.getHeight();
                rectb.top-=a;
                rectb.bottom-=a;
            }
        }
    }
    public Rect getRectadd(){
        return rectadd;
    }

    public void setBitwithuri(Bitwithuri bitwithuri) {
        this.bitwithuri = bitwithuri;
    }

    public Bitwithuri getBitwithuri() {
        return bitwithuri;
    }
}
