/*
 * Full-screen promotional screen. The top, big, rate and install images each open the same store
 * listing through OtherApp.openInMarket, and the close image finishes the activity. setClickStyle
 * adds press dimming to the top, close, rate and install images.
 */
package mobi.alriro.newsticker.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import mobi.alriro.lib.otherapp.OtherApp;
import mobi.alriro.newsticker.ResourceIds;

public class Imagedownload_ad extends Activity {
    private String tag = null;
    private ImageView topImage,bigImage,rateImage,installImage,playImage,closeImage;
    /**
     * On API 19 and later, hides the navigation and status bars in sticky immersive mode, so a
     * swipe brings them back only briefly.
     */
    protected void applyFullScreen() {
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * Full-screen flags are applied before setContentView, and on API 21 and up the navigation bar
     * is set to black.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyFullScreen();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setNavigationBarColor(Color.BLACK);
        }
        setContentView(ResourceIds.layout.imagedownload_ad);
        initViews();
    }

    /**
     * Binds the six images and attaches the listeners; playImage gets no listener.
     */
    private void initViews() {
        topImage = (ImageView) findViewById(ResourceIds.id.topimg);
        bigImage = (ImageView) findViewById(ResourceIds.id.bigimg);
        rateImage = (ImageView) findViewById(ResourceIds.id.reteimg);
        installImage = (ImageView) findViewById(ResourceIds.id.installimg);
        playImage = (ImageView) findViewById(ResourceIds.id.playimg);
        closeImage = (ImageView) findViewById(ResourceIds.id.closeimg);

        topImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OtherApp.openInMarket(Imagedownload_ad.this,"image.download.repost.imagedownloaderforinstagram");
            }
        });
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        bigImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OtherApp.openInMarket(Imagedownload_ad.this,"image.download.repost.imagedownloaderforinstagram");
            }
        });
        rateImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OtherApp.openInMarket(Imagedownload_ad.this,"image.download.repost.imagedownloaderforinstagram");
            }
        });
        installImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OtherApp.openInMarket(Imagedownload_ad.this,"image.download.repost.imagedownloaderforinstagram");
            }
        });
        setClickStyle(topImage);
        setClickStyle(closeImage);
        setClickStyle(rateImage);
        setClickStyle(installImage);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Dims a view to 60% alpha while it is pressed and restores full alpha on release or cancel; a
     * null view is ignored. Returning false leaves the event unconsumed, so the view's click
     * listener still fires.
     */
    public static void setClickStyle(View view){
        if(view==null) return;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        v.setAlpha(0.6f);
                        break;
                    case MotionEvent.ACTION_UP:
                        v.setAlpha(1);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        v.setAlpha(1);
                        break;
                }
                return false;
            }
        });
    }

}
