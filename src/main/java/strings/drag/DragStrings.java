package strings.drag;

/** Values DragView reads; the code hides them, and they are not decoded here. */
public final class DragStrings {
    /** Not the hidden value: the touch log line stays empty. */
    public static final String LOG_MESSAGE = "";
}
