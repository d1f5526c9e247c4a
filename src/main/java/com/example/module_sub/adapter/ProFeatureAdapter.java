package com.example.module_sub.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/** The lines of the pro offer's feature list, one string resource each. */
public class ProFeatureAdapter extends BaseAdapter {
    private final List<Integer> features;
    private final Activity activity;

    public ProFeatureAdapter(List<Integer> features, Activity activity) {
        this.features = features;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return features.size();
    }

    @Override
    public Object getItem(int position) {
        return features.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView text = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1, parent, false));
        text.setText(features.get(position));
        return text;
    }
}
