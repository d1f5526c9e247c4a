/*
 * Shows each TextStyleBean in the list as a fixed 48dp square "Aa" tile tinted with the bean's
 * textColor. Taps are forwarded with the tapped position to the listener the owner sets. The list
 * is held by reference, so the owner's changes show once it notifies the adapter.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;

import java.util.List;

import app.fonts.model.TextStyleBean;

/** The colour panel's row of style presets, each shown as "Aa" in its text colour. */
public class FontAdapter2 extends RecyclerView.Adapter<FontAdapter2.Holder> {
    private final Context context;
    private final List items;
    private FontItemClickListener itemClickListener;

    public FontAdapter2(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    public void setItemClickListener(FontItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        int size = SizeUtils.dp2px(48f);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        view.setGravity(Gravity.CENTER);
        view.setText("Aa");
        view.setTextSize(18f);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        // The bean's textColor must be a string Color.parseColor accepts; null or malformed text
        // throws during binding.
        TextStyleBean style = (TextStyleBean) items.get(position);
        ((TextView) holder.itemView).setTextColor(Color.parseColor(style.textColor));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before a listener is set are dropped. The position is the one captured
                // at bind time, not read again at click time.
                if (itemClickListener != null) itemClickListener.itemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return items == null ? 0 : items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }

    public interface FontItemClickListener {
        void itemClick(View view, int position);
    }
}
