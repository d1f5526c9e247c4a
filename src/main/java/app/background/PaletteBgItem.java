/*
 * Builds the swatches in its constructor, under a seek bar, and keeps three pieces of selection
 * state (select, selected and paletteSelect) that refreshSelection turns into each swatch's scale.
 * A tap updates that state, calls the callback with the colour and then the listener with the
 * position; a long press goes to the listener only. The screen restores or clears the mark with
 * applyPosition, restoreState and clearState, and recolours the palette swatch with setColor.
 */
package app.background;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import app.ui.adapter.ColorSelectAdapter;
import listener.ItemClickListener;
import midatix.github.com.base_libs.bean.NewBannerBean;

/**
 * The colour page of the background picker: a row of swatches. Position 0 is white, position 1 the
 * palette's own colour (a long press opens the palette), positions 2 on the colour list.
 */
public class PaletteBgItem extends LinearLayout {
    public SeekBar seekBar;
    private final boolean ai;
    private final LinearLayout row;
    private NewBannerBean bean;
    private BgClickCallback bgClick;
    private ItemClickListener clickItemListener;
    private int paletteColor = Color.WHITE;
    private boolean paletteSelect;
    private boolean select;
    private int selected = -1;

    public PaletteBgItem(Activity activity, boolean ai) {
        super(activity);
        this.ai = ai;
        setOrientation(VERTICAL);
        seekBar = new SeekBar(activity);
        addView(seekBar);
        HorizontalScrollView scroll = new HorizontalScrollView(activity);
        row = new LinearLayout(activity);
        scroll.addView(row);
        addView(scroll);
        init();
    }

    public void setBena(NewBannerBean bean) {
        this.bean = bean;
    }

    public void setBgClick(BgClickCallback bgClick) {
        this.bgClick = bgClick;
    }

    public void setClickItemListener(ItemClickListener clickItemListener) {
        this.clickItemListener = clickItemListener;
    }

    /**
     * Maps a swatch position to its colour: position 5 answers colors[3], since the first two
     * slots hold white and the palette colour.
     */
    private int colorAt(int position) {
        if (position == 0) return Color.WHITE;
        if (position == 1) return paletteColor;
        return ColorSelectAdapter.colors[position - 2];
    }

    /** Builds the swatches again. */
    public void init() {
        row.removeAllViews();
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        // Two swatches more than the colour list: one for white and one for the palette.
        for (int i = 0; i < ColorSelectAdapter.colors.length + 2; i++) {
            final int position = i;
            View swatch = new View(getContext());
            swatch.setBackgroundColor(colorAt(i));
            swatch.setOnClickListener(v -> {
                select = true;
                paletteSelect = position == 1;
                selected = position;
                // The colour is read at tap time, so the palette swatch gives whatever setColor
                // last set.
                if (bgClick != null) bgClick.setBackground(colorAt(position));
                if (clickItemListener != null) clickItemListener.onItemClick(v, position);
                refreshSelection();
            });
            swatch.setOnLongClickListener(v -> {
                if (clickItemListener != null) clickItemListener.onItemLongClick(v, position);
                // Returning true consumes the long press, so no click follows it.
                return true;
            });
            row.addView(swatch, new LinearLayout.LayoutParams(size, size));
        }
        refreshSelection();
    }

    /** The picked swatch is drawn smaller, so it shows as chosen. */
    public void refreshSelection() {
        for (int i = 0; i < row.getChildCount(); i++) {
            // The palette swatch also stays marked while paletteSelect is true, even when another
            // position is selected.
            boolean on = (select && i == selected) || (paletteSelect && i == 1);
            row.getChildAt(i).setScaleX(on ? 0.8f : 1f);
            row.getChildAt(i).setScaleY(on ? 0.8f : 1f);
        }
    }

    /**
     * setSelect and setPaletteSelect only change state; refreshSelection must be called after them
     * before the swatches change.
     */
    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setPaletteSelect(boolean paletteSelect) {
        this.paletteSelect = paletteSelect;
    }

    /** The palette's colour, shown in its swatch. */
    public void setColor(int color) {
        paletteColor = color;
        // Only swatch 1's background changes; the selection marks are left as they are.
        if (row.getChildCount() > 1) row.getChildAt(1).setBackgroundColor(color);
    }

    /** Marks the swatch picked on another page visit as chosen again. */
    public void applyPosition(int position) {
        selected = position;
        // A negative position, as clearState passes, turns the mark off.
        select = position >= 0;
        refreshSelection();
    }

    /**
     * The offset is not used; only the position is restored.
     */
    public void restoreState(int position, int offset) {
        applyPosition(position);
    }

    public void clearState() {
        applyPosition(-1);
    }

    public void reset() {
        paletteColor = Color.WHITE;
        paletteSelect = false;
        // Rebuilding keeps select and selected, so the earlier mark is drawn again on the new
        // swatches.
        init();
    }

    public void release() {
        select = false;
        paletteSelect = false;
        selected = -1;
        refreshSelection();
    }
}
