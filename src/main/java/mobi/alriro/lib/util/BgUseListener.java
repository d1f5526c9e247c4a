package mobi.alriro.lib.util;

/** Told when a background pack is chosen for use. */
public interface BgUseListener {
    void onUse(int type);
}
