package mobi.alriro.brushcanvas;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.lib.bitmap.BitmapUtil;
import mobi.alriro.lib.sysutillib.ScreenInfoUtil;

/**
 * 笔刷素材，该类负责管理相关图片资源。主要用来绘图。
 * 如果笔刷素材包含多张图片，则这些图片的尺寸必须相同。
 */
public class ShapeBrushRes extends BrushRes {
	private int rowsCount;
	private int columnsCount;
	private boolean canRotate;
	private int defaultColor;
	private List<String> imageFileNames;	//assets 里面的文件名
	private Bitmap[] bitmaps;	//预先裁好的位图数组
	private Bitmap cacheBitmap;	//cacheBitmap 是 bitmap 的显示大小
	private Paint mPaint;
	private boolean loaded;
	/**
	 * Brush width relative to the screen width.
	 */
	private float brushRelativeSize;
	/**
	 * Determine the alpha of the brush image res.
	 * The value of alpha can be 0 - 255.
	 */
	private int brushAlpha;
	private int screenWidth;
	private float screenBrushWidth;		//根据屏幕宽度计算出笔刷宽度
	private float screenBrushHeight;	//根据bitmapBrushWidth 和 bitmap的大小 计算出笔刷高度
	private float bitmapBrushWidth;		//bitmap 宽度
	public boolean isdiejia = false;	//是否是叠加的笔刷  如果是就不调整画笔间隙了

	public ShapeBrushRes() {
		rowsCount = 1;
		columnsCount = 1;
		canRotate = false;
		defaultColor = Color.WHITE;
		imageFileNames = new ArrayList<String>();
		brushRelativeSize = 0.15f;
		brushAlpha = 120;
	}
	/**
	 * 创建笔刷的图片
	 * @param context
	 */
	public void loadBitmaps(Context context) {
		// Does nothing once loaded; releaseBitmap clears the flag so a reload can happen.
		if (!loaded) {
			releaseBitmap();
			mPaint = new Paint();

			// Only these four assets get a fixed alpha of 120 on the paint and are tinted with the
			// color when drawn.
			if (imageFileNames.get(0).equals("brush/img_01.png") ||
					imageFileNames.get(0).equals("brush/img_02.png") ||
					imageFileNames.get(0).equals("brush/img_03.png") ||
					imageFileNames.get(0).equals("brush/img_04.png")
					) {
				mPaint.setAlpha(120);
			}

			// The array is sized from rows times columns, so the number of sliced cells or listed
			// files must not exceed it.
			bitmaps = new Bitmap[rowsCount * columnsCount];
			//pick相关
			if (imageFileNames.get(0).startsWith("brush/newpick")) {
				for (int  i= 0;i<imageFileNames.size();i++){
					Bitmap bitmap=BitmapUtil.getImageFromAssetsFile(context.getResources(),imageFileNames.get(i));
					bitmaps[i]=bitmap;
				}
				// The cache is sized from the last file, so all files in a pick brush must share
				// its size.
				cacheBitmap = Bitmap.createBitmap(bitmaps[bitmaps.length-1].getWidth(),
						bitmaps[bitmaps.length-1].getHeight(), Bitmap.Config.ARGB_8888);
				screenWidth = ScreenInfoUtil.screenWidth(context);
				screenBrushWidth = screenWidth * brushRelativeSize;
				screenBrushHeight = cacheBitmap.getHeight();
				bitmapBrushWidth = cacheBitmap.getWidth();
			}else{
				//常规笔刷都是ImageFileNames数组只包含一张笔刷图片
				Bitmap bm = BitmapUtil.getImageFromAssetsFile(context.getResources(),imageFileNames.get(0));
				// If the asset fails to load, cacheBitmap stays null, loaded still becomes true,
				// and drawBrushInCanvas then draws nothing.
				if (bm != null && !bm.isRecycled()) {
					// Integer division drops leftover pixels, e.g. a 100 px wide image with 3
					// columns gives 33 px cells.
					int columnWidth = bm.getWidth() / columnsCount;
					int rowHeight = bm.getHeight() / rowsCount;
					//给实际展示和缓存的Bitmap申请空间
					cacheBitmap = Bitmap.createBitmap(columnWidth,
							rowHeight, Bitmap.Config.ARGB_8888);

					int bitmapCount = 0;
					for (int i = 0; i < rowsCount; i++) {
						for (int j = 0; j < columnsCount; j++) {
							bitmaps[bitmapCount] = Bitmap.createBitmap(bm, j
									* columnWidth, i * rowHeight, columnWidth,
									rowHeight);
							bitmapCount++;
						}
					}


					screenWidth = ScreenInfoUtil.screenWidth(context);
					screenBrushWidth = screenWidth * brushRelativeSize;
					// Unlike the pick branch, this height is rowHeight*columnWidth divided by the
					// screen brush width.
					screenBrushHeight = rowHeight * columnWidth / screenBrushWidth;
					bitmapBrushWidth = cacheBitmap.getWidth();	//实际笔触的宽度
				}
			}
			// Any file name containing "gold" marks the brush as an overlay, which narrows the
			// point gap in ShapeBrushPath.
			if(imageFileNames.get(0).contains("gold")){
				isdiejia=true;
			}

			loaded = true;
		}
	}
	/**  笔的宽度
	 * Get the screen brush width by multiplying the screen width and
	 * brush relative width.
	 *
	 * @return the width of the brush's image
	 */
	public float getScreenBrushWidth() {

		return screenBrushWidth;
	}
	/**
	 * 返回笔触自身的宽度
	 * @return bitmapbrushwidth
	 */
	public float getbitmapBrushWidth() {

		return bitmapBrushWidth;
	}
	/**
	 * Draw the brush image on the given canvas centered at [x, y].
	 *
	 * @param canvas
	 *            is a user specified canvas
	 * @param x
	 *            the x-offset of the center of the brush image
	 * @param y
	 *            the y-offset of the center of the brush image
	 * @param color
	 *            the color of the shown image
	 * @param imageIndex
	 *            the index of the image to be shown
	 * @param rotateDegree
	 *            the degree the image is rotated for.
	 * @param forExportOrPreview
	 *            unused
	 * @param scale
	 *            the scale of the brush
	 */
	public void drawBrushInCanvas(Canvas canvas, float x, float y, int color,
								  int imageIndex, int rotateDegree, int forExportOrPreview, float scale) {

		if (cacheBitmap == null || cacheBitmap.isRecycled()) {
			return;
		}
		// One shared cache bitmap is cleared and redrawn for every stamp, so calls must not
		// overlap across threads.
		Canvas tempCanvas = new Canvas(cacheBitmap);
		tempCanvas.drawColor(Color.BLACK, PorterDuff.Mode.CLEAR);

		// An out-of-range or recycled cell skips the stamp, after the cache has already been
		// cleared.
		if (bitmaps == null || bitmaps.length <= imageIndex
				|| bitmaps[imageIndex]==null || bitmaps[imageIndex].isRecycled()) {
			return;
		}


		tempCanvas.drawBitmap(bitmaps[imageIndex], 0, 0, null);


		//这里进行颜色的改变
		if (imageFileNames.get(0).equals("brush/img_01.png") ||
				imageFileNames.get(0).equals("brush/img_02.png") ||
				imageFileNames.get(0).equals("brush/img_03.png") ||
				imageFileNames.get(0).equals("brush/img_04.png")
				) {
			tempCanvas.drawColor(color, PorterDuff.Mode.MULTIPLY);
		}

		//这里进行画笔旋转
		Matrix matrix = new Matrix();
		if (canRotate) {
			matrix.postRotate(rotateDegree, cacheBitmap.getWidth() / 2f, cacheBitmap.getHeight() / 2f);
		}
		//调整大小
		//根据 canvas 宽度与屏幕宽度之比、笔刷宽度以及图片真实尺寸算缩放值
		float s = (float) canvas.getWidth() / screenWidth;
		// Scale maps the cell width to the screen brush width; with brush width 162, cell 81, s 1
		// and scale 2 the result is 4.
		scale = screenBrushWidth * s * scale / getbitmapBrushWidth();

		// Rotation is applied before scaling and translation, so the image turns around its own
		// center, which then lands on (x, y).
		matrix.postScale(scale, scale);
		//以 (x, y) 为中心绘制
		matrix.postTranslate(x - cacheBitmap.getWidth()*scale/2,
				y - cacheBitmap.getHeight()*scale/2);
		canvas.drawBitmap(cacheBitmap, matrix, mPaint);

	}  //这里最终是调用了 canvas 的 drawBitmap 方法进行笔触绘画


	/**
	 * Release the resource for the bitmap array.
	 */
	public void releaseBitmap() {
		if (bitmaps != null) {
			for (Bitmap bm : bitmaps) {
				if (bm != null && !bm.isRecycled()) {
					bm.recycle();
				}
			}
		}
		bitmaps = null;

		// cacheBitmap is nulled only when it was still alive, so an already recycled reference can
		// remain.
		if (cacheBitmap != null && !cacheBitmap.isRecycled()) {
			cacheBitmap.recycle();
			cacheBitmap = null;
		}
		loaded = false;
	}
	/**
	 * Get the number of rows the brush image file has.
	 *
	 * @return the number of rows of the brush image.
	 */
	public int getRowsCount() {
		return rowsCount;
	}

	/**
	 * Set the number of rows of the brush image array.
	 *
	 * @param rowsCount
	 *            the number of rows of the brush image.
	 */
	public void setRowsCount(int rowsCount) {
		this.rowsCount = rowsCount;
	}

	/**
	 * Get the number of columns the brush image file has.
	 *
	 * @return the number of columns of the brush image.
	 */
	public int getColumnsCount() {
		return columnsCount;
	}

	/**
	 * Get the number of brush image files.
	 *
	 * @return the number of brush image files.
	 */
	public int getImageCount() {
		return imageFileNames.size();
	}

	/**
	 * Set the number of columns of the brush image array.
	 *
	 * @param columnsCount
	 *            the number of columns of the brush image.
	 */
	public void setColumnsCount(int columnsCount) {
		this.columnsCount = columnsCount;
	}

	/**
	 * Determine whether the brush image can be rotated or not.
	 *
	 * @param rotate
	 *            true if the image can be rotated, false otherwise.
	 */
	public void setCanRotate(boolean rotate) {
		this.canRotate = rotate;
	}

	/**
	 * Set the default color of the brush image.
	 *
	 * @param color
	 */
	public void setDefaultColor(int color) {
		defaultColor = color;
	}

	/**
	 * Add an image into the brush image array.
	 *
	 * @param imageFileName
	 */
	public void addImageFileName(String imageFileName) {
		imageFileNames.add(imageFileName);
	}

	public float getBrushRelativeSize() {
		return brushRelativeSize;
	}

	public void setBrushRelativeSize(float brushRelativeSize) {
		this.brushRelativeSize = brushRelativeSize;
	}


	public int getBrushAlpha() {
		return brushAlpha;
	}

	public void setBrushAlpha(int brushAlpha) {
		this.brushAlpha = brushAlpha;
	}

}
