package res;

/** Named dimension ids. */
public abstract class DimenIds {
    /** Height of the editor's bottom toolbar. */
    public static final int toolbarHeight = mobi.alriro.fotocollage.R.dimen.editor_toolbar_height;
}
