/*
 * Shows a list of setting rows, each built from a SettingBean, using the item_setting layout. The
 * row at position 4 gets two-line styled text, and the bean's status flag chooses between a
 * version label and an arrow. Taps go to the SettingItem set through SetOnClikListener, except on
 * the row whose id is VERSION_ID. That listener must be set before any other row is tapped,
 * because the click handler calls it directly.
 */
package mobi.alriro.common.widget.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import mobi.alriro.common.R;
import mobi.alriro.fotocollage.application.FotoCollageApplication;
import mobi.alriro.common.bean.SettingBean;
import mobi.alriro.common.interfaces.SettingItem;

import static android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;

/**
 * Adapter whose rows keep the order of the list passed in, and whose behaviour depends partly on
 * position and partly on bean ids.
 */
public class SettingAdapter extends RecyclerView.Adapter<SettingAdapter.SettingHolder> {

    private Context context = null;
    private Activity activity = null;
    private List<SettingBean> items;
    public SettingItem item;

    /**
     * Row ids compared with bean.getId(); only VERSION_ID changes behaviour here, and any other id
     * is passed on to the click listener.
     */
    public final static int SIZE_ID = 1;
    public final static int RATE_ID = 2;
    public final static int FEEDBACK_ID = 3;
    public final static int INSTAGRAM_ID = 4;
    public final static int FACEBOOK_ID = 5;
    public final static int RESTPRE_ID = 6;
    public final static int VERSION_ID = 7;
    public final static int LANGUAGE_ID = 8;
    public final static int SAVE_PATH_ID = 9;

    /**
     * The host is cast to both Context and Activity, so it must be an Activity or the cast fails.
     */
    public SettingAdapter(Object host, List<SettingBean> items) {
        context=(Context) host;
        activity = (Activity) host;
        this.items = items;
    }

    @Override
    public SettingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // while leaving attachment to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_setting,parent,false);
        return new SettingHolder(view);
    }

    @Override
    public void onBindViewHolder(SettingHolder holder, int position) {
        final SettingBean bean = items.get(position);
        // The row at position 4 shows the save path title with the current path below it
        if (position == 4){
            // The title is set at 16 dip, since the true flag makes the size density independent.
            String msg = context.getResources().getString(R.string.settingsavepath);
            SpannableString sp = new SpannableString(msg);
            AbsoluteSizeSpan ass = new AbsoluteSizeSpan(16, true);
            sp.setSpan(ass, 0, sp.length(), SPAN_EXCLUSIVE_EXCLUSIVE);


            // The bean's show text goes on a second line at 10 dip in grey, all joined into one
            // text for the name view.
            SpannableString sp1 = new SpannableString(bean.getShowText());
            AbsoluteSizeSpan ass1 = new AbsoluteSizeSpan(10, true);
            sp1.setSpan(ass1, 0, sp1.length(), SPAN_EXCLUSIVE_EXCLUSIVE);

            ForegroundColorSpan fc = new ForegroundColorSpan(Color.parseColor("#959595"));
            sp1.setSpan(fc, 0, sp1.length(), SPAN_EXCLUSIVE_EXCLUSIVE);

            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append(sp).append("\n").append(sp1);

            holder.tvName.setText(ssb);
        }else {
            holder.tvName.setText(bean.getItemName());
        }
        holder.tvName.setTypeface(FotoCollageApplication.TextFont);
        holder.ivIcon.setImageResource(bean.getImageResource());
        // Both views get an explicit visibility on every path because holders are recycled and
        // would keep the last row's state. A true status shows the version label; otherwise the
        // arrow shows, except on row 4.
        boolean isUpdate = bean.isStatus();
        if (isUpdate){
            holder.version.setVisibility(VISIBLE);
            holder.ivGo.setVisibility(GONE);
        } else {
            holder.version.setVisibility(GONE);
            if (position == 4){
                holder.ivGo.setVisibility(GONE);
            } else {
                holder.ivGo.setVisibility(VISIBLE);
            }
        }
        // Only the VERSION_ID row gets its label text filled.
        if (bean.getId() == VERSION_ID) {
            holder.version.setText(FotoCollageApplication.versionname);
        }
        // The click handler captures the bean, so the id sent matches the row as it was bound.
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(bean.getId() != VERSION_ID){
                    item.OnItemClik(view,bean.getId());
                }
            }
        });
    }

    public void SetOnClikListener(SettingItem item){
        this.item = item;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id follows the slot rather than the bean in it.
        return position;
    }

    class SettingHolder extends RecyclerView.ViewHolder {
        private LinearLayout llItem;
        private ImageView ivIcon;
        private TextView tvName;
        private ImageView ivGo;
        private TextView version;
        public SettingHolder(View view){
            super(view);
            ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            llItem = (LinearLayout) view.findViewById(R.id.ll_item);
            ivGo = (ImageView) view.findViewById(R.id.iv_go);
            version = (TextView) view.findViewById(R.id.tv_version);
        }
    }
}
