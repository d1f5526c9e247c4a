/*
 * Clips a layout's image to an android Path, on screen and when exporting to a bitmap. Each draw
 * renders the path and the image into separate canvas-sized ARGB_8888 bitmaps and composites them
 * with SRC_IN inside a saved layer, so only image pixels under the path remain. drawInView uses
 * the path held in the field. drawInBitmap rebuilds the shape in output coordinates instead: from
 * bezier or vertex points for a LinePathImageLayout, or from getDrawPath for a
 * ShapePathImageLayout. It draws nothing for any other layout type.
 */
package mobi.alriro.newsticker.collagelib;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.Log;

import com.socks.library.KLog;

import java.util.List;

import mobi.alriro.newsticker.collagelib.core.ImageLayout;
import mobi.alriro.newsticker.collagelib.core.LinePathImageLayout;
import mobi.alriro.newsticker.collagelib.core.ShapePathImageLayout;
import mobi.alriro.newsticker.imagezoom.graphics.FastBitmapDrawable;

public class PathMaskDrawExecutor implements LayoutDrawInterface {
	/**
	 * Shape in view coordinates, used by drawInView. When it is null, no destination shape is
	 * drawn, and the SRC_IN image draw onto the empty layer leaves nothing visible.
	 */
	private Path path;
	private ImageLayout imageLayout;

	public PathMaskDrawExecutor(ImageLayout imageLayout) {
		this.imageLayout = imageLayout;
	}

	public PathMaskDrawExecutor(ImageLayout imageLayout, Path path) {
		this.imageLayout = imageLayout;
		this.path = path;
	}

	public void setPath(Path path) {
		this.path = path;
	}

	/**
	 * Allocates a new bitmap on every call: showWidth*showHeight*4 bytes, about 8.3 MB at
	 * 1080x1920. The path is filled with the default black paint, and only its alpha matters to
	 * the SRC_IN step that follows.
	 */
	Bitmap drawPathBitmap(int showWidth, int showHeight, Path path) {
		Bitmap bitmap = Bitmap.createBitmap(showWidth, showHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		if (path != null) {
			canvas.drawPath(path, paint);
		}
		return bitmap;
	}

	/**
	 * The image is drawn only when this executor's path field is set, not based on any parameter.
	 * Otherwise the returned bitmap stays fully transparent.
	 */
	Bitmap drawBitmap(int showWidth, int showHeight, Bitmap srcBitmap, Matrix matrix) {
		Bitmap bitmap = Bitmap.createBitmap(showWidth, showHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		if (path != null) {
			canvas.drawBitmap(srcBitmap, matrix, paint);
		}
		return bitmap;
	}

	/**
	 * Renders the layout's bitmap through its current image matrix into a fresh canvas-sized
	 * bitmap, which becomes the source for the SRC_IN composite.
	 */
	Bitmap makeImage(int showWidth, int showHeight) {
		Bitmap bitmap = Bitmap.createBitmap(showWidth, showHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		Bitmap mBitmap = imageLayout.getmBitmap();
		if (mBitmap != null && !mBitmap.isRecycled()) {
			canvas.drawBitmap(imageLayout.getmBitmap(), imageLayout.getImageMatrix(), paint);
		}
		return bitmap;
	}

	@Override
	public void drawInView(Canvas canvas) {
		// Compositing happens inside this layer, so SRC_IN only reads the path drawn into it and
		// not earlier content on the canvas.
		int saveCount = canvas.saveLayer(0, 0, imageLayout.getWidth(), imageLayout.getHeight(), null,
				Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
						| Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);

		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

		Paint paint = new Paint();
		paint.setStyle(Style.FILL);
		paint.setStrokeWidth(100);
		paint.setAntiAlias(true);

		Bitmap bitmap = imageLayout.getmBitmap();
		if (path != null && bitmap != null && !bitmap.isRecycled()) {
			// The path bitmap is drawn first, as the destination, and only when there is also an
			// image to clip.
			canvas.drawBitmap(drawPathBitmap(canvas.getWidth(), canvas.getHeight(), path), 0, 0, paint);
		}
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

		if (bitmap != null && !bitmap.isRecycled()) {
			canvas.drawBitmap(makeImage(canvas.getWidth(), canvas.getHeight()), 0, 0, paint);
		}

		// The xfermode is cleared before the layer is restored.
		paint.setXfermode(null);

		canvas.restoreToCount(saveCount);
		if (imageLayout.isAvoid()) {
			// Line and shape layouts dim only inside the path; other layouts, or those without a
			// path, dim the whole canvas.
			if ((imageLayout instanceof LinePathImageLayout
					|| imageLayout instanceof ShapePathImageLayout) && path != null) {

				Paint paint2 = new Paint();
				paint2.setStyle(Style.FILL);
				paint2.setColor(Color.parseColor("#99000000"));
				canvas.drawPath(path, paint2);
			} else {
				canvas.drawColor(Color.parseColor("#99000000"));
			}
		}

		// The mask colour covers the whole canvas, whatever the layout type.
		if (imageLayout.isMaskColor()) {
			canvas.drawColor(imageLayout.getMaskColor());
		}
	}

	@Override
	public void drawInBitmap(Canvas canvas, int showWidth, int showHeight, int showWidth2,
	                         int showHeight2) {
		KLog.e();
		if (imageLayout instanceof LinePathImageLayout) {
			LinePathImageLayout linePathImageLayout = (LinePathImageLayout) imageLayout;

			RectF showRect = new RectF();
			linePathImageLayout.getShowLocationRect(showRect);
			CollageConfig collageConfig = CollageConfig.getSingleton();

			FastBitmapDrawable fastBitmapDrawable =
					(FastBitmapDrawable) linePathImageLayout.getDrawable();
			if (fastBitmapDrawable != null) {
				Bitmap bitmap = fastBitmapDrawable.getBitmap();
				if (bitmap != null && !bitmap.isRecycled()) {
					Matrix imageMatrix = linePathImageLayout.getImageViewMatrix();
					Matrix imageMatrix2 = new Matrix();
					imageMatrix2.set(imageMatrix);

					Paint paint = new Paint();
					paint.setStyle(Style.FILL);

					int saveCount = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(),
							null,
							Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
									| Canvas.FULL_COLOR_LAYER_SAVE_FLAG
									| Canvas.CLIP_TO_LAYER_SAVE_FLAG);

					Path path = new Path();
					// A zero layoutRound takes the straight-edged vertex branch. Any other value
					// takes the rounded bezier branch.
					float layoutRound = linePathImageLayout.getLayoutRound();
					if (layoutRound != 0) {
						// Points come in triples: corner point, then control and end point of a quad curve
						List<PointF> bezierPointList =
								linePathImageLayout.getBezierPointList();
						boolean flag = true;
						// For example, i=0 reads points 0, 1 and 2, then i=3 reads points 3, 4 and
						// 5. The list size must be a multiple of three, or get(i+1) or get(i+2)
						// throws IndexOutOfBoundsException.
						for (int i = 0; i < bezierPointList.size(); i = i + 3) {
							float x1 = collageConfig.screen2out(
									bezierPointList.get(i).x, showWidth, showWidth2);
							float y1 = collageConfig.screen2out(
									bezierPointList.get(i).y, showHeight, showHeight2);
							// The first point opens the subpath. The lineTo that follows on the
							// same point then adds a zero-length segment.
							if (flag) {
								path.moveTo(x1, y1);
								flag = false;
							}
							path.lineTo(x1, y1);
							float x2 = collageConfig.screen2out(
									bezierPointList.get(i + 1).x, showWidth, showWidth2);
							float y2 = collageConfig.screen2out(
									bezierPointList.get(i + 1).y, showHeight, showHeight2);
							float x3 = collageConfig.screen2out(
									bezierPointList.get(i + 2).x, showWidth, showWidth2);
							float y3 = collageConfig.screen2out(
									bezierPointList.get(i + 2).y, showHeight, showHeight2);
							path.quadTo(x2, y2, x3, y3);
						}
					} else {
						boolean flag = true;
						List<PointF> vertexPointList = linePathImageLayout.getVertexPointList();
						for (PointF pointF : vertexPointList) {
							float fx = collageConfig.screen2out(pointF.x, showWidth, showWidth2);
							float fy =
									collageConfig.screen2out(pointF.y, showHeight, showHeight2);
							if (flag) {
								path.moveTo(fx, fy);
								flag = false;
							}
							// Logs every output vertex with the layout name.
							Log.i("MyData", "name " + linePathImageLayout.getName() + " x " + fx + " y " + fy);
							path.lineTo(fx, fy);
						}
					}
					// Closing joins the last point back to the first, so the fill covers the full
					// polygon.
					path.close();

					// The image matrix is mapped the same way as in MaskDrawExecutor: shifted by
					// the layout's screen offset, then scaled by output width over screen width.
					float scaleBmp = (float) showWidth / (float) showWidth2;
					imageMatrix2.postTranslate(showRect.left, showRect.top);
					imageMatrix2.postScale(scaleBmp, scaleBmp);
					canvas.drawBitmap(drawPathBitmap(canvas.getWidth(), canvas.getHeight(), path), 0, 0, paint);

					paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

					// The image is drawn through its own full-canvas bitmap. SRC_IN keeps it only
					// where the path bitmap drawn just before has alpha.
					canvas.drawBitmap(drawBitmap(canvas.getWidth(),
							canvas.getHeight(), bitmap, imageMatrix2), 0, 0, paint);

					canvas.restoreToCount(saveCount);
				}
			}
		} else if (imageLayout instanceof ShapePathImageLayout) {
			ShapePathImageLayout linePathImageLayout =
					(ShapePathImageLayout) imageLayout;

			RectF showRect = new RectF();
			linePathImageLayout.getShowLocationRect(showRect);
			CollageConfig collageConfig = CollageConfig.getSingleton();

			FastBitmapDrawable fastBitmapDrawable =
					(FastBitmapDrawable) linePathImageLayout.getDrawable();
			if (fastBitmapDrawable != null) {
				Bitmap bitmap = fastBitmapDrawable.getBitmap();
				if (bitmap != null && !bitmap.isRecycled()) {
					Matrix imageMatrix = linePathImageLayout.getImageViewMatrix();
					Matrix imageMatrix2 = new Matrix();
					imageMatrix2.set(imageMatrix);

					Paint paint = new Paint();
					paint.setColor(Color.BLUE);
					paint.setStyle(Style.FILL);

					int saveCount = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(),
							null,
							Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
									| Canvas.FULL_COLOR_LAYER_SAVE_FLAG
									| Canvas.CLIP_TO_LAYER_SAVE_FLAG);

					// A copy, so transforming it leaves the layout's own draw path unchanged.
					Path mpath = new Path(linePathImageLayout.getDrawPath());

					float scaleBmp = (float) showWidth / (float) showWidth2;
					Matrix mmm = new Matrix();
					// The draw path is scaled to output size first and then translated. The
					// translation is the layout's screen position converted by screen2out, so the
					// shape lands where the layout sits in the output.
					mmm.setScale(scaleBmp, scaleBmp);
					RectF showLocationRect = new RectF();
					linePathImageLayout.getShowLocationRect(showLocationRect);
					mmm.postTranslate(
							collageConfig.screen2out(showLocationRect.left, showWidth, showWidth2),
							collageConfig.screen2out(showLocationRect.top, showHeight, showHeight2));
					mpath.transform(mmm);
					mpath.close();
					canvas.drawBitmap(drawPathBitmap(canvas.getWidth(), canvas.getHeight(), mpath), 0, 0, paint);
					paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

					// The image matrix is built the same way as in the line-path branch, so the
					// image and shape line up.
					imageMatrix2.postTranslate(showRect.left, showRect.top);
					imageMatrix2.postScale(scaleBmp, scaleBmp);
					canvas.drawBitmap(drawBitmap(canvas.getWidth(),
							canvas.getHeight(), bitmap, imageMatrix2), 0, 0, paint);
					canvas.restoreToCount(saveCount);
				}
			}

		}
	}

}
