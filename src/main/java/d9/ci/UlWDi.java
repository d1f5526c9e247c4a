package d9.ci;

/**
 * Holds string constants only. The fields are public, static and not final, so any class can
 * reassign them and later readers see the new value.
 */
public class UlWDi {
    public static String SfOqkDXs = "filter/Classic/Hefe/map.png";
}
