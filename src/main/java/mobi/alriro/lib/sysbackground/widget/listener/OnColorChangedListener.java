package mobi.alriro.lib.sysbackground.widget.listener;

/** Told the colour a colour gallery points at. */
public interface OnColorChangedListener {
    /**
     * color is the ARGB value from SysColors, not its index.
     */
    void onColorChanged(int color);
}
