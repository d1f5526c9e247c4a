/*
 * Lists the PNG files in the small-copy sticker folder, newest first, behind an add tile at
 * position 0, so sticker i sits at position i + 1. The list loads once in the constructor and
 * changes after that only through delete. In edit mode, a tap on a sticker deletes its small file
 * and its full-size twin; otherwise taps and long presses go to the listeners with the adapter
 * position. The message listener gets the count when it is set and after each delete.
 */
package midatix.github.com.diy_sticker.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.common.AppConfig;
import app.remoteconfig.FileUtil;
import midatix.github.com.diy_sticker.R;

/**
 * The saved DIY stickers, newest first, read from the small-copy folder; position 0 is the add
 * tile. In edit mode a tap on a sticker deletes it (both copies). After each load or delete the
 * message listener gets the number of stickers.
 */
public class DiyStickerRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(AdapterView<?> parent, View view, int position, long id);
    }

    public interface OnItemMessageListener {
        void onItemMessageClick(int position);
    }

    private final Context context;
    /**
     * Holds the small copies only; getData returns this same list, not a copy.
     */
    private final List<File> data = new ArrayList<>();
    private boolean editMode;
    private OnItemClickListener clickListener;
    private OnItemLongClickListener longClickListener;
    private OnItemMessageListener messageListener;

    public DiyStickerRecyAdapter(Context context) {
        this.context = context;
        load();
    }

    private void load() {
        data.clear();
        File[] files = FileUtil.getDir(AppConfig.diyStickerSmallPath).listFiles(f -> f.getName().endsWith(".png"));
        // listFiles returns null when the folder can't be read, which leaves the list empty and
        // shows only the add tile.
        if (files != null) {
            data.addAll(Arrays.asList(files));
            // Newer files come first, and files with the same time are ordered by name,
            // descending, so ties still get a fixed order.
            data.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()) != 0
                    ? Long.compare(b.lastModified(), a.lastModified()) : b.getName().compareTo(a.getName()));
        }
    }

    public List<File> getData() {
        return data;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Rebinds every cell so the delete label appears or disappears.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        longClickListener = listener;
    }

    public void setOnItemMessageListener(OnItemMessageListener listener) {
        messageListener = listener;
        // Reports the current count at once, so the listener must not be null here.
        listener.onItemMessageClick(data.size());
    }

    private void delete(int index) {
        File small = data.remove(index);
        small.delete();
        // Gets the full-size path by removing every "_small" from the small path, so a_small.png
        // becomes a.png. The results of both deletes are ignored.
        new File(small.getPath().replace("_small", "")).delete();
        notifyDataSetChanged();
        if (messageListener != null) messageListener.onItemMessageClick(data.size());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses a third of the parent's width, such as 300 px for 900, or 100 dp while the parent
        // is not yet measured.
        int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : (int) (context.getResources().getDisplayMetrics().density * 100);
        FrameLayout cell = new FrameLayout(context);
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(0xFF212121);
        cell.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new RecyclerView.ViewHolder(cell) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FrameLayout cell = (FrameLayout) holder.itemView;
        ImageView image = (ImageView) cell.getChildAt(0);
        // Child 0 is the image and child 1 the label, the order they were added in
        // onCreateViewHolder.
        TextView label = (TextView) cell.getChildAt(1);
        if (position == 0) {
            image.setImageBitmap(null);
            label.setText(R.string.diy_add);
        } else {
            // Shifts by one for the add tile; the file is decoded again on each bind.
            image.setImageBitmap(BitmapFactory.decodeFile(data.get(position - 1).getPath()));
            label.setText(editMode ? context.getString(R.string.diy_delete) : "");
        }
        cell.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            // The add tile is never deleted, and in edit mode a tap on it still goes to the click
            // listener. The position is passed both as position and as id, with a null
            // AdapterView.
            if (editMode && pos > 0) {
                delete(pos - 1);
            } else if (clickListener != null) {
                clickListener.onItemClick(null, v, pos, pos);
            }
        });
        cell.setOnLongClickListener(v -> {
            if (longClickListener != null) longClickListener.onItemLongClick(null, v, holder.getAdapterPosition(), holder.getAdapterPosition());
            // Returning true consumes the long press even with no listener, so it does not also
            // count as a tap.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return data.size() + 1;
    }
}
