/*
 * Builds a square background bitmap by tiling one source image across it with a repeating
 * BitmapShader. Both overrides follow the same steps: decode the source, allocate an ARGB_8888
 * square, fill it with the tiled paint and return the square. If an OutOfMemoryError is thrown,
 * they decode the source at half resolution and halve the square. The first reads the source from
 * assets by imageFileName; the second decodes the given file.
 */
package mobi.alriro.common.widget.newbgview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import java.io.File;

import mobi.alriro.common.activity.SysConfig;
import mobi.alriro.common.resource.BgImageRes;
import mobi.alriro.lib.bitmap.BitmapUtil;

public class BgTileImageRes extends BgImageRes {

    // 重写GET IMAGEBITMAP
    @Override
    public Bitmap getLocalImageBitmap() {
        // An 800 px ARGB_8888 square takes 800 × 800 × 4 = 2,560,000 bytes; small screens use 480
        // px instead.
        int bgTempletSize = 800;
		if(SysConfig.isMinScreen()){
		    bgTempletSize = 480;
		}
		Bitmap bgContent;
        Bitmap tempImg;
        try {
            bgContent = BitmapUtil.getImageFromAssetsFile(getResources(), imageFileName);
            tempImg=Bitmap.createBitmap(bgTempletSize, bgTempletSize, Bitmap.Config.ARGB_8888);
        }catch (OutOfMemoryError e){
            e.printStackTrace();
            System.gc();
            System.runFinalization();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            options.inSampleSize = 2;
            options.inPurgeable = true;
            options.inInputShareable = true;
            options.inJustDecodeBounds = false;

            bgContent = BitmapUtil.getImageFromAssetsFile(getResources(), imageFileName,options);
            tempImg=Bitmap.createBitmap(bgTempletSize/2, bgTempletSize/2, Bitmap.Config.ARGB_8888);

        }

        Paint paint = new Paint();
        // If the source is null or recycled, no shader is set, and drawPaint fills the square with
        // the paint's default color instead of the pattern.
        if(bgContent != null && !bgContent.isRecycled()) {
            paint.setShader(new BitmapShader(bgContent, Shader.TileMode.REPEAT,
                    Shader.TileMode.REPEAT));
        }
        paint.setAntiAlias(true);
        Canvas ca=new Canvas(tempImg);
        // drawPaint covers the whole canvas, and REPEAT tiles the source from the top-left corner
        // in both directions.
        ca.drawPaint(paint);
        paint.setShader(null);
        if(bgContent != null && !bgContent.isRecycled()) {
            bgContent.isRecycled();
        }
        // The caller receives a new bitmap and is responsible for it.
        return tempImg;
    }

    //读取本地文件
    @Override
    public  Bitmap getLocalImageBitmapFile(File imageFile) {
        // Small screens get 600 px here, unlike the 480 px used for assets.
        int bgTempletSize = 800;
        if(SysConfig.isMinScreen()){
            bgTempletSize = 600;
        }
        Bitmap bgContent;
        Bitmap tempImg;
        try {
            // The source is decoded at full size from the file path.
            bgContent = BitmapFactory.decodeFile(imageFile.toString());
            tempImg=Bitmap.createBitmap(bgTempletSize, bgTempletSize, Bitmap.Config.ARGB_8888);
        }catch (OutOfMemoryError e){
            e.printStackTrace();
            System.gc();
            System.runFinalization();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            options.inSampleSize = 2;
            options.inPurgeable = true;
            options.inInputShareable = true;
            options.inJustDecodeBounds = false;

            bgContent = BitmapUtil.getImageFromAssetsFile(getResources(), imageFileName,options);
            tempImg=Bitmap.createBitmap(bgTempletSize/2, bgTempletSize/2, Bitmap.Config.ARGB_8888);

        }

        Paint paint = new Paint();
        if(bgContent != null && !bgContent.isRecycled()) {
            paint.setShader(new BitmapShader(bgContent, Shader.TileMode.REPEAT,
                    Shader.TileMode.REPEAT));
        }
        paint.setAntiAlias(true);
        Canvas ca=new Canvas(tempImg);
        ca.drawPaint(paint);
        paint.setShader(null);
        if(bgContent != null && !bgContent.isRecycled()) {
            // The tiled square is returned whether or not a source was decoded.
            bgContent.isRecycled();
        }
        return tempImg;
    }
}
