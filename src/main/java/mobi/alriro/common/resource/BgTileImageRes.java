/*
 * Texture background that tiles an asset image across a square bitmap using a BitmapShader that
 * repeats on both axes. The square is 800 pixels on a side, or 600 when SysConfig.isMinScreen() is
 * true.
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
 * 纹理背景
 */
public class BgTileImageRes extends BgImageRes {

    public BgTileImageRes() {
        super();
    }

    @Override
    public Bitmap getLocalImageBitmap() {
        int width = 800;

        if (SysConfig.isMinScreen()) {
            width = 600;
        }

        // A null or empty imageFileName is replaced with a fixed asset path. The replacement is
        // stored in the field, so later calls and getters see it as well.
        if(imageFileName==null||imageFileName.equals("")){
            imageFileName="newbackgroud/valentine/01.jpg";
        }

        Bitmap bitmap = BitmapUtil.getImageFromAssetsFile(getResources(), imageFileName);
        /*墙纸需要铺满*/
        Bitmap result = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        // If the asset cannot be decoded, the square is drawn with the plain paint instead of the
        // texture.
        if (bitmap != null && !bitmap.isRecycled()) {
            paint.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        }
        paint.setAntiAlias(true);
        if (result != null) {
            Canvas canvas = new Canvas(result);
            canvas.drawPaint(paint);
            // Clearing the shader after drawing drops the paint's reference to the source bitmap.
            paint.setShader(null);
            if (bitmap != null) {
                bitmap.isRecycled();
            }
        }
        return result;
    }
}
