/*
 * Shows an image scaled to fit and centred in the view, and lets the user paint strokes onto a
 * mutable copy of it. setBitmaps resets the matrix, fits the image, copies it into workBitmap and
 * renders the mask into a view-sized stroke source. Touches build currentStroke; endStroke commits
 * it into workBitmap, and onDraw chooses what to show from that state.
 */
package mobi.alriro.common.widget.mydraw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.debug.log.AppLog;

import java.util.LinkedList;

import mobi.alriro.brushcanvas.BrushStroke;
import mobi.alriro.brushcanvas.Brush;
import mobi.alriro.fotocollage.application.FotoCollageApplication;

public class DrawImg extends View {

	private Bitmap maskBitmap;
	/**
	 * The mask drawn at view size through the fit matrix; while it is null, onTouchEvent ignores
	 * every touch.
	 */
	private Bitmap strokeBitmap;
	private Bitmap bitmap;
	private float offsetX ;
	private float offsetY ;
	float scale;
	Matrix matrix;
	private Paint paint;
	private LinkedList<BrushStroke> strokes;
	private Brush brush;
	/**
	 * Mutable copy of the image that committed strokes are painted into; it stays null when
	 * setBitmaps gets no mask.
	 */
	private Bitmap workBitmap;
	private BrushStroke currentStroke;

	public DrawImg(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initTools();
	}
	public DrawImg(Context context, AttributeSet attrs) {
		super(context, attrs);
		initTools();
	}
	public DrawImg(Context context) {
		super(context);
		initTools();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Until a stroke is committed the untouched image is shown; after that, workBitmap is
		// shown, with any in-progress stroke drawn over it.
		if(workBitmap == null
				|| workBitmap.isRecycled()
				|| strokes.size() == 0){
			canvas.drawBitmap(bitmap, matrix, paint);
		}else if (currentStroke != null){
			canvas.drawBitmap(workBitmap, matrix, paint);
			currentStroke.draw(canvas);
		}else {
			canvas.drawBitmap(workBitmap, matrix, paint);
		}
	}


	public void setImageBitmap(Bitmap bitmap){
		this.bitmap = bitmap;
		postInvalidate();
	}
	public void setBitmaps(Bitmap bitmap, Bitmap maskBitmap){
		if(bitmap == null){
			return;
		}

		this.bitmap = bitmap;

		// fitImage only posts a scale and a translate, so the matrix must be reset first or the
		// fit would stack on the previous one.
		if(matrix != null){
			matrix.reset();
		}else{
			matrix = new Matrix();
		}
		fitImage();

		if(workBitmap != null){
			workBitmap.recycle();
			workBitmap = null;
		}
		if(maskBitmap != null){
			workBitmap = bitmap.copy(bitmap.getConfig(), true);
			// Passing the image itself as the mask leaves no stroke source, which disables
			// painting.
			if(bitmap == maskBitmap){
				strokeBitmap = null;
			}else{
				// Before layout the width is zero, so the mask is neither kept nor scaled.
				if(getWidth() > 0){
					this.maskBitmap = maskBitmap;
					Bitmap scaledSourceBitmap =
							Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
					Canvas scaleCanvas = new Canvas(scaledSourceBitmap);
					scaleCanvas.drawBitmap(maskBitmap, matrix, paint);

					strokeBitmap = scaledSourceBitmap;
					currentStroke = new BrushStroke(brush);
					currentStroke.setSourceBitmap(scaledSourceBitmap);
				}
			}
		}
		invalidate();
	}

	/**
	 * Passes the stored image and mask back to setBitmaps, so the image stays the displayed bitmap
	 * after this call.
	 */
	public void refresh(){
		setBitmaps(bitmap, maskBitmap);
	}





	public Bitmap getDrawbit() {
		return workBitmap;
	}

	public void fitImage(){

		if(null != bitmap){
			// Example: a 1000x800 view and a 500x500 image give dx 2 and dy 1.6, so scale is 1.6,
			// offsetX (1000-800)/2 = 100 and offsetY 0.
			float dx = (float) getWidth() / bitmap.getWidth();
			float dy = (float) getHeight() / bitmap.getHeight();

			scale = Math.min(dx, dy);
			if(dx <= dy){
				float h = bitmap.getHeight() * scale;
				offsetX = 0;
				offsetY = (getHeight() - h) / 2;
			}else{
				float w = bitmap.getWidth() * scale;
				offsetY = 0;
				offsetX = (getWidth() - w) / 2;
				AppLog.log();

			}
			matrix.postScale(scale, scale);
			matrix.postTranslate(offsetX, offsetY);
		}
	}


	private void initTools(){
		// 初始化画笔对象
		paint = new Paint();
		paint.setAntiAlias(true);

		strokes = new LinkedList<BrushStroke>();

		// 初始化笔刷对象
		brush = new Brush();
		matrix = new Matrix();
	}


	@Override
	public boolean onTouchEvent(android.view.MotionEvent event) {
		if(strokeBitmap == null){
			return false;
		}

		float x = event.getX() - offsetX;
		float y = event.getY() - offsetY;
		// Touches more than 50dp outside the fitted image end the stroke; the brush is half that
		// margin, so density 2 gives a 100px margin and a 50px brush.
		float paddingEdge = 50 * FotoCollageApplication.density;
		if(x < -paddingEdge || y < -paddingEdge
				|| x > bitmap.getWidth() * scale + paddingEdge
				|| y > bitmap.getHeight() * scale + paddingEdge){
			endStroke();
			return false;
		}

		// Bounds are tested relative to the image, but points are stored in view coordinates to
		// match the view-sized strokeBitmap.
		x += offsetX;
		y += offsetY;
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if(currentStroke == null) {
					currentStroke = new BrushStroke(brush);
					currentStroke.setSourceBitmap(strokeBitmap);
				}
				currentStroke.setBrushSize(paddingEdge / 2);
				currentStroke.moveTo(x, y);
				break;

			case MotionEvent.ACTION_MOVE:
				if (currentStroke != null) {
					currentStroke.lineTo(x, y);
					invalidate();
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				endStroke();
				break;
			default:
				break;
		}
		return true;
	}

	private void endStroke() {
		if(currentStroke != null){
			commitStroke(currentStroke);
		}
		currentStroke = null;
		invalidate();
	}

	private void commitStroke(BrushStroke stroke) {
		if(workBitmap == null || workBitmap.isRecycled()){
			return;
		}
		// Adding to strokes is what makes onDraw switch from the original image to workBitmap.
		strokes.add(currentStroke);
		Canvas canvas = new Canvas(workBitmap);
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
				| Paint.FILTER_BITMAP_FLAG));
		// workBitmap has the image's own size while the stroke's points are in view coordinates,
		// hence the fit offsets and scale.
		stroke.drawScaled(canvas, offsetX, offsetY, scale);
	}
}
