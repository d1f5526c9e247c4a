package o8.Gf;

/**
 * Holds string constants only. The fields are public, static and not final, so any class can
 * reassign them and later readers see the new value.
 */
public class UFjJuOQXwD {
    public static String LQZwJffKagZM = "light/19.png";
}
