package mobi.alriro.newsticker;

/**
 * The app's resource ids under the name the promotion and subscription screens use: each inner
 * class is the app R's, as in AppResources.
 */
public final class ResourceIds {
    /**
     * Same ids as AppResources, inherited from the app R, but there is no DrawableRes here.
     */
    public static class anim extends mobi.alriro.fotocollage.R.anim {}
    public static class dimen extends mobi.alriro.fotocollage.R.dimen {}
    public static class drawable extends mobi.alriro.fotocollage.R.drawable {}
    public static class id extends mobi.alriro.fotocollage.R.id {}
    public static class layout extends mobi.alriro.fotocollage.R.layout {}
    public static class string extends mobi.alriro.fotocollage.R.string {}
}
