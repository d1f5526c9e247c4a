package midatix.github.com.base_libs.bean;

import android.graphics.Bitmap;

/** The background the user picked last. */
public class BgUser {
    private Bitmap nowBitmap;
    private Bitmap userBitmap;
    /**
     * Stays 0 until setNowPos is called.
     */
    private int nowPos;
    private NewBannerBean bean;

    /** The background tab shown now. */
    public void setNowPos(int nowPos) {
        this.nowPos = nowPos;
    }

    public int getNowPos() {
        return nowPos;
    }

    /** The background group picked last, kept for its unlock. */
    public void setBean(NewBannerBean bean) {
        this.bean = bean;
    }

    public NewBannerBean getBean() {
        return bean;
    }

    /** The background shown now. */
    public void setNowBitmap(Bitmap nowBitmap) {
        this.nowBitmap = nowBitmap;
    }

    public Bitmap getNowBitmap() {
        return nowBitmap;
    }

    /** Keeps the background shown now as the one the user made (a plain colour). */
    public void setUserBitmap() {
        // This keeps a reference, not a copy. Both fields name the same bitmap until setNowBitmap
        // replaces nowBitmap.
        userBitmap = nowBitmap;
    }

    public Bitmap getUserBitmap() {
        return userBitmap;
    }
}
