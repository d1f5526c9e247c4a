/*
 * Holds the chosen collage background: a resource image, a pattern bitmap with its layout and
 * color, an imported bitmap, or a blur source URI with a position, plus a PatternChangeBean that
 * is created on demand. Each of the four source setters also writes a code into ratioBg that
 * records which source was set last: 1 for resource, 2 for pattern, 3 for import and 4 for blur,
 * with 0 before any is set. Readers can check getRatioBg before choosing which getter to read.
 */
package mobi.alriro.common.bean;

import android.graphics.Bitmap;
import android.net.Uri;

import mobi.alriro.common.resource.BgImageRes;
import mobi.alriro.pattern.bean.PatternChangeBean;

public class BackBgBean {

    private int ratioBg=0;
    private BgImageRes bgImage;
    private Bitmap patternBitmap;
    private int patternLayout = 1;
    /**
     * Default pattern tint as an ARGB int, which is opaque white.
     */
    private int patternColor = 0xffffffff;
    private Bitmap importImage;

    public Bitmap getPatternBitmap() {
        return patternBitmap;
    }

    public void setPatternBitmap(Bitmap patternBitmap) {
        this.patternBitmap = patternBitmap;
        ratioBg=2;
    }

    public int getPatternLayout() {
        return patternLayout;
    }

    public void setPatternLayout(int patternLayout) {
        this.patternLayout = patternLayout;
    }

    public int getPatternColor() {
        return patternColor;
    }

    public void setPatternColor(int patternColor) {
        this.patternColor = patternColor;
    }

    private Uri blurUri;

    public Uri getBlurUri() {
        return blurUri;
    }

    public void setBlurUri(Uri blurUri) {
        this.blurUri = blurUri;
        ratioBg=4;
    }

    private int blurPos;

    public int getBlurPos() {
        return blurPos;
    }

    public void setBlurPos(int blurPos) {
        this.blurPos = blurPos;
    }

    public BgImageRes getBgImage() {
        return bgImage;
    }

    public void setBgImage(BgImageRes bgImage) {
        this.bgImage = bgImage;
        ratioBg=1;
    }

    public Bitmap getImportImage() {
        return importImage;
    }

    public void setImportImage(Bitmap importImage) {
        this.importImage = importImage;
        ratioBg=3;
    }

    /**
     * Drops the three bitmap and URI references but leaves bgImage, ratioBg and the pattern layout
     * and color as they were.
     */
    public void clear(){
        patternBitmap=null;
        importImage=null;
        blurUri=null;
    }

    public int getRatioBg() {
        return ratioBg;
    }

    public void setRatioBg(int ratioBg) {
        this.ratioBg = ratioBg;
    }

    private PatternChangeBean patternBean;

    public PatternChangeBean getPatternBean() {
        initPatternBean();
        return patternBean;
    }

    /**
     * Passing null stores null here, but the next getPatternBean call replaces it with a fresh
     * empty bean, so the getter never returns null.
     */
    public void setPatternBean(PatternChangeBean changeBean) {
        initPatternBean();
        patternBean=changeBean;
    }
    private PatternChangeBean initPatternBean(){
        if(patternBean==null){
            patternBean=new PatternChangeBean();
        }
        return patternBean;
    }


}
