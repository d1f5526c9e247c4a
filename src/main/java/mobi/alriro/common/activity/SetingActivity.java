/*
 * Runs the settings screen: a RecyclerView of options, an about panel, quality and language panels
 * that open inside a bottom container, a feedback popup that sends mail, and links to social
 * pages. onCreate sets up the views, the option list, a billing helper and a Google sign-in
 * client, in that order, and the list's click handler passes each choice to its action. A restore
 * first checks billing, stores the purchases found in fields, then runs a sign-in whose result
 * goes to a purchase server on a background thread along with that stored state. The feedback
 * popup and its text field are static, so the static toMailFeedback works for any caller once
 * initFeedBackPop has run; onDestroy clears the popup so the next instance builds its own.
 */
package mobi.alriro.common.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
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
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import midatix.github.com.base_libs.Utils.SharedPreferencesUtil;
import app.common.AppConfig;
import mobi.alriro.common.R;
import mobi.alriro.fotocollage.application.FotoCollageApplication;
import mobi.alriro.common.bean.SettingBean;
import mobi.alriro.common.interfaces.SettingItem;
import mobi.alriro.common.utils.BillingUtils;
import mobi.alriro.common.widget.ChooselanguageLayout;
import mobi.alriro.common.widget.QualityLayout;
import mobi.alriro.common.widget.adapters.SettingAdapter;
import mobi.alriro.lib.activity.BaseActivity;
import mobi.alriro.lib.packages.AppPackages;
import util.SocialPackages;
import mobi.alriro.lib.rate.Feedback;
import mobi.alriro.lib.rate.dialog.RateDialog;
import mobi.alriro.lib.net.NetUtils;
import mobi.alriro.lib.util.DensityUtil;
import mobi.alriro.newsticker.billing.BillingHelper;

public class SetingActivity extends BaseActivity {
    /**
     * Request code that restore passes to startActivityForResult and that onActivityResult checks
     * before it handles a sign-in result.
     */
    public static final int Getgoogleinfo = 3;
    /**
     * Save path shown as the text of setting item 9; initRec sets it before calling initData,
     * which reads it.
     */
    private String directory;
    /**
     * Container that the quality and language panels are added to and removed from; its animation
     * is replaced on each removal.
     */
    private FrameLayout bottom;
    private FrameLayout aboutLayout;

    private QualityLayout qualityLayout;
    /**
     * Created on the main thread when the activity is built, so runnables posted to it, such as
     * the error toast, run on the UI thread.
     */
    Handler handler = new Handler();
    ChooselanguageLayout chooselanguageLayout;

    /*feedback*/
    private View root_ll;
    private TextView not_now_tv;
    private TextView submit_tv;
    /**
     * Static so that the static toMailFeedback can read the typed feedback; initFeedBackPop
     * assigns it each time it builds the popup.
     */
    private static EditText editText;
    /**
     * Static and built only while null, so one popup is shared until onDestroy clears it.
     */
    static PopupWindow popupWindow;
    View contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(Color.BLACK);
        }

        // Order matters: initView finds aboutLayout and bottom, which initButton and the panel
        // methods use, and builds the feedback popup; bygoogle creates the billing helper before
        // any restore click; initgoogle creates the client that restore launches.
        initView();
        initButton();
        initRec();
        bygoogle();

        // On screens that SysConfig reports as minimal, the text box is shrunk to a fixed size.
        if (SysConfig.isMinScreen()) {
            fitSmallScreen();
        }
        initgoogle();//sign
    }

    private void initRec() {
        RecyclerView recyclerView = findViewById(R.id.setting_rcy);

        String pkg = AppPackages.getAppName(getPackageName());
        // Example: a storage root of "/sdcard" and an app name of "Foo" give "/sdcard/Foo"; this
        // has to come before initData, which copies directory into item 9.
        directory = Environment.getExternalStorageDirectory().getPath() + "/" + pkg;
        List<SettingBean> datas = initData();
        SettingAdapter adapter = new SettingAdapter(this, datas);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        // The case values are the numbers given as the first SettingBean argument in initData, and
        // a value with no case does nothing.
        adapter.SetOnClikListener(new SettingItem() {
            @Override
            public void OnItemClik(View view, int position) {
                switch (position) {
                    case 1:
                        addQualityLayout();
                        break;
                    case 2:
                        toRate();
                        break;
                    case 3:
                        feedBackPop();
                        break;
                    case 4:
                        String insurl = "http://instagram.com/_u/sample.account.two";
                        // The YouCollage variant opens a different account; toFacebookOrInstagram
                        // tries the Instagram app first.
                        if (FotoCollageApplication.getIsWhichApp().equals("YouCollage"))
                            insurl = "http://instagram.com/_u/sample.account.one";
                        toFacebookOrInstagram(insurl, SocialPackages.INSTAGRAM);
                        break;
                    case 5:
                        String fburl = "https://www.facebook.com/sample.page";
                        toFacebookOrInstagram(fburl, SocialPackages.FACEBOOK);
                        break;
                    case 6:
                        // Checks billing state and, if billing is ready, starts Google sign-in.
                        restore();
                        break;
                    case 8:
                        addlanguageLayout();
                        break;
                }
            }
        });
    }

    private void initView() {
        bottom = findViewById(R.id.bottom);
        aboutLayout = findViewById(R.id.about_layout);


        // The CollageMaker variant swaps in its own about texts and hides the logo; the typefaces
        // below still apply to the swapped views.
        if (FotoCollageApplication.getIsWhichApp().equals("CollageMaker")) {
            TextView text_1 = findViewById(R.id.text_1);
            text_1.setText(getResources().getText(R.string.about_content1_collage));
            TextView textr2 = findViewById(R.id.text_2);
            textr2.setText(getResources().getText(R.string.about_content2_collage));
            findViewById(R.id.logo_photocollage).setVisibility(View.GONE);
        }

        TextView title = findViewById(R.id.txt_set_title);
        title.setTypeface(FotoCollageApplication.TextFont);

        TextView t1 = findViewById(R.id.text_1);
        t1.setTypeface(FotoCollageApplication.TextFont);

        TextView t2 = findViewById(R.id.text_2);
        t2.setTypeface(FotoCollageApplication.TextFont);

        TextView t3 = findViewById(R.id.text_3);
        t3.setTypeface(FotoCollageApplication.TextFont);

        TextView t4 = findViewById(R.id.text_4);
        t4.setTypeface(FotoCollageApplication.TextFont);

        TextView t5 = findViewById(R.id.text_5);
        t5.setTypeface(FotoCollageApplication.TextFont);

        TextView t6 = findViewById(R.id.text_6);
        t6.setTypeface(FotoCollageApplication.TextFont);

        // Built during view setup so that the static popup and edit text exist before a rate or
        // feedback action calls toMailFeedback.
        this.initFeedBackPop();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Set in onStart, so the title is applied again each time the activity becomes visible,
        // including after a language change recreates it.
        TextView tv = findViewById(R.id.title_setting);
        tv.setTypeface(FotoCollageApplication.TextFont);
        tv.setText(R.string.settingtext);

    }

    /**
     * List order is display order; the first argument is the id that the click switch tests, and
     * only the version item passes true as the last argument.
     */
    private List<SettingBean> initData() {
        List<SettingBean> datas = new ArrayList<>();
        SettingBean settingItem;
        settingItem = new SettingBean(1, R.string.settingsize, R.drawable.img_setting_size, false);
        datas.add(settingItem);
        settingItem = new SettingBean(8, R.string.settinglanguage, R.drawable.set_language, false);
        datas.add(settingItem);
        settingItem = new SettingBean(2, R.string.settingrate, R.drawable.img_setting_rate, false);
        datas.add(settingItem);
        settingItem = new SettingBean(3, R.string.settingfeebback, R.drawable.img_setting_feedback, false);
        datas.add(settingItem);
        // Item 9 takes the directory string instead of a string resource, so the list shows the
        // actual save path.
        settingItem = new SettingBean(9, directory, R.drawable.img_setting_savapath, false);
        datas.add(settingItem);
        settingItem = new SettingBean(4, R.string.settingins, R.drawable.img_setting_instagram, false);
        datas.add(settingItem);
        settingItem = new SettingBean(6, R.string.settingrestore, R.drawable.img_setting_restore, false);
        datas.add(settingItem);
        settingItem = new SettingBean(7, R.string.settingversion, R.drawable.img_setting_version, true);
        datas.add(settingItem);
        return datas;
    }

    private void initButton() {
        // Tapping the about panel hides it with the hide animation, just as the back key does.
        aboutLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Animation anim = AnimationUtils.loadAnimation(SetingActivity.this, R.anim.hide_bar_anim);
                aboutLayout.clearAnimation();
                aboutLayout.setAnimation(anim);
                aboutLayout.setVisibility(View.GONE);
            }
        });
        findViewById(R.id.setting_back).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                starthomepage();
            }
        });

        // Passing a null listener still makes the view clickable, so taps on the text box are
        // consumed and do not reach the views behind it.
        findViewById(R.id.txt_layout).setOnClickListener(null);

        findViewById(R.id.btn_about_ins).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Online and offline use different account links; each try targets the Instagram
                // app and, if starting it throws, falls back to a generic view intent.
                if (NetUtils.isNetworkAvailable(SetingActivity.this)) {
                    try{
                        Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("http://instagram.com/_u/sample.account.two"));
                        intent.setPackage(SocialPackages.INSTAGRAM);
                        startActivity(intent);
                    }catch(Exception e){
                        Uri uri = Uri.parse("http://instagram.com/_u/sample.account.three");
                        Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                        startActivity(intent);
                    }
                }
                else {
                    try{
                        Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("http://instagram.com/_u/sample.account.three"));
                        intent.setPackage(SocialPackages.INSTAGRAM);
                        startActivity(intent);
                    }catch(Exception e){
                        Uri uri = Uri.parse("http://instagram.com/_u/sample.account.three");
                        Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Shows the about panel with the gallery animation, the reverse of the hide steps used
     * elsewhere.
     */
    private void showAbout(){
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.gallery_anim);
        aboutLayout.clearAnimation();
        aboutLayout.setAnimation(anim);
        aboutLayout.setVisibility(View.VISIBLE);
    }

    private void toRate(){
        // The rate dialog in Like mode calls startFeedback when feedback is chosen, which sends it
        // to the mail feedback flow.
        Feedback fl = new Feedback() {
            @Override
            public void startFeedback() {
                toMailFeedback(SetingActivity.this);
            }
        };
        RateDialog dialog = new RateDialog(this, RateDialog.Mode.Like, fl);
        dialog.show();
    }

    /**
     * Builds a send intent addressed to the support mailbox of the running app variant, with the
     * typed feedback as its body and the crash log as an attachment, then starts it and closes the
     * feedback popup. It reads the static editText and popupWindow, so initFeedBackPop must have
     * run first. Any exception is caught and printed; because the dismiss comes after
     * startActivity, the popup stays open when starting fails.
     */
    public static void
    toMailFeedback(final Activity activity) {
        try{
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("application/octet-stream");
            String[] email = {"support@mail-two.example"};
            if (FotoCollageApplication.getIsWhichApp().equals("YouCollage")) {
                email = new String[]{"support@mail-one.example"};
            }
            String[] copyTo={};
            intent.putExtra(Intent.EXTRA_EMAIL, email);
            intent.putExtra(Intent.EXTRA_CC,copyTo);
            // Only the five listed variant names get a subject line; any other name leaves the
            // subject unset.
            if (FotoCollageApplication.getIsWhichApp().equals("CollageMaker")) {
                intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback to CollageMaker"+ FotoCollageApplication.versionSuffix);
            }
            else if (FotoCollageApplication.getIsWhichApp().equals("FotoCollage")) {
                intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback to FotoCollage"+ FotoCollageApplication.versionSuffix);
            }
            else if (FotoCollageApplication.getIsWhichApp().equals("InSquare")) {
                intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback to InSquare"+ FotoCollageApplication.versionSuffix);
            }
            else if (FotoCollageApplication.getIsWhichApp().equals("PhotoEditor")) {
                intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback to PhotoEditor"+ FotoCollageApplication.versionSuffix);
            }
            else if (FotoCollageApplication.getIsWhichApp().equals("YouCollage")) {
                intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback to YouCollage"+ FotoCollageApplication.versionSuffix);
            }

            // An empty field sends an empty body rather than no body extra.
            if (!TextUtils.isEmpty(editText.getText())){
                intent.putExtra(Intent.EXTRA_TEXT, editText.getText().toString());
            }else {
                intent.putExtra(Intent.EXTRA_TEXT, "");
            }

            // The authority passed is the package name, so a FileProvider must be declared under
            // that authority with a path covering this log file, or the call throws and is caught
            // below.
            File log_file = new File(Environment.getExternalStorageDirectory().getPath() + "/photocollage/log/crash.log");
            Uri myUri = FileProvider.getUriForFile(activity, activity.getPackageName(), log_file);
            intent.putExtra(Intent.EXTRA_STREAM, myUri);
            Intent chooser = Intent.createChooser(intent, "Choose Email Client");
            activity.startActivity(intent);
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    //--------------------------quality-------------------------
    private void addQualityLayout(){
        // Only one quality panel exists at a time; a repeat click while it is shown does nothing,
        // and tapping the panel removes it.
        if(qualityLayout==null){
            qualityLayout = new QualityLayout(this);
            bottom.addView(qualityLayout);
            qualityLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeQualityLayout();
                }
            });
        }
    }

    private void addlanguageLayout(){
        if(chooselanguageLayout==null){
            chooselanguageLayout = new ChooselanguageLayout(this);
            bottom.addView(chooselanguageLayout);
            chooselanguageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removelanguageLayout();
                }
            });
            // A language choice calls restart, which recreates the activity so onCreate and
            // onStart run again and reload text from resources.
            chooselanguageLayout.setRestar(new ChooselanguageLayout.Restar() {
                @Override
                public void restart() {
                    SetingActivity.this.recreate();
                }
            });

        }
    }

    private void removelanguageLayout(){
        if(chooselanguageLayout!=null){
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.hide_bar_anim);
            // The hide animation is set on the container before the panel is removed, and the
            // field is cleared so that the next open builds a new panel and the back key stops
            // treating it as open.
            bottom.clearAnimation();
            bottom.setAnimation(anim);
            bottom.removeView(chooselanguageLayout);
            chooselanguageLayout = null;
        }
    }

    private void removeQualityLayout(){
        if(qualityLayout!=null){
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.hide_bar_anim);
            bottom.clearAnimation();
            bottom.setAnimation(anim);
            bottom.removeView(qualityLayout);
            qualityLayout = null;
        }
    }

    /**
     * First targets the given app package; if starting it throws, for example when the app is
     * missing, it retries without a package so any handler of the URL can open it, and if that
     * also throws it shows an error toast.
     */
    private void toFacebookOrInstagram(String url, String pkg){
        try{
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage(pkg);
            startActivity(intent);
        }catch(Exception e){
            e.printStackTrace();
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (Exception e1) {
                e1.printStackTrace();
                // The toast is posted through the main-thread handler and shown after the current
                // click handling ends.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        String errorinfo=SetingActivity.this.getString(R.string.errortoast);
                        Toast.makeText(SetingActivity.this,errorinfo, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    private void restore() {
        checkgoogle();
        if (googleBillingUtil.isReady()) {
            // Sign-in starts only when billing is ready; otherwise the user sees only the failure
            // toast from checkgoogle.
            Intent signInIntent = mGoogleSignInClient.a();
            startActivityForResult(signInIntent, Getgoogleinfo);
        }
    }

    /**
     * 适配小分辨率的屏幕
     */
    private void fitSmallScreen(){
        View rl = findViewById(R.id.txt_layout);

        ViewGroup.LayoutParams params = rl.getLayoutParams();
        // The cast needs txt_layout's parent to be a FrameLayout; with another parent this line
        // throws ClassCastException.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) params;
        // Fixed size of 270 by 380 dp, turned into pixels for the current density.
        lp.width = DensityUtil.dpToPx(this, 270);
        lp.height = DensityUtil.dpToPx(this, 380);

        rl.setLayoutParams(lp);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back closes the top open layer in this order: about panel, quality panel, language
        // panel; with none open, the activity finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(aboutLayout.getVisibility() == View.VISIBLE){
                Animation anim = AnimationUtils.loadAnimation(this, R.anim.hide_bar_anim);
                aboutLayout.clearAnimation();
                aboutLayout.setAnimation(anim);
                aboutLayout.setVisibility(View.GONE);
            }else if(qualityLayout!=null){
                removeQualityLayout();
            }else if(chooselanguageLayout!=null){
                removelanguageLayout();
            }else{
                starthomepage();
            }
            // super.onKeyDown is not reached for the back key, so the activity's default back
            // handling does not run as well.
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    BillingHelper.QueryListener mOnQueryFinishedListener;
    BillingHelper.SetupListener mOnStartSetupFinishedListener;

    /**
     * Creates the billing listeners and helper only when they are null. Query failures or errors
     * fall back to checkLocalAd, and a setup failure records its response code in HasConnect for
     * sendinfo to report.
     */
    private void bygoogle() {
        if (mOnQueryFinishedListener == null) {
            mOnQueryFinishedListener = new BillingHelper.QueryListener() {
                @Override
                public void onQuerySuccess(String productId, List<SkuDetails> details) {
                }

                @Override
                public void onQueryFail(int responseCode) {
                    checkLocalAd();
                }

                @Override
                public void onQueryError() {
                    checkLocalAd();

                }
            };
        }
        if (mOnStartSetupFinishedListener == null) {
            mOnStartSetupFinishedListener = new BillingHelper.SetupListener() {

                @Override
                public void onSetupSuccess() {

                }

                @Override
                public void onSetupFail(int responseCode) {

                    com.a.a.a_2.a("onSetupFail  responseCode==" + responseCode);
                    // Replaces the -111 default, so the server can tell a recorded setup failure
                    // code from no failure report.
                    HasConnect = responseCode;
                }

                @Override
                public void onSetupError() {
                    com.a.a.a_2.a("SetupError");

                }
            };
        }
        // The helper is built with the application context, so it does not hold this activity.
        if (googleBillingUtil == null) {
            googleBillingUtil = BillingHelper.builder()
                    .setQueryListener(mOnQueryFinishedListener)
                    .setSetupListener(mOnStartSetupFinishedListener)
                    .build(getApplicationContext());
        }
    }

    private BillingHelper googleBillingUtil = null;

    /**
     * Builds the helper if it is missing. When billing is ready, it checks the current purchases,
     * stores a summary in queryPurchases and shows a success or failure toast. On success the
     * ad-free flag is persisted; it is never set back to false here.
     */
    private void checkgoogle() {

        if (googleBillingUtil == null) {
            googleBillingUtil = BillingHelper.builder()
                    .setQueryListener(mOnQueryFinishedListener)
                    .setSetupListener(mOnStartSetupFinishedListener)
                    .build(getApplicationContext());
        }
        if (googleBillingUtil.isReady()) {
            boolean hasbought = BillingUtils.hasPurchased(googleBillingUtil.queryPurchases());
            // Runs a second purchase query just to build the summary string that sendinfo sends.
            checklist(googleBillingUtil.queryPurchases());
            if (hasbought) {
                Toast.makeText(FotoCollageApplication.context, R.string.forgoogleok, Toast.LENGTH_SHORT).show();
                SharedPreferencesUtil.putBoolean(SetingActivity.this, SharedPreferencesUtil.Key.ISBUY_AD, true);
            } else {
                Toast.makeText(FotoCollageApplication.context, R.string.forgooglefalse, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(FotoCollageApplication.context, R.string.forgooglefalse, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Sets the ad-free flag from BillingUtils' local record when the store query fails; a false
     * local result leaves the stored flag as it was.
     */
    private void checkLocalAd() {
        boolean localbuy=BillingUtils.isLocalBought();
        if(localbuy){
            SharedPreferencesUtil.putBoolean(SetingActivity.this, SharedPreferencesUtil.Key.ISBUY_AD, true);
        }
    }

    /**
     * Null or empty input leaves the previous queryPurchases unchanged. Otherwise each purchase
     * adds its a() value, two spaces, its b() value and a comma, so two purchases give "a1  b1,a2
     * b2,".
     */
    private void checklist(List<Purchase> purchases) {

        if (purchases == null || purchases.size() == 0)
            return;
        StringBuilder temp = new StringBuilder();
        for (Purchase purchase : purchases) {
            temp.append(purchase.a())
                    .append("  ")
                    .append(purchase.b())
                    .append(",");
        }
        queryPurchases = temp.toString();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the sign-in request code is handled; other results are ignored and super is not
        // called.
        if (requestCode == Getgoogleinfo) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
    }

    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws the ApiException when sign-in failed; in that case the literal
            // string "null" is sent for all three fields.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            sendinfo(account.a(), account.c(), account.e());
        } catch (ApiException e) {
            com.a.a.a_2.a("signInResult:failed code=" + e.a());
            sendinfo("null", "null", "null");
        }
    }

    /**
     * Purchase summary filled in by checklist; it stays empty if no purchases were found.
     */
    String queryPurchases = "";
    /**
     * Connection status sent to the server; -111 means no setup failure code has been recorded.
     */
    int HasConnect = -111;

    /**
     * Builds a GET URL from the sign-in fields, the purchase summary, the ad flag, HasConnect and
     * the Firebase instance id, then requests it on a new thread. Example: with nothing bought and
     * no setup failure recorded, the URL ends with "&IsADShow=-1&HasConnect=-111&UUID=" followed
     * by the id. Values are appended exactly as they are.
     */
    private void sendinfo(final String Idtoken, final String Email, final String Name) {
        final String uuid = FirebaseInstanceId.a().d();
        final String geturl = AppConfig.purchaseServer + "/service/purchase/PurchaseInfo";
        StringBuilder urlTemp = new StringBuilder();
        urlTemp.append(geturl);
        urlTemp.append("?ID=");
        urlTemp.append(Idtoken);
        urlTemp.append("&EMAIL=");
        urlTemp.append(Email);
        urlTemp.append("&DisplayName=");
        urlTemp.append(Name);
        urlTemp.append("&Productlist=");
        urlTemp.append(queryPurchases);
        urlTemp.append("&IsADShow=");
        // IsADShow is sent as 1 when the ad-free flag is stored and -1 otherwise, with false as
        // the default.
        boolean isBuy = SharedPreferencesUtil.getBoolean(this, SharedPreferencesUtil.Key.ISBUY_AD, false);
        if (!isBuy) {
            urlTemp.append(-1);
        } else {
            urlTemp.append(1);
        }
        urlTemp.append("&HasConnect=");
        urlTemp.append(HasConnect);
        urlTemp.append("&UUID=");
        urlTemp.append(uuid);
        final String myurl = urlTemp.toString();
        com.a.a.a_2.a(myurl);
        //清空
        urlTemp.setLength(0);

        // The request runs off the main thread because Android rejects network I/O on the UI
        // thread; the response is only logged and never returns to the activity.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    URL url = new URL(myurl);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("GET");
                    // Connect and read each time out after 5000 ms; a timeout or other failure is
                    // caught and printed.
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);

                    InputStream  in = connection.getInputStream();

                    //下面对获取到的输入流进行读取
                    BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                    StringBuilder response0 = new StringBuilder();
                    String line = "";
                    // Lines are joined without separators, so the logged response loses its line
                    // breaks.
                    while ((line = reader.readLine()) != null) {  //循环从流中读取
                        response0.append(line);
                    }
                    com.a.a.a_2.a(response0.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The connection is released in finally whether or not the read succeeded.
                    if (connection != null){
                        connection.disconnect();
                    }
                }
            }
        }).start();

    }

    GoogleSignInClient mGoogleSignInClient;

    /**
     * Builds the sign-in options and keeps the client that restore uses to get the sign-in intent.
     */
    private void initgoogle() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.f)
                .b()
                .a()
                .d();

        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);

    }

    /**
     * Leaving settings just finishes this activity and returns to whatever is beneath it.
     */
    private void starthomepage(){
        finish();
    }
    //====================feedback====================
    @SuppressLint("HandlerLeak")
    private Handler mhanler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each handled message schedules another with what raised by one after 100 ms, so one
            // message starts a chain that repeats every 100 ms.
            mhanler.sendEmptyMessageDelayed(msg.what + 1, 100);
        }
    };

    /**
     * Builds the shared feedback popup once while it is null: inflates the layout, styles the
     * buttons and field, wires Not Now to dismiss and Submit to toMailFeedback, and resets the
     * dimming and the text when the popup is dismissed.
     */
    private void initFeedBackPop() {

        if (popupWindow == null) {
            contentView = LayoutInflater.from(this).inflate(R.layout.feedback_dialog, null);
            root_ll = contentView.findViewById(R.id.root_ll);
            popupWindow = new PopupWindow(contentView);

            not_now_tv = contentView.findViewById(R.id.not_now_tv);
            not_now_tv.setTypeface(FotoCollageApplication.TextFont);

            submit_tv = contentView.findViewById(R.id.submit_tv);
            submit_tv.setTypeface(FotoCollageApplication.TextFont);
            submit_tv.getPaint().setFakeBoldText(true);
            not_now_tv.getPaint().setFakeBoldText(true);


            editText = contentView.findViewById(R.id.feedback_edit);
            editText.setTypeface(FotoCollageApplication.TextFont);
            editText.setHintTextColor(getResources().getColor(R.color.hint_show));
            editText.setTextColor(getResources().getColor(R.color.hint_hide));


            // The popup fills the whole window and sits over the screen.
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            popupWindow.setOutsideTouchable(false);
            // Focusable so that the edit text can take keyboard input; outside touches do not
            // dismiss it.
            popupWindow.setFocusable(true);
            popupWindow.setTouchable(true);
            not_now_tv.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            submit_tv.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toMailFeedback(SetingActivity.this);
                }
            });
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Submit is turned off whenever the field becomes empty; clearing the text on
                    // dismiss triggers this, so the popup reopens with Submit disabled.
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

            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                public void onDismiss() {
                    // Restores full window opacity that feedBackPop lowered to 0.5 and clears the
                    // typed text for the next use.
                    backgroundAlpha(1f);
                    editText.setText("");
                }
            });
        }
    }

    private void feedBackPop() {
        try {
            // Dims the window before showing the popup, centred on its own content view; any
            // exception while showing is caught and printed.
            backgroundAlpha(0.5f);
            popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sets the alpha of the activity window: 0.5 makes it half transparent behind the popup and 1
     * restores it.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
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
        // Clearing the static popup lets the next instance's initFeedBackPop build a new popup
        // bound to that instance's views.
        if (popupWindow != null) {
            popupWindow = null;
        }
    }
}
