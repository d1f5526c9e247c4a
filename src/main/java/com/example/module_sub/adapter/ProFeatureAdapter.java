package com.example.module_sub.adapter;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** The lines of the pro offer's feature list, one string resource each. */
public class ProFeatureAdapter extends OptionListAdapter {

    public ProFeatureAdapter(List<Integer> features, Activity activity) {
        super(texts(features, activity), activity);
    }

    /**
     * Each string is resolved once, at construction, so a later change of language does not update
     * the list.
     */
    private static List<String> texts(List<Integer> features, Activity activity) {
        List<String> texts = new ArrayList<>();
        for (int id : features) {
            texts.add(activity.getString(id));
        }
        return texts;
    }
}
