/*
 * ViewHolder that remembers findViewById results per id in a SparseArray, so repeated lookups
 * while binding skip the view-tree search.
 */
package recycler;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ItemHolder extends RecyclerView.ViewHolder {

    private final SparseArray viewCache = new SparseArray<>();

    public ItemHolder(@NonNull View itemView) {
        super(itemView);
    }

    public View findView(@IdRes int id) {
        View v = (View) viewCache.get(id);
        // A stored null reads as a miss, so an id with no matching view is searched again on every
        // call.
        if (v == null) {
            v = itemView.findViewById(id);
            viewCache.put(id, v);
        }
        return v;
    }

}
