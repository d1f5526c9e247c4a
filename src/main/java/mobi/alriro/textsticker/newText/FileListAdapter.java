/*
 * The adapter keeps the list it is given and never notifies itself, so after setItems the caller
 * must refresh it for the change to show. Each bound row forwards its item's file and current
 * adapter position to the listener; with no listener set, clicks do nothing.
 */
package mobi.alriro.textsticker.newText;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.fonts.model.FileItem;
import mobi.alriro.textsticker.R;

/** The folders of the save-path picker; a flagged item is the way up, shown as "..". */
public class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.Holder> {
    private final Context context;
    private List<FileItem> items = new ArrayList<>();
    private FileClickListener fileClickListener;

    public FileListAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<FileItem> items) {
        this.items = items;
    }

    public void setFileClickListener(FileClickListener fileClickListener) {
        this.fileClickListener = fileClickListener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent still supplies
        // the layout params.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_save_path_folder, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final FileItem item = items.get(position);
        // A flagged item shows ".." but still hands its own file on click.
        holder.name.setText(item.isFlagged() ? ".." : item.getFileName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fileClickListener != null) {
                    // The position is read at click time, not bind time, since rows can move after
                    // binding; it may be NO_POSITION (-1) when the row has no settled adapter
                    // position.
                    fileClickListener.onFileClick(item.getFile(), holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.folder_name);
        }
    }

    public interface FileClickListener {
        void onFileClick(File file, int caretPosition);
    }
}
