package midatix.github.com.base_libs.bean;

import android.graphics.Bitmap;

/** The background the user picked last. */
public class BgUser {
    private Bitmap nowBitmap;
    private Bitmap userBitmap;

    /** The background shown now. */
    public void setNowBitmap(Bitmap nowBitmap) {
        this.nowBitmap = nowBitmap;
    }

    public Bitmap getNowBitmap() {
        return nowBitmap;
    }

    /** Keeps the background shown now as the one the user made (a plain colour). */
    public void setUserBitmap() {
        userBitmap = nowBitmap;
    }

    public Bitmap getUserBitmap() {
        return userBitmap;
    }
}
