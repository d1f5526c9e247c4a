package mobi.alriro.newsticker.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import midatix.github.com.base_libs.activity.BaseActivity;
import mobi.alriro.lib.bitmap.AsyncBitmapCropExecute;
import mobi.alriro.lib.bitmap.BitmapLoader;
import mobi.alriro.lib.bitmap.OnBitmapCropListener;
import mobi.alriro.lib.resource.WBRes;
import mobi.alriro.lib.packages.AppPackages;
import app.common.PrefsUtils;
import imaging.BitmapSaver;
import midatix.github.com.base_libs.sticker.ResourceInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.alriro.newsticker.AppResources;
import mobi.alriro.newsticker.data.BrushStickerState;
import midatix.github.com.diy_sticker.view.CutoutView;
import mobi.alriro.newsticker.cutout.widget.CutoutLayout;
import mobi.alriro.newsticker.cutout.widget.CutoutShapeLayout;
import mobi.alriro.newsticker.cutout.widget.adapter.CutoutShapeAdapter;

public class CutoutActivity extends BaseActivity {



    private CutoutLayout cutoutLayout;
    private FrameLayout cutoutContent;

    private FrameLayout btnSahpe;
    private FrameLayout btnDraw;

    /**
     * Source image; while it is null, onResume starts no crop and the editor gets no bitmap.
     */
    private Uri imageUri;

    /**
     * Absolute path of the most recently saved PNG, in the form
     * externalStorage/appName/diy/diy_millis.png.
     */
    private String directory;

    /**
     * Cutout produced by the last save; it is recycled before being replaced and again in
     * onDestroy.
     */
    private Bitmap resultBitmap;

    /**
     * Null whenever the picker is not attached: clickCutoutShape creates it, and the draw and save
     * buttons remove it and reset it to null.
     */
    private CutoutShapeLayout shapeLayout;

    /**
     * Keys of saved cutouts in save order; resMap maps the same keys to their ResourceInfo, and
     * openActivity copies both.
     */
    private List<String> list =new ArrayList<>();
    private Map<String ,ResourceInfo> resMap =new HashMap<>();

    public static final int REQUESETIMG = 0x2;

    /**
     * Message codes handled by mHandler; only COMPLETE triggers returning the result.
     */
    private static final int ERROR = 0x0;
    private static final int COMPLETE = 0x1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.activity_cutout);

        if (Build.VERSION.SDK_INT >= 21){
            getWindow().setNavigationBarColor(Color.BLACK);
        }
        Intent intent = this.getIntent();
        String action = intent.getAction();
        String type = intent.getType();
        // Image shared from another app, or a uri passed in by the caller
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if (type.startsWith("image/")) {
                imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                if (imageUri == null) {
                    Toast.makeText(this, AppResources.string.warning_no_image, Toast.LENGTH_LONG).show();
                    finish();
                }
            }

        } else if (intent != null) {
            // Non-share launches pass the image as a uri string under the "uri" extra.
            String uri = intent.getStringExtra("uri");
            if (uri != null) {
                imageUri = Uri.parse(uri);
            }
        }
        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        hideSystemUI();
        // The crop starts again on every resume while imageUri is set, passing 800 to the crop
        // helper. The null check guards cutoutLayout when the callback fires.
        if (imageUri != null){
            showProcessDialog();
            AsyncBitmapCropExecute.asyncBitmapCrop(this, imageUri, 800, new OnBitmapCropListener() {
                @Override
                public void onBitmapCropFinish(Bitmap bitmap) {
                    dismissProcessDialog();
                    if (cutoutLayout!=null){
                        cutoutLayout.setEditBitmap(bitmap);
                    }
                }
            });
        }

    }


    private void initView(){
        cutoutContent = (FrameLayout) findViewById(AppResources.id.cutout_content);
        // isFrist writes its marker on the first call, so the guide overlay appears only on the
        // first launch.
        if (isFrist())
        setGuideLayout();
        cutoutLayout = (CutoutLayout) findViewById(AppResources.id.layout_cutout);
        FrameLayout btnBack = (FrameLayout) findViewById(AppResources.id.btn_cutoutback);
        FrameLayout btnSave = (FrameLayout) findViewById(AppResources.id.btn_cutout);
        btnDraw = (FrameLayout) findViewById(AppResources.id.btn_draw);
        btnSahpe = (FrameLayout) findViewById(AppResources.id.btn_shape);

        if (Build.VERSION.SDK_INT >= 21) {
            btnBack.setBackgroundResource(AppResources.drawable.ripple_bg);
            btnSave.setBackgroundResource(AppResources.drawable.ripple_bg);
            btnDraw.setBackgroundResource(AppResources.drawable.ripple_bg);
            btnSahpe.setBackgroundResource(AppResources.drawable.ripple_bg);
        }

        // Draw mode starts selected: #4285f4 highlights the active button and fully transparent
        // #00000000 clears the other.
        btnDraw.setBackgroundColor(Color.parseColor("#4285f4"));
        btnDraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnDraw.setBackgroundColor(Color.parseColor("#4285f4"));
                btnSahpe.setBackgroundColor(Color.parseColor("#00000000"));
                // Re-enables drawing and slides the picker down by its own height before detaching
                // it. Resetting shapeLayout to null makes the next shape click rebuild it and
                // reload the first shape.
                cutoutLayout.setDraw(true);
                if (shapeLayout!=null){
                        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, shapeLayout.getHeight());
                        translateAnimation.setDuration(200);
                        shapeLayout.startAnimation(translateAnimation);
                        cutoutLayout.removeView(shapeLayout);
                        shapeLayout = null;

                }

            }
        });
        btnSahpe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnDraw.setBackgroundColor(Color.parseColor("#00000000"));
                btnSahpe.setBackgroundColor(Color.parseColor("#4285f4"));
                clickCutoutShape();
            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    finish();
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Any open picker is slid away and detached first, the same way the draw button
                // does it.
                if (shapeLayout!=null){
                        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, shapeLayout.getHeight());
                        translateAnimation.setDuration(200);
                        shapeLayout.startAnimation(translateAnimation);
                        cutoutLayout.removeView(shapeLayout);
                        shapeLayout = null;

                }


                // A file is written only while cutoutLayout reports drawing enabled; otherwise
                // this click only removes the picker.
                if (cutoutLayout.isDrawEnabled()){
                    // Building and encoding the PNG runs off the UI thread; the result reaches the
                    // UI thread through mHandler with COMPLETE.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            showProcessDialog();

                            // Frees the previous result before taking a new one, so repeated saves
                            // do not keep old bitmaps alive.
                            if (resultBitmap != null && !resultBitmap.isRecycled()) {
                                resultBitmap.recycle();
                                resultBitmap = null;
                            }
                            resultBitmap = cutoutLayout.getResultBitmap();
                            String pacName = AppPackages.getAppName(getApplicationContext().getPackageName());
                            // The folder name comes from AppPackages.getAppName applied to the
                            // package name, giving externalStorage/name/diy, which is created if
                            // absent.
                            String filePath = Environment.getExternalStorageDirectory().getPath() + "/" + pacName+ "/diy";
                            File dir = new File(filePath);
                            if (!dir.exists()) {
                                dir.mkdirs();
                            }
                            // The current millisecond time makes each file name distinct within
                            // the folder, as diy_millis.png.
                            String fileName = "diy_" + System.currentTimeMillis() + ".png";
                            directory = filePath + "/" + fileName;
                            BitmapSaver.savePng(new File(directory), resultBitmap);
                            // Save and load both point at the same file with location CACHE.
                            // getKey gives the entry's id in both list and resMap.
                            ResourceInfo resourceInfo = new ResourceInfo();
                            resourceInfo.setName(fileName);
                            resourceInfo.setSaveLocation(WBRes.LocationType.CACHE);
                            resourceInfo.setLoadLocation(WBRes.LocationType.CACHE);
                            resourceInfo.setSavePath(directory);
                            resourceInfo.setLoadPath(directory);
                            list.add(resourceInfo.getKey());
                            resMap.put(resourceInfo.getKey(),resourceInfo);
                            mHandler.sendEmptyMessage(COMPLETE);
                        }
                    }).start();

                }
            }
        });

        // Hide the shape picker while the user drags on the canvas
        cutoutLayout.setOnPointerMoveListener(new CutoutView.PointerMoveListener() {
            @Override
            public void pointerMove() {
                if (shapeLayout!=null&&shapeLayout.getVisibility()==View.VISIBLE){
                    TranslateAnimation translateAnimation = new TranslateAnimation(0, 0,0,shapeLayout.getHeight());
                    translateAnimation.setDuration(200);
                    shapeLayout.startAnimation(translateAnimation);
                    shapeLayout.setVisibility(View.INVISIBLE);
                }
            }
        });
        // setLocationParam runs on the main thread 350 ms after initView, not during onCreate
        // itself.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                cutoutLayout.setLocationParam(CutoutActivity.this);
            }
        }, 350);
    }

    // Results are handed back to the caller through shared static state
    public void openActivity(List<String> mlist,Map<String,ResourceInfo> mMap) {
        Intent intent = new Intent();
        // The collections are copied into static fields, and the returned intent carries no
        // extras. The caller must read BrushStickerState after receiving result code 0x1002.
        BrushStickerState.resultList = new ArrayList<>(mlist);
        BrushStickerState.resultMap = new HashMap<>(mMap);
        setResult(0x1002, intent);
        finish();
    }

    private void clickCutoutShape() {
        // On the first click the picker is attached at the bottom of cutoutLayout. Asset
        // shape/icon/01.png is loaded as shape index 1, and drawing is switched off.
        if (shapeLayout == null){
            shapeLayout = new CutoutShapeLayout(CutoutActivity.this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.BOTTOM;
            cutoutLayout.addView(shapeLayout, params);
            Bitmap bitmap = BitmapLoader.decodeAsset(getResources(),"shape/icon/01"+".png",1);
            cutoutLayout.setCutoutBitmap(bitmap,1);
            cutoutLayout.setDraw(false);

        }
        // The picker is hidden, then shown 100 ms later with a slide up from its own height. The
        // delay lets a newly added picker be laid out first, so getHeight is not 0.
        shapeLayout.setVisibility(View.INVISIBLE);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                TranslateAnimation translateAnimation = new TranslateAnimation(0, 0,shapeLayout.getHeight(),0);
                translateAnimation.setDuration(200);
                shapeLayout.startAnimation(translateAnimation);
                shapeLayout.setVisibility(View.VISIBLE);
            }
        },100);
        // The listener is set again on each click. Adapter positions start at 0, so position 0
        // maps to shape index 1, matching the 01.png default.
        shapeLayout.OnItemClickListner(new CutoutShapeAdapter.OnItemClickListener() {
            @Override
            public void itemClick(View view, int position) {
                WBRes itemTag = (WBRes) view.getTag();
                cutoutLayout.setCutoutBitmap(itemTag.getIconBitmap(),position+1);
            }
        });

    }


    /**
     * Created during construction on the UI thread, so COMPLETE is handled there even though the
     * worker thread sends it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ERROR:
                    dismissProcessDialog();
                    break;
                case COMPLETE:
                    dismissProcessDialog();
                    openActivity(list,resMap);
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the last saved cutout when the activity goes away.
        if (resultBitmap != null && !resultBitmap.isRecycled()) {
            resultBitmap.recycle();
            resultBitmap = null;
        }
    }

    /**
     * Shows a semi-transparent black (#99000000) overlay over the content. A tap anywhere on it
     * hides it for this session.
     */
    private void setGuideLayout(){
        cutoutContent.setVisibility(View.VISIBLE);
        ImageView guideView =new ImageView(CutoutActivity.this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity =Gravity.CENTER;
        cutoutContent.addView(guideView,params);
        cutoutContent.setBackgroundColor(Color.parseColor("#99000000"));
        cutoutContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cutoutContent.setVisibility(View.GONE);
            }
        });
    }

    // Returns true only on the first launch and marks it as seen
    private boolean isFrist(){
        // Reads key "first" from the "diy" preferences. The default "" means never launched, and
        // "1" means the guide was already shown.
        String cutout = PrefsUtils.get(getApplicationContext(), "diy", "first", "");
        if ("1".equals(cutout)){
            return false;
        }
        first();
        return true;

    }

    /**
     * Writes the "1" marker that makes every later isFrist call return false.
     */
    private void first(){
        PrefsUtils.put(getApplicationContext(), "diy", "first", "1");
    }

}
