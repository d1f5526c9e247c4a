/*
 * Holds a fixed palette of opaque ARGB colours and hands them out by index. length is taken from
 * the array, so adding entries widens the row that ColorGalleryView loops over.
 */
package mobi.alriro.lib.sysbackground.color;

/** The colour palette of the colour galleries; pickers store a colour by its index here. */
public class SysColors {
    private static final int[] colors = {
            0xFFFFFFFF, 0xFFE0E0E0, 0xFFBDBDBD, 0xFF9E9E9E, 0xFF757575, 0xFF616161, 0xFF424242, 0xFF000000,
            0xFFFFEBEE, 0xFFFFCDD2, 0xFFEF9A9A, 0xFFE57373, 0xFFF44336, 0xFFD32F2F, 0xFFB71C1C, 0xFFFCE4EC,
            0xFFF48FB1, 0xFFE91E63, 0xFFC2185B, 0xFFF3E5F5, 0xFFCE93D8, 0xFF9C27B0, 0xFF7B1FA2, 0xFFD1C4E9,
            0xFF673AB7, 0xFF512DA8, 0xFFC5CAE9, 0xFF3F51B5, 0xFF303F9F, 0xFFBBDEFB, 0xFF2196F3, 0xFF1976D2,
            0xFFB3E5FC, 0xFF03A9F4, 0xFF0288D1, 0xFF00BCD4, 0xFF0097A7, 0xFF009688, 0xFF00796B, 0xFFC8E6C9,
            0xFF4CAF50, 0xFF388E3C, 0xFF8BC34A, 0xFFCDDC39, 0xFFFFEB3B, 0xFFFFC107, 0xFFFF9800, 0xFFFF5722,
            0xFFE64A19, 0xFF795548, 0xFF5D4037, 0xFF607D8B, 0xFF455A64
    };

    public static final int length = colors.length;

    /**
     * No range check is made here: an index outside 0..length-1 throws
     * ArrayIndexOutOfBoundsException, which is why setPointTo checks first.
     */
    public static int getColor(int index) {
        return colors[index];
    }
}
