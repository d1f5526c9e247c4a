package com.example.adjustmodle.adjust;

import android.content.Context;

import java.util.List;

import adjustlist.AdjustListView;
import app.res.LayoutItem;
import midatix.github.com.base_libs.AdjustItem;

/**
 * The adjust module's adjust tab (the adjust list view): the entries in a strip, red, green and
 * blue behind the colour chooser.
 */
public class AdjustBar extends AdjustListView {
    public interface ChooseColorListener extends AdjustListView.ChooseColorListener {
    }

    public interface ColorListener extends AdjustListView.ChooseColorListener {
    }

    public AdjustBar(Context context) {
        super(context);
    }

    public void setonClickItem(final AdjustClickCallbacks.OnItemClickListener listener, List items) {
        initList(new adjustlist.AdjustAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position, LayoutItem item) {
                // Every entry must be an AdjustItem; any other LayoutItem in the list makes this
                // cast throw ClassCastException.
                listener.onClick(position, (AdjustItem) item);
            }
        }, items);
    }

    public void setup(AdjustAdapter.AdjustItemClickListener listener, List items) {
        // Same as setonClickItem, under the name the second adjust screen calls.
        setonClickItem(listener, items);
    }
}
