/*
 * Lists the fonts of one group chosen from a horizontal strip of labels built from fontList. A
 * font download request goes one of two ways. If the font appears in any OutfontBeans group, an
 * "outFontDown" bus event is posted. Otherwise the font is fetched through ResourceDownloader, and
 * "RefreshFont" is posted when it arrives. Tapping an item posts "skip2outfont" and closes the
 * screen. The back key returns RESULT_CODE with the launch position to the caller. The loadingView
 * spinner is shown at the start of each download request and hidden by the download callbacks or
 * by a "refreshFontActivityAdapter" event.
 */
package com.example.module_shop.shop.activity;

import app.common.AppConfig;
import app.common.StatusBarUtil;
import app.remoteconfig.DownloadTask;
import app.remoteconfig.FileUtil;
import app.remoteconfig.ResourceDownloader;
import logging.Logger;
import app.res.StringRes;

import shopres.ShopIds;
import shopres.ShopLayouts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import midatix.github.com.base_libs.activity.base.BaseActivity;
import midatix.github.com.base_libs.bean.NewBannerBean;

import utils.DownloadListener;

import com.example.module_setting.WebViewActivity;
import com.example.module_shop.shop.adapter.FontAdapter;
import com.example.module_shop.shop.adapter.FontLabelAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FontItemActivity extends BaseActivity {
    public View loadingView;
    public NewBannerBean clickedBean;
    public int clickedPosition;
    private FontAdapter fontAdapter;
    private RecyclerView recyclerView;
    private boolean isFinish, isDetails;

    private int position;
    private Context context;
    private RecyclerView fontRecycler, labelRecycler;
    private NewBannerBean fontBeanN;
    private List labels;
    /**
     * Also used as the expected result code in onActivityResult, where the literal 1005 is
     * compared.
     */
    public static int RESULT_CODE = 1005;
    private int requestCode = 1006;
    public boolean refreshed;

    private void downloadFont(int position, NewBannerBean fontBean) {
        loadingView.setVisibility(View.VISIBLE);
        // Fonts that belong to an outside font group are handled by the listener of "outFontDown"
        if (OutfontBeans != null) {
            // Fonts are matched by banner name across the children of every group. On a match the
            // method returns and leaves the spinner visible; a later "refreshFontActivityAdapter"
            // event hides it.
            for (NewBannerBean bannerBean : OutfontBeans) {
                if (bannerBean.getBeans() != null) {
                    for (NewBannerBean s : bannerBean.getBeans()) {
                        if (s.getBanner().equals(fontBean.getBanner())) {
                            Map map = new HashMap();
                            map.put("type", "outFontDown");
                            map.put("fontName", fontBean.getBanner());
                            EventBus.getDefault().post(map);
                            return;
                        }
                    }
                }
            }
        }

        // When downloading is disabled the spinner shown above is hidden and only a toast
        // appears.
        if (FileUtil.downloadEnabled) {
            ResourceDownloader.create(context)
                    .setListener(new DownloadListener() {
                        @Override
                        public void onDownloaded(DownloadTask info) {
                            Map map = new HashMap();
                            map.put("type", "RefreshFont");
                            map.put("fontName", info.getName());
                            EventBus.getDefault().post(map);
                            fontAdapter.refreshDownloadState();
                            fontAdapter.notifyDataSetChanged();
                            loadingView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onDownloadExists(DownloadTask info) {
                            loadingView.setVisibility(View.GONE);
                            Logger.log("点击了关闭");
                            FontItemActivity.this.finish();
                        }

                        @Override
                        public void onDownloadError() {
                            FontItemActivity.this.loadingView.setVisibility(View.GONE);
                            Toast.makeText(AppConfig.appContext, StringRes.downloadFailed, Toast.LENGTH_SHORT).show();
                        }
                    }).downloadFont(fontBean, FontItemActivity.this.context);
        } else {
            loadingView.setVisibility(View.GONE);
            Toast.makeText(AppConfig.appContext, StringRes.downloadFailed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Also stores the selected group in fontBeanN, which the sample button reads. Each child bean
     * is initialised in place before being added, and any exception, such as an index outside
     * fontList, yields null instead of a list.
     */
    private List loadFontBeans(int index) {
        try {
            fontBeanN = fontList.get(index);
            List<NewBannerBean> d1 = new ArrayList<>();
            for (NewBannerBean data1 : fontBeanN.getBeans()) {
                data1.initLanguage(languageMaps);
                data1.initBanner(data1.getType());
                data1.initLayoutBanner();
                d1.add(data1);
            }
            return d1;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void setupLabels() {
        labelRecycler = findViewById(ShopIds.labelRecycler);
        labelRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Label index i maps to fontList entry i, because labels is filled in the same order in
        // onCreate; 0 marks the first label as selected.
        FontLabelAdapter labelAdapter = new FontLabelAdapter(labels, 0, new FontLabelAdapter.OnLabelClickListener() {
            @Override
            public void onClick(int index, String content) {
                fontAdapter.setData(loadFontBeans(index));
            }
        });
        labelRecycler.setAdapter(labelAdapter);
    }

    @Override
    protected boolean isNeedGetHole() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCodeB comes back from the sample web page opened by the sample button.
        if (requestCode == AppConfig.requestCodeB && resultCode == RESULT_OK) {
            fontAdapter.refreshData();
        } else if (requestCode == 1003 && resultCode == 1005) {
            boolean refresh = data.getBooleanExtra("refresh", false);
            int position = data.getIntExtra("position", -1);
            if (refresh) {
                if (fontAdapter != null) {
                    fontAdapter.refreshDownloadState();
                    // A position of -1, also the default, rebinds the whole list; any other value,
                    // such as 4, rebinds only that row.
                    if (position == -1) {
                        fontAdapter.notifyDataSetChanged();
                    } else {
                        fontAdapter.notifyItemChanged(position);
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ShopLayouts.activityFontItem);
        getWindow().setNavigationBarColor(0xffffffff);
        // Registered before any view is built; onDestroy unregisters only if the registration is
        // still in place.
        EventBus.getDefault().register(this);
        context = FontItemActivity.this;
        Intent intent = getIntent();
        position = intent.getIntExtra("position", 0);
        isFinish = intent.getBooleanExtra("isFinish", false);
        isDetails = intent.getBooleanExtra("isDetails", false);
        loadingView = findViewById(ShopIds.loadingView);
        fontRecycler = findViewById(ShopIds.fontRecycler);

        TextView titleView = findViewById(ShopIds.fontTitle);
        titleView.setTypeface(AppConfig.typefaceS);

        // Each label is the getOnly() value of a group, in fontList order, so a label's index is
        // the group index loadFontBeans expects.
        labels = new ArrayList();
        for (int i = 0; i < fontList.size(); i++) {
            labels.add(fontList.get(i).getOnly());
        }
        setupLabels();

        // The first group is shown at launch to match the label strip, which starts at index 0.
        fontAdapter = new FontAdapter(this, loadFontBeans(0), isFinish);
        fontAdapter.setOnItemClickListener(new FontAdapter.onItemClickListener() {
            @Override
            public void onItemDownload(int position, NewBannerBean fontBean) {
                // The tapped row and bean are kept in public fields so that other code can read
                // which font was last requested.
                clickedPosition = position;
                clickedBean = fontBean;
                downloadFont(position, fontBean);
            }

            @Override
            public void onItemClick(int position, NewBannerBean fontBean) {
                Map map = new HashMap();
                map.put("type", "skip2outfont");
                map.put("fontName", fontBean.getBanner());
                EventBus.getDefault().post(map);
                FontItemActivity.this.finish();
            }
        });

        findViewById(ShopIds.sampleButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL comes from the group selected last; any failure, for example when
                // fontBeanN was never set, is caught and only printed.
                try {
                    Intent intentWeb = new Intent(FontItemActivity.this, WebViewActivity.class);
                    String url = fontBeanN.getSample();
                    intentWeb.putExtra("web_url", url);
                    intentWeb.putExtra("title_name", "");
                    FontItemActivity.this.startActivityForResult(intentWeb, AppConfig.requestCodeB);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Tapping the toolbar closes the screen without setResult, so the caller gets
        // RESULT_CANCELED rather than RESULT_CODE.
        findViewById(ShopIds.toolbar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FontItemActivity.this.finish();
            }
        });
        fontRecycler.setHasFixedSize(true);
        fontRecycler.setLayoutManager(new LinearLayoutManager(context));
        fontRecycler.setAdapter(fontAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
        }
        recyclerView = null;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe
    public void onEventMainThread(Map<String, Object> params) {
        String type = (String) params.get("type");
        if (null == type) {
            return;
        }
        if ("refreshFontActivityAdapter".equals(type)) {
            // EventBus delivers plain @Subscribe methods on the posting thread, so the adapter and
            // spinner updates are moved to the UI thread.
            runOnUiThread(new Runnable() {
                public void run() {
                    fontAdapter.refreshDownloadState();
                    fontAdapter.notifyDataSetChanged();
                    loadingView.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void paddingRootView() {
        // Pads only the toolbar, using a 42 dp fallback when the status bar height reads as 0.
        StatusBarUtil.setStatusBarStyle(this,true,true);
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        if (statusBarHeight == 0) {
            statusBarHeight = AppConfig.dpToPx(42);
        }
        findViewById(ShopIds.toolbar).setPadding(0, statusBarHeight, 0, 0);
    }

    public void finishWithResult() {
        Intent resultIntent = new Intent();
        // The caller gets back the position it launched with, along with the refreshed flag.
        resultIntent.putExtra("position", position);
        resultIntent.putExtra("refresh", refreshed);
        setResult(RESULT_CODE, resultIntent);
        FontItemActivity.this.finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
