/*
 * Lets the user place sticker bitmaps over the shared source image in AppConfig.srcBitmap, then
 * adjust the opacity of the selected sticker, erase or restore parts of it, or straighten it, all
 * from a horizontal bottom menu and two seek bars. onCreate checks for the source bitmap, and init
 * wires the views, sizes the editing area and, once layout is done, lines board_black_view up with
 * the displayed image. Each onResume takes the stickers queued in PurchasedStickerCache, logs
 * analytics for them, adds them to myimg and clears the cache. Selection callbacks from
 * StickerImageView decide which menu and seek bar are visible, and oldPos carries the last chosen
 * menu item across selections. Saving renders the result through myimg, stores it in BitmapCache
 * under AppConfig.resultKey, posts an EventBus map and finishes with RESULT_OK.
 */
package mobi.alriro.newsticker.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import midatix.github.com.base_libs.Utils.AppConfig;
import midatix.github.com.base_libs.Utils.MenuAnimUtils;
import midatix.github.com.base_libs.Utils.StatusBarUtils;
import app.common.StatusBarUtil;
import app.common.ViewUtil;
import midatix.github.com.base_libs.activity.BaseActivity;
import midatix.github.com.base_libs.activity.LayoutUtils;
import midatix.github.com.base_libs.analytics.FirebaseHelper;
import mobi.alriro.lib.bitmap.BitmapCache;
import midatix.github.com.base_libs.dialog.ExitDialog;
import notch.ScreenUtil;
import midatix.github.com.base_libs.sticker.BtShowListener;
import midatix.github.com.base_libs.sticker.Sticker;
import midatix.github.com.base_libs.sticker.ImageSticker;
import mobi.alriro.newsticker.resources.res.StickerRes;
import midatix.github.com.base_libs.sticker.ImageTransformPanel;
import midatix.github.com.base_libs.view.bubbleSeekbar.BubbleSeekBar;

import logging.Logger;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.alriro.newsticker.AppResources;
import mobi.alriro.newsticker.activity.brush.MakeupButtonAdapter;
import mobi.alriro.newsticker.activity.brush.StickerImage.BoardBlackView;
import mobi.alriro.newsticker.activity.brush.StickerImage.BoardShowView;
import mobi.alriro.newsticker.activity.brush.StickerImageView;
import mobi.alriro.newsticker.util.PurchasedStickerCache;

import org.greenrobot.eventbus.EventBus;

public class AddStickerActivity extends BaseActivity {
    private StickerImageView myimg;
    private ImageView reault_iv;
    public static int BrushStickekr = 234;
    public LinearLayout btn_back_ll;
    private View brushll , brushgo , brushback;
    private BubbleSeekBar sizebar;
    public ImageView myImageview;
    /**
     * Vertical space given to the fitted image, set in init: screen height minus 150 dp, and minus
     * the status bar as well in immersive mode.
     */
    public int height ;

    public TextView show_size_real_size_tv;
    public View rl_show;
    public BoardShowView board_show_view;
    public BoardBlackView board_black_view ;
    public BubbleSeekBar add_sticker_alpha_seekbar;

    public View rlp;
    /**
     * Base offset of board_black_view, computed once after layout; the drag callback adds the
     * sticker image's touch offset to these values.
     */
    public int tranX  , tranY;

    public ImageView add_sticker_image;
    private MakeupButtonAdapter makeupButtonAdapter;
    private RecyclerView rec;
    /**
     * Corners of the displayed image in rlp coordinates, in the order top-left, bottom-left,
     * bottom-right, top-right.
     */
    public float[] imagePoints;
    /**
     * Last bottom-menu position the user chose; it is reapplied whenever a sticker is selected and
     * reset to 0 after opening the sticker picker.
     */
    public int oldPos = 0;
    /**
     * Created during activity construction on the main thread, so the runnables that MenuAnimUtils
     * posts to it run on the UI thread.
     */
    public Handler handler=new Handler();
    public ImageView showRealTimeSize;

    /**
     * Event name for the second Answers custom event that addsticker logs for each added sticker.
     */
    private String tongji="Brushsticker";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.activity_add_sticker);
        // In immersive mode the top bar is padded by the status bar height so that its content
        // sits below the status bar.
        if (ScreenUtil.isImmersive(this)) {
            StatusBarUtil.setStatusBarStyle(this,false,true);
            findViewById(AppResources.id.square_top_bar).setPadding(0, StatusBarUtils.getStatusBarHeight(this),0,0);
        }
        // Editing needs the shared source bitmap; when it is null or recycled the activity
        // finishes and init never runs, which leaves every view field null.
        if(AppConfig.srcBitmap == null || AppConfig.srcBitmap.isRecycled()){
            finish();
        }else {
            init();
        }
    }

    private void init(){
        reault_iv = (ImageView) findViewById(AppResources.id.reault_iv);
        myimg=(StickerImageView) findViewById(AppResources.id.myimg);
        btn_back_ll=(LinearLayout) findViewById(AppResources.id.btn_back_ll);
        brushll=findViewById(AppResources.id.brushll);
        sizebar= (BubbleSeekBar)findViewById(AppResources.id.sizebar);
        board_show_view = (BoardShowView) findViewById(AppResources.id.board_show_view);
        board_black_view=(BoardBlackView)findViewById(AppResources.id.board_black_view);
        add_sticker_alpha_seekbar= (BubbleSeekBar)findViewById(AppResources.id.add_sticker_alpha_seekbar);
        rlp=findViewById(AppResources.id.rlp);
        // Brush size starts at 70, and issel pushes the bar's current value into each sticker as
        // it is selected.
        sizebar.setProgress(70);
        brushgo=findViewById(AppResources.id.btn_go);
        brushback=findViewById(AppResources.id.btn_back);
        // Redo and undo start disabled and dimmed; the btShow listener enables them once the
        // selected sticker has history.
        brushgo.setClickable(false);
        brushback.setClickable(false);
        brushgo.setAlpha(0.2f);
        brushback.setAlpha(0.2f);
        brushgo.setClickable(false);
        brushback.setClickable(false);
        final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        int w=displayMetrics.widthPixels;
        // Example: a 1920 px screen at density 3 gives 1920 - 450 = 1470 px; with a 72 px status
        // bar in immersive mode the result is 1398 px.
        height= displayMetrics.heightPixels- (int) ( 150f * AppConfig.density);
        if(ScreenUtil.isImmersive(this)) {
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
            height = height - statusBarHeight;
        }
        myimg.setActivity(this);
        myimg.setFittedBitmap(AppConfig.srcBitmap,w,height);
        myimg.setIsSticker(true);
        board_show_view.setSurfaceView(myimg);

        // Delayed by 200 ms so that rlp has been laid out and reports a nonzero width and height.
        myimg.postDelayed(new Runnable() {
            @Override
            public void run() {
                myimg.setAspectSize(rlp.getWidth(),rlp.getHeight());
            }
        },200);

        rl_show = findViewById(AppResources.id.rl_show);
        show_size_real_size_tv = (TextView) findViewById(AppResources.id.show_size_real_size_tv);
        showRealTimeSize= (ImageView) findViewById(AppResources.id.show_size_real_time);
        add_sticker_image = (ImageView) findViewById(AppResources.id.add_sticker_image);
        myImageview = myimg.getMyImageview();
        // Posted so it runs after myImageview's layout pass, when its image matrix holds the
        // fitted scale.
        myImageview.post(new Runnable() {
            @Override
            public void run() {
                // The shared bitmap can be cleared between posting and running, so it is checked
                // again here.
                if(AppConfig.srcBitmap == null) {
                    finish();
                    return;
                }
                int imageWidth=AppConfig.srcBitmap.getWidth();
                int imageHeight=AppConfig.srcBitmap.getHeight();
                Matrix matrix=myImageview.getImageMatrix();
                float[] wandh = new float[10];
                matrix.getValues(wandh);
                // Matrix value indices 0 and 4 are the x and y scale. Example: a 1000x800 bitmap
                // at scale 0.5 gives wi=500 and hi=400; inside a 1080x1470 rlp that puts left at
                // 290 and top at 535.
                float scalex = wandh[0];
                float scaley = wandh[4];
                int wi = (int) (imageWidth * scalex);
                int hi = (int) (imageHeight * scaley);
                int left=(rlp.getWidth()-wi)/2;
                int top=(rlp.getHeight()-hi)/2;
                imagePoints = new float[]{left, top, left, top + hi, left + wi, top + hi, left + wi, top};

                //需要乘以矩阵
                float[] newimagePoints = imagePoints.clone();
                Matrix matrixLeft=myimg.getMatrix();
                matrixLeft.mapPoints(newimagePoints);

                // Combines the half-size gap between board_black_view and the displayed image with
                // the centring gap between rlp and myImageview. Example: bw=1080, wi=500 and equal
                // rlp and image-view widths give -(540-250)+0 = -290.
                tranX = -(board_black_view.getWidth() / 2 - wi / 2) + (rlp.getWidth() - myImageview.getWidth()) / 2;
                tranY= -(board_black_view.getHeight() / 2 - hi / 2) + (rlp.getHeight() - myImageview.getHeight()) / 2;

                board_black_view.setTranslationX(tranX);
                board_black_view.setTranslationY(tranY);
                board_black_view.setImageview(myImageview);
                board_black_view.setRectF(newimagePoints);
            }
        });
        // The adapter must exist before initListener, because initListener registers the item
        // click listener on it.
        initBottomMenu();
        initListener();
    }

    private void initBottomMenu(){
        rec = (RecyclerView) findViewById(AppResources.id.rec);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rec.setLayoutManager(linearLayoutManager);
        makeupButtonAdapter = new MakeupButtonAdapter(this);
        rec.setAdapter(makeupButtonAdapter);
    }

    private void initListener(){
        findViewById(AppResources.id.btn_addfinish).setOnClickListener(new View.OnClickListener() { //退出
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(AppResources.id.btn_addok).setOnClickListener(new View.OnClickListener() { //保存图片
            @Override
            public void onClick(View v) {
                addok();
            }
        });
        brushgo.setOnClickListener(new View.OnClickListener() { //橡皮下一步
            @Override
            public void onClick(View v) {
                Logger.log("go");
                // Redo and undo act only on the selected sticker; the surface is invalidated so
                // that the edited paths are redrawn.
                if (myimg.getSeletedSticker() != null){
                    myimg.getSeletedSticker().redo();
                    myimg.getSurfaceView().invalidate();
                }
            }
        });
        brushback.setOnClickListener(new View.OnClickListener() { //橡皮退回
            @Override
            public void onClick(View v) {
                Logger.log("back");
                if (myimg.getSeletedSticker() != null){
                    myimg.getSeletedSticker().undo();
                    myimg.getSurfaceView().invalidate();
                }
            }
        });
        // The position is stored so that selecting another sticker later reopens the same tool.
        makeupButtonAdapter.setOnItemClickListener(new MakeupButtonAdapter.OnItemClickListener() { //点击item
            @Override
            public void itemClick(View view, int position) {
                oldPos = position;
                bottomclick(position);
            }
        });
        // Receives whether redo and undo history exists and enables or dims each button to match;
        // doErase also calls this listener directly.
        myimg.getSurfaceView().setBtShow(new BtShowListener() {
            @Override
            public void btshow(boolean showgo, boolean showback) {
                if (showgo) {
                    brushgo.setClickable(true);
                    brushgo.setAlpha(1f);
                } else {
                    brushgo.setClickable(false);
                    brushgo.setAlpha(0.2f);
                }
                if (showback) {
                    brushback.setClickable(true);
                    brushback.setAlpha(1f);
                } else {
                    brushback.setClickable(false);
                    brushback.setAlpha(0.2f);
                }
            }
        });
        myimg.setOnstickerchange(new StickerImageView.Onstickerchange() { //贴图选中回调接口
            @Override
            public void issel() {
                makeupButtonAdapter.setSelectable(true,oldPos); // item选中状态 初始值为0
                Sticker s=myimg.getSeletedSticker();
                // Syncs the alpha bar with the opacity value stored on the newly selected sticker.
                add_sticker_alpha_seekbar.setProgress(s.getAlphaProgress());

                Logger.log("sizebar.getProgress() "+sizebar.getProgress());
                // Stickers do not keep their own brush size here: each one takes the size bar's
                // current value when it is selected.
                myimg.getSeletedSticker().setBrushSize(sizebar.getProgress(), AppConfig.density);
                bottomclick(oldPos);  //选中item 显示对应菜单
                // The menu is animated in only when it is not already showing.
                if (findViewById(AppResources.id.rec_rl).getVisibility()!=View.VISIBLE){ //刚选中显示底层菜单
                    MenuAnimUtils.show(findViewById(AppResources.id.rec_rl),handler);
                    MenuAnimUtils.hide(add_sticker_image,handler);
                }

                ImageTransformPanel imageBaseTransformPanel = myimg.getSurfaceView().getImageTransformPanel();

                // board_show_view tracks the transform panel's sticker; it is refreshed on
                // selection and again on every move.
                if(imageBaseTransformPanel.getSticker() != null) {
                    board_show_view.setSticker(imageBaseTransformPanel.getSticker());
                }
            }

            @Override
            public void nosel() {
                // With no selection, the menu loses its highlight, the alpha bar is hidden and
                // board_show_view is detached from any sticker.
                makeupButtonAdapter.setSelectable(false,0);
                add_sticker_alpha_seekbar.setVisibility(View.INVISIBLE);
                // The menu is hidden only when it is not hidden already.
                if (findViewById(AppResources.id.rec_rl).getVisibility()!=View.INVISIBLE) { //隐藏底部菜单
                    MenuAnimUtils.hideWithAnim(findViewById(AppResources.id.rec_rl),handler);
                    MenuAnimUtils.show(add_sticker_image,handler);
                }
                board_show_view.setSticker(null);
            }

            @Override
            public void doubleclick(ImageSticker sticker) {
            }

            @Override
            public void onStickerMove() {
                //更新一次抠图的矩阵
                ImageTransformPanel imageBaseTransformPanel = myimg.getSurfaceView().getImageTransformPanel();

                 // Re-attaching the sticker after each move keeps board_show_view in step with the
                 // sticker's new matrix.
                 if(imageBaseTransformPanel.getSticker() != null) {
                    board_show_view.setSticker(imageBaseTransformPanel.getSticker());
                 }
            }
        });

        sizebar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {   //刷子大小调节的变化
            @Override
            public void onProgressChanged(BubbleSeekBar seekbar, int progress, float x, boolean change) {
                // Any exception raised while updating the selected sticker or the preview is
                // printed, and the preview is left as it was.
                try {
                    myimg.getSeletedSticker().setBrushSize(progress, AppConfig.density);

                    rl_show.setVisibility(View.VISIBLE);
                    // The rl_show bubble displays the raw progress number while the bar is being
                    // dragged.
                    show_size_real_size_tv.setText(progress + "");


                    // Preview size comes from the sticker's brush width times density divided by
                    // 5. For example, a brush width of 70 at density 3 gives (int)(210/5) = 42.
                    changeBrushSize((int) (myimg.getSeletedSticker().getBrushWidth() * AppConfig.density / 5f));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar seekbar, int progress, float x, boolean change) {
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar seekbar, int progress, float x) {
                // About 300 ms after the finger lifts, the size preview fades and is removed from
                // the layout.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ViewUtil.fadeOut(rl_show);
                                rl_show.setVisibility(View.GONE);

                            }
                        });
                    }
                }, 300);
            }
        });


        add_sticker_alpha_seekbar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar seekbar, int progress, float x, boolean change) {
                // Opacity is applied live and the surface redrawn; the change is ignored when no
                // sticker is selected.
                if (myimg.getSeletedSticker() != null){
                    myimg.getSeletedSticker().setAlphaProgress(progress);
                    myimg.getSurfaceView().invalidate();
                }
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar seekbar, int progress, float x, boolean change) {
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar seekbar, int progress, float x) {
            }
        });

        add_sticker_image.setOnClickListener(new View.OnClickListener() { //添加贴画
            @Override
            public void onClick(View v) {
                // The floating add button goes through the same path as menu position 4.
                bottomclick(4);
            }
        });


        myimg.setStikerImageTouchListener(new StickerImageView.StikerImageTouchListener() {
            @Override
            public void onTouch(float tx, float ty) {
                // board_black_view follows a drag of the sticker image by adding the touch offset
                // to the base offset computed after layout.
                board_black_view.setTranslationX(tranX+tx);
                board_black_view.setTranslationY(tranY+ty);
            }

            @Override
            public void onScale(float scale) {
                // Scale is applied around the view's pivot, which is its centre unless it has been
                // set elsewhere.
                board_black_view.setScaleX(scale);
                board_black_view.setScaleY(scale);
            }
        });

    }

    private void changeBrushSize(int size){
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) showRealTimeSize.getLayoutParams();
        // Width and height are both size/1.5 dp converted to pixels; for example 42 becomes 28 dp,
        // which is 84 px at density 3.
        param.width = ScreenUtil.dpToPx(this, size / 1.5f);
        param.height =ScreenUtil.dpToPx(this, size / 1.5f);
        showRealTimeSize.setLayoutParams(param);

    }




    private void opensticker(){


        // The current selection is cleared before the picker opens.
        myimg.noStickerSelected();

        Intent intent = new Intent(this, StickerForBrush.class);
        // Tells StickerForBrush that it was opened from this activity.
        intent.putExtra("open_for_AddStickerActivity",true);

        showProcessDialog();

        // A progress dialog is shown for 500 ms, then the picker starts with a quick slide-up
        // transition and the dialog is dismissed.
        myimg.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(intent);
                overridePendingTransition(AppResources.anim.up_show_anim_quick, AppResources.anim.up_show_anim_quick);
                dismissProcessDialog();
            }
        },500);

    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so stickers chosen in StickerForBrush are added when the user
        // returns here.
        addsticker();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void addsticker(){
        List<String> filenames =  PurchasedStickerCache.stickerNames;
        Logger.log("添加贴纸 "+filenames);
        if(filenames!=null&&filenames.size()>0) {
            for (String name : filenames) {
                try {
                    CustomEvent customEvent = new CustomEvent("Sticker");
                    Logger.log("name:"+name);
                    String[] strs ;
                // For names containing "stickers/", only the segment after the first slash is
                // split on underscores; for example "stickers/cat_12" gives ["cat","12"].
                if(name.contains("stickers/")){
                    strs=name.split("/")[1].split("_");
                }else{
                    strs=name.split("_");
                }

                    // Names starting with "diy" log a fixed attribute; every other name logs its
                    // first two underscore parts as a key and value.
                    if(name.startsWith("diy")){
                        customEvent.putCustomAttribute("diy","diy");
                    }else {
                        customEvent.putCustomAttribute(strs[0], strs[1]);
                    }
                    Answers.getInstance().logCustom(customEvent);
                    CustomEvent customEvent1 = new CustomEvent(tongji);
                    customEvent1.putCustomAttribute("sticker",strs[0]);
                    Answers.getInstance().logCustom(customEvent1);
                    FirebaseAnalytics firebaseAnalytics = FirebaseHelper.getFirebaseAnalytics();
                    Bundle bundle=new Bundle();
                    // Takes the text from the last "brush_" up to the last underscore; for example
                    // "x/brush_cat_3" gives "brush_cat". Any exception in this analytics block is
                    // caught, so the sticker below is still added.
                    String str =  name.substring(name.lastIndexOf("brush_"), name.lastIndexOf("_"));
                    Logger.log(str);

                    bundle.putString("onepic",str);

                    if (firebaseAnalytics != null) {
                        firebaseAnalytics.logEvent(FirebaseHelper.STICKER_EVENT, bundle);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                    // The same name is used to look up the sticker in stickerMap; addSticker skips
                    // a null result.
                    StickerRes s = PurchasedStickerCache.stickerMap.get(name);
                    addSticker(s);  //添加贴纸
            }
        }
        // Both cache fields are cleared, so later resumes add nothing until the picker fills them
        // again.
        PurchasedStickerCache.stickerNames = null;
        PurchasedStickerCache.stickerMap=null;
    }
    private void addSticker(StickerRes s){
        if(s!=null){
            myimg.addSticker(s.getStickerBitmap());
        }
    }

    /* 保存操作 */
    private void addok(){

        // With no stickers there is nothing to save, so the activity reports RESULT_CANCELED and
        // closes.
        if(myimg.getSurfaceView().getStickers() ==null||myimg.getSurfaceView().getStickers().size()==0){
            setResult(RESULT_CANCELED,new Intent());
            finish();
            return;
        }


        // A snapshot of the editing area is shown in reault_iv while the final bitmap is being
        // produced.
        Bitmap bitmap=onCut();
        reault_iv.setImageBitmap(bitmap);
        reault_iv.setVisibility(View.VISIBLE);
        showProcessDialog();
        // Editing is finished on the surface before the result bitmap is requested from myimg.
        myimg.getSurfaceView().finishEditing();
        final Bitmap bgBitmap=myimg.getreslutbitmap();

        if(bgBitmap==null){
            finish();
            return;
        }
        BitmapCache.put(AppConfig.resultKey,bgBitmap);
        // After 500 ms the dialog closes, RESULT_OK is set, and a map with type "AddStickerFinish"
        // and value true is posted on EventBus before the activity finishes.
        myimg.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissProcessDialog();
                setResult(RESULT_OK,new Intent());
                Map<String,Object> map=new HashMap<>();
                map.put("type","AddStickerFinish");
                map.put("value",true);
                EventBus.getDefault().post(map);
                finish();
            }
        },500);
    }
    public Bitmap onCut(){
        // Captures what rlp currently draws, at its full width and height, from the view's drawing
        // cache.
        rlp.buildDrawingCache();
        rlp.setDrawingCacheEnabled(true);
        Bitmap bitmap=Bitmap.createBitmap(rlp.getDrawingCache(),0,0,rlp.getWidth(),rlp.getHeight());
        rlp.destroyDrawingCache();  //释放图片缓存
        return bitmap;
    }

    /* 底部按钮点击事件 */
    private void bottomclick(int position){
        // Positions 0 to 3 select the adjust, restore, erase and straighten tools, and position 4
        // opens the sticker picker. Each tool case shows its own controls and hides the others.
        switch (position){
            case 0: // 调整 按钮
            {
                // The adjust tool needs a selected sticker; without one nothing changes.
                if(myimg.getSeletedSticker()==null)return;
                brushll.setVisibility(View.INVISIBLE);
                add_sticker_alpha_seekbar.setVisibility(View.VISIBLE);
                myimg.setisbrush(false);
                myimg.getSurfaceView().getImageTransformPanel().setStraightenMode(false);
                myimg.getSurfaceView().setIsStraighten(false);
                btn_back_ll.setVisibility(View.INVISIBLE);
                //更新一次抠图的矩阵
                myimg.getSurfaceView().invalidate();
                board_show_view.setSticker(myimg.getSurfaceView().getImageTransformPanel().getSticker());
            }
            break;
            case 1: // 修复按钮
            {
                // Restore and erase share doErase and differ only in the brush mode passed: 0 here
                // and 100 in case 2.
                doErase(0);
                board_show_view.invalidate();
            }
            break;
            case 2: //橡皮 按钮
            {
                doErase(100);
                board_show_view.invalidate();
            }
            break;
            case 3: // 矫正 按钮
            {
                if(myimg.getSeletedSticker()==null)return;
                //只调整角度不需要重新抠图，直接刷新贴纸和背景就行
                myimg.getSurfaceView().getImageTransformPanel().setStraightenMode(true);
                myimg.getSurfaceView().setIsStraighten(true);
                myimg.getSurfaceView().invalidate();
                add_sticker_alpha_seekbar.setVisibility(View.INVISIBLE);
                brushll.setVisibility(View.INVISIBLE);
                btn_back_ll.setVisibility(View.INVISIBLE);
                myimg.setisbrush(false);
            }
            break;
            case 4: //添加 贴纸
            {
                opensticker();  //跳转到贴纸页面
                hideBottomMenu();          //底部恢复到初始状态
                // Resetting oldPos makes the next selected sticker open on position 0.
                oldPos = 0;
            }
            break;

            default:
                break;
        }
    }

    /**
     * Switches to brushing: the brush row and the undo/redo row are shown, the alpha bar is
     * hidden, straighten mode is turned off and the brush mode is set on the selected sticker.
     */
    private void doErase(int progress){
        if(myimg.getSeletedSticker()==null)return;

        brushll.setVisibility(View.VISIBLE);
        add_sticker_alpha_seekbar.setVisibility(View.INVISIBLE);
        myimg.setisbrush(true);
        myimg.getSeletedSticker().setBrushMode(progress);
        myimg.getSurfaceView().getImageTransformPanel().setStraightenMode(false);
        myimg.getSurfaceView().setIsStraighten(false);
        btn_back_ll.setVisibility(View.VISIBLE);
        myimg.getSurfaceView().invalidate();

        try{
            // Undo and redo states are recomputed from the selected sticker's own path history, so
            // the buttons match that sticker; any exception here is ignored.
            boolean isGoShow = myimg.getSeletedSticker().getRedoPaths() != null && myimg.getSeletedSticker().getRedoPaths().size() > 0 ;
            boolean isBackShow = myimg.getSeletedSticker().getUndoPaths() != null && myimg.getSeletedSticker().getUndoPaths().size() > 0;
            myimg.getSurfaceView().btShowListener.btshow(isGoShow,isBackShow);
        } catch (Exception e){

        }
    }

    //隐藏底部菜单到初始状态
    private void hideBottomMenu(){
        myimg.setisbrush(false);
        myimg.getSurfaceView().getImageTransformPanel().setStraightenMode(false);
        myimg.getSurfaceView().setIsStraighten(false);
        // The hide animation runs only while the menu is not already invisible.
        if (findViewById(AppResources.id.rec_rl).getVisibility()!=View.INVISIBLE) {
            MenuAnimUtils.hideWithAnim(findViewById(AppResources.id.rec_rl),handler);
            MenuAnimUtils.show(add_sticker_image,handler);
        }

        add_sticker_alpha_seekbar.setVisibility(View.INVISIBLE);
        brushll.setVisibility(View.INVISIBLE);
        btn_back_ll.setVisibility(View.INVISIBLE);
        myimg.getSurfaceView().invalidate();
    }


    @Override
    protected void onDestroy() {
        // myimg is null when onCreate finished early, which is why this check is here.
        if (myimg != null) {
            myimg.releaseStickers();
        }
        super.onDestroy();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens the exit dialog instead of reaching super, so the activity closes
        // only through the dialog's positive button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialogCancel();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void dialogCancel(){
        final ExitDialog dialog = new ExitDialog(AddStickerActivity.this);
        dialog.show();
        dialog.setPositiveButton(AppResources.string.dialog_ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        dialog.setNegativeButton(AppResources.string.dialog_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Scales relWidth by all tenths; for example relWidth 200 and all 1.5 give 30.
     */
    public float getClearwidth(int relWidth , float all){
        return relWidth * all /10;
    }

}
