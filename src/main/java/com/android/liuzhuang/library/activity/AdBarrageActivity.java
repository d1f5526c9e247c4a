/*
 * Runs a full-screen activity that shows falling picture barrages while it loads an interstitial
 * ad, and closes as soon as that ad is shown. onCreate sizes the window and the BarrageView to the
 * display, decodes four bitmaps and starts a short-lived thread that posts messages to the
 * main-thread handler. Message 2 starts the ad load through loadAd and message 0 builds 75
 * randomized BarrageItems and hands them to the BarrageController. The AdListener's onAdLoaded
 * shows the ad and calls closeActivity. closeActivity, onDestroy and the back key clear any
 * pending handler messages.
 */
package com.android.liuzhuang.library.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.android.liuzhuang.library.BarrageController;
import com.android.liuzhuang.library.R;
import com.android.liuzhuang.library.model.BarrageItem;
import com.android.liuzhuang.library.ui.BarrageView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 广告弹幕界面
 */

public class AdBarrageActivity extends Activity{

    /**
     * Intent extra key whose string value onCreate stores in appKey and passes to
     * MobileAds.initialize.
     */
    public static String appKeyExtra="getappkey";

    /**
     * Intent extra key whose string value onCreate stores in adKey and uses as the interstitial's
     * ad unit id.
     */
    public static String adKeyExtra="getadkey";

    public static String facebookAdKeyExtra="getfacebookadkey";

    BarrageController barrageController;

    private BarrageView barrageView;

    private String appKey="";

    private String adKey="";

    private InterstitialAd interstitialAd;

    /**
     * Filled in onCreate with exactly four decoded drawables, so indexes 0 to 3 from nextInt(4)
     * are always valid.
     */
    ArrayList<Bitmap> bitmaps=new ArrayList<>();

    Random random=new Random();

    //屏幕宽度
    int screenWidth=0;



    /**
     * Created on the main thread without a looper argument, so handleMessage runs there and may
     * touch views and the ad SDK.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler=new Handler(){

        @Override
        public void handleMessage(Message msg){
            super.handleMessage(msg);

            if(msg.what==0){
                List<BarrageItem> list = new ArrayList<BarrageItem>();
                for(int i=0;i<5;i++){
                    // Picks one of the four bitmaps.
                    int drawableI=new Random().nextInt(4);
                    // rate ranges from 4/15 to 11/15, so bounds run from 110 by 163 up to 302 by
                    // 449, for example 413*11/15 = 302.87 truncated to 302.
                    double rate=(double)(4+random.nextInt(8))/(double)(15);
                    // First batch of 5 items starts within 2 seconds at speed 10 to 14; positionX
                    // needs screenWidth above zero, because nextInt(0) throws.
                    list.add(new BarrageItem.Builder()
                            .delay((long) random.nextInt(2000))
                            .positionX(random.nextInt(screenWidth))
                            .speed(10+random.nextInt(5))
                            .bitmap(bitmaps.get(drawableI))
                            .bounds(new BarrageItem.Bounds((int)(413*rate), (int)(613*rate),0,0))
                            .repeatable(false)
                            .type(0)
                            .priority(3)
                            .build()
                    );
                }

                // Second batch of 70 slower items (speed 5 to 9) spread over the first 60 seconds,
                // so the barrage keeps running while the ad loads.
                for(int i=0;i<70;i++){
                    int drawableI=new Random().nextInt(4);
                    double rate=(double)(4+random.nextInt(8))/(double)(15);
                    list.add(new BarrageItem.Builder()
                            .delay((long) random.nextInt(60000))
                            .positionX(random.nextInt(screenWidth))
                            .speed(5+random.nextInt(5))
                            .bitmap(bitmaps.get(drawableI))
                            .bounds(new BarrageItem.Bounds((int)(413*rate), (int)(613*rate),0,0))
                            .repeatable(false)
                            .type(0)
                            .priority(3)
                            .build()
                    );
                }

                // The controller gets all 75 items at once before start.
                barrageController.setItems(list);
                barrageController.start();
            }else if(msg.what==2){
                // Ad loading runs on the main thread because the handler is bound to it.
                loadAd();
            }
        }
    };



    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setNavigationBarColor(Color.BLACK);
        }

        setContentView(R.layout.activity_ad_test);
        // The four pictures the batches draw from.
        for (int id : new int[]{R.drawable.barrage_gift_1, R.drawable.barrage_gift_2, R.drawable.barrage_gift_3, R.drawable.barrage_gift_4}) {
            // Decoded once and reused by every BarrageItem that selects this index.
            bitmaps.add(BitmapFactory.decodeResource(getResources(), id));
        }

        Intent intent=getIntent();

        appKey=intent.getStringExtra(appKeyExtra);

        adKey=intent.getStringExtra(adKeyExtra);

        // Stretches the window to the display size and caches its width for positionX; this runs
        // before the thread starts, so screenWidth is set before message 0 is handled.
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = display.getWidth();
        layoutParams.height = display.getHeight();
        getWindow().setAttributes(layoutParams);
        screenWidth=layoutParams.width;

        barrageView = (BarrageView) findViewById(R.id.barrage);
        // The view is given the same size and explicit edges so the controller sees full-screen
        // bounds from the start.
        barrageView.setLayoutParams(new RelativeLayout.LayoutParams(layoutParams.width, layoutParams.height));
        barrageView.setLeft(0);
        barrageView.setRight(layoutParams.width);
        barrageView.setTop(0);
        barrageView.setBottom(layoutParams.height);

        barrageController = new BarrageController(this, barrageView);

        // Messages are queued in the order 2, 0, 1 with 5 ms gaps, so the ad request begins just
        // before the barrage starts.
        new Thread(){
            @Override
            public void run(){
                super.run();
                try{
                    Message message= Message.obtain();
                    message.what=2;
                    handler.sendMessage(message);

                    sleep(5);
                    message=Message.obtain();
                    message.what=0;
                    handler.sendMessage(message);

                    sleep(5);
                    message=Message.obtain();
                    message.what=1;
                    handler.sendMessage(message);
                }catch (InterruptedException e){
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    protected void onStop(){
        super.onStop();

        interstitialAd=null;
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();

        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Initializes the SDK with appKey, creates the interstitial for adKey and requests an ad;
     * showing happens only in the listener once loading finishes.
     */
    private void loadAd(){
        // Initialize the Mobile Ads SDK
        MobileAds.initialize(this, appKey);

        // Initiate the InterstitialAd.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(adKey);
        // Observe the InterstitialAd Events
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                try {
                    // When loaded, the ad is shown right away.
                    if (interstitialAd.isLoaded()) {

                        interstitialAd.show();
                    } else {
                        // Otherwise a fresh request is issued and show is called immediately after
                        // it.
                        AdRequest adRequest = new AdRequest.Builder()
                                .build();

                        interstitialAd.loadAd(adRequest);
                        interstitialAd.show();
                    }

                    // The activity finishes right after show is called, on either branch, so the
                    // barrage lasts only until the ad arrives.
                    closeActivity();
                } catch (Exception e) {

                    e.printStackTrace();

                    // Any exception while showing still closes the activity.
                    closeActivity();
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }
            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }
        });

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        // This first request's completion is what triggers onAdLoaded.
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Finishing alone does not stop queued messages; removing them keeps message 0 or 2 from
     * running after the activity is finishing.
     */
    public void closeActivity(){
        AdBarrageActivity.this.finish();

        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBackPressed(){
        closeActivity();
    }
}
