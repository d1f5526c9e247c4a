package app.pro.list.adapter;

import android.app.Activity;

import com.example.module_sub.adapter.ProFeatureAdapter;

import java.util.List;

/** ProFeatureAdapter under the name the offer screen imports. */
public class ProListAdapter extends ProFeatureAdapter {
    /**
     * Takes the same arguments as ProFeatureAdapter and adds nothing.
     */
    public ProListAdapter(List<Integer> features, Activity activity) {
        super(features, activity);
    }
}
