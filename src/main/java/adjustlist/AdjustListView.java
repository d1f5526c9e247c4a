/*
 * Stacks a horizontal RecyclerView of adjustment entries and a three-button colour row in one
 * FrameLayout, both filling it. The row is added last, so it draws over the strip when it is
 * shown. The owner shows or hides the row through getChoosecolorview and supplies its listener.
 * initList must run first: without an adapter, setList and refresh do nothing. The row keeps its
 * selection as view state, marking one button at a time as selected with a dark background.
 */
package adjustlist;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The adjust tab: the adjustment entries in a strip, except the last three (red, green and blue),
 * which the colour chooser row opens; that row starts hidden.
 */
public class AdjustListView extends FrameLayout {
    public interface ChooseColorListener {
        void choosered();

        void choosegreen();

        void chooseblue();
    }

    private final RecyclerView recyclerView;
    private final LinearLayout chooseColorView;
    private AdjustAdapter adapter;
    private ChooseColorListener chooseColorListener;

    public AdjustListView(Context context) {
        super(context);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        chooseColorView = new LinearLayout(context);
        chooseColorView.setVisibility(View.GONE);
        // Equal weights split the row into thirds. The last argument tells the click handler which
        // colour each button stands for.
        chooseColorView.addView(colorButton(context, "R", Color.RED, 0), new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        chooseColorView.addView(colorButton(context, "G", Color.GREEN, 1), new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        chooseColorView.addView(colorButton(context, "B", Color.BLUE, 2), new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        addView(chooseColorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private TextView colorButton(Context context, String word, int color, final int which) {
        TextView b = new TextView(context);
        b.setText(word);
        b.setTextColor(color);
        b.setGravity(android.view.Gravity.CENTER);
        b.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, a tap neither marks the button nor reports anything.
                if (chooseColorListener == null) {
                    return;
                }
                // All three buttons are cleared first, so at most one stays marked.
                clearColorSelection();
                v.setSelected(true);
                v.setBackgroundColor(Color.DKGRAY);
                if (which == 0) {
                    chooseColorListener.choosered();
                } else if (which == 1) {
                    chooseColorListener.choosegreen();
                } else {
                    // Any index other than 0 or 1 is treated as blue.
                    chooseColorListener.chooseblue();
                }
            }
        });
        return b;
    }

    public void initList(AdjustAdapter.OnItemClickListener listener, List items) {
        initList(listener, items, -1);
    }

    /** Shows the first shownCount entries; -1 shows all but the last three. */
    protected void initList(AdjustAdapter.OnItemClickListener listener, List items, int shownCount) {
        // A negative shownCount means the default of list size minus three, floored at 0, so 10
        // items show 7 and 2 items show none. A null list gives 0.
        int count = shownCount >= 0 ? shownCount : (items == null ? 0 : Math.max(0, items.size() - 3));
        // A new adapter replaces any earlier one, so the item click listener can only change
        // through another call to initList.
        adapter = new AdjustAdapter(items, count, listener);
        recyclerView.setAdapter(adapter);
    }

    public void setList(List items) {
        if (adapter != null) {
            adapter.setList(items);
        }
    }

    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** Unmarks the colour the chooser row had open. */
    public void clearColorSelection() {
        for (int i = 0; i < chooseColorView.getChildCount(); i++) {
            chooseColorView.getChildAt(i).setSelected(false);
            chooseColorView.getChildAt(i).setBackgroundColor(Color.TRANSPARENT);
        }
    }

    public void setChoosecolor(ChooseColorListener listener) {
        this.chooseColorListener = listener;
    }

    public View getChoosecolorview() {
        return chooseColorView;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
