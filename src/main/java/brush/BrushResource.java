/*
 * Loads a brush's stamp bitmaps and draws one of them at a point, rotated and scaled. The image
 * paths added before load() pick the route. Either each path is loaded as its own resource, or,
 * for tintable stickers, each path is read from storage and shrunk to 70%, or a single resource
 * sheet is cut into a rows by cols grid. The boolean settings are only stored here; the brush that
 * places the stamps reads them.
 */
package brush;

import imaging.BitmapLoader;
import logging.Logger;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import java.util.ArrayList;
import java.util.List;

public class BrushResource extends BrushSticker {
  private Bitmap[] bitmaps;
  private  String name = "";
  private List<String> imagePaths = new ArrayList<>();
  private int rows = 1, cols = 1;
  int stampCount;
  private float stampWidth;
  public boolean isGold=false;
  private boolean loaded = false,pathMode=false,randomOrder=true,jitter=false,randomRotation=false,randomScale=false;
  private boolean animated = false;
  private boolean mirrored = false;

  public BrushResource() {
  }

  public void addImagePath(String imagePath) {
    imagePaths.add(imagePath);
  }

  /**
   * Moves the bitmap's centre to the origin, rotates it by rotation degrees, scales it, then moves
   * it to (x, y). A 100x60 stamp at scale 0.5 ends up 50x30, centred on the point. It indexes
   * bitmaps directly, so load() must have filled it.
   */
  public void drawStamp(Canvas canvas, float x, float y,int tag,int index,int  rotation, int flags, float scaleFactor) {
    Bitmap stampBitmap = bitmaps[index];
    Matrix matrix = new Matrix();
    matrix.postTranslate(-stampBitmap.getWidth() / 2f, -stampBitmap.getHeight() / 2f);
    matrix.postRotate(rotation);
    matrix.postScale(scaleFactor, scaleFactor);
    matrix.postTranslate(x, y);
    canvas.drawBitmap(stampBitmap, matrix, null);
  }
  @Override
  public String getFileName() {
    return getName();
  }
  public String getName(){
    return  name;
  }
  public int getStampCount() {
    return stampCount;
  }

  public float getStampWidth() {
    return stampWidth;
  }
  /**
   * An index past the loaded bitmaps falls back to stampWidth, so with three bitmaps, index 3
   * gives stampWidth times scaleFactor.
   */
  public float getStampExtent(int  index,float scaleFactor) {
    if(index<bitmaps.length)return bitmaps[index].getWidth()*scaleFactor;
    else return  stampWidth*scaleFactor;
  }
  public boolean isRandomRotation(){
    return  randomRotation;
  }
  public boolean isRandomScale(){
    return randomScale;
  }
  public boolean isJitter(){
    return jitter;
  }
  public boolean isPathMode(){
    return pathMode;
  }
  public boolean isRandomOrder(){
    return  randomOrder;
  }

  public void load() {
    if (loaded) return;
    // Frees any earlier bitmaps before building a new array.
    recycle();
    // The length comes from stampCount, so setRows and setCols must run first, and the per-path
    // routes need no more paths than rows times cols.
    bitmaps = new Bitmap[getStampCount()];
    Logger.log(imagePaths.get(0) + " " + isTintable() + " ");
    if (imagePaths.get(0).startsWith("brush/newpick")) {
      for (int i = 0; i < imagePaths.size(); i++) {
        Bitmap bitmap = BitmapLoader.loadFromResources(appContext.getResources(), imagePaths.get(i));
        bitmaps[i] = bitmap;
      }
      stampWidth = bitmaps[0].getWidth();
    } else if (isTintable()) {
      try {
        for (int i = 0; i < imagePaths.size(); i++) {
          Bitmap bitmap = BitmapLoader.loadFromStorage(getContext(),imagePaths.get(i),1);
          Bitmap resizedBitmap = Bitmap.createScaledBitmap(
                  bitmap, (int) (bitmap.getWidth()*0.7f), (int) (bitmap.getHeight()*0.7f), true);
          bitmaps[i] = resizedBitmap;
        }
        stampWidth = bitmaps[0].getWidth();
      } catch (Exception e) {
        e.printStackTrace();
        // Recycling here leaves loaded false, so a later load() tries again.
        recycle();
        return;
      }
    } else {

      // A single sheet cut into a rows x cols grid of stamps
      Bitmap bitmapSrc = BitmapLoader.loadFromResources(appContext.getResources(), imagePaths.get(0));
      if(bitmapSrc!=null&&!bitmapSrc.isRecycled()) {
        // Integer division drops leftover pixels: a 250 px sheet with 3 cols gives 83 px stamps.
        // Stamps fill the array row by row.
        int stampWidthIn = bitmapSrc.getWidth() / cols;
        int stampHeight = bitmapSrc.getHeight() / rows;
        int j = 0;
        for (int y = 0; y < rows; y++) {
          for (int x = 0; x < cols; x++) {
            bitmaps[j++] = Bitmap.createBitmap(bitmapSrc, x * stampWidthIn, y * stampHeight, stampWidthIn,
                    stampHeight);
          }
        }
        stampWidth = stampWidthIn;
      }
    }
    // PathBrush reads isGold to place stamps closer together.
    if(imagePaths.get(0).contains("gold")){
      isGold=true;
    }
    loaded = true;

  }

  public void recycle() {
    if (bitmaps != null) {
      for (Bitmap bitmap : bitmaps) {
        if (bitmap != null && !bitmap.isRecycled()) bitmap.recycle();
      }
    }
    bitmaps = null;
    loaded = false;
  }


  public void setRandomRotation(boolean v){
    randomRotation=v;
  }
  public void setRandomScale(boolean v){
    randomScale=v;
  }
  public void setJitter(boolean v){
    jitter=v;
  }

  public void setCols(int cols) {
    this.cols = cols;
    // Recomputed from the current rows, so setRows and setCols may be called in either order.
    stampCount = cols * rows;
  }

  public void setPathMode(boolean pathMode) {
    this.pathMode = pathMode;
  }

  public void setRandomOrder(boolean randomOrder) {
    this.randomOrder = randomOrder;
  }



  public void setRows(int rows) {
    this.rows = rows;
    stampCount = cols * rows;
  }

  public void setName(String name) {
    this.name = name;
  }
}
