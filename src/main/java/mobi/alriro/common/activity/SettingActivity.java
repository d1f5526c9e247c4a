/*
 * Runs the settings screen. It builds a list of setting entries, whose set depends on
 * AppConfig.appName, and routes each click by its number to another screen, a rating dialog, a
 * social link, a web page or the purchase restore flow. It also shows an animated upgrade banner
 * until StickerState reports a purchase. Restore depends on call order: bygoogle prepares
 * BillingHelper and caches purchase state, initgoogle builds the sign-in client, restore starts
 * sign-in only when billing is ready, and onActivityResult hands the result to handleSignInResult,
 * which reports account and purchase details to AppConfig.purchaseServer on a background thread. A
 * static popup and EditText are shared with the static toMailFeedback, which builds the feedback
 * email.
 */
package mobi.alriro.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import midatix.github.com.base_libs.Utils.AnimUtils;
import midatix.github.com.base_libs.Utils.AppConfig;
import midatix.github.com.base_libs.Utils.PrefUtils;
import midatix.github.com.base_libs.Utils.SpHelper;
import midatix.github.com.base_libs.Utils.StatusBarUtils;
import midatix.github.com.base_libs.activity.BaseActivity;
import midatix.github.com.base_libs.activity.LayoutUtils;
import midatix.github.com.base_libs.apps.PackageNames;
import midatix.github.com.base_libs.apps.SocialApps;
import midatix.github.com.base_libs.billing.BillingHelper;
import midatix.github.com.base_libs.billing.BillingListener;
import midatix.github.com.base_libs.billing.PurchaseRecorder;
import midatix.github.com.base_libs.billing.StickerState;
import midatix.github.com.base_libs.event.EventTracker;
import midatix.github.com.base_libs.purchase.PurchaseChecker;
import midatix.github.com.base_libs.rate.RateDialog;
import midatix.github.com.base_libs.rate.RateListener;

import com.android.billingclient.api.Purchase;
import com.example.module_sub.BuyProHolidayActivity;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.tools.log.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import mobi.alriro.common.R;
import com.example.module_setting.WebViewActivity;
import mobi.alriro.fotocollage.application.FotoCollageApplication;
import mobi.alriro.common.listener.OnItemClickListener;
import mobi.alriro.common.model.SettingItem;
import mobi.alriro.common.widget.adapter.SettingAdapter;
import mobi.alriro.common.widget.QualityLayout;
import mobi.alriro.textsticker.newText.SavePathActvity;

public class SettingActivity extends BaseActivity {
    private FrameLayout bottom;
    private QualityLayout qualityLayout;

    private RelativeLayout pro;

    /**
     * Static so that the static toMailFeedback can dismiss it. initFeedBackPop builds it only
     * while it is null, and onDestroy clears it so the next instance builds a fresh one.
     */
    static PopupWindow popupWindow;
    /**
     * Read by toMailFeedback as the email body, so initFeedBackPop must have run before that
     * method is called.
     */
    private static EditText editText;
    private TextView setText,not_now_tv,submit_tv,pro_details;

    View contentView;

    /**
     * Set from the RestartHome extra in onCreate, where it is only logged.
     */
    private boolean restartHome;

    private List<SettingItem> list;
    private SettingAdapter adapter;
    /**
     * Save folder, loaded in initRec before initData so initData can show it as the save-path
     * subtitle.
     */
    private String directory;



    private View root_ll;


    /**
     * Pro动画
     */
    public ImageView pro_top_image,pro_bottom_image;
    public TextView pro_name;
    /**
     * Four banner frames cycled by doProAnimation. index starts at 1, so the first call shows
     * frame 1 on top and frame 2 below.
     */
    private int[] imageviews={R.drawable.pro_enter_1,R.drawable.pro_enter_2,R.drawable.pro_enter_3,R.drawable.pro_enter_4};
    public int index=1;
    private Handler mhanler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mhanler.sendEmptyMessageDelayed(msg.what + 1, 100);
        }
    };
    /**
     * Runs the banner loop started in showPro. onDestroy sets it to null, and the loop stops
     * rescheduling itself once it sees null.
     */
    public Handler mHandler;
    public Runnable runnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Defaults to false when the extra is absent.
        restartHome=getIntent().getBooleanExtra("RestartHome",false);

        Logger.log("重启主页 "+restartHome);

        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP)getWindow().setNavigationBarColor(Color.WHITE);

        // When the status bar is drawn over the content, the root view is padded by the status bar
        // height so the content starts below it.
        if (LayoutUtils.needsStatusBarPadding(this)) {
            StatusBarUtils.setTranslucent(this, true,true);
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
            View rootView = findViewById(R.id.seting_root_view);
            rootView.setPadding(0, statusBarHeight, 0, 0);
        }

        // Order matters: initView assigns pro and the feedback popup, which initButton and
        // toMailFeedback use. initRec builds the list that onResume changes. bygoogle and
        // initgoogle must both run before restore can work.
        initView();
        initButton();
        initRec();
        bygoogle();
        initgoogle();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // adapter is created in initRec during onCreate; the guard keeps list from being touched
        // before it exists.
        if (adapter != null) {
            String folderName = PackageNames.folderName(getPackageName());
            // Uses the same key and fallback as initRec, so a folder picked in SavePathActvity
            // shows up when this screen comes back into view. With nothing stored, the path is the
            // external storage root plus "/" and the package's folder name.
            String path = (String) PrefUtils.load(this, AppConfig.KEY_DIR, AppConfig.KEY_DIR_DEFAULT,
                    Environment.getExternalStorageDirectory().getPath()
                            + "/"+folderName);
            // Index 2 is the save-path entry in the longer list that initData builds.
            list.get(2).setSubtitle(path);
            adapter.notifyDataSetChanged();
        }
        setText.setText(R.string.settingtext);
        pro_details.setText(R.string.day_free_7);

        // Checked again on every resume, so the banner hides after returning from a purchase
        // screen.
        if (StickerState.isPurchased(this)){
            pro.setVisibility(View.GONE);
        }

    }


    private void initRec() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.setting_rcy);
        String folderName = PackageNames.folderName(getPackageName());
        directory = (String) PrefUtils.load(this, AppConfig.KEY_DIR, AppConfig.KEY_DIR_DEFAULT,
                Environment.getExternalStorageDirectory().getPath()
                        + "/"+folderName);

        // initData reads directory, so directory must be loaded first.
        list = initData();
        adapter = new SettingAdapter(this, list);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());


        recyclerView.setAdapter(adapter);

        //选项点击处理
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void OnItemClik(View view, int position) {
                // The case values match the first SettingItem constructor argument in initData,
                // not list order. Value 7 (version) has no case, so it does nothing here.
                switch (position){
                    case 1:
                        addQualityLayout();
                        AppConfig.getStorageHelper().writeLog("[Setting] click size");
                        break;
                    case 2:
                        toRate();
                        AppConfig.getStorageHelper().writeLog("[Setting] click rate");
                        break;
                    case 3:
                        // The feedback and save-path screens open only when requestPermission
                        // returns true.
                        if (requestPermission())startActivity(new Intent(SettingActivity.this,FeedbackActivity.class));
                        break;
                    case 4:
                        AppConfig.getStorageHelper().writeLog("[Setting] click instagram");
                        // The profile path depends on the application name. toFacebookOrInstagram
                        // first tries to open it in the social app itself.
                        String url = FotoCollageApplication.getAppName().equals("YouCollage")? "http://instagram.com/_u/"+"demo.account.one":"http://instagram.com/_u/"+"demo.account.two";
                        toFacebookOrInstagram(url,SocialApps.INSTAGRAM);
                        break;
                    case 5:
                        AppConfig.getStorageHelper().writeLog("[Setting] click facebook");
                        toFacebookOrInstagram("https://www.facebook.com/demo.page",SocialApps.FACEBOOK);
                        break;
                    case 6:
                        AppConfig.getStorageHelper().writeLog("[Setting] click check_google");
                        restore();
                        break;
                    case 8:
                        AppConfig.getStorageHelper().writeLog("[Setting] click language");
                        addlanguageLayout();
                        break;
                    case 9:
                        if (requestPermission()){
                            AppConfig.getStorageHelper().writeLog("[Setting] click save_path");
                            Intent intent=new Intent(SettingActivity.this, SavePathActvity.class);
                            startActivity(intent);
                        }
                        break;
                    case 10:
                        // The privacy document chosen depends on the app name. Two names share one
                        // document, and every other name gets the second.
                        if(AppConfig.appName.equals("FotoCollage")){
                            startWebview("https://docs.google.com/document/d/EXAMPLE_POLICY_DOC_A/edit",R.string.privacy_polic);
                        }else if (AppConfig.appName.equals("InSquare")){
                            startWebview("https://docs.google.com/document/d/EXAMPLE_POLICY_DOC_A/edit",R.string.privacy_polic);
                        }else{
                            startWebview("https://docs.google.com/document/d/EXAMPLE_POLICY_DOC_B/edit?usp=sharing",R.string.privacy_polic);
                        }
                        break;
                    // Opens a store help page on cancelling subscriptions, titled with the
                    // tounsubscribe string.
                    case 11:
                        startWebview("https://support.google.com/googleplay/answer/7018481?co=GENIE.Platform%3DAndroid&hl=en",R.string.tounsubscribe);
                        break;
                }
            }
        });
    }

    /**
     * name is a string resource id, resolved here so WebViewActivity gets plain title text.
     */
    private void startWebview(String url,int name){
        final Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra(WebViewActivity.WEB_URL, url);//获取你需要展示的网页
        intent.putExtra(WebViewActivity.TITLE_NAME, getResources().getString(name));//获取你需要的展示标题
        startActivity(intent);
    }

    private void initView() {
        pro_details= (TextView) findViewById(R.id.pro_details);

        setText= (TextView) findViewById(R.id.title);
        setText.setTypeface(AppConfig.typeface);
        pro_details.setTypeface(AppConfig.typeface);

        bottom= (FrameLayout) findViewById(R.id.bottom);
        pro= (RelativeLayout) findViewById(R.id.pro);
        // Purchased users never get the banner, so showPro and its animation loop do not start for
        // them.
        if (StickerState.isPurchased(this)){
            pro.setVisibility(View.GONE);
        }else{
            showPro();
        }

        // Builds the shared feedback popup once, ahead of any call to toMailFeedback.
        initFeedBackPop();

    }

    private void showPro() {
        pro_name= (TextView) findViewById(R.id.pro_name);
        pro_top_image= (ImageView) findViewById(R.id.pro_image_view_top);

        pro_bottom_image= (ImageView) findViewById(R.id.pro_image_view_bottom);


        String name;

        // One app name is shown under a different display name; every other name is shown as it
        // is.
        if (AppConfig.appName.equals("CollageMaker")){
            name="YouCollage";
        }else name=AppConfig.appName;
        pro_name.setText(name);
        pro_name.setTypeface(AppConfig.typeface);
        // Draws the first frame at once; the loop below then repeats it every 1000 ms.
        doProAnimation();

        mHandler=new Handler();
        // The outer runnable runs once; the inner runnable reposts itself, so each later tick runs
        // the inner one on the UI thread.
        runnable=new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        doProAnimation();
                        // After onDestroy sets mHandler to null, the next tick still animates once
                        // but no longer reposts, which ends the loop.
                        if (mHandler!=null)mHandler.postDelayed(this, 1000);
                    }
                });
            }
        };
        mHandler.postDelayed(runnable,1000);


    }

    private void doProAnimation() {
        // index stays in 0..3, so both lookups stay inside the four-element array.
        pro_top_image.setImageResource(imageviews[index]);
        // The bottom image shows the next frame and wraps to 0 after the last. For example, with
        // index 3 the top shows frame 3 and the bottom shows frame 0.
        pro_bottom_image.setImageResource(imageviews[(index+1==4)?0:index+1]);


        AnimUtils.fadeIn(pro_top_image);
        index++;
        // Wraps back to 0 so the next call starts the cycle again: 1, 2, 3, 0, 1 and so on.
        if (index==4)index=0;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 初始化数据
     */
    private List<SettingItem> initData() {
        // Two app names get ten entries, including language, save path and the social link. Every
        // other name gets a shorter list of seven.
        if(AppConfig.appName.equals("FotoCollage")||AppConfig.appName.equals("CollageMaker")){
            List<SettingItem> list = new ArrayList<>();
            list.add(new SettingItem(1, R.string.settingsize, R.drawable.img_setting_size,false));

            list.add(new SettingItem(8, R.string.settinglanguage, R.drawable.img_setting_langue,false));
            list.add(new SettingItem(9, R.string.settingsavepath, directory,
                    R.drawable.img_setting_save,false));
            list.add(new SettingItem(2, R.string.settingrate, R.drawable.img_setting_rate,false));
            list.add(new SettingItem(3, R.string.settingfeebback, R.drawable.img_setting_feedback,false));
            list.add(new SettingItem(4, R.string.settingins, R.drawable.img_setting_ins,false));
            list.add(new SettingItem(6, R.string.settingrestore, R.drawable.img_setting_rebuy,false));

            list.add(new SettingItem(11, R.string.tounsubscribe, R.drawable.img_setting_cancel_sub,false));

            list.add(new SettingItem(10, R.string.privacy_polic, R.drawable.img_setting_privacy,false));
            // The version entry is the only one built with the last flag set to true, in both
            // lists.
            list.add(new SettingItem(7, R.string.settingversion, R.drawable.img_setting_version,true));
            return list;
        }else{
            List<SettingItem> list = new ArrayList<>();
            list.add(new SettingItem(1, R.string.settingsize, R.drawable.img_setting_size,false));
            list.add(new SettingItem(2, R.string.settingrate, R.drawable.img_setting_rate,false));
            list.add(new SettingItem(3, R.string.settingfeebback, R.drawable.img_setting_feedback,false));
            list.add(new SettingItem(6, R.string.settingrestore, R.drawable.img_setting_rebuy,false));
            list.add(new SettingItem(11, R.string.tounsubscribe, R.drawable.img_setting_cancel_sub,false));
            list.add(new SettingItem(10, R.string.privacy_polic, R.drawable.img_setting_privacy,false));
            list.add(new SettingItem(7, R.string.settingversion, R.drawable.img_setting_version,true));
            return list;
        }


    }

    private void initButton() {
        // Picks the purchase screen by app name. For one name, a holiday screen is used while
        // AppConfig.isHolidayPromoActive() is true. Each branch then sets the same enter
        // animation.
        pro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(AppConfig.appName.equals("FotoCollage")){
                    if(AppConfig.isHolidayPromoActive()){
                        startActivityForResult(new Intent(SettingActivity.this, BuyProHolidayActivity.class),AppConfig.REQUEST_PRO);
                        overridePendingTransition(R.anim.activity_top_to_bottom,R.anim.activity_gradient_hide);
                    }else{
                        startProActivity("mobi.alriro.fotocollage.BuyProV3Activity");
                        overridePendingTransition(R.anim.activity_top_to_bottom,R.anim.activity_gradient_hide);
                    }
                }else if(AppConfig.appName.equals("CollageMaker")){
                    startProActivity("xyz.youworkshop.collagemaker.SubActivity");
                    overridePendingTransition(R.anim.activity_top_to_bottom,R.anim.activity_gradient_hide);
                }else if(AppConfig.appName.equals("InSquare")){
                    startProActivity("mobi.alriro.quicksquarenew.SubActivity2");
                    overridePendingTransition(R.anim.activity_top_to_bottom,R.anim.activity_gradient_hide);
                }else{
                    startProActivity("piccollage.collagemaker.photoeditor.activity.SubActivity2");
                    overridePendingTransition(R.anim.activity_top_to_bottom,R.anim.activity_gradient_hide);
                }
                // Tracked after the screen is launched, whichever branch ran.
                EventTracker.track(EventTracker.EventType.Event_Click.toString(), EventTracker.EventType.Setting.toString(), "Pro");

            }
        });
        // The on-screen back button takes the same path as the back key.
        findViewById(R.id.setting_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                starthomepage();
            }
        });
    }

    private void startProActivity(String packagaName){
        try {
            // The class is looked up by name at run time. If this build does not contain it, the
            // exception is printed and no screen opens.
            Class<?> cls = Class.forName(packagaName);
            startActivityForResult(new Intent(this, cls),AppConfig.REQUEST_PRO);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void toRate() {
        RateListener listener = new RateListener() {
            @Override
            public void startFeedback() {
                // Feedback picked inside the rating dialog goes through the same email path as the
                // popup's submit button.
                toMailFeedback(SettingActivity.this);
            }
        };
        RateDialog d = new RateDialog(this, RateDialog.Type.Like, listener);
        d.show();
    }

    /**
     * Static so the rating listener and the popup can share it. It reads the static editText and
     * popupWindow, so initFeedBackPop must run first. Any failure, including one from those
     * fields, is caught and only printed.
     */
    public static void toMailFeedback(final Activity activity) {
        try {
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setType("application/octet-stream");
            String address;
            // Recipient depends on the application name, with a single fallback address.
            if (FotoCollageApplication.getAppName().equals("YouCollage")){
                address="contact@mail-one.example";
            }else{
                address ="contact@mail-two.example";
            }

            String[] emailAddress = {address};
            String[] emailCcAddress = {};
            emailIntent.putExtra(Intent.EXTRA_EMAIL, emailAddress);
            emailIntent.putExtra(Intent.EXTRA_CC, emailCcAddress);

            // The subject is "Feedback to " plus the app name with versionName appended directly,
            // with no space between them. An app name not listed here sends no subject.
            if(FotoCollageApplication.getAppName().equals("CollageMaker")){
                emailIntent.putExtra(Intent.EXTRA_SUBJECT,"Feedback to CollageMaker"+FotoCollageApplication.versionName);
            }else if(FotoCollageApplication.getAppName().equals("FotoCollage")){
                emailIntent.putExtra(Intent.EXTRA_SUBJECT,"Feedback to FotoCollage"+FotoCollageApplication.versionName);

            }else if(FotoCollageApplication.getAppName().equals("InSquare")){
                emailIntent.putExtra(Intent.EXTRA_SUBJECT,"Feedback to InSquare"+FotoCollageApplication.versionName);

            }else if(FotoCollageApplication.getAppName().equals("PhotoEditor")){
                emailIntent.putExtra(Intent.EXTRA_SUBJECT,"Feedback to PhotoEditor"+FotoCollageApplication.versionName);

            }else if(FotoCollageApplication.getAppName().equals("YouCollage")){
                emailIntent.putExtra(Intent.EXTRA_SUBJECT,"Feedback to YouCollage"+FotoCollageApplication.versionName);

            }
            // An empty field becomes an empty body rather than no body.
            if (!TextUtils.isEmpty(editText.getText())) {
                emailIntent.putExtra(Intent.EXTRA_TEXT, editText.getText().toString());
            } else {
                emailIntent.putExtra(Intent.EXTRA_TEXT, "");
            }
            // Attaches the crash log through a FileProvider whose authority is the package name.
            // That authority must match the provider declared for this package, or getUriForFile
            // throws and the email is not sent.
            File file = new File(Environment.getExternalStorageDirectory().getPath()
                    + "/photocollage/.log/crash.log");
            Uri outputFileUri = FileProvider.getUriForFile(activity, activity.getPackageName(), file);
            emailIntent.putExtra(Intent.EXTRA_STREAM, outputFileUri);
            Intent.createChooser(emailIntent, "Choose Email Client");
            // The email intent itself is started here.
            activity.startActivity(emailIntent);
            // Closes the popup after sending, whether the user came from the popup or from the
            // rating dialog.
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void addQualityLayout() {
        Intent intent = new Intent(this, SizeActivity.class);
        startActivity(intent);
    }
    private void addlanguageLayout() {
        Intent intent = new Intent(this, LanguageActivity.class);
        startActivity(intent);
        // Closes this screen once the language screen is open, so this screen is not left behind
        // it.
        finish();
    }

    private void refresh() {
        finish();
        Intent intent = new Intent(this, SettingActivity.class);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private void removeQualityLayout() {
        if (qualityLayout != null) {

            Animation hide_bar_anim = AnimationUtils.loadAnimation(this, R.anim.hide_bar_anim);
            bottom.clearAnimation();
            bottom.setAnimation(hide_bar_anim);

            bottom.removeView(qualityLayout);
            qualityLayout = null;
        }
    }

    //跳转facebook或instagram
    Handler handler=new Handler();
    private void toFacebookOrInstagram(String url, String app) {
        try {
            // First tries to open the link only in the named social app.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setPackage(app);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            //No app installed related to Facebook+
            Uri uri = Uri.parse(url);
            // Fallback with no package set, so any app that handles the link can open it.
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (Exception e1) {
                e1.printStackTrace();
                // Shown only when neither attempt found an app.
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        String string = getString(R.string.errortoast);
                        Toast.makeText(SettingActivity.this,string, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    GoogleSignInClient mGoogleSignInClient;
    /**
     * Request code that tells onActivityResult a sign-in result has come back.
     */
    public static final int Getgoogleinfo=3;

    /**
     * Set by bygoogle, which restore calls first so this is never null when read.
     */
    private BillingHelper googleBillingUtil=null;

    private void restore() {
        bygoogle();
        // If billing is not ready, restore does nothing and shows nothing.
        if (googleBillingUtil.isReady()){
            // Starts the sign-in screen from the client built in initgoogle; the result comes back
            // with request code Getgoogleinfo.
            Intent signInIntent = mGoogleSignInClient.a();
            startActivityForResult(signInIntent, Getgoogleinfo);
        }
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super is skipped for the back key, so the default back behaviour does not run; the
        // screen closes through removeQualityLayout or through starthomepage's finish().
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (qualityLayout != null) {
                removeQualityLayout();
            }else{
                starthomepage();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    String queryPurchases="";
    int HasConnect=-111;

    private void checklist(List<Purchase> pches) {
        if (pches == null || pches.size() == 0 ) {
            return;
        }
        StringBuilder str=new StringBuilder();
        for (Purchase pchase : pches) {
            str.append(pchase.a());
            str.append("  ");
            str.append(pchase.c());
            str.append(",");
        }
        queryPurchases=str.toString();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Result returned from launching the Intent from GoogleSignInClient.getSignInIntent(...);
        if (requestCode == Getgoogleinfo) {
            // The Task returned from this call is always completed, no need to attach
            // a listener.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            // Request codes other than Getgoogleinfo, including AppConfig.REQUEST_PRO, are not
            // handled here.
            handleSignInResult(task);
        }

    }
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);

            // Sends three values taken from the signed-in account.
            sendinfo(account.a(),account.c(),account.e());
        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            // Please refer to the GoogleSignInStatusCodes class reference for more information.
            Logger.log("signInResult:failed code=" + e.a());
            // A failed sign-in still sends a report, with the literal text "null" in all three
            // account fields.
            sendinfo("null","null","null");
        }
    }

    // 查询参数按 UTF-8 编码，null 按 "null" 发送
    private static String encode(String value) {
        try {
            // UTF-8 is a charset every Java platform must support.
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Fallback that returns the text unencoded.
            return String.valueOf(value);
        }
    }

    private void sendinfo(String id,String email,String Name){
        // Sent as the UUID query parameter.
        String token = FirebaseInstanceId.a().e();

        StringBuilder sb=new StringBuilder();
        sb.append(AppConfig.purchaseServer + "/api/app/PurchaseInfo");
        sb.append("?ID=");
        sb.append(encode(id));
        sb.append("&EMAIL=");
        sb.append(encode(email));
        sb.append("&DisplayName=");
        sb.append(encode(Name));
        sb.append("&Productlist=");
        sb.append(encode(queryPurchases));
        sb.append("&IsADShow=");

        // isAdShown true is sent as 1, otherwise -1. bygoogle sets isAdShown to true when a
        // purchase is found.
        if(!AppConfig.isAdShown){
            sb.append(-1);
        }else{
            sb.append(1);
        }
        sb.append("&HasConnect=");
        // Sent as a raw int without encoding; nothing in this class changes it from -111.
        sb.append(HasConnect);
        sb.append("&UUID=");
        sb.append(encode(token));

        final String myurl=sb.toString();
        Logger.log(myurl);
        sb.setLength(0);
        // The request runs on a new thread because Android forbids network calls on the main
        // thread. Nothing from the response comes back to the UI.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection=null;
                try{
                    URL url= new URL(myurl);
                    connection= (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("GET");
                    // Each of connect and read gives up after 5 seconds; the exception is printed
                    // and the report is dropped.
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    InputStream in=connection.getInputStream();
                    BufferedReader reader=new BufferedReader(new InputStreamReader(in));
                    StringBuilder response=new StringBuilder();
                    String line;
                    // Lines are joined without separators, and the result is only logged.
                    while ((line=reader.readLine())!= null){
                        response.append(line);
                    }
                    Logger.log(response.toString());
                }catch (Exception e){
                    e.printStackTrace();
                }finally {
                    // Disconnects on both success and failure.
                    if (connection!=null)connection.disconnect();
                }
            }
        }).start();

    }

    private void initgoogle() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.f)
                .b()
                .a()
                .d();
        // Built once in onCreate; restore needs it before it can start sign-in.
        mGoogleSignInClient= GoogleSignIn.getClient(this,gso);
    }

    /**
     * 返回到主页面
     */
    private void starthomepage() {

        // Opens the home screen by class name for each known app name. For an unknown name no home
        // screen opens, but finish() still closes this screen.
        if (FotoCollageApplication.getAppName().equals("CollageMaker")){
            AppConfig.startActivityByName(this,"xyz.youworkshop.collagemaker.CollageHomeActivity");
        }else if (FotoCollageApplication.getAppName().equals("PhotoEditor")){
            AppConfig.startActivityByName(this,"piccollage.collagemaker.photoeditor.activity.EditHomeActivity");
        }else if (FotoCollageApplication.getAppName().equals("FotoCollage")){
            AppConfig.startActivityByName(this, "mobi.alriro.fotocollage.HomeActivity");
        }else if (FotoCollageApplication.getAppName().equals("InSquare")){
            AppConfig.startActivityByName(this, "mobi.alriro.quicksquarenew.InsquareActivity");
        }

        finish();
    }


    private void initFeedBackPop() {
        // Runs only while no popup exists. Because the fields are static, a later SettingActivity
        // reuses the popup, along with its views and listeners, until onDestroy clears it.
        if (popupWindow == null) {
            contentView = LayoutInflater.from(this).inflate(R.layout.feedback_dialog, null);
            root_ll = contentView.findViewById(R.id.root_ll);
            popupWindow = new PopupWindow(contentView);

            not_now_tv= (TextView) contentView.findViewById(R.id.not_now_tv);
            not_now_tv.setTypeface(FotoCollageApplication.typeface);

            submit_tv= (TextView) contentView.findViewById(R.id.submit_tv);
            submit_tv.setTypeface(FotoCollageApplication.typeface);
            submit_tv.getPaint().setFakeBoldText(true);

            not_now_tv.getPaint().setFakeBoldText(true);
            editText = (EditText) contentView.findViewById(R.id.feedback_edit);
            editText.setTypeface(FotoCollageApplication.typeface);
            editText.setHintTextColor(getResources().getColor(R.color.hint_show));
            editText.setTextColor(getResources().getColor(R.color.hint_hide));
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

            // A background drawable together with setFocusable(true) lets the popup take focus, so
            // the EditText can receive typing.
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            popupWindow.setOutsideTouchable(false);
            popupWindow.setFocusable(true);
            popupWindow.setTouchable(true);
            not_now_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            submit_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toMailFeedback(SettingActivity.this);
                }
            });
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Submit is enabled only while the field holds text, so an empty message
                    // cannot be sent from the popup.
                    if (TextUtils.isEmpty(editText.getText())) {
                        submit_tv.setTextColor(getResources().getColor(R.color.submit));
                        submit_tv.setEnabled(false);
                    } else {
                        submit_tv.setTextColor(getResources().getColor(R.color.not_now));
                        submit_tv.setEnabled(true);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // Undoes the dimming from backgroundAlpha and clears the text, so the next opening
            // starts empty with submit disabled.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1f);
                    editText.setText("");
                }
            });


        }
    }
    private void feedBackPop() {
        try {
            backgroundAlpha(0.5f);
            popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // 1f is fully opaque; 0.5f dims the window behind the popup.
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static reference makes the next SettingActivity build its own popup.
        if (popupWindow != null) {
            popupWindow = null;
        }
        if (mHandler!=null){
            // Removes a pending outer runnable and nulls the handler, which stops the self-posting
            // inner runnable at its next tick.
            mHandler.removeCallbacks(runnable);
            mHandler=null;
        }


    }

    private void bygoogle() {
        // Gets the shared BillingHelper, initializes it with this screen's listener and attaches
        // it to this activity. It is called from onCreate and again from restore.
        googleBillingUtil = BillingHelper.getInstance().init(this, new OnMyGoogleBillingListener()).attach(this);
        // If billing is not ready yet, purchase state is not read this time.
        if (googleBillingUtil.isReady()) {
            //获取已购买项
            Logger.log("检查购买情况");

            List<Purchase> purchases = googleBillingUtil.getPurchases(this);
            // Updates the cached purchase state that initView and onResume check before hiding the
            // banner.
            StickerState.updateState(googleBillingUtil.getPurchaseRecords(this), this);

            // Records the purchases against FotoCollageApplication.PRODUCT_IDS.
            PurchaseRecorder.record(purchases,FotoCollageApplication.PRODUCT_IDS);
            boolean puchased = PurchaseChecker.isBought(purchases);
            // Any purchase found saves the ISBUY_AD flag and sets AppConfig.isAdShown to true;
            // sendinfo then reports it as IsADShow=1.
            if (puchased) {
                SpHelper.save(getBaseContext(), SpHelper.SpKey.ISBUY_AD, true);
                AppConfig.isAdShown=true;
            }
        }
    }



    /**
     * 计费工具的监听器
     */
    private final class OnMyGoogleBillingListener extends BillingListener {

    }



    private void dotoast(final int s)
    {
        handler.postDelayed(new Runnable()
        {
            public void run()
            {
                try
                {

                    Toast.makeText(SettingActivity.this, s, Toast.LENGTH_SHORT).show();
                }
                catch (Exception localException)
                {
                    localException.printStackTrace();
                }
            }
        }, 1000L);
    }

}
