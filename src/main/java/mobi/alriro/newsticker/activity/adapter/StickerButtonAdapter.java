/*
 * Draws four plain TextView buttons titled from TITLES and paints the one at choosenum as
 * selected, starting with the stickers button. setChoosenum moves the highlight by rebinding the
 * old and new positions, and a tap reports the view and its current adapter position to the
 * listener.
 */
package mobi.alriro.newsticker.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import midatix.github.com.base_libs.Utils.AppConfig;
import mobi.alriro.newsticker.R;

/**
 * The sticker screen's button bar: history, online, stickers (the pager's three pages) and the
 * shop, which shows a pro hint until it is opened.
 */
public class StickerButtonAdapter extends RecyclerView.Adapter<StickerButtonAdapter.ViewHolder> {

    /**
     * The index is the button position: 0 history, 1 online, 2 stickers, 3 shop.
     */
    private static final int[] TITLES = {R.string.sticker_button_history, R.string.sticker_button_online,
            R.string.sticker_button_stickers, R.string.sticker_button_shop};

    private final Context context;
    /**
     * Highlighted position; 2 highlights the stickers button until setChoosenum is called.
     */
    private int choosenum = 2;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void itemClick(View view, int position);
    }

    public StickerButtonAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** Highlights the button of the page shown. */
    public void setChoosenum(int choosenum) {
        int old = this.choosenum;
        this.choosenum = choosenum;
        // Both rows are rebound, so the old one loses its colours and the new one gets them.
        // Passing the same value rebinds that row twice.
        notifyItemChanged(old);
        notifyItemChanged(choosenum);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        // Each button takes a quarter of the parent, e.g. 270 px of 1080. A parent not yet
        // measured (width 0) gives wrap-content instead.
        view.setLayoutParams(new RecyclerView.LayoutParams(parent.getWidth() > 0 ? parent.getWidth() / TITLES.length
                : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setGravity(Gravity.CENTER);
        view.setPadding(24, 0, 24, 0);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        String title = context.getString(TITLES[position]);
        // Only the shop button gets the pro suffix, and only while AppConfig.showStickerPro is
        // set.
        if (position == 3 && AppConfig.showStickerPro) {
            title = title + " " + context.getString(R.string.sticker_button_pro);
        }
        holder.text.setText(title);
        holder.text.setTextColor(position == choosenum ? Color.WHITE : Color.GRAY);
        holder.text.setBackgroundColor(position == choosenum ? 0xff3f51b5 : Color.BLACK);
        holder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition gives the row's position at tap time rather than the one
                // captured at bind.
                if (listener != null) listener.itemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return TITLES.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView text;

        ViewHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView;
        }
    }
}
