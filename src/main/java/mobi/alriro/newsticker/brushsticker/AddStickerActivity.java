/*
 * Runs a sticker-editing screen over a bitmap read from BitmapSaver, using the last saved name
 * first and the adjust-pic file as a fallback. Stickers come in two ways: from the static
 * StickerCache lists on every resume, or from the path list that the DIY editor returns. Both go
 * into StickerImageView. Selecting a sticker shows the edit panel, where the adapter position
 * picks one of four modes: opacity, brush with alpha 0, brush with alpha 100, or straighten. The
 * black board view is shifted and scaled with the image so it stays lined up. Done saves the
 * rendered result over the adjust-pic file, posts an EventBus map, then finishes with RESULT_OK.
 */
package mobi.alriro.newsticker.brushsticker;

import app.permission.strings.StringConstants;

import labels.text.ToStringLabels;

import sticker.shop.view.StickerCache;

import app.common.AppConfig;
import app.common.StatusBarUtil;
import app.common.ViewUtil;
import midatix.github.com.base_libs.Utils.MenuAnimUtils;

import app.res.AnimRes;
import app.res.ColorResIds;
import app.res.StringRes;

import brushres.Drawables;
import brushres.Ids;
import brushres.Layouts;

import mobi.alriro.newsticker.activity.brush.MakeupButtonAdapter;

import notch.NotchHelper;
import notch.ScreenUtil;

import logging.Logger;

import tracking.Analytics;

import bitmapstore.BitmapSaver;

import dialog.ConfirmDialog;

import midatix.github.com.base_libs.sticker.BtShowListener;
import midatix.github.com.base_libs.sticker.ImageSticker;
import app.sticker.LoadableBitmapSticker;

import midatix.github.com.base_libs.sticker.ImageTransformPanel;

import mobi.alriro.lib.resource.WBRes;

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

import midatix.github.com.base_libs.activity.base.BaseActivity;
import midatix.github.com.base_libs.view.bubbleSeekbar.BubbleSeekBar;
import midatix.github.com.diy_sticker.NewDiystickerActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.LmXT.NoDnjKDI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.alriro.newsticker.activity.brush.StickerImage.BoardBlackView;
import mobi.alriro.newsticker.activity.brush.StickerImage.BoardShowView;
import mobi.alriro.newsticker.activity.brush.StickerImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Screen that places, brushes, fades and straightens stickers on the loaded photo. It saves the
 * result for the caller and reports it through EventBus.
 */
public class AddStickerActivity extends BaseActivity {

	public static int requestCode=234;

	public Bitmap sourceBitmap;
	private ImageView previewImageView;
	private RecyclerView stickerListView;
	private StickerImageView stickerView;
	private BubbleSeekBar brushSizeSeekBar;
	public LinearLayout brushToolbar;
	private MakeupButtonAdapter adapter;
	public BoardShowView boardShowView;
	public BoardBlackView blackBoard;
	public ImageView eraserButton, brushButton, diyButton;
	public BubbleSeekBar opacitySeekBar;
	public View canvasView, sizePreviewView;
	public ImageView brushPreview;
	public ImageView myImageView;
	public TextView sizeLabel;
	/**
	 * Adapter position last chosen, read by switchMode: 0 opacity, 1 and 2 brush, 3 straighten.
	 * Opening the brush screen, eraser or DIY editor resets it to 0.
	 */
	public int currentMode = 0;

	/**
	 * Four x,y pairs in canvas coordinates for the displayed bitmap, in this order: top-left,
	 * bottom-left, bottom-right, top-right. Filled once after myImageView lays out.
	 */
	public float imageCorners[];
	/**
	 * offsetX and offsetY are the base translation of blackBoard; each pan adds its delta to them.
	 * canvasHeight is the screen height minus 150dp, and minus the notch height when there is one.
	 */
	public int offsetX, offsetY, canvasHeight;
	/**
	 * Created with the activity, so it posts to the main thread; MenuAnimUtils uses it for panel
	 * show and hide animations.
	 */
	public Handler handler = new Handler();

	private String tag = "Brushsticker";
	public boolean isAddDiySticker;
	private View bottomBar;
	private View brushPanel;


	@Override
	protected boolean isNeedGetHole() {
		return true;
	}

	/**
	 * Pads the root layout by the status bar height so content starts below it. When the height
	 * reads as 0, 42dp is used instead.
	 */
	@Override
	protected void paddingRootView() {
		super.paddingRootView();
		StatusBarUtil.setStatusBarStyle(this,false,true);
		StatusBarUtil.setStatusBarColor(this, ColorResIds.statusBarColor);
		
		int status=StatusBarUtil.getStatusBarHeight(this);
		if(status==0){
			status=AppConfig.dpToPx(42.0f);
		}
		this.findViewById(Ids.rootLayout).setPadding(0,status,0,0);
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.activityAddSticker);
		getWindow().setNavigationBarColor(getResources().getColor(ColorResIds.navigationBarColor));

        // Falls back to the adjust-pic file only when nothing was stored under the last saved
        // name.
        sourceBitmap = BitmapSaver.load(BitmapSaver.lastSavedName);
        if (sourceBitmap==null) {
            sourceBitmap = BitmapSaver.load(AppConfig.adjustPicFileName);
        }
        // Finishing before init means no view code ever runs with a null or recycled bitmap.
        if (sourceBitmap==null||sourceBitmap.isRecycled()) {
            finish();
            return;
        }

        // EventBus throws if the same subscriber registers twice, so the check guards against
        // that.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // When the extra is set, the DIY editor opens as soon as the views exist. Its paths come
        // back through onActivityResult with request code 0.
        isAddDiySticker=getIntent().getBooleanExtra("is_add_diysticker",false);
        init();

        if (isAddDiySticker){
            openDiyStickerEditor();
        }
    }


    /**
     * Picks up stickers left in StickerCache by other screens each time this one comes to the
     * front. This includes coming back from BrushStickerActivity2.
     */
    @Override
    protected void onResume() {
        super.onResume();
        addPendingStickers();
    }

    @Override
    protected void onDestroy() {
        // Stickers are released while the view still exists, before super.onDestroy, and the
        // EventBus subscription is dropped.
        if (stickerView != null) {
            stickerView.releaseStickers();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(final Map<String, Object> params) {
        String name=(String) params.get("type");
        NoDnjKDI.eXWtWV.equals(name);
    }

    private void init() {
        // Init views
        previewImageView = findViewById(Ids.previewImage);
        stickerView = findViewById(Ids.stickerImageView);
        brushToolbar = findViewById(Ids.brushToolbar);
		brushPanel = findViewById(Ids.brushPanel);
        brushSizeSeekBar = findViewById(Ids.brushSizeBar);
        boardShowView = findViewById(Ids.boardShow);
        blackBoard = findViewById(Ids.boardBlack);
        opacitySeekBar = findViewById(Ids.opacityBar);
        canvasView = findViewById(Ids.canvasLayout);
        // Starting value so the first sticker selection (issel) has a brush size to apply before
        // the user ever drags the bar.
        brushSizeSeekBar.setProgress(70.0f);

        forwardButton = findViewById(Ids.forwardButton);
        backButton = findViewById(Ids.backButton);
        // Undo and redo start dimmed and inert. Only the btShow listener set in initListeners
        // turns them on.
        forwardButton.setClickable(false);
        backButton.setClickable(false);
        forwardButton.setAlpha(0.2f);
        backButton.setAlpha(0.2f);
        forwardButton.setClickable(false);
        backButton.setClickable(false);
		bottomBar = this.findViewById(Ids.bottomBar);



        // Set up sticker view
        DisplayMetrics dm = getResources().getDisplayMetrics();

        final int w = dm.widthPixels;
        // Example: a 2340px-high screen at density 3 loses 450px, leaving 1890. With an 80px notch
        // it drops to 1810.
        canvasHeight = dm.heightPixels - (int)(AppConfig.density * 150.0f);
        if (NotchHelper.hasNotchScreen(this)) {
            int h=StatusBarUtil.getNotchHeight(this);
            canvasHeight-=h;
        }

        stickerView.setActivity(this);
        stickerView.setFittedBitmap(sourceBitmap, w, canvasHeight);
        stickerView.setIsSticker(true);
        boardShowView.setSurfaceView(stickerView);

        // The 200ms delay gives canvasView time to be measured, so setAspectSize gets its real
        // width and height instead of zero.
        stickerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                stickerView.setAspectSize(canvasView.getWidth(),canvasView.getHeight());
            }
        },200);

        sizePreviewView = findViewById(Ids.sizePreview);
        sizeLabel = findViewById(Ids.sizeLabel);
        brushPreview = findViewById(Ids.brushPreview);
        eraserButton = findViewById(Ids.eraserButton);
        brushButton = findViewById(Ids.brushButton);
        diyButton = findViewById(Ids.diyButton);

        // Brush and DIY buttons show, and custom icons are set, only for one app name. In every
        // other app only the eraser button stays, with its layout icon.
        if (AppConfig.appNameCurrent!=AppConfig.fotoCollageName){
            brushButton.setVisibility(View.GONE);
            diyButton.setVisibility(View.GONE);
        }else {
            brushButton.setVisibility(View.VISIBLE);
            brushButton.setImageResource(Drawables.brushIcon);
            diyButton.setVisibility(View.VISIBLE);
            diyButton.setImageResource(Drawables.diyIcon);
            eraserButton.setImageResource(Drawables.eraserIcon);
        }

        myImageView = stickerView.getMyImageview();

        // Posted so it runs after myImageView has laid out; only then does its image matrix hold
        // the fit scale read below.
        myImageView.post(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap=sourceBitmap;
                if (bitmap == null) {
                        finish();
                    return;
                }
                int bmwidth = bitmap.getWidth();
                int bmheight = bitmap.getHeight();

                Matrix imageMaterix = myImageView.getImageMatrix();
                float matrixValues[] = new float[10];
                imageMaterix.getValues(matrixValues);
                float drawableScaleX = matrixValues[Matrix.MSCALE_X];
                float drawableScaleY = matrixValues[Matrix.MSCALE_Y];

                // Displayed size equals bitmap size times matrix scale. Example: a 1000x800 bitmap
                // at scale 0.5 gives 500x400. In a 1080x1810 canvas that centres at startX 290 and
                // startY 705.
                int newBmWidth = (int) (bmwidth * drawableScaleX);
                int newBmHeight = (int) (bmheight * drawableScaleY);

                int startX = (canvasView.getWidth() - newBmWidth) / 2;
                int startY = (canvasView.getHeight() - newBmHeight) / 2;


                imageCorners = new float[]{
                        startX,
                        startY,
                        startX,
                        startY + newBmHeight,
                        startX + newBmWidth,
                        startY + newBmHeight,
                        startX + newBmWidth,
                        startY,
                };

                // A clone is mapped through stickerView's matrix so imageCorners itself stays in
                // plain canvas coordinates.
                float[] corners = imageCorners.clone();
                stickerView.getMatrix().mapPoints(corners);

                // Offsets blackBoard from its own centre to the displayed bitmap's edge, adding
                // any margin between canvasView and myImageView. Example: board width 1080, bitmap
                // width 500, canvas and image view both 1080 gives -(540 - 250 - 0) = -290.
                offsetX = -((blackBoard.getWidth() / 2 - newBmWidth / 2) - (canvasView.getWidth() - myImageView.getWidth()) / 2);
                offsetY = -((blackBoard.getHeight() / 2 - newBmHeight / 2) - (canvasView.getHeight() - myImageView.getHeight()) / 2);

                blackBoard.setTranslationX(offsetX);
                blackBoard.setTranslationY(offsetY);
                blackBoard.setImageview(myImageView);

                blackBoard.setRectF(corners);
            }
        });

        initStickerList();

        initListeners();
    }

    /**
     * With no stickers the caller gets RESULT_CANCELED right away. Otherwise a snapshot of the
     * canvas covers the view while finishEditing runs. The result is then saved under the
     * adjust-pic file, the same name onCreate falls back to.
     */
    private void saveAndFinish() {
        if (stickerView.getSurfaceView().getStickers()==null||stickerView.getSurfaceView().getStickers().size()==0){
            setResult(RESULT_CANCELED, new Intent());
            finish();
        }else {
            Bitmap canvasBitmap=getCanvasBitmap();
            previewImageView.setImageBitmap(canvasBitmap);
            previewImageView.setVisibility(View.VISIBLE);

            showProcessDialog();
            stickerView.getSurfaceView().finishEditing();
            Bitmap bitmap=stickerView.getreslutbitmap();

            // A null result finishes the screen without setting a result or posting the event.
            if (bitmap==null){
                finish();
                return;
            }
            BitmapSaver.save(AppConfig.adjustPicFileName,bitmap);

            // After 500ms the dialog closes and RESULT_OK is set. A map is posted whose type is
            // addStickerTag when stickerFlag is set, or "AddStickerFinish" otherwise, with value
            // true.
            stickerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissProcessDialog();
					AddStickerActivity.this.setResult(RESULT_OK, new Intent());
					Map<String, Object> params = new HashMap<String, Object>();
					if (AppConfig.stickerFlag){
						params.put("type", AppConfig.addStickerTag);
					}else {
						params.put("type", "AddStickerFinish");
					}
                    params.put("value", true);
                    EventBus.getDefault().post(params);

                    AddStickerActivity.this.finish();
                }
            },500);
        }
    }

    /**
     * Captures what canvasView currently draws, photo plus stickers, at its full width and height.
     * The drawing cache is then dropped.
     */
    public Bitmap getCanvasBitmap() {
        canvasView.buildDrawingCache();
        canvasView.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(canvasView.getDrawingCache(), 0, 0, canvasView.getWidth(), canvasView.getHeight());
        canvasView.destroyDrawingCache();
        return bitmap;
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }


	private View forwardButton;
	private View backButton;
    private static List pendingStickers = new ArrayList();
    /**
     * Each entry in StickerCache.stickers is read as a path string; its stickerMap value is added
     * as a sticker. Errors while building the analytics event are printed and skipped, so the
     * sticker is still added. Both cache fields are nulled at the end, even when empty, so a later
     * resume adds nothing unless another screen refills them.
     */
    private void addPendingStickers() {
        final List stks = StickerCache.stickers;
		Logger.log("添加贴纸 " + stks);
        if (stks!=null&&stks.size()>0){
            for (Object obj : stks) {
                try {
                    String stickerPath = (String) obj;
                    Logger.log("name:" + stickerPath);
                    if (stickerPath.contains(StringConstants.stickersPath)){
                        stickerPath.split("/")[1].split("_");
                    }else {
                        stickerPath.split("_");
                    }

                    FirebaseAnalytics mFirebaseAnalytics = Analytics.getInstance();
                    Bundle bundle = new Bundle();
                    // The name runs from the last nameStart marker up to the last underscore. If
                    // either is missing, lastIndexOf gives -1 and substring throws, which the
                    // catch below absorbs.
                    String name=stickerPath.substring(stickerPath.lastIndexOf(ToStringLabels.nameStart),stickerPath.lastIndexOf("_"));
                    Logger.log(name);
                    bundle.putString("onepic", name);
                    if (mFirebaseAnalytics != null) {
                        mFirebaseAnalytics.logEvent(Analytics.stickerEvent, bundle);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                addSticker((LoadableBitmapSticker) StickerCache.stickerMap.get(obj));
            }
        }
        StickerCache.stickers = null;
        StickerCache.stickerMap = null;
    }

    private void initListeners() {
        findViewById(Ids.closeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(Ids.doneButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAndFinish();
            }
        });


        forwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.log("go");
                // Redo, and undo below, act only on the selected sticker's brush history. With
                // nothing selected a tap does nothing.
                if (stickerView.getSeletedSticker() != null) {
                    stickerView.getSeletedSticker().redo();
                    stickerView.getSurfaceView().invalidate();
                }
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.log("back");
                if (stickerView.getSeletedSticker() != null) {
                    stickerView.getSeletedSticker().undo();
                    stickerView.getSurfaceView().invalidate();
                }
            }
        });

        // The adapter position is stored as the mode, so issel can apply the same mode again to
        // the next selected sticker.
        adapter.setOnItemClickListener(new MakeupButtonAdapter.OnItemClickListener() {
            @Override
            public void itemClick(View v, int position) {
                currentMode = position;
                switchMode(position);
            }
        });

        stickerView.getSurfaceView().setBtShow(new BtShowListener() {
            @Override
            public void btshow(boolean showForward, boolean showBack) {
                if (showForward) {
                    forwardButton.setClickable(true);
                    forwardButton.setAlpha(1f);
                } else {
                    forwardButton.setClickable(false);
                    forwardButton.setAlpha(0.2f);
                }
                if (showBack) {
                    backButton.setClickable(true);
                    backButton.setAlpha(1f);
                } else {
                    backButton.setClickable(false);
                    backButton.setAlpha(0.2f);
                }
            }
        });

        // Selection callbacks keep the edit panel, the opacity bar and the boardShowView preview
        // in step with whichever sticker is selected.
        this.stickerView.setOnstickerchange(new StickerImageView.Onstickerchange() {

			@Override
			public void doubleclick(ImageSticker sticker) {
			}

			@Override
			public void nosel() {
				// On deselect the adapter stops marking a mode and the opacity bar hides. If the
				// panel is showing and throttleClick500 refuses, the method returns before
				// boardShowView is cleared.
				adapter.setSelectable(false, 0);
				opacitySeekBar.setVisibility(View.INVISIBLE);
				if (findViewById(Ids.editPanel).getVisibility() != View.INVISIBLE){
					if (!AppConfig.throttleClick500()) return;
					MenuAnimUtils.hideWithAnim(findViewById(Ids.editPanel), handler);
					MenuAnimUtils.show(bottomBar, handler);
				}
				boardShowView.setSticker(null);
			}

			@Override
			public void onStickerMove() {
				ImageTransformPanel stkView = stickerView.getSurfaceView().getImageTransformPanel();
				if (stkView.getSticker() != null) {
					boardShowView.setSticker(stkView.getSticker());
				}
			}

			@Override
			public void issel() {
				// The opacity bar is set from the sticker's own alpha, and the current brush size
				// is pushed to it. switchMode then applies the remembered mode, so every newly
				// selected sticker opens in the same tool.
				adapter.setSelectable(true, currentMode);
				ImageSticker backSticker = stickerView.getSeletedSticker();
				opacitySeekBar.setProgress(backSticker.getAlphaProgress());
				Logger.log("sizebar.getProgress() " + brushSizeSeekBar.getProgress());
				stickerView.getSeletedSticker().setBrushSize(brushSizeSeekBar.getProgress(), AppConfig.density);
				switchMode(currentMode);
				if (findViewById(Ids.editPanel).getVisibility() != View.VISIBLE){
					MenuAnimUtils.show(findViewById(Ids.editPanel), handler);
					MenuAnimUtils.hide(bottomBar, handler);
				}
				ImageTransformPanel stkView = stickerView.getSurfaceView().getImageTransformPanel();
				if (stkView.getSticker() != null) {
					boardShowView.setSticker(stkView.getSticker());
				}
			}
		});
		brushSizeSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
			@Override
			public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
				// Any exception, such as no selected sticker, is printed and the move ignored. The
				// preview diameter passed on is brush width times density divided by 5.
				try {
					stickerView.getSeletedSticker().setBrushSize(i, AppConfig.density);
					sizePreviewView.setVisibility(View.VISIBLE);
					sizeLabel.setText("" + i);
					changeBrushSize((int) (stickerView.getSeletedSticker().getBrushWidth() * AppConfig.density / 5.0f));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {
				// Hides the size preview 300ms after the finger lifts.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								ViewUtil.fadeOut(sizePreviewView);
								sizePreviewView.setVisibility(View.GONE);
							}
						});
					}
				}, 300);
			}

			@Override
			public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

			}
		});

        opacitySeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                // Alpha changes need a selected sticker; otherwise the change is ignored.
                if (stickerView.getSeletedSticker() == null) return;
                stickerView.getSeletedSticker().setAlphaProgress(i);
                stickerView.getSurfaceView().invalidate();
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

            }
        });

        // Brush and eraser both open BrushStickerActivity2 the same way. The mode is reset to 0 so
        // the next selection starts in opacity mode.
        brushButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBrushStickerActivity(true);
                hideEditPanels();
				currentMode = 0;
            }
        });

        diyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDiyStickerEditor();
            }
        });

        eraserButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				openBrushStickerActivity(false);
                hideEditPanels();
				currentMode = 0;
            }
        });

        // Pans add to the base offsets set after layout. Scale is applied directly, so blackBoard
        // follows the image.
        stickerView.setStikerImageTouchListener(new StickerImageView.StikerImageTouchListener() {
            @Override
            public void onTouch(float transX, float transY) {
                blackBoard.setTranslationX(offsetX + transX);
                blackBoard.setTranslationY(offsetY + transY);
            }

            @Override
            public void onScale(float scale) {
                blackBoard.setScaleX( scale);
                blackBoard.setScaleY( scale);
            }
        });
    }

	/**
	 * The sticker is deselected first and a progress dialog is shown. The brush screen starts
	 * after 500ms and the dialog closes straight after. Its stickers come back through
	 * StickerCache on onResume.
	 */
	private void openBrushStickerActivity(final boolean forAddSticker) {
		stickerView.noStickerSelected();
		final Intent intent = new Intent(AddStickerActivity.this, BrushStickerActivity2.class);
		intent.putExtra("open_for_AddStickerActivity", true);
		showProcessDialog();
		stickerView.postDelayed(new Runnable() {
			@Override
			public void run() {
				AddStickerActivity.this.startActivity(intent);
				overridePendingTransition(AnimRes.activityTransition,AnimRes.activityTransition);
				dismissProcessDialog();
			}
		}, 500);
	}


	/**
	 * Request code 0 is the one onActivityResult checks before reading the returned path list.
	 */
	private void openDiyStickerEditor() {
		startActivityForResult(new Intent(getApplicationContext(), NewDiystickerActivity.class), 0);
		overridePendingTransition(AnimRes.activityTransition,AnimRes.activityTransition);
		hideEditPanels();
		currentMode = 0;
	}


	/**
	 * Leaves brush and straighten modes on the surface and hides the edit panel, opacity bar,
	 * brush panel and brush toolbar. The bottom bar comes back when the edit panel was visible.
	 */
	private void hideEditPanels() {
		stickerView.setisbrush(false);
		stickerView.getSurfaceView().getImageTransformPanel().setStraightenMode(false);
		stickerView.getSurfaceView().setIsStraighten(false);

		if (findViewById(Ids.editPanel).getVisibility() != View.INVISIBLE) {
			MenuAnimUtils.hideWithAnim(findViewById(Ids.editPanel), handler);
			MenuAnimUtils.show(bottomBar, handler);
		}
		opacitySeekBar.setVisibility(View.INVISIBLE);
		brushPanel.setVisibility(View.INVISIBLE);
		brushToolbar.setVisibility(View.INVISIBLE);
		stickerView.getSurfaceView().invalidate();
	}


    /**
     * Mode 0 shows only the opacity bar. Modes 1 and 2 call applyBrush with alpha 0 and 100. Mode
     * 3 turns on straighten and hides the other controls. With no sticker selected every mode does
     * nothing, and any other value is ignored.
     */
    private void switchMode(int mode) {
        if (mode == 0) {
            if (stickerView.getSeletedSticker() == null) return;
            brushPanel.setVisibility(View.INVISIBLE);
            opacitySeekBar.setVisibility(View.VISIBLE);
            stickerView.setisbrush(false);
            stickerView.getSurfaceView().getImageTransformPanel().setStraightenMode(false);
            stickerView.getSurfaceView().setIsStraighten(false);
            brushToolbar.setVisibility(View.INVISIBLE);
            stickerView.getSurfaceView().invalidate();
            boardShowView.setSticker(stickerView.getSurfaceView().getImageTransformPanel().getSticker());
        } else if (mode == 1) {
            applyBrush(0);
            boardShowView.invalidate();
        } else if (mode == 2) {
            applyBrush(100);
            boardShowView.invalidate();
        } else if (mode == 3) {
            if (stickerView.getSeletedSticker() == null) return;
            stickerView.getSurfaceView().getImageTransformPanel().setStraightenMode(true);
            stickerView.getSurfaceView().setIsStraighten(true);
            stickerView.getSurfaceView().invalidate();
            opacitySeekBar.setVisibility(View.INVISIBLE);
            brushPanel.setVisibility(View.INVISIBLE);
            brushToolbar.setVisibility(View.INVISIBLE);
            stickerView.setisbrush(false);
        }
    }

    private void applyBrush(int alpha) {
        if (stickerView.getSeletedSticker() == null) return;
        brushPanel.setVisibility(View.VISIBLE);
        opacitySeekBar.setVisibility(View.INVISIBLE);
        stickerView.setisbrush(true);
        stickerView.getSeletedSticker().setBrushMode(alpha);
        stickerView.getSurfaceView().getImageTransformPanel().setStraightenMode(false);
        stickerView.getSurfaceView().setIsStraighten(false);
        brushToolbar.setVisibility(View.VISIBLE);
        stickerView.getSurfaceView().invalidate();
		// Undo and redo are refreshed from the sticker's path lists right away: redo enables when
		// redo paths exist, undo when undo paths exist. Any exception, such as an unset listener,
		// is ignored.
		try {
			stickerView.getSurfaceView().btShowListener.btshow(
					stickerView.getSeletedSticker().getRedoPaths() != null && stickerView.getSeletedSticker().getRedoPaths().size() > 0,
					stickerView.getSeletedSticker().getUndoPaths() != null && stickerView.getSeletedSticker().getUndoPaths().size() > 0);
		}catch (Exception e){

		}
    }


    /**
     * Asks before leaving. Exit finishes without setting a result; cancel only closes the dialog.
     */
    protected void dialogCancel() {
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.show();
        dialog.setPositiveButton(StringRes.exitText, new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        dialog.setNegativeButton(StringRes.cancelText, new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        switch (keyCode) {
            // Back shows the confirm dialog and returns false, so the key never closes the screen
            // directly. Menu and other keys go to the default handling.
            case KeyEvent.KEYCODE_BACK:
                dialogCancel();
                return false;
            case KeyEvent.KEYCODE_MENU:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 0 that carry data are read, from the string list under
        // "data".
        if (data != null) {
			if(requestCode == 0){
				addDiySticker(data.getStringArrayListExtra("data"));
			}
        }
    }

    /**
     * Each path becomes a cache-sourced sticker. The same LoadableBitmapSticker object is refilled
     * for every path, and each pass is decoded with loadFullBitmap when added.
     */
    private void addDiySticker(ArrayList<String> path) {
        LoadableBitmapSticker sticker=new LoadableBitmapSticker();
        if (path != null && path.size() > 0) {
            for (String pathone : path) {
                sticker.setContext(getApplicationContext());
                sticker.setName(pathone);
                sticker.setIconFileName(pathone);
                sticker.setImageFileName(pathone);
                sticker.setIconType(WBRes.LocationType.CACHE);
                sticker.setImageType(WBRes.LocationType.CACHE);
                addSticker(sticker);
            }
        }
    }

    /**
     * Null stickers are skipped. Otherwise the bitmap from loadFullBitmap is what goes to the
     * view.
     */
    private void addSticker(LoadableBitmapSticker sticker) {
		if (sticker != null) {
			stickerView.addSticker(sticker.loadFullBitmap());
		}
    }

    /**
     * The preview is a square width / 1.5 dp across. Example: brush width 30 at density 3 gives
     * 30*3/5 = 18, which becomes 12dp.
     */
    private void changeBrushSize(int width) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) brushPreview.getLayoutParams();
        lp.width = ScreenUtil.dpToPx(this, width / 1.5f);
        lp.height = lp.width;
        brushPreview.setLayoutParams(lp);
    }
    /**
     * Builds the horizontal mode list. It must run before initListeners, which sets a click
     * listener on the adapter created here.
     */
    private void initStickerList(){
        stickerListView = findViewById(Ids.stickerList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        stickerListView.setLayoutManager(linearLayoutManager);
        adapter = new MakeupButtonAdapter(this);
        stickerListView.setAdapter(adapter);
    }
}
