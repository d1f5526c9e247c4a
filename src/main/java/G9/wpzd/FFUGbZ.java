package G9.wpzd;

/**
 * Holds string constants only. The fields are public, static and not final, so any class can
 * reassign them and later readers see the new value.
 */
public class FFUGbZ {
    public static String kUpBgTETF = "filter/9.jpg";
}
