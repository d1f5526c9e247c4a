/*
 * Magazine-layout background that turns an asset image into a square bitmap by tiling it with a
 * BitmapShader that repeats in both directions.
 */
package mobi.alriro.common.resource;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import mobi.alriro.common.activity.SysConfig;
import mobi.alriro.lib.bitmap.BitmapUtil;

/**
 * 杂志拼图背景
 */
public class BgMagImageRes extends BgImageRes {

    public BgMagImageRes() {
        super();
    }

    @Override
    public Bitmap getLocalImageBitmap() {
        // Unlike BgImageRes, this always reads imageFileName from assets and ignores imageType and
        // the memory flags. The square side is 800 pixels, or 600 when SysConfig.isMinScreen() is
        // true.
        int width = 800;
        if (SysConfig.isMinScreen()) {
            width = 600;
        }
        Bitmap bitmap = BitmapUtil.getImageFromAssetsFile(getResources(), imageFileName);
        Bitmap result = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        // If the asset fails to load or is already recycled, no shader is set. drawPaint then
        // fills the square with the plain paint color.
        if (bitmap != null && !bitmap.isRecycled()) {
            paint.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        }
        paint.setAntiAlias(true);
        Canvas canvas = new Canvas(result);
        canvas.drawPaint(paint);
        paint.setShader(null);
        return result;
    }
}
