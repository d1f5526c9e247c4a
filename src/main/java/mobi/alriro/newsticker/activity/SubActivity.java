/*
 * Shows a paywall screen with an auto-playing image banner, a dot indicator, feature texts and
 * three purchase buttons (yearly, monthly, one-time). onCreate runs four steps in a fixed order.
 * Slides are built first because the indicator and the banner size themselves from the slide list.
 * Views are looked up before click listeners attach to them. Billing is set up last, assigning the
 * billing helper that the button handlers read when tapped. A successful purchase saves the
 * purchases, posts a delayed toast and closes with resultCode, while the back button and back key
 * close without a result.
 */
package mobi.alriro.newsticker.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import midatix.github.com.base_libs.Utils.AppConfig;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.bumptech.glide.Glide;
import com.debug.log.AppLog;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.lib.activity.BaseActivity;
import mobi.alriro.newsticker.ResourceIds;
import mobi.alriro.newsticker.billing.BillingHelper;
import mobi.alriro.newsticker.billing.BillingPurchaseSaver;
import mobi.alriro.newsticker.billing.BillingSubscriptionChecker;
import mobi.alriro.newsticker.util.StickerClickHelper;
import mobi.alriro.newsticker.view.ButtonSubView;

public class SubActivity extends BaseActivity implements OnBannerListener {

    /**
     * Passed to setResult only after a successful purchase; closing any other way sets no result,
     * so Android reports RESULT_CANCELED to the caller.
     */
    public static int resultCode = 5511;
    public static int requestCode = 5510;
    //banner自定义图片加载
    private Banner bannerView;
    private GlideImageLoader bannerAdapter;
    /**
     * One empty title per slide, kept the same length as slideResIds so every image has a title
     * entry for the banner.
     */
    private ArrayList<String> slideTexts;
    private ArrayList<Integer> slideResIds;
    //文本
    private TextView featureText1,featureText2,featureText3,featureText4;
    private TextView buttonText1,yearPriceView,monthPriceView,perpetualPriceView;
    private TextView termsView;
    private View backButton,yearButton,monthButton,perpetualButton;
    //幻灯片指示器
    private ButtonSubView subView;
    //billing
    private BillingHelper billingManager;
    /**
     * Each listener is created once per activity instance in setupBilling and handed to the
     * billing helper there.
     */
    private BillingHelper.PurchaseListener purchaseListener = null;
    private BillingHelper.QueryListener queryListener;
    private BillingHelper.SetupListener setupListener;
    /**
     * Created while the activity is constructed, so the delayed toasts run on that thread's
     * looper.
     */
    private Handler handler=new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.layout.activity_sub);

        // Must run before initViews, which sizes the indicator from slideResIds.size().
        initSlides();
        initViews();
        setupClickListeners();
        // Last step; billingManager stays null until here, but the buttons only read it when
        // tapped.
        setupBilling();

    }


    //设置幻灯片
    private void initSlides() {
        slideResIds = new ArrayList<>();
        slideTexts = new ArrayList<>();
        slideResIds.add(ResourceIds.drawable.slide1);
        slideResIds.add(ResourceIds.drawable.slide2);
        slideResIds.add(ResourceIds.drawable.slide3);
        slideResIds.add(ResourceIds.drawable.slide4);
        slideTexts.add("");
        slideTexts.add("");
        slideTexts.add("");
        slideTexts.add("");
        // Only the "FotoCollage" build gets a fifth slide, so the list holds 5 entries there and 4
        // otherwise; a blank title is added alongside to keep both lists aligned.
        if (AppConfig.appName.equals("FotoCollage")) {
            slideResIds.add(ResourceIds.drawable.slide5);
            slideTexts.add("");
        }
    }

    //返回键监听关闭
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
            // Returning true consumes the key, so the default back handling does not also finish
            // the activity.
            return true;
        }

        return super.onKeyDown(keyCode, event);

    }
    //带结果关闭
    private void finishWithResult() {
        // An empty intent; the caller only receives the result code.
        Intent resultIntent = new Intent();
        setResult(resultCode, resultIntent);
        finish();
        // Called right after finish so the exit uses a fade instead of the default transition.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
    // 关闭当前活动
    public void closeActivity() {
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
    //点击事件
    private void setupClickListeners() {
        // 返回
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });


        // 按年付费
        yearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Product ids are chosen by app name: "CollageMaker" uses the collagemaker ids,
                // and every other app name falls through to the fotocollage ids.
                if(AppConfig.appName.equals("CollageMaker")){
                    billingManager.subscribe(SubActivity.this,
                            "collagemaker_subscribe_year");
                }else {
                    billingManager.subscribe(SubActivity.this,
                            "fotocollage_subscribe_year");
                }
            }
        });

        // 按月付费
        monthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(AppConfig.appName.equals("CollageMaker")){
                    billingManager.subscribe(SubActivity.this,
                            "collagemaker_subscribe_month");
                }else {
                    billingManager.subscribe(SubActivity.this,
                            "fotocollage_subscribe_month");
                }
            }
        });

        // 终身付费
        perpetualButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The lifetime option goes through purchase instead of subscribe, with the product
                // constant picked by the same app-name test.
                if(AppConfig.appName.equals("CollageMaker")){
                    billingManager.purchase(SubActivity.this,
                            BillingSubscriptionChecker.PERPETUAL_COLLAGE_MAKER);
                }else {
                    billingManager.purchase(SubActivity.this,
                            BillingSubscriptionChecker.PERPETUAL_FOTO_COLLAGE);
                }
            }
        });

    }
    //初始化文字
    private void initViews() {
        backButton   = findViewById(ResourceIds.id.back);
        yearButton   = findViewById(ResourceIds.id.sub_year);
        monthButton  = findViewById(ResourceIds.id.sub_month);
        perpetualButton  = findViewById(ResourceIds.id.sub_perpetual);
        termsView=(TextView)findViewById(ResourceIds.id.terms);

        StickerClickHelper.apply(backButton,this);
        StickerClickHelper.apply(yearButton,this);
        StickerClickHelper.apply(monthButton,this);
        StickerClickHelper.apply(perpetualButton,this);
        StickerClickHelper.apply(termsView,this);

        featureText1=(TextView)findViewById(ResourceIds.id.tv_1);
        featureText2=(TextView)findViewById(ResourceIds.id.tv_2);
        featureText3=(TextView)findViewById(ResourceIds.id.tv_3);
        featureText4=(TextView)findViewById(ResourceIds.id.tv_4);
        buttonText1=(TextView)findViewById(ResourceIds.id.tv_btn_1);
        yearPriceView=(TextView)findViewById(ResourceIds.id.tv_btn_2);
        monthPriceView=(TextView)findViewById(ResourceIds.id.tv_btn_3);
        perpetualPriceView=(TextView)findViewById(ResourceIds.id.tv_btn_4);

        featureText1.setTypeface(StickerForNew.secondaryTypeface);
        featureText2.setTypeface(StickerForNew.secondaryTypeface);
        featureText3.setTypeface(StickerForNew.secondaryTypeface);
        featureText4.setTypeface(StickerForNew.secondaryTypeface);
        buttonText1.setTypeface(StickerForNew.secondaryTypeface);
        yearPriceView.setTypeface(StickerForNew.secondaryTypeface);
        monthPriceView.setTypeface(StickerForNew.secondaryTypeface);
        perpetualPriceView.setTypeface(StickerForNew.secondaryTypeface);

        // Needs the price views found just above, so it must stay after those lookups.
        setPriceTexts();

        // setFlags replaces all paint flags with underline alone, which clears anti-aliasing; the
        // next line turns it back on.
        termsView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        termsView.getPaint().setAntiAlias(true);//抗锯齿
        termsView.setTypeface(StickerForNew.secondaryTypeface);
        termsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getBaseContext(), SubTermsActivity.class);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

            }
        });

        TextView title = (TextView)findViewById(ResourceIds.id.tv_title);
        if(AppConfig.appName.equals("CollageMaker")){
            // The "CollageMaker" build shows a fixed product name, and any other build shows its
            // app name plus " Pro", e.g. "FotoCollage Pro".
            title.setText("YouCollage Pro");
        }else {
            title.setText(""+AppConfig.appName+" Pro");
        }

        title.setTypeface(StickerForNew.secondaryTypeface);

        subView=(ButtonSubView)findViewById(ResourceIds.id.subview);
        subView.setShowSize(slideResIds.size());
        float size_10 = getResources().getDimension(ResourceIds.dimen.size10);
        float size_3 = getResources().getDimension(ResourceIds.dimen.size3);
        ViewGroup.LayoutParams params = subView.getLayoutParams();
        // Width is one size10 per slide plus half a size10: with 4 slides and size10 of 20px that
        // is 4*20+10 = 90px, and with 5 slides it is 110px. Height is four size3 units.
        params.width=(int)((float)slideResIds.size()*size_10+size_10/2);
        params.height=(int)(size_3*4);
        subView.setLayoutParams(params);


        /*banner 开始*/
        bannerAdapter=new GlideImageLoader();
        bannerView=(Banner)findViewById(ResourceIds.id.banner);
        // A slide change takes 800 ms, and auto-play advances every 3000 ms.
        bannerView.setScrollTime(800);
        bannerView.setImageLoader(bannerAdapter);
        bannerView.setBannerAnimation(Transformer.Default);
        bannerView.setBannerTitles(slideTexts);
        bannerView.setDelayTime(3000);
        bannerView.isAutoPlay(true);
        bannerView.setIndicatorGravity(6);
        // setImages receives drawable resource ids, which GlideImageLoader gets as its Object
        // path; start comes after all the settings above so they apply.
        bannerView.setImages(slideResIds).setOnBannerListener(this).start();

        bannerView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {


            @Override
            public void onPageSelected(int i) {
                AppLog.log("i:"+i);
                // subView is nulled in onDestroy, so this check skips page events that arrive
                // after that.
                if(subView!=null){
                    // The banner's page index drives the dot indicator, and invalidate forces it
                    // to redraw with the new selection.
                    subView.setPageSelected(i);
                    subView.invalidate();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }
        });
        /*banner 结束*/

    }
    //设置价格
    private void setPriceTexts() {
        String yearText=getResources().getString(ResourceIds.string.sub_year);
        String monthText=getResources().getString(ResourceIds.string.sub_month);
        String oneTimeText=getResources().getString(ResourceIds.string.sub_onetime);
        // The resource strings hold fixed sample prices that are swapped for the prices held in
        // the billing classes; if a translation lacks the sample price, replace leaves its text
        // unchanged.
        yearText=yearText.replace("7.99",BillingPurchaseSaver.YEAR_PRICE);
        monthText=monthText.replace("1.99",BillingPurchaseSaver.MONTH_PRICE);
        oneTimeText=oneTimeText.replace("21.99",BillingSubscriptionChecker.ONE_TIME_PRICE);
        yearPriceView.setText(yearText);
        monthPriceView.setText(monthText);
        perpetualPriceView.setText(oneTimeText);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //banner回收
        bannerView.releaseBanner();
        bannerView=null;
        bannerAdapter=null;

        slideResIds=null;
        subView=null;
    }

    private class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // Uses the application context, so Glide ties the load to the app's lifecycle rather
            // than this activity's.
            Glide.with(context.getApplicationContext()).load(path)
                    .into(imageView);
        }
    }

    //banner点击，不处理
    @Override
    public void OnBannerClick(int position) {
    }
    //billing
    private void setupBilling() {
        // Each listener is created only if absent, so running setup again keeps the existing
        // instances.
        if(null == queryListener) {
            queryListener = new BillingHelper.QueryListener() {
                @Override
                public void onQuerySuccess(String itemType,List<SkuDetails> inventoryDetails) {
                    AppLog.log("查询接口回调");
                }

                @Override
                public void onQueryFail(int result) {
                    AppLog.log("QueryFail responseCode======="+result);
                }

                @Override
                public void onQueryError() {

                }
            };
        }
        if(null == setupListener) {
            setupListener = new BillingHelper.SetupListener() {
                @Override
                public void onSetupSuccess() {
                    // Existing purchases are queried only once setup reports success.
                    billingManager.queryPurchases();
                }

                @Override
                public void onSetupFail(int responseCode) {

                }

                @Override
                public void onSetupError() {
                    AppLog.log("SetupError");
                }
            };
        }
        if(null == purchaseListener) {
            purchaseListener = new BillingHelper.PurchaseListener() {
                @Override
                public void onPurchaseSuccess(List<Purchase> purchases) {
                    AppLog.log("PurchaseSuccess");
                    // Order matters: purchases are saved before the activity finishes, and the
                    // toast is posted with a delay so it still shows as the screen closes.
                    BillingPurchaseSaver.save(purchases, SubActivity.this);
                    showToast(ResourceIds.string.forgooglebuyok);
                    finishWithResult();//带结果关闭
                }

                @Override
                public void onPurchaseFail(int result) {
                    AppLog.log("PurchaseFail"+result);
                    // Codes follow Play Billing response codes: 7 already owned, 3 billing
                    // unavailable, 4 item unavailable, 5 developer error. Any other code, such as
                    // user cancel (1), is only logged.
                    switch (result) {
                        case 7://购买过
                            showToast(ResourceIds.string.forgooglebuy_item_already_owned);
                            break;
                        case 3:
                            showToast(ResourceIds.string.forgooglebuy_billing_unavailable);
                            break;
                        case 4:
                            showToast(ResourceIds.string.forgooglebuy_item_unavailable);
                            break;
                        case 5:
                            showToast(ResourceIds.string.forgooglebuy_developer_error);
                            break;
                    }
                }

                @Override
                public void onPurchaseError() {
                    AppLog.log("PurchaseError");
                    showToast(ResourceIds.string.forgoogleerrortoast);
                }
            };
        }
        // Listeners are set before init so that callbacks raised during setup reach them; init
        // gets the application context.
        billingManager = BillingHelper.getInstance()
                .setQueryListener(queryListener)
                .setSetupListener(setupListener)
                .setPurchaseListener(purchaseListener)
                .init(getApplicationContext());
        // Runs right after init, with the helper's billing client and this activity.
        BillingSubscriptionChecker.check(billingManager.getBillingClient(),this);
    }
    //提示消息
    private void showToast(final int resId) {
        // Shown after a 1000 ms delay; the try/catch keeps a failing toast from crashing the app
        // and only prints the trace.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    Toast.makeText(SubActivity.this,resId,Toast.LENGTH_SHORT).show();
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        },1000);
    }

}
