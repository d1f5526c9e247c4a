package androidx.compose.foundation.fr;

/**
 * String constants the code keeps under generated names. Their values are not recovered here: the
 * colour the add-text palette reads is present as plain white, so that it parses.
 */
public class aTDnwzUK {
    /**
     * Keep this a parseable colour string, since the palette parses it.
     */
    public static String yzGoxDjsdVbZn = "#FFFFFF";
}
