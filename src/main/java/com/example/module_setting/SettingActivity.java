/*
 * Builds and runs the settings screen: onCreate styles the window, wires the pro banner and back
 * button, then fills a RecyclerView with SettingItem rows chosen by the current app name in
 * AppConfig. Every row tap reaches one listener that switches on the value the adapter hands back.
 * Its cases match the first number given to each SettingItem, and they open screens, links, the
 * share sheet, billing restore callbacks or an ad. onResume refreshes the save-path row at index 2
 * and the pro banner, so that row's place and imgMore's visibility are shared between several
 * methods. Back presses go through onKeyDown, which clears an open overlay before it will finish.
 */
package com.example.module_setting;

import adapters.SettingAdapter;

import ads.AdManager;

import adsdk.Ad;
import adsdk.AdLoader;

import billing.BillingListener;
import billing.BillingManager;

import cache.CacheHolder;

import app.common.AppConfig;
import app.common.PrefsUtils;
import app.common.StatusBarUtil;

import logging.Logger;

import model.SettingItem;

import overlay.OverlayView;

import mobi.alriro.lib.packages.AppPackages;
import mobi.alriro.common.activity.SizeActivity;

import pro.ProChecker;

import app.res.DrawableIds;
import app.res.StringRes;

import settingres.DrawableResources;
import settingres.IdResources;
import settingres.LayoutResources;
import settingres.OnItemClickListener;

import storage.SettingsManager;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.compose.ui.platform.coreshims.vk.zJQldAS;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import midatix.github.com.base_libs.activity.base.BaseActivity;
import midatix.github.com.base_libs.view.helper.RCRelativeLayout;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SettingActivity extends BaseActivity {
    /**
     * Dark-theme colours, applied in initView only when the current app name equals
     * collagePlayName; the other variants keep the layout's own colours or the light beige set
     * there.
     */
    public static final int black_title_back = Color.parseColor("#1B1B1B");
    public static final int black_title = Color.parseColor("#232323");
    public static final int black_vip = Color.parseColor("#FFFFFF");
    public static final int black_vip_text = Color.parseColor("#FFFFFF");
    public static final int black_line_top = Color.parseColor("#3A3437");
    public static final int black_line = Color.parseColor("#232323");
    public static final int black_text = Color.parseColor("#4F4F4F");
    // The dark colours under the names the feedback and language screens read.
    public static final int darkBackground = black_title_back;
    public static final int charcoal = black_title;
    public static final int textColorLight = black_vip;
    public static final int warmGray = black_line_top;
    public static final int slateGray = black_text;

    /**
     * Container that onKeyDown empties when an overlay is showing; nothing is added to it in this
     * class.
     */
    private FrameLayout fragmentFrameLayout;
    /**
     * Main-thread handler used to post the link-failure toast and to delay the "no purchase found"
     * check after a restore query.
     */
    Handler mHandler = new Handler();
    private SettingAdapter adapter;
    private RCRelativeLayout btnToPro;
    public TextView tvProText;
    private TextView tvProBtn;
    public ImageView imgPro;
    public ImageView imgMore;
    private OverlayView overlayView;

    /**
     * Save folder shown in the save-path row; it is read from preferences only below API 29, so on
     * newer devices it stays empty until onResume writes a fixed path into the row.
     */
    private String path = "";
    //分享消息
    private String shareTxt = "I found a really great photo collage maker app. It's FotoCollage. I've been using it to make happy collages with family and friends. Download FotoCollage on Google Play:\n"
            + "https://play.google.com/store/apps/details?id=com.example.app";
    private int[] proIconLists = {
            DrawableIds.pro_icon_1,
            DrawableIds.pro_icon_2,
            DrawableIds.pro_icon_3,
            DrawableIds.pro_icon_4
    };

    public int proIconState = 1;
    /**
     * Each message reschedules a new one 100 ms later with what increased by one, so a single send
     * starts an endless chain (what 0, 1, 2, …) until the messages are removed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            handler.sendEmptyMessageDelayed(msg.what + 1, 100);
        }
    };

    //数据源
    private List settingItems;

    String tvGoogleConnect = "";
    /**
     * Timestamp of the previous version-row tap in milliseconds; it starts at 0 so the first tap
     * always counts as a fresh sequence.
     */
    int lastPosition = -111;
    Long lastClickTime = 0L;
    int clickCount = 1;

    /**
     * Read from the launching intent's "RestartHome" extra in onCreate and only logged there.
     */
    private boolean RestartHomePage;

    @Override
    protected boolean isNeedGetHole() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
    }

    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws ApiException when sign-in failed or was cancelled, which sends
            // control to the catch branch.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            // Passes the account's three values, in this order, to initUserDriveSize.
            initUserDriveSize(account.T(), account.g(), account.e());
        } catch (ApiException e) {
            // Logs the status code of the failure, then passes the literal text "null" for all
            // three values so the caller path is the same as on success.
            Logger.log("signInResult:failed code=" + e.b());

            initUserDriveSize("null", "null", "null");
        }
    }

    private void initUserDriveSize(String name, String email, String id) {
    }

    // True when the list in use is the three-app list, whose third row is the save path.
    private boolean hasSavePathItem() {
        return !AppConfig.appNameCurrent.equals(AppConfig.collagePlayName)
                && (AppConfig.appNameCurrent.equals(AppConfig.fotoCollageName)
                || AppConfig.appNameCurrent.equals(AppConfig.collageMakerName)
                || AppConfig.appNameCurrent.equals(AppConfig.squareQuickName));
    }

    /**
     * Opening with a zero-duration transition makes the size screen appear without the default
     * slide animation.
     */
    private void openSizeActivity() {
        Intent intent = new Intent(SettingActivity.this, SizeActivity.class);
        SettingActivity.this.startActivity(intent);
        overridePendingTransition(0, 0);
    }

    private void openLanguageActivity() {
        Intent intent = new Intent(SettingActivity.this, LanguageActivity.class);
        SettingActivity.this.startActivity(intent);
    }

    // Tapping the version item five times in quick succession toggles developer mode on zh-CN devices
    private void checkDeveloperUnlock() {
        // Taps are chained when less than one second apart, e.g. taps at 0, 400, 800, 1200 and
        // 1600 ms give counts 1 to 5 and reach the threshold, while a 1000 ms gap resets the count
        // to 1.
        long time = new Date().getTime();
        if (time - lastClickTime < 1000L) {
            clickCount++;
        } else {
            clickCount = 1;
        }
        lastClickTime = time;
        if (clickCount >= 5) {
            Logger.log("当前语言 " + Locale.getDefault().getCountry().toLowerCase());
            // Outside zh-CN the count is not reset here, so further fast taps keep counting with
            // no effect.
            if ("CN".equals(Locale.getDefault().getCountry()) && "zh".equals(Locale.getDefault().getLanguage())) {
                clickCount = 1;
                AppConfig.setDeveloperLevel(1000);
                // The stored "Developers" flag is flipped on each unlock, while developerMode and
                // the developer cache key are always set to true.
                PrefsUtils.put(this, "Developers", "Developers",
                        !PrefsUtils.get(this, "Developers", "Developers", Boolean.FALSE));
                AppConfig.developerMode = true;
                SettingsManager.getInstance().putBoolean(CacheHolder.developerKey, true);
                // Redraw so rows that depend on developer mode pick up the new state.
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar style and navigation bar colour depend on the variant: the dark variant
        // gets the alternate status bar style and a black navigation bar.
        setContentView(LayoutResources.activity_setting);
        if (AppConfig.appNameCurrent.equals(AppConfig.collagePlayName))
            StatusBarUtil.setStatusBarStyle(this, false, true);
        else
            StatusBarUtil.setStatusBarStyle(this, true, true);
        if (AppConfig.appNameCurrent.equals(AppConfig.collagePlayName))
            getWindow().setNavigationBarColor(Color.BLACK);

        RestartHomePage = getIntent().getBooleanExtra("RestartHome", false);
        Logger.log("重启主页 " + RestartHomePage);
        // Order matters: initButton uses btnToPro and imgMore, which are only assigned in
        // initView, and initSettingGrid needs the content view already set.
        initView();
        initButton();
        initSettingGrid();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The adapter is null until initSettingGrid has run; the save-path row exists only in the
        // list checked by hasSavePathItem, at index 2, so reordering the first three rows of
        // initLocalItemEntity breaks this code.
        if (adapter != null && hasSavePathItem() && Build.VERSION.SDK_INT < 29) {
            String nameApp = AppPackages.getAppName(getPackageName());
            // Below API 29 the stored save path is shown, defaulting to the app-named folder at
            // the root of external storage.
            String val = (String) PrefsUtils.get(this, AppConfig.prefsName, AppConfig.savePathKey, Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + nameApp);
            ((SettingItem) settingItems.get(2)).setPath(val);
            adapter.notifyDataSetChanged();
        } else {
            // From API 29 the row shows a fixed Pictures folder (a named subfolder for
            // fotoCollageName) and is marked selected; row 9 ignores taps at these levels.
            if (adapter != null && hasSavePathItem()) {
                if (AppConfig.appNameCurrent.equals(AppConfig.fotoCollageName))
                    ((SettingItem) settingItems.get(2)).setPath(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Pictures/FotoCollage");
                else
                    ((SettingItem) settingItems.get(2)).setPath(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Pictures");
                ((SettingItem) settingItems.get(2)).setSelected(true);
                adapter.notifyDataSetChanged();
            }
        }

        // Reset on every resume so the banner button text is current after returning from another
        // screen.
        tvProBtn.setText(StringRes.upgrade_pro);

        // Repeats the pro check from initView so buying pro on another screen updates the banner
        // on return: pro users see imgMore, and only fotoCollageName keeps the banner clickable.
        if (ProChecker.isPro(this)) {
            if (AppConfig.appNameCurrent.equals(AppConfig.fotoCollageName)) {
                btnToPro.setClickable(true);
            } else {
                btnToPro.setClickable(false);
            }
            imgMore.setVisibility(View.VISIBLE);
        } else {
            imgMore.setVisibility(View.GONE);
        }

        // Redraw once more so rows reflect any pro or developer change made while the screen was
        // away.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    protected void paddingRootView() {
        super.paddingRootView();

        // Reapplies the variant's status bar style, since the base class may reset it when padding
        // the root view.
        if (AppConfig.appNameCurrent.equals(AppConfig.collagePlayName))
            StatusBarUtil.setStatusBarStyle(this, false, true);
        else
            StatusBarUtil.setStatusBarStyle(this, true, true);

        // The top bar is pushed down by the status bar height so its content is not drawn under
        // the bar; if the height reads as 0, 42 dp converted through AppConfig.dpToPx is used
        // instead.
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        if (statusBarHeight == 0)
            statusBarHeight = AppConfig.dpToPx(42.0F);
        findViewById(IdResources.top_bar).setPadding(0, statusBarHeight, 0, 0);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void initView() {
        // Variant styling: collageMakerName gets a light beige background with a faint translucent
        // strip, the dark variant gets the dark colours and a dark logo, and any other app keeps
        // the layout's colours.
        if (AppConfig.appNameCurrent.equals(AppConfig.collageMakerName)) {
            findViewById(IdResources.activity_setting).setBackgroundColor(Color.parseColor("#FBF7F1"));
            findViewById(IdResources.linear1).setBackgroundColor(Color.parseColor("#08000000"));
        } else if (AppConfig.appNameCurrent.equals(AppConfig.collagePlayName)) {
            findViewById(IdResources.activity_setting).setBackgroundColor(black_title_back);
            findViewById(IdResources.linear1).setBackgroundColor(black_title);
            ((TextView) findViewById(IdResources.tv_change_pro)).setTextColor(black_vip);
            ((TextView) findViewById(IdResources.tv_im_more)).setTextColor(black_vip);
            ((ImageView) findViewById(IdResources.img_mine_logo)).setImageResource(DrawableIds.mine_logo_dark);

        }
        imgMore = findViewById(IdResources.img_more);
        imgMore.setImageResource(DrawableResources.ic_pro_checked);
        tvProBtn = findViewById(IdResources.tv_im_more);
        tvProBtn.setTypeface(AppConfig.titleTypeface);

        fragmentFrameLayout = findViewById(IdResources.fragmentFrameLayout);

        btnToPro = findViewById(IdResources.btn_to_pro);
        // Corner radius is 8 dp in pixels, truncated by the int cast; e.g. density 1.33 gives
        // 10.64 and a radius of 10.
        btnToPro.setTopRightRadius((int) (AppConfig.density * 8.0F));
        btnToPro.setTopLeftRadius((int) (AppConfig.density * 8.0F));
        btnToPro.setBottomLeftRadius((int) (AppConfig.density * 8.0F));
        btnToPro.setBottomRightRadius((int) (AppConfig.density * 8.0F));
        tvProText = findViewById(IdResources.tv_change_pro);
        // The banner title is a fixed product label for two variants, the app_name string for the
        // dark variant, or the raw current app name otherwise, and " Pro" is appended afterwards.
        if (AppConfig.appNameCurrent.equals(AppConfig.collageMakerName))
            tvProText.setText("CollageLab");
        else if (AppConfig.appNameCurrent.equals(AppConfig.squareQuickName))
            tvProText.setText("SquareQuick");
        else if (AppConfig.appNameCurrent.equals(AppConfig.collagePlayName))
            tvProText.setText(getString(StringRes.app_name));
        else
            tvProText.setText(AppConfig.appNameCurrent);
        tvProText.setText(tvProText.getText() + " Pro");
        tvProText.setTypeface(AppConfig.titleTypeface);

        imgPro = (ImageView) findViewById(IdResources.img_pro_logo);
        imgPro.setImageResource(DrawableResources.ic_pro_logo);

        // Pro users see imgMore and a banner that stays clickable only for fotoCollageName;
        // non-pro users get imgMore hidden, which the banner click listener uses as its "not pro"
        // signal.
        if (ProChecker.isPro(this)) {
            if (AppConfig.appNameCurrent.equals(AppConfig.fotoCollageName)) {
                btnToPro.setClickable(true);
            } else {
                btnToPro.setClickable(false);
            }
            imgMore.setVisibility(View.VISIBLE);
        } else {
            imgMore.setVisibility(View.GONE);
        }
    }

    private void initButton() {
        //到pro页面
        btnToPro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // imgMore is GONE only for non-pro users, so only they are sent to the pro page; a
                // clickable banner for a pro user does nothing.
                if (imgMore.getVisibility() == View.GONE) {
                    AppConfig.openProPage(SettingActivity.this);
                }
            }
        });

        findViewById(IdResources.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow uses the same exit path as the hardware back key.
                starthomepage();
            }
        });
    }

    private void openWebPage(String url, int titleRes) {
        // The web screen gets the link and the resolved title text, not the resource id, under its
        // own extra keys.
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra(WebViewActivity.WEB_URL, url);
        intent.putExtra(WebViewActivity.TITLE_NAME, getResources().getString(titleRes));
        startActivity(intent);
    }

    // Opens the link in the given app first, then falls back to any app that can handle it
    private void openExternalLink(String url, String packageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Limiting the intent to the given package opens the link in that app; if the app is
            // missing, startActivity throws and the generic intent below is tried.
            intent.setPackage(packageName);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (Exception e1) {
                e1.printStackTrace();
                // When no app at all can open the link, a short toast reports the failure instead
                // of crashing.
                mHandler.post(() -> {
                    String string = getString(StringRes.open_link_failed);
                    Toast.makeText(SettingActivity.this, string, Toast.LENGTH_SHORT).show();
                });
            }
        }
    }

    private void initSettingGrid() {
        RecyclerView settingGrid = (RecyclerView) findViewById(IdResources.setting_grid);

        String name = AppPackages.getAppName(getPackageName());
        if (Build.VERSION.SDK_INT < 29) {
            // Below API 29 the default path is the external storage root joined to the app name
            // with a library-provided string constant.
            path = PrefsUtils.get(this, AppConfig.prefsName, AppConfig.savePathKey, Environment.getExternalStorageDirectory().getPath() + zJQldAS.gLRLhOxqmUdVU + name);
        }
        // The dark variant gets its own fixed list; every other app name goes through
        // initLocalItemEntity.
        if (AppConfig.appNameCurrent.equals(AppConfig.collagePlayName))
            settingItems = initItemViewsData();
        else
            settingItems = initLocalItemEntity();

        adapter = new SettingAdapter(this, settingItems);
        settingGrid.setLayoutManager(new LinearLayoutManager(this));
        settingGrid.setItemAnimator(new DefaultItemAnimator());
        settingGrid.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Each case matches the first number passed to a SettingItem in the list builders,
                // not a fixed row index, so the same action works whichever list is in use.
                switch (position) {
                    case 1:
                        openSizeActivity();
                        AppConfig.getStorageHelper().writeLog("[Setting] click size");
                        break;
                    case 2:
                        startRate();
                        AppConfig.getStorageHelper().writeLog("[Setting] click rate");
                        break;
                    case 3:
                        // Feedback opens only when requestImagePermission reports the permission
                        // is already available.
                        if (requestImagePermission())
                            startActivity(new Intent(SettingActivity.this, FeedbackActivity.class));
                        break;
                    case 4:
                        AppConfig.getStorageHelper().writeLog("[Setting] click instagram");
                        String instagramUrl = "http://instagram.com/_u/example._.three";
                        // Each variant has its own profile link; the profile app is tried first
                        // through openExternalLink.
                        if (AppConfig.appNameCurrent.equals(AppConfig.squareQuickName))
                            instagramUrl = "http://instagram.com/_u/example_one";
                        if (AppConfig.appNameCurrent.equals(AppConfig.collagePlayName))
                            instagramUrl = "http://instagram.com/_u/example.two";
                        openExternalLink(instagramUrl, AppPackages.instagram);
                        break;
                    case 5:
                        AppConfig.getStorageHelper().writeLog("[Setting] click facebook");
                        String url = "https://www.facebook.com/example.page";
                        openExternalLink(url, AppPackages.facebook);
                        break;
                    case 6:
                        AppConfig.getStorageHelper().writeLog("[Setting] click check_google");
                        // Registers restore callbacks on the shared billing manager: a purchase or
                        // subscription that comes back is recorded with ProChecker, and a success
                        // toast is shown on the UI thread whichever thread the callback runs on.
                        BillingManager.getInstance(getApplicationContext()).setListener(new BillingListener() {
                            @Override
                            public void onPurchaseSuccess(Purchase purchase) {
                                if (purchase != null) {
                                    ProChecker.recordPurchase(AppConfig.appContext, purchase);
                                }
                                runOnUiThread(() -> Toast.makeText(SettingActivity.this, StringRes.restore_success, Toast.LENGTH_SHORT).show());
                            }

                            @Override
                            public void onRestoreSuccess(Purchase purchase) {
                                if (purchase != null) {
                                    ProChecker.recordSubscription(AppConfig.appContext, purchase);
                                }
                                runOnUiThread(() -> Toast.makeText(SettingActivity.this, StringRes.restore_success, Toast.LENGTH_SHORT).show());
                            }

                            @Override
                            public void onQueryComplete() {
                                try {
                                    if (mHandler != null) {
                                        // A finished or destroyed screen gets no toast, avoiding a
                                        // toast on a dead activity.
                                        if (isFinishing() || isDestroyed()) {
                                            return;
                                        }
                                        // Waits one second before checking pro status, so a
                                        // purchase recorded by the other callbacks can land first;
                                        // only if the user is still not pro is "no purchase found"
                                        // shown.
                                        mHandler.postDelayed(() -> {
                                            if (!ProChecker.isPro(AppConfig.appContext))
                                                runOnUiThread(() -> Toast.makeText(SettingActivity.this, StringRes.no_purchase_found, Toast.LENGTH_SHORT).show());
                                        }, 1000);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        });
                        break;
                    case 7:
                        // The version row drives the hidden developer unlock tap counter.
                        checkDeveloperUnlock();
                        break;
                    case 8:
                        AppConfig.getStorageHelper().writeLog("[Setting] click language");
                        openLanguageActivity();
                        break;
                    case 9:
                        // From API 29 the save folder is fixed, so this row does nothing there.
                        if (Build.VERSION.SDK_INT >= 29) return;
                        if (requestImagePermission()) {
                            AppConfig.getStorageHelper().writeLog("[Setting] click save_path");
                            Intent intent = new Intent(SettingActivity.this, SavePathActvity.class);
                            SettingActivity.this.startActivity(intent);
                        }
                        break;
                    case 10:
                        // The privacy policy link is picked by variant; if no browser can take it,
                        // the exception is only printed.
                        try {
                            Uri uri;
                            if (AppConfig.appNameCurrent.equals(AppConfig.collagePlayName))
                                uri = Uri.parse("https://app-two.example/privacypolicy.html");
                            else
                                uri = Uri.parse("https://www.app-one.example/privacypolicy.html");
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 11:
                        Uri uri = Uri.parse("https://support.google.com/googleplay/answer/7018481?co=GENIE.Platform%3DAndroid&hl=en");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                        break;
                    case 12:
                        // Shows the font license inside the in-app web screen rather than an
                        // external browser.
                        openWebPage("https://app-one.example/font_license.html", StringRes.privacy_policy);
                        break;
                    case 13:
                        // Sharing is offered only for fotoCollageName, matching the only list that
                        // adds row 13.
                        if (!AppConfig.appNameCurrent.equals(AppConfig.fotoCollageName))
                            return;
                        Intent myIntent = new Intent();
                        myIntent.setAction(Intent.ACTION_SEND);
                        myIntent.putExtra(Intent.EXTRA_TEXT, shareTxt);
                        myIntent.setType("text/plain");
                        // A null chooser title lets the system pick its default heading.
                        Intent shareIntent = Intent.createChooser(myIntent, null);
                        startActivity(shareIntent);
                        break;
                    case 14:
                        AdManager adManager = AdManager.getInstance(SettingActivity.this);
                        if (adManager != null) {
                            // Shows an ad through the shared ad manager; the load callback is
                            // empty, so nothing else follows here.
                            adManager.showAd(SettingActivity.this, new AdLoader.Listener() {
                                @Override
                                public void onAdLoaded(Ad ad) {
                                }
                            });
                        }
                        break;
                }
            }
        });
    }

    private List initLocalItemEntity() {
        // Apps other than the three named ones get a shorter list without language, save path or
        // social rows.
        if (!AppConfig.appNameCurrent.equals(AppConfig.fotoCollageName) && !AppConfig.appNameCurrent.equals(AppConfig.collageMakerName) && !AppConfig.appNameCurrent.equals(AppConfig.squareQuickName)) {
            List<SettingItem> s = new ArrayList<>();
            s.add(new SettingItem(1, StringRes.size, DrawableResources.ic_setting_size, false));
            s.add(new SettingItem(3, StringRes.feedback, DrawableResources.ic_setting_feedback, false));
            s.add(new SettingItem(15, StringRes.compare, DrawableResources.ic_setting_rate, false));
            s.add(new SettingItem(6, StringRes.restore_purchase, DrawableResources.ic_setting_restore, false));
            s.add(new SettingItem(11, StringRes.manage_subscription, DrawableResources.ic_setting_subscription, false));
            s.add(new SettingItem(10, StringRes.privacy_policy, DrawableResources.ic_setting_privacy, false));
            s.add(new SettingItem(12, StringRes.font_license, DrawableResources.ic_setting_license, false));
            try {
                // The sponsored row is added only for non-pro users when an ad is ready; any
                // exception here is printed and the row skipped, so the list is still built.
                if (!ProChecker.isPro(AppConfig.appContext) && AdManager.getInstance(AppConfig.appContext).isAdAvailable()) {
                    s.add(new SettingItem(14, StringRes.sponsored, DrawableResources.ic_setting_ad, false));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The version row always comes last and is the only row built with true for the last
            // argument.
            s.add(new SettingItem(7, StringRes.version, DrawableResources.ic_setting_version, true));
            return s;
        }

        List<SettingItem> s = new ArrayList<>();

        // Index order is relied on elsewhere: the save-path row must stay third, because onResume
        // updates settingItems.get(2).
        s.add(new SettingItem(1, StringRes.size, DrawableResources.ic_setting_size, false));
        s.add(new SettingItem(8, StringRes.language, DrawableResources.ic_setting_language, false));
        // Unlike the other rows, the save-path row also carries the current path, which is empty
        // from API 29 until onResume sets it.
        s.add(new SettingItem(9, StringRes.save_path, path, DrawableResources.ic_setting_save_path, false));
        s.add(new SettingItem(3, StringRes.feedback, DrawableResources.ic_setting_feedback, false));
        s.add(new SettingItem(4, StringRes.follow_us, DrawableResources.ic_setting_instagram, false));
        s.add(new SettingItem(6, StringRes.restore_purchase, DrawableResources.ic_setting_restore, false));
        s.add(new SettingItem(15, StringRes.compare, DrawableResources.ic_setting_rate, false));
        s.add(new SettingItem(11, StringRes.manage_subscription, DrawableResources.ic_setting_subscription, false));
        s.add(new SettingItem(10, StringRes.privacy_policy, DrawableResources.ic_setting_privacy, false));
        s.add(new SettingItem(12, StringRes.font_license, DrawableResources.ic_setting_license, false));

        //share
        if (AppConfig.appNameCurrent.equals(AppConfig.fotoCollageName)) {
            s.add(new SettingItem(13, StringRes.share_app, DrawableResources.ic_setting_share, false));
        }

        try {
            if (!ProChecker.isPro(AppConfig.appContext) && AdManager.getInstance(AppConfig.appContext).isAdAvailable()) {
                s.add(new SettingItem(14, StringRes.sponsored, DrawableResources.ic_setting_ad, false));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        s.add(new SettingItem(7, StringRes.version, DrawableResources.ic_setting_version, true));
        return s;
    }

    /**
     * List for the dark variant: it adds a rate row (2) and has no save-path, sponsored or share
     * rows, so onResume's index-2 update never runs for it.
     */
    private List initItemViewsData() {
        List<SettingItem> s = new ArrayList<>();
        s.add(new SettingItem(1, StringRes.size, DrawableResources.ic_setting_size, false));
        s.add(new SettingItem(8, StringRes.language, DrawableResources.ic_setting_language, false));
        s.add(new SettingItem(2, StringRes.rate_us, DrawableResources.ic_setting_rate, false));
        s.add(new SettingItem(3, StringRes.feedback, DrawableResources.ic_setting_feedback, false));
        s.add(new SettingItem(4, StringRes.follow_us, DrawableResources.ic_setting_instagram, false));
        s.add(new SettingItem(6, StringRes.restore_purchase, DrawableResources.ic_setting_restore, false));
        s.add(new SettingItem(11, StringRes.manage_subscription, DrawableResources.ic_setting_subscription, false));
        s.add(new SettingItem(10, StringRes.privacy_policy, DrawableResources.ic_setting_privacy, false));
        s.add(new SettingItem(12, StringRes.font_license, DrawableResources.ic_setting_license, false));
        s.add(new SettingItem(7, StringRes.version, DrawableResources.ic_setting_version, true));
        return s;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is fully handled here and super.onKeyDown is skipped, so the default back handling
        // is not reached from this path; other keys go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With an overlay set, back only clears the frame when it has children; if the frame
            // is already empty, the press does nothing and the overlay field stays set.
            if (overlayView != null) {
                if (fragmentFrameLayout.getChildCount() > 0) {
                    fragmentFrameLayout.removeAllViews();
                    overlayView = null;
                }
            } else {
                starthomepage();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void starthomepage() {
        // Leaving settings just finishes this activity, returning to whatever screen is below it.
        finish();
    }
}
