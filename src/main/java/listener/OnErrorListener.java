package listener;

/** Told when a view cannot show its picture (missing or broken data, out of memory). */
public interface OnErrorListener {
    /**
     * No cause is passed, so a listener cannot tell a missing picture from running out of memory.
     */
    void onError();
}
