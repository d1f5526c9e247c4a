package res.strings;

/**
 * Texts of the settings page that are not shown to the user.
 */
public class SettingConstants {
    /**
     * Fixed texts. Changing one changes what the logs and the link receive.
     */
    public static final String watermarkClickEvent = "[Setting] click watermark";
    public static final String defaultInstagramUrl = "http://instagram.com/_u/fotocollage.app";
}
