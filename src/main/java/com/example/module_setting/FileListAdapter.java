/*
 * Binds FileEntry items to text cells and reports taps with the entry's File and position. A back
 * entry shows as "..", and any other entry shows its file's name. updateEntries replaces the list
 * without notifying the RecyclerView, so the caller refreshes the view afterwards.
 */
package com.example.module_setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.res.IdResources;
import app.res.LayoutResources;
import files.FileEntry;

/**
 * Folder grid of the save path screen: one cell per FileEntry, the back entry shown as "..".
 */
public class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.EntryHolder> {

    public interface ItemClickListener {
        void onItemClick(File file, int position);
    }

    private final Context context;
    private final List<FileEntry> entries = new ArrayList<>();
    private ItemClickListener itemClickListener;

    public FileListAdapter(Context context) {
        this.context = context;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * The list is raw, so each element is cast to FileEntry only when a cell is bound; a
     * non-FileEntry element fails there with ClassCastException.
     */
    public void updateEntries(List entries) {
        this.entries.clear();
        this.entries.addAll(entries);
    }

    @Override
    public EntryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EntryHolder(LayoutInflater.from(context).inflate(LayoutResources.fileItem, parent, false));
    }

    @Override
    public void onBindViewHolder(EntryHolder holder, int position) {
        FileEntry entry = entries.get(position);
        holder.name.setText(entry.isBackEntry() ? ".." : entry.getFile().getName());
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                // Reads the holder's position at click time rather than the bound position, so the
                // reported entry is the one currently shown after the list shifts.
                int at = holder.getAdapterPosition();
                itemClickListener.onItemClick(entries.get(at).getFile(), at);
            }
        });
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    static class EntryHolder extends RecyclerView.ViewHolder {
        final TextView name;

        EntryHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(IdResources.fileName);
        }
    }
}
