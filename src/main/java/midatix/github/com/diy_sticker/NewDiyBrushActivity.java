/*
 * Lets the user refine a cut-out image with a brush and save it as a sticker. It edits a mutable
 * copy of the static NewCutoutActivity.oldBit inside NewBrushLayout. The shape list switches
 * between erase, restore and a checkerboard backdrop, and the seek bar sets the brush size. Undo
 * and redo are rate-limited and grey themselves out at the ends of the history. On confirm, the
 * brush result is cropped to the static cutterSize box and written as a PNG to the small-copy and
 * main sticker folders. The full path goes back to the caller under "data". The static cut flag
 * and cutterSize are shared across instances, and cut is reset in onDestroy.
 */
package midatix.github.com.diy_sticker;

import app.res.StringRes;

import app.common.AppConfig;
import app.common.StatusBarUtil;
import app.common.ViewUtil;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import midatix.github.com.base_libs.activity.base.BaseActivity;
import midatix.github.com.diy_sticker.adapter.BrushShapeAdapter;
import midatix.github.com.diy_sticker.brush.BanSeekBar;
import midatix.github.com.diy_sticker.brush.DiyBrushView;
import midatix.github.com.diy_sticker.view.NewBrushLayout;
import midatix.github.com.diy_sticker.view.constants.NameConstants;

import java.io.File;

import app.res.ColorResIds;
import app.res.DrawableIds;
import app.remoteconfig.FileUtil;
import dialog.ConfirmDialog;

/**
 * 画笔编辑界面
 */
public class NewDiyBrushActivity extends BaseActivity implements DiyBrushView.RepealListener {
    /**
     * Image layer of the brush layout; ClickBtnAlpha swaps it between the checkerboard and
     * bgBitmap.
     */
    private ImageView baseImage;

    private DiyBrushView diyBrushView;
    /**
     * gridBitmap is the checkerboard, built once at brush-view size. oldBitmap is the brush view's
     * last-brush bitmap, captured the first time the backdrop toggle is used. bgBitmap is the
     * editable copy of the source image.
     */
    private Bitmap gridBitmap, oldBitmap, bgBitmap;
    private ImageView round;
    private RelativeLayout rl_edit;
    /**
     * True means the next toggle shows the checkerboard. It is static, so it outlives an instance
     * and is reset to true in onDestroy.
     */
    public static boolean cut = true;
    private String directory;
    public LinearLayout rl_show;
    private BanSeekBar seekBar;
    private RecyclerView rec;
    private BrushShapeAdapter brushShapeAdapter;
    private NewBrushLayout brushlayout;
    /**
     * Result code sent with the saved path in the "data" extra.
     */
    public static int DIYBRUSH_RESULT = 1024;
    /**
     * Crop box in brush-view pixels, read as left, top, right, bottom when saving. It is not
     * filled in this class, so it must be set before the confirm button is pressed, and it is
     * clamped in place.
     */
    public static float[] cutterSize;
    public static int DIYBRUSH_REQUESET = 1023;
    private View brushgo, brushback, btn_addok, btn_addfinish;
    /**
     * Debounce flag for undo and redo; isCanclick clears it for 500 ms after an accepted tap.
     */
    private boolean canclick = true;

    @Override
    protected boolean isNeedGetHole() {
        return true;
    }

    @Override
    protected void paddingRootView() {
        super.paddingRootView();
        StatusBarUtil.setStatusBarStyle(this, false, true);
        StatusBarUtil.setStatusBarColor(this, ColorResIds.status_bar_bg);
        int top = StatusBarUtil.getStatusBarHeight(this);
        // A reported height of 0 falls back to 42 dp, so the root content still gets a top inset.
        if (top == 0) {
            top = AppConfig.dpToPx(42.0F);
        }
        findViewById(R.id.root_new_brush).setPadding(0, top, 0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ds_layout_edit_layout);
        getWindow().setNavigationBarColor(Color.BLACK);
        // Without a source bitmap there is nothing to edit, so the screen closes before any views
        // are wired; later code can rely on bgBitmap being set.
        if (NewCutoutActivity.oldBit == null) {
            finish();
            return;
        }
        // Brush edits land on this mutable ARGB_8888 copy instead of the shared static bitmap.
        bgBitmap = NewCutoutActivity.oldBit.copy(Bitmap.Config.ARGB_8888, true);
        initView();
        initButton();
    }

    private void initButton() {
        btn_addfinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After 100 ms, an edited layout shows the confirm dialog and keeps the screen
                // open; an unedited one closes straight away.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!onKey()) {
                            finish();
                        }
                    }
                }, 100);
            }
        });
        brushback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap within 500 ms of the last accepted undo or redo is ignored.
                if (!isCanclick()) {
                    return;
                }
                showProcessDialog();
                diyBrushView.undo();
                // Re-evaluates both history buttons, since this undo may have emptied the undo
                // stack or filled the redo stack.
                repealMethod();
                dismissProcessDialog();
            }
        });
        brushgo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isCanclick()) {
                    return;
                }
                showProcessDialog();
                diyBrushView.redo();
                repealMethod();
                dismissProcessDialog();
            }
        });
        btn_addok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showProcessDialog();
                // If the backdrop toggle has run, the brush view may hold the checkerboard as its
                // last brush, so the captured original is put back before the result is built.
                if (oldBitmap != null) {
                    diyBrushView.setLastBrush(oldBitmap);
                }
                final Bitmap bb = diyBrushView.getResultBitmap();
                // Clamps the box to the view. For example, [-5, 10, 1100, 900] in a 1080 by 1920
                // view becomes [0, 10, 1080, 900], giving a 1080 by 890 crop at (0, 10).
                if (cutterSize[0] < 0) {
                    cutterSize[0] = 0;
                }
                if (cutterSize[1] < 0) {
                    cutterSize[1] = 0;
                }
                if (cutterSize[2] > diyBrushView.getWidth()) {
                    cutterSize[2] = diyBrushView.getWidth();
                }
                if (cutterSize[3] > diyBrushView.getHeight()) {
                    cutterSize[3] = diyBrushView.getHeight();
                }
                logging.Logger.log("minx:" + cutterSize[0]);
                logging.Logger.log("minx:" + cutterSize[1]);
                logging.Logger.log("minx:" + cutterSize[2]);
                logging.Logger.log("minx:" + cutterSize[3]);
                Bitmap cbb = null;
                try {
                    // An empty or inverted box leaves cbb null, which is reported below as an
                    // error without saving.
                    if (cutterSize[2] - cutterSize[0] > 0 && cutterSize[3] - cutterSize[1] > 0) {
                        // The float bounds are truncated to int, so fractional edges are dropped.
                        cbb = Bitmap.createBitmap(bb, (int) cutterSize[0], (int) cutterSize[1], (int) (cutterSize[2] - cutterSize[0]), (int) (cutterSize[3] - cutterSize[1]));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissProcessDialog();
                    Toast.makeText(NewDiyBrushActivity.this, StringRes.error_tip, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (cbb == null) {
                    dismissProcessDialog();
                    Toast.makeText(NewDiyBrushActivity.this, StringRes.error_tip, Toast.LENGTH_SHORT).show();
                    return;
                }
                appinfo.AppPackage.register(getApplicationContext().getPackageName());
                File file = FileUtil.getDir(AppConfig.diyStickerPath);
                String savePath = file.getPath();
                String saveSmallPath = FileUtil.getDir(AppConfig.diyStickerSmallPath).getPath();
                // The name is the prefix, the current time in milliseconds and ".png". The same
                // name is used in both folders, so the small copy and the main file pair up by
                // name.
                String name = NameConstants.FILE_PREFIX + "" + System.currentTimeMillis() + ".png";
                directory = savePath + File.separator + name;
                imaging.BitmapSaver.saveWithCopy(saveSmallPath + File.separator + name, directory, cbb);
                dismissProcessDialog();
                // An extra copy goes to the fixed adjust-picture file unless that save is turned
                // off in AppConfig.
                if (!AppConfig.isPicSaveSkipped) {
                    imaging.BitmapSaver.saveBitmap(AppConfig.adjustPicFileName, cbb);
                }
                Intent intent = new Intent();
                intent.putExtra("data", directory);
                setResult(DIYBRUSH_RESULT, intent);
                finish();
            }
        });
    }

    private void initView() {
        brushlayout = (NewBrushLayout) findViewById(R.id.brushlayout);
        diyBrushView = brushlayout.getDiyBrushView();
        diyBrushView.setRepeal(this);
        baseImage = brushlayout.getImageView();
        rl_edit = (RelativeLayout) findViewById(R.id.rl_edit);
        // rl_edit has no size until layout, so initBitmap waits for the first pre-draw. The
        // listener removes itself first so it runs only once.
        rl_edit.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                rl_edit.getViewTreeObserver().removeOnPreDrawListener(this);
                //初始化View大小
                brushlayout.initBitmap(bgBitmap, rl_edit.getWidth(), rl_edit.getHeight(), false);
                return true;
            }
        });
        brushgo = findViewById(R.id.btn_go);
        brushback = findViewById(R.id.btn_back);
        btn_addok = findViewById(R.id.btn_addok);
        btn_addfinish = findViewById(R.id.btn_addfinish);
        rec = (RecyclerView) findViewById(R.id.rec);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        rec.setLayoutManager(linearLayoutManager);
        brushShapeAdapter = new BrushShapeAdapter(this);
        rec.setAdapter(brushShapeAdapter);
        brushShapeAdapter.setOnItemClickListener(new BrushShapeAdapter.OnItemClickListener() {
            @Override
            public void itemClick(View v, int index) {
                // Shape-list positions: 0 erases, 1 restores (eraser off), 2 toggles the
                // checkerboard backdrop.
                switch (index) {
                    case 0:
                        diyBrushView.setEraser(true);
                        break;
                    case 1:
                        diyBrushView.setEraser(false);
                        break;
                    case 2:
                        ClickBtnAlpha();
                        break;
                }
            }
        });
        //修改按钮背景
        brushgo.setBackgroundResource(DrawableIds.button_bg);
        brushback.setBackgroundResource(DrawableIds.button_bg);
        btn_addok.setBackgroundResource(DrawableIds.button_bg);
        btn_addfinish.setBackgroundResource(DrawableIds.button_bg);

        round = (ImageView) findViewById(R.id.show_size_real_time);
        rl_show = (LinearLayout) findViewById(R.id.rl_show);
        seekBar = (BanSeekBar) findViewById(R.id.alpharlpicbar);
        seekBar.setBan(true);
        // This is set before the listener is attached, so the initial 50 does not reach
        // setPaintSize or the size preview.
        seekBar.setProgress(50);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // The raw progress value becomes the paint size. The preview circle and number are
                // shown and resized on every change.
                diyBrushView.setPaintSize(i);
                rl_show.setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.show_size_real_size_tv)).setText("" + i);
                changeBrushSize(i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Hides the size preview 150 ms after the finger lifts.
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
                }, 150);
            }
        });
        // Switches the brush to eraser mode 300 ms after setup.
        diyBrushView.postDelayed(new Runnable() {
            @Override
            public void run() {
                diyBrushView.setEraser(true);
            }
        }, 300);

    }

    /**
     * Returns true for the first call in a 500 ms window and false after that. With taps at 0, 200
     * and 600 ms, the taps at 0 and 600 ms are accepted and the one at 200 ms is ignored.
     */
    private boolean isCanclick() {
        if (canclick) {
            canclick = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    canclick = true;
                }
            }, 500);
            return true;
        }
        return false;
    }

    /**
     * 修改画笔大小
     */
    private void changeBrushSize(int i) {
        // Turns progress into a preview radius, with a minimum of 1; the view is sized to the
        // diameter. If getPaintRatio returned 2, progress 50 would give radius 25 and a 50 by 50
        // px circle.
        int result = (int) (i / NewBrushLayout.getPaintRatio());
        if (result == 0) result = 1;
        RelativeLayout.LayoutParams re = (RelativeLayout.LayoutParams) round.getLayoutParams();
        re.width = result * 2;
        re.height = result * 2;
        round.setLayoutParams(re);
    }

    /**
     * 获取网格bitmap
     */
    public void getGridBitmap() {
        // Needs the brush view to be laid out, because a zero width or height would make
        // createBitmap throw. The tiled drawable fills the whole bitmap through a REPEAT shader.
        if (gridBitmap == null) {
            gridBitmap = Bitmap.createBitmap(diyBrushView.getWidth(), diyBrushView.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(gridBitmap);
            BitmapShader bitmapShader = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.drawable.btn_canvas), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            Paint paint = new Paint();
            paint.setShader(bitmapShader);
            canvas.drawPaint(paint);
        }
    }

    /**
     * 获取原图的bitmap
     */
    public void getOldBitmap() {
        // Captured only once, so later toggles always restore the first last-brush bitmap and not
        // the checkerboard.
        if (oldBitmap == null) {
            oldBitmap = diyBrushView.getLastBrush();
        }
    }

    private void ClickBtnAlpha() {
        getOldBitmap();
        getGridBitmap();
        // When cut is true, the checkerboard goes in both the image layer and the brush's last
        // brush. Otherwise the source image and the captured original are put back. The flag is
        // then flipped for the next tap.
        if (cut) {
            baseImage.setImageBitmap(gridBitmap);
            diyBrushView.setLastBrush(gridBitmap);
        } else {
            baseImage.setImageBitmap(bgBitmap);
            diyBrushView.setLastBrush(oldBitmap);
        }
        cut = !cut;
    }

    //硬件返回
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning false without calling super keeps the activity open while the discard
            // dialog is shown.
            if (onKey()) return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns true only when the layout reports edits and the confirm dialog has been shown.
     */
    private boolean onKey() {
        if (brushlayout != null) {
            if (brushlayout.isEdited()) {
                dialogCancel();
                return true;
            }
        }
        return false;
    }

    //到达临界点，撤销系列效果
    private void repealMethod() {
        // The local names are crossed: addgo comes from canUndo and drives the back button, and
        // back comes from canRedo and drives the go button. A disabled button is unclickable and
        // drawn at 0.1 alpha.
        boolean addgo = diyBrushView.canUndo();
        boolean back = diyBrushView.canRedo();
        if (addgo) {
            brushback.setClickable(true);
            brushback.setAlpha(1f);
        } else {
            brushback.setClickable(false);
            brushback.setAlpha(0.1f);
        }

        if (back) {
            brushgo.setClickable(true);
            brushgo.setAlpha(1f);
        } else {
            brushgo.setClickable(false);
            brushgo.setAlpha(0.1f);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        logging.Logger.log("销毁");
        if (brushlayout != null)
            brushlayout.release();
        // Resets the static flag so the next screen's first toggle shows the checkerboard again.
        cut = true;
        gridBitmap = oldBitmap = null;
    }

    /**
     * Called by DiyBrushView through the listener registered in initView, so the button states
     * follow history changes made inside the view.
     */
    @Override
    public void repeal() {
        repealMethod();
    }

    /**
     * 提示弹框
     */
    protected void dialogCancel() {
        // No dialog is shown once the activity is finishing.
        if (isFinishing()) {
            return;
        }
        final ConfirmDialog exitDialog = new ConfirmDialog(this);
        exitDialog.show();
        // The positive button discards the edits and closes the screen; the negative button only
        // dismisses the dialog.
        exitDialog.setPositiveButton(StringRes.dialog_ok, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitDialog.dismiss();
                finish();
            }
        });
        exitDialog.setNegativeButton(StringRes.dialog_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitDialog.dismiss();
            }
        });
    }
}
