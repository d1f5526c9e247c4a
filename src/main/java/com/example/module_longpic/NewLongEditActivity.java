/*
 * Builds an editor over a long stitched picture made of three stacked layers: the picture view, a
 * mosaic layer and a sticker canvas, all inside one scroll view. Picture data comes from static
 * lists on NewLongPicView, which must be filled before this screen starts. The sticker canvas is
 * sized to the summed picture heights. The mosaic layer is set up after the scroll view lays out.
 * Sharing flattens picture, mosaic and stickers into one bitmap handed to ShareActivity through
 * static fields. The edited flag decides whether leaving asks for confirmation, and every load
 * failure shows a toast and finishes.
 */
package com.example.module_longpic;

import app.common.AppConfig;
import app.common.StatusBarUtil;

import app.res.ColorResIds;
import app.res.StringRes;

import app.sticker.Sticker;
import app.sticker.StickerRenderable;
import app.sticker.TextSticker;

import stickerui.StickerCallback;

import imagesticker.ImageSticker;

import listener.OnErrorListener;

import longpic.Drawables;
import longpic.Ids;
import longpic.Layouts;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import midatix.github.com.base_libs.activity.base.BaseActivity;
import mobi.alriro.common.view.MyStickerCanvasView_Framer;

import mobi.alriro.common.activity.MyScrollView;
import com.example.module_longpic.view.NewLongMosaicView;
import com.example.module_longpic.view.NewLongPicShowView;
import com.example.module_longpic.view.NewLongPicView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import mobi.alriro.fotocollage.share.ShareActivity;
import mobi.alriro.lib.swap.SwapBitmap;

public class NewLongEditActivity extends BaseActivity implements StickerCallback {
    /**
     * Only used as a temporary inside onStickerRemoved while its bitmap is released.
     */
    private ImageSticker activeSticker;

    private ImageView stickerIcon1;
    private ImageView stickerIcon2;
    private ImageView stickerIcon3;
    private View bottomPanel;
    private View confirmButton;

    private MyScrollView longScrollView;
    private NewLongPicShowView longPicShowView;
    private MyStickerCanvasView_Framer stickerCanvasView;
    private NewLongMosaicView mosaicView;

    private View toolbarPanel;
    private ImageView modeOneIcon;
    private ImageView modeTwoIcon;

    /**
     * Holds the three decoded sticker bitmaps in add order, so the icon buttons' indexes 0, 1 and
     * 2 map to sticker_1, sticker_2 and sticker_3.
     */
    private List bitmapList = new ArrayList();
    /**
     * 0 means the captured slice is pixelated before masking; 1 means the slice is used unchanged.
     */
    private int mode = 0;
    private View backButton;
    private View shareButton;
    private View exitButton;
    private View popupPanel;
    private View popupCloseButton;
    private View toolbarOpenButton;
    private View bottomOpenButton;
    private View closeToolbarButton;
    /**
     * Set by addSticker and prepareMosaic and never cleared, so once anything is edited, back
     * shows the exit popup instead of finishing.
     */
    private boolean edited;

    /**
     * The scroll offset is read in the posted runnable of loadPicture and the border width in
     * init; both default to 0 when absent.
     */
    public static void start2(Context context, int scrollY, int borderWidth) {
        Intent intent = new Intent(context, NewLongEditActivity.class);
        intent.putExtra("key_scroll_y", scrollY);
        intent.putExtra("key_border_width", borderWidth);
        context.startActivity(intent);
    }

    /**
     * Create NewLongEdit
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.activity_new_long_edit);

        getWindow().setNavigationBarColor(getResources().getColor(ColorResIds.nav_bar_color));
        init();
    }

    @Override
    protected boolean isNeedGetHole() {
        return true;
    }

    @Override
    protected void paddingRootView() {
        super.paddingRootView();

        StatusBarUtil.setStatusBarStyle(this, false, true);
        StatusBarUtil.setStatusBarColor(this, ColorResIds.status_bar_color);
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        // Falls back to 42dp when the status bar height comes back as 0, so content still clears
        // the status bar.
        if (statusBarHeight == 0) {
            statusBarHeight = AppConfig.dpToPx(42.0F);
        }
        findViewById(Ids.root_layout).setPadding(0, statusBarHeight,0,0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same three-way choice as the on-screen back button: close an open popup, ask if edited,
        // otherwise finish; the super call is skipped for this key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (popupPanel.getVisibility() == View.VISIBLE) {
                setPopupVisible(false);
            } else if (edited) {
                setPopupVisible(true);
            } else {
                finish();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void init() {
        initPopupButtons();
        initModeButtons();
        initStickerButtons();

        longScrollView = (MyScrollView) findViewById(Ids.long_scroll_view);
        // Static flag, so it applies at class level rather than to this one scroll view.
        MyScrollView.isIntercept = true;
        longPicShowView = (NewLongPicShowView) findViewById(Ids.long_pic_show_view);
        stickerCanvasView = (MyStickerCanvasView_Framer) findViewById(Ids.sticker_canvas_view);
        mosaicView = (NewLongMosaicView) findViewById(Ids.mosaic_view);

        toolbarOpenButton = findViewById(Ids.toolbar_open);
        toolbarOpenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setToolbarVisible(true);
            }
        });

        bottomOpenButton = findViewById(Ids.bottom_open);
        bottomOpenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBottomPanelVisible(true);
            }
        });

        backButton = findViewById(Ids.back_button);
        shareButton = findViewById(Ids.share_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupPanel.getVisibility() == View.VISIBLE) {
                    setPopupVisible(false);
                } else if (edited) {
                    setPopupVisible(true);
                } else {
                    finish();
                }
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareResult();
            }
        });
        // Must run after the four view fields above are assigned, because loadPicture uses all of
        // them.
        loadPicture();
        final int borderWidth = getIntent().getIntExtra("key_border_width", 0);
        // Any failure while handing over the static lists, such as a null list, ends the screen
        // with the load-error toast.
        try {
            longPicShowView.setPictures(
                    NewLongPicView.pictureList,
                    NewLongPicView.heightList,
                    NewLongPicView.positionList,
                    NewLongPicView.sizeList,
                    borderWidth
            );
        } catch (Exception ex) {
            ex.printStackTrace();
            showErrorAndExit();
        }
    }

    /**
     * Init PopupButtons
     */
    private void initPopupButtons() {
        popupPanel = findViewById(Ids.popup_panel);
        exitButton = findViewById(Ids.exit_button);
        popupCloseButton = findViewById(Ids.popup_close);
        // Tapping the popup's backdrop also dismisses it.
        popupPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPopupVisible(false);
            }
        });
        popupCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPopupVisible(false);
            }
        });

        // Finishes without saving, discarding all edits.
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Init ModeButtons
     */
    private void initModeButtons() {
        toolbarPanel = findViewById(Ids.toolbar_panel);
        modeOneIcon = (ImageView) findViewById(Ids.mode_one_icon);
        modeTwoIcon = (ImageView) findViewById(Ids.mode_two_icon);
        closeToolbarButton = findViewById(Ids.close_toolbar);
        closeToolbarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setToolbarVisible(false);
                // Hiding the toolbar also restores the sticker canvas (inside setToolbarVisible),
                // so mosaic touches must be switched off here.
                mosaicView.setEdit(false);
            }
        });

        modeOneIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each mode switch calls prepareMosaic again, so the captured slice is rebuilt
                // with the new mode.
                mode = 0;
                modeOneIcon.setImageResource(Drawables.mode_one_selected);
                modeTwoIcon.setImageResource(Drawables.mode_two_normal);
                prepareMosaic();
            }
        });
        modeTwoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mode = 1;
                modeOneIcon.setImageResource(Drawables.mode_one_normal);
                modeTwoIcon.setImageResource(Drawables.mode_two_selected);
                prepareMosaic();
            }
        });
    }

    /**
     * Init StickerButtons
     */
    private void initStickerButtons() {
        Bitmap MyStickerD = BitmapFactory.decodeResource(getResources(), Drawables.sticker_1);
        Bitmap MyStickerC = BitmapFactory.decodeResource(getResources(), Drawables.sticker_2);
        Bitmap MyStickerE = BitmapFactory.decodeResource(getResources(), Drawables.sticker_3);
        bitmapList.add(MyStickerD);
        bitmapList.add(MyStickerC);
        bitmapList.add(MyStickerE);

        bottomPanel = findViewById(Ids.bottom_panel);
        stickerIcon1 = (ImageView) findViewById(Ids.sticker_icon1);
        stickerIcon2 = (ImageView) findViewById(Ids.sticker_icon2);
        stickerIcon3 = (ImageView) findViewById(Ids.sticker_icon3);
        confirmButton = findViewById(Ids.sticker_confirm);
        // Only hides the panel; added stickers stay on the canvas.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBottomPanelVisible(false);
            }
        });

        stickerIcon1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addSticker(0);
            }
        });
        stickerIcon2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addSticker(1);
            }
        });
        stickerIcon3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addSticker(2);
            }
        });
    }

    /**
     * Sizes the sticker canvas to the total picture height and sets up the mosaic layer.
     */
    private void loadPicture() {
        stickerCanvasView.initCanvas();
        stickerCanvasView.setStickerCallBack(this);
        stickerCanvasView.clearSelection();
        stickerCanvasView.getImageTransformPanel().setTransformEnabled(true);
        // Each height is truncated before summing, e.g. 100.7 and 200.6 give 100 + 200 = 300, not
        // 301; a non-Float entry or null list is caught below.
        int totalHeight = 0;
        try {
            for (Object height : NewLongPicView.heightList) {
                totalHeight += ((Float) height).intValue();
            }
        } catch (Exception e) {
            e.printStackTrace();
            showErrorAndExit();
            return;
        }
        ViewGroup.LayoutParams params = stickerCanvasView.getLayoutParams();
        // Captured as final so the posted runnable can size the mosaic to the same total height.
        final int height = params.height = totalHeight;
        stickerCanvasView.setLayoutParams(params);

        mosaicView.setEdit(false);
        mosaicView.setListener(new OnErrorListener() {
            @Override
            public void onError() {
                showErrorAndExit();
            }
        });
        longPicShowView.setListener(new OnErrorListener() {
            @Override
            public void onError() {
                showErrorAndExit();
            }
        });
        // Posting defers this until after layout, so the measured width is non-zero and scrollTo
        // can reach the offset passed to start2.
        longScrollView.post(new Runnable() {
            @Override
            public void run() {
                longScrollView.scrollTo(0, getIntent().getIntExtra("key_scroll_y", 0));
                try {
                    mosaicView.initMosaic(
                            longScrollView.getMeasuredWidth(),
                            height,
                            NewLongPicView.heightList
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                    showErrorAndExit();
                }
            }
        });
    }

    /**
     * Can be reached from several listeners, so it may fire more than once.
     */
    private void showErrorAndExit() {
        Toast.makeText(this, StringRes.load_error, Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Add Sticker
     */

    private void addSticker(int index) {
        if (bitmapList == null) return;
        edited = true;
        Bitmap sticker = (Bitmap) bitmapList.get(index);
        if (sticker == null) return;
        // The sticker is built with the canvas's current measured width.
        ImageSticker imageSticker = new ImageSticker(stickerCanvasView.getMeasuredWidth());
        imageSticker.setSelectable(true);
        imageSticker.setChecked(true);
        imageSticker.setBitmap(sticker);
        Matrix commonMatrix = new Matrix();
        Matrix stickerMatrix = new Matrix();

        Matrix translateMatrix = new Matrix();
        // The x offset centres the sticker horizontally and then adds a random shift in [-100,
        // 99], e.g. view width 1080 and sticker width 200 give 440, so x falls between 340 and
        // 539.
        int scaleX = longScrollView.getMeasuredWidth() / 2 - sticker.getWidth() / 2 + new Random().nextInt(200) - 100;
        // Using the smaller height keeps the sticker inside the canvas when the picture is shorter
        // than the viewport.
        int height = Math.min(longScrollView.getMeasuredHeight(), stickerCanvasView.getMeasuredHeight());
        // Adding scrollY puts the sticker in the part of the canvas currently on screen, with the
        // same random vertical shift.
        int scaleY = longScrollView.getScrollY() + height / 2 - sticker.getHeight() / 2 + new Random().nextInt(200) - 100;
        stickerMatrix.setTranslate(scaleX, scaleY);

        // Only stickerMatrix carries the position; the other two matrices stay identity.
        stickerCanvasView.addSticker(imageSticker, commonMatrix, stickerMatrix, translateMatrix, 0.0F);
        stickerCanvasView.invalidate();
    }

    /**
     * Prepare Mosaic
     */
    private void prepareMosaic() {
        edited = true;
        // The sticker canvas is hidden while masking and is shown again only by
        // setToolbarVisible(false).
        stickerCanvasView.setVisibility(View.GONE);
        final int scrollY = longScrollView.getScrollY();
        // Captures only the visible range [scrollY, scrollY + height); the min handles a picture
        // shorter than the viewport.
        int height = Math.min(longScrollView.getMeasuredHeight(), longPicShowView.getMeasuredHeight());
        Bitmap source = longPicShowView.getBitmapInRange(
                scrollY,
                scrollY + height
        );
        if (source == null) return;
        if (mode == 0) {
            source = blurBitmap(source);
            if (source == null) return;
        }
        // scrollY is passed along with the slice so the mosaic view gets its vertical position in
        // the long picture.
        mosaicView.setMosaicBitmap(source, scrollY);
        mosaicView.setEdit(true);
    }

    /**
     * Only onStickerRemoved has a body; all the other StickerCallback methods are empty.
     */
    @Override
    public void onStickerDeselected() {

    }

    @Override
    public void onDoubleClicked(StickerRenderable sticker) {


    }

    @Override
    public void onStickerScrolled(int x, int y) {

    }

    @Override
    public void onUpOrCancel() {

    }

    @Override
    public void onSelectedChanged(Sticker sticker) {

    }

    @Override
    public void onStickerReleased(Sticker sticker) {

    }

    @Override
    public void onStickerRemoved(Sticker sticker) {

        // A null argument means the canvas is asked for the sticker it is removing.
        if(sticker == null) {
            sticker = stickerCanvasView.getCurRemoveSticker();
        }

        if (sticker instanceof ImageSticker) {//清除由 ImageSticker 产生的内存
            activeSticker = (ImageSticker) sticker;
            if (activeSticker != null) {
                activeSticker.setBitmap(null);
                activeSticker = null;
            }
        } else if(sticker instanceof TextSticker) {
            ((TextSticker)sticker).release();
        }
        // Runs for every sticker type, after its memory is released, then resets selection.
        stickerCanvasView.refreshAfterRemove();
        stickerCanvasView.setTouchResult(false);
        //重置选择属性
        clearStickerSelection();
    }

    /**
     * Unchecks every ImageSticker on the canvas, then clears the canvas's own selection and
     * redraws.
     */
    private void clearStickerSelection() {
        List<StickerRenderable> stickerList = stickerCanvasView.getStickers();
        // 先清除掉所有的image sticker被选择状态
        for (StickerRenderable stickerB : stickerList) {
            if (stickerB.getSticker() instanceof ImageSticker) {
                ImageSticker imageSticker = (ImageSticker) stickerB.getSticker();
                imageSticker.setChecked(false);
            }
        }
        stickerCanvasView.clearSelection();
        stickerCanvasView.invalidate();
    }

    @Override
    public void onStickerDown(Sticker sticker, int x, int y) {

    }

    @Override
    public void onStickerTapped(StickerRenderable sticker) {

    }

    @Override
    public void onStickerMove(Sticker sticker) {
    }

    @Override
    public void onTouchResultReady() {
    }

    @Override
    public void onStickerCopied(float x, float y, StickerRenderable renderable) {
    }

    private void shareResult() {
        Bitmap source = longPicShowView.getResultBitmap();
        if (source == null) return;
        // Draws onto the picture view's result bitmap in layer order: picture first, then mosaic,
        // then stickers on top.
        Canvas canvas = new Canvas(source);
        mosaicView.drawMosaic(canvas);
        // The sticker layer is rendered at the canvas's own size and drawn at the origin, matching
        // the picture's top-left corner.
        canvas.drawBitmap(stickerCanvasView.getResultBitmap(stickerCanvasView.getWidth(), stickerCanvasView.getHeight(), stickerCanvasView.getWidth(), stickerCanvasView.getHeight()), 0, 0, null);

        // The flattened bitmap goes to the next screen through static fields, not intent extras.
        AppConfig.shareBitmap = source;
        AppConfig.shareFlag = false;
        SwapBitmap.swapIn = source;
        startActivity(new Intent(NewLongEditActivity.this, ShareActivity.class));
    }

    /**
     * Pixelates the bitmap by scaling it down to 25 pixels wide and back up.
     */
    private Bitmap blurBitmap(Bitmap source) {
        try {
            final int width = source.getWidth();
            final int height = source.getHeight();
            final int scaledWidth = 25;
            // Keeps the aspect ratio at 25 pixels wide, e.g. 1080x1920 gives 1920*25/1080 = 44.4,
            // truncated to 44, so each block is about 43 pixels wide after scaling back.
            final int scaledHeight = (int) (height * 1.0f * scaledWidth / width);
            // Filtering is off on both scales so the blocks keep hard edges.
            Bitmap scaled = Bitmap.createScaledBitmap(source, scaledWidth, scaledHeight, false);
            return Bitmap.createScaledBitmap(scaled, width, height, false);
        } catch (Exception ex) {
            ex.printStackTrace();
            showErrorAndExit();
            return null;
        } catch (OutOfMemoryError e) {
            showErrorAndExit();
            return null;
        }
    }

    /**
     * Set Pop Up Visible
     */
    private void setPopupVisible(boolean visible) {
        popupPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Set Toolbar Visible
     */
    private void setToolbarVisible(boolean visible) {
        toolbarPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
        // Opening the toolbar captures the mosaic source at once using the current mode.
        if (visible) {
            prepareMosaic();
        }
        if (!visible) {
            stickerCanvasView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Set BottomPanel Visible
     */
    private void setBottomPanelVisible(boolean visible) {
        // Opening or closing the sticker panel always switches mosaic touches off first.
        mosaicView.setEdit(false);
        bottomPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
