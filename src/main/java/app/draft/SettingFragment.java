/*
 * Builds and runs a settings screen: it binds a header with a Pro button and badge, fills a
 * RecyclerView with a list of SettingItem entries chosen by AppConfig.appNameCurrent, and routes
 * item clicks by SettingID to activities, web pages, billing queries, a popup or dialogs. Setup
 * happens in onViewCreated in a fixed order: initView finds the views, initButton wires the Pro
 * button and scroll listener, and setupRecycler builds the list and click handling. Each onResume
 * then refreshes the save-path item, the Pro state and the back-key handling. The fragment keeps
 * tap-count state for the version item, a lazily built popup and featured dialog, and the adapter
 * and item list, which it mutates in place.
 */
package app.draft;

import adapters.SettingAdapter;

import app.common.AppConfig;
import app.common.PrefsUtils;
import app.common.StatusBarUtil;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import midatix.github.com.base_libs.activity.base.BaseActivity;
import midatix.github.com.base_libs.view.helper.RCRelativeLayout;

import billing.BillingListener;
import billing.BillingManager;

import cache.CacheHolder;

import com.android.billingclient.api.Purchase;
import com.example.module_setting.FeedbackActivity;
import com.example.module_setting.LanguageActivity;
import com.example.module_setting.SavePathActvity;
import com.example.module_setting.WebViewActivity;
import mobi.alriro.common.activity.SizeActivity;
import mobi.alriro.fotocollage.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import debug.DebugFlags;

import settingres.OnItemClickListener;

import logging.Logger;

import model.SettingItem;

import popup.PopupView;

import pro.ProManager;

import probuy.ProBuyManager;
import probuy.ProDetails;

import app.billing2.SubscriptionManager;

import pro.ProChecker;

import res.strings.SettingConstants;

import mobi.alriro.lib.packages.AppPackages;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SettingFragment extends Fragment {

    /** 頁面用色 */
    public static final int colorBgDarkest         = Color.parseColor("#1B1B1B");
    public static final int colorBgDark            = Color.parseColor("#232323");
    public static final int colorTextWhite         = Color.parseColor("#FFFFFF");
    public static final int colorTextWhiteAlt      = Color.parseColor("#FFFFFF");
    public static final int colorBgBrownGray       = Color.parseColor("#3A3437");
    public static final int colorBgDarkAccent      = Color.parseColor("#232323");
    public static final int colorDividerGray       = Color.parseColor("#4F4F4F");

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment. It
     * is used to post the fallback toast in openExternalLink and the delayed entitlement recheck
     * after a failed purchase query.
     */
    Handler handler = new Handler();
    /**
     * Stays empty unless setupRecycler reads the stored path below Android 10. It is copied into
     * the save-path item when buildFlavorItems runs, so it must be set before that call.
     */
    private String savePath = "";
    /**
     * Null until setupRecycler runs from onViewCreated, which is why onResume checks it before
     * touching the list.
     */
    private SettingAdapter adapter;
    /**
     * Raw list of SettingItem objects shared with the adapter. onResume edits the item at index 2
     * in place and then calls notifyDataSetChanged so the adapter redraws it.
     */
    private List settingItems;

    /**
     * Sent as EXTRA_TEXT when the share item is clicked.
     */
    private String shareText = "I found a really great photo collage maker app. It's FotoCollage. I've been using it to make happy collages with family and friends. " +
            "Download FotoCollage on Google Play:\nhttps://play.google.com/store/apps/details?id=mobi.alriro.fotocollage";
    private int[] bannerIconIds = {
        R.drawable.set_free, R.drawable.prolayout_icon, R.drawable.templateimg_icon, R.drawable.prostore_icon
    };

    /**
     * Read only in initView, so markPendingScroll has an effect only if it is called before the
     * view is created.
     */
    public boolean pendingScroll;
    public int pageIndex = 1;

    /**
     * Created on the first get-featured click and reused on later clicks.
     */
    public featured.FeaturedDialog featuredDialog;

    // 每次收到訊息後 100ms 再送出下一個編號
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            messageHandler.sendEmptyMessageDelayed(msg.what + 1, 100);
        }
    };

    public View proContainer;
    public TextView proStatusText;
    public ImageView arrowImage;
    private RCRelativeLayout proButtonLayout;
    public ImageView proBadgeImage;
    public TextView proTitleText;
    private TextView headerText;
    public ImageView logoImage;
    /**
     * Set back to null when the popup is closed by its close button or by the back key, so the
     * next showPopup builds a new instance.
     */
    private PopupView popupView;   // 懶建立
    private FrameLayout popupContainer;
    public View dividerView;
    public NestedScrollView scrollView;
    public RelativeLayout headerLayout;

    /** 點擊過 Pro 按鈕後不再顯示箭頭 */
    public boolean proButtonClicked;

    /**
     * Identifiers stored in each SettingItem and matched by the click switch in setupRecycler.
     * They are ids, not list positions.
     */
    interface SettingID {
        int ID_SIZE             = 1;
        int ID_WATERMARK        = 2;
        int ID_FEEDBACK         = 3;
        int ID_INSTAGRAM        = 4;
        int ID_FACEBOOK         = 5;
        int ID_CHECK_STORE      = 6;
        int ID_VERSION          = 7;
        int ID_LANGUAGE         = 8;
        int ID_SAVEPATH         = 9;
        int ID_PRIVACY          = 10;
        int ID_COPYRIGHT_VIDEO  = 11;
        int ID_FONT_LICENSE     = 12;
        /** fotocollage：分享 */
        int ID_SHARE            = 13;
        int ID_PRO_SETTING      = 14;
        int ID_SUBSCRIPTION     = 15;
        int ID_GET_FEATURED     = 16;
    }
    String currentText = "";
    int lastCode = -111;

    /**
     * Tap-tracking state for handleVersionTap. clickCount starts at 1, so the first tap after a
     * pause counts as one.
     */
    Long lastClickTime = 0L;
    int clickCount = 1;

    /**
     * When this constructor is used, mActivity stays null, and that null is what the pro-settings
     * click passes to showProSettings.
     */
    public SettingFragment() {
    }

    private Activity mActivity;

    /**
     * Keeps the activity, which is used only as the host passed to ProManager.showProSettings.
     */
    public SettingFragment(Activity activity) {
        mActivity = activity;
    }

    private boolean checkPermission() {
        return true;
    }

    private void openSizeSettings() {
        Intent intent = new Intent(getContext(), SizeActivity.class);
        startActivity(intent);
        // Passing 0 for both animations turns off the transition. getActivity() must be non-null
        // here, so the fragment has to be attached.
        getActivity().overridePendingTransition(0, 0);
    }

    private void openLanguageSettings() {
        Intent intent = new Intent(getContext(), LanguageActivity.class);
        startActivity(intent);
    }

    // 1 秒內連點 5 次以上：簡中環境下切換開發者選項
    private void handleVersionTap() {
        // A tap within 1000 ms of the previous tap adds one to the count, and any slower tap
        // resets it to 1. For example, taps at 0, 300, 600, 900 and 1200 ms give counts 1, 2, 3, 4
        // and 5, and the fifth tap passes the check. The limit applies to each gap between taps,
        // not to the whole sequence.
        long now = new Date().getTime();
        if (now - lastClickTime < 1000) {
            clickCount++;
        } else {
            clickCount = 1;
        }
        lastClickTime = now;

        // Below five quick taps, nothing else happens.
        if (clickCount < 5) {
            return;
        }

        Logger.log("当前语言 " + Locale.getDefault().getCountry().toLowerCase());
        // The unlock runs only when the default locale's country is CN and its language is zh. In
        // any other locale the count keeps rising with further quick taps but triggers nothing.
        if ("CN".equals(Locale.getDefault().getCountry()) && "zh".equals(Locale.getDefault().getLanguage())) {
            ProManager.getInstance(getContext()).onDeveloperUnlock();
            // Resetting the count means another five quick taps are needed for the next unlock.
            clickCount = 1;
            AppConfig.vibrate2(1000);
            // The Developers preference is flipped on each unlock, while the DebugFlags entry
            // below is set to true rather than toggled.
            boolean open = PrefsUtils.get(getContext(), "Developers", "Developers", false);
            PrefsUtils.put(getContext(), "Developers", "Developers", !open);
            DebugFlags.getInstance().setFlag(CacheHolder.developerKey, true);
            // Redraws the list so items that depend on the developer state can update.
            adapter.notifyDataSetChanged();
        }
    }

    // Google 帳號登入回傳
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        // getResult throws ApiException when sign-in failed. The catch then forwards the literal
        // string "null" for all three values, so onSignedIn receives non-null strings in both
        // cases.
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            onSignedIn(account.T(), account.g(), account.e());
        } catch (ApiException e) {
            Logger.log("signInResult:failed code=" + e.b());
            onSignedIn("null", "null", "null");
        }
    }

    // 各版本的設定項目清單
    private List buildDefaultItems() {
        // Item list used only for the collagePlayName app. The version item is last and is the
        // only item that passes true as the final constructor argument.
        List items = new ArrayList();
        items.add(new SettingItem(SettingID.ID_SIZE,   R.string.v8_setting_layout, R.drawable.set_layout, false));
        items.add(new SettingItem(SettingID.ID_LANGUAGE,  R.string.language, R.drawable.set_language, false));
        items.add(new SettingItem(SettingID.ID_WATERMARK, R.string.watermarked_image, R.drawable.set_stamp, false));
        items.add(new SettingItem(SettingID.ID_FEEDBACK,  R.string.editor_feedback, R.drawable.set_feedback, false));
        items.add(new SettingItem(SettingID.ID_INSTAGRAM, R.string.instagram, R.drawable.set_instagram, false));
        items.add(new SettingItem(SettingID.ID_CHECK_STORE, R.string.check_purchases, R.drawable.set_checkstore, false));
        items.add(new SettingItem(SettingID.ID_COPYRIGHT_VIDEO , R.string.video_copyright, R.drawable.set_copyvideo, false));
        items.add(new SettingItem(SettingID.ID_PRIVACY   , R.string.privacy_policy, R.drawable.set_policy, false));
        items.add(new SettingItem(SettingID.ID_FONT_LICENSE , R.string.font_authorization, R.drawable.set_copyrightsetting, false));
        items.add(new SettingItem(SettingID.ID_VERSION, R.string.version, R.drawable.set_version, true));
        return items;
    }

    private List buildFlavorItems() {
        // The three named apps share one fuller list that adds save path, get-featured and
        // subscription items. The last branch below covers every other app.
        if (AppConfig.appNameCurrent.equals(AppConfig.fotoCollageName)
                || AppConfig.appNameCurrent.equals(AppConfig.collageMakerName)
                || AppConfig.appNameCurrent.equals(AppConfig.squareQuickName)) {
            List items = new ArrayList();
            items.add(new SettingItem(SettingID.ID_SIZE, R.string.v8_setting_layout, R.drawable.set_layout, false));
            items.add(new SettingItem(SettingID.ID_LANGUAGE, R.string.language, R.drawable.set_language, false));
            // This constructor also takes savePath. The value is whatever savePath holds when the
            // list is built, so it is empty on Android 10 and above until onResume sets it.
            items.add(new SettingItem(SettingID.ID_SAVEPATH, R.string.v8_setting_path, savePath, R.drawable.set_save, false));
            items.add(new SettingItem(SettingID.ID_FEEDBACK, R.string.editor_feedback, R.drawable.set_feedback, false));
            items.add(new SettingItem(SettingID.ID_INSTAGRAM, R.string.instagram, R.drawable.set_instagram, false));
            items.add(new SettingItem(SettingID.ID_GET_FEATURED, R.string.v8_setting_getfeatured, R.drawable.set_feature,false));

            items.add(new SettingItem(SettingID.ID_CHECK_STORE, R.string.check_purchases, R.drawable.set_checkstore, false));
            items.add(new SettingItem(SettingID.ID_SUBSCRIPTION , R.string.subscription_manage, R.drawable.set_stamp, false));
            items.add(new SettingItem(SettingID.ID_PRIVACY   , R.string.privacy_policy, R.drawable.set_policy, false));
            items.add(new SettingItem(SettingID.ID_FONT_LICENSE , R.string.font_authorization, R.drawable.set_copyrightsetting, false));
            // The share item is added only for the fotoCollageName app, which matches the guard in
            // the share click branch.
            if(AppConfig.appNameCurrent.equals(AppConfig.fotoCollageName)){
                items.add(new SettingItem(SettingID.ID_SHARE  , R.string.share, R.drawable.set_share, false));
            }
            // If hasProSettings throws, the exception is printed and the list is still built, just
            // without the pro-settings item.
            try {
                if (ProManager.getInstance(AppConfig.appContext).hasProSettings()) {
                    items.add(new SettingItem(SettingID.ID_PRO_SETTING, R.string.pro_settings, R.drawable.set_prosetting, false));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            items.add(new SettingItem(SettingID.ID_VERSION, R.string.version, R.drawable.set_version, true));
            return items;
        } else {
            // For any other app the pro-settings item is always included, with no check against
            // ProManager.
            List items = new ArrayList();
            items.add(new SettingItem(SettingID.ID_SIZE,   R.string.v8_setting_layout, R.drawable.set_layout, false));
            items.add(new SettingItem(SettingID.ID_WATERMARK, R.string.watermarked_image, R.drawable.set_stamp, false));
            items.add(new SettingItem(SettingID.ID_FEEDBACK,  R.string.editor_feedback, R.drawable.set_feedback, false));
            items.add(new SettingItem(SettingID.ID_CHECK_STORE, R.string.check_purchases, R.drawable.set_checkstore, false));
            items.add(new SettingItem(SettingID.ID_COPYRIGHT_VIDEO , R.string.video_copyright, R.drawable.set_copyvideo, false));
            items.add(new SettingItem(SettingID.ID_PRIVACY   , R.string.privacy_policy, R.drawable.set_policy, false));
            items.add(new SettingItem(SettingID.ID_FONT_LICENSE , R.string.font_authorization, R.drawable.set_copyrightsetting, false));
            items.add(new SettingItem(SettingID.ID_PRO_SETTING, R.string.pro_settings, R.drawable.set_prosetting, false));
            items.add(new SettingItem(SettingID.ID_VERSION, R.string.version, R.drawable.set_version, true));
            return items;
        }
    }

    private void setupRecycler(View rootView) {
        // Reads the stored save path, picks the item list for the current app, attaches the
        // adapter and installs one click listener that dispatches on SettingID.
        RecyclerView recyclerView = rootView.findViewById(R.id.my_recycler_view);

        // Android 10 以下讀取已儲存的儲存路徑，預設為外部儲存下的專案資料夾
        String projectName = AppPackages.getAppName(getContext().getPackageName());
        // Only below Android 10 (Q) is a saved path read. It defaults to the external storage root
        // plus "/" plus the name returned by AppPackages.getAppName for this package.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q) {
            savePath = PrefsUtils.get(getContext(), AppConfig.prefsName, AppConfig.savePathKey, Environment.getExternalStorageDirectory().getPath() + "/" + projectName);
        }
        if (AppConfig.appNameCurrent.equals(AppConfig.collagePlayName)) {
            settingItems = buildDefaultItems();
        } else {
            settingItems = buildFlavorItems();
        }

        // The adapter holds the same list object that onResume later edits, so in-place changes
        // show after notifyDataSetChanged.
        adapter = new SettingAdapter(getContext(), settingItems);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The value passed in as position is compared against the SettingID constants.
                // Unmatched values fall to the default branch and do nothing.
                switch (position) {
                    case SettingID.ID_SIZE:
                        openSizeSettings();
                        AppConfig.getStorageHelper().writeLog("[Setting] click size");
                        break;
                    case SettingID.ID_WATERMARK:
                        showPopup();
                        AppConfig.getStorageHelper().writeLog(SettingConstants.watermarkClickEvent);
                        break;
                    case SettingID.ID_FEEDBACK:
                        // checkPermission returns true, so the feedback screen opens directly.
                        if (checkPermission()) {
                            startActivity(new Intent(getContext(), FeedbackActivity.class));
                        }
                        break;
                    case SettingID.ID_INSTAGRAM: {
                        String url;
                        AppConfig.getStorageHelper().writeLog("[Setting] click instagram");
                        // The Instagram URL depends on the current app. openExternalLink first
                        // tries the Instagram package and falls back to any viewer.
                        if (AppConfig.appNameCurrent.equals(AppConfig.squareQuickName)) {
                            url = "http://instagram.com/_u/square_quick";
                        } else if (AppConfig.appNameCurrent.equals(AppConfig.collagePlayName)) {
                            url = "http://instagram.com/_u/fotoplay.app";
                        } else {
                            url = SettingConstants.defaultInstagramUrl;
                        }
                        openExternalLink(url, util.SocialPackages.INSTAGRAM);
                        break;
                    }
                    case SettingID.ID_FACEBOOK:
                        AppConfig.getStorageHelper().writeLog("[Setting] click facebook");
                        openExternalLink("https://www.facebook.com/quick.apps", util.SocialPackages.FACEBOOK);
                        break;
                    case SettingID.ID_CHECK_STORE:
                        AppConfig.getStorageHelper().writeLog("[Setting] click check_google");
                        // The query reports back through three callbacks. Toasts are posted with
                        // runOnUiThread so they run on the main thread whichever thread the
                        // callback arrives on.
                        BillingManager.getInstance(getContext()).queryPurchases(new BillingListener() {
                            @Override
                            public void onPurchaseGranted(Purchase purchase) {
                                // A null purchase skips the entitlement update, but the tip toast
                                // is still shown.
                                if (purchase != null) {
                                    ProChecker.handlePurchase(AppConfig.appContext, purchase);
                                }
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getContext(), R.string.custom_tip_txt, Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }

                            @Override
                            public void onPurchaseRevoked(Purchase purchase) {
                                if (purchase != null) {
                                    ProChecker.removePurchase(AppConfig.appContext, purchase);
                                }
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getContext(), R.string.custom_tip_txt, Toast.LENGTH_SHORT).show();
                                    }
                                });

                            }

                            @Override
                            public void onCheckFailed() {
                                // On failure, the method returns early if the activity is
                                // finishing or destroyed. Otherwise it waits one second and shows
                                // "no purchases found" only if ProChecker still reports no Pro
                                // entitlement. Any exception in this path is printed and ignored.
                                try {
                                    if (handler != null) {
                                        if (getActivity().isFinishing() || getActivity().isDestroyed()) {
                                            return;
                                        }
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (!ProChecker.isPro(AppConfig.appContext)) {
                                                    // 如果查询失败之後 如果没有权益 就提示没有购买项目
                                                    getActivity().runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            Toast.makeText(getContext(), R.string.no_purchases_found, Toast.LENGTH_SHORT).show();
                                                        }
                                                    });
                                                }
                                            }
                                        }, 1000);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        });
                        break;
                    case SettingID.ID_VERSION:
                        // Each version tap feeds the counter, and the fifth quick tap may unlock
                        // developer options.
                        handleVersionTap();
                        break;
                    case SettingID.ID_LANGUAGE:
                        AppConfig.getStorageHelper().writeLog("[Setting] click language");
                        openLanguageSettings();
                        break;
                    case SettingID.ID_SAVEPATH:
                        // On Android 10 and above the return leaves onItemClick entirely, so
                        // nothing is logged or opened.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            return;
                        } else if (checkPermission()) {
                            AppConfig.getStorageHelper().writeLog("[Setting] click save_path");
                            Intent intent = new Intent(getContext(), SavePathActvity.class);
                            // The activity is started through the context rather than the
                            // fragment's startActivity.
                            getContext().startActivity(intent);
                        }
                        break;
                    case SettingID.ID_PRIVACY:
                        // Any exception while starting the viewer, for example when no app handles
                        // ACTION_VIEW, is printed and the click is dropped.
                        try {
                            Uri uri;
                            // collagePlayName gets its own policy page, and every other app shares
                            // the second URL.
                            if (AppConfig.appNameCurrent.equals(AppConfig.collagePlayName)) {
                                uri = Uri.parse("https://fotoplayapp.com/privacypolicy.html");
                            } else {
                                uri = Uri.parse("https://www.fotocollageapp.com/privacypolicy.html");
                            }


                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case SettingID.ID_COPYRIGHT_VIDEO: {
                        // This item has no try block, so a failure in startActivity is not caught
                        // here.
                        Uri webpage = Uri.parse("https://support.google.com/googleplay/answer/7018481?co=GENIE.Platform%3DAndroid&hl=en");
                        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                        startActivity(intent);
                        break;
                    }
                    case SettingID.ID_FONT_LICENSE:
                        // Opens the license inside WebViewActivity and uses the privacy_policy
                        // string resource as the page title.
                        openWebPage("https://fotocollageapp.com/font_license.html", R.string.privacy_policy);
                        break;
                    case SettingID.ID_SHARE:
                        // The share item is only added for fotoCollageName, and this check repeats
                        // that rule at click time.
                        if (!AppConfig.appNameCurrent.equals(AppConfig.fotoCollageName)) {
                            return;
                        }
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                        sendIntent.setType("text/plain");

                        // Wrapping the send intent in a chooser with a null title makes the system
                        // show its app picker.
                        Intent shareIntent = Intent.createChooser(sendIntent, null);
                        startActivity(shareIntent);

                        break;
                    case SettingID.ID_PRO_SETTING: {
                        ProManager proManager = ProManager.getInstance(getContext());
                        if (proManager != null) {
                            // The listener's onDetails is empty, so this screen ignores the
                            // returned product details.
                            proManager.showProSettings(mActivity, new ProBuyManager.Listener() {
                                @Override
                                public void onDetails(ProDetails details) {
                                }
                            });
                        }
                        break;
                    }
                    case SettingID.ID_SUBSCRIPTION:
                        // Opens the Play subscriptions page in any ACTION_VIEW handler. A failure
                        // is caught and ignored without a message.
                        try {
                            Intent intent2 = new Intent(Intent.ACTION_VIEW);
                            intent2.setData(Uri.parse("https://play.google.com/store/account/subscriptions"));
                            startActivity(intent2);
                        } catch (Exception e) {

                        }

                        break;
                    case SettingID.ID_GET_FEATURED:
                        AppConfig.getStorageHelper().writeLog("setting_get_featured");
                        // The dialog is built once with the current activity and reopened on later
                        // clicks.
                        if (featuredDialog == null) {
                            featuredDialog = new featured.FeaturedDialog(getActivity());
                        }
                        featuredDialog.open();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Called through scrollView.post from initView, so it runs after the scroll view has been laid
     * out.
     */
    private void scrollToTop() {
        scrollView.fullScroll(View.FOCUS_DOWN);
    }

    private void onSignedIn(String id, String name, String url) {
    }

    /** 捲動時標題陰影漸增（40dp 內線性增加） */
    private void updateHeaderElevation(int scrollY) {
        // Elevation grows linearly from 0 to 3 × density px over the first 40 × density px of
        // scroll, then stays there. For example, with density 2 the range is 80 px: scrollY 40
        // gives 2 × 3 × 40 / 80 = 3 px, and scrollY 200 is capped at 80, giving 6 px.
        float density = AppConfig.density;
        float maxRange = 40 * AppConfig.density;
        float y = scrollY;
        float elevation = density * 3 * (y > maxRange ? maxRange : y) / maxRange;
        try {
            // Any exception from setElevation is printed and the header keeps its previous
            // elevation.
            headerLayout.setElevation(elevation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Pro 標題、Logo 與已購徽章 */
    private void bindHeader(View parent) {
        // proBadgeImage is read at the end of this method but not looked up here, so initView must
        // find it before calling bindHeader.
        proTitleText = (TextView) parent.findViewById(R.id.pro_title_text);
        logoImage = (ImageView) parent.findViewById(R.id.logo_image);

        String appName;
        // collageMakerName and squareQuickName map to fixed display names, and collagePlayName
        // uses a string resource. Any other app shows appNameCurrent as is, with " Pro" appended.
        if (AppConfig.appNameCurrent.equals(AppConfig.collageMakerName)) {
            appName = "YouCollage";
        } else if (AppConfig.appNameCurrent.equals(AppConfig.squareQuickName)) {
            appName = "SquareQuick";
        } else if (AppConfig.appNameCurrent.equals(AppConfig.collagePlayName)) {
            appName = getString(R.string.aprov_online_collage);
        } else {
            appName = AppConfig.appNameCurrent;
        }
        proTitleText.setText(appName + " Pro");
        logoImage.setImageResource(R.drawable.v8_header_logo);

        // The badge is visible only for Pro users. initButton relies on that visibility to decide
        // whether a tap on the Pro button opens the Pro page.
        if (ProChecker.isPro(getContext())) {
            proBadgeImage.setVisibility(View.VISIBLE);
        } else {
            proBadgeImage.setVisibility(View.GONE);
        }
    }

    private void openWebPage(String url, int titleRes) {
        // Passes the URL and the resolved title string as extras under the keys WebViewActivity
        // defines.
        Intent intent = new Intent(getContext(), WebViewActivity.class);
        intent.putExtra(WebViewActivity.WEB_URL, url);
        String title = getResources().getString(titleRes);
        intent.putExtra(WebViewActivity.TITLE_NAME, title);
        startActivity(intent);
    }

    /** 開外部連結：優先交給指定包名的 App；失敗退瀏覽器，再失敗 toast */
    private void openExternalLink(String url, String targetPackage) {
        // The first attempt limits the intent to targetPackage. If that app is missing,
        // startActivity throws and the code retries with any ACTION_VIEW handler. If that also
        // fails, a toast is posted through handler.
        try {
            Uri uri = Uri.parse(url);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            it.setPackage(targetPackage);
            startActivity(it);
        } catch (Exception e) {
            e.printStackTrace();

            try {
                Uri uri = Uri.parse(url);
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(it);
            } catch (Exception e2) {
                e2.printStackTrace();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        String openByOther = getString(R.string.v8_open_by_other);
                        Toast.makeText(getContext(), openByOther, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    /**
     * Each call clears popupContainer and adds the popup again, so it appears at most once. The
     * close listener empties the container and drops the instance only if something is shown.
     */
    private void showPopup() {
        // 懶建立：第一次需要時才 new PopupView
        if (popupView == null) {
            popupView = new PopupView(getContext());
            popupView.setOnCloseClickListener(new PopupView.OnCloseClickListener() {
                @Override
                public void onClose() {
                    if (popupContainer.getChildCount() > 0) {
                        popupContainer.removeAllViews();
                        popupView = null;
                    }
                }
            });
        }
        if (popupView != null) {
            popupContainer.removeAllViews();
            popupContainer.addView(popupView);
        }
    }

    private void initButton() {
        SettingFragment fg = this;
        // The lambda reads the badge through fg, the captured this. A GONE badge means the user is
        // not Pro, so only then does a tap tag proTypeName, open the Pro page and hide the arrow.
        // proButtonClicked then keeps refreshProState from showing the arrow again.
        proButtonLayout.setOnClickListener(v -> {
            if (fg.proBadgeImage.getVisibility() == View.GONE) {
                AppConfig.proTypeName = "seting_pro_btn";
                AppConfig.openProPage(getActivity());
                proButtonClicked = true;
                arrowImage.setVisibility(View.INVISIBLE);
            }
        });
        // Every scroll change recomputes the header elevation from the new scrollY.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                updateHeaderElevation(scrollY);
            }
        });
    }

    private void initView(View parent) {
        // Looks up all header, Pro and popup views. bindHeader runs only after proBadgeImage is
        // assigned, because it sets that view's visibility.
        headerText = (TextView) parent.findViewById(R.id.header_text);
        scrollView = (NestedScrollView) parent.findViewById(R.id.setting_scrollview);
        headerLayout = (RelativeLayout) parent.findViewById(R.id.header_layout);

        dividerView = parent.findViewById(R.id.scrollview_divide_v);
        proBadgeImage = (ImageView) parent.findViewById(R.id.pro_badge);
        proContainer = parent.findViewById(R.id.pro_text_container);
        proStatusText = (TextView) parent.findViewById(R.id.pro_status_text);
        arrowImage = (ImageView) parent.findViewById(R.id.pro_arrow_image);
        proStatusText.setTypeface(AppConfig.typeface);
        proBadgeImage.setImageResource(R.drawable.pro_set_icon);
        popupContainer = (FrameLayout) parent.findViewById(R.id.setting_popup_container);
        proButtonLayout = (RCRelativeLayout) parent.findViewById(R.id.rc_pro_button);
        // All four corners get an 8 dp radius, converted with AppConfig.density and truncated to
        // int. For example, density 2.75 gives (int) 22.0 = 22 px.
        proButtonLayout.setTopRightRadius((int) (AppConfig.density * 8.0F));
        proButtonLayout.setTopLeftRadius((int) (AppConfig.density * 8.0F));
        proButtonLayout.setBottomLeftRadius((int) (AppConfig.density * 8.0F));
        proButtonLayout.setBottomRightRadius((int) (AppConfig.density * 8.0F));
        bindHeader(parent);

        // For Pro users the button stays clickable only in the fotoCollageName app. For users who
        // are not Pro, the clickable state from the layout is left unchanged.
        if (ProChecker.isPro(getContext())) {
            if (AppConfig.appNameCurrent.equals(AppConfig.fotoCollageName)) {
                proButtonLayout.setClickable(true);
            } else {
                proButtonLayout.setClickable(false);
            }
        }
        // 沉浸式狀態列：header 上方補上狀態列高度（取不到時用 42dp）
        if (AppConfig.immersiveStatusBar) {
            StatusBarUtil.setStatusBarStyle(getActivity(), true, true);
            int statusBarHeight = StatusBarUtil.getStatusBarHeight(getContext());
            // If no status bar height is reported, the header is padded by 42 dp instead, so its
            // content does not sit under the status bar.
            if (statusBarHeight == 0) statusBarHeight = AppConfig.dpToPx(42.0F);
            headerLayout.setPadding(0, statusBarHeight, 0, 0);
        }

        // The bottom padding is 64 dp plus the navigation bar height, which lets the last list
        // rows scroll clear of the bottom bars.
        scrollView.setPadding(0, 0, 0, AppConfig.dpToPx(64.0F) + AppConfig.navigationBarHeight);

        if (pendingScroll) {
            // Posting defers the scroll until after the first layout pass, when the content size
            // is known.
            scrollView.post(() -> scrollToTop());
        }
    }

    public void refreshProState() {
        // Pro users get the badge and no promo text. Other users get the promo text chosen in
        // order: holiday offer first, then free trial, then the regular label. The arrow shows
        // only for the two offer cases and only until the Pro button has been tapped.
        if (ProChecker.isPro(getContext())) {
            if (AppConfig.appNameCurrent.equals(AppConfig.fotoCollageName)) {
                proButtonLayout.setClickable(true);
            } else {
                proButtonLayout.setClickable(false);
            }

            proBadgeImage.setVisibility(View.VISIBLE);
            proContainer.setVisibility(View.GONE);
        } else {
            proBadgeImage.setVisibility(View.GONE);
            proContainer.setVisibility(View.VISIBLE);
            if(AppConfig.isHolidayPriceOff()){
                proStatusText.setText(R.string.pro_plan_holiday);
                if (!proButtonClicked) {
                    arrowImage.setVisibility(View.VISIBLE);
                } else {
                    arrowImage.setVisibility(View.INVISIBLE);
                }
            } else if(SubscriptionManager.getInstance().loadProducts().isFreeTrialAvailable()){
                proStatusText.setText(R.string.pro_plan);
                if (!proButtonClicked) {
                    arrowImage.setVisibility(View.VISIBLE);
                } else {
                    arrowImage.setVisibility(View.INVISIBLE);
                }
            } else {
                // With no offer the arrow is hidden, whether or not the button was tapped.
                proStatusText.setText(R.string.pro_regular_user_setting);
                arrowImage.setVisibility(View.INVISIBLE);
            }

        }
    }

    /**
     * 標記建立畫面時需要捲動
     */
    public void markPendingScroll() {
        // Takes effect only if called before onViewCreated runs initView.
        this.pendingScroll = true;
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // A request code of 3 is treated as a Google sign-in result, and other codes are left to
        // the superclass.
        if (i == 3) {
            Task task = GoogleSignIn.getSignedInAccountFromIntent(intent);
            handleSignInResult(task);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout. View lookup and wiring happen in onViewCreated.
        return inflater.inflate(R.layout.fragment_setting, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        BaseActivity.setLightNavigationBar(getActivity(), true);
        // Below Android 10 the stored path is read again, because the save-path screen may have
        // changed it, and written into the item at index 2. On Android 10 and above that item gets
        // a fixed Pictures path and is marked locked.
        if (adapter != null && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q) {
            String projectName = AppPackages.getAppName(getContext().getPackageName());
            String path = PrefsUtils.get(getContext(), AppConfig.prefsName, AppConfig.savePathKey, Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + projectName);
            ((SettingItem) settingItems.get(2)).setPath(path);
            adapter.notifyDataSetChanged();
        } else if (adapter != null) {
            ((SettingItem) settingItems.get(2)).setPath(AppConfig.appNameCurrent.equals(AppConfig.fotoCollageName) ?
                    Environment.getExternalStorageDirectory().getAbsolutePath() + "/Pictures/FotoCollage" :
                    Environment.getExternalStorageDirectory().getAbsolutePath() + "/Pictures");
            ((SettingItem) settingItems.get(2)).setPathLocked(true);
            adapter.notifyDataSetChanged();
        }

        // The title text and Pro state are refreshed on each resume, so a purchase made elsewhere
        // shows up when the user returns.
        headerText.setText(R.string.title_activity_setting);
        refreshProState();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        // The root view needs focus in touch mode for its key listener to receive the back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();

        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back closes an open popup, but the handler returns false, so the key event is
                // not consumed and continues on to other handlers.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (popupView != null) {
                        if (popupContainer.getChildCount() > 0) {
                            popupContainer.removeAllViews();
                            popupView = null;
                        }
                    }
                }
                return false;
            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewCreated(View v, Bundle s) {
        // The order matters: initView assigns the views that initButton wires, and setupRecycler
        // runs last to build the adapter that onResume later checks.
        super.onViewCreated(v, s);
        initView(v);
        initButton();
        setupRecycler(v);
    }
}
