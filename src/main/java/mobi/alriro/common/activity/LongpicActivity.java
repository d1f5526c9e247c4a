/*
 * Shows the images picked in the gallery as one tall scrolling picture. The user can reorder, add
 * or delete images, then enter an edit mode to brush mosaic and drop arrow stickers before
 * sharing. onStart passes the URIs to LongPicView. The edit button renders that view into
 * editBitmap, scaled down by sc when it is large, and builds a pixelated copy. While brushing,
 * DrawLongPicView receives slices of those bitmaps, and saveMosaic writes the strokes back.
 * Stickers sit on a separate MyStickerCanvasView overlay; sharing draws that overlay onto
 * mosaicBitmap and hands the result to ShareActivity through static fields.
 */
package mobi.alriro.common.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import midatix.github.com.base_libs.Utils.AlertAnimUtils;
import midatix.github.com.base_libs.Utils.AppConfig;
import midatix.github.com.base_libs.Utils.MenuAnimUtils;
import midatix.github.com.base_libs.Utils.StatusBarUtils;
import midatix.github.com.base_libs.Utils.ViewHelper;
import midatix.github.com.base_libs.activity.BaseActivity;
import midatix.github.com.base_libs.activity.LayoutUtils;
import midatix.github.com.base_libs.analytics.FirebaseHelper;
import midatix.github.com.base_libs.bitmap.BitmapUtil;
import app.ads.AdUnitRegistry;
import midatix.github.com.base_libs.dialog.ExitDialog;
import midatix.github.com.base_libs.listener.OnBarItemClickListener;
import midatix.github.com.base_libs.screen.ScreenInfoUtil;
import midatix.github.com.base_libs.state.StickerState;
import midatix.github.com.base_libs.sticker.MyStickerCanvasView;
import midatix.github.com.base_libs.sticker.RemovableSticker;
import midatix.github.com.base_libs.sticker.Sticker;
import midatix.github.com.base_libs.sticker.StickerHolder;
import midatix.github.com.base_libs.stickerview.callback.StickerCallBack;

import com.example.loadad.AdBannerUtil;
import com.example.module_adview_google.activity.AdLoader;
import com.example.module_adview_google.ads.AdHolder;
import com.google.firebase.analytics.FirebaseAnalytics;
import logging.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import mobi.alriro.common.R;
import mobi.alriro.fotocollage.application.FotoCollageApplication;
import mobi.alriro.common.listener.LoadListener;
import mobi.alriro.fotocollage.share.ShareActivity;
import mobi.alriro.lib.swap.SwapBitmap;
import mobi.alriro.common.utils.PhotoItem;
import mobi.alriro.common.view.LongpicView.DrawLongPicView;
import mobi.alriro.common.view.LongpicView.LongImageView;
import mobi.alriro.common.view.LongpicView.LongPicView;
import mobi.alriro.common.widget.CanvasBottomBar;
import mobi.alriro.common.widget.EditMenuView;
import mobi.alriro.common.widget.StickerItem;
import mobi.alriro.common.widget.adapter.PhotoListAdapter;

/**
 * 长图
 */
public class LongpicActivity extends BaseActivity implements OnBarItemClickListener, StickerCallBack {

    /**
     * Full-screen overlay shown behind the photo list panel; tapping it closes the panel.
     */
    private View mask;
    private View img_confirm;
    private TextView numtv;

    private LongPicView longpic;

    /**
     * Working copy of the gallery's selected URIs; add and delete keep it in step with LongPicView
     * so counts and analytics reflect edits.
     */
    private ArrayList<Uri> uriList;
    /**
     * True until the first onStart, so the images are loaded into LongPicView only once per
     * activity instance, not on every return from another screen.
     */
    private boolean iscreate =true;
    private boolean isbuy = false;

    //侧滑
    private ArrayList<PhotoItem> bitwithuris;
    private RecyclerView myrec;
    private PhotoListAdapter adapter;

    private ImageView topiv;
    private TextView selecttv;
    private View centerll;
    private View bottomrl;

    private RelativeLayout bottombar;
    private CanvasBottomBar canvasBar;

    private View topll;
    /**
     * Measured height of the top bar, read in dispatchTouchEvent to convert screen Y into the long
     * picture's coordinates; it stays 0 until the first pre-draw pass.
     */
    private int height;
    /**
     * Real display height including system bars, used to detect taps on the bottom 50dp banner
     * strip.
     */
    private int heightPixels;

    private RelativeLayout adView;
    private View adParent;
    private AdBannerUtil adBannerutil;
    private ItemTouchHelper helper;

    /**
     * Static flag set just before ShareActivity starts, so other screens can tell the shared image
     * came from here.
     */
    public static boolean islongpic = false;
    private Handler handler = new Handler();
    private MyScrollView scrollView;
    private View btn_share;
    private View arrowsRed;
    private View arrowsBlue;
    private View arrowsYellow;
    private View menuArrows;
    private View menuArrowsClose;
    private MyStickerCanvasView surfaceView;
    private StickerItem seletedSticker;
    private View brushMenuClose;
    private View menuBrush;//画笔背景
    private ImageView menuMosaic;//马赛克
    private ImageView menuErase;//橡皮擦
    private LongImageView longpicEdit;//长图编辑


    private DrawLongPicView brushView;//画笔

    /**
     * Y of the last ACTION_DOWN, compared on ACTION_UP to tell a tap (at most 5px of travel) from
     * a scroll.
     */
    int old = 0;
    /**
     * Cleared once a move exceeds 5px, so an alert never appears at the end of a drag.
     */
    public boolean canShow;

    /**
     * Request code for the system image picker opened by addimg and checked in onActivityResult.
     */
    private static int addLongpic = 1;

    /**
     * The bitmap being edited; after edit starts it is the same object as editBitmap, and
     * saveMosaic draws brush results straight into it.
     */
    private Bitmap mosaicBitmap;//长图马赛克
    private Bitmap mosaicBitmapPart;
    /**
     * Full-size pixelated version of editBitmap built by drawMosaic; brush slices are cut from it
     * as the mosaic source.
     */
    private Bitmap longMosaicBitmap;
    /**
     * Copy of editBitmap taken when editing starts, sliced as the unedited layer handed to the
     * brush view.
     */
    private Bitmap resultBitmap;
    /**
     * Factor from on-screen pixels to editBitmap pixels; 1 unless clickEditBtn had to shrink a
     * large picture. Every scroll offset or height crossing between view and bitmap is multiplied
     * or divided by it.
     */
    private double sc = 1;

    private EditMenuView editView;
    private ImageView brushBase;
    private View testSV;
    private View rlBrush;
    private boolean isBrush;
    private Bitmap editBitmap;
    /**
     * Screen width minus 50dp, set when editing starts and used as the brush view's width.
     */
    private int viewWidth;
    private ImageView frameriv;
    private TextView framertv;
    private View framerll;
    private View edit;
    /**
     * Status bar height, kept only when the root view is padded for it; otherwise 0, so touch
     * mapping adds no offset.
     */
    private int statusBarHeight;
    public ImageView long_pic_alert_down;
    public ImageView long_pic_alert_up;
    /**
     * Index into LongPicView's mkir, alertDownImages and alertUpImages rects for the region last
     * tapped.
     */
    public int currentIndex;//当前alert坐标 下标
    /**
     * Set by any edit-like action; when still false, back leaves at once without the exit
     * confirmation.
     */
    private boolean isEdited = false;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            Logger.log("1");
            // Remembers where the gesture began, for the tap check on ACTION_UP.
            old = (int) event.getY();
            canShow = true;
        } else if(event.getAction() == MotionEvent.ACTION_MOVE) {
            //点击事件 关闭 alert
            float mMoveX = event.getY() - old;
            hideAlert();

            if(Math.abs(mMoveX) > 5) {
                canShow = false;
            }
        } else if(event.getAction() == MotionEvent.ACTION_UP) {
            Logger.log("2");
            // While ads are shown, releases in the bottom 50dp strip go straight to the normal
            // dispatch and skip alert handling. For example, with heightPixels 2400 and dpScale 3,
            // any Y above 2250 is passed through.
            if(!StickerState.isPurchased(getBaseContext()) || !AppConfig.isRemoveAd) {
                if (event.getY() > heightPixels - AppConfig.dpScale * 50) {
                    return super.dispatchTouchEvent(event);
                }
            }

            //各种判断 判断是否显示 alert
            float realY = event.getY() - height - AppConfig.dpScale * 5 - statusBarHeight;
            RectF[] mkir = longpic.getMkir();
            // A null mkir or any bad index lands in the catch, so a bad touch never stops the
            // event from reaching the views.
            try {
                for (int i = 0; i < mkir.length; i++) {
                    if (mkir[i].contains(event.getX() - AppConfig.dpScale * 25, realY + scrollView.getScrollY())) {
                        Logger.log("currentIndex  = " + currentIndex);
                        currentIndex = i;
                        //显示 alert
                        if (MyScrollView.isIntercept && canShow) {
                            showAlert();
                        } else {
                            hideAlert();
                        }
                        //判断一下 是不是 点击事件
                        if((int)event.getY() != old) {
                            if(old - (int)event.getY() > 5 || old -  (int)event.getY() < -5) {
                                continue;
                            }
                        }
                        // A tap flips the static intercept flag shared with MyScrollView and
                        // redraws so LongPicView reflects the new state.
                        MyScrollView.isIntercept = !MyScrollView.isIntercept;
                        isEdited = true;
                        longpic.invalidate();

                        Logger.log("3");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.dispatchTouchEvent(event);
    }

    private void showAlert() {
        // Puts each alert icon's top-left corner 10dp up and left of the centre of its rect for
        // the current index, converted with density.
        long_pic_alert_down.setTranslationX(longpic.alertDownImages[currentIndex].centerX() - 10 * AppConfig.density);
        long_pic_alert_down.setTranslationY(longpic.alertDownImages[currentIndex].centerY() - 10 * AppConfig.density);
        long_pic_alert_up.setTranslationX(longpic.alertUpImages[currentIndex].centerX() - 10 * AppConfig.density);
        long_pic_alert_up.setTranslationY(longpic.alertUpImages[currentIndex].centerY() - 10 * AppConfig.density);
        long_pic_alert_down.setVisibility(View.VISIBLE);
        long_pic_alert_up.setVisibility(View.VISIBLE);
        AlertAnimUtils.startDownAnim(long_pic_alert_down);
        AlertAnimUtils.startUpAnim(long_pic_alert_up);
        Logger.log("ACTION_show show show");
    }

    private int srcollHeight;

    /**
     * The status bar padding, real display height, cloned URI list, view setup and delayed ad load
     * all complete here before onStart loads the images.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_longpic);

        if(Build.VERSION.SDK_INT >= 21) {
            getWindow().setNavigationBarColor(Color.BLACK);
        }

        //设置状态栏
        if(LayoutUtils.needsStatusBarPadding(this)) {
            // Pads the root by the status bar height and stores it so touch mapping accounts for
            // the shifted content.
            findViewById(R.id.long_pic_rootview).setPadding(0, StatusBarUtils.getStatusBarHeight((Context) this), 0, 0);
            statusBarHeight = StatusBarUtils.getStatusBarHeight((Context) this);
            Logger.log("bar " + statusBarHeight);
        }
        // Static setup for both bottom bars runs before init constructs them.
        CanvasBottomBar.init(this);
        EditMenuView.init(this);
        //高度
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics counts the navigation bar, matching the raw Y values seen in
        // dispatchTouchEvent.
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        heightPixels = dm.heightPixels;
        Logger.log("高度是："+heightPixels);
        //图片url
        uriList = (ArrayList<Uri>) GalleryActivity.uriList.clone();

        if(uriList == null || uriList.size() == 0) {
            Toast.makeText(this, R.string.warning_no_image, Toast.LENGTH_LONG).show();
            // finish inside startchoosepic does not stop the rest of onCreate, so views are still
            // set up below.
            startchoosepic();
        }
        //初始化
        init();
        initButton();
        //加载广告
        initAd();
        // Full-screen ads are loaded a second after creation, only when the SDK check passes and
        // ads are neither purchased away nor removed; useBackupAdIds chooses which pair of unit
        // IDs is requested.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if ((!FotoCollageApplication.skipAdsOnOldSdk || Build.VERSION.SDK_INT >= 19)
                        && !StickerState.isPurchased(LongpicActivity.this) && !AppConfig.isRemoveAd) {
                    if(AppConfig.useBackupAdIds) {
                        AdLoader.loadAd(LongpicActivity.this, "YOUR_ADMOB_APP_ID", "YOUR_ADMOB_UNIT_ID_1");
                    }else {
                        AdLoader.loadAd(LongpicActivity.this, "YOUR_ADMOB_APP_ID", "YOUR_ADMOB_UNIT_ID_2");
                    }
                    if(AppConfig.useBackupAdIds) {
                        AdLoader.loadAdWithKey(LongpicActivity.this, AdUnitRegistry.getInstance().getAdUnit("Appkey"), "YOUR_ADMOB_UNIT_ID_3");
                    }else {
                        AdLoader.loadAdWithKey(LongpicActivity.this, AdUnitRegistry.getInstance().getAdUnit("Appkey"), "YOUR_ADMOB_UNIT_ID_4");
                    }
                }
            }
        }, 1000);
    }

    private void initButton() {
        // Each arrow button decodes its own drawable and places it as a new sticker on the
        // overlay.
        arrowsRed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.longpic_sticker_arrows_red);
                addSticker(bitmap);
            }
        });
        arrowsBlue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.longpic_sticker_arrows_blue);
                addSticker(bitmap);
            }
        });
        arrowsYellow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.longpic_sticker_arrows_yellow);
                addSticker(bitmap);
            }
        });

        // Closing the brush menu commits the visible brush window into mosaicBitmap via
        // saveMosaic.
        brushMenuClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MenuAnimUtils.hideWithAnim(menuBrush, handler);
                menuBrush.setVisibility(View.GONE);
                rlBrush.setVisibility(View.GONE);
                saveMosaic();
            }
        });

        // setPaint(true) paints mosaic and setPaint(false) erases; the icons swap so only the
        // active tool shows its selected image.
        menuMosaic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.log("name:" + "马赛克");
                brushView.setPaint(true);
                menuMosaic.setImageResource(R.drawable.longpic_menu_mosaic);
                menuErase.setImageResource(R.drawable.longpic_menu_erase_n);
            }
        });
        menuErase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.log("name:" + "橡皮擦");
                brushView.setPaint(false);
                menuMosaic.setImageResource(R.drawable.longpic_menu_mosaic_n);
                menuErase.setImageResource(R.drawable.longpic_menu_erase);
            }
        });

        menuArrowsClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MenuAnimUtils.hideWithAnim(menuArrows, handler);
                menuArrows.setVisibility(View.GONE);
            }
        });

        // An open brush menu is closed and committed first so the share image includes the latest
        // strokes; isSave is set before the share bitmap is rendered and reset in onResume.
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(menuBrush.getVisibility() == View.VISIBLE) {
                    MenuAnimUtils.hideWithAnim(menuBrush, handler);
                    menuBrush.setVisibility(View.GONE);
                    rlBrush.setVisibility(View.GONE);

                    menuMosaic.setImageResource(R.drawable.longpic_menu_mosaic);
                    menuErase.setImageResource(R.drawable.longpic_menu_erase_n);

                    saveMosaic();
                }
                LongPicView.isSave = true;
                clickShareBtn();
                setFirebase(uriList);
            }
        });

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogCancel();
            }
        });

        img_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hidemenu();
            }
        });

        // Opening the photo panel forces intercept on and counts as an edit.
        centerll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isEdited = true;
                if(longpic != null) {
                    MyScrollView.isIntercept = true;
                    longpic.invalidate();
                }
                showmenu();
            }
        });

        longpicEdit.setLoad(new LoadListener() {
            @Override
            public void loadover() {

            }
        });

        // Runs when LongPicView finishes loading: closes the dialog opened in onStart and records
        // the scroll viewport height. Brush windows and sticker placement depend on that height,
        // and the brush branch refuses to run while it is 0.
        longpic.setLoad(new LoadListener() {
            @Override
            public void loadover() {
                dismissProcessDialog();
                srcollHeight = scrollView.getHeight();
            }
        });


        //监听拖动方法 隐藏 alert
        longpic.setOnStateChangeListener(new LongPicView.onStateChangeListener() {
            @Override
            public void needShow(boolean isShow) {
                if(!isShow) {
                    hideAlert();
                }
            }
        });
    }

    /**
     * Only finds views and attaches listeners that need no loaded images; the ad views and bottom
     * bar are set up here too.
     */
    private void init() {

        adParent = findViewById(R.id.ad_parent);
        adView = (RelativeLayout) findViewById(R.id.adView);

        bottomrl = findViewById(R.id.bottomrl);
        mask = findViewById(R.id.mask);
        selecttv = (TextView) findViewById(R.id.selecttv);
        myrec = (RecyclerView) findViewById(R.id.myrec);
        topiv = (ImageView) findViewById(R.id.topiv);
        img_confirm = findViewById(R.id.img_confirm);
        btn_share = findViewById(R.id.btn_share);
        numtv = (TextView) findViewById(R.id.numtv);
        centerll = findViewById(R.id.centerll);

        scrollView = (MyScrollView) findViewById(R.id.countsc);

        arrowsRed = findViewById(R.id.menu_arrows_red);
        arrowsBlue = findViewById(R.id.menu_arrows_blue);
        arrowsYellow = findViewById(R.id.menu_arrows_yellow);

        menuArrows = findViewById(R.id.menu_arrows);
        menuBrush = findViewById(R.id.menu_brush);

        // The sticker overlay reports sticker actions back to this activity through the
        // StickerCallBack methods below.
        surfaceView = (MyStickerCanvasView) findViewById(R.id.stickerview);
        surfaceView.initStickers();
        surfaceView.setStickerCallBack(this);
        longpic = (LongPicView) findViewById(R.id.longpic);

        this.brushBase = (ImageView) findViewById(R.id.brushBase);
        this.testSV = findViewById(R.id.testSV);
        this.brushBase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                testSV.setVisibility(View.GONE);
            }
        });
        brushView = (DrawLongPicView) findViewById(R.id.brushView);
        longpicEdit = (LongImageView) findViewById(R.id.longpic_edit);
        rlBrush = findViewById(R.id.rl_brush);

        brushMenuClose = findViewById(R.id.menu_close);
        menuArrowsClose = findViewById(R.id.menu_arrows_close);

        topll = findViewById(R.id.topll);
        // Reads the top bar height on the first pre-draw, when layout is done, then removes itself
        // so it runs once.
        topll.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                topll.getViewTreeObserver().removeOnPreDrawListener(this);
                height = topll.getHeight();
                return true;
            }
        });

        bottombar = (RelativeLayout) findViewById(R.id.bottombar);
        canvasBar = new CanvasBottomBar(this, this);
        bottombar.addView(canvasBar);

        menuMosaic = (ImageView) findViewById(R.id.menu_mosaic);
        menuErase = (ImageView) findViewById(R.id.menu_erase);

        ViewHelper.setConfirmClickEffect(img_confirm, this);
        ViewHelper.setClickEffect(arrowsRed, this);
        ViewHelper.setClickEffect(arrowsBlue, this);
        ViewHelper.setClickEffect(arrowsYellow, this);

        mask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hidemenu();
            }
        });

        long_pic_alert_down = (ImageView) findViewById(R.id.long_pic_alert_down);
        long_pic_alert_up = (ImageView) findViewById(R.id.long_pic_alert_up);
        long_pic_alert_down.setImageResource(R.drawable.long_pic_alert_down);
        long_pic_alert_up.setImageResource(R.drawable.long_pic_alert_up);
        // Any move reported by LongPicView hides the alert, as dispatchTouchEvent does.
        longpic.setOnTouchEventListener(new LongPicView.onTouchEventListener() {
            @Override
            public void onTouch(int action) {
                if(action == MotionEvent.ACTION_MOVE ) {
                    Logger.log("ACTION_MOVE");
                    hideAlert();
                }
            }
        });
    }

    /**
     * Acts only when the alert is visible, and detaches both animations so a running one cannot
     * bring the icons back.
     */
    private void hideAlert() {
        if(long_pic_alert_down.getVisibility() == View.VISIBLE) {
            long_pic_alert_down.setVisibility(View.GONE);
            long_pic_alert_up.setVisibility(View.GONE);

            long_pic_alert_down.setAnimation(null);
            long_pic_alert_up.setAnimation(null);
        }
    }

    @Override
    public void onItemClick(View view, int postion) {
        Logger.log("view:");
        if(view != null && view instanceof TextView) {
            String s = ((TextView) view).getText().toString();
            dobottomclick(s);
            return;
        }
    }

    /**
     * Runs the actions of both bottom bars: edit renders the picture and switches to the edit bar,
     * adjust goes to LongPicView, brush opens a mosaic window over the visible area, and arrows
     * opens the sticker menu.
     */
    private void dobottomclick(String s) {
        if (s.equals(CanvasBottomBar.NAME_EDIT)) {
            // Repeated taps within the throttle window are ignored, so the expensive render and
            // bar swap cannot run twice at once.
            if(!AppConfig.throttleClick500()) {
                return;
            }
            this.isEdited = true;
            showProcessDialog();
            viewWidth = (int) (ScreenInfoUtil.getScreenWidth(this) - 50 * AppConfig.dpScale);
            surfaceView.setVisibility(View.VISIBLE);

            //生成图片
            LongPicView.isSave = true;
            // Renders longpic into editBitmap and the pixelated longMosaicBitmap; editBitmap stays
            // null when the picture has no height yet, and editing then stops here.
            clickEditBtn();
            if(editBitmap == null) return;
            //禁止滑动
            scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            //显示图片
            longpic.setVisibility(View.GONE);

            centerll.setVisibility(View.GONE);

            try {
                // resultBitmap is taken before any brushing, so it keeps the unedited pixels used
                // as the old layer in brush slices.
                resultBitmap = Bitmap.createBitmap(editBitmap);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, R.string.error_out, Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            mosaicBitmap = editBitmap;
            // Converts bitmap height back to view pixels. Example: a 2000px bitmap with sc 0.5
            // gives a 4000px tall edit view and sticker overlay, so overlay and picture line up.
            longpicEdit.setLayout((int)(mosaicBitmap.getHeight()/sc));
            longpicEdit.setBitmap(mosaicBitmap);
            ViewGroup.LayoutParams pp = surfaceView.getLayoutParams();
            pp.width = longpic.getWidth();
            pp.height = (int)(mosaicBitmap.getHeight()/sc);
            surfaceView.setLayoutParams(pp);

            MenuAnimUtils.hideWithAnim(canvasBar, handler);
            // The bar swap is staged with delays: the canvas bar animates out for 300ms, then the
            // edit bar is created once and animated in. After another 300ms the dialog closes and
            // the edit bar is re-added; removeView first keeps addView from failing when it
            // already has a parent.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bottombar.removeAllViews();

                    if(editView == null) {
                        editView = new EditMenuView(LongpicActivity.this, LongpicActivity.this);
                    }

                    MenuAnimUtils.showWithAnim(editView, handler);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismissProcessDialog();
                            bottombar.removeView(editView);
                            bottombar.addView(editView);
                        }
                    }, 300);
                }
            }, 300);
        } else if (s.equals(CanvasBottomBar.NAME_ADJUST)) {
            Logger.log("name:" + "调整");
            longpic.setIsaddframer();
        } else if (s.equals(EditMenuView.NAME_BRUSH)) {
            brushView.setPaint(true);
            // d is the visible viewport height in bitmap pixels. When the whole picture is shorter
            // than that, the picture's height is used and the brush view takes the edit view's
            // height.
            int d = ((int)(srcollHeight * sc));

            if(mosaicBitmap.getHeight() < d) {
                d = mosaicBitmap.getHeight();
                brushView.setLayout(viewWidth, longpicEdit.getHeight());
            } else {
                d = ((int)(srcollHeight * sc));
                brushView.setLayout(viewWidth, srcollHeight);
            }
            // Any zero size would give an empty or invalid slice; the first zero found is logged
            // to analytics and the brush is not opened.
            if(viewWidth == 0 || longpicEdit.getHeight() == 0 || srcollHeight == 0) {
                try {
                    FirebaseAnalytics analytics = FirebaseHelper.getAnalytics();
                    Bundle bundle = new Bundle();
                    if(viewWidth == 0) {
                        bundle.putInt("viewWidth", 1);
                    } else if(longpicEdit.getHeight() == 0) {
                        bundle.putInt("longHeight", 1);
                    } else if(srcollHeight == 0) {
                        bundle.putInt("srcollHeight", 1);
                    }
                    if (analytics != null) {
                        analytics.logEvent(FirebaseHelper.EVENT_ERROR, bundle);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Toast.makeText(this, R.string.error_out, Toast.LENGTH_SHORT).show();
                return;
            }
            // hideEditmenu returns true only when this tap closed the brush menu, and the mosaic
            // has already been saved then.
            if(hideEditmenu(menuBrush)) return;
            Bitmap map = null;
            //左侧xy宽高
            Logger.log("width:" + mosaicBitmap.getWidth());
            // t is the top of the visible window in bitmap pixels, clamped at 0. Example: scrollY
            // 400 with sc 0.5 gives row 200.
            int t = (int)(scrollView.getScrollY() * sc);
            if(t < 0) t = 0;
            // Three slices of the same window are cut: the current edits, the pixelated source and
            // the original pixels. When t plus d runs past the bitmap's bottom, createBitmap
            // throws and the catch uses only the remaining height. Example: edit view 3000,
            // scrollY 2500, sc 0.5 and a 1500 bitmap give t 1250, and d 500 overflows, so 500
            // times 0.5 is 250 rows, ending exactly at the bottom.
            try {
                map = Bitmap.createBitmap(mosaicBitmap, 0, t,
                        editBitmap.getWidth(), d);
            } catch (Exception e) {
                e.printStackTrace();
                int mm = longpicEdit.getHeight() - scrollView.getScrollY();
                map = Bitmap.createBitmap(mosaicBitmap, 0,  t,
                        editBitmap.getWidth(), (int) (mm * sc));
            }
            try {
                mosaicBitmapPart = Bitmap.createBitmap(longMosaicBitmap, 0,  t,
                        editBitmap.getWidth(), d);
            } catch (Exception e) {
                e.printStackTrace();
                int mm = longpicEdit.getHeight() - scrollView.getScrollY();
                mosaicBitmapPart = Bitmap.createBitmap(longMosaicBitmap, 0, t,
                        editBitmap.getWidth(), (int) (mm * sc));
            }
            Bitmap oldBitmap = null;
            try {
                oldBitmap = Bitmap.createBitmap(resultBitmap, 0,t,
                        editBitmap.getWidth(), d);
            } catch (Exception e) {
                e.printStackTrace();
                int mm = longpicEdit.getHeight() - scrollView.getScrollY();
                oldBitmap = Bitmap.createBitmap(resultBitmap, 0, t,
                        editBitmap.getWidth(), (int) (mm * sc));
            }
            Logger.log("bitmap:" + mosaicBitmapPart.getWidth());
            Logger.log("bitmap:" + mosaicBitmapPart.getHeight());
            brushView.setoldBitmap(oldBitmap);
            brushView.seMosaicBitmap(mosaicBitmapPart);
            // The scroll offset is passed along so the brush view knows where its window sits on
            // the long picture.
            brushView.setBitmap(map, scrollView.getScrollY());

        } else if(s.equals(EditMenuView.NAME_ARROWS)) {
            if(hideEditmenu(menuArrows)) return;
            MyScrollView.isIntercept = false;
        }
    }

    /**
     * Copies the brush view's bitmap into mosaicBitmap at the current scroll offset times sc, then
     * refreshes the edit view. Strokes return to the rows they were cut from only if the scroll
     * position hasn't changed since the brush branch cut the slice.
     */
    private void saveMosaic() {
        mosaicBitmap.getHeight();
        Bitmap bitmap = brushView.getBitmp();
        Bitmap zoomBitmap = zoomImage(bitmap, mosaicBitmapPart.getWidth(),
                  ((int) (srcollHeight * sc))
                );
        Logger.log("bitmap:" + zoomBitmap.getWidth());
        Logger.log("bitmap:" + zoomBitmap.getHeight());
        Canvas canvas = new Canvas(mosaicBitmap);
        Logger.log("bitmap:" + mosaicBitmap.getWidth());
        Logger.log("bitmap:" + mosaicBitmap.getHeight());
        canvas.drawBitmap(bitmap, 0, (int) (scrollView.getScrollY() * sc), null);
        longpicEdit.setBitmap(mosaicBitmap);
    }

    /**
     * Transparent padding in pixels around a sticker, counted in the size checks and the padded
     * image.
     */
    private int margin = 5;
    private void addSticker(Bitmap bitmap) {
        // y is the sticker's vertical centre in overlay pixels, half the viewport (8px lower)
        // below the scroll top. When the whole picture is shorter than the viewport, it is the
        // middle of the edit view instead.
        float y = scrollView.getScrollY() + srcollHeight / 2 + 8;
        int d = ((int)(srcollHeight * sc));
        if(mosaicBitmap.getHeight() < d) {
            y = scrollView.getScrollY() + longpicEdit.getHeight() / 2 + 8;
        } else {
            y = scrollView.getScrollY() + srcollHeight / 2 + 8;
        }
        float x = editBitmap.getWidth()/2 + 8;
        final float x_position = x;

        // The sticker's size limits come from the edit bitmap width passed here.
        StickerItem sticker = new StickerItem(editBitmap.getWidth());
        sticker.setEditable(false);
        sticker.setSelected(true);
        Logger.log("sticker：" + bitmap.getWidth());
        Double scaleX = 1.0;
        Double scaleY = 1.0;

        // Each axis shrinks to 0.8, then 0.6, while its padded size exceeds the sticker's maximum.
        // The product of the two becomes one uniform factor. Example: width needs 0.8 and height
        // fits, giving 0.8; both needing 0.6 gives 0.36.
        if((bitmap.getWidth() + margin * 2) * scaleX > sticker.getMaxWidth()) {
            scaleX = 0.8;
            if((bitmap.getWidth() + margin * 2) * scaleX > sticker.getMaxWidth()) {
                scaleX = 0.6;
            }
        }
        if((bitmap.getHeight() + margin * 2) * scaleY > sticker.getMaxHeight()) {
            scaleY = 0.8;
            if((bitmap.getHeight() + margin * 2) * scaleY > sticker.getMaxHeight()) {
                scaleY = 0.6;
            }
        }

        if(Float.valueOf("" + scaleX * scaleY) < 1.0) {
            bitmap = BitmapUtil.scaleBitmap(bitmap, Float.valueOf("" + scaleX * scaleY));
        }

        Logger.log("sticker：" + bitmap.getWidth());
        // Padded copy drawn with anti-aliasing and bitmap filtering; its width picks the extra
        // enlargement below.
        Bitmap image = Bitmap.createBitmap(bitmap.getWidth()  + margin * 2, bitmap.getHeight() + margin * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        DrawFilter filter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG); //去锯齿

            canvas.setDrawFilter(filter);

            canvas.drawBitmap(bitmap, margin,margin, null);

        sticker.setBitmap(bitmap);
        float scale = 1;
        // Small stickers, under 300px including padding, are enlarged 1.4 times by matrix2.
        if (image.getWidth() < 300) {
            scale = 1.4f;
        }
        Matrix matrix = new Matrix();
        Matrix matrix1 = new Matrix();
        Matrix matrix2 = new Matrix();
        //尺寸
        matrix2.postScale(scale, scale);

        Logger.log("sticler:" + x_position);
        Logger.log("sticler:" + bitmap.getWidth());


        //随机位置
        int result = (int)(0 + Math.random() * (editBitmap.getWidth() - bitmap.getWidth() - 0 + 1));

        Logger.log("sticker:" + result);
        // Translation places the random X and centres the sticker vertically on y.
        matrix1.postTranslate(result, y - bitmap.getHeight() / 2);
        surfaceView.addSticker(sticker, matrix, matrix1, matrix2);
        if (surfaceView.getVisibility() != View.VISIBLE)
            surfaceView.setVisibility(View.VISIBLE);
        surfaceView.refresh();
        // Sticker touch is enabled in a later message, after the add and refresh have been
        // handled.
        handler.post(new Runnable() {
            @Override
            public void run() {
                surfaceView.setTouchResult(true);
            }
        });
    }

    /**
     * Switches between the brush and arrow menus, opening the requested one and closing the other.
     * Leaving brush mode always commits the mosaic. Returns true only when the call closed the
     * requested menu, so the caller must not go on to open its tool.
     */
    private boolean hideEditmenu(View view) {
        if(view == menuBrush) {//切换 画笔
            if(menuArrows.getVisibility() == View.VISIBLE) {
                MenuAnimUtils.hideWithAnim(menuArrows, handler);
                menuArrows.setVisibility(View.GONE);
                MenuAnimUtils.showWithAnim(menuBrush, handler);
                menuBrush.setVisibility(View.VISIBLE);
                rlBrush.setVisibility(View.VISIBLE);
            } else {
                if(menuBrush.getVisibility() == View.VISIBLE) {
                    MenuAnimUtils.hideWithAnim(menuBrush, handler);
                    menuBrush.setVisibility(View.GONE);
                    rlBrush.setVisibility(View.GONE);

                    menuMosaic.setImageResource(R.drawable.longpic_menu_mosaic);
                    menuErase.setImageResource(R.drawable.longpic_menu_erase_n);

                    saveMosaic();
                    return true;
                } else {
                    MenuAnimUtils.showWithAnim(menuBrush, handler);
                    menuBrush.setVisibility(View.VISIBLE);
                    rlBrush.setVisibility(View.VISIBLE);
                }
            }
        } else if (view == menuArrows) {
            if(menuBrush.getVisibility() == View.VISIBLE) {
                MenuAnimUtils.hideWithAnim(menuBrush, handler);
                menuBrush.setVisibility(View.GONE);
                rlBrush.setVisibility(View.GONE);

                menuMosaic.setImageResource(R.drawable.longpic_menu_mosaic);
                menuErase.setImageResource(R.drawable.longpic_menu_erase_n);

                saveMosaic();

                MenuAnimUtils.showWithAnim(menuArrows, handler);
                menuArrows.setVisibility(View.VISIBLE);
            } else {
                if(menuArrows.getVisibility() == View.VISIBLE) {
                    MenuAnimUtils.hideWithAnim(menuArrows, handler);
                    menuArrows.setVisibility(View.GONE);
                    return true;
                }
                MenuAnimUtils.showWithAnim(menuArrows, handler);
                menuArrows.setVisibility(View.VISIBLE);
            }
        }
        return false;
    }

    @Override
    protected void onResume() {
        // Clears the save flag after coming back from the share screen, so LongPicView returns to
        // on-screen drawing.
        LongPicView.isSave = false;
        super.onResume();
    }

    /**
     * Renders the current long picture into editBitmap, shrinking it when it would need more than
     * 10 MiB, then builds the pixelated copy. Any failure ends the activity.
     */
    private void clickEditBtn() {
        hideAlert();
        float w = 0;
        float h = 0;
        try {
            w = longpic.getWidth();
            Logger.log("w:" + longpic.getWidth());
            // getFloatWidth is used as the picture's height; zero means nothing is laid out yet,
            // and editBitmap stays as it was.
            h = longpic.getFloatWidth();
            if (h == 0)
                return;
            // width times height times 2 is the RGB_565 byte count; up to 10 MiB keeps full size
            // and sc keeps its current value.
            if(longpic.getWidth() * longpic.getHeight() * 2 <= 10 * 1024 * 1024) {
                //小于 10M
            } else {
                //计算缩放的倍数
                Logger.log("i1:" + ScreenInfoUtil.getScreenWidth(this));
                // The target width starts from a fixed value chosen by screen width and drops 50px
                // for each 5 MiB step from 10 MiB up to the estimate. Example: a 1080-wide screen
                // with a 23 MiB estimate runs for 10, 15 and 20, giving 744 - 150 = 594, so sc is
                // 594 divided by the view width.
                double front = ScreenInfoUtil.getScreenWidth(this) == 720 ? 527 : ScreenInfoUtil.getScreenWidth(this) == 1080 ? 744 : 1054;
                int i = longpic.getWidth() * longpic.getHeight() * 2 / 1024 / 1024;

                for (int i1 = 10; i1 < i; i1 += 5) {
                    front -= 50;
                }
                sc = front/w;
                h = (float)(h * sc);
                w = (float)(w * sc);
                Logger.log("w:" + i);
            }
            Logger.log("sc:" + sc);
            Logger.log("w:" + longpic.getWidth());
            Logger.log("h:" + longpic.getHeight());
            Logger.log("w:" + w);
            Logger.log("h:" + h);
            Bitmap bitmap = Bitmap.createBitmap((int) w, (int) h, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            // Offsets by the view's own scroll so its full content, not the scrolled part, is
            // drawn.
            canvas.translate(-longpic.getScrollX(), -longpic.getScrollY());
            longpic.draw(canvas);
            editBitmap = bitmap;
            drawMosaic(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Pixelates by shrinking to 1/32 of each side (at least 10px) without filtering, then
     * stretching back to full size. Example: 720 by 6000 becomes 23 by 188, so each block spans
     * about 31 by 32 pixels. Running out of memory sends the user back to the gallery.
     */
    private void drawMosaic(Bitmap mBitmap) {
        if(mBitmap == null) return;
        try {
            int width = mBitmap.getWidth();
            int height = mBitmap.getHeight();
            int bitmapWidth = Math.round(width / 32f);
            int bitmapHeight = Math.round(height / 32f);
            Bitmap scaleBitmap = Bitmap.createScaledBitmap(mBitmap, Math.max(bitmapWidth, 10), Math.max(bitmapHeight, 10), false);
            Rect rcDest = new Rect(0, 0, width, height);
            longMosaicBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            if(longMosaicBitmap != null) {
                Canvas canvas = new Canvas(longMosaicBitmap);
                canvas.drawBitmap(scaleBitmap, null, rcDest, null);
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            Toast.makeText(AppConfig.appContext, R.string.error_out, Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            startchoosepic();
        }
    }

    /**
     * Builds the share image: an RGB_565 copy of mosaicBitmap with the whole sticker overlay
     * scaled onto it, so view-sized sticker positions map onto bitmap pixels. Without an edit
     * session, mosaicBitmap is rendered from longpic at view size first.
     */
    private void clickShareBtn() {
        float w = longpic.getWidth();
        Logger.log("w:" + longpic.getWidth());
        float h = longpic.getFloatWidth();
        // With no height yet the share screen is not opened.
        if (h == 0)
            return;
        if(mosaicBitmap == null || editBitmap == null) {
            mosaicBitmap = Bitmap.createBitmap((int) w, (int) h, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(mosaicBitmap);
            canvas.translate(-longpic.getScrollX(), -longpic.getScrollY());
            longpic.draw(canvas);
        }

        if(mosaicBitmap != null) {
            AppConfig.shareBitmap = Bitmap.createBitmap(mosaicBitmap.getWidth(), mosaicBitmap.getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(AppConfig.shareBitmap);
            canvas.drawBitmap(mosaicBitmap, 0, 0, null);
            Bitmap bitmap = surfaceView.getResultBitmap();
            Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            Rect dsc = new Rect(0, 0, mosaicBitmap.getWidth(), mosaicBitmap.getHeight());
            canvas.drawBitmap(bitmap, src, dsc, null);
            // The share screen takes its image from SwapBitmap.swapIn.
            SwapBitmap.swapIn = AppConfig.shareBitmap;
        }

        // Flags read elsewhere mark the share as a long picture in RGB_565 rather than PNG.
        TemplateCollageActivity.ispng = false;
        islongpic = true;
        Intent it = new Intent(this, ShareActivity.class);
        startActivity(it);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if(iscreate) {
            showProcessDialog();
            longpic.setUriList(uriList);
            iscreate = false;
        }

        numtv.setText(uriList.size() + " " + getString(R.string.longpic_pics));
        selecttv.setText(getString(R.string.longpic_selpic));
    }

    /**
     * Reopens the gallery in long-picture mode with a 20-image limit and closes this screen.
     */
    private void startchoosepic() {
        Intent it = new Intent(this, GalleryActivity.class);
        it.putExtra("start_activity_key", GalleryActivity.restart);
        it.putExtra("max_select_pic_key", 20);
        it.putExtra(FotoCollageApplication.KEY_LONG_PIC, true);
        it.putExtra(FotoCollageApplication.KEY_HOME_START, false);
        startActivity(it);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            if(bottomrl.getVisibility() == View.VISIBLE){
                hidemenu();
                return false;
            }else {
                dialogCancel();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Does nothing when the panel is already hidden; otherwise restores the share button and
     * resets LongPicView. The count is read from LongPicView's list so reorders and deletes show
     * at once.
     */
    private void hidemenu() {
        if(bottomrl.getVisibility() == View.GONE)
            return;
        btn_share.setVisibility(View.VISIBLE);
        mask.setVisibility(View.GONE);
        MenuAnimUtils.hideWithAnim(bottomrl, handler);
        longpic.reset();
        numtv.setText(longpic.getBitmaps().size() + " " + getString(R.string.longpic_pics));
        topiv.setImageResource(R.drawable.btn_home_gallery_click);
    }

    //显示右侧编辑，叉叉适配器什么的
    private void showmenu() {
        if(bottomrl.getVisibility() == View.VISIBLE)
            return;

        bitwithuris = longpic.getBitmaps();
        if(adapter == null) {
            adapter = new PhotoListAdapter(bitwithuris , this);
            adapter.setOnItemActionListener(new PhotoListAdapter.OnItemActionListener() {
                @Override
                public void delete(PhotoItem bitphotouri) {
                    deleteitem(bitphotouri);
                }

                @Override
                public void add() {
                    addimg();
                }
            });

            GridLayoutManager gm = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
            myrec.setLayoutManager(gm);
            myrec.setAdapter(adapter);
        }

        if(helper == null) {
            helper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
                @Override
                public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                    // The last grid cell cannot be dragged; onMove also refuses it as a target.
                    if(viewHolder.getLayoutPosition() == adapter.getItemCount() - 1) {
                        return makeMovementFlags(0, 0);
                    }
                    int dragFlag, swipeFlag = 0;
                    if(recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                        dragFlag = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT | ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                    } else if(recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                        dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                    } else {
                        dragFlag = 0;
                    }
                    return makeMovementFlags(dragFlag, swipeFlag);
                }

                @Override
                public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                    if(target.getLayoutPosition() == adapter.getItemCount() - 1
                            || viewHolder.getLayoutPosition() == adapter.getItemCount() - 1) return false;
                    int dragPosition = viewHolder.getAdapterPosition();
                    int targetPosition = target.getAdapterPosition();

                    // Moves by adjacent swaps so every item between the two positions shifts one
                    // place. Example: dragging 0 to 3 swaps (0,1), (1,2) and (2,3) in both the
                    // list and LongPicView.
                    if(dragPosition < targetPosition) {
                        for (int i = dragPosition; i < targetPosition; i++) {
                            Collections.swap(bitwithuris, i, i+1);
                            longpic.swap(i, i+1);
                        }
                    }else {
                        for (int i = dragPosition; i > targetPosition; i--) {
                            Collections.swap(bitwithuris, i, i - 1);
                            longpic.swap(i, i - 1);
                        }
                    }
                    adapter.notifyItemMoved(dragPosition, targetPosition);
                    return true;
                }

                @Override
                public boolean isItemViewSwipeEnabled() {
                    return super.isItemViewSwipeEnabled();
                }

                @Override
                public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                    if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                        //当状态不是默认状态的时候，触发此方法，此方法为拖动的时候
                        viewHolder.itemView.setBackgroundColor(getResources().getColor(mobi.alriro.newsticker.R.color.crop_4f));
                    }
                    super.onSelectedChanged(viewHolder, actionState);
                }

                @Override
                public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                    super.clearView(recyclerView, viewHolder);
                    // Clears the drag highlight and rebinds all cells so positions shown match the
                    // reordered list.
                    viewHolder.itemView.setBackgroundColor(0);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                }

                @Override
                public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                    super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                }

                @Override
                public boolean isLongPressDragEnabled() {
                    return true;
                }
            });
            helper.attachToRecyclerView(myrec);
        }
        mask.setVisibility(View.VISIBLE);
        MenuAnimUtils.showWithAnim(bottomrl, handler);
        btn_share.setVisibility(View.GONE);
        topiv.setImageResource(R.drawable.btn_home_gallery_other);
    }

    /**
     * Refuses to go past longPicMaxCount, putting the real limit into the message where it reads
     * 15. Otherwise closes the panel and opens the system picker for one image.
     */
    private void addimg(){
        if (uriList.size() >= FotoCollageApplication.longPicMaxCount) {
            Toast.makeText(this, getString(R.string.cannotaddimg).replace("15", String.valueOf(FotoCollageApplication.longPicMaxCount)), Toast.LENGTH_SHORT).show();
            return;
        }

        hidemenu();

        try {
            Intent gallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            gallery.setType("image/*");
            startActivityForResult(gallery, addLongpic);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The index must be read before the list removal, since LongPicView and the adapter are
     * updated by position; uriList drops the first equal URI.
     */
    private void deleteitem(PhotoItem bitphotouri) {
        int index = bitwithuris.indexOf(bitphotouri);
        longpic.removeDarte(index);
        bitwithuris.remove(bitphotouri);
        adapter.removeItem(index);
        uriList.remove(bitphotouri.getUri());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri uri;
        if(data == null){
            return;
        }

        if (resultCode == RESULT_OK && requestCode == addLongpic){
            try {
                if (data.getData().toString().contains("content")) {
                    uri = Uri.fromFile(com.isseiaoki.simplecropview.c.c_2.a(this, data.getData()));
                } else {
                    uri = data.getData();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, R.string.noimg, Toast.LENGTH_SHORT).show();
                return;
            }

            if (!GalleryActivity.Uricanuse(uri)) {
                Toast.makeText(this, R.string.picerrortoast, Toast.LENGTH_SHORT).show();
                return;
            }

            longpic.addUri(uri);
            adapter.notifyDataSetChanged();
            uriList.add(uri);

            numtv.setText(uriList.size() + " " + getString(R.string.longpic_pics));
        }
    }

    /**
     * Logs a share event carrying the image count as a string; empty or null lists log nothing and
     * failures are swallowed.
     */
    private void setFirebase(ArrayList<Uri> pathList) {
        try {
            if (pathList != null && pathList.size() != 0) {

                FirebaseAnalytics analytics = FirebaseHelper.getAnalytics();
                Bundle bundle = new Bundle();
                bundle.putString("longpic", String.valueOf(pathList.size()));

                if (analytics != null) {
                    analytics.logEvent(FirebaseHelper.EVENT_SHARE, bundle);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unedited sessions return to the gallery at once. Otherwise a confirm dialog does so on OK,
     * showing the full-screen ad when ads are active and one is ready.
     */
    protected void dialogCancel() {
        if(!isEdited) {
            startchoosepic();
            return;
        }
        final ExitDialog alertdialog = new ExitDialog(this);
        alertdialog.show();

        alertdialog.setPositiveButton(R.string.dialog_ok, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                startchoosepic();
                alertdialog.dismiss();
                if(!AppConfig.isRemoveAd && !StickerState.isPurchased(FotoCollageApplication.context)
                        && AdHolder.instance != null)
                    AdHolder.instance.show();
            }
        });
        alertdialog.setNegativeButton(R.string.dialog_cancel, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertdialog.dismiss();


            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        longpic.clear();
        longpicEdit.clear();
        brushView.clear();
        editBitmap = null;
        mosaicBitmap = null;
        longMosaicBitmap = null;
        resultBitmap = null;
        mosaicBitmapPart= null;
        MyScrollView.isIntercept = true;
        if(adBannerutil != null) {
            adBannerutil.destroy();
        }
    }

    /**
     * Scales to the given size with a filtered matrix. Example: 720 by 1000 to 360 by 500 uses 0.5
     * on both axes.
     */
    public Bitmap zoomImage(Bitmap bgimage, double newWidth, double newHeight) {
        // 获取这个图片的宽和高
        float width = bgimage.getWidth();
        float height = bgimage.getHeight();
        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // 计算宽高缩放率
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int) width,
                (int) height, matrix, true);
        return bitmap;
    }

    /**
     * The banner is skipped when purchased or ads are removed. Three unit keys from getKey go to
     * AdBannerUtil; a loaded view is shown and an error hides the area.
     */
    private void initAd() {
        if(StickerState.isPurchased(AppConfig.appContext) || AppConfig.isRemoveAd) {
            return;
        }

        Map<String ,String> baseids = new HashMap<>();

        baseids.put("Facebook",getKey(2));
        baseids.put("GoogleNative",getKey(0));
        baseids.put("GoogleAdaptive",getKey(1));

        adBannerutil = new AdBannerUtil(this, baseids);
        adBannerutil.setAdListener(new AdBannerUtil.AdListener() {
            @Override
            public void loaded(View view) {
                addView(view);
            }

            @Override
            public void loadError() {
                hideAd();
            }
        });
        adBannerutil.load();
    }

    /**
     * Replaces any earlier banner so only one ad view is shown.
     */
    private void addView(View v) {
        if(v != null) {
            adParent.setVisibility(View.VISIBLE);
            adView.setVisibility(View.VISIBLE);
            adView.removeAllViews();
            adView.addView(v);
        }
    }

    /**
     * Hiding the banner can change the top layout, so the top bar height is measured again on the
     * next pre-draw for touch mapping.
     */
    private void hideAd() {
        adParent.setVisibility(View.GONE);
        adView.setVisibility(View.GONE);
        topll.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                topll.getViewTreeObserver().removeOnPreDrawListener(this);
                height = topll.getHeight();
                return true;
            }
        });
    }

    /**
     * Maps a slot number to its ad unit key; types 0 and 1 come from the registry, 2 is fixed, and
     * any other value gives an empty string.
     */
    private String getKey(int type){
        String key = "";
        switch (type) {
            case 0:
                key = AdUnitRegistry.getInstance().getAdUnit("nativebanner_edit_long");
                break;
            case 1:
                key = AdUnitRegistry.getInstance().getAdUnit("editBannerkey_long");
                break;
            case 2:
                key = "YOUR_FACEBOOK_PLACEMENT_ID";
                break;
        }
        return key;
    }

    @Override
    public void stickerSelected(Sticker sticker) {

    }

    @Override
    public void noStickerSelected() {

    }

    @Override
    public void editButtonClicked(Sticker sticker) {
        Logger.log("点击删除");
        if(sticker == null) {
            //点击删除
            sticker = surfaceView.getCurRemoveSticker();
        }
        if(sticker instanceof StickerItem) {
            seletedSticker = (StickerItem) sticker;
            seletedSticker.recycle();
            seletedSticker = null;
        } else if(sticker instanceof RemovableSticker) {
            RemovableSticker sticker1 = (RemovableSticker) sticker;
            sticker1.release();
        }

        surfaceView.removeCurSticker();
        surfaceView.setTouchResult(false);

        noselectsticker();
    }

    /**
     * Marks every StickerItem unselected and detaches the transform panel so no handles are drawn
     * on the next redraw.
     */
    private void noselectsticker() {
        for (StickerHolder ticker : surfaceView.getStickers()) {
            Sticker sticker1 = ticker.getSticker();
            if(sticker1 instanceof StickerItem) {
                ((StickerItem)sticker1).setSelected(false);
            }
        }
        surfaceView.getImageTransformPanel().setStickerHolder((StickerHolder) null);
        surfaceView.invalidate();
    }

    @Override
    public void mirror(Sticker sticker) {

    }

    public void imageup(Sticker sticker) {

    }

    public void bringToFront(StickerHolder ticker) {

    }

    @Override
    public void onDoubleClicked(StickerHolder ticker) {

    }

    @Override
    public void onChoosesel(Sticker sticker) {

    }

    @Override
    public void onImageDown(Sticker sticker) {

    }

    @Override
    public void onlongtouch(Sticker sticker) {

    }

    public void onItemLongClick(View view, int postion) {

    }
}
