package r9.xa;

/**
 * Holds string constants only. The fields are public, static and not final, so any class can
 * reassign them and later readers see the new value.
 */
public class zgqqPSTqDa {
    public static String LflXSWN = "light/6.png";
}
