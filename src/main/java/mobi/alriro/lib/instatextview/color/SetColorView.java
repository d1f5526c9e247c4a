package mobi.alriro.lib.instatextview.color;

/**
 * What the colour pages share: the listener told which page to show (3 from the background page,
 * 4 from the outline page) and the kind of colour being set.
 */
public class SetColorView {
    public static ChooseColor chooseColor;
    /**
     * Empty, not null, before a kind is set; shared by every colour page.
     */
    public static String colorType = "";
}
