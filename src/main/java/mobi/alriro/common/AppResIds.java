package mobi.alriro.common;

/**
 * The app's resource ids under the name the common screens use: each inner class is the app R's.
 */
public final class AppResIds {
    /**
     * Each class extends the app's R class, so its static ids are reachable under this name.
     */
    public static class array extends mobi.alriro.fotocollage.R.array {}
    public static class dimen extends mobi.alriro.fotocollage.R.dimen {}
    public static class drawable extends mobi.alriro.fotocollage.R.drawable {}
    public static class id extends mobi.alriro.fotocollage.R.id {}
    public static class layout extends mobi.alriro.fotocollage.R.layout {}
    public static class string extends mobi.alriro.fotocollage.R.string {}
}
