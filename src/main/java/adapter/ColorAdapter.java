/*
 * Builds a horizontal strip of 36dp swatch views from a list of StyleOption entries and reports
 * taps by adapter position. Each bind makes a fresh oval drawable. Its face depends on which
 * option field is filled, checked in a fixed order. A ring layer is added when the option is
 * marked selected. The caller owns the list and the selected flags, and must notify the adapter
 * after changing them for the swatches to redraw.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;

import java.util.List;

import app.fonts.model.StyleOption;

/**
 * A row of swatches for the text colour panel: a plain colour, a gradient of colours, a texture
 * bitmap, or "none" (an empty label). The selected swatch gets a white ring.
 */
public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.Holder> {
    private final Context context;
    private final List items;
    private ColorItemClickListener itemClickListener;

    /**
     * The list is kept by reference, not copied. Its elements must be StyleOption, or binding
     * fails with a cast error.
     */
    public ColorAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    public void setItemClickListener(ColorItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(context);
        // Each swatch is a fixed 36dp square with 4dp margins on each side, so neighbouring
        // swatches sit 8dp apart.
        int size = SizeUtils.dp2px(36f);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(size, size);
        lp.setMargins(SizeUtils.dp2px(4f), 0, SizeUtils.dp2px(4f), 0);
        view.setLayoutParams(lp);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        StyleOption option = (StyleOption) items.get(position);
        GradientDrawable swatch = new GradientDrawable();
        swatch.setShape(GradientDrawable.OVAL);
        Drawable face = swatch;
        // Precedence is fixed: a bitmap wins over colours, two or more colours make a gradient,
        // and otherwise the label is parsed as a colour string. A one-element colors array falls
        // through to the label.
        if (option.bitmap != null) {
            face = new BitmapDrawable(context.getResources(), option.bitmap);
        } else if (option.colors != null && option.colors.length > 1) {
            int[] colors = new int[option.colors.length];
            // Color.parseColor throws IllegalArgumentException on text it cannot read, so every
            // gradient entry must be a valid colour string such as #RRGGBB, and so must the label.
            for (int i = 0; i < colors.length; i++) colors[i] = Color.parseColor(option.colors[i]);
            swatch.setColors(colors);
            swatch.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        } else if (option.label != null && !option.label.isEmpty()) {
            swatch.setColor(Color.parseColor(option.label));
        } else {
            swatch.setColor(Color.TRANSPARENT);
            // The "none" swatch has a transparent fill and a 1dp grey dashed outline, with dashes
            // 3dp long and gaps of 2dp.
            swatch.setStroke(SizeUtils.dp2px(1f), Color.GRAY, SizeUtils.dp2px(3f), SizeUtils.dp2px(2f));
        }
        if (option.selected) {
            GradientDrawable ring = new GradientDrawable();
            ring.setShape(GradientDrawable.OVAL);
            ring.setStroke(SizeUtils.dp2px(3f), Color.WHITE);
            // The ring is the second layer, so it draws over the face.
            face = new LayerDrawable(new Drawable[]{face, ring});
        }
        ((ImageView) holder.itemView).setImageDrawable(face);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured at bind time. If items are inserted or removed without
                // a rebind, the reported index can be stale.
                if (itemClickListener != null) itemClickListener.itemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }

    public interface ColorItemClickListener {
        void itemClick(View view, int position);
    }
}
