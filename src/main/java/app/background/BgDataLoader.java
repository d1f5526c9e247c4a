package app.background;

/** Where the background picker opens; its tabs are BackgroundManager's list. */
public class BgDataLoader {
    /** The tab the picker opens on: the colour page. */
    public static int defaultIndex = 1;
}
