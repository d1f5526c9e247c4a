/*
 * Inflates one row per SettingItem and fills it from the item's icon, name resource, optional path
 * and last-row flag. Taps pass the item's own id to the listener rather than its position. The
 * handler therefore depends on the id, not on where the row sits. The version text is read from
 * the package manager each time the last row binds.
 */
package adapters;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import model.SettingItem;
import settingres.IdResources;
import settingres.LayoutResources;
import settingres.OnItemClickListener;

/**
 * Settings list: icon and name per row, the path under the name where a row has one, and the app
 * version on the last row. A tap reports the row's id.
 */
public class SettingAdapter extends RecyclerView.Adapter<SettingAdapter.SettingHolder> {
    private final Context context;
    private final List items;
    private OnItemClickListener onItemClickListener;

    public SettingAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public SettingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SettingHolder(LayoutInflater.from(context).inflate(LayoutResources.item_setting, parent, false));
    }

    @Override
    public void onBindViewHolder(SettingHolder holder, int position) {
        SettingItem item = (SettingItem) items.get(position);
        holder.icon.setImageResource(item.getIconRes());
        holder.name.setText(item.getNameRes());
        // An empty or null path hides the path view. The text is still set every time, so a
        // recycled view never shows an earlier row's path.
        holder.path.setVisibility(TextUtils.isEmpty(item.getPath()) ? View.GONE : View.VISIBLE);
        holder.path.setText(item.getPath());
        if (item.isLast()) {
            holder.version.setVisibility(View.VISIBLE);
            holder.version.setText(versionName());
        } else {
            // The version is hidden on every other row, because a recycled view may have shown it
            // before.
            holder.version.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // The item is captured on each bind, so the id sent belongs to the row last bound
                // to this view.
                onItemClickListener.onItemClick(v, item.getId());
            }
        });
    }

    private String versionName() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup of the app's own package fails, the version shows as empty text
            // instead of throwing.
            return "";
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class SettingHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final TextView path;
        final TextView version;

        SettingHolder(View view) {
            super(view);
            icon = view.findViewById(IdResources.item_setting_icon);
            name = view.findViewById(IdResources.item_setting_name);
            path = view.findViewById(IdResources.item_setting_path);
            version = view.findViewById(IdResources.item_setting_version);
        }
    }
}
