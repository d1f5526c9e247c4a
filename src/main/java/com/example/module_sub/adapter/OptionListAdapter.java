/*
 * Backs a list view with plain strings, one per row, each shown in the platform's single-line list
 * item layout. Subclasses can turn other data into that string list before passing it up.
 */
package com.example.module_sub.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/** The lines of the pro options dialog, one text each. */
public class OptionListAdapter extends BaseAdapter {
    private final List<String> options;
    private final Activity activity;

    public OptionListAdapter(List<String> options, Activity activity) {
        this.options = options;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public Object getItem(int position) {
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id stays tied to its item only while the list
        // keeps its order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when the list passes one; that row is assumed to be a TextView
        // from this same inflation, or the cast fails.
        TextView text = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1, parent, false));
        text.setText(options.get(position));
        return text;
    }
}
