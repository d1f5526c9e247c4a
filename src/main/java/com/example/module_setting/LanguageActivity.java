/*
 * Language picker screen that lists a fixed set of languages in a RecyclerView and stores the one
 * the user taps. onCreate applies bar styling and builds LanguageItem entries, each pairing a
 * localized display name with a BaseActivity value constant, then hands them to LanguageAdapter.
 * The adapter reads the stored value once through BaseActivity.getsplocalinfo, marks the matching
 * row with a check icon, and on a tap moves the check and calls the activity's listener. That
 * listener passes the row's value to BaseActivity.setsplocalinfo, closes the screen and posts an
 * "initRec" event on EventBus. getLanguageName is a static helper that maps a stored value back to
 * its display name.
 */
package com.example.module_setting;

import app.res.StringRes;

import app.common.AppConfig;
import app.common.StatusBarUtil;

import events.keys.EventKeys;

import android.content.Context;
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

import app.res.DrawableIds;

import midatix.github.com.base_libs.activity.base.BaseActivity;

import logging.Logger;

import resources.IdResources;
import resources.LayoutResources;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LanguageActivity extends BaseActivity {

    private View backButton;
    private RecyclerView languageList;
    /**
     * Raw list of LanguageItem. Its order is the on-screen order and the index the selection
     * listener receives, so row 0 is the default entry.
     */
    private List languages;
    private TextView titleView;
    @Override
    protected boolean isNeedGetHole() {
        return true;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 设置底部导航栏为浅色模式（黑色图标）
        BaseActivity.setLightNavigationBar(this, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first so the findViewById calls below find the title, back button,
        // list and header.
        setContentView(LayoutResources.activityLanguage);

        // 设置状态栏样式
        if (AppConfig.appNameCurrent.equals(AppConfig.collagePlayName)) {
            // The collage build passes false as the first style flag and every other build passes
            // true; paddingRootView repeats the same choice.
            StatusBarUtil.setStatusBarStyle(this, false, true);
        }else {
            StatusBarUtil.setStatusBarStyle(this,true, true);
        }

        if (AppConfig.appNameCurrent.equals(AppConfig.collagePlayName)) {
            // 设置导航栏颜色
            getWindow().setNavigationBarColor(0xFF000000);
        }else {
            // 设置导航栏颜色
            getWindow().setNavigationBarColor(0xFFFFFFFF);
        }

        titleView = findViewById(IdResources.languageTitle);
        backButton = findViewById(IdResources.languageBack);
        // The back icon and the hardware back key both route through goBack.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        languageList = findViewById(IdResources.languageList);

        // 语言数据
        // 创建语言列表项
        languages = new ArrayList();
        // Each entry pairs a localized name with the BaseActivity constant stored when that row is
        // chosen, and the first entry uses defaultvalue. Adding or reordering entries changes
        // which language a given position refers to.
        languages.add(new LanguageItem(getResources().getString(StringRes.languageDefault), BaseActivity.defaultvalue));
        languages.add(new LanguageItem(getResources().getString(StringRes.languageEn), BaseActivity.envalue));
        languages.add(new LanguageItem(getResources().getString(StringRes.languageBg), BaseActivity.bgvalue));
        languages.add(new LanguageItem(getResources().getString(StringRes.languageCz), BaseActivity.czvalue));
        languages.add(new LanguageItem(getResources().getString(StringRes.languageRs), BaseActivity.rsvalue));
        languages.add(new LanguageItem(getResources().getString(StringRes.languageDe), BaseActivity.devalue));
        languages.add(new LanguageItem(getResources().getString(StringRes.languageEs), BaseActivity.esvalue));
        languages.add(new LanguageItem(getResources().getString(StringRes.languageGr), BaseActivity.grvalue));
        languages.add(new LanguageItem(getResources().getString(StringRes.languageFr), BaseActivity.frvalue));
        languages.add(new LanguageItem(getResources().getString(StringRes.languageHr), BaseActivity.hrvalue));
        languages.add(new LanguageItem(getResources().getString(StringRes.languageInId), BaseActivity.inIDvalue));
        languages.add(new LanguageItem(getResources().getString(StringRes.languageIt), BaseActivity.itvalue));
        languages.add(new LanguageItem(getResources().getString(StringRes.languageHu), BaseActivity.huvalue));
        languages.add(new LanguageItem(getResources().getString(StringRes.languageMy), BaseActivity.myvalue));
        languages.add(new LanguageItem(getResources().getString(StringRes.languageNl), BaseActivity.nlvalue));
        languages.add(new LanguageItem(getResources().getString(StringRes.languagePl), BaseActivity.plvalue));
        languages.add(new LanguageItem(getResources().getString(StringRes.languagePt), BaseActivity.ptvalue));
        languages.add(new LanguageItem(getResources().getString(StringRes.languageRu), BaseActivity.ruvalue));
        languages.add(new LanguageItem(getResources().getString(StringRes.languageRo), BaseActivity.rovalue));
        languages.add(new LanguageItem(getResources().getString(StringRes.languageSk), BaseActivity.skvalue));
        languages.add(new LanguageItem(getResources().getString(StringRes.languageSe), BaseActivity.sevalue));
        languages.add(new LanguageItem(getResources().getString(StringRes.languageTr), BaseActivity.trvalue));
        languages.add(new LanguageItem(getResources().getString(StringRes.languageCn), BaseActivity.cnvalue));
        languages.add(new LanguageItem(getResources().getString(StringRes.languageTw), BaseActivity.twvalue));
        languages.add(new LanguageItem(getResources().getString(StringRes.languageJp), BaseActivity.jpvalue));
        languages.add(new LanguageItem(getResources().getString(StringRes.languageKr), BaseActivity.krvalue));
        languages.add(new LanguageItem(getResources().getString(StringRes.languageTh), BaseActivity.thvalue));
        languages.add(new LanguageItem(getResources().getString(StringRes.languageAr), BaseActivity.arvalue));
        languages.add(new LanguageItem(getResources().getString(StringRes.languageIr), BaseActivity.irvalue));
        languages.add(new LanguageItem(getResources().getString(StringRes.languageIn), BaseActivity.invalue));

        // 创建适配器
        LanguageAdapter adapter = new LanguageAdapter(this, languages);
        // Order matters here: the value is stored first, then the screen is asked to finish, then
        // the event is posted. finish only schedules closing, so the post still runs in this same
        // call.
        adapter.setOnItemSelectedListener(new OnLanguageSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                // The field named icon holds the language value, not an image, and that value is
                // what gets stored.
                BaseActivity.setsplocalinfo(AppConfig.appContext, ((LanguageItem)languages.get(position)).getIcon());
                finishLanguageSelection();
                // The event payload is a map whose EVENT_KEY entry is "initRec", delivered to
                // subscribers on the default EventBus.
                Map parammap = new HashMap();
                parammap.put(EventKeys.EVENT_KEY, "initRec");
                EventBus.getDefault().post(parammap);
            }
        });

        // 设置 RecyclerView
        languageList.setLayoutManager(new LinearLayoutManager(this));
        languageList.setItemAnimator(new DefaultItemAnimator());
        languageList.setAdapter(adapter);

        // Only the collage build gets the dark header, dark back icon and light title; rows get
        // their dark colours in the adapter.
        if (AppConfig.appNameCurrent.equals(AppConfig.collagePlayName)){
            ((ImageView)findViewById(IdResources.languageBackIcon)).setImageResource(DrawableIds.backIconDark);
            findViewById(IdResources.languageHeader).setBackgroundColor(SettingActivity.darkBackground);
            titleView.setTextColor(SettingActivity.textColorLight);
        }
    }

    // 语言项数据类
    class LanguageItem {
        /**
         * Fixed pair of values: the name is shown in the row, and icon is the value compared with
         * the stored language and passed to setsplocalinfo.
         */
        private String name;
        private String icon;

        public LanguageItem(String name, String icon) {
            this.name = name;
            this.icon = icon;
        }

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        @Override
        public String toString() {
            return "LanguageBean{" +
                    "name='" + name + '\'' +
                    ", icon='" + icon + '\'' +
                    '}';
        }
    }



    // 适配器
    public class LanguageAdapter extends RecyclerView.Adapter {
        private Context context;
        private List items;
        private OnLanguageSelectedListener listener;
        /**
         * Fixed when the adapter is built, so every bound row gets the same palette and no branch
         * needs to restore light colours.
         */
        private boolean isDarkMode;
        /**
         * Check icon of the last bound row whose value matched the stored language; a tap hides it
         * before showing the tapped row's icon.
         */
        private ImageView selectedIcon;
        /**
         * Read once at construction, so later changes to the stored value only show up in a newly
         * built adapter.
         */
        private String currentLanguage;

        public LanguageAdapter(Context context, List items) {
            this.context = context;
            this.items = items;
            this.isDarkMode = AppConfig.appNameCurrent.equals(AppConfig.collagePlayName);
            currentLanguage = BaseActivity.getsplocalinfo(AppConfig.appContext);
        }

        @Override
        public int getItemCount() {
            // A null list yields zero rows instead of failing.
            return items != null ? items.size() : 0;
        }

        @Override
        public long getItemId(int position) {
            // Each row's id is simply its position.
            return position;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // The cast holds because onCreateViewHolder only creates LanguageViewHolder instances.
            bindItem((LanguageViewHolder) holder, position);
        }

        // 显示项目
        public void bindItem(LanguageViewHolder holder, final int position) {
            // 设置名称
            holder.nameText.setText(((LanguageItem)items.get(position)).getName());

            // Dark text, divider colour and check drawable are set only in dark mode; because
            // isDarkMode never changes, reused holders never need resetting.
            if (isDarkMode){
                holder.nameText.setTextColor(SettingActivity.textColorLight);
                holder.divider.setBackgroundColor(SettingActivity.warmGray);
                holder.checkIcon.setImageResource(DrawableIds.checkIconDark);
            }

            // The matching row shows the check and becomes selectedIcon. Every other row hides it
            // with GONE, which also clears a check left on a reused view.
            if (currentLanguage.equals(((LanguageItem)items.get(position)).icon)){
                holder.checkIcon.setVisibility(View.VISIBLE);
                selectedIcon = holder.checkIcon;
            }else {
                holder.checkIcon.setVisibility(View.GONE);
            }

            // The first row hides its divider with INVISIBLE, so the divider keeps its space.
            // Every other row sets it VISIBLE again, which matters because holders are reused
            // across positions.
            if (position==0){
                holder.divider.setVisibility(View.INVISIBLE);
            }else {
                holder.divider.setVisibility(View.VISIBLE);
            }

            // 点击选择语言
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener a tap does nothing, not even moving the check mark.
                    if (listener != null) {
                        // 隐藏之前选中的图标
                        if(selectedIcon != null){
                            selectedIcon.setVisibility(View.GONE);
                        }
                        // 显示当前选中的图标
                        holder.checkIcon.setVisibility(View.VISIBLE);
                        listener.onItemSelected(position);
                    }
                }
            });
        }

        // 创建新的 ViewHolder（必须实现）
        @Override
        public LanguageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false because RecyclerView attaches the row itself; the
            // parent still supplies the layout params.
            View view = LayoutInflater.from(context)
                    .inflate(LayoutResources.itemLanguage, parent, false);
            return new LanguageViewHolder(view);
        }

        // ViewHolder 类
        class LanguageViewHolder extends RecyclerView.ViewHolder {
            private TextView nameText;
            private ImageView checkIcon;
            private View divider;

            /**
             * Looks up the three child views once per holder and applies the row font, so binding
             * only sets text, colours and visibility.
             */
            public LanguageViewHolder(View itemView) {
                super(itemView);
                nameText = itemView.findViewById(IdResources.languageItemName);
                nameText.setTypeface(AppConfig.typefaceQ);
                checkIcon = itemView.findViewById(IdResources.languageItemCheck);
                divider = itemView.findViewById(IdResources.languageItemDivider);
            }
        }

        /**
         * Needs to be set before any row is tapped; the activity sets it right after constructing
         * the adapter.
         */
        public void setOnItemSelectedListener(OnLanguageSelectedListener listener) {
            this.listener = listener;
        }
    }

    // 点击接口
    public interface OnLanguageSelectedListener {
        /**
         * Receives the adapter position of the tapped row, which indexes the activity's languages
         * list.
         */
        void onItemSelected(int position);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key calls goBack and skips super.onKeyDown, so the default back handling does
        // not run for it.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            goBack();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Single exit path shared by the back icon and the back key.
     */
    public void goBack() {
        finish();
    }

    @Override
    protected void paddingRootView() {
        super.paddingRootView();
        if (AppConfig.appNameCurrent.equals(AppConfig.collagePlayName)) {
            StatusBarUtil.setStatusBarStyle(this,false, true);
        }else {
            StatusBarUtil.setStatusBarStyle(this,true, true);
        }

        // A zero height falls back to 42dp so the header still clears the status bar.
        int statusHeight = StatusBarUtil.getStatusBarHeight(this);
        if(statusHeight == 0){
            statusHeight = AppConfig.dpToPx(42f);
        }
        // Top padding pushes the header content below the status bar.
        findViewById(IdResources.languageHeader).setPadding(0, statusHeight, 0, 0);
    }

    /**
     * Maps a stored value to its localized name by checking, for each BaseActivity constant in
     * turn, whether the constant starts with value. The first hit wins, so a value that is a
     * prefix of several constants resolves to the earliest branch. The chain also covers azvalue
     * and dkvalue, which the picker list does not offer, and has no branch for defaultvalue.
     */
    public static String getLanguageName(String value){
        Logger.log("语言是 " + value);
        if (BaseActivity.azvalue.startsWith(value)){
            return AppConfig.appContext.getResources().getString(StringRes.languageAz);
        }else if (BaseActivity.bgvalue.startsWith(value)){
            return AppConfig.appContext.getResources().getString(StringRes.languageBg);
        }else if (BaseActivity.czvalue.startsWith(value)){
            return AppConfig.appContext.getResources().getString(StringRes.languageCz);
        }else if (BaseActivity.rsvalue.startsWith(value)){
            return AppConfig.appContext.getResources().getString(StringRes.languageRs);
        } else if (BaseActivity.dkvalue.startsWith(value)) {
            return AppConfig.appContext.getResources().getString(StringRes.languageDk);
        }else if (BaseActivity.grvalue.startsWith(value)){
            return AppConfig.appContext.getResources().getString(StringRes.languageGr);
        }else if (BaseActivity.hrvalue.startsWith(value)){
            return AppConfig.appContext.getResources().getString(StringRes.languageHr);
        } else if (BaseActivity.huvalue.startsWith(value)) {
            return AppConfig.appContext.getResources().getString(StringRes.languageHu);
        }else if (BaseActivity.myvalue.startsWith(value)){
            return AppConfig.appContext.getResources().getString(StringRes.languageMy);
        }else if (BaseActivity.nlvalue.startsWith(value)){
            return AppConfig.appContext.getResources().getString(StringRes.languageNl);
        } else if (BaseActivity.plvalue.startsWith(value)) {
            return AppConfig.appContext.getResources().getString(StringRes.languagePl);
        }else if (BaseActivity.rovalue.startsWith(value)){
            return AppConfig.appContext.getResources().getString(StringRes.languageRo);
        }else if (BaseActivity.skvalue.startsWith(value)){
            return AppConfig.appContext.getResources().getString(StringRes.languageSk);
        }else if (BaseActivity.sevalue.startsWith(value)){
            return AppConfig.appContext.getResources().getString(StringRes.languageSe);
        }else if (BaseActivity.thvalue.startsWith(value)){
            return AppConfig.appContext.getResources().getString(StringRes.languageTh);
        }else if (BaseActivity.irvalue.startsWith(value)){
            return AppConfig.appContext.getResources().getString(StringRes.languageIr);
        }else if (BaseActivity.invalue.startsWith(value)){
            return AppConfig.appContext.getResources().getString(StringRes.languageIn);
        }else if (BaseActivity.envalue.startsWith(value)){
            return AppConfig.appContext.getResources().getString(StringRes.languageEn);
        }else if (BaseActivity.esvalue.startsWith(value)){
            return AppConfig.appContext.getResources().getString(StringRes.languageEs);
        }else if (BaseActivity.ptvalue.startsWith(value)){
            return AppConfig.appContext.getResources().getString(StringRes.languagePt);
        }else if (BaseActivity.frvalue.startsWith(value)){
            return AppConfig.appContext.getResources().getString(StringRes.languageFr);
        }else if (BaseActivity.itvalue.startsWith(value)){
            return AppConfig.appContext.getResources().getString(StringRes.languageIt);
        }else if (BaseActivity.devalue.startsWith(value)){
            return AppConfig.appContext.getResources().getString(StringRes.languageDe);
        }else if (BaseActivity.ruvalue.startsWith(value)){
            return AppConfig.appContext.getResources().getString(StringRes.languageRu);
        }else if (BaseActivity.inIDvalue.startsWith(value)){
            return AppConfig.appContext.getResources().getString(StringRes.languageInId);
        }else if (BaseActivity.trvalue.startsWith(value)){
            return AppConfig.appContext.getResources().getString(StringRes.languageTr);
        }else if (BaseActivity.jpvalue.startsWith(value)){
            return AppConfig.appContext.getResources().getString(StringRes.languageJp);
        }else if (BaseActivity.arvalue.startsWith(value)){
            return AppConfig.appContext.getResources().getString(StringRes.languageAr);
        }else if (BaseActivity.krvalue.startsWith(value)){
            return AppConfig.appContext.getResources().getString(StringRes.languageKr);
        }else if (BaseActivity.twvalue.startsWith(value)){
            return AppConfig.appContext.getResources().getString(StringRes.languageTw);
        }else if (BaseActivity.cnvalue.startsWith(value)){
            return AppConfig.appContext.getResources().getString(StringRes.languageCn);
        }
        // When no constant matched, callers get an empty name rather than null.
        return "";
    }



    // 关闭当前页面
    public void finishLanguageSelection() {
        // Called from the selection listener, so the screen closes after the chosen value has been
        // stored.
        finish();
    }
}
