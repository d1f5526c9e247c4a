/*
 * Re-exports three view ids from the app's generated R class as constants that several panels can
 * share.
 */
package shared;

/** View ids that several panels share. */
public abstract class CommonIds {
    public static final int root_layout = mobi.alriro.fotocollage.R.id.root_layout;
    public static final int loading_view = mobi.alriro.fotocollage.R.id.loading_view;
    public static final int tab_spacer = mobi.alriro.fotocollage.R.id.tab_spacer;
}
