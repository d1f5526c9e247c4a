package mobi.alriro.newsticker;

/**
 * The app's resource ids under the name the sticker screens use: each inner class is the app R's.
 */
public final class AppResources {
    /**
     * Each subclass only inherits the static ids, so AppResources.id.x is the app's R.id.x.
     */
    public static class anim extends mobi.alriro.fotocollage.R.anim {}
    public static class dimen extends mobi.alriro.fotocollage.R.dimen {}
    public static class drawable extends mobi.alriro.fotocollage.R.drawable {}
    /**
     * A second name for the drawable ids.
     */
    public static class DrawableRes extends mobi.alriro.fotocollage.R.drawable {}
    public static class id extends mobi.alriro.fotocollage.R.id {}
    public static class layout extends mobi.alriro.fotocollage.R.layout {}
    public static class string extends mobi.alriro.fotocollage.R.string {}
}
