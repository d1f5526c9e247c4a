package mobi.alriro.common.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Map;

import app.common.AppConfig;
import collage.mask.ScreenMetrics;
import midatix.github.com.base_libs.activity.BaseActivity;
import mobi.alriro.common.R;
import mobi.alriro.common.view.CollageOperationView;
import mobi.alriro.common.view.DiySticker;
import mobi.alriro.common.widget.BottomBarViewNew;
import mobi.alriro.common.widget.newbgview.RecyInterface;
import mobi.alriro.fotocollage.application.FotoCollageApplication;
import mobi.alriro.fotocollage.resource.LayoutPuzzleManage;
import mobi.alriro.fotocollage.share.ShareActivity;
import mobi.alriro.lib.collage.create.DefaultLayoutBuilder;
import mobi.alriro.lib.collage.create.LayoutFactory;
import mobi.alriro.lib.swap.SwapBitmap;

/**
 * The newer collage editor: the picked photos laid into a template (uris + image_Number), placed as
 * DIY photo stickers (KEY_DIY), or one photo handed as the Intent's data (KEY_ONE_PIC), on a
 * CollageOperationView under the BottomBarViewNew tool bar. Save hands the picture to ShareActivity.
 */
public class TemplateCollageActivity extends BaseActivity implements RecyInterface,
        CollageOperationView.LoadListener, CollageOperationView.DiyEditorListener {
    /** The picture the brush screen paints over, its strokes and its last rendered layer. */
    public static Bitmap brushBitmap;
    public static ArrayList<mobi.alriro.brushcanvas.BrushPath> mBrushHistroyList;
    public static Bitmap mBrushStickerRenderable;
    /** The editor's version; the bottom bars keep their "new" marks per version under it. */
    public static String version = "1";
    /** Whether the next share saves a PNG; the long picture sets it false. */
    public static boolean ispng;
    /** Whether the collage's pictures are also written to the project folder (a saved project). */
    public static boolean sNeedSaveImage;
    /** Position of the chosen canvas ratio in the size list. */
    public static int scalepos;
    /** The photo the adjust and sticker screens edit, and the name BitmapCache keeps their result under. */
    public static Bitmap cropbitmap;
    public static String cachename = "cachename";
    /** The background pages' texts: the free-download button and the pack caption. */
    public static String BG_FREE = "Free";
    public static String BG_TEXT = "Background";
    private CollageOperationView collageView;
    private BottomBarViewNew bottomBar;
    private final ArrayList<Uri> uris = new ArrayList<>();
    private boolean isdiy;
    private boolean isonepic;
    private int templateNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template_collage_new);
        ScreenMetrics.init(this);
        BottomBarViewNew.initLanguage(this);
        Intent it = getIntent();
        isdiy = it.getBooleanExtra(FotoCollageApplication.KEY_DIY, false);
        isonepic = it.getBooleanExtra(FotoCollageApplication.KEY_ONE_PIC, false);
        if (it.getStringArrayListExtra("uris") != null) {
            for (String uri : it.getStringArrayListExtra("uris")) {
                uris.add(Uri.parse(uri));
            }
        } else if (it.getData() != null) {
            uris.add(it.getData());
        }
        collageView = findViewById(R.id.collage_operation_view);
        collageView.setLoadListener(this);
        collageView.setClickDiyEditor(this);
        bottomBar = new BottomBarViewNew(this, this, isdiy, isonepic, uris.size() < 20, null);
        ((FrameLayout) findViewById(R.id.toor_layout)).addView(bottomBar);
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        findViewById(R.id.btn_share).setOnClickListener(v -> collageView.getResultBitmap());
        EventBus.getDefault().register(this);
        showPhotos();
    }

    /** Lays the photos out as the route asks: one photo, DIY photo stickers or a template. */
    private void showPhotos() {
        if (uris.isEmpty()) {
            return;
        }
        if (isonepic || isdiy) {
            collageView.hideCollageViews();
            if (isonepic) {
                collageView.setIsonpic(true);
            }
            collageView.setdiyimgs(uris);
        } else {
            collageView.setIsdiyeditor(false);
            setTemplate(templateNumber);
            collageView.setImages(uris);
        }
    }

    private void setTemplate(int number) {
        templateNumber = number;
        DefaultLayoutBuilder builder = new DefaultLayoutBuilder(getApplication());
        new LayoutFactory().buildLayouts(LayoutPuzzleManage.getSingletManager(getApplication())
                .getPuzzleRess(uris.size()).get(number).getJsonObject(), builder);
        collageView.setPuzzle(builder.getResult());
    }

    /** The canvas renders the picture off the main thread and posts "doSave" when it is ready. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Map<String, Object> event) {
        if ("doSave".equals(event.get("type"))) {
            SwapBitmap.swapIn = AppConfig.resultBitmap;
            startActivity(new Intent(this, ShareActivity.class));
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onItemClick(View view, int position) {
    }

    public void onItemLongClick(View view, int position) {
    }

    public void disLoading() {
    }

    public void dissLoading() {
    }

    public void showLoading() {
    }

    public void startLoading() {
    }

    public void ClickEditor(DiySticker diySticker) {
    }

    public void delimg(ArrayList arrayList) {
    }

    public void hidesingle() {
    }

    public void endloaddiy() {
    }

    public void updatesingle() {
    }

    public void swapcollage(ArrayList arrayList) {
    }
}
