/*
 * Shows a feedback screen whose send button is enabled only while the text field is non-empty.
 * Sending passes the trimmed text to a mail intent. onCreate sets the window colours and optional
 * status-bar padding. initView must run before initListener, because the listeners attach to the
 * views it looks up. toMailFeedback is static: it picks the recipient and subject from the
 * application name, attaches a crash log through FileProvider and opens a client chooser. Any
 * exception in that chain is printed, and no chooser appears.
 */
package mobi.alriro.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import midatix.github.com.base_libs.Utils.AppConfig;
import midatix.github.com.base_libs.Utils.StatusBarUtils;
import midatix.github.com.base_libs.activity.BaseActivity;
import midatix.github.com.base_libs.activity.LayoutUtils;

import java.io.File;

import mobi.alriro.common.CommonResources;
import mobi.alriro.fotocollage.application.FotoCollageApplication;

public class FeedbackActivity extends BaseActivity {

    private FrameLayout facebook_close;
    private TextView facebook_title;
    private EditText facebook_content_edit;
    private Button facebook_send;

    private LinearLayout facebook_root_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //底部导航栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setNavigationBarColor exists only from API 21, which is why the version check guards
            // it.
            getWindow().setNavigationBarColor(Color.WHITE);
        }
        setContentView(CommonResources.LayoutRes.activity_facebook);
        if (LayoutUtils.needsStatusBarPadding(this)) {
            StatusBarUtils.setStatusBarStyle(this, true, true);
            // The root view is pushed down by the status bar height, so the content starts below
            // the bar.
            findViewById(CommonResources.IdRes.facebook_root_view).setPadding(0,
                    StatusBarUtils.getStatusBarHeight(this), 0, 0);

        }

        initView();
        initListener();
    }

    private void initView() {
        facebook_close=findViewById(CommonResources.IdRes.facebook_close);
        facebook_title=findViewById(CommonResources.IdRes.facebook_title);
        facebook_content_edit=findViewById(CommonResources.IdRes.facebook_content_edit);
        facebook_send=findViewById(CommonResources.IdRes.facebook_send);
        facebook_root_view=findViewById(CommonResources.IdRes.facebook_root_view);

        facebook_title.setText(CommonResources.StringRes.settingfeebback);
        facebook_title.setTypeface(AppConfig.headingTypeface);
        facebook_send.setTypeface(AppConfig.headingTypeface);
        facebook_content_edit.setTypeface(AppConfig.contentTypeface);
    }

    private void initListener() {
        facebook_content_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The length is checked before trimming. Whitespace-only input therefore enables
                // the button, even though submit then sends an empty string, which becomes an
                // empty body.
                if(charSequence.length()>0){
                    facebook_send.setEnabled(true);
                    facebook_send.setTextColor(Color.parseColor("#ffffff"));
                    facebook_send.setBackgroundResource(CommonResources.DrawableRes.facebook_send_bg);
                }else{
                    facebook_send.setEnabled(false);
                    facebook_send.setTextColor(Color.parseColor("#ff909090"));
                    facebook_send.setBackgroundResource(CommonResources.DrawableRes.facebook_send_bg_unenable);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        facebook_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
        facebook_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the screen without sending, and the typed text is discarded.
                finish();
            }
        });
    }

    private void submit() {
        // The text is trimmed here, so leading and trailing blanks never reach the mail body.
        toMailFeedback(this, facebook_content_edit.getText().toString().trim());
    }


    /**
     * 调用系统邮箱发送message
     */
    public static void toMailFeedback(Activity activity, String text) {

        try {
            Intent email = new Intent(android.content.Intent.ACTION_SEND);
            //邮箱客户端类型
            email.setType("application/octet-stream");
            String[] emailReciver;
            //邮件接收人
            if (FotoCollageApplication.getAppName().equals("YouCollage")) {
                // Only the name YouCollage gets this address; every other name, including ones not
                // tested below, falls to the else branch.
                emailReciver = new String[]{"team@support.example"};
            } else {
                emailReciver = new String[]{"help@support.example"};
            }
            //抄送人
            String[] emailCC = new String[]{};
            //邮件账号
            email.putExtra(android.content.Intent.EXTRA_EMAIL, emailReciver);
            email.putExtra(android.content.Intent.EXTRA_CC, emailCC);

            //邮件主题
            if (FotoCollageApplication.getAppName().equals("CollageMaker")) {
                // The subject is the fixed prefix followed directly by appVersion with no
                // separator, e.g. version 2.1 gives Feedback to CollageMaker2.1. A name outside
                // these five leaves EXTRA_SUBJECT unset.
                email.putExtra(android.content.Intent.EXTRA_SUBJECT, "Feedback to CollageMaker"+ FotoCollageApplication.appVersion);
            } else if (FotoCollageApplication.getAppName().equals("FotoCollage")) {
                email.putExtra(android.content.Intent.EXTRA_SUBJECT, "Feedback to FotoCollage"+ FotoCollageApplication.appVersion);
            } else if (FotoCollageApplication.getAppName().equals("InSquare")) {
                email.putExtra(android.content.Intent.EXTRA_SUBJECT, "Feedback to InSquare"+ FotoCollageApplication.appVersion);
            } else if (FotoCollageApplication.getAppName().equals("PhotoEditor")) {
                email.putExtra(android.content.Intent.EXTRA_SUBJECT, "Feedback to PhotoEditor"+ FotoCollageApplication.appVersion);
            }else if (FotoCollageApplication.getAppName().equals("YouCollage")) {
                email.putExtra(android.content.Intent.EXTRA_SUBJECT, "Feedback to YouCollage"+ FotoCollageApplication.appVersion);
            }
            //邮件内容
            if (!TextUtils.isEmpty(text)) {
                // Null and empty text both end up as an empty body string rather than a missing
                // extra.
                email.putExtra(android.content.Intent.EXTRA_TEXT, text);
            } else {
                email.putExtra(
                        android.content.Intent.EXTRA_TEXT, "");
            }

            //邮件附件文件路径
            final File emailFile = new File(Environment.getExternalStorageDirectory().getPath() + "/photocollage/.log/crash.log");
            // The authority passed is the package name, so a FileProvider must be registered under
            // that authority with a path covering this file. Otherwise getUriForFile throws and
            // the catch below ends the method before the chooser opens.
            Uri fileUri = FileProvider.getUriForFile(activity, activity.getPackageName(), emailFile);
            email.putExtra(Intent.EXTRA_STREAM, fileUri);

            // 调用系统的邮件系统
            Intent emailintent = Intent.createChooser(email,
                    "Choose Email Client");
            // The chooser wraps the send intent, so the user picks among whichever apps accept it
            // instead of a default being used.
            activity.startActivity(emailintent);
        } catch (Exception e) {
            // Any exception from building or starting the intent is only printed, so the screen
            // stays open and the user gets no message.
            e.printStackTrace();
        }
    }

}
