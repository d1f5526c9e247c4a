/*
 * Draws a collage image clipped to a vector mask path read from an XML asset, both on screen and
 * into an output bitmap of another size, and tests points against that path. draw loads the path
 * on its first call. drawInBitmap and containsPoint never load it, so until draw has run once they
 * find a null path and draw nothing or return false. The loaded path is scaled to the width of the
 * image's location rect, and drawInBitmap rescales a copy of it to the output size.
 */
package collage.mask;

import U8.LEZy.MJaccm;

import app.collage.item.CollageImageView;
import app.common.AppConfig;
import app.common.PathParser;
import logging.Logger;
import drawable.ImageDrawable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Region;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import java.io.InputStream;
import java.text.ParseException;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

public class PathMaskDrawer implements MaskDrawer {
    private CollageImageView imageView;
    private String assetPath;
    /**
     * Null until the first draw calls loadMaskPath, which assigns it on every branch.
     */
    private Path maskPath;
    private Context context;

    public PathMaskDrawer(CollageImageView imageView) {
        this.imageView=imageView;
        context=imageView.getContext();
    }

    /**
     * assetPath is opened from the app's assets; null or empty gives an empty mask.
     */
    public PathMaskDrawer(CollageImageView imageView, String assetPath) {
        this(imageView);
        this.assetPath=assetPath;
    }

    /**
     * Reads the first element with the tag name held in the constant, takes its d attribute as
     * path data, and parses it. Any failure while opening or reading, including a missing element,
     * is caught and printed, which leaves d null and the mask an empty path.
     */
    private void loadMaskPath() {
        if (assetPath==null||assetPath.equals("")) {
            maskPath = new Path();
            return;
        }

        String d = null;
        Document document;

        try {
            InputStream inputStream = context.getAssets().open(assetPath);
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = dbFactory.newDocumentBuilder();
            document = builder.parse(inputStream);

            Element documentElement = document.getDocumentElement();
            Node item = documentElement.getElementsByTagName(MJaccm.CSQibkMtHXUs).item(0);
            NamedNodeMap attributes = item.getAttributes();
            Node data = attributes.getNamedItem("d");
            d = data.getNodeValue();
        } catch (Exception e) {
            e.printStackTrace();
        }

        PathParser pathParser = new PathParser();
        if (d!=null&&d.length() > 0) {
            try {
                maskPath = pathParser.parsePath(d);
            } catch (ParseException e) {
                e.printStackTrace();
                maskPath = new Path();
                return;
            }

            // If parsePath threw, an empty path was kept above, so maskPath is set here.
            RectF pathRectF = new RectF();
            maskPath.computeBounds(pathRectF, false);

            RectF rectF = new RectF();
            imageView.copyLocationRect(rectF);
            Matrix matrix = new Matrix();
            // A uniform scale from the path's bounds width to the rect width keeps the aspect
            // ratio: a 50-wide path in a 200-wide rect is scaled by 4 on both axes, about the
            // origin, so its offset grows too.
            float scale = rectF.width() / pathRectF.width();

            matrix.setScale(scale, scale);

            maskPath.transform(matrix);
        } else {
            maskPath = new Path();
        }
    }
    @Override
    public void drawInBitmap(Canvas canvas, int outputWidth, int outputHeight, int originWidth, int originHeight) {
        Logger.log("drawInBitmap:MaskDraw");
        Logger.logTime();
        // The draw filter stays on the canvas, so anti-aliasing and bitmap filtering also apply to
        // later draws on it, not only to this method's draws.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

        RectF localRect = new RectF();
        imageView.copyLocalRect(localRect);

        // prepare runs before the toOutput calls, and each side of the local rect is passed with
        // the output and origin size of its own axis.
        OutputScaler.prepare();

        float left = OutputScaler.toOutput(localRect.left, outputWidth, originWidth);
        float right = OutputScaler.toOutput(localRect.right, outputWidth, originWidth);
        float top = OutputScaler.toOutput(localRect.top, outputHeight, originHeight);
        float bottom = OutputScaler.toOutput(localRect.bottom, outputHeight, originHeight);
        RectF locationRect = new RectF(left, top, right, bottom);


        ImageDrawable drawable =(ImageDrawable) imageView.getDrawable();
        // Nothing is drawn when there is no drawable or usable bitmap; the cast requires the
        // drawable to be an ImageDrawable.
        if (drawable == null) {
            return;
        }
        Bitmap bmp = imageView.getmBitmap();
        if (bmp == null || bmp.isRecycled()) {
            return;
        }

        Matrix localMatrix = imageView.getImageViewMatrix();
        Matrix shaderMatrix = new Matrix(localMatrix);

        Paint pathPaint = new Paint();
        pathPaint.setColor(Color.WHITE);
        pathPaint.setStyle(Paint.Style.FILL);


        RectF clipRect = new RectF();
        clipRect.set(locationRect);

        if (maskPath == null) return;
        RectF pathRectF = new RectF();
        maskPath.computeBounds(pathRectF, false);
        // The path copy is scaled so its width matches the output rect, then moved to the rect's
        // corner; a 200 px path width and a 400 px output rect give a factor of 2.
        float factor = clipRect.width() / pathRectF.width();
        Path clipPath = new Path(maskPath);
        Matrix pathMatrix = new Matrix();
        pathMatrix.setScale(factor, factor);
        pathMatrix.postTranslate(locationRect.left, locationRect.top);
        clipPath.transform(pathMatrix);

        // ratio uses widths only and scales both axes, for example 2 for output 2000 over origin
        // 1000. The image view matrix is applied first, then the local rect offset, then this
        // ratio.
        float ratio = outputWidth / (float) originWidth;
        
        shaderMatrix.postTranslate(localRect.left, localRect.top);
        shaderMatrix.postScale(ratio, ratio);

        // The layer is bounded by the bitmap's corners, each inset by one pixel, mapped through
        // shaderMatrix.
        float[] bwh = new float[] {1f, 1f, bmp.getWidth() - 1f, bmp.getHeight() - 1f};
        shaderMatrix.mapPoints(bwh);

        int saved = canvas.saveLayer(bwh[0], bwh[1], bwh[2], bwh[3], null, Canvas.ALL_SAVE_FLAG);

        // The white path goes into the empty layer first. SRC_IN then keeps bitmap pixels only
        // where the path covered, and restoring the layer composites the result onto the canvas.
        canvas.drawPath(clipPath, pathPaint);
        pathPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        canvas.drawBitmap(bmp, shaderMatrix, pathPaint);
        
        pathPaint.setXfermode(null);
        canvas.restoreToCount(saved);
    }

    @Override
    public void draw(Canvas canvas) {
        // The path is scaled by the view's location rect at this first draw; later rect changes do
        // not reload it, because maskPath is no longer null.
        if (maskPath == null) {
            loadMaskPath();
        }

        // With the first-run flag set, the bitmap is drawn through getImageViewMatrix under a clip
        // to the path. Otherwise it is drawn through getImageMatrix into a layer the size of the
        // view, and DST_IN with the path keeps only the pixels inside it.
        if (AppConfig.isFirstRun){
            Map map = CollageImageView.cache;
            canvas.save();
            canvas.clipPath(maskPath);
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG |
                    Paint.FILTER_BITMAP_FLAG));
            Bitmap mBitmap = imageView.getmBitmap();
            Matrix matrix = imageView.getImageViewMatrix();
            if (mBitmap != null && !mBitmap.isRecycled()) {
                canvas.drawBitmap(mBitmap, matrix, null);
            }
            canvas.restore();
        } else {
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG |
                    Paint.FILTER_BITMAP_FLAG));
            Paint pathPaint = new Paint();
            pathPaint.setColor(Color.WHITE);
            pathPaint.setStyle(Paint.Style.FILL);
            pathPaint.setAntiAlias(true);
            int saved = canvas.saveLayer(0, 0, imageView.getWidth(), imageView.getHeight()
                    , null, Canvas.ALL_SAVE_FLAG);

            Bitmap bmp = imageView.getmBitmap();
            if (bmp != null && !bmp.isRecycled()) {
                Matrix shaderMatrix = imageView.getImageMatrix();
                canvas.drawBitmap(bmp, shaderMatrix, pathPaint);
            }
            pathPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawPath(maskPath, pathPaint);
            canvas.restoreToCount(saved);
        }

        // The overlays come after the image: a semi-transparent black fill over the path when
        // avoid is enabled, then the mask color over the whole canvas.
        if (imageView.isAvoidEnabled()) {
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor("#99000000"));
            canvas.drawPath(maskPath, paint);
        }
        if (imageView.isMaskColorEnabled()) {
            canvas.drawColor(imageView.getMaskColor());
        }
    }

    @Override
    public CollageImageView getImageLayout() {
        return imageView;
    }

    /**
     * Expects x and y relative to the image's own top-left, because the location rect is shifted
     * to start at (0,0); for a rect (100,50,300,250) the test area is (0,0,200,200), and (250,10)
     * returns false. Inside that area, the point is truncated to ints, so (10.9, 5.2) is tested as
     * (10,5), against a region built from the path and clipped to the path's bounds.
     */
    public boolean containsPoint(float x, float y) {
        if (maskPath == null) {
            return false;
        }
        RectF rectF = new RectF();
        imageView.copyLocationRect(rectF);
        float left = rectF.left;
        float top = rectF.top;
        rectF.left -= left;
        rectF.top -= top;
        rectF.right -= left;
        rectF.bottom -= top;
        Region region = new Region();
        if (maskPath != null) {
            RectF pathRectF = new RectF();

            if (!rectF.contains(x, y)) {
                return false;
            }

            maskPath.computeBounds(pathRectF, true);
            region.setPath(maskPath, new Region((int)pathRectF.left, (int)pathRectF.top, (int)pathRectF.right, (int)pathRectF.bottom));

            return region.contains((int)x, (int)y);
        }
        return false;
    }
}
