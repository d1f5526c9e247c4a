/*
 * Maps the running app's package name to one of the newsticker ad manager's key constants and
 * starts that manager with it. Two package names share one key, and any other name leaves the
 * manager unstarted.
 */
package keymanager;

/**
 * Chooses the ad-unit map of mobi.alriro.newsticker.AdManager.KeyManager for the app that runs,
 * by its package name; an unknown package chooses none.
 */
public class KeyManager {

    /**
     * packageName must not be null, because a switch on a null String throws NullPointerException.
     */
    public static void init(String packageName) {
        int key;
        switch (packageName) {
            case "mobi.alriro.fotocollage":
            case "photoeditor.collagemaker.xcollage":
                key = mobi.alriro.newsticker.AdManager.KeyManager.Key_photocollage;
                break;
            case "xyz.youworkshop.collagemaker":
                key = mobi.alriro.newsticker.AdManager.KeyManager.Key_youcollage;
                break;
            case "piccollage.collagemaker.photoeditor":
                key = mobi.alriro.newsticker.AdManager.KeyManager.Key_photoeditor;
                break;
            case "mobi.alriro.quicksquarenew":
                key = mobi.alriro.newsticker.AdManager.KeyManager.Key_insquare;
                break;
            case "nocrop.photoeditor.squarequick":
                key = mobi.alriro.newsticker.AdManager.KeyManager.Key_SquarequickLite;
                break;
            case "photoeditor.collagemaker.collage.photocollage":
                key = mobi.alriro.newsticker.AdManager.KeyManager.Key_Collagemaker;
                break;
            // An unmatched name returns before Startmanager, so nothing is started.
            default:
                return;
        }
        mobi.alriro.newsticker.AdManager.KeyManager.Startmanager(key);
    }
}
