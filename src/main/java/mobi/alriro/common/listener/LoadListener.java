package mobi.alriro.common.listener;

/** Told when a view has loaded all of its images. */
public interface LoadListener {
    /**
     * Called after the last of the view's images has loaded.
     */
    void loadover();
}
