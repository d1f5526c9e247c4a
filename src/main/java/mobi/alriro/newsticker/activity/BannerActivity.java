/*
 * Shows the detail screen for one downloadable item (sticker, background, pattern or font) passed
 * in the launching intent, with a banner image, a non-scrolling preview list and one action
 * button. initData resets the state flags and then chooses a purchased, ad-locked, download-needed
 * or ready look from StickerStore, setting the isAd, isDown or isComplete flag that the button's
 * click handler reads. A click starts the rewarded-ad screen, a download through the shared
 * StickerDownloader, or finishes with the choice recorded in ActivityState. A finished download or
 * a returning ad or purchase result calls initData(true) again, which sets refresh so overthis can
 * hand it back to the caller with position.
 */
package mobi.alriro.newsticker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import midatix.github.com.base_libs.BannerAdapter;
import midatix.github.com.base_libs.BannerAdapter.OnItemDownloadListener;
import midatix.github.com.base_libs.Utils.AppConfig;
import midatix.github.com.base_libs.Utils.StatusBarUtils;
import midatix.github.com.base_libs.Utils.TextFileIo;
import midatix.github.com.base_libs.Utils.ViewHelper;
import midatix.github.com.base_libs.activity.ActivityState;
import midatix.github.com.base_libs.activity.BaseActivity;
import midatix.github.com.base_libs.activity.LayoutUtils;
import midatix.github.com.base_libs.activity.ListListener;
import midatix.github.com.base_libs.bean.NewBannerBean;
import midatix.github.com.base_libs.download.AdListener;
import midatix.github.com.base_libs.download.BannerFailCache;
import midatix.github.com.base_libs.download.DownloadListener;
import midatix.github.com.base_libs.download.StickerDownloader;
import midatix.github.com.base_libs.download.UriListener;
import midatix.github.com.base_libs.state.StickerState;
import midatix.github.com.base_libs.sticker.StickerStore;
import midatix.github.com.base_libs.activity.RewardedActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import logging.Logger;
import com.example.module_sub.BuyProHolidayActivity;
import mobi.alriro.newsticker.AppResources;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class BannerActivity extends BaseActivity {
    private Context context;
    private View back;
    private RecyclerView recyclerView;
    private BannerAdapter adapter;
    private NewBannerBean bean;
    private ImageView bannerImage;
    private int imgWidth;
    private int imgHeight;
    private RelativeLayout buttonLayout;
    private ImageView btnIcon;
    private TextView btnName;
    private boolean isBuy;
    /**
     * initData sets at most one of isAd, isDown and isComplete after initShowStatus clears them
     * all; in the purchased state none is set and buttonLayout is hidden.
     */
    private boolean isAd;
    private boolean isDown;
    private boolean isComplete;
    /**
     * Read from the intent with -1 as default and returned unchanged by overthis so the caller
     * knows which item it opened.
     */
    private int position;
    private View bt_pro;
    private AdListener adListener;
    private View placeholderView;
    /**
     * Taken from the intent; clickUse uses it to pick between returning CLOSE through setResult
     * and finishing with only ActivityState set.
     */
    private boolean isFinish;
    private ScrollView scroll;
    private TextView title_name2;
    private View rl_content;
    private RelativeLayout rl_progress;
    private View progress;
    private View nonetwork;
    /**
     * Result code set by overthis. The onActivityResult parameter of the same name hides this
     * field inside that method.
     */
    public static int resultCode = 1005;
    /**
     * Result code set by clickUse when isFinish is true.
     */
    private int CLOSE = 1006;
    private StickerDownloader downloader;
    private RequestOptions options;
    /**
     * Computed once, when the class is loaded.
     */
    public static String PATH = Environment.getExternalStorageDirectory().getPath();
    private ListListener listListener;
    private LinearLayout llDown;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == 1002) {
            Logger.log("ad ");
            putlock();
            initData(true);
        } else if (requestCode == AppConfig.REQUEST_PRO && resultCode == AppConfig.RESULT_PRO) {
            StickerState.proUnlocked = true;
            ActivityState.refreshSticker = true;
            ActivityState.proPurchased = true;
            initData(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.activity_banner);
        // setNavigationBarColor exists only from Lollipop, so older devices keep their default
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setNavigationBarColor(Color.parseColor("#FFFFFF"));
        }
        // On tablets the root view is pushed down by the status bar height so content does not sit
        // under the bar.
        if (LayoutUtils.isTablet(this)) {
            StatusBarUtils.setStatusBarStyle(BannerActivity.this, true, true);
            View fl = findViewById(AppResources.id.fl);
            fl.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        }
        context = this;
        Intent intent = getIntent();
        bean = (NewBannerBean) intent.getSerializableExtra("list");
        position = intent.getIntExtra("position", -1);
        typeEnum = intent.getStringExtra("typeEnum");
        isFinish = intent.getBooleanExtra("isFinish", false);
        // Every later setup step dereferences bean, so a missing extra ends the screen before any
        // view is touched.
        if (bean == null) {
            finish();
            return;
        }
        // initView must run first because the adapter's download listener set in initRcy uses
        // rl_progress, which initView looks up.
        initView();
        initRcy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through overthis so the caller still gets position and refresh.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            overthis();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initRcy() {
        recyclerView = (RecyclerView) findViewById(AppResources.id.rcy);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // Vertical scrolling is turned off so the list lays out all rows inside the outer
        // ScrollView, which does the scrolling instead.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        // Saved paths and online addresses are built in the same order, samples first and then
        // effects, so the same index in both lists refers to the same preview.
        List<String> list = new ArrayList<>();
        list.addAll(bean.getSampleSave());
        list.addAll(bean.getEffectSave());
        List<String> list1 = new ArrayList<>();
        list1.addAll(bean.getSampleOnline());
        list1.addAll(bean.getEffectOnline());
        adapter = new BannerAdapter(this, list, list1, bean.getColor(), bean);
        adapter.setOnItemDownloadListener(new OnItemDownloadListener() {
            @Override
            public void onItemDownload(int num, int total) {
                // The adapter reports how many previews are loaded out of the total; for example 3
                // of 5 shows the progress overlay and 5 of 5 hides it.
                if (num == total) {
                    rl_progress.setVisibility(View.GONE);
                } else {
                    if (rl_progress.getVisibility() != View.VISIBLE) {
                        if (total != num) {
                            rl_progress.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void initView() {
        back = findViewById(AppResources.id.banner_back);
        bannerImage = (ImageView) findViewById(AppResources.id.showimg);
        placeholderView = findViewById(AppResources.id.placeholder2);
        buttonLayout = (RelativeLayout) findViewById(AppResources.id.bt);
        llDown = (LinearLayout) findViewById(AppResources.id.ll_down);
        btnName = (TextView) findViewById(AppResources.id.btn_name);
        btnName.setTypeface(AppConfig.TYPEFACE);
        btnIcon = (ImageView) findViewById(AppResources.id.btn_icon);
        bt_pro = findViewById(AppResources.id.bt_pro);
        rl_progress = (RelativeLayout) findViewById(AppResources.id.rl_progress);
        progress = findViewById(AppResources.id.progress);
        nonetwork = findViewById(AppResources.id.nonetwork);
        bt_pro_long = findViewById(AppResources.id.bt_pro_long);
        ViewHelper.setRipple(bt_pro_long, context);
        TextView pro_name = (TextView) findViewById(AppResources.id.pro_name);
        TextView pro_name2 = (TextView) findViewById(AppResources.id.pro_name2);
        pro_name.setTypeface(AppConfig.TYPEFACE);
        pro_name2.setTypeface(AppConfig.TYPEFACE);
        // Picks the label shown on both purchase buttons from AppConfig.APP_NAME; any unlisted
        // name falls to the last branch.
        if(AppConfig.APP_NAME.equals("CollageMaker")){
            pro_name.setText("YouCollage");
            pro_name2.setText("YouCollage");
        }else if(AppConfig.APP_NAME.equals("PhotoEditor")){
            pro_name.setText("PhotoEditor");
            pro_name2.setText("PhotoEditor");
        }else if(AppConfig.APP_NAME.equals("InSquare")){
            pro_name.setText("InSquare");
            pro_name2.setText("InSquare");
        }else{
            pro_name.setText("FotoCollage");
            pro_name2.setText("FotoCollage");
        }
        TextView number = (TextView) findViewById(AppResources.id.number);
        number.setText(bean.getNumber() + " " + getResources().getString(AppResources.string.bottom_5sticker));
        TextView size = (TextView) findViewById(AppResources.id.size);
        size.setText(getResources().getString(AppResources.string.pattern_size) + ":" + bean.getSize());
        // Font items have no picture banner: the title is the icon file name with its last
        // extension removed, so "wave.ttf" shows "wave", and the count and banner block are
        // hidden.
        if (bean.getGroup().equals("font")) {
            TextView title_name = (TextView) findViewById(AppResources.id.title_name);
            title_name.setText(bean.getIcon().substring(0, bean.getIcon().lastIndexOf(".")));
            number.setVisibility(View.GONE);
            View viewById = findViewById(AppResources.id.rl_banner);
            viewById.setVisibility(View.GONE);
            // getLayoutParams returns the banner's own params object, so setting its height to 50
            // * SCALE also changes bannerImage before the same object is given to the placeholder.
            ViewGroup.LayoutParams layoutParams = bannerImage.getLayoutParams();
            layoutParams.height = (int) (50 * AppConfig.SCALE);
            placeholderView.setLayoutParams(layoutParams);
        } else {
            TextView title_name = (TextView) findViewById(AppResources.id.title_name);
            title_name.setText(bean.getItemName());
        }

        title_name2 = (TextView) findViewById(AppResources.id.title_name2);
        title_name2.setTypeface(AppConfig.TYPEFACE);
        title_name2.setText(bean.getItemName());

        rl_content = findViewById(AppResources.id.rl_1);

        ViewHelper.bindClick(back, back);
        ViewHelper.bindClick(buttonLayout, this);
        ViewHelper.setRipple(bt_pro, this);

        // initData runs here, after every view it uses (buttons, icon, label, llDown) has been
        // looked up.
        initData(false);

        scroll = (ScrollView) findViewById(AppResources.id.scroll);
        // OnScrollChangeListener on plain views exists only from API 23, so older devices skip the
        // title fade.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scroll.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Fades the small title in and the header content out over the first 255
                    // pixels of scroll; at scrollY 128 each alpha is about 0.5.
                    title_name2.setAlpha(scroll.getScrollY() / 255f);
                    rl_content.setAlpha(1 - scroll.getScrollY() / 255f);
                }
            });
        }
    }

    /**
     * Applies the item's current state to the buttons and reloads the banner. isRefresh is true
     * only when called after an unlock, purchase or download on this screen, and it is passed on
     * to showDone or showComplete.
     */
    private void initData(boolean isRefresh) {
        Logger.log("isRefresh  = " + isRefresh);
        // Clearing flags and visibility first lets repeated calls start from the same base instead
        // of stacking states.
        initShowStatus();
        // The first matching check wins, so an item that counts as purchased never shows the ad or
        // download state.
        if (StickerStore.isPurchased(bean)) {
            showPro();
        } else if (StickerStore.isAdLocked(bean)) {
            showAd();
        } else if (StickerStore.isDownloadNeeded(bean)) {
            showDown();
        } else {
            // Ready fonts get the "downloaded" label with no further action, while other groups
            // get the "use" label.
            if ("font".equals(bean.getGroup())) {
                showDone(isRefresh);
            } else {
                showComplete(isRefresh);
            }
        }
        // Posts a map typed "RefreshFont" on the default EventBus on every call, whatever the
        // item's group.
        Map m = new HashMap();
        m.put("type", "RefreshFont");
        EventBus.getDefault().post(m);

        // Listeners are set again on each initData call, replacing the previous ones, so they read
        // the flags set just above.
        buttonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click stops here when requestPermission returns false.
                if (!requestPermission()) return;
                if (isAd) {
                    clickUnlockAd();
                } else if (isDown) {
                    clickDown();
                } else if (isComplete) {
                    clickUse();
                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overthis();
            }
        });
        // Opens the purchase screen chosen by APP_NAME; only the first app name can get the
        // holiday screen, and only while its promo is active. The others are loaded by class name
        // through startProActivity, all with REQUEST_PRO so onActivityResult sees the outcome.
        bt_pro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppConfig.APP_NAME.equals("FotoCollage")){
                    if(AppConfig.isHolidayPromoActive()){
                        startActivityForResult(new Intent(BannerActivity.this, BuyProHolidayActivity.class), AppConfig.REQUEST_PRO);
                        overridePendingTransition(AppResources.anim.activity_top_to_bottom, AppResources.anim.activity_gradient_hide);
                    }else{
                        startProActivity("mobi.alriro.fotocollage.BuyProV3Activity");
                        overridePendingTransition(AppResources.anim.activity_top_to_bottom, AppResources.anim.activity_gradient_hide);
                    }
                }else if(AppConfig.APP_NAME.equals("CollageMaker")){
                    startProActivity("xyz.youworkshop.collagemaker.SubActivity");
                    overridePendingTransition(AppResources.anim.activity_top_to_bottom, AppResources.anim.activity_gradient_hide);
                }else if(AppConfig.APP_NAME.equals("InSquare")){
                    startProActivity("mobi.alriro.quicksquarenew.SubActivity2");
                    overridePendingTransition(AppResources.anim.activity_top_to_bottom, AppResources.anim.activity_gradient_hide);
                }else{
                    startProActivity("piccollage.collagemaker.photoeditor.activity.SubActivity2");
                    overridePendingTransition(AppResources.anim.activity_top_to_bottom, AppResources.anim.activity_gradient_hide);
                }
            }
        });

        // Same routing as bt_pro, for the wide button that only the purchased state shows.
        bt_pro_long.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppConfig.APP_NAME.equals("FotoCollage")) {
                    if(AppConfig.isHolidayPromoActive()){
                        startActivityForResult(new Intent(BannerActivity.this, BuyProHolidayActivity.class), AppConfig.REQUEST_PRO);
                        overridePendingTransition(AppResources.anim.activity_top_to_bottom, AppResources.anim.activity_gradient_hide);
                    }else{
                        startProActivity("mobi.alriro.fotocollage.BuyProV3Activity");
                        overridePendingTransition(AppResources.anim.activity_top_to_bottom, AppResources.anim.activity_gradient_hide);
                    }
                }else if(AppConfig.APP_NAME.equals("CollageMaker")){
                    startProActivity("xyz.youworkshop.collagemaker.SubActivity");
                    overridePendingTransition(AppResources.anim.activity_top_to_bottom, AppResources.anim.activity_gradient_hide);
                }else if(AppConfig.APP_NAME.equals("InSquare")){
                    startProActivity("mobi.alriro.quicksquarenew.SubActivity2");
                    overridePendingTransition(AppResources.anim.activity_top_to_bottom, AppResources.anim.activity_gradient_hide);
                }else{
                    startProActivity("piccollage.collagemaker.photoeditor.activity.SubActivity2");
                    overridePendingTransition(AppResources.anim.activity_top_to_bottom, AppResources.anim.activity_gradient_hide);
                }
            }
        });
        // Built once and reused when initData runs again; the corner radius comes from the size4
        // dimension.
        if (options == null) {
            float size = getResources().getDimension(AppResources.dimen.size4);
            options = RequestOptions.bitmapTransform(new RoundedCorners((int) size));
        }
        // Banner box is 320 x 128 scaled, for example 640 x 256 at SCALE 2; fonts use 320 x 70,
        // which is 640 x 140 at that scale.
        imgWidth = (int) (320 * AppConfig.SCALE);
        imgHeight = (int) (128 * AppConfig.SCALE);
        if (bean.getGroup().equals("font")) {
            ViewGroup.LayoutParams params = bannerImage.getLayoutParams();
            params.width = imgWidth;
            imgHeight = (int) (70 * AppConfig.SCALE);
            params.height = imgHeight;
            bannerImage.setLayoutParams(params);
        }
        // The downloader is a shared instance: the listener set here receives the address resolved
        // by fetchUri for this banner and loads it with Glide.
        StickerDownloader instance = StickerDownloader.getInstance(context);
        instance.setUriListener(new UriListener() {
            @Override
            public void onGetUri(String uri) {
                // The callback may come after the screen has closed; loading into a finished
                // activity is skipped.
                if(AppConfig.isActivityInvalid((Activity) context)){
                    return;
                }
                RequestBuilder<Drawable> load = Glide.with(context)
                        .load(uri).apply(options)
                        .override(imgWidth, imgHeight);
                RequestBuilder<Drawable> request = load.listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // A failed load records the banner address in BannerFailCache and hides
                        // the placeholder; returning false lets Glide continue its normal failure
                        // handling on the target.
                        BannerFailCache.getInstance().add(bean.getBannerOnline());
                        placeholderView.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        Logger.log("加载成功！");
                        return false;
                    }
                }).dontAnimate();
                request.skipMemoryCache(false)
                        .disallowHardwareConfig().into(bannerImage);
            }
        }).fetchUri(bean.getBannerOnline());
    }

    /**
     * Loads the purchase screen by class name, so it can live in the host app; if the class is not
     * found, the stack trace is printed and nothing opens.
     */
    private void startProActivity(String name) {
        try {
            Class<?> aClass = Class.forName(name);
            startActivityForResult(new Intent(BannerActivity.this, aClass), AppConfig.REQUEST_PRO);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Purchased state: both short buttons are hidden and only the wide purchase button stays.
     */
    private void showPro() {
        bt_pro.setVisibility(View.GONE);
        buttonLayout.setVisibility(View.GONE);
        bt_pro_long.setVisibility(View.VISIBLE);
    }

    /**
     * Base state used by every initData pass: all flags false, short buttons shown, wide button
     * hidden.
     */
    private void initShowStatus() {
        isBuy = false;
        isAd = false;
        isDown = false;
        isComplete = false;
        bt_pro.setVisibility(View.VISIBLE);
        buttonLayout.setVisibility(View.VISIBLE);
        bt_pro_long.setVisibility(View.GONE);
    }

    /**
     * Wide purchase button, visible only after showPro.
     */
    private View bt_pro_long;

    /**
     * Ready state for fonts. With isRefresh it sets refresh for overthis; stickers are saved under
     * STICKER_KEY, while backgrounds and fonts tell the ListListener held in
     * StickerDownloader.listener, which must implement ListListener for the cast to pass.
     */
    private void showDone(boolean isRefresh) {
        llDown.setVisibility(View.VISIBLE);
        bt_pro.setVisibility(View.GONE);
        btnIcon.setVisibility(View.VISIBLE);
        btnIcon.setImageResource(AppResources.drawable.complete);
        btnName.setText(getResources().getString(AppResources.string.downloaded));
        buttonLayout.setBackgroundResource(AppResources.drawable.homepricebc_done_round8);
        isComplete = true;

        if (isRefresh) {
            refresh = true;
            if (bean.getGroup().equals("sticker")) {
                ActivityState.refreshSticker = true;
                StickerStore.saveTo(AppConfig.STICKER_KEY, bean);
            } else if (bean.getGroup().equals("bg")) {
                if (StickerDownloader.listener != null) {
                    listListener = (ListListener) StickerDownloader.listener;
                    listListener.updateList(bean);
                }
            } else if (bean.getGroup().equals("font")) {
                if (StickerDownloader.listener != null) {
                    listListener = (ListListener) StickerDownloader.listener;
                    listListener.updateList(bean);
                }
            }
        }
    }

    /**
     * Ready state for other groups, with the same refresh side effects as showDone but labelled
     * "use" so a click reaches clickUse.
     */
    private void showComplete(boolean isRefresh) {
        llDown.setVisibility(View.VISIBLE);
        bt_pro.setVisibility(View.GONE);
        btnIcon.setVisibility(View.VISIBLE);
        btnIcon.setImageResource(AppResources.drawable.complete);
        btnName.setText(getResources().getString(AppResources.string.use));
        buttonLayout.setBackgroundResource(AppResources.drawable.homepricebc_done_round8);
        isComplete = true;

        if (isRefresh) {
            refresh = true;
            if (bean.getGroup().equals("sticker")) {
                ActivityState.refreshSticker = true;
                StickerStore.saveTo(AppConfig.STICKER_KEY, bean);
            } else if (bean.getGroup().equals("bg")) {
                if (StickerDownloader.listener != null) {
                    listListener = (ListListener) StickerDownloader.listener;
                    listListener.updateList(bean);
                }
            } else if (bean.getGroup().equals("font")) {
                if (StickerDownloader.listener != null) {
                    listListener = (ListListener) StickerDownloader.listener;
                    listListener.updateList(bean);
                }
            }
        }

    }

    /**
     * Download-needed state keeps bt_pro hidden and reuses the ad prompt text with a download
     * icon.
     */
    private void showDown() {
        bt_pro.setVisibility(View.GONE);
        btnIcon.setVisibility(View.VISIBLE);
        btnIcon.setImageResource(AppResources.drawable.btn_down);
        btnName.setText(getResources().getString(AppResources.string.ad_messenge_top));
        isDown = true;
    }

    /**
     * Ad-locked state leaves bt_pro visible, so the user can unlock by ad or by purchase.
     */
    private void showAd() {
        btnIcon.setVisibility(View.VISIBLE);
        btnIcon.setImageResource(AppResources.drawable.adlock);
        btnName.setText(getResources().getString(AppResources.string.ad_messenge_top));
        isAd = true;
    }

    /**
     * With isFinish the caller gets CLOSE and, for stickers and backgrounds, the selection in
     * ActivityState; fonts only close. Without it, stickers and backgrounds record the selection,
     * clear refreshSticker and save usage before finishing with no result; other groups do nothing
     * here.
     */
    private void clickUse() {
        if (isFinish) {
            if (bean.getGroup().equals("sticker")) {
                ActivityState.hasSelection = true;
                ActivityState.useSticker = true;
                ActivityState.selectedBean = bean;
                Intent intent = new Intent();
                setResult(CLOSE, intent);
                finish();
            } else if (bean.getGroup().equals("bg")) {
                ActivityState.hasSelection = true;
                ActivityState.useBackground = true;
                ActivityState.selectedBean = bean;
                Intent intent = new Intent();
                setResult(CLOSE, intent);
                finish();
            } else if (bean.getGroup().equals("font")) {
                Intent intent = new Intent();
                setResult(CLOSE, intent);
                finish();
            }
        } else {
            if (bean.getGroup().equals("sticker")) {
                ActivityState.refreshSticker = false;
                ActivityState.hasSelection = true;
                ActivityState.useSticker = true;
                ActivityState.selectedBean = bean;
                AppConfig.saveUsage(this);
                finish();
            } else if (bean.getGroup().equals("bg")) {
                ActivityState.refreshSticker = false;
                ActivityState.hasSelection = true;
                ActivityState.useBackground = true;
                ActivityState.selectedBean = bean;
                AppConfig.saveUsage(this);
                finish();
            }
        }
    }

    private void clickUnlockAd() {
        // Handler() is tied to the main looper here, so the run after 200 ms happens on the UI
        // thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Connectivity comes from static flags on StickerDownloader, not a fresh check.
                if (StickerDownloader.isWifiConnected || StickerDownloader.isMobileConnected) {
                    Logger.log("广告：" + bean.getAdKey());
                    // Opens the rewarded screen keyed by the upper-cased icon under request 1001,
                    // and starts the download at the same time; onActivityResult handles the
                    // unlock when the screen returns 1002.
                    Intent intent = new Intent(BannerActivity.this, RewardedActivity.class);
                    intent.putExtra("shopkey", bean.getIcon().toUpperCase());
                    intent.putExtra("shopvalue", bean.getAdValue());
                    startActivityForResult(intent, 1001);
                    clickDown();
                } else {
                    Toast.makeText(BannerActivity.this, AppResources.string.check_net, Toast.LENGTH_SHORT).show();
                }
            }
        }, 200);
    }

    private void clickDown() {
        if (StickerDownloader.isMobileConnected || StickerDownloader.isWifiConnected) {
            // The instance is kept in the field so onDestroy can release it; addListener returns
            // the downloader used for the calls below.
            downloader = StickerDownloader.getInstance(this);
            StickerDownloader downloader = this.downloader.addListener(new DownloadListener() {
                @Override
                public void onPaused() {

                }

                @Override
                public void onDownloadProgress(int read, int count) {
                }

                @Override
                public void onDownloadFailure() {
                }

                @Override
                public void onDownloaded() {
                    // Record the icon once at the end of the group's downloaded list
                    if (bean.getGroup().equals("sticker") || bean.getGroup().equals("brush_sticker")) {
                        String sticker = TextFileIo.read(StickerDownloader.getStickerPath());
                        if(!TextUtils.isEmpty(sticker)){
                            sticker = sticker.replaceAll(bean.getIcon() + ",","");
                        }
                        sticker += bean.getIcon() + ",";
                        TextFileIo.write(sticker, StickerDownloader.getStickerPath());
                    } else if (bean.getGroup().equals("bg")) {
                        String bg = TextFileIo.read(StickerDownloader.getBgPath());
                        if(!TextUtils.isEmpty(bg)){
                            bg = bg.replaceAll(bean.getIcon() + ",","");
                        }
                        bg += bean.getIcon() + ",";
                        TextFileIo.write(bg, StickerDownloader.getBgPath());
                    } else if (bean.getGroup().equals("pattern")) {
                        String pattern = TextFileIo.read(StickerDownloader.getPatternPath());
                        if(!TextUtils.isEmpty(pattern)){
                            pattern = pattern.replaceAll(bean.getIcon() + ",","");
                        }
                        pattern += bean.getIcon() + ",";
                        TextFileIo.write(pattern, StickerDownloader.getPatternPath());
                    }
                    if(bean != null){
                        // Marks the item as local so the StickerStore checks below see it as
                        // downloaded.
                        bean.setOnline(false);
                    }

                    // Redraws only when the item is now neither ad-locked, nor in need of
                    // download, nor purchased, which sends it to a ready state with refresh set.
                    if (!StickerStore.isAdLocked(bean) && !StickerStore.isDownloadNeeded(bean)) {
                        if (!StickerStore.isPurchased(bean)) {
                            initData(true);
                        }
                    }
                }

                @Override
                public void onDownloadError() {
                    Toast.makeText(BannerActivity.this, AppResources.string.check_net, Toast.LENGTH_SHORT).show();
                }
            });
            // Chooses the download call by group; brush stickers use the sticker download, and
            // fonts are fetched without a record file being written in onDownloaded.
            if (bean.getGroup().equals("sticker") || bean.getGroup().equals("brush_sticker")) {
                downloader.downloadSticker(bean.getIcon(), this);
            } else if (bean.getGroup().equals("bg")) {
                downloader.downloadBg(bean.getIcon(), this);
            } else if (bean.getGroup().equals("pattern")) {
                downloader.downloadPattern(bean.getIcon(), this);
            } else if (bean.getGroup().equals("font")) {
                downloader.downloadFont(bean.getIcon(), this);
            }
        } else {
            Toast.makeText(this, AppResources.string.check_net, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Set only by showDone or showComplete during a refresh, and returned by overthis so the
     * caller can reload its list.
     */
    public boolean refresh;

    /**
     * Every back path ends here, returning position and refresh under the static resultCode.
     */
    public void overthis() {
        Intent intent = new Intent();
        intent.putExtra("position", position);
        intent.putExtra("refresh", refresh);
        setResult(resultCode, intent);
        finish();
    }

    /**
     * Writes the ad flag as false: stickers use a preferences file and key both named by the
     * upper-cased icon, backgrounds use the key of the raw icon in "bgadshow". commit writes
     * synchronously, so the write is done before initData runs after it.
     */
    private boolean putlock() {
        SharedPreferences.Editor editor;
        if (bean.getGroup().equals("sticker")) {
            editor = getSharedPreferences(bean.getIcon().toUpperCase(), 0).edit();
            editor.putBoolean(bean.getIcon().toUpperCase(), false);
            editor.commit();
        } else if (bean.getGroup().equals("bg")) {
            editor = getSharedPreferences("bgadshow", 0).edit();
            editor.putBoolean(bean.getIcon(), false);
            editor.commit();
        }
        return false;
    }

    /**
     * Reads the flag in a file and key of the same name, true when it has never been written,
     * matching the sticker layout used by putlock.
     */
    private boolean isShowAd(String tag) {
        return getSharedPreferences(tag, 0).getBoolean(tag, true);
    }

    private String typeEnum;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.release();
        }
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
        }
        if (downloader != null) {
            downloader.release();
        }
        adapter = null;
        recyclerView = null;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!StickerDownloader.isWifiConnected && !StickerDownloader.isMobileConnected) {
            nonetwork.setVisibility(View.VISIBLE);
            progress.setVisibility(View.GONE);
        } else {
            nonetwork.setVisibility(View.GONE);
            progress.setVisibility(View.VISIBLE);
        }
    }
}
