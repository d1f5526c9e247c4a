/*
 * Hosts an InsertAd in a fullscreen activity. The app key, ad key and background color all come
 * from intent extras stored under the three public key constants. onCreate reads these extras,
 * paints the root layout, then loads the ad. Closing the ad, the back key and onBackPressed all
 * lead to closeActivity, which finishes the activity. onDestroy releases the ad.
 */
package com.example.module_adview_google.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.example.module_adview_google.R;
import com.example.module_adview_google.ad.InsertAd;

public class HomeInsertActivity extends Activity {


    /**
     * Callers put their extras under these keys; the color value is passed to Color.parseColor,
     * for example "#000000".
     */
    public static String APP_KEY_EXTRA = "getappkey";
    public static String AD_KEY_EXTRA = "getadkey";
    public static String COLOR_EXTRA = "getcolor";

    private InsertAd insertAd;
    private RelativeLayout rootLayout;

    private String appKey = "";
    private String adKey = "";


    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView further down.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setNavigationBarColor(Color.BLACK);
        }

        setContentView(R.layout.activity_ad_insert);

        Intent intent = getIntent();
        // Both keys are taken directly from the launching intent and replace the empty-string
        // defaults.
        appKey = intent.getStringExtra(APP_KEY_EXTRA);
        adKey = intent.getStringExtra(AD_KEY_EXTRA);
        String color = intent.getStringExtra(COLOR_EXTRA);

        rootLayout = (RelativeLayout) findViewById(R.id.root);
        rootLayout.setBackgroundColor(Color.parseColor(color));

        // The ad is loaded only after appKey and adKey have been read, because the InsertAd
        // constructor uses them.
        loadInsertAd();

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        insertAd.destroy();

    }

    private void loadInsertAd(){
        insertAd = new InsertAd(this, appKey, adKey);
        insertAd.loadAd(new com.example.module_adview_google.listener.AdListener(){
            @Override
            public void onAdLoaded() {


            }

            @Override
            public void onAdFailed() {
            }

            @Override
            public void onAdClosed() {
                // Dismissing the ad closes the activity through the same path as the back button.
                closeActivity();
            }
        });
    }

    public void closeActivity() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the activity, and the key event is still passed on to the default
        // handling afterward.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            closeActivity();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Back presses are routed through closeActivity rather than the default behaviour.
        closeActivity();
    }

}
