/*
 * Screen where the user types feedback and sends it through AppConfig.sendFeedbackEmailWithTitle,
 * together with a title passed in the launching intent under the "content" extra. onCreate picks
 * the navigation bar colour and inflates the layout. initView then binds views and applies fonts
 * and the dark palette, and setupListeners wires the input, submit and back controls. The submit
 * button's visibility follows whether the input has any characters, and a tap reads the input as
 * it is at that moment. The same collage-build check drives the navigation bar, status bar, icon
 * and colour choices.
 */
package com.example.module_setting;

import app.res.StringRes;

import app.common.AppConfig;
import app.common.StatusBarUtil;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res.DrawableIds;

import midatix.github.com.base_libs.activity.base.BaseActivity;

import logging.Logger;

import resources.IdResources;
import resources.LayoutResources;

public class FeedbackActivity extends BaseActivity {

    private FrameLayout backButton;
    private EditText contentInput;
    private Button submitButton;
    /**
     * Title for the outgoing feedback. onCreate replaces it with the intent extra, and Android
     * returns null for that extra when the caller did not set it.
     */
    private String content = "";
    private LinearLayout headerLayout;
    private TextView titleView;

    @Override
    protected boolean isNeedGetHole() {
        // 设为 true 表示需要考虑刘海屏或全面屏的间隙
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
        // The collage build gets a black navigation bar to match its dark header, and every other
        // build gets opaque white.
        if (AppConfig.appNameCurrent.equals(AppConfig.collagePlayName)){
            getWindow().setNavigationBarColor(Color.BLACK);
        }else {
            getWindow().setNavigationBarColor(0xFFFFFFFF);
        }
        // The layout must be set before initView, because its findViewById calls would otherwise
        // return null.
        setContentView(LayoutResources.activityFeedback);
        // 获取传递过来的标题
        content = getIntent().getStringExtra("content");
        Logger.log("标题 " + content);
        initView();
        setupListeners();
    }

    @Override
    protected void paddingRootView() {
        super.paddingRootView();
        // 设置状态栏样式
        if (AppConfig.appNameCurrent.equals(AppConfig.collagePlayName)) {
            StatusBarUtil.setStatusBarStyle(this,false, true);
        }else {
            StatusBarUtil.setStatusBarStyle(this,true, true);
        }

        // A zero height is treated as unknown and replaced by 42dp, so the header still clears the
        // status bar area.
        int statusHeight = StatusBarUtil.getStatusBarHeight(this);
        if(statusHeight == 0){
            statusHeight = AppConfig.dpToPx(42f);
        }
        findViewById(IdResources.feedbackHeader).setPadding(0, statusHeight, 0, 0);
    }

    private void initView(){
        backButton = findViewById(IdResources.feedbackBack);
        titleView = findViewById(IdResources.feedbackTitle);
        contentInput = findViewById(IdResources.feedbackInput);
        submitButton = findViewById(IdResources.feedbackSubmit);
        headerLayout = findViewById(IdResources.feedbackHeader);
        titleView.setText(StringRes.feedbackTitle);
        titleView.setTypeface(AppConfig.typefaceS);

        submitButton.setTypeface(AppConfig.typefaceS);

        contentInput.setTypeface(AppConfig.typefaceQ);

        // The dark palette is applied only for the collage build; other builds keep the colours
        // from the layout.
        if (AppConfig.appNameCurrent.equals(AppConfig.collagePlayName)){
            ((ImageView)findViewById(IdResources.feedbackBackIcon)).setImageResource(DrawableIds.backIconDark);

            headerLayout.setBackgroundColor(SettingActivity.darkBackground);
            contentInput.setBackgroundColor(SettingActivity.charcoal);
            contentInput.setTextColor(SettingActivity.textColorLight);
            contentInput.setHintTextColor(SettingActivity.slateGray);
            titleView.setTextColor(SettingActivity.textColorLight);
        }
    }

    private void setupListeners() {
        contentInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Length is checked before trimming, so input of only spaces shows the button even
                // though sendFeedback trims it to an empty string.
                if (s.length() > 0){
                    submitButton.setVisibility(View.VISIBLE);
                }else {
                    submitButton.setVisibility(View.INVISIBLE);
                }
            }
            public void afterTextChanged(Editable s) {}
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception while sending is printed and swallowed, so a tap cannot crash the
                // screen.
                try {
                    sendFeedback();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    private void sendFeedback(){
        // Passes the trimmed input followed by the title taken from the intent.
        AppConfig.sendFeedbackEmailWithTitle(this, contentInput.getText().toString().trim(), content);
    }

}
