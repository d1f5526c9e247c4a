/*
 * Shows a web page inside the app. onCreate reads the address from the launching intent's WEB_URL
 * extra and then calls initView, which loads it into the WebView, keeps followed links in that
 * same view, and makes the close button finish the screen. The WebView is destroyed when the
 * activity is destroyed.
 */
package com.example.module_setting;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import midatix.github.com.base_libs.Utils.StatusBarUtils;
import midatix.github.com.base_libs.activity.BaseActivity;
import midatix.github.com.base_libs.activity.LayoutUtils;
import logging.Logger;
import mobi.alriro.common.R;

public class WebViewActivity extends BaseActivity {
    public  static   String TITLE_NAME ="title_name";
    /**
     * Intent extra key under which the caller passes the address to open.
     */
    public static  String WEB_URL ="web_url";
    private TextView web_title;
    private ImageView web_close;
    private WebView webview;
    public String  web_url;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(Color.WHITE);
        }
        // Pads the root view by the status bar height so the page header is not drawn under a
        // see-through status bar.
        if (LayoutUtils.needsStatusBarPadding(this)) {
            StatusBarUtils.setStatusBarStyle(this, true, true);
            findViewById(R.id.web_root_view).setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        }
       // getStringExtra gives null when the caller sent no WEB_URL extra.
       web_url = getIntent().getStringExtra(WEB_URL);

        initView();
    }
    private void initView() {
        web_close = (ImageView) findViewById(R.id.web_close);
        webview = (WebView) findViewById(R.id.webview);
        // Loading the link here and returning true keeps every followed link inside this WebView
        // rather than handing it to another app.
        webview.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webview.loadUrl(web_url);
        Logger.log("weburl  "+web_url);
        web_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the WebView's resources once the activity is torn down.
        webview.destroy();
    }
}
