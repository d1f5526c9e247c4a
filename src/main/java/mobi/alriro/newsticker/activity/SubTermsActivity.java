/*
 * Shows the subscription terms screen that the paywall opens. It sets the title by app name and
 * applies the shared typeface and click helper to six text views. It closes with a fade on either
 * the back button or the back key, and returns no result to the screen that opened it.
 */
package mobi.alriro.newsticker.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import midatix.github.com.base_libs.Utils.AppConfig;

import mobi.alriro.lib.activity.BaseActivity;
import mobi.alriro.newsticker.ResourceIds;
import mobi.alriro.newsticker.util.StickerClickHelper;

public class SubTermsActivity extends BaseActivity {
    private TextView titleView,subtitleView,content1View,content2View,content3View,content4View;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.layout.activity_terms);

        // The back view is found and wired inline, since no field needs to keep it.
        findViewById(ResourceIds.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });


        titleView =(TextView)findViewById(ResourceIds.id.terms_title);
        subtitleView =(TextView)findViewById(ResourceIds.id.terms_sub);
        content1View =(TextView)findViewById(ResourceIds.id.content_1);
        content2View =(TextView)findViewById(ResourceIds.id.content_2);
        content3View =(TextView)findViewById(ResourceIds.id.content_3);
        content4View =(TextView)findViewById(ResourceIds.id.content_4);
        // Same naming rule as the paywall title: "CollageMaker" gets a fixed name, and any other
        // app shows its name plus " Pro".
        if(AppConfig.appName.equals("CollageMaker")){
            titleView.setText("YouCollage Pro");
        }else {
            titleView.setText(""+AppConfig.appName+" Pro");
        }
        titleView.setTypeface(StickerForNew.secondaryTypeface);
        subtitleView.setTypeface(StickerForNew.secondaryTypeface);
        content1View.setTypeface(StickerForNew.secondaryTypeface);
        content2View.setTypeface(StickerForNew.secondaryTypeface);
        content3View.setTypeface(StickerForNew.secondaryTypeface);
        content4View.setTypeface(StickerForNew.secondaryTypeface);

        StickerClickHelper.apply(titleView,this);
        StickerClickHelper.apply(subtitleView,this);
        StickerClickHelper.apply(content1View,this);
        StickerClickHelper.apply(content2View,this);
        StickerClickHelper.apply(content3View,this);
        StickerClickHelper.apply(content4View,this);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Consuming the back key routes it through closeActivity, so the exit uses the same fade
        // as the back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
            return true;
        }

        return super.onKeyDown(keyCode, event);

    }

    // close current activity
    public void closeActivity() {
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
