package adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;

import java.util.List;

import app.fonts.model.TypefaceItem;

/**
 * The add-text screen's font grid: each font's name drawn in that font. The selected font is
 * highlighted, one still to download is greyed, and one downloading says so.
 */
public class FontListAdapter extends BaseAdapter {
    private final Context context;
    private final List items;

    public FontListAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // Unlike the colour adapters, this one throws on a null list rather than showing an empty
        // grid.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) convertView;
        if (view == null) {
            view = new TextView(context);
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(48f)));
            view.setGravity(Gravity.CENTER);
            view.setSingleLine(true);
        }
        TypefaceItem item = (TypefaceItem) items.get(position);
        String name = item.typeFaceName;
        // When the item has no font name of its own, the banner's name is used; if both are null,
        // an empty string is shown.
        if (item.newBannerBean != null && name == null) name = item.newBannerBean.getBanner();
        // While a download runs, the ellipsis replaces the name entirely.
        view.setText(item.isDowning ? "…" : (name == null ? "" : name));
        view.setTypeface(item.typeface);
        view.setTextColor(item.isOnline ? Color.GRAY : Color.WHITE);
        view.setBackgroundColor(item.isSelect ? Color.parseColor("#FF4F7E") : Color.TRANSPARENT);
        return view;
    }
}
