/*
 * Base RecyclerView adapter that keeps items in a list, inflates each row from the layout a
 * subclass picks per view type, and hands binding to bindItem. Adapter positions pass through
 * IndexMath.toRealPosition with the real item count before use, so a looping count of 1000 is
 * mapped back to list indices. Subclasses supply getItemLayout and bindItem and may override
 * getViewType and createHolder.
 */
package recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import util.IndexMath;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter {

    protected List items = new ArrayList();

    private boolean loopEnabled;

    List getItems() {
        return items;
    }

    int getRealCount() {
        return items.size();
    }

    protected int getViewType(int position) {
        return 0;
    }

    /**
     * With zero or one item, looping is ignored and the real size is reported.
     */
    @Override
    public final int getItemCount() {
        // Looping lists report a fixed large count so scrolling appears endless
        return (loopEnabled && getRealCount() > 1) ? 1000 : getRealCount();
    }

    @Override
    public final int getItemViewType(int position) {
        return getViewType(IndexMath.toRealPosition(position, getRealCount()));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindPosition((ItemHolder) holder, position);
    }

    /**
     * bindItem receives the mapped index and the real size, not the adapter position.
     */
    public final void bindPosition(ItemHolder holder, int position) {
        int index = IndexMath.toRealPosition(position, getRealCount());
        bindItem(holder, items.get(index), index, getRealCount());
    }

    @NonNull
    @Override
    public final ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(getItemLayout(viewType), parent, false);
        ItemHolder holder = this.createHolder(parent, view, viewType);
        // The click listener is set once per created holder and reused across rebinds.
        view.setOnClickListener(v -> onItemClick(holder, v));
        return holder;
    }

    public abstract int getItemLayout(int viewType);

    public ItemHolder createHolder(ViewGroup parent, View itemView, int viewType) {
        return new ItemHolder(itemView);
    }

    protected abstract void bindItem(ItemHolder holder, Object item, int position, int count);

    private void onItemClick(ItemHolder holder, View view) {
        int position = holder.getAdapterPosition();
    }

    void setLoopEnabled(boolean loopEnabled) {
        this.loopEnabled = loopEnabled;
    }

    /**
     * A null list leaves items unchanged. Otherwise the contents are copied into the existing
     * list, so later changes to the argument list do not reach the adapter.
     */
    void setItems(List list) {
        if (list != null) {
            items.clear();
            items.addAll(list);
        }
    }
}
