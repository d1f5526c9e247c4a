package a9.MFk;

/**
 * Holds string constants only. The fields are public, static and not final, so any class can
 * reassign them and later readers see the new value.
 */
public class VYpeJR {
    public static String aKwBEGKuuVKS = "filter/lookupnew/3/Lifestyle-Effect-91.jpg";
}
