/*
 * Binds each TextItem to a centred TextView for a grid, reusing the old cell when it is a
 * TextView.
 */
package mobi.alriro.textsticker.newText.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import mobi.alriro.textsticker.newText.model.TextItem;

/** Grid cells of the fonts: each name in its own typeface, the picked one highlighted. */
public class TextItemAdapter extends BaseAdapter {
    private final Context context;
    private final List<TextItem> items;

    public TextItemAdapter(Context context, List<TextItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every property below is set on each bind, so a reused cell never keeps an earlier font's
        // typeface or highlight.
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        TextItem item = items.get(position);
        tv.setGravity(Gravity.CENTER);
        // At least 48 dp tall, turned into pixels by density: at density 2.0 the minimum is 96 px.
        tv.setMinHeight((int) (48 * context.getResources().getDisplayMetrics().density));
        tv.setTypeface(item.typeface);
        // A null or empty name shows the sample Aa in the font's typeface instead.
        tv.setText(TextUtils.isEmpty(item.name) ? "Aa" : item.name);
        tv.setTextColor(Color.BLACK);
        tv.setBackgroundColor(item.selected ? 0xFFFFC107 : 0xFFEEEEEE);
        return tv;
    }
}
