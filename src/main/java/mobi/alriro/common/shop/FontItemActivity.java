/*
 * Shows the child banners stored inside one group banner as a vertical list, usually opened by a
 * tap on a big font banner in a home list. onCreate reads the group bean from the "list" extra,
 * parses its getBeans() JSON into NewBannerBean objects, initializes each one and hands the list
 * to a HomerecAdapter. Rows opened from here come back with request code 1003, and a refresh
 * result redraws the list. The Back key returns the incoming position and the refresh flag to the
 * caller with result code 1005.
 */
package mobi.alriro.common.shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import midatix.github.com.base_libs.BannerAdapter;
import midatix.github.com.base_libs.Utils.AppConfig;
import midatix.github.com.base_libs.Utils.StatusBarUtils;
import midatix.github.com.base_libs.activity.BaseActivity;
import midatix.github.com.base_libs.activity.LayoutUtils;
import midatix.github.com.base_libs.bean.NewBannerBean;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.common.R;
import mobi.alriro.fotocollage.application.FotoCollageApplication;
import com.logging.util.Logger;

public class FontItemActivity extends BaseActivity {

    private Context context;
    /**
     * Group bean from the "list" extra; its getBeans() string holds the JSON array of child
     * banners listed here.
     */
    private NewBannerBean bean;
    /**
     * Fixed at 1005 by the static block; overthis sends it, and it matches the 1005 that
     * onActivityResult checks.
     */
    public static int resultCode;
    private boolean isFinish;
    private boolean isDetails;
    private int CLOSE =1006;

    static {
        resultCode = 1005;
    }

    private BannerAdapter adapter;
    private RecyclerView rcyBanner;
    private RecyclerView myrec;
    // 保存sticker列表
    public List<NewBannerBean> banners;
    public boolean refresh;
    private HomerecAdapter fontAdapter;

    // 返回列表刷新。
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The resultCode parameter shadows the static field, so this compares against the literal
        // 1005 returned by a detail screen launched with request 1003.
        if (requestCode == 1003 && resultCode == 1005) {
            boolean reFresh = data.getBooleanExtra("refresh", false);
            int pos = data.getIntExtra("position", -1);
            if (reFresh && fontAdapter != null) {
                Logger.log("pos:" + pos);
                // A position of -1 means the detail screen gave no row, so the whole list is
                // redrawn; otherwise only that row is redrawn.
                if (pos == -1) {
                    fontAdapter.notifyDataSetChanged();
                } else {
                    fontAdapter.notifyItemChanged(pos);
                }
            }
        }
    }

    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.font_item);
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setNavigationBarColor(Color.WHITE);
        }
        if (LayoutUtils.needsStatusBarPadding(this)) {
            StatusBarUtils.setStatusBar(this, true, true);
            findViewById(R.id.fl).setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        }
        context=this;
        Intent intent = getIntent();
        bean = (NewBannerBean) intent.getSerializableExtra("list");
        // Row of the group in the calling list; it defaults to 0 and is returned unchanged by
        // overthis so the caller can refresh that row.
        position = intent.getIntExtra("position", 0);
        isFinish =intent.getBooleanExtra("isFinish",false);
        isDetails = intent.getBooleanExtra("isDetails",false);

        // Without a group bean there is nothing to show, so the screen closes before any view
        // setup.
        if (bean == null) {
            finish();
            return;
        }


        rcyBanner = (RecyclerView) findViewById(R.id.rcy_banner);
        ((TextView)findViewById(R.id.title_name)).setTypeface(AppConfig.mainTypeface);

        String banners_font = bean.getBeans();
        // With no child JSON the method stops here, so no adapter and no tap-to-close listener are
        // set and the list stays blank.
        if (TextUtils.isEmpty(banners_font)) {
            return;
        }
        Logger.log("banners "+banners_font);
        banners = new ArrayList<>();
        try {
            // A parse failure, or an empty array that makes the get(0) log throw, is caught below
            // and leaves banners as an empty list.
            List<NewBannerBean> jsonBean = FotoCollageApplication.fromJson(banners_font, new TypeToken<List<NewBannerBean>>() {
            }.getType());
            Logger.log("jsonBean "+jsonBean.get(0));
            for (NewBannerBean b : jsonBean) {
                // Each child gets its language, banner, layout, background, sample and effect data
                // set up from its own group before it is added.
                b.initLanguage(languageMaps);
                b.initBanner(b.getGroup());
                b.initLayoutBanner();
                b.initLayoutBg();
                b.initSample(b.getGroup());
                b.initEffect(b.getGroup());
                banners.add(b);
                Logger.log("jsonBean111 "+b);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // isFinish is passed on so that rows opened from this list forward the same flag.
        fontAdapter = new HomerecAdapter(context, banners,isFinish);
        // Rows of group "sub" call this listener on tap; it is empty here, so such taps do nothing
        // on this screen.
        fontAdapter.setOnItemDownload(new HomerecAdapter.onItemClickListener() {
            @Override
            public void onItemDownload() {

            }
        });

        // Closing by tapping this view sets no result, so the caller gets a cancelled result and
        // its 1005 refresh check does not run.
        findViewById(R.id.fl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        rcyBanner.setHasFixedSize(true);
        rcyBanner.setLayoutManager(new LinearLayoutManager(context));
        rcyBanner.setAdapter(fontAdapter);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and routed through overthis so that the position and refresh result
        // reach the caller.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            overthis();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    public void overthis(){
        // Result data carries the position from the launch intent and the refresh flag as it
        // currently stands.
        Intent data = new Intent();
        data.putExtra("position", position);
        data.putExtra("refresh", refresh);
        setResult(resultCode, data);
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onDestroy() {
        // Releases the banner adapter and detaches myrec only when they are set, then drops both
        // references.
        super.onDestroy();
        if (adapter != null) {
            adapter.release();
        }
        if (myrec != null) {
            myrec.setAdapter(null);
        }
        adapter = null;
        myrec = null;
    }

    @Override
    protected void onStart() {
        super.onStart();


    }
}
