/*
 * Rows are read afresh from InstaTextView's typeface list on each call, so the count follows that
 * list as it changes. Row labels come from a FontManager by position. A tap records the row and,
 * when an edit view with a drawer is attached, puts that typeface and its position on the drawer
 * and redraws it. Without setEditText, taps only move the highlight.
 */
package mobi.alriro.lib.instatextview.edit;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import mobi.alriro.lib.instatextview.resource.manager.FontManager;
import mobi.alriro.lib.instatextview.text.TextDrawer;
import mobi.alriro.lib.instatextview.textview.InstaTextView;

/**
 * The font list of the text editor: one row per typeface of InstaTextView's list, named after
 * its FontManager entry and shown in it. A tap sets that typeface on the edited text.
 */
public class FontAdapter extends BaseAdapter {
    private final Context context;
    private final FontManager fontManager = new FontManager();
    private TextFixedView editText;
    /**
     * Starts at 0, so the first row is highlighted until told otherwise.
     */
    private int selection = 0;

    public FontAdapter(Context context) {
        this.context = context;
    }

    public void setEditText(TextFixedView editText) {
        this.editText = editText;
    }

    public void setSelection(int position) {
        selection = position;
        // Rebinds the rows so the yellow highlight moves to the new row.
        notifyDataSetChanged();
    }

    private List<Typeface> typefaces() {
        return InstaTextView.getTfList();
    }

    @Override
    public int getCount() {
        // A null list counts as no rows; getItem and getView index into the list without that
        // check.
        return typefaces() == null ? 0 : typefaces().size();
    }

    @Override
    public Object getItem(int position) {
        return typefaces().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** Applies the typeface at position to the edited drawer and marks the row. */
    public void select(int position) {
        setSelection(position);
        if (editText != null && editText.getTextDrawer() != null) {
            TextDrawer drawer = editText.getTextDrawer();
            drawer.setTypeface(typefaces().get(position));
            drawer.setTypefaceIndex(position);
            editText.invalidate();
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only if it is a TextView. Rows are 48 dp tall, so a density of
        // 2 gives 96 px.
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        float density = context.getResources().getDisplayMetrics().density;
        tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(20);
        tv.setTypeface(typefaces().get(position));
        // Positions past FontManager's count get a made-up label: with 5 managed fonts, position 7
        // reads "Font 7".
        tv.setText(position < fontManager.getCount() ? fontManager.getRes(position).getName() : "Font " + position);
        tv.setTextColor(position == selection ? Color.YELLOW : Color.WHITE);
        // The listener is set again on each bind because a recycled row may now stand for another
        // position.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(position);
            }
        });
        return tv;
    }
}
