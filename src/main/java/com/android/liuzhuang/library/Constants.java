/*
 * Five distinct int constants, 0 through 4, each named for a direction of travel.
 */
package com.android.liuzhuang.library;

public final class Constants {
    public static final int LEFT_RIGHT = 0;
    public static final int RIGHT_LEFT = 1;
    public static final int TOP_DOWN = 2;
    public static final int DOWN_TOP = 3;
    public static final int TOPRIGHT_BOTTOMLEFT=4;

}
