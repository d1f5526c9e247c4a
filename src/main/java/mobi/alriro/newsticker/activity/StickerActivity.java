/*
 * Hosts the sticker picker: a three-page pager that cannot be swiped (history, online and the
 * built-in sticker page) driven by a horizontal strip of buttons, where the fourth and later
 * buttons open the shop instead. Fragments report selections through the callback methods, and
 * `showSize` reflects the count held in the static `nameList` and `resMap`. These two collections
 * are the same objects as `StickerForNew`'s selection collections. Confirming copies them into
 * `PurchasedStickerCache` before finishing, because `onDestroy` clears them. Billing is set up in
 * `onCreate`, used by `payforad` and closed in `onDestroy`.
 */
package mobi.alriro.newsticker.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.viewpager.widget.ViewPager;

import midatix.github.com.base_libs.Utils.PrefUtils;
import midatix.github.com.base_libs.Utils.StatusBarUtils;
import midatix.github.com.base_libs.Utils.AppConfig;
import midatix.github.com.base_libs.Utils.ViewHelper;
import midatix.github.com.base_libs.activity.BaseActivity;
import midatix.github.com.base_libs.activity.LayoutUtils;
import midatix.github.com.base_libs.activity.SessionState;
import midatix.github.com.base_libs.common.EventLogger;
import midatix.github.com.base_libs.common.StickerCallback;
import midatix.github.com.base_libs.download.StickerDownloader;
import mobi.alriro.newsticker.bill.GoogleBillingUtil;
import midatix.github.com.base_libs.view.scrollview.NoScrollViewPager;
import mobi.alriro.newsticker.resources.res.StickerRes;
import midatix.github.com.base_libs.sticker.StickerSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.alriro.newsticker.R;
import mobi.alriro.newsticker.activity.adapter.StickerButtonAdapter;
import mobi.alriro.newsticker.activity.fragment.FragmentProduct;
import mobi.alriro.newsticker.fragment.HistoryStickerFragment;
import mobi.alriro.newsticker.fragment.OnlineStickerFragment;
import mobi.alriro.newsticker.listener.StickerItemListener;
import mobi.alriro.newsticker.util.PurchasedStickerCache;
import com.a.a.a_2;

/**
 * Serves as the callback target for its fragments: they call `showSize` after selection changes,
 * `updateView` after unlocking, and `payforad` to start an in-app purchase.
 */
public class StickerActivity extends BaseActivity implements StickerCallback, StickerItemListener {

    //确定键
    private RelativeLayout btnSelected;
    //pager
    private NoScrollViewPager mypager;
    //pager适配器
    private MyPagerAdapter pagerAdapter;

    public FragmentProduct[] views;
    //指引
    private RelativeLayout guide;
    //rec
    private RecyclerView myrec;

    private LinearLayoutManager manager;

    private StickerButtonAdapter adapter;

    private TextView showchoosetv;
    //在线下载
    private OnlineStickerFragment onlineFragment;
    //历史
    private HistoryStickerFragment historyFragment;

    public static Context context;

    /**
     * Static, so the last chosen tab outlives this activity and is restored on the next launch; it
     * starts on page 2, the built-in sticker page.
     */
    public static int pagerpos = 2;

    private Bitmap bitmap;

    private GoogleBillingUtil googleBillingUtil;

    private RelativeLayout relativeLayout;

    private com.google.firebase.remoteconfig.a_2 remoteConfig;

    private ImageView background;

    private StickerForNewFragment stickerForNewFragment;

    /**
     * Asset path of today's weekday image, set only by `create_datesticker`.
     */
    public static String whitchday;

    /**
     * Date sticker bitmap, rebuilt on each `create_datesticker` call.
     */
    public static Bitmap DateBitmap;

    /**
     * Holds a reference to the shared selection list, not a copy, so names added by the fragments
     * show up here and clearing it here empties it for `StickerForNew` as well; the same holds for
     * `resMap` below.
     */
    public static List<String> nameList = StickerForNew.selectedStickers;

    public static Map<String,StickerRes> resMap = StickerForNew.selectedStickerMap;



    /**
     * Reached after a purchase or unlock; it forwards to the pager adapter, which tells the
     * built-in sticker page to hide its locks.
     */
    @Override
    public void updateView() {
        a_2.a("更新贴纸");
        if(pagerAdapter != null) {
            pagerAdapter.updateView();
        }
    }

    /**
     * Only `Sticker` is used here, when the built-in sticker page is created.
     */
    public enum StickerType{
        BrushSticker,
        Sticker
    }






    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(!TextUtils.isEmpty(intent.getStringExtra("type"))){
            StickerForNewFragment fragment = stickerForNewFragment;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_layout);
        // Pads the title bar by the status bar height so the title is not drawn underneath a
        // transparent status bar.
        if(LayoutUtils.needsStatusBarPadding(this)){
            StatusBarUtils.setStatusBarStyle(this,false,true);
            findViewById(R.id.stick_title_view).setPadding(0, StatusBarUtils.getStatusBarHeight(this),0,0);

        }

        context = this;
        googleBillingUtil = GoogleBillingUtil.getInstance().build(this);
        // The guide shows until it is first tapped; the flag defaults to true and each branch
        // below writes false on dismissal, so the overlay appears once per install.
        boolean isshowguide = (boolean)PrefUtils.load(this, "guide", "sticker_guide", true);
        guide = (RelativeLayout) findViewById(R.id.guide);
        if(AppConfig.animatedGuide){
            if(isshowguide){
                guide.setVisibility(View.VISIBLE);
                ImageView img_guide = (ImageView) findViewById(R.id.img_guide);
                AppConfig.playGuideAnimation(guide,img_guide,R.drawable.stick_animations);
                guide.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        guide.setVisibility(View.GONE);
                        PrefUtils.put(StickerActivity.this, "guide", "sticker_guide", false);
                    }
                });
            }
        }else{
            if(isshowguide){
                guide.setVisibility(View.VISIBLE);
                ImageView img_guide = (ImageView) findViewById(R.id.img_guide);
                img_guide.setImageResource(R.drawable.fanye21);
                guide.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        guide.setVisibility(View.GONE);
                        PrefUtils.put(StickerActivity.this ,"guide", "sticker_guide", false);
                    }
                });

            }
        }

        btnSelected = findViewById(R.id.btn_selected);
        btnSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the selection into new collections before finishing, because `onDestroy`
                // clears `nameList` and `resMap` and would otherwise empty what the caller reads
                // from `PurchasedStickerCache`.
                btnSelected.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        a_2.a("resMap:"+resMap.size());

                        PurchasedStickerCache.stickerNames = new ArrayList<String>(nameList);
                        PurchasedStickerCache.stickerMap = new HashMap<String,StickerRes>(resMap);

                        finish();
                    }
                },300);
            }
        });
        showchoosetv = findViewById(R.id.showchoosetv);
        mypager = (NoScrollViewPager) findViewById(R.id.mypager);
        myrec = (RecyclerView) findViewById(R.id.myrec);

        // With only three pages, a limit of 3 keeps every page attached, so switching tabs never
        // recreates a fragment or loses its state.
        mypager.setOffscreenPageLimit(3);
        initpager();
        initRec();
        // Must run after `initpager`, or the pager has no adapter to switch pages on.
        mypager.setCurrentItem(pagerpos);

        View btnback = findViewById(R.id.btn_back_sticker);

        ViewHelper.bindView(btnback, this);
        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the confirm button, back clears the selection, so nothing reaches
                // `PurchasedStickerCache`.
                if(stickerForNewFragment != null){
                    stickerForNewFragment.clearlist();
                }
                finish();
            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();

        // After a successful purchase flow, jumps to page 2, which is where `updateView` removes
        // the locks.
        if(SessionState.fromPurchase){
            if(SessionState.purchased){
                if(mypager != null){
                    mypager.setCurrentItem(2);
                }
            }
        }



    }

    private void initpager() {
        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        mypager.setAdapter(pagerAdapter);
        mypager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the highlighted button in step with the visible page; the pager cannot be
                // swiped, so page changes here come from code.
                adapter.setChoosenum(position);
            }
        });
    }

    private void initRec() {
        manager = new LinearLayoutManager(StickerActivity.this, LinearLayoutManager.HORIZONTAL,false);
        myrec.setLayoutManager(manager);
        adapter = new StickerButtonAdapter(this);
        adapter.setOnItemClickListener(new StickerButtonAdapter.OnItemClickListener() {
            @Override
            public void itemClick(View view, int position) {
                // Any exception from the page switching, the connectivity check or opening the
                // shop is caught and printed, so a failed tap cannot crash the picker.
                try {



                // Buttons 0 to 2 map directly onto pager pages 0 to 2 and record the choice in
                // `pagerpos`; any other position is treated as the shop button.
                if (position == 0) {
                    pagerpos = 0;
                    mypager.setCurrentItem(0);
                    EventLogger.logEvent(EventLogger.Tag.Event_Click.toString(), EventLogger.Tag.Sticker.toString(), "history");
                } else if (position == 1) {
                    pagerpos = 1;
                    mypager.setCurrentItem(1);
                    // When both connection flags are false, the "no network" view is shown only if
                    // nothing was downloaded earlier; otherwise the cached files stay visible.
                    // When online, data is refreshed only if `AppConfig.refreshOnline` is set and
                    // the online page already exists.
                    if (!StickerDownloader.isMobileConnected && !StickerDownloader.isWifiConnected){
                        if(!getFileExist()){
                            a_2.a("online:无网络无文件");
                            onlineFragment.showNoNetwork();
                        }
                    }else{
                        if(AppConfig.refreshOnline){
                            if(onlineFragment != null ){
                                a_2.a("更新数据");
                                onlineFragment.refreshData();
                            }
                        }
                    }
                    EventLogger.logEvent(EventLogger.Tag.Event_Click.toString(), EventLogger.Tag.Sticker.toString(), "single");

                } else if(position ==2){
                    pagerpos = 2;
                    mypager.setCurrentItem(2);

                    EventLogger.logEvent(EventLogger.Tag.Event_Click.toString(), EventLogger.Tag.Sticker.toString(), "sticker");
                } else {
                    // Turns off the shop-promotion flag both in preferences and in memory, then
                    // redraws button 3 so its badge disappears before the shop opens.
                    PrefUtils.put(context,"Show_Pro","ShowStickerPro",false);
                    AppConfig.showStickerPro = false;
                    adapter.notifyItemChanged(3);
                    AppConfig.openShopActivity(StickerActivity.this,1);
                    EventLogger.logEvent(EventLogger.Tag.Event_Click.toString(), EventLogger.Tag.Sticker.toString(), "shop");
                }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Makes a fling settle with the nearest button centred.
        new LinearSnapHelper().attachToRecyclerView(myrec);
        myrec.setAdapter(adapter);
    }

    /**
     * Returns true when the sticker download directory has at least one entry; for example, a
     * directory holding two downloaded packs gives true. It is called only when both connection
     * flags are false.
     */
    private boolean getFileExist() {
        String path = StickerDownloader.getStickerDir();
        a_2.a("online:网络"+ new File(path).listFiles().length);
        if(new File(path).listFiles().length > 0){
            a_2.a("online:无网络有文件");
            return true;
        }else{
            a_2.a("online:无网络无文件");
            return false;
        }
    }


    /**
     * Maps pages to fragments: 0 is history, 2 is the built-in stickers, and 1 falls through to
     * the online page.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {

            // Each fragment is created once and kept in an activity field, so the button handlers
            // and `onDestroy` can reach the same instance that the pager shows.
            Fragment fragment = null;

            if(i == 0){
                if(historyFragment == null){
                    historyFragment = new HistoryStickerFragment();
                    historyFragment.setItemListener(StickerActivity.this);
                    historyFragment.setSource(StickerSource.HISTORY, i);
                }
                fragment = historyFragment;
            }else if(i == 2){
                if(stickerForNewFragment == null) {
                    stickerForNewFragment = new StickerForNewFragment(StickerActivity.this, StickerType.Sticker);
                    stickerForNewFragment.setItemClick(StickerActivity.this);
                }

                fragment = stickerForNewFragment;
            }else{
                if(onlineFragment == null) {
                    onlineFragment = new OnlineStickerFragment();
                    onlineFragment.setItemListener(StickerActivity.this);
                    onlineFragment.setSource(StickerSource.ONLINE, i);
                }
                fragment = onlineFragment;
            }
            return fragment;

        }




        /**
         * Affects only the built-in sticker page; the history and online pages are not notified.
         */
        public void updateView() {
            if(stickerForNewFragment != null) {
                stickerForNewFragment.hidelock();
            }
        }

        @Override
        public int getCount() {
            // Must match the three branches in `getItem` and the button positions 0 to 2.
            return 3;
        }
    }

    /**
     * Drops the activity's references to the fragments and views, ends the billing connection, and
     * clears the shared selection so the next picker session starts empty.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(stickerForNewFragment != null){
            stickerForNewFragment.clearlist();
            stickerForNewFragment = null;
        }
        if(onlineFragment != null) {
            onlineFragment.instance = null;
        }
        if(historyFragment != null){
            historyFragment.instance = null;
        }

        if(googleBillingUtil != null){
            googleBillingUtil.endConnection();
        }
        stickerForNewFragment = null;
        onlineFragment = null;
        historyFragment = null;
        pagerAdapter = null;
        mypager = null;
        adapter = null;
        myrec = null;
        // These are the `StickerForNew` collections themselves, so `StickerForNew` loses the
        // selection too; the confirm button copies them beforehand for that reason.
        nameList.clear();
        resMap.clear();
        guide.setVisibility(View.GONE);
    }

    //显示选择的数量
    @Override
    public void showSize() {
        // The count label is updated in both branches; with zero selected, the enter icon is made
        // INVISIBLE rather than GONE, so the button keeps its layout size.
        if (nameList.size() > 0) {
            findViewById(R.id.sticker_btn_enter).setVisibility(View.VISIBLE);
            btnSelected.setBackgroundResource(R.drawable.stickernumbc);
            showchoosetv.setText(String.valueOf(nameList.size()));
        } else {
            btnSelected.setBackgroundResource(R.drawable.stickernonum);
            findViewById(R.id.sticker_btn_enter).setVisibility(View.INVISIBLE);
            showchoosetv.setText(String.valueOf(nameList.size()));
        }
    }

    @Override
    public void showCover() {
        a_2.a("显示遮罩了吗");
    }



    @Override
    public void payforad(String data) {
        // Purchases only when the billing client is ready. Otherwise it starts reconnecting and
        // shows an error toast, and the user must tap again, because the purchase is not retried.
        if (googleBillingUtil.isReady()){
            googleBillingUtil.purchaseInApp(this,data);
        }else{
            googleBillingUtil.startConnection();
            Toast.makeText(StickerActivity.this,R.string.forgoogleerrortoast,Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Draws a 222×293 date card: a white rounded rectangle with corner radius 40, the two-digit
     * day of month, and a weekday abbreviation, each centred at x = 111, half the width.
     */
    public static void create_datesticker() {
        DateBitmap = Bitmap.createBitmap(222, 293, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(DateBitmap);
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#ffffff"));
        paint.setAntiAlias(true);
        canvas.drawRoundRect(new RectF(0, 0, 222, 293), 40, 40, paint);//白框
        paint.reset();
        float daydistance = 149;


        Calendar calendar = Calendar.getInstance();
        String day;
        String week;
        // Pads single-digit days with a zero, so the 5th becomes "05" and the 12th stays "12".
        if (calendar.get(Calendar.DAY_OF_MONTH) > 9) {
            day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        } else {
            day = "0" + String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        }
        // `Calendar` numbers days from SUNDAY = 1 to SATURDAY = 7; the default branch repeats
        // Sunday.
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case 1:
                week = "SUN";
                break;
            case 2:
                week = "MON";
                break;
            case 3:
                week = "TUES";
                break;
            case 4:
                week = "WED";
                break;
            case 5:
                week = "THUR";
                break;
            case 6:
                week = "FRI";
                break;
            case 7:
                week = "SAT";
                break;
            default:
                week = "SUN";

                break;
        }

        // Shifts the weekday to start at zero, so Sunday (1) gives "stickers/week/00.png" and
        // Saturday (7) gives "stickers/week/06.png".
        whitchday = "stickers/week/0" + (calendar.get(Calendar.DAY_OF_WEEK) - 1) + ".png";

        paint.setTypeface(AppConfig.TYPEFACE);
        paint.setColor(Color.parseColor("#fff22d5b"));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(120);
        paint.setAntiAlias(true);
        // The day is drawn at size 120 with its baseline at y = 149, and the weekday at size 52
        // with its baseline at y = 250, both inside the 293-pixel height.
        canvas.drawText(day, 111, daydistance, paint);
        paint.setTextSize(52);
        paint.setColor(Color.parseColor("#ff000000"));
        canvas.drawText(week, 111, 250, paint);
    }


}
