/*
 * Shows a list of app languages, lets the user pick one, and returns to SettingActivity. onCreate
 * fills a list of LanguageBean rows, each pairing a localized label with a locale code, and hands
 * it to LanguageAdapter. A row tap passes that code to setsplocalinfo, has the adapter re-read the
 * current selection, and leaves for settings. The adapter marks the selected row by comparing each
 * code to the value from getsplocalinfo, or to the device's language plus country when that value
 * equals defaultvalue. Two static helpers turn a locale prefix into a display label and read the
 * device locale as a code.
 */
package mobi.alriro.common.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import midatix.github.com.base_libs.Utils.StatusBarUtils;
import midatix.github.com.base_libs.Utils.AppConfig;
import midatix.github.com.base_libs.activity.BaseActivity;
import midatix.github.com.base_libs.activity.LayoutUtils;
import midatix.github.com.base_libs.listener.OnItemClickListener;

import logging.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import mobi.alriro.common.R;
import mobi.alriro.fotocollage.application.FotoCollageApplication;

public class LanguageActivity extends BaseActivity {
    private TextView title;
    private View setting_back;
    private RecyclerView rec;
    private List<LanguageBean> lists;
    /**
     * One list row: name is the label shown to the user, and icon holds the locale code that is
     * compared and handed to setsplocalinfo, not an image.
     */
    class LanguageBean{
        private String name;
        private String icon;

        public LanguageBean(String name, String icon) {
            this.name = name;
            this.icon = icon;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        @Override
        public String toString() {
            return "LanguageBean{" +
                    "name='" + name + '\'' +
                    ", icon='" + icon;
        }
    }
    /**
     * Builds the screen in a fixed order: window styling, header and back button, the language
     * rows, then the adapter and its click handler.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        // Window.setNavigationBarColor exists only from API 21, so older devices keep their
        // default navigation bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(Color.WHITE);
        }
        // With a translucent status bar the content would draw under it, so the root view is
        // padded down by the status bar height.
        if(LayoutUtils.hasNavigationBar(this)){
            StatusBarUtils.setTranslucent(this, true, true);
            findViewById(R.id.web_root_view).setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        }

        title = (TextView)findViewById(R.id.title);
        title.setTypeface(AppConfig.titleTypeface);
        setting_back = findViewById(R.id.setting_back);
        setting_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSettingActivity();
            }
        });
        rec = (RecyclerView)findViewById(R.id.rec);

        // The order of these adds is the order shown on screen, and a clicked position indexes
        // straight back into this same list.
        lists = new ArrayList<>();
        lists.add(new LanguageBean(getResources().getString(R.string.language_en),envalue));
        lists.add(new LanguageBean(getResources().getString(R.string.language_az),azvalue));
        lists.add(new LanguageBean(getResources().getString(R.string.language_bg),bgvalue));
        lists.add(new LanguageBean(getResources().getString(R.string.language_cz),czvalue));
        lists.add(new LanguageBean(getResources().getString(R.string.language_rs),rsvalue));
        lists.add(new LanguageBean(getResources().getString(R.string.language_dk),dkvalue));
        lists.add(new LanguageBean(getResources().getString(R.string.language_de),devalue));
        lists.add(new LanguageBean(getResources().getString(R.string.language_es),esvalue));
        lists.add(new LanguageBean(getResources().getString(R.string.language_gr),grvalue));
        lists.add(new LanguageBean(getResources().getString(R.string.language_fr),frvalue));
        lists.add(new LanguageBean(getResources().getString(R.string.language_hr),hrvalue));
        lists.add(new LanguageBean(getResources().getString(R.string.language_in),inIDvalue));
        lists.add(new LanguageBean(getResources().getString(R.string.language_it),itvalue));
        lists.add(new LanguageBean(getResources().getString(R.string.language_hu),huvalue));
        lists.add(new LanguageBean(getResources().getString(R.string.language_my),myvalue));
        lists.add(new LanguageBean(getResources().getString(R.string.language_nl),nlvalue));
        lists.add(new LanguageBean(getResources().getString(R.string.language_pl),plvalue));
        lists.add(new LanguageBean(getResources().getString(R.string.language_br),ptvalue));
        lists.add(new LanguageBean(getResources().getString(R.string.language_ru),ruvalue));
        lists.add(new LanguageBean(getResources().getString(R.string.language_ro),rovalue));
        lists.add(new LanguageBean(getResources().getString(R.string.language_sk),skvalue));
        lists.add(new LanguageBean(getResources().getString(R.string.language_se),sevalue));
        lists.add(new LanguageBean(getResources().getString(R.string.language_tr),trvalue));
        lists.add(new LanguageBean(getResources().getString(R.string.language_cn), cnvalue));
        lists.add(new LanguageBean(getResources().getString(R.string.language_tw),twvalue));
        lists.add(new LanguageBean(getResources().getString(R.string.language_ja),jpvalue));
        lists.add(new LanguageBean(getResources().getString(R.string.language_ko),krvalue));

        lists.add(new LanguageBean(getResources().getString(R.string.language_th),thvalue));
        lists.add(new LanguageBean(getResources().getString(R.string.language_ar),arvalue));
        lists.add(new LanguageBean(getResources().getString(R.string.language_ir),irvalue));
        lists.add(new LanguageBean(getResources().getString(R.string.language_hi_in),invalue));
        // The adapter keeps a reference to this same lists object, so positions it reports match
        // indexes here.
        final LanguageAdapter adapter = new LanguageAdapter(this,lists);
        adapter.setClickListener(new OnItemClickListener() {
            @Override
            public void OnClickItem(int position) {
                // The row's code goes to setsplocalinfo on the application object, so the choice
                // does not depend on this activity's lifetime.
                setsplocalinfo(FotoCollageApplication.application,lists.get(position).getIcon());
                // Runs after the new code has been set, so the re-read in updateSelect moves the
                // check mark to the clicked row before the screen closes.
                adapter.updateSelect();
                startSettingActivity();

            }
        });
        rec.setLayoutManager(new LinearLayoutManager(this));
        rec.setItemAnimator(new DefaultItemAnimator());
        rec.setAdapter(adapter);
    }

    /**
     * Intercepts the hardware back key so it opens settings rather than simply popping this
     * screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            startSettingActivity();
            // super.onKeyDown is skipped for the back key; startSettingActivity has already
            // finished this activity.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Opens a new SettingActivity and finishes this one, so this screen is removed from the back
     * stack and back from settings will not return here.
     */
    public void startSettingActivity(){
        Intent intent = new Intent(this,SettingActivity.class);
        startActivity(intent);
        this.finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }



    /**
     * Binds LanguageBean rows to item_language views and shows a check mark on the row whose code
     * matches the current selection.
     */
    public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageHolder> {
        private Context context;
        private List<LanguageBean> lists;
        private OnItemClickListener recycleItem;
        /**
         * The code of the currently selected language, filled in the constructor and refreshed by
         * updateSelect; onBindViewHolder calls equals on it, so it must be non-null.
         */
        private String localeValue;
        private int selected = -1;
        public LanguageAdapter(Context context, List<LanguageBean> lsts) {
            this.context = context;
            lists = lsts;
            // Starts from the value returned by getsplocalinfo; when that equals defaultvalue, the
            // device locale from getLocaleValue is used instead, so with an English device in the
            // US the check sits on the row whose code is exactly "enUS".
            localeValue = BaseActivity.getsplocalinfo(AppConfig.context);
            if(defaultvalue.equals(localeValue)){
                localeValue = getLocaleValue();
            }
        }

        @Override
        public LanguageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_language, parent, false);
            return new LanguageHolder(v);
        }

        /**
         * Sets the label, toggles the check mark and attaches a click handler for one row.
         */
        @Override
        public void onBindViewHolder(LanguageHolder holder, final int position) {
            holder.language_name.setText(lists.get(position).getName());

            // An exact string match is needed, so a code that differs only in case or country
            // shows no check mark.
            if(localeValue.equals(lists.get(position).icon)){
                holder.selected.setVisibility(View.VISIBLE);
            }else{
                holder.selected.setVisibility(View.GONE);
            }
            // The handler captures the position given at bind time; with no listener set, taps do
            // nothing.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(recycleItem != null){
                        recycleItem.OnClickItem(position);
                    }
                }
            });
        }

        /**
         * A null list is treated as empty instead of throwing.
         */
        @Override
        public int getItemCount() {
            if (lists != null)
                return lists.size();
            return 0;
        }

        class LanguageHolder extends RecyclerView.ViewHolder {
            private TextView language_name;
            private ImageView selected;
            public LanguageHolder(View itemView) {
                super(itemView);
                language_name =(TextView)itemView.findViewById(R.id.language_name);
                language_name.setTypeface(AppConfig.itemTypeface);
                selected =(ImageView)itemView.findViewById(R.id.selected);
            }
        }
        public void setClickListener(OnItemClickListener clickListener) {
            this.recycleItem = clickListener;
        }
        /**
         * Repeats the constructor's lookup and fallback, then redraws every row, since the old and
         * new selected rows can be anywhere in the list.
         */
        public void updateSelect(){
            localeValue = BaseActivity.getsplocalinfo(AppConfig.context);
            if(defaultvalue.equals(localeValue)){
                localeValue = getLocaleValue();
            }
            notifyDataSetChanged();
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
    }


    /**
     * Returns the localized label for a locale prefix such as a language code, or an empty string
     * when no branch matches.
     */
    public static String getLocaleName(String locale){
        String value = "";
        Logger.log(""+locale);
        // Each test asks whether a known code begins with the argument, and the first match in
        // this chain wins, so the order of branches decides which label a short prefix gets. An
        // empty argument matches the first branch, and a null one makes startsWith throw.
        if(azvalue.startsWith(locale)){
            value = AppConfig.context.getResources().getString(R.string.language_az);
        }else if(bgvalue.startsWith(locale)){
            value = AppConfig.context.getResources().getString(R.string.language_bg);
        }else if(czvalue.startsWith(locale)){
            value = AppConfig.context.getResources().getString(R.string.language_cz);
        }else if(rsvalue.startsWith(locale)){
            value = AppConfig.context.getResources().getString(R.string.language_rs);
        }else if(dkvalue.startsWith(locale)){
            value = AppConfig.context.getResources().getString(R.string.language_dk);
        }else if(grvalue.startsWith(locale)){
            value = AppConfig.context.getResources().getString(R.string.language_gr);
        }else if(hrvalue.startsWith(locale)){
            value = AppConfig.context.getResources().getString(R.string.language_hr);
        }else if(huvalue.startsWith(locale)){
            value = AppConfig.context.getResources().getString(R.string.language_hu);
        }else if(myvalue.startsWith(locale)){
            value = AppConfig.context.getResources().getString(R.string.language_my);
        }else if(nlvalue.startsWith(locale)){
            value = AppConfig.context.getResources().getString(R.string.language_nl);
        }else if(plvalue.startsWith(locale)){
            value = AppConfig.context.getResources().getString(R.string.language_pl);
        }else if(rovalue.startsWith(locale)){
            value = AppConfig.context.getResources().getString(R.string.language_ro);
        }else if(skvalue.startsWith(locale)){
            value = AppConfig.context.getResources().getString(R.string.language_sk);
        }else if(sevalue.startsWith(locale)){
            value = AppConfig.context.getResources().getString(R.string.language_se);
        }else if(thvalue.startsWith(locale)){
            value = AppConfig.context.getResources().getString(R.string.language_th);
        }else if(irvalue.startsWith(locale)){
            value = AppConfig.context.getResources().getString(R.string.language_ir);
        }else if(invalue.startsWith(locale)){
            value = AppConfig.context.getResources().getString(R.string.language_hi_in);
        }else if(envalue.startsWith(locale)){
            value = AppConfig.context.getResources().getString(R.string.language_en);
        }else if(esvalue.startsWith(locale)){
            value = AppConfig.context.getResources().getString(R.string.language_es);
        }else if(ptvalue.startsWith(locale)){
            value = AppConfig.context.getResources().getString(R.string.language_br);
        }else if(frvalue.startsWith(locale)){
            value = AppConfig.context.getResources().getString(R.string.language_fr);
        }else if(itvalue.startsWith(locale)){
            value = AppConfig.context.getResources().getString(R.string.language_it);
        }else if(devalue.startsWith(locale)){
            value = AppConfig.context.getResources().getString(R.string.language_de);
        }else if(ruvalue.startsWith(locale)){
            value = AppConfig.context.getResources().getString(R.string.language_ru);
        }else if(inIDvalue.startsWith(locale)){
            value = AppConfig.context.getResources().getString(R.string.language_in);
        }else if(trvalue.startsWith(locale)){
            value = AppConfig.context.getResources().getString(R.string.language_tr);
        }else if(jpvalue.startsWith(locale)){
            value = AppConfig.context.getResources().getString(R.string.language_ja);
        }else if(arvalue.startsWith(locale)){
            value = AppConfig.context.getResources().getString(R.string.language_ar);
        }else if(krvalue.startsWith(locale)){
            value = AppConfig.context.getResources().getString(R.string.language_ko);
        }else if(twvalue.startsWith(locale)){
            value = AppConfig.context.getResources().getString(R.string.language_tw);
        }else if(cnvalue.startsWith(locale)){
            value = AppConfig.context.getResources().getString(R.string.language_cn);
        }
        // Stays empty when no code starts with the given text.
        return  value;
    }
    /**
     * Reads the device's current configuration locale from AppConfig.context and turns it into the
     * same code form the list rows use.
     */
    public static String getLocaleValue(){
        String localeStr = "";
        Locale locale = AppConfig.context.getResources().getConfiguration().locale;
        // Joins language and country with nothing between them, so Portuguese in Brazil gives
        // "ptBR"; with no country set the result is just the language, such as "en".
        localeStr = locale.getLanguage()+"" + locale.getCountry();
        Logger.log(""+locale);
        return  localeStr;
    }
}
