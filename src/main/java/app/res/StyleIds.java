package app.res;

public abstract class StyleIds {

    /** The theme of the AI-cut loading dialog. */
    public static final int DIALOG_THEME = mobi.alriro.fotocollage.R.style.diy_ai_cut_dialog;

    public static final int STYLE_2131886387;
    public static final int STYLE_2131886416;
    public static final int STYLE_2131887277;

    static {
        // Blank finals: read at run time and never usable as switch case labels.
        STYLE_2131886387 = 2131886387;
        STYLE_2131886416 = 2131886416;
        STYLE_2131887277 = 2131887277;
    }

    /** The theme of the permission dialogs. */
    public static final int AppTheme_Attribue = mobi.alriro.fotocollage.R.style.AppTheme_Attribue;
}
