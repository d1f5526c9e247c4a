/*
 * Shows each label's string form in a row and keeps one selected index, drawn in a highlight color
 * while the others use a plain color. A tap moves the selection, rebinds only the old and new
 * rows, and passes the index and label text to the listener.
 */
package com.example.module_shop.shop.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import shopres.ShopIds;
import shopres.ShopLayouts;

/** The font groups' labels in a row; the chosen one is highlighted and reported. */
public class FontLabelAdapter extends RecyclerView.Adapter<FontLabelAdapter.LabelHolder> {

    public interface OnLabelClickListener {
        void onClick(int index, String content);
    }

    private final List labels;
    /**
     * Starts at the constructor's value; an index outside the list highlights nothing until the
     * first tap.
     */
    private int selected;
    private final OnLabelClickListener listener;

    public FontLabelAdapter(List labels, int selected, OnLabelClickListener listener) {
        this.labels = labels;
        this.selected = selected;
        this.listener = listener;
    }

    @Override
    public LabelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LabelHolder(LayoutInflater.from(parent.getContext()).inflate(ShopLayouts.labelItem, parent, false));
    }

    @Override
    public void onBindViewHolder(LabelHolder holder, int position) {
        // String.valueOf lets any element type be shown; a null element shows as "null".
        String label = String.valueOf(labels.get(position));
        holder.text.setText(label);
        holder.text.setTextColor(position == selected ? Color.parseColor("#FF7043") : Color.parseColor("#666666"));
        holder.itemView.setOnClickListener(v -> {
            int at = holder.getAdapterPosition();
            // Tapping the selected label rebinds that same row twice and still reports it.
            int before = selected;
            selected = at;
            notifyItemChanged(before);
            notifyItemChanged(at);
            // Called on every tap without a null check, so the listener given to the constructor
            // must not be null.
            listener.onClick(at, String.valueOf(labels.get(at)));
        });
    }

    @Override
    public int getItemCount() {
        // A null label list gives zero rows.
        return labels == null ? 0 : labels.size();
    }

    static class LabelHolder extends RecyclerView.ViewHolder {
        final TextView text;

        LabelHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(ShopIds.labelText);
        }
    }
}
