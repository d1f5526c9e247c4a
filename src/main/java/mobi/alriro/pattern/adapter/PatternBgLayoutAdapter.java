/*
 * Lists layout thumbnails loaded from asset paths, labelled 1, 2, 3 and so on, in a RecyclerView.
 * A tap reports the 1-based number to the listener, remembers it so a repeat tap is ignored, and
 * redraws the list so only the tapped cell shows its mask.
 */
package mobi.alriro.pattern.adapter;

import android.content.Context;
import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import mobi.alriro.lib.sysutillib.ScreenInfoUtil;
import mobi.alriro.newsticker.activity.StickerForNew;
import mobi.alriro.newsticker.util.ClickStyle;
import mobi.alriro.pattern.R;

public class PatternBgLayoutAdapter extends RecyclerView.Adapter<PatternBgLayoutAdapter.Holder> {
    public static int selectType;
    public Context mContext;
    private List<String> list;
    private onItemClickListener onItemClickListener;
    /**
     * Holds the 1-based number last reported, while newIndex holds the 0-based position whose mask
     * is shown; -1 means none yet.
     */
    private int oldPos = -1;
    private int newIndex = -1;
    /**
     * Computed once on the first bind as 60 dp in pixels, then reused as the Glide target size.
     */
    int size = -1;
    String ass = "file:///android_asset/";

    public PatternBgLayoutAdapter(Context mContext, List<String> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public PatternBgLayoutAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null parent the inflated layout params are not applied, so the width (size68) and
        // full height are set here.
        View view = layoutInflater.inflate(R.layout.newrandom_layout_item,
                null);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(mContext.getResources().getDimensionPixelOffset(R.dimen.size68),
                RecyclerView.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        holder.mask.setVisibility(View.GONE);
        if (position == newIndex) holder.mask.setVisibility(View.VISIBLE);
        if (size == -1) size = ScreenInfoUtil.dip2px(mContext, 60);
        Glide.with(mContext)
                .load(ass + list.get(position))
                .override(size, size)
                .into(holder.icon);
        ClickStyle.setClickSpringQuick(holder.itemView, mContext);
        holder.name.setText(String.valueOf(position + 1));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A repeat tap returns early. For example, tapping position 2 reports 3, and
                // tapping it again does nothing.
                if (oldPos == position + 1) {
                    return;
                }
                onItemClickListener.onClick(position + 1);
                oldPos = position + 1;
                newIndex = position;
                // A full refresh clears the mask from the previously tapped cell and shows it on
                // this one.
                notifyDataSetChanged();
            }
        });
    }


    @Override
    public int getItemCount() {
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    public void setOnItemClickListener(PatternBgLayoutAdapter.onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    class Holder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private View mask;

        private TextView name;

        public Holder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.bg_icon_image);
            // This dark background shows behind the icon while it loads and around any transparent
            // areas.
            icon.setBackgroundColor(Color.parseColor("#1e1e1e"));
            mask = itemView.findViewById(R.id.bg_icon_image_mask);
            name = (TextView) itemView.findViewById(R.id.bg_itme_name);
            name.setTypeface(StickerForNew.stickerTypeface);
        }
    }

    public interface onItemClickListener {
        void onClick(int index);
    }
}
