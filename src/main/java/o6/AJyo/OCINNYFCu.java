package o6.AJyo;

/**
 * Holds string constants only. The fields are public, static and not final, so any class can
 * reassign them and later readers see the new value.
 */
public class OCINNYFCu {
    public static String HHLZVaXsPhP = "filter/Vintage/Weson/map.png";
}
