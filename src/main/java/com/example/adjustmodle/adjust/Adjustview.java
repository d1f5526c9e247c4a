/*
 * Gives the adjust list view a click hookup typed for Bean_Myadjust entries.
 */
package com.example.adjustmodle.adjust;

import android.content.Context;

import java.util.List;

import adjustlist.AdjustListView;
import app.res.LayoutItem;
import midatix.github.com.base_libs.Bean_Myadjust;

/** The adjust view's name for the adjust tab (the adjust list view). */
public class Adjustview extends AdjustListView {
    public interface ChooseColor extends AdjustListView.ChooseColorListener {
    }

    public Adjustview(Context context) {
        super(context);
    }

    /**
     * Adapts the list's LayoutItem clicks to MyOnClickListener and passes the position on
     * unchanged. Each clicked item must be a Bean_Myadjust, or the cast throws ClassCastException.
     */
    public void setAdapterOnClick(final MyadjustAdapter.MyOnClickListener listener, List items) {
        initList(new adjustlist.AdjustAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position, LayoutItem item) {
                listener.onClick(position, (Bean_Myadjust) item);
            }
        }, items);
    }
}
