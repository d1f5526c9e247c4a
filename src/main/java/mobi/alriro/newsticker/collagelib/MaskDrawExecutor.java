/*
 * Draws a layout's image clipped to a mask shape read from the "d" attribute of an SVG asset, both
 * on screen and into an output bitmap. drawInView loads the mask lazily the first time it runs,
 * scales it so its width matches the layout width, and caches it in maskPath. drawInBitmap and
 * isContainImage only read that cached path, so before the first on-screen draw the export draws
 * nothing and every hit test returns false. On screen the bitmap is drawn into an offscreen layer
 * and the path is composited over it with DST_IN. For export the path is drawn first and the
 * bitmap is composited with SRC_IN, so in both cases only image pixels under the path survive.
 */
package mobi.alriro.newsticker.collagelib;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Region;

import com.socks.library.KLog;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.text.ParseException;

import javax.xml.parsers.DocumentBuilderFactory;

import mobi.alriro.newsticker.collagelib.core.ImageLayout;
import mobi.alriro.newsticker.imagezoom.graphics.FastBitmapDrawable;

public class MaskDrawExecutor implements LayoutDrawInterface {

	private ImageLayout imageLayout;
	/**
	 * Mask in layout-local coordinates. It is null until loadMaskPath builds it. An empty Path
	 * means the asset could not be read, so the mask hides the whole image.
	 */
	private Path maskPath;
	/**
	 * Asset-relative name of the SVG file, opened through the context's AssetManager.
	 */
	private String maskPathString;
	private Context context;

	public MaskDrawExecutor(ImageLayout imageLayout) {
		this.imageLayout = imageLayout;
		this.context = imageLayout.getContext();
	}

	public MaskDrawExecutor(ImageLayout imageLayout, String maskPathString) {
		this(imageLayout);
		this.maskPathString = maskPathString;
	}

	// Reads the "d" attribute of the first <path> in the SVG asset and scales it to the layout width.
	private void loadMaskPath() {
		// With no asset name, maskPath stays null, so drawInView calls this method again on its
		// next draw.
		if (maskPathString == null || maskPathString.equals(""))
			return;
		String d = null;
		// Any failure here (missing asset, bad XML, no <path> element, no "d" attribute) is caught
		// and leaves d null.
		try {
			AssetManager am = context.getAssets();
			InputStream inputStream = am.open(maskPathString);
			Document doc =
					DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(inputStream);
			Element element = doc.getDocumentElement();
			NodeList nodeList = element.getElementsByTagName("path");
			Node pathNode = nodeList.item(0);
			NamedNodeMap nodeMap = pathNode.getAttributes();
			Node dNode = nodeMap.getNamedItem("d");
			d = dNode.getNodeValue();
		} catch (Exception e) {
			e.printStackTrace();
		}
		SvgPathParser svgParser = new SvgPathParser();

		// If parsing throws, or "d" is empty or missing, the result is an empty path that masks
		// everything out.
		if (d != null && d.length() > 0) {
			try {
				maskPath = svgParser.parsePath(d);
			} catch (ParseException e) {
				e.printStackTrace();
				maskPath = new Path();
				return;
			}

			RectF boundsNew = new RectF();
			maskPath.computeBounds(boundsNew, false);
			RectF frameRect = new RectF();
			imageLayout.getLocationRect(frameRect);
			Matrix scaleMatrix = new Matrix();
			// The path is scaled about the origin, not about its own bounds, and the same factor
			// is applied to both axes so it keeps its aspect ratio. Example: a path 200 wide in a
			// layout 600 wide gives scale 3, so a path 150 tall becomes 450 tall.
			float scale = frameRect.width() / boundsNew.width();
			scaleMatrix.setScale(scale, scale);
			maskPath.transform(scaleMatrix);
		} else {
			maskPath = new Path();
		}
	}

	public String getMaskPathString() {
		return maskPathString;
	}

	public void setMaskPathString(String maskPathString) {
		this.maskPathString = maskPathString;
	}

	/**
	 * Tests a point given in the layout's own coordinates. The layout rect is shifted to the
	 * origin; for example, a 300x200 layout at (50,80) becomes (0,0,300,200). A point outside that
	 * box, such as (310,10), is rejected before the more costly region test against the mask.
	 */
	public boolean isContainImage(float x, float y) {
		if (maskPath != null) {
			RectF rectF = new RectF();
			imageLayout.getLocationRect(rectF);

			float oldLeft = rectF.left;
			float oldTop = rectF.top;

			rectF.left -= oldLeft;
			rectF.top -= oldTop;
			rectF.right -= oldLeft;
			rectF.bottom -= oldTop;

			Region region = new Region();
			boolean b = false;
			if (maskPath != null) {
				RectF bounds2 = new RectF();
				if (rectF.contains(x, y)) {
					maskPath.computeBounds(bounds2, true);
					// Region.setPath needs a clip region, so the path's bounds are used, truncated
					// to ints. The hit test also truncates x and y.
					region.setPath(maskPath, new Region((int) bounds2.left, (int) bounds2.top,
							(int) bounds2.right, (int) bounds2.bottom));
					b = region.contains((int) x, (int) y);
				} else {
					b = false;
				}
			} else {
				b = false;
			}
			return b;
		}
		return false;
	}

	@Override
	public void drawInView(Canvas canvas) {
		// Loading here needs the layout's location rect, so the mask is first built once the
		// layout has a size.
		if (maskPath == null)
			loadMaskPath();
		canvas.setDrawFilter(
				new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		Paint paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setStyle(Style.FILL);
		paint.setAntiAlias(true);
		// An offscreen layer the size of the layout keeps the DST_IN step from erasing pixels that
		// other layouts have already drawn on the canvas.
		int saveCount = canvas.saveLayer(0, 0, imageLayout.getWidth(), imageLayout.getHeight(),
				null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
						| Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
		Bitmap bitmap = imageLayout.getmBitmap();
		if (bitmap != null && !bitmap.isRecycled()) {
			canvas.drawBitmap(bitmap, imageLayout.getImageMatrix(), paint);
		}
		// DST_IN keeps the bitmap pixels already in the layer only where the path is painted,
		// scaled by the paint's alpha. The paint's white colour has no other effect.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		canvas.drawPath(maskPath, paint);
		canvas.restoreToCount(saveCount);
		// This overlay is drawn after the layer is restored, straight onto the canvas, as
		// 0x99-alpha black inside the mask only.
		if (imageLayout.isAvoid()) {
			Paint paint2 = new Paint();
			paint2.setStyle(Style.FILL);
			paint2.setColor(Color.parseColor("#99000000"));
			canvas.drawPath(maskPath, paint2);
		}

		// The mask colour fills the whole canvas clip, not just the mask shape.
		if (imageLayout.isMaskColor()) {
			canvas.drawColor(imageLayout.getMaskColor());
		}
	}

	@Override
	public void drawInBitmap(Canvas canvas, int showWidth, int showHeight, int showWidth2,
			int showHeight2) {
		KLog.e();
		canvas.setDrawFilter(
				new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		RectF showRect = new RectF();
		imageLayout.getShowLocationRect(showRect);

		CollageConfig collageConfig = CollageConfig.getSingleton();
		RectF showRectOut = new RectF(
				collageConfig.screen2out(showRect.left, showWidth, showWidth2),
				collageConfig.screen2out(showRect.top, showHeight, showHeight2),
				collageConfig.screen2out(showRect.right, showWidth, showWidth2),
				collageConfig.screen2out(showRect.bottom, showHeight, showHeight2));
		FastBitmapDrawable fastBitmapDrawable = (FastBitmapDrawable) imageLayout.getDrawable();
		if (fastBitmapDrawable != null) {
			Bitmap mainBitmap = imageLayout.getmBitmap();
			if (mainBitmap != null && !mainBitmap.isRecycled()) {
				Matrix imageMatrix = imageLayout.getImageViewMatrix();
				Matrix imageMatrix2 = new Matrix();
				imageMatrix2.set(imageMatrix);

				Paint paint = new Paint();
				paint.setColor(Color.WHITE);
				paint.setStyle(Style.FILL);

				RectF rectF = new RectF();
				rectF.set(showRectOut);

				if (maskPath != null) {
					RectF maskRectF = new RectF();
					maskPath.computeBounds(maskRectF, false);
					// The cached mask is sized to the on-screen layout width, so it is rescaled to
					// the output rect's width and then moved to that rect's top-left. Example: a
					// 300-wide mask and a 900-wide output rect give scale 3. The copy leaves the
					// cached mask unchanged.
					float scale = rectF.width() / maskRectF.width();
					Path path = new Path(maskPath);
					Matrix matrix = new Matrix();
					matrix.setScale(scale, scale);
					matrix.postTranslate(showRectOut.left, showRectOut.top);
					path.transform(matrix);

					// The image matrix is in layout-local space. It is shifted by the layout's
					// screen offset and then scaled to output size. Example: showWidth 1080 and
					// showWidth2 540 give scaleBmp 2.
					float scaleBmp = (float) showWidth / (float) showWidth2;
					imageMatrix2.postTranslate(showRect.left, showRect.top);
					imageMatrix2.postScale(scaleBmp, scaleBmp);
					// The bitmap's corners, inset by one pixel, are mapped to output space to set
					// the layer bounds. Anything drawn outside the transformed image is clipped
					// away.
					float[] p1 = {1, 1, mainBitmap.getWidth() - 1, mainBitmap.getHeight() - 1};
					imageMatrix2.mapPoints(p1);

					int saveCount = canvas.saveLayer(p1[0] - 0, p1[1] - 0, p1[2] + 0, p1[3] + 0,
							null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
									| Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
									| Canvas.FULL_COLOR_LAYER_SAVE_FLAG
									| Canvas.CLIP_TO_LAYER_SAVE_FLAG);
					// The path becomes the destination, so the SRC_IN bitmap draw that follows
					// keeps image pixels only where the path was filled.
					canvas.drawPath(path, paint);
					paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
					canvas.drawBitmap(mainBitmap, imageMatrix2, paint);
					paint.setXfermode(null);
					canvas.restoreToCount(saveCount);
				}
			}
		}
	}
}
