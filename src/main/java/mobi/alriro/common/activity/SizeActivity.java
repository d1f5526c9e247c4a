/*
 * Lets the user choose an output size from three rows and saves the choice in preferences.
 * onCreate reads the stored OUTSIZE string to find the row to mark, builds the rows as SizeBean
 * items and gives them to the inner SizeAdapter. Tapping a row marks it, writes both the string
 * and int preferences for that option, and closes the screen. The adapter keeps the marked index
 * and rebinds all rows when it changes.
 */
package mobi.alriro.common.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import midatix.github.com.base_libs.Utils.AppConfig;
import midatix.github.com.base_libs.Utils.PreferenceUtils;
import midatix.github.com.base_libs.Utils.StatusBarUtils;
import midatix.github.com.base_libs.listener.OnItemClickListener;
import midatix.github.com.base_libs.activity.BaseActivity;
import midatix.github.com.base_libs.activity.LayoutUtils;
import mobi.alriro.common.R;

import java.util.ArrayList;
import java.util.List;

public class SizeActivity extends BaseActivity {
    private RecyclerView rec;
    private SizeAdapter adapter;
    private List<SizeBean> lists;
    private View setting_back;
    /**
     * Row marked on entry: 0 auto, 1 high, 2 regular, matching the order the rows are added.
     */
    private int selected;
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_size);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(Color.WHITE);
        }
        if (LayoutUtils.needsStatusBarPadding(this)) {
            StatusBarUtils.setStatusBarStyle(this, true, true);
            // Pads the root view so the content starts below a see-through status bar.
            findViewById(R.id.web_root_view).setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        }
        // Only the regular and high strings are matched. Any other stored value falls back to row
        // 0 (auto).
        if (PreferenceUtils.getString(AppConfig.appContext, PreferenceUtils.Key.OUTSIZE, "").equals(AppConfig.outSizeRegular)) {
            selected = 2;

        } else if (PreferenceUtils.getString(AppConfig.appContext, PreferenceUtils.Key.OUTSIZE, "").equals(AppConfig.outSizeHigh)) {
            selected = 1;

        } else {
            selected = 0;
        }
        title = findViewById(R.id.title);
        title.setTypeface(AppConfig.titleTypeface);
        setting_back = findViewById(R.id.setting_back);//返回键
        setting_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rec = findViewById(R.id.rec);
        // Row positions follow this add order, and both the selected mapping and the click handler
        // rely on it.
        lists = new ArrayList<>();
        lists.add(new SizeBean(getResources().getString(R.string.auto), getResources().getString(R.string.size_auto)));
        lists.add(new SizeBean(getResources().getString(R.string.high), getResources().getString(R.string.size_high)));
        lists.add(new SizeBean(getResources().getString(R.string.regular), getResources().getString(R.string.size_regular)));
        adapter = new SizeAdapter(this, lists);
        // Each branch writes the string and its matching int together so the two keys stay in
        // step. Any position other than 0 or 1 is treated as regular.
        adapter.setClickListener(new OnItemClickListener() {
            @Override
            public void OnClickItem(int position) {
                adapter.updateSelect(position);
                if (position == 0) {
                    PreferenceUtils.putString(AppConfig.appContext, PreferenceUtils.Key.OUTSIZE, AppConfig.outSizeAuto);
                    PreferenceUtils.putInt(AppConfig.appContext, PreferenceUtils.Key.OUTSIZE_INT, AppConfig.outSizeAutoInt);

                } else if (position == 1) {
                    PreferenceUtils.putString(AppConfig.appContext, PreferenceUtils.Key.OUTSIZE, AppConfig.outSizeHigh);
                    PreferenceUtils.putInt(AppConfig.appContext, PreferenceUtils.Key.OUTSIZE_INT, AppConfig.outSizeHighInt);

                } else {
                    PreferenceUtils.putString(AppConfig.appContext, PreferenceUtils.Key.OUTSIZE, AppConfig.outSizeRegular);
                    PreferenceUtils.putInt(AppConfig.appContext, PreferenceUtils.Key.OUTSIZE_INT, AppConfig.outSizeRegularInt);

                }
                // The screen closes after every choice, so the new check mark shows only briefly.
                finish();
            }
        });
        rec.setLayoutManager(new LinearLayoutManager(this));
        rec.setItemAnimator(new DefaultItemAnimator());
        rec.setAdapter(adapter);
        // Marks the saved row once the adapter is attached; the rebind draws the check on it.
        adapter.updateSelect(selected);
    }


    /**
     * Title and description shown in one row.
     */
    class SizeBean {
        private String name;
        private String details;

        public SizeBean(String name, String details) {
            this.name = name;
            this.details = details;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDetails() {
            return details;
        }

        public void setDetails(String details) {
            this.details = details;
        }
    }

    /**
     * Binds SizeBean rows and shows a check icon on the row whose position equals selected. Row
     * taps are forwarded to the registered listener.
     */
    public class SizeAdapter extends RecyclerView.Adapter<SizeAdapter.LanguageHolder> {
        /**
         * -1 matches no position, so no row is checked until updateSelect is called.
         */
        private int selected = -1;
        private OnItemClickListener recycleItem;
        private Context context;
        private List<SizeBean> lists;

        public SizeAdapter(Context context, List<SizeBean> lists) {
            this.context = context;
            this.lists = lists;
        }


        @Override
        public LanguageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_size, parent, false);
            return new LanguageHolder(view);
        }

        @Override
        public void onBindViewHolder(LanguageHolder holder, final int position) {
            holder.name.setText(lists.get(position).getName());
            holder.details.setText(lists.get(position).getDetails());
            if (selected == position) {
                holder.selected.setVisibility(View.VISIBLE);

            } else {
                holder.selected.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps before setClickListener is called are ignored.
                    if (recycleItem != null) {
                        recycleItem.OnClickItem(position);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list gives zero rows instead of failing.
            if (lists != null) {
                return lists.size();
            }
            return 0;
        }

        public void setClickListener(OnItemClickListener recycleItem) {
            this.recycleItem = recycleItem;
        }

        /**
         * notifyDataSetChanged rebinds every row, so the old check is cleared and the new one
         * drawn. For example, going from 0 to 2 updates both rows.
         */
        public void updateSelect(int selected) {
            this.selected = selected;
            notifyDataSetChanged();
        }

        /**
         * Looks up the row's views once when the holder is created and applies the shared item
         * typeface.
         */
        class LanguageHolder extends RecyclerView.ViewHolder {
            private TextView name;
            private TextView details;
            private ImageView selected;

            public LanguageHolder(View itemView) {
                super(itemView);
                name = itemView.findViewById(R.id.name);
                details = itemView.findViewById(R.id.details);
                name.setTypeface(AppConfig.itemTypeface);
                details.setTypeface(AppConfig.itemTypeface);
                selected = itemView.findViewById(R.id.selected);
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
