/*
 * A horizontal strip with a Pick button, a Palette button and a scrolling row of colour swatches
 * that takes the remaining width. Each control forwards to the single listener set through
 * setBaseBurshItemClickListener, and nothing is sent while that listener is null. The adapter
 * holds the selected colour: a tapped swatch or setEyedropperColor sets it, and every swatch is
 * then rebound so that only the swatch equal to it is fully opaque.
 */
package mobi.alriro.brushcanvas.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import brush.BrushType;
import brush.ColorBrushItem;
import resource.BitmapSource;

/**
 * The base brush panel: the colours to paint with, the eyedropper and the palette; a colour picked
 * here becomes the solid brush's colour.
 */
public class BaseBrushView extends LinearLayout {
    /**
     * The array order is the adapter order, so position n shows COLORS[n]; the literal values
     * carry a full 0xFF alpha, which keeps them opaque like the Color constants.
     */
    static final int[] COLORS = {Color.WHITE, Color.BLACK, Color.RED, 0xFFFF9800, Color.YELLOW, Color.GREEN,
            Color.CYAN, Color.BLUE, 0xFF9C27B0, Color.MAGENTA, Color.GRAY};

    public interface BaseBrushItemClickListener {
        void onProStatusChanged(boolean isShow);

        void onItemSelected(int index, BitmapSource item);

        void onDismiss();

        void onPaletteRequested();

        void onTypeSelected(BrushType type);
    }

    public final ColorAdapter adapter;
    private BaseBrushItemClickListener listener;

    public BaseBrushView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        Button eyedropper = new Button(context);
        eyedropper.setText("Pick");
        // The Pick button reports onDismiss to the listener.
        eyedropper.setOnClickListener(v -> {
            if (listener != null) listener.onDismiss();
        });
        addView(eyedropper);
        Button palette = new Button(context);
        palette.setText("Palette");
        palette.setOnClickListener(v -> {
            if (listener != null) listener.onPaletteRequested();
        });
        addView(palette);
        adapter = new ColorAdapter((index, item) -> {
            if (listener != null) listener.onItemSelected(index, item);
        });
        // A width of 0 with weight 1 makes the list fill whatever space the two buttons leave.
        addView(colorList(context, adapter), new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
    }

    static RecyclerView colorList(Context context, RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
        return list;
    }

    public void setBaseBurshItemClickListener(BaseBrushItemClickListener listener) {
        this.listener = listener;
    }

    /** The eyedropper's colour becomes the selected colour. */
    public void setEyedropperColor(int color) {
        // Selection works by colour value, so a picked colour that is not in COLORS leaves every
        // swatch dimmed.
        adapter.select(color);
    }

    interface OnColorClick {
        void onClick(int index, ColorBrushItem item);
    }

    /** The colour swatches; the last picked colour (also one from the eyedropper) is the selection. */
    public static class ColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final OnColorClick onClick;
        /**
         * White, the first entry, starts out selected before any tap.
         */
        int selectedColor = COLORS[0];

        ColorAdapter(OnColorClick onClick) {
            this.onClick = onClick;
        }

        void select(int color) {
            selectedColor = color;
            // Every item is rebound, so the previously selected swatch drops back to 0.6 alpha.
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RoundView swatch = new RoundView(parent.getContext(), null);
            // 36 dp converted to pixels through the screen density; at density 2 each swatch is 72
            // by 72 px.
            int size = (int) (36 * parent.getResources().getDisplayMetrics().density);
            swatch.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            return new RecyclerView.ViewHolder(swatch) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            RoundView swatch = (RoundView) holder.itemView;
            int color = COLORS[position];
            swatch.setColorInt(color);
            swatch.setAlpha(color == selectedColor ? 1f : 0.6f);
            swatch.setOnClickListener(v -> {
                ColorBrushItem item = new ColorBrushItem();
                item.setColor(color);
                select(color);
                // The position is read when the click happens rather than captured at bind time,
                // because the holder may have been rebound to another position since.
                onClick.onClick(holder.getAdapterPosition(), item);
            });
        }

        @Override
        public int getItemCount() {
            return COLORS.length;
        }
    }
}
