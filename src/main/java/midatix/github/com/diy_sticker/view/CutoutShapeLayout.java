/*
 * Builds a horizontal list in code whose entries are the files found under the shape/res assets
 * folder when the view is constructed. Each entry is opened and decoded again whenever it is
 * bound. A tap reads the listener field at click time, so the listener may be set after
 * construction.
 */
package midatix.github.com.diy_sticker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.io.InputStream;

/** The row of shapes (assets shape/res) to cut with; a tap hands its position to the listener. */
public class CutoutShapeLayout extends FrameLayout {
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener listener;

    public CutoutShapeLayout(Context context) {
        super(context);
        String[] shapes;
        try {
            // If listing fails, the row is simply empty instead of the constructor throwing.
            shapes = context.getAssets().list("shape/res");
        } catch (IOException e) {
            shapes = new String[0];
        }
        // The anonymous adapter can only capture an effectively final variable, and shapes is
        // reassigned in the catch, hence this copy.
        final String[] names = shapes;
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // Item side is 56 dp in pixels, with an eighth of it as padding on each side. At density 2
        // that is 112 px with 14 px padding, leaving 84 px for the shape.
        int size = (int) (context.getResources().getDisplayMetrics().density * 56);
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ImageView image = new ImageView(parent.getContext());
                image.setLayoutParams(new RecyclerView.LayoutParams(size, size));
                image.setPadding(size / 8, size / 8, size / 8, size / 8);
                return new RecyclerView.ViewHolder(image) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ImageView image = (ImageView) holder.itemView;
                // On a read failure the image is cleared, so a recycled view does not keep showing
                // the previous shape.
                try (InputStream in = getContext().getAssets().open("shape/res/" + names[position])) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    image.setImageBitmap(bitmap);
                } catch (IOException e) {
                    image.setImageBitmap(null);
                }
                image.setOnClickListener(v -> {
                    // The adapter position is taken at click time rather than from the bind-time
                    // position, so it stays right if items shift. No listener means the tap is
                    // ignored.
                    if (listener != null) listener.onItemClick(v, holder.getAdapterPosition());
                });
            }

            @Override
            public int getItemCount() {
                return names.length;
            }
        });
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
