package mobi.alriro.module_bgview.newbgview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import midatix.github.com.base_libs.bean.NewBannerBean;
import mobi.alriro.fotocollage.R;

/**
 * Rows of the group sort screen: the group's name and, for a group that may be removed, a delete
 * button.
 */
public class SortAdapter extends RecyclerView.Adapter<SortAdapter.Holder> {

    public interface OnDeleteListener {
        void clickDelete(int pos, NewBannerBean bean);
    }

    private final Context context;
    private final List<NewBannerBean> list;
    private OnDeleteListener onDeleteListener;

    public SortAdapter(Context context, List<NewBannerBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_sort, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        NewBannerBean bean = list.get(position);
        // A group that the config gives no name shows its identifier, so the rows stay apart.
        holder.name.setText(TextUtils.isEmpty(bean.getItemName()) ? bean.getIcon() : bean.getItemName());
        // Built-in groups and groups marked so stay; only downloaded ones can be removed.
        boolean removable = !bean.isLocal() && !bean.isSortNotDelete();
        holder.delete.setVisibility(removable ? View.VISIBLE : View.GONE);
        holder.delete.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (onDeleteListener != null && pos != RecyclerView.NO_POSITION) {
                onDeleteListener.clickDelete(pos, list.get(pos));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView delete;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.sort_item_name);
            delete = itemView.findViewById(R.id.sort_item_delete);
        }
    }
}
