/*
 * The shape brush panel: one horizontal list of group 0's shapes. A tap turns the tapped index
 * into that shape's BrushSticker from ShapeRepository and hands both to the listener, if one is
 * set.
 */
package mobi.alriro.brushcanvas.view;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import brush.BrushSticker;
import shapes.ShapeRepository;

/** The shape brush panel: the shapes to stamp along a stroke. */
public class PatternBrushView extends FrameLayout {

    public interface PatternBrushItemClickListener {
        void onProStatusChanged(boolean isShow);

        void onItemSelected(int index, BrushSticker brushSticker);
    }

    /**
     * Holds the one adapter built in the constructor, for group 0.
     */
    public final List<PatternAdapter> adapters = new ArrayList<>();
    private PatternBrushItemClickListener listener;

    public PatternBrushView(Context context) {
        super(context);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // The adapter and the lookup both use group 0, so the index the adapter reports picks the
        // same shape it showed.
        PatternAdapter adapter = new PatternAdapter(context, 0, index -> {
            // Taps before a listener is set still move the highlight but are otherwise dropped.
            if (listener != null) listener.onItemSelected(index, ShapeRepository.getInstance(context).get(0, index));
        });
        adapters.add(adapter);
        list.setAdapter(adapter);
        addView(list);
    }

    public void setPatternBrushItemClickListener(PatternBrushItemClickListener listener) {
        this.listener = listener;
    }
}
