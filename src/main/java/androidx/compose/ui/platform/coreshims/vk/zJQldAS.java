package androidx.compose.ui.platform.coreshims.vk;

/**
 * Holds string constants only. The fields are public, static and not final, so any class can
 * reassign them and later readers see the new value.
 */
public class zJQldAS {
    public static String NGdXaeDtUD = "filter/N1/n1_2.png";
}
