/*
 * Shows one page of background choices: a horizontal list of backgrounds or, while a set is
 * unbought, ad-gated or not yet on disk, an overlay offering a purchase, a rewarded ad or a
 * download. setType must come first, because it stores the type and picks the overlay through
 * setadvisable. initrec then fills the list. For the home type it uses CollageBlurListAdapter over
 * the caller's images, and for other types BgListAdapter, with item taps routed to the BgClick
 * callback. Downloads go through callHandler, whose completion callback hides the overlay and
 * shows the list. hidelock and updateBuy run the on-disk check again.
 */
package mobi.alriro.common.widget.newbgview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import midatix.github.com.base_libs.Utils.UtilsShared;

import com.bumptech.glide.Glide;
import com.socks.library.KLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mobi.alriro.common.R;
import mobi.alriro.common.activity.TemplateCollageActivity;
import mobi.alriro.module_bgview.newbgview.WrapContentLinearLayoutManager;
import mobi.alriro.fotocollage.application.FotoCollageApplication;
import mobi.alriro.common.brush.RecItemDecoration;
import mobi.alriro.common.resource.BgImageRes;
import mobi.alriro.lib.GoogleDownloadServer.CrashUtils;
import mobi.alriro.lib.GoogleDownloadServer.Downloaded;
import mobi.alriro.lib.GoogleDownloadServer.GoogleServiceUtils;
import mobi.alriro.lib.resource.WBRes;
import mobi.alriro.newsticker.bill.StickerBuyHelp;
import mobi.alriro.newsticker.bill.SubHelp;
import mobi.alriro.newsticker.util.ClickStyle;
import mobi.alriro.newsticker.view.ButtonProgressBar;

public class BgpagerItem extends RelativeLayout {
    private Context context;
    private RecyclerView myrec;
    private List<Uri> layoutList;
    private List<Uri> bgUrlList;
    /**
     * Receives the buy key when the purchase overlay is tapped, so it must be set through
     * setClickBuy before that tap.
     */
    private BgViewNew.ClickByAd clickByAd;
    /**
     * Target of list taps and overlay actions; set it through setBgClick before initrec or any
     * tap.
     */
    private BgViewNew.BgClick bgClick;
    private ImageView iv_icon;
    private TextView tv_number, tv_size;
    private View bg_ad, bg_down, ad_img;
    private TextView ad_tv;
    private BgListAdapter secondListAdapter;
    private View downview;
    private View ivIcon, ivShop;
    private View rewarde_img;
    private TextView rewarde_tv, freedownload_tv;
    private CollageBlurListAdapter bluradapter;
    /**
     * Background set shown on this page; it stays null until setType, and most methods read it.
     */
    private BgResType type;

    /**
     * Request code of the banner screen; the icon click handler passes the same literal 1002.
     */
    public static int requestCode=1002;

    private View ll_down;
    private ButtonProgressBar buttonProgressBar;
    public BgpagerItem(Context context) {
        super(context);
        init();
    }


    public BgpagerItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BgpagerItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Android asset URI prefix; shwoBgDown joins it with the type's logo path for Glide.
     */
    String ass="file:///android_asset/";
    /**
     * Inflates the page layout into this view and binds its children; every constructor calls it,
     * so the fields are ready before setType.
     */
    private void init() {
        context=getContext();
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.bg_pageritem,this,true);
        myrec=(RecyclerView)findViewById(R.id.list_second);
        ivIcon = findViewById(R.id.iv_icon);
        rewarde_tv = (TextView) findViewById(R.id.rewarde_tv);
        freedownload_tv = (TextView) findViewById(R.id.freedownload_tv);
        freedownload_tv.setText(TemplateCollageActivity.BG_FREE);
        rewarde_tv.setText(TemplateCollageActivity.BG_FREE);
        rewarde_tv.setTypeface(FotoCollageApplication.TextFont);
        freedownload_tv.setTypeface(FotoCollageApplication.TextFont);
        TextView tv= (TextView) findViewById(R.id.bg_tv);
        tv.setText(TemplateCollageActivity.BG_TEXT);

        downview=findViewById(R.id.downview);
        ll_down=findViewById(R.id.ll_down);
        rewarde_img=findViewById(R.id.rewarde_img);
        ClickStyle.setClickStyle(rewarde_img);
        buttonProgressBar = (ButtonProgressBar) findViewById(R.id.button_progressbar);

        ivShop = findViewById(R.id.iv_shop);
        bg_ad=findViewById(R.id.bg_ad);
        bg_down=findViewById(R.id.bg_down);
        ad_img=findViewById(R.id.bottom_left_img);
        // ad_tv is bound to the same id as rewarde_tv, so the price written to it for paid sets
        // replaces the free text set above.
        ad_tv= (TextView) findViewById(R.id.rewarde_tv);
        iv_icon= (ImageView) findViewById(R.id.iv_icon);
        tv_number= (TextView) findViewById(R.id.tv_number);
        tv_size= (TextView) findViewById(R.id.tv_size);
    }


    /**
     * Must run before initrec and before any overlay is shown, since setadvisable, shwoBgDown and
     * the adapters all read type.
     */
    public void setType(BgResType type){
        this.type=type;
        setadvisable(type);
    }
    public void setBgClick(BgViewNew.BgClick bgClick) {
        this.bgClick = bgClick;
    }




    /**
     * Builds the list adapter for the current type; call it after setType and, for the home type,
     * after setLayoutList, whose URIs are copied into bgUrlList here.
     */
    public void initrec() {
        if(type==BgResType.home){
            // The blur adapter inserts a null at index 0 of this list for its add-image slot, so
            // index 0 is never a background.
            if(bgUrlList==null)bgUrlList=new ArrayList<>();
            if(layoutList!=null){
                bgUrlList.addAll(layoutList);
            }
            bluradapter=new CollageBlurListAdapter(context,bgUrlList,null);
            bluradapter.setClickBlurListener(new CollageBlurListAdapter.ClickBlurListener() {
                @Override
                public void onClickItem(Uri bitmap, int index) {
                    // Index 0 is that add-image slot, so it opens the image chooser; other indices
                    // pass the tapped image URI on for blurring.
                    if(index==0){
                        bgClick.chooseimg();
                    }else{
                        bgClick.setbgblur(bitmap,index,null);
                    }
                }
                @Override
                public void onShowLoad(boolean show) {
                    // The adapter hides the list while changepos blurs one item and shows it again
                    // when done.
                    if(show){
                        myrec.setVisibility(GONE);
                    }else{
                        myrec.setVisibility(VISIBLE);
                    }
                }
            });

            bluradapter.setAdjustListener(new CollageBlurListAdapter.AdjustListener() {
                @Override
                public void show() {
                    bgClick.showadjust();
                }
            });
            myrec.setAdapter(bluradapter);
        }else{
            secondListAdapter = new BgListAdapter(context,type);
            secondListAdapter.setItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try{
                        // Looks up the tapped resource by position in the adapter's type; an error
                        // in the lookup or the cast is printed and the tap is ignored.
                        WBRes res=BgImageManagernew.getInstance(context).getRes(position, secondListAdapter.getBgResType());
                        bgClick.setBackground((BgImageRes)res);
                        KLog.e(position+"  "+((BgImageRes)res).getBgType()+" "+res.getName()  );
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
            myrec.setAdapter(secondListAdapter);
        }
        // Both branches share one horizontal layout manager and one item decoration.
        myrec.setLayoutManager(new WrapContentLinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
        RecItemDecoration dec=new RecItemDecoration();
        myrec.addItemDecoration(dec);
    }



    /**
     * Reads a per-type flag from the bgadshow preferences, keyed by the type name.
     */
    public boolean getadshow(BgResType resType){
        SharedPreferences sp=context.getSharedPreferences("bgadshow",Context.MODE_PRIVATE);
        return sp.getBoolean(resType.getName(),true);//表示第一次

    }


    /**
     * Reports whether an online set still needs downloading. For getNumber N it checks files 1.jpg
     * to N.jpg under the type's name and returns true at the first missing one; with N = 3 and
     * only 3.jpg absent, the result is true. Offline types, or an exception thrown before a
     * missing file is found, give false.
     */
    private boolean getDownloadShow(BgResType resType){
        if(resType.isOnline()){
            try {
                for (int i=1;i<=resType.getNumber();i++){
                    File file=new File(GoogleServiceUtils.getBgImage(resType.getName()+"/"+ i+".jpg"));
                    if(!file.exists()) return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return false;
    }
    /**
     * Chooses the overlay in a fixed order: unbought paid set, then rewarded ad, then pending
     * download, else no overlay. It also wires the download button and the icon that opens the
     * banner screen.
     */
    public  void setadvisable(final BgResType type) {

        bg_down.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // With neither download service reachable, it logs, shows a network toast and
                // leaves the overlay unchanged.
                if (!(GoogleServiceUtils.connGoogle||GoogleServiceUtils.connQiniuyun)){
                    GoogleServiceUtils.toFabric();
                    CrashUtils.setLog("bg - down network error");
                    Toast.makeText(context, R.string.check_net, Toast.LENGTH_SHORT).show();
                    return;
                }

                bg_ad.setVisibility(GONE);
                ll_down.setVisibility(GONE);
                bg_down.setVisibility(VISIBLE);
                // Clicks are disabled while downloading so a second download cannot start.
                // hidelock or a failed download turns them back on.
                bg_down.setClickable(false);
                ClickStyle.setClickStyleNull(bg_down);
                // false marks a plain download, so its completion always shows the list.
                callHandler(type.getName(),false);
            }
        });

        final boolean isBug = getBuy();
        final boolean isShowAD = getShowAD();


        ivIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KLog.e("name:"+type.getName());
                Intent intent=new Intent(context, BgBannerActivity.class);
                // The banner screen gets the lowercase enum constant name rather than getName,
                // plus a flag marking it as a background set.
                intent.putExtra("typeEnum",type.name().toLowerCase());
                intent.putExtra("isBg",true);
                ((Activity)GoogleServiceUtils.context).startActivityForResult(intent,1002);
                ((Activity)GoogleServiceUtils.context) .overridePendingTransition(android.R.anim.fade_in,
                        android.R.anim.fade_out);
            }
        });



        // An unbought paid set shows its price in place of the ad icon, and a tap hands the buy
        // key to clickByAd; updateBuy later runs the download check again.
        if (isBug) {
            KLog.e("bug："+type.getName());
            KLog.e("price："+type.getPrice());
            bg_ad.setVisibility(VISIBLE);
            bg_down.setVisibility(GONE);
            ad_img.setVisibility(GONE);
            ivShop.setVisibility(VISIBLE);
            ad_tv.setText(type.getPrice());
            shwoBgDown();
            bg_ad.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickByAd.setBuyID(type.getBuyKey());
                }
            });
        }else if (isShowAD) {
            // For ad-gated sets a tap asks BgClick to show the ad and starts the download at once,
            // marked as an ad download so completion can keep the list hidden.
            bg_ad.setVisibility(VISIBLE);
            bg_down.setVisibility(GONE);
            ivShop.setVisibility(VISIBLE);
            shwoBgDown();
            bg_ad.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if ( bgClick!= null) {
                        bgClick.showad(type);
                        CrashUtils.setLog("Bg - show ad");
                        callHandler(type.getName(),true);
                    }

                }
            });
        }else if(getDownloadShow(type)){
            // Free sets with missing files show only the download button.
            bg_ad.setVisibility(GONE);
            bg_down.setVisibility(VISIBLE);
            shwoBgDown();
        }else {
            hidedown();
        }


    }

    /**
     * Switches the page to the overlay and fills it with the asset logo, the item count and the
     * size text taken from type.
     */
    private void shwoBgDown() {
        myrec.setVisibility(GONE);
        downview.setVisibility(VISIBLE);
        Glide.with(context).load(ass + type.getLogoPath()).into(iv_icon);
        tv_number.setText(String.valueOf(type.getNumber()));
        tv_size.setText(type.getSize());
    }

    /**
     * The ad gate applies only if the type is ad-gated, its bgadshow flag is still true, there is
     * no subscription and ads were not bought.
     */
    private boolean getShowAD() {
        boolean isBuyAD= UtilsShared.getBoolean(getContext(), UtilsShared.SettingField.ISBUY_AD,false);
        boolean isShowAD = type.isIsad() && getadshow(type)&&!SubHelp.isSub(context)&&!isBuyAD;
        return isShowAD;
    }

    /**
     * True only for a paid type whose buy key is not stored locally as purchased.
     */
    private boolean getBuy() {
        boolean isBug = false;
        if (type.isBuy()) {// 付费的主题
            boolean isbuy = StickerBuyHelp.getlocalvalue(getContext(),type.getBuyKey());
            if (!isbuy) {// 没购买的

                isBug = true;
            }
        }
        return isBug;
    }

    /**
     * Starts the download for tag after resetting the progress bar to 0 of 1. On success the list
     * is refreshed and shown; on failure or error the button becomes clickable again so the user
     * can retry.
     */
    private void callHandler(final String tag, final boolean isAD) {
        buttonProgressBar.setMAX(1);
        buttonProgressBar.setMIX(1);
        buttonProgressBar.setProgress(0);
        GoogleServiceUtils.init(context)
                .onDwonload(new Downloaded() {

                    @Override
                    public void onDownloaded() {
                        CrashUtils.setLog("Bg - down complete");
                        secondListAdapter.notifyDataSetChanged();
                        if(isAD){
                            // For an ad download the list stays hidden while the ad gate still
                            // holds (ads not bought, type ad-gated, flag still true); otherwise it
                            // is shown.
                            if(!UtilsShared.getBoolean(getContext(), UtilsShared.SettingField.ISBUY_AD,false)&&type.isIsad()&&getadshow(type)){
                            }else{
                                myrec.setVisibility(VISIBLE);
                                downview.setVisibility(GONE);
                            }
                        }else{
                            myrec.setVisibility(VISIBLE);
                            downview.setVisibility(GONE);
                        }
                    }

                    @Override
                    public void onDownloadFailure() {
                        Toast.makeText(context, R.string.check_net, Toast.LENGTH_SHORT).show();
                        bg_down.setClickable(true);
                        ClickStyle.setClickStyle(bg_down);

                    }

                    @Override
                    public void onDownloadError() {
                        Toast.makeText(context, R.string.check_net, Toast.LENGTH_SHORT).show();
                        bg_down.setClickable(true);
                        ClickStyle.setClickStyle(bg_down);

                    }

                    @Override
                    public void onDownloadProgress(int progress, int count) {
                        // Both values get the same offset: progress 3 of count 10 becomes 100003
                        // of 100010.
                        buttonProgressBar.setMAX(count+100000);
                        buttonProgressBar.setProgress(progress+100000);
                    }
                }).startDownloadBackgroud(tag);
    }

    /**
     * Works only for the home type after initrec, since only that branch creates bluradapter.
     */
    public void changepos(int  pos){
        bluradapter.changepos(pos);
    }
    public void canclepos(){
        bluradapter.canclepos();
    }


    public void setFirsturi(Uri firsturi){
    }


    /**
     * If every file is on disk, it removes the overlay; otherwise it shows the download button,
     * keeps it clickable and starts a plain download.
     */
    public void hidelock() {
        KLog.e("tyoe:"+type);
        if (!getDownloadShow(type)){
            downview.setVisibility(View.GONE);
            myrec.setVisibility(View.VISIBLE);
        }else{
            bg_ad.setVisibility(GONE);
            ll_down.setVisibility(GONE);
            bg_down.setVisibility(VISIBLE);
            bg_down.setClickable(true);
            callHandler(type.getName(),false);
        }

    }

    public void hidedown(){
        downview.setVisibility(GONE);
    }


    /**
     * Before initrec this only stores the list. Afterwards the list goes straight to the adapter,
     * which inserts its null slot into this same list.
     */
    public void setLayoutList(List<Uri> layoutList) {
        this.layoutList = layoutList;
        if(bluradapter!=null){
            bluradapter.setUris(layoutList);
        }
    }

    public void setClickBuy(BgViewNew.ClickByAd byAd) {
        this.clickByAd=byAd;
    }

    public void updateBuy() {
        KLog.e("回调成功！");
        hidelock();
    }


}
