/*
 * Lets the user paint brush strokes over a bitmap handed over from TemplateCollageActivity and
 * returns the painted result to it. onCreate reads the shared bitmap, builds the views and the
 * four brush adapters, wires the click handlers, and then opens the pattern tab. It must run in
 * that order, because switchBrushTab needs the adapters and the tabButtons array that
 * bindClickListeners fills. onStart sizes the DissolveBrushView canvas to the bitmap once, after a
 * 500 ms delay. The Sure button copies the stroke history back into TemplateCollageActivity's
 * static list, stores the rendered strokes in the static resultBitmap, and finishes with RESULT_OK
 * unless nothing was drawn.
 */
package mobi.alriro.common.brush;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import java.util.ArrayList;

import mobi.alriro.brushcanvas.BrushCanvasHelper;
import mobi.alriro.brushcanvas.BrushRes;
import mobi.alriro.brushcanvas.BrushResManager;
import mobi.alriro.brushcanvas.view.DissolveBrushView;
import mobi.alriro.brushcanvas.PatternBrushResManager;
import mobi.alriro.brushcanvas.SketchBrushResManager;
import mobi.alriro.brushcanvas.TextureBrushResManager;
import mobi.alriro.common.R;
import mobi.alriro.common.activity.TemplateCollageActivity;
import mobi.alriro.fotocollage.application.FotoCollageApplication;
import mobi.alriro.lib.activity.BaseActivity;
import mobi.alriro.lib.analytics.EventLogger;
import mobi.alriro.lib.bitmap.BitmapLoader;
import mobi.alriro.lib.resource.WBRes;
import mobi.alriro.lib.util.DensityUtil;
import mobi.alriro.newsticker.util.StickerClickHelper;
import com.debug.log.AppLog;

/**
 * 模板画笔
 */
public class Tem_BrushActivity extends BaseActivity {
    /**
     * Static, so the rendered strokes stay reachable after this activity finishes;
     * saveBrushAndFinish sets it, and sets it to null when the result is blank.
     */
    public static Bitmap resultBitmap = null;
    private Bitmap bitmap = null;
    private DissolveBrushView brushView;
    private ImageView imageShowView;

    private FrameLayout brushContainer;

    /**
     * Size of the source bitmap in pixels; both stay 0 when no usable bitmap was handed over,
     * which also makes the brush view 0 by 0.
     */
    private int bitmapWidth, bitmapHeight;

    private ImageView showSizeView;
    private BrushSizeAdjustBar sizeAdjustBar;
    private ImageView eraserButton;
    private ImageView brushButton1, brushButton2, brushButton3, brushButton4;
    private View backButton, goButton, sureButton;
    private View recParentView;

    /**
     * Indexed the same way as switchBrushTab: 0 default, 1 texture, 2 sketch, 3 pattern, 4 eraser.
     * Filled only in bindClickListeners.
     */
    private ImageView[] tabButtons;

    private RecyclerView brushRecyclerView;
    private BrushAdapter defaultBrushAdapter;
    private BrushAdapter patternBrushAdapter;
    private BrushAdapter sketchBrushAdapter;
    private BrushAdapter textureBrushAdapter;

    private BrushCanvasHelper brushCanvasHelper;
    private BrushResManager brushCanvasManager;

    /**
     * Guards against selecting the eraser twice in a row; cleared by choosing a brush tab or a
     * brush item.
     */
    private boolean eraserActive = false;

    /**
     * Makes onStart set up the canvas only on the first start, not when the activity comes back
     * from the background.
     */
    private boolean started = false;
    /**
     * Starts at 0 so that the first switchBrushTab(false, 3) call is not skipped by its "same tab"
     * check; 4 means the eraser.
     */
    int selectedTab = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tem__brush);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(Color.BLACK);
        }
        loadBitmapFromTemplate();
        initViews();
        initAdapters();
        bindClickListeners();
        // Opens the pattern tab, replacing the default adapter that initAdapters put in the list.
        switchBrushTab(false, 3);
    }

    /**
     * Borrows the static bitmap from TemplateCollageActivity; if it is null or recycled, the field
     * may still hold a recycled bitmap, the dimensions stay 0, and onStart skips the canvas setup.
     */
    private void loadBitmapFromTemplate() {
        bitmap = TemplateCollageActivity.brushBitmap;
        if (bitmap == null ||  bitmap.isRecycled()) {
            return;
        }
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (started) return;

        if (bitmap != null && !bitmap.isRecycled()) {//bitmap 不为空
            showProcessDialog();
            // Delays canvas creation by 500 ms behind a progress dialog, then gives imageShowView
            // the brush view's layout params so the source image sits exactly under the strokes.
            brushView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    brushView.initBrushCanvas(bitmapWidth, bitmapHeight);
                    dismissProcessDialog();
                    imageShowView.setImageBitmap(bitmap);
                    imageShowView.setLayoutParams(brushView.getLayoutParams());
                }
            }, 500);
        }
        started = true;

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Asks the VM for a collection and pending finalizers whenever the activity returns from
        // being stopped.
        System.gc();
        System.runFinalization();
    }

    private void initViews() {
        backButton = findViewById(R.id.btn_back);
        goButton = findViewById(R.id.btn_go);
        sureButton = findViewById(R.id.btn_sure);

        recParentView = findViewById(R.id.recparent);


        brushButton1 = (ImageView) findViewById(R.id.brush);

        brushButton2 = (ImageView) findViewById(R.id.brush2);

        brushButton3 = (ImageView) findViewById(R.id.brush3);

        brushButton4 = (ImageView) findViewById(R.id.brush4);

        showSizeView = (ImageView) findViewById(R.id.show_size_real_time);
        // Sizes the live preview for an initial width of 34 px, matching the first value fed to
        // updateSizeViewSize.
        updateSizeViewSize(34);

        brushContainer = (FrameLayout) findViewById(R.id.brush_container);
        brushView = (DissolveBrushView) findViewById(R.id.dissolve_brush);


        // Sets the drawing view to the bitmap's pixel size, so canvas coordinates map one to one
        // onto bitmap pixels.
        FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) brushView.getLayoutParams();
        layoutParams1.width = bitmapWidth;
        layoutParams1.height = bitmapHeight;
        brushView.setLayoutParams(layoutParams1);


        View img_sure = findViewById(R.id.img_sure);
        StickerClickHelper.applyClickEffect(backButton);
        StickerClickHelper.applyClickEffect(goButton);
        StickerClickHelper.applyClickEffect(sureButton, img_sure);
        // Reuses the strokes and sticker kept by TemplateCollageActivity, so earlier brush work
        // appears again when the screen is reopened.
        brushView.setBrushPathList(TemplateCollageActivity.mBrushHistroyList);
        brushView.setOldBurshSticker(TemplateCollageActivity.mBrushStickerRenderable);
        brushView.setBrushSize(DensityUtil.dip2px(this, 10));
        brushView.setClickListener(new DissolveBrushView.ClickListener() {
            @Override
            public void onDrawStart() {
            }

            @Override
            public void onDrawEnd() {
                // Refreshes the undo and redo buttons after each finished stroke, because a new
                // stroke changes both history lists.
                updateActionButtons();
            }
        });

        sizeAdjustBar = (BrushSizeAdjustBar) findViewById(R.id.brush_size_adjust);
        sizeAdjustBar.setListener(new BrushSizeAdjustBar.SizeListener() {
            @Override
            public void onSizeChange(int simpleWidth) {
                brushView.setBrushSize(simpleWidth);
                showSizeView.setVisibility(View.VISIBLE);
                updateSizeViewSize(simpleWidth);
            }

        });
        sizeAdjustBar.setListener(new BrushSizeAdjustBar.OnTouchUpListener() {
            @Override
            public void onTouchUp(boolean touchUp) {
                // Hides the size preview 500 ms after the finger lifts; the runOnUiThread wrapper
                // keeps the change on the main thread.
                if (touchUp) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showSizeView.setVisibility(View.GONE);
                                }
                            });
                        }
                    }, 500);
                }
            }
        });

        imageShowView = (ImageView) findViewById(R.id.imgshow);
        eraserButton = (ImageView) findViewById(R.id.eraser);
        findViewById(R.id.gallery_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        updateActionButtons();
    }

    /**
     * Makes the preview 10 dp larger than the brush width on each side in total; for example,
     * width 34 at density 2 gives 34 + 20 = 54 px square.
     */
    private void updateSizeViewSize(int simpleWidth) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) showSizeView.getLayoutParams();
        layoutParams.width = simpleWidth + DensityUtil.dip2px(this, 10);
        layoutParams.height = simpleWidth + DensityUtil.dip2px(this, 10);
        showSizeView.setLayoutParams(layoutParams);
    }

    /**
     * Switches between the eraser and the four brush tabs. Selecting the eraser clears the brush
     * resource, which DissolveBrushView receives as null, and hides the brush list. Selecting a
     * tab swaps in that tab's adapter and restores the item last chosen in it. A repeated tap on
     * the active choice returns early, and selectedTab always records the new index.
     */
    private void switchBrushTab(boolean selectEraser, int index) {
        if (selectEraser) {
            if (eraserActive) {
                return;
            }
            brushView.setSelectBrushRes(null);
            recParentView.setVisibility(View.GONE);
            highlightTab(index);
            // Because of the guard above, this toggle always turns eraserActive from false to
            // true.
            eraserActive = !eraserActive;
        } else {
            if (selectedTab == index) {
                return;
            }
            // Index to adapter: 3 pattern, 2 sketch, 1 texture, anything else the default list.
            // The next block maps the same indices to the same adapters.
            if (index == 3) {
                brushRecyclerView.setAdapter(patternBrushAdapter);
            } else if (index == 2) {
                brushRecyclerView.setAdapter(sketchBrushAdapter);
            } else if (index == 1) {
                brushRecyclerView.setAdapter(textureBrushAdapter);
            } else {
                brushRecyclerView.setAdapter(defaultBrushAdapter);
            }

            if (index == 3) {
                brushView.setSelectBrushRes(patternBrushAdapter.getSelectedRes());
            } else if (index == 0) {
                brushView.setSelectBrushRes(defaultBrushAdapter.getSelectedRes());
            } else if (index == 1) {
                brushView.setSelectBrushRes(textureBrushAdapter.getSelectedRes());
            } else {
                brushView.setSelectBrushRes(sketchBrushAdapter.getSelectedRes());
            }

            recParentView.setVisibility(View.VISIBLE);
            highlightTab(index);
            eraserActive = false;
        }
        selectedTab = index;
    }

    /**
     * Shows the chosen tab at full opacity and resting on the baseline. The others fade to 0.2 and
     * get a negative bottom margin of 8 times the density, for example -24 px at density 3, which
     * pushes them partly below the bar.
     */
    private void highlightTab(int index) {
        for (int i = 0; i < tabButtons.length; i++) {
            if (i == index) {
                tabButtons[i].setAlpha(1.0f);
                RelativeLayout.LayoutParams parms = (RelativeLayout.LayoutParams) tabButtons[i].getLayoutParams();
                parms.bottomMargin = 0;
                tabButtons[i].setLayoutParams(parms);
            } else {
                tabButtons[i].setAlpha(0.2f);
                RelativeLayout.LayoutParams parms = (RelativeLayout.LayoutParams) tabButtons[i].getLayoutParams();
                parms.bottomMargin = (int) (-FotoCollageApplication.density * 8);
                tabButtons[i].setLayoutParams(parms);
            }
        }
    }

    /**
     * Builds one adapter per tab over its own resource manager. Every adapter passes the picked
     * item to the brush view and logs the pick. The default list and its first brush are applied
     * at first, but onCreate then switches to the pattern tab.
     */
    private void initAdapters() {
        brushRecyclerView = (RecyclerView) findViewById(R.id.myrec2);

        brushCanvasHelper = BrushCanvasHelper.getInstance(this);
        brushCanvasManager = BrushResManager.getInstance(this);

        defaultBrushAdapter = new BrushAdapter(this, brushCanvasManager, brushCanvasHelper, true);
        patternBrushAdapter = new BrushAdapter(this, PatternBrushResManager.getInstance(this), true);
        sketchBrushAdapter = new BrushAdapter(this, SketchBrushResManager.getInstance(this));
        textureBrushAdapter = new BrushAdapter(this, TextureBrushResManager.getInstance(this));

        defaultBrushAdapter.setOnBrushSelectListener(new BrushAdapter.OnBrushSelectListener() {
            @Override
            public void onBrushSelect(int index, WBRes data) {
                brushView.setSelectBrushRes((BrushRes) data);
                logBrushSelected(index);
            }
        });
        patternBrushAdapter.setOnBrushSelectListener(new BrushAdapter.OnBrushSelectListener() {
            @Override
            public void onBrushSelect(int index, WBRes data) {
                brushView.setSelectBrushRes((BrushRes) data);
                logBrushSelected(index);
            }
        });
        sketchBrushAdapter.setOnBrushSelectListener(new BrushAdapter.OnBrushSelectListener() {
            @Override
            public void onBrushSelect(int index, WBRes data) {
                brushView.setSelectBrushRes((BrushRes) data);
                logBrushSelected(index);
            }
        });
        textureBrushAdapter.setOnBrushSelectListener(new BrushAdapter.OnBrushSelectListener() {
            @Override
            public void onBrushSelect(int index, WBRes data) {
                brushView.setSelectBrushRes((BrushRes) data);
                logBrushSelected(index);
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        brushRecyclerView.setLayoutManager(linearLayoutManager);
        brushRecyclerView.setAdapter(defaultBrushAdapter);
        brushView.setSelectBrushRes(brushCanvasManager.getBrushRes(0));

        RecItemDecoration itemDecoration = new RecItemDecoration();
        brushRecyclerView.addItemDecoration(itemDecoration);
    }

    /**
     * Binds the toolbar actions, builds tabButtons in the index order used by switchBrushTab and
     * highlightTab, and loads each tab icon through Glide at 30 by 36 dp.
     */
    private void bindClickListeners() {

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                undoOrRedo(true);
            }
        });
        goButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                undoOrRedo(false);
            }
        });
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveBrushAndFinish();
            }
        });
        eraserButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchBrushTab(true, 4);
                EventLogger.logEvent("Brush - click eraser");
            }
        });

        brushButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                switchBrushTab(false, 0);
                EventLogger.logEvent("Brush - click brush 1");

            }
        });

        brushButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchBrushTab(false, 1);
                EventLogger.logEvent("Brush - click brush 2");

            }
        });

        brushButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchBrushTab(false, 2);
                EventLogger.logEvent("Brush - click brush 3");

            }
        });
        brushButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchBrushTab(false, 3);
                EventLogger.logEvent("Brush - click brush 4");

            }
        });
        tabButtons = new ImageView[]{brushButton1, brushButton2, brushButton3, brushButton4, eraserButton};

        int width2 = (int) (30 * FotoCollageApplication.density);
        int height2 = (int) (36 * FotoCollageApplication.density);
        Glide.with(this).load(Integer.valueOf(R.drawable.btn_addbrush_old)).override(width2, height2).into(brushButton1);
        Glide.with(this).load(Integer.valueOf(R.drawable.btn_brush2)).override(width2, height2).into(brushButton2);
        Glide.with(this).load(Integer.valueOf(R.drawable.btn_brush3)).override(width2, height2).into(brushButton3);
        Glide.with(this).load(Integer.valueOf(R.drawable.btn_brush4)).override(width2, height2).into(brushButton4);
        Glide.with(this).load(Integer.valueOf(R.drawable.btn_erase_)).override(width2, height2).into(eraserButton);
        // Marks tab 0 right away; the switchBrushTab(false, 3) call in onCreate then moves the
        // highlight to the pattern tab.
        highlightTab(0);

    }

    /**
     * Runs undo or redo on the brush view and then re-evaluates which of the two buttons can still
     * be used.
     */
    private void undoOrRedo(boolean undo) {
        if (undo) {
            brushView.undo();
        } else {
            brushView.redo();
        }
        updateActionButtons();
    }


    /**
     * Picking any brush ends eraser mode, so the next eraser tap is not ignored; the index goes to
     * Answers as the "ground" attribute of a "Tem_brush" event.
     */
    public void logBrushSelected(int index) {
        eraserActive = false;
        Answers.getInstance().logCustom(new CustomEvent("Tem_brush").putCustomAttribute("ground", String.valueOf(index)));
    }

    /**
     * Each history button is full opacity and clickable only while its list in the brush view has
     * entries, otherwise it is faded to 0.2 and disabled. When redo runs out while the eraser is
     * active, the eraser icon resource is reset.
     */
    private void updateActionButtons() {
        if (!brushView.isRedoListEmpty()) {
            goButton.setAlpha(1.0f);
            goButton.setClickable(true);
        } else {
            goButton.setAlpha(0.2f);
            goButton.setClickable(false);
            if (eraserActive) {
                eraserButton.setImageResource(R.drawable.btn_erase_);
            }
        }
        if (!brushView.isUndoListEmpty()) {
            backButton.setAlpha(1.0f);
            backButton.setClickable(true);
        } else {
            backButton.setAlpha(0.2f);
            backButton.setClickable(false);
        }
    }


    /**
     * Copies the stroke history back into TemplateCollageActivity's static list, creating the list
     * if it is missing, so strokes stay editable next time. The rendered strokes are then stored
     * in resultBitmap. The shared source bitmap is set to null on every path before finishing.
     */
    private void saveBrushAndFinish() {
        if (TemplateCollageActivity.mBrushHistroyList == null) {
            TemplateCollageActivity.mBrushHistroyList = new ArrayList<>();
        }
        TemplateCollageActivity.mBrushHistroyList.clear();
        TemplateCollageActivity.mBrushHistroyList.addAll(brushView.pathHistory);
        resultBitmap = brushView.getResultBitmap(20);
        // Without a usable render, the activity finishes without setting a result.
        if (resultBitmap == null || resultBitmap.isRecycled()) {
            TemplateCollageActivity.brushBitmap = null;
            finish();
            return;
        }
        // An all-empty result is treated as nothing drawn
        boolean sameAs = false;
        try {
            // Compares against a new bitmap of the same size and config. If that allocation runs
            // out of memory, sameAs stays false and the render is returned as a drawing.
            Bitmap n = Bitmap.createBitmap(resultBitmap.getWidth(), resultBitmap.getHeight(), resultBitmap.getConfig());
            sameAs = resultBitmap.sameAs(n);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        if (sameAs) {
            resultBitmap = null;
            TemplateCollageActivity.brushBitmap = null;
            finish();
        } else {

            AppLog.log("brushView.getWidth():" + brushView.getWidth());
            Intent intent = new Intent();
            // Sends the stroke offset and the view size as floats, so the caller can place the
            // result bitmap relative to the full canvas.
            intent.putExtra("topx", brushView.topX);
            intent.putExtra("topy", brushView.topY);
            intent.putExtra("allx", (float) brushView.getWidth());
            intent.putExtra("ally", (float) brushView.getHeight());
            setResult(Activity.RESULT_OK, intent);
            TemplateCollageActivity.brushBitmap = null;
            finish();
        }
    }


    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the brush view free its resources and recycles the shown image; the source bitmap
        // reference is only dropped here, not recycled.
        if (brushView != null) {
            brushView.release();
        }
        BitmapLoader.recycleImageView(imageShowView);
        bitmap = null;
    }
}
