/*
 * Shows a two-page frame picker: a ViewPager holding one FramerRec per page, two tab buttons that
 * switch pages, and a bar with free and pro buttons that fades in when the chosen item needs an ad
 * or a purchase. Page callbacks go through one shared OnClickpos, which records the current type
 * and index, refreshes the bar and forwards everything to the host's clickByAd listener. save() or
 * the finish button copies the current selection into finallyType and finallyPos, and the close
 * button replays that copy to the host before calling cancel. clickByAd must be set before any
 * page or button calls back, because none of those paths check it for null.
 */
package mobi.alriro.common.widget.frame;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import midatix.github.com.base_libs.Utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.debug.log.AppLog;
import mobi.alriro.common.AppResIds;
import mobi.alriro.fotocollage.application.FotoCollageApplication;
import mobi.alriro.common.widget.WidgetConstants;
import mobi.alriro.common.widget.newbgview.TopBgAdapter;
import mobi.alriro.newsticker.activity.SubActivity;
import mobi.alriro.newsticker.util.StickerClickHelper;

public class FrameViewNew extends RelativeLayout {

    /**
     * Static, so it is shared by every instance. It picks which pager page the "other" tab stands
     * for: with 0, "other" is page 0 and "gala" is page 1, and any other value swaps them.
     */
    public static int FramerStatus = 1;
    public static final String Bgspkey = "bgadshow";
    private ImageView ivGala;
    private ImageView ivOther;
    View frameOther;
    View ivGalaIcon;
    View ivOtherIcon;
    View frameGala;
    private TextView tvName;
    private TextView tvSize;
    private TextView tvFree;
    RelativeLayout rl_pro;
    RelativeLayout rl_free;
    /**
     * Host listener that gets every selection, ad, purchase, close and cancel event, both from
     * this view's buttons and from the page callbacks.
     */
    private FramerAdapter.OnClickpos clickByAd;

    public void setClickByAd(FramerAdapter.OnClickpos clickByAd) {
        this.clickByAd = clickByAd;
    }

    public interface ClickByAd {

        void setBuyID(String buyid);
    }
    Context context;
    /**
     * Static price table keyed by buy key, shared by all instances and read by getPrice.
     */
    public static Map<String,String> priceList = new HashMap<>();
    View ivFree;
    private View closebg;
    ViewPager mypager;
    FrameManager manager;
    RelativeLayout rectop;
    /**
     * Passed to each FramerRec when its page is first created, so it must be set before the pager
     * lays out its pages.
     */
    public int pos=-1;
    /**
     * Selection saved by save() or the finish button, and restored by the close button; both start
     * at 0.
     */
    private int finallyPos=0;
    private int finallyType=0;
    public void setClickPos(int pos){
        this.pos=pos;
    }
    /**
     * Posts the hint with no delay, so it runs after the current message; the Handler binds to the
     * calling thread's looper.
     */
    public void setUpdate(){
        if(rl_free!=null){
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    StickerClickHelper.playHint(rl_free);
                }
            }, 0);
        }
    }
    /**
     * Refreshes the page for the current type, so type must be 0 or 1 and that page must already
     * exist. If the bar is showing, it fades it out and reports the stored manager to the host.
     */
    public void update(){
        views[type].update();
        if(rl_free.getVisibility()!= GONE){
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            alphaAnimation.setDuration(300);
            alphaAnimation.setFillAfter(true);
            rl_free.startAnimation(alphaAnimation);
            rl_free.setVisibility(GONE);
            rl_pro.startAnimation(alphaAnimation);
            rl_pro.setVisibility(GONE);
            clickByAd.Update(manager);
        }

    }

    /**
     * Example: after save() at type 1 and index 4, browsing to type 0 and index 2 and then
     * pressing close calls Clickpos(4, 1), which restores the saved item.
     */
    public void save(){
        finallyType=type;
        finallyPos=index;
    }
    /**
     * Forwards to each cached page; a page the pager has not created yet is still null in the
     * array.
     */
    public void subSuccess() {
        if (views != null) {
            for (int i = 0; i < views.length; i++) {
                views[i].subSuccess();
            }
        }
    }

    public FrameViewNew(Context context) {
        this(context, null);
        this.context=context;
    }

    /**
     * Inflation and listener setup run here, so every child view exists once construction returns.
     */
    public FrameViewNew(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        initView();

    }

    public RecyclerView.ItemDecoration itemDecoration;
    /**
     * The order matters: the tab views must be found before initpager, which sets their alpha and
     * visibility.
     */
    public void initView() {
        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(AppResIds.layout.newframelistview, this, true);
        rectop=(RelativeLayout)findViewById(AppResIds.id.list_top);
        finishbt = findViewById(AppResIds.id.finish_bglist);
        closebg= findViewById(AppResIds.id.close_bglist);
        StickerClickHelper.bindClickEffect(finishbt);
        // While the bar is visible, the item still needs an ad or a purchase, so finish plays an
        // attention shake on the free button instead of closing.
        finishbt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rl_free.getVisibility()==View.VISIBLE){
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            ObjectAnimator o=tada(rl_free);
                            o.setDuration(1000);
                            o.start();
                        }
                    }, 0);
                }else {
                    // Same snapshot as save(), taken just before the host is told to close.
                    finallyType=type;
                    finallyPos=index;
                    clickByAd.close();
                }

            }
        });
        // Replays the saved selection to the host and then cancels; the -1 check skips the replay
        // when either saved value is -1.
        closebg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLog.log(finallyPos);
                AppLog.log(finallyType);
                if (finallyPos !=-1 && finallyType!=-1) {
                    clickByAd.Clickpos(finallyPos, finallyType);
                    clickByAd.cancel();
                }
            }
        });
        frameOther=findViewById(AppResIds.id.frame_other);
        frameGala=findViewById(AppResIds.id.frame_gala);
        ivOther = (ImageView) findViewById(AppResIds.id.iv_other);
        ivGala = (ImageView) findViewById(AppResIds.id.iv_gala);
        ivGalaIcon=findViewById(AppResIds.id.iv_gala_icon);
        ivOtherIcon=findViewById(AppResIds.id.iv_other_icon);

        // Keeps the tab-to-page mapping of FramerStatus: "other" goes to page 0 when it is 0,
        // otherwise to page 1. Then it dims "gala" and shows only the "other" icon.
        frameOther.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
               if(FramerStatus==0){
                   mypager.setCurrentItem(0);
               }else {
                   mypager.setCurrentItem(1);
               }
                ivGala.setAlpha(0.6f);
                ivOther.setAlpha(1);
                ivGalaIcon.setVisibility(View.GONE);
                ivOtherIcon.setVisibility(View.VISIBLE);

            }
        });
        // Mirror of the "other" tab: "gala" is page 1 when FramerStatus is 0, otherwise page 0.
        frameGala.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(FramerStatus==0){
                    mypager.setCurrentItem(1);
                }else {
                    mypager.setCurrentItem(0);
                }
                ivGala.setAlpha(1);
                ivOther.setAlpha(0.6f);

                ivGalaIcon.setVisibility(View.VISIBLE);
                ivOtherIcon.setVisibility(View.GONE);
            }
        });
        rl_free=(RelativeLayout)findViewById(AppResIds.id.bt_free);
        rl_pro=(RelativeLayout)findViewById(AppResIds.id.bt_pro);
        tvName = (TextView) findViewById(AppResIds.id.tv_name);
        tvName.setTypeface(FotoCollageApplication.TextFont);
        tvSize = (TextView) findViewById(AppResIds.id.tv_size);
        ivFree = findViewById(AppResIds.id.iv_free);
        tvFree = (TextView) findViewById(AppResIds.id.tv_free);
        initpager();
        StickerClickHelper.bindPressEffect(rl_free, context);
        // A purchase takes precedence over an ad, and when neither applies the click does nothing.
        // manager is set by the page Update callback, so this expects an item to have been
        // reported first.
        rl_free.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (manager.isBuy()){
                    AppLog.log("点击了："+manager.getBuyKey());
                    clickByAd.setBuyID(manager.getBuyKey());
                }else if (manager.isShowAd()){
                    AppLog.log("点击了："+manager.getADKey());
                    clickByAd.showAD(manager);
                }
            }
        });
        StickerClickHelper.bindPressEffect(rl_pro, context);
        // Casts the context to Activity, so this view must be created with an Activity context.
        // SubActivity's result goes back to that Activity under SubActivity.requestCode.
        rl_pro.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) FrameViewNew.this.context).startActivityForResult(new Intent(FrameViewNew.this.context, SubActivity.class), SubActivity.requestCode);
                ((Activity) FrameViewNew.this.context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
    }

    ArrayList<Integer> top;
    TopBgAdapter listTopBgAdapter;
    View finishbt;
    /**
     * Creates a new adapter, which also resets the page cache.
     */
    private void initpager() {

        mypager = (ViewPager)findViewById(AppResIds.id.mypager);
        mypager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // A page equal to FramerStatus is the "other" page under the tab mapping, so the
                // highlight follows swipes the same way it follows tab taps.
                if (position == FramerStatus) {
                    ivGala.setAlpha(0.6f);
                    ivOther.setAlpha(1);
                    ivGalaIcon.setVisibility(View.GONE);
                    ivOtherIcon.setVisibility(View.VISIBLE);
                } else {
                    ivGala.setAlpha(1);
                    ivOther.setAlpha(0.6f);
                    ivGalaIcon.setVisibility(View.VISIBLE);
                    ivOtherIcon.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The initial highlight is set directly for page 0: with FramerStatus 1, page 0 is "gala",
        // otherwise it is "other".
        pagerAdapter = new MyPagerAdapter();
        mypager.setAdapter(pagerAdapter);
        mypager.setCurrentItem(0);
        if (FramerStatus == 1) {
            ivGala.setAlpha(1);
            ivOther.setAlpha(0.6f);
            ivGalaIcon.setVisibility(View.VISIBLE);
            ivOtherIcon.setVisibility(View.GONE);
        } else {
            ivGala.setAlpha(0.6f);
            ivOther.setAlpha(1);
            ivGalaIcon.setVisibility(View.GONE);
            ivOtherIcon.setVisibility(View.VISIBLE);
        }



    }
    MyPagerAdapter pagerAdapter;
    /**
     * Detaches the adapter and drops references so pages are no longer held through it; the views
     * array keeps its cached pages.
     */
    public void dispose(){
        if (mypager != null) {
            mypager.setAdapter(null);
        }
        rectop=null;
        listTopBgAdapter=null;
        pagerAdapter=null;
    }

    FramerRec view;
    private FramerRec[] views;
    /**
     * Holds exactly two pages and caches each FramerRec in views, so a page removed by destroyItem
     * is added back rather than rebuilt.
     */
    class MyPagerAdapter extends PagerAdapter {

        public MyPagerAdapter() {
            super();
            views = new FramerRec[2];
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }


        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // A cached page is re-added as is and keeps the listener it was given on creation.
            if (views[position] != null) {
                container.addView(views[position]);
                return views[position];
            }else {
                // The position doubles as the page's type argument, and pos is read at the moment
                // of creation.
                view = new FramerRec(context,pos,position);
                // Created once and shared by both pages, so both report into the same type, index
                // and bar state.
                if (onClickpos == null) {
                    onClickpos = new FramerAdapter.OnClickpos() {
                        @Override
                        public void Clickpos(int pos, int type) {
                            // Records the selection that update(), save() and the finish button
                            // read.
                            FrameViewNew.this.type = type;
                            FrameViewNew.this.index = pos;
                            clickByAd.Clickpos(pos, type);
                        }
                        @Override
                        public void showAD(FrameManager id) {
                            clickByAd.showAD(id);
                        }

                        @Override
                        public void Update(FrameManager id) {
                            AppLog.log("更新:"+id.isBuy());
                            if (id != null) {
                                manager=id;
                                // The bar shows only when the item offers an ad and the stored
                                // ISBUY_AD flag is false. It fades in only if hidden, so repeated
                                // updates don't restart the animation.
                                if (id.isShowAd()&&!PreferenceUtils.getBoolean(context, PreferenceUtils.Key.ISBUY_AD, false)){
                                    if (rl_free.getVisibility()!=View.VISIBLE){
                                        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                                        alphaAnimation.setDuration(300);
                                        alphaAnimation.setFillAfter(true);
                                        rl_free.startAnimation(alphaAnimation);
                                        rl_free.setVisibility(View.VISIBLE);
                                        rl_pro.startAnimation(alphaAnimation);
                                        rl_pro.setVisibility(View.VISIBLE);
                                    }
                                    tvName.setText(id.getName());
                                    tvSize.setText(id.getSize()+" "+getResources().getString(AppResIds.string.bottom_3frame));
                                    // Purchasable items show a price from getPrice and hide the
                                    // free icon. Other items show the shared free text with the
                                    // icon.
                                    if(id.isBuy()){
                                        tvFree.setText(getPrice(id));
                                        ivFree.setVisibility(View.GONE);
                                    }else {
                                        tvFree.setText(WidgetConstants.freeText);
                                        ivFree.setVisibility(View.VISIBLE);
                                    }
                                    clickByAd.Update(id);
                                }else {
                                    // Fades the bar out only if it is not already gone, then still
                                    // reports the item to the host.
                                    if (rl_free.getVisibility()!=GONE){
                                        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                                        alphaAnimation.setDuration(300);
                                        alphaAnimation.setFillAfter(true);
                                        rl_free.startAnimation(alphaAnimation);
                                        rl_free.setVisibility(View.GONE);
                                        rl_pro.startAnimation(alphaAnimation);
                                        rl_pro.setVisibility(View.GONE);
                                    }
                                    clickByAd.Update(id);
                                }
                            }
                        }

                        // Left empty because close, buy and cancel come from this view's own
                        // buttons, which call clickByAd directly.
                        @Override
                        public void close() {

                        }

                        @Override
                        public void setBuyID(String id) {

                        }

                        @Override
                        public void cancel() {

                        }
                    };
                }
            views[position] = view;
            container.addView(views[position]);
            view.setClickpos(onClickpos);
            return view;
            }
        }

    }
    /**
     * Uses a shake factor of 1, which gives ±3 degrees of rotation.
     */
    public static ObjectAnimator tada(View view) {
        return tada(view, 1f);
    }

    // Pulse-and-wobble animation used to draw attention to a view.
    public static ObjectAnimator tada(View view, float shakeFactor) {
        // Scale dips to 0.9 over the first fifth, holds 1.1 from 30% to 90%, then returns to 1 at
        // the end.
        PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(.1f, .9f),
                Keyframe.ofFloat(.2f, .9f),
                Keyframe.ofFloat(.3f, 1.1f),
                Keyframe.ofFloat(.4f, 1.1f),
                Keyframe.ofFloat(.5f, 1.1f),
                Keyframe.ofFloat(.6f, 1.1f),
                Keyframe.ofFloat(.7f, 1.1f),
                Keyframe.ofFloat(.8f, 1.1f),
                Keyframe.ofFloat(.9f, 1.1f),
                Keyframe.ofFloat(1f, 1f)
        );

        PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(.1f, .9f),
                Keyframe.ofFloat(.2f, .9f),
                Keyframe.ofFloat(.3f, 1.1f),
                Keyframe.ofFloat(.4f, 1.1f),
                Keyframe.ofFloat(.5f, 1.1f),
                Keyframe.ofFloat(.6f, 1.1f),
                Keyframe.ofFloat(.7f, 1.1f),
                Keyframe.ofFloat(.8f, 1.1f),
                Keyframe.ofFloat(.9f, 1.1f),
                Keyframe.ofFloat(1f, 1f)
        );

        // Rotation alternates in degrees scaled by shakeFactor; a factor of 2 swings between -6
        // and 6, and it ends at 0 so the view is left upright.
        PropertyValuesHolder pvhRotation = PropertyValuesHolder.ofKeyframe(View.ROTATION,
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(.1f, -3f * shakeFactor),
                Keyframe.ofFloat(.2f, -3f * shakeFactor),
                Keyframe.ofFloat(.3f, 3f * shakeFactor),
                Keyframe.ofFloat(.4f, -3f * shakeFactor),
                Keyframe.ofFloat(.5f, 3f * shakeFactor),
                Keyframe.ofFloat(.6f, -3f * shakeFactor),
                Keyframe.ofFloat(.7f, 3f * shakeFactor),
                Keyframe.ofFloat(.8f, -3f * shakeFactor),
                Keyframe.ofFloat(.9f, 3f * shakeFactor),
                Keyframe.ofFloat(1f, 0)
        );

        // The default duration is 1000 ms; callers may override it, as the finish button does with
        // the same value.
        return ObjectAnimator.ofPropertyValuesHolder(view, pvhScaleX, pvhScaleY, pvhRotation).setDuration(1000);
    }

    FramerAdapter.OnClickpos onClickpos;
  public   int index;
    public int type;
    /**
     * Reads the file named by FrameManager.Framerspkey using the item's ad key, so an item with no
     * stored entry counts as true.
     */
    public boolean getadshow(FrameManager entity) {
        SharedPreferences sp = context.getSharedPreferences(FrameManager.Framerspkey, Context.MODE_PRIVATE);
        return sp.getBoolean(entity.getADKey(), true);
    }

    /**
     * Uses the item's own price only while the shared table is null or empty. Once the table has
     * any entry, the buy-key lookup is used for every item.
     */
    private String getPrice(FrameManager entity){
        if (priceList == null || priceList.size() == 0){
            return entity.getPrice();
        }

        // Map.get returns null for a buy key that is not in the table.
        return  priceList.get(entity.getBuyKey());
    }
}
