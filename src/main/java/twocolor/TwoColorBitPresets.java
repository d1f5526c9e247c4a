/*
 * Eight two-entry colour arrays for the two-colour print filters. Each is parsed from hex once,
 * when the class is first loaded. Index 0 holds the dark colour and index 1 the light one.
 */
package twocolor;

import android.graphics.Color;

/** Colour pairs of the two-colour print filters: dark colour first, light colour second. */
public class TwoColorBitPresets {
    public static final int[] bit1 = {Color.parseColor("#1b1b3a"), Color.parseColor("#f2e8cf")};
    public static final int[] bit2 = {Color.parseColor("#3d0c45"), Color.parseColor("#ffd166")};
    public static final int[] bit3 = {Color.parseColor("#003049"), Color.parseColor("#fcbf49")};
    public static final int[] bit4 = {Color.parseColor("#2b2d42"), Color.parseColor("#ef233c")};
    public static final int[] bit5 = {Color.parseColor("#0b3d2e"), Color.parseColor("#c9f2c7")};
    public static final int[] bit6 = {Color.parseColor("#4a1942"), Color.parseColor("#89fc00")};
    /**
     * The plain black-and-white pair.
     */
    public static final int[] bit7 = {Color.parseColor("#000000"), Color.parseColor("#ffffff")};
    public static final int[] bit8 = {Color.parseColor("#6a040f"), Color.parseColor("#48cae4")};
}
