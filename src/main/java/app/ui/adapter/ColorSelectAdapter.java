/*
 * Shows the shared color palette as a row of fixed-size swatches and tracks one selected index
 * into it. bind draws each swatch from colors and marks only the swatch whose position equals
 * selectedIndex. A tap goes through handleItemClick, which first tells the registered listener the
 * tapped position and then calls setSelectedIndex, whose notifyDataSetChanged rebinds every swatch
 * so the old and new selection both redraw. setListener needs to be called before the first tap,
 * because the click path calls the listener directly.
 */
package app.ui.adapter;

import app.common.AppConfig;
import app.shared.LayoutIds;
import app.shared.ViewIds;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import midatix.github.com.base_libs.Utils.MyRoundView;
import mobi.alriro.newsticker.view.XCRoundRectImageView;

import app.colors.ColorPalettes;

public class ColorSelectAdapter extends RecyclerView.Adapter {

    /**
     * Static, so every adapter instance reads the same palette array; positions and selectedIndex
     * are indexes into it.
     */
    public static int[] colors = ColorPalettes.palette.getColors();
    private Context context;
    private int selectedIndex;
    int previousIndex;
    private ColorSelectAdapter.OnColorSelectListener listener;

    public ColorSelectAdapter(Context context) {
        this.selectedIndex = 0;
        this.context = context;
        this.init();
    }

    // Initialization placeholder
    private void init() {
    }

    // Handles click on a color item and notifies the listener
    private void handleItemClick(ColorSelectAdapter.ColorViewHolder holder, View view) {
        // The listener runs before the index changes, so a getSelectedColor call inside the
        // callback still returns the previously selected color. The position is read at click time
        // rather than captured at bind time.
        this.listener.onColorSelected(holder.getAdapterPosition());
        this.setSelectedIndex(holder.getAdapterPosition());
    }

    // Returns the currently selected color
    public int getSelectedColor() {
        // selectedIndex starts at 0, so before any tap this returns the first palette color.
        return colors[this.selectedIndex];
    }

    // Binds color data and selection state to view
    public void bind(ColorSelectAdapter.ColorViewHolder holder, int position) {
        holder.colorView.setVisibility(View.VISIBLE);
        holder.roundImage.setVisibility(View.GONE);
        holder.colorView.setColor(colors[position]);
        // Only the swatch at selectedIndex gets true and every other gets false, which clears a
        // mark left on a recycled view.
        holder.colorView.setIshasside(position == selectedIndex);
        ColorSelectAdapter adapter = this;
        holder.itemView.setOnClickListener(view -> adapter.handleItemClick(holder, view));
    }

    // Inflates and returns a new ViewHolder for color item
    public ColorSelectAdapter.ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(LayoutIds.colorItem, null);
        // Sizes are scaled by AppConfig.density; with a density of 2.0 each item is 80 by 124
        // pixels.
        view.setLayoutParams(new RecyclerView.LayoutParams((int) (40.0F * AppConfig.density), (int) (62.0F * AppConfig.density)));
        return new ColorSelectAdapter.ColorViewHolder(view);
    }

    // Sets listener for color selection callback
    public void setListener(ColorSelectAdapter.OnColorSelectListener listener) {
        this.listener = listener;
    }

    // Returns total number of colors
    public int getItemCount() {
        return colors.length;
    }

    // Sets selected index and notifies data change
    public void setSelectedIndex(int i) {
        // Setting the current index again does nothing and triggers no rebind.
        if (this.selectedIndex != i) {
            this.previousIndex = this.selectedIndex;
            this.selectedIndex = i;
            this.notifyDataSetChanged();
        }
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bind((ColorSelectAdapter.ColorViewHolder) holder, position);
    }

    public interface OnColorSelectListener {
        void onColorSelected(int index);
    }

    class ColorViewHolder extends RecyclerView.ViewHolder {
        private MyRoundView colorView;
        private XCRoundRectImageView roundImage;

        public ColorViewHolder(View itemView) {
            super(itemView);
            this.colorView = itemView.findViewById(ViewIds.colorView);
            this.roundImage = itemView.findViewById(ViewIds.roundImage);
            this.roundImage.setCircle(true);
        }
    }
}
