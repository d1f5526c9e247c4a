/*
 * Holds four string resource ids as compile-time constants, which calling code copies in when it
 * is compiled.
 */
package app.resids;

public abstract class StringResIds {
    public static final int stringRes7f120007 = 2131886087;
    public static final int stringRes7f120243 = 2131886659;
    public static final int stringRes7f12024f = 2131886671;
    public static final int stringRes7f120250 = 2131886672;
}
