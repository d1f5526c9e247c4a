/*
 * Editor that paints brush stickers over TemplateCollageActivity.cropbitmap and saves the result
 * under TemplateCollageActivity.cachename. On the first resume it opens StickerForBrush by itself.
 * When that screen returns, onResume takes the picks from PurchasedStickerCache, logs analytics
 * for each, adds their bitmaps to myimg and clears the cache. bottomclick switches the bottom
 * panel between three modes. Seek bars drive the selected sticker's alpha, picture alpha and brush
 * size, plus an overall size. Confirming flattens the image and saves it with RESULT_OK, or
 * returns RESULT_CANCELED when no sticker was added.
 */
package mobi.alriro.common.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import midatix.github.com.base_libs.view.TouchLinearLayout;

import com.debug.log.AppLog;
import com.bumptech.glide.Glide;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

import mobi.alriro.common.R;
import mobi.alriro.fotocollage.application.FotoCollageApplication;
import mobi.alriro.newsticker.activity.brush.StickerImageView;
import mobi.alriro.common.widget.CircleView;
import mobi.alriro.lib.activity.BaseActivity;
import midatix.github.com.base_libs.tools.AnalyticsHelper;
import mobi.alriro.lib.bitmap.BitmapCache;
import midatix.github.com.base_libs.sticker.BtShowListener;
import midatix.github.com.base_libs.sticker.ImageSticker;
import midatix.github.com.base_libs.sticker.Sticker;
import mobi.alriro.newsticker.activity.StickerForBrush;
import mobi.alriro.newsticker.resources.res.StickerRes;
import mobi.alriro.newsticker.util.PurchasedStickerCache;

public class AddStickerActivity extends BaseActivity {
    private StickerImageView myimg;
    private View addiv;
    private View picll;
    private View brushll;
    private TextView tv_alpha;
    private TextView tv_clear;
    private TextView tv_brush;
    private TextView alphabartv;
    private TextView alpharlpicpos;
    private TextView picsizebarpos;
    private ImageView btn_alpha;
    private ImageView btn_clear;
    private ImageView btn_brush;
    private TouchLinearLayout bottomll;
    private CircleView sizebarshow;
    private SeekBar alphabar;
    private SeekBar alpharlpicbar;
    private SeekBar sizebar;
    private SeekBar picsizebar;
    private ImageView[] imgs;
    private TextView[] tvs;
    private View brushgo;
    private View brushback;
    public static int BrushStickekr=234;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_sticker);
        // setNavigationBarColor exists only from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.setNavigationBarColor(Color.BLACK);
        }
        init();
    }

    private void init() {
        myimg =  findViewById(R.id.myimg);
        addiv=findViewById(R.id.addiv);
        picll=findViewById(R.id.picll);
        sizebarshow=findViewById(R.id.sizebarshow);
        brushll=findViewById(R.id.brushll);
        btn_alpha = findViewById(R.id.btn_alpha);
        btn_clear =  findViewById(R.id.btn_clear);
        btn_brush = findViewById(R.id.btn_brush);
        tv_alpha =  findViewById(R.id.tv_alpha);
        tv_clear = findViewById(R.id.tv_clear);
        tv_brush =  findViewById(R.id.tv_brush);
        tv_alpha.setTypeface(FotoCollageApplication.defaultTypeface);
        tv_brush.setTypeface(FotoCollageApplication.defaultTypeface);
        tv_clear.setTypeface(FotoCollageApplication.defaultTypeface);
        bottomll = findViewById(R.id.bottomll);
        picsizebarpos = findViewById(R.id.picsizebarpos);
        sizebar =  findViewById(R.id.sizebar);
        alpharlpicbar =  findViewById(R.id.alpharlpicbar);
        alphabar=findViewById(R.id.alphabar);
        alphabartv=findViewById(R.id.alphabarpos);
        alpharlpicpos=findViewById(R.id.alpharlpicpos);
        picsizebar=findViewById(R.id.picsizebar);
        // Set before inset attaches the listeners, so no callback fires and no selected sticker is
        // touched yet.
        sizebar.setProgress(50);
        alphabar.setProgress(0);
        alpharlpicbar.setProgress(100);

        addiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                opensticker();
            }
        });
        findViewById(R.id.btn_addfinish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_addok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addok();
            }
        });
        brushgo=findViewById(R.id.btn_go);
        brushback=findViewById(R.id.btn_back);
        // Redo and undo act on the selected sticker and then redraw. They are enabled only through
        // the btshow callback.
        brushgo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLog.log("go");
                myimg.getSeletedSticker().redo();
                myimg.getSurfaceView().invalidate();
            }
        });
        brushback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLog.log("back");
                myimg.getSeletedSticker().undo();
                myimg.getSurfaceView().invalidate();
            }
        });
        //初始不可点击
        brushgo.setClickable(false);
        brushback.setClickable(false);
        inset();
    }

    private void inset() {
        // Without a usable crop bitmap there is nothing to draw on, so the screen closes at once
        // and the rest of setup is skipped.
        if (TemplateCollageActivity.cropbitmap == null || TemplateCollageActivity.cropbitmap.isRecycled()) {
            finish();
            return;
        }

        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // The bitmap is fitted to the screen width and to the height minus 160 dp for the bars.
        // For example, 1080x1920 at density 3 leaves 1920 - 480 = 1440 px.
        myimg.setFittedBitmap(TemplateCollageActivity.cropbitmap,
                screenWidth, screenHeight - (int) (160 * FotoCollageApplication.density));
        // can1 enables the redo (go) button and can2 the undo (back) button. A disabled button is
        // dimmed to 0.2 alpha.
        myimg.getSurfaceView().setBtShow(new BtShowListener() {
            @Override
            public void btshow(boolean can1, boolean can2) {
                if (can1) {
                    brushgo.setClickable(true);
                    brushgo.setAlpha(1f);
                } else {
                    brushgo.setClickable(false);
                    brushgo.setAlpha(.2f);
                }
                if (can2) {
                    brushback.setClickable(true);
                    brushback.setAlpha(1f);
                } else {
                    brushback.setClickable(false);
                    brushback.setAlpha(.2f);
                }
            }
        });
        // Icons are decoded at 26 dp, e.g. 78 px at density 3.
        int size = (int) (26 * FotoCollageApplication.density);
        Glide.with(this)
                .load(R.drawable.btn_alpha)
                .override(size, size).into(btn_alpha);
        Glide.with(this)
                .load(R.drawable.btn_clear)
                .override(size, size).into(btn_clear);
        Glide.with(this)
                .load( R.drawable.btn_addbrushsticker)
                .override(size, size).into(btn_brush);
        btn_alpha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomclick(0);
            }
        });
        btn_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomclick(1);
            }
        });
        btn_brush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomclick(2);
            }
        });
        // Array index matches the mode number passed to bottomclick: 0 alpha, 1 clear, 2 brush.
        imgs = new ImageView[]{btn_alpha, btn_clear, btn_brush};
        tvs = new TextView[]{tv_alpha, tv_clear, tv_brush};
        // The panel is hidden when nothing is selected. On selection the bars are set from the
        // sticker's stored values, which makes their listeners write the same values back.
        myimg.setOnstickerchange(new StickerImageView.Onstickerchange() {
            @Override
            public void doubleclick(ImageSticker sticker) {
            }

            @Override
            public void onStickerMove() {
            }

            @Override
            public void nosel() {
                bottomll.setVisibility(View.INVISIBLE);
            }

            @Override
            public void issel() {
                bottomll.setVisibility(View.VISIBLE);
                Sticker s = myimg.getSeletedSticker();
                alphabar.setProgress(s.getAlpha());
                alpharlpicbar.setProgress(s.getPicAlpha());
                sizebar.setProgress(s.getSizeScale());
            }
        });
        //默认隐藏
        bottomll.setVisibility(View.INVISIBLE);
        brushgo.setAlpha(.2f);
        brushback.setAlpha(.2f);
        brushgo.setClickable(false);
        brushback.setClickable(false);
        //控制滑动条
        alphabar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                alphabartv.setText(String.valueOf(i));
                // Applies the value to whichever sticker myimg reports as selected at that moment.
                myimg.getSeletedSticker().setAlpha(i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        sizebar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                myimg.getSeletedSticker().setSizeScale(i,FotoCollageApplication.density);
                // The preview circle size is progress × density / 10, e.g. 50 at density 3 gives
                // 15.
                sizebarshow.setSize(i*FotoCollageApplication.density/10f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        alpharlpicbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                alpharlpicpos.setText(String.valueOf(i));
                myimg.getSeletedSticker().setPicAlpha(i);
                // Redraws explicitly so the picture alpha change shows at once.
                myimg.getSurfaceView().invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        picsizebar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Maps progress to a scale of (2i + 100) / 100: 0 gives 1.0 and 50 gives 2.0.
                float f=(i*2+100)/100f;
                picsizebarpos.setText(String.valueOf(f));
                myimg.setsize(f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // The bottom panel takes touches only while myimg reports itself touchable.
        bottomll.setTouchable(new TouchLinearLayout.Touchable() {
            @Override
            public boolean cantouch() {
                return myimg.isTouchable();
            }
        });
        // Starts in mode 0, the only mode that does not write to a selected sticker.
        bottomclick(0);
    }

    /**
     * True while the picker is open, so the next onResume adds its results instead of opening it
     * again.
     */
    private boolean isopensticker=false;
    /**
     * Makes the first onResume open the picker on its own. Only that first launch is delayed 500
     * ms behind the progress dialog.
     */
    private boolean isfirst=true;
    private void opensticker() {
        // Clears the current selection before the picker opens.
        myimg.noStickerSelected();
        final Intent intent = new Intent(this, StickerForBrush.class);
        if(isfirst){
            showProcessDialog();
            myimg.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(intent);
                    overridePendingTransition(R.anim.up_show_anim_quick,R.anim.up_show_anim_quick);
                    dismissProcessDialog();
                }
            },500);
        }else {
            startActivity(intent);
            overridePendingTransition(R.anim.up_show_anim_quick,R.anim.up_show_anim_quick);
        }
        isopensticker=true;
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Labels are set again on every start, not only once in onCreate.
        tv_clear.setText(R.string.brushsticker_clear);
        tv_brush.setText(R.string.brushsticker_brush);
        tv_alpha.setText(R.string.pattern_alpha);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from the picker adds its picks. Otherwise only the very first resume opens the
        // picker, and later resumes do nothing.
        if(isopensticker){
            addsticker();
        }else {
            if(isfirst) {
                opensticker();
                isfirst=false;
            }
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * The flag is cleared first so that a later resume does not add the picks again. Analytics
     * errors are caught per name, so the sticker is still added even when logging fails.
     */
    private void addsticker() {
        isopensticker=false;
        List<String> names = PurchasedStickerCache.stickerNames;
        if (names != null && names.size() > 0) {
            for (String name : names) {
                try {
                    CustomEvent customEvent = new CustomEvent("Sticker");
                    AppLog.log("name:" + name);
                    String[] strings;
                    if(name.contains("stickers/")){
                        // For a name under "stickers/" only the second path segment is split. For
                        // example, "stickers/brush_heart_3" gives ["brush", "heart", "3"] and logs
                        // brush=heart.
                        strings = name.split("/")[1].split("_");
                    }else
                     strings = name.split("_");
                    if (name.startsWith("diy"))
                        customEvent.putCustomAttribute("diy", "diy");
                    else
                        customEvent.putCustomAttribute(strings[0], strings[1]);
                    Answers.getInstance().logCustom(customEvent);
                    CustomEvent c=new CustomEvent(tongji);
                    c.putCustomAttribute("sticker", strings[0]);
                    Answers.getInstance().logCustom(c);
                    FirebaseAnalytics analytics = AnalyticsHelper.getAnalytics();
                    Bundle bundle = new Bundle();
                    // Takes the text from the last "brush_" up to the last "_", e.g.
                    // "brush_heart_3" gives "brush_heart". Without "brush_" the start index is -1,
                    // so substring throws and the catch skips the Firebase event.
                    String s = name.substring(name.lastIndexOf("brush_"), name.lastIndexOf("_"));
                    AppLog.log(s);
                    bundle.putString("onepic", s);
                    if (analytics != null) {
                        analytics.logEvent(AnalyticsHelper.ONE_PIC_EVENT, bundle);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                addSticker(PurchasedStickerCache.stickerMap.get(name));
            }
        }
        // Both are cleared so the same picks are not added again by a later resume.
        PurchasedStickerCache.stickerNames = null;
        PurchasedStickerCache.stickerMap = null;
    }

    /**
     * Event name for the second Answers event logged per sticker, whose attribute is the first
     * name part.
     */
    private String tongji="Brushsticker";
    private void addSticker(StickerRes stickerItem) {
        // Skips names that have no entry in stickerMap.
        if (stickerItem != null) {
            myimg.addSticker(stickerItem.getStickerBitmap());
        }
    }

    /**
     * With no stickers there is nothing to save, so the screen returns RESULT_CANCELED. Otherwise
     * editing is ended before the image is rendered, and the result is saved under cachename.
     * RESULT_OK follows after a 500 ms delay.
     */
    private void addok() {
        if (myimg.getSurfaceView().getStickers() == null || myimg.getSurfaceView().getStickers().size() == 0) {
            setResult(RESULT_CANCELED,new Intent());
            finish();
            return;
        }
        showProcessDialog();
        myimg.getSurfaceView().finishEditing();
        Bitmap b=myimg.getreslutbitmap();
        BitmapCache.saveBitmap(TemplateCollageActivity.cachename,b);
        myimg.postDelayed(new Runnable() {
            @Override
            public void run() {
                //通知加入
                dismissProcessDialog();
                setResult(RESULT_OK,new Intent());
                finish();
            }
        },500);
    }

    /**
     * The chosen button and label are shown at full alpha and the others at 0.2. Mode 0 shows the
     * picture controls and the add button with brushing off. Modes 1 and 2 show the brush controls
     * with brushing on and set the selected sticker's alpha to 0 or 100 respectively.
     */
    private void bottomclick(int i) {
        //高亮选中的按钮
        for (int x = 0; x < imgs.length; x++) {
            if (x == i) {
                imgs[x].setAlpha(1f);
                tvs[x].setAlpha(1f);
            } else {
                imgs[x].setAlpha(.2f);
                tvs[x].setAlpha(.2f);
            }
        }
        if (i == 0) {
            brushll.setVisibility(View.GONE);
            picll.setVisibility(View.VISIBLE);
            addiv.setVisibility(View.VISIBLE);
           myimg.setisbrush(false);
        } else if (i == 1) {
            brushll.setVisibility(View.VISIBLE);
            picll.setVisibility(View.GONE);
            addiv.setVisibility(View.GONE);
            myimg.setisbrush(true);
            myimg.getSeletedSticker().setAlpha(0);
        }else {
            brushll.setVisibility(View.VISIBLE);
            picll.setVisibility(View.GONE);
            addiv.setVisibility(View.GONE);
            myimg.setisbrush(true);
            myimg.getSeletedSticker().setAlpha(100);
        }
    }

    @Override
    protected void onDestroy() {
        // Stickers are released before the superclass tears the activity down.
        myimg.releaseStickers();
        super.onDestroy();
    }
}
