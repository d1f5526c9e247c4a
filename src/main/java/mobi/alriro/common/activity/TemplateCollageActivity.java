package mobi.alriro.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import app.common.AppConfig;
import app.draft.DraftFragment;
import app.outline.OutlineType;
import app.remoteconfig.FileUtil;
import app.sticker.StickerRenderable;
import app.ui.adapter.ColorSelectAdapter;
import bitmap.BitmapLoader2;
import bitmapstore.BitmapSaver;
import app.sticker.LoadableBitmapSticker;
import bgres.Resource;
import collage.mask.ScreenMetrics;
import com.isseiaoki.simplecropview.crop.CropActivity;
import diy.DiyTempBean;
import imagesticker.ImageSticker;
import midatix.github.com.base_libs.bean.history.DraftBean;
import midatix.github.com.base_libs.bean.history.HistoryDataBean;
import midatix.github.com.base_libs.bean.history.HistoryStickeBean;
import midatix.github.com.base_libs.activity.BaseActivity;
import midatix.github.com.base_libs.activity.RewardedActivity;
import midatix.github.com.diy_sticker.NewCutoutActivity;
import mobi.alriro.common.R;
import mobi.alriro.common.view.CollageOperationView;
import mobi.alriro.common.view.DiySticker;
import mobi.alriro.common.brush.Tem_BrushActivity;
import mobi.alriro.common.resource.BgImageRes;
import mobi.alriro.common.resource.LayoutPuzzleManage;
import mobi.alriro.common.widget.BottomBarViewNew;
import mobi.alriro.common.widget.frame.FrameManager;
import mobi.alriro.common.widget.frame.FrameViewNew;
import mobi.alriro.common.widget.frame.FramerAdapter;
import mobi.alriro.common.widget.newbgview.BgResType;
import mobi.alriro.common.widget.newbgview.BgViewNew;
import mobi.alriro.common.widget.newbgview.RecyInterface;
import mobi.alriro.common.widget.scale.ScaleLayout;
import mobi.alriro.fotocollage.application.FotoCollageApplication;
import mobi.alriro.fotocollage.share.ShareActivity;
import mobi.alriro.fotocollage.widget.AdjustBarView;
import mobi.alriro.lib.bitmap.BitmapCache;
import mobi.alriro.lib.collage.CollageConfig;
import mobi.alriro.lib.collage.core.ImageLayout;
import mobi.alriro.lib.collage.create.DefaultLayoutBuilder;
import mobi.alriro.lib.collage.create.LayoutFactory;
import mobi.alriro.lib.download.DownloadManager;
import mobi.alriro.lib.swap.SwapBitmap;
import mobi.alriro.pattern.PatternBgViewNew;
import mobi.alriro.pattern.bean.PatternChangeBean;
import mobi.alriro.textsticker.newText.AddTextActivity;
import mobi.alriro.textsticker.newText.view.AddTextView;
import mobi.alriro.textsticker.newText.view.DraggableTextView;
import sticker.shop.view.StickerCache;
import sticker.shop.view.StickerPanel;

/**
 * The newer collage editor: the picked photos laid into a template (uris + image_Number), placed as
 * DIY photo stickers (KEY_DIY), or one photo handed as the Intent's data (KEY_ONE_PIC), on a
 * CollageOperationView under the BottomBarViewNew tool bar, or a draft reopened from its folder
 * (draft, history_dir_key and the type flags). Save keeps the collage as a draft and hands the
 * picture to ShareActivity.
 */
public class TemplateCollageActivity extends BaseActivity implements RecyInterface,
        CollageOperationView.LoadListener, CollageOperationView.DiyEditorListener {
    /** The picture the brush screen paints over, its strokes and its last rendered layer. */
    public static Bitmap brushBitmap;
    /**
     * The brush screen's strokes and its last rendered layer.
     */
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
    /**
     * The result is read from BitmapCache under this name.
     */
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
    /**
     * Request codes; onActivityResult tells the tools' answers apart by them, so they must stay
     * distinct.
     */
    private static final int FILTER = 1, BRUSH = 2, BACKGROUND_PHOTO = 3, CROP = 4, ADD_PHOTO = 5, CLIP = 6, FRAME_AD = 7;
    private ImageLayout editedCell;
    private DiySticker editedSticker;
    private Bitmap patternBitmap;
    /**
     * The pattern's tiling starts at 1; the colour is whatever the panel hands.
     */
    private int patternLayout = 1, patternColor;
    /** The pattern and background panels share their pages through statics; the editor disposes of them when it closes. */
    private PatternBgViewNew patternPanel;
    private BgViewNew bgPanel;
    /** The draft folder: photos, stickers, history.txt and thumb.jpg. */
    private String draftDir;
    private HistoryDataBean history;
    /** The event this editor waits for ("doSave" or "refresh_text_bit"); other screens post them too. */
    private String awaited;
    /** The frame panel (kept, so its close button hands back the frame chosen before), the chosen frame and its picture, the frame an ad unlocks. */
    private FrameViewNew framePanel;
    private FrameManager frame, adFrame;
    private Bitmap framePicture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template_collage_new);
        // Set up before the canvas and the bar below are made.
        ScreenMetrics.init(this);
        BottomBarViewNew.initLanguage(this);
        Intent it = getIntent();
        // Either extra key marks the DIY route; the same goes for one photo below.
        isdiy = it.getBooleanExtra(FotoCollageApplication.KEY_DIY, false) || it.getBooleanExtra(AppConfig.isDiyKey, false);
        isonepic = it.getBooleanExtra(FotoCollageApplication.KEY_ONE_PIC, false) || it.getBooleanExtra(AppConfig.isOnepicKey, false);
        // A draft brings its photos back as file uris of its own copies, with the template it was
        // saved with.
        if (it.getBooleanExtra("draft", false)) {
            draftDir = it.getStringExtra("history_dir_key");
            history = new Gson().fromJson(AppConfig.readFileText(draftDir + "/history.txt"), HistoryDataBean.class);
            for (String path : history.imagePaths) {
                uris.add(Uri.fromFile(new File(path)));
            }
            templateNumber = history.layoutIndex;
        } else if (it.getStringArrayListExtra("uris") != null) {
            for (String uri : it.getStringArrayListExtra("uris")) {
                uris.add(Uri.parse(uri));
            }
        } else if (it.getData() != null) {
            uris.add(it.getData());
        }
        collageView = findViewById(R.id.collage_operation_view);
        collageView.setLoadListener(this);
        collageView.setClickDiyEditor(this);
        collageView.setOnBlurBgChangeListener(bitmap -> { });
        bottomBar = new BottomBarViewNew(this, this, isdiy, isonepic, uris.size() < 20, null);
        ((FrameLayout) findViewById(R.id.toor_layout)).addView(bottomBar);
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        // The picture comes back as an event; awaited is set first so the "doSave" answer is
        // recognised.
        findViewById(R.id.btn_share).setOnClickListener(v -> {
            awaited = "doSave";
            collageView.getResultBitmap();
        });
        // Registered before the photos load, so no answer is missed.
        EventBus.getDefault().register(this);
        showPhotos();
    }

    /** Lays the photos out as the route asks: one photo, DIY photo stickers or a template. */
    private void showPhotos() {
        // Without photos the canvas stays empty.
        if (uris.isEmpty()) {
            return;
        }
        if (isonepic || isdiy) {
            collageView.hideCollageViews();
            if (isonepic) {
                collageView.setIsonpic(true);
            }
            // A draft's photo stickers come back where they were.
            for (HistoryStickeBean bean : history == null || history.stickers == null ? new ArrayList<HistoryStickeBean>() : history.stickers) {
                if (bean.isDiySticker()) {
                    collageView.addLayoutBean(new DiyTempBean(matrix(bean.getMatrixRotate()), matrix(bean.getMatrixTranslate()),
                            matrix(bean.getMatrixScale()), bean.historyFileName, bean.frameColor, bean.frameWidth,
                            new float[0], 0, 0, 0, "", false, OutlineType.NONE, 0, 0f, 0));
                }
            }
            collageView.setdiyimgs(uris);
        } else {
            collageView.setIsdiyeditor(false);
            setTemplate(templateNumber);
            collageView.setImages(uris);
        }
        // Plain stickers come back on every route, decoded from the pictures the draft saved, with
        // their matrices.
        for (HistoryStickeBean bean : history == null || history.stickers == null ? new ArrayList<HistoryStickeBean>() : history.stickers) {
            if (!bean.isDiySticker()) {
                ImageSticker sticker = new ImageSticker(collageView.getWidth());
                sticker.setBitmap(android.graphics.BitmapFactory.decodeFile(bean.getFileName()));
                sticker.tag = bean.getStickName();
                collageView.getSurfaceView().addSticker(sticker, matrix(bean.getMatrixRotate()),
                        matrix(bean.getMatrixTranslate()), matrix(bean.getMatrixScale()), 0f);
            }
        }
    }

    /**
     * A Matrix from the 9 values values() saved; the draft keeps matrices as float arrays.
     */
    private static Matrix matrix(float[] values) {
        Matrix matrix = new Matrix();
        matrix.setValues(values);
        return matrix;
    }

    private static float[] values(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        return values;
    }

    /**
     * Keeps the collage in its draft folder: the photos, each sticker's picture and place, the
     * template, history.txt, the thumbnail, and the draft's entry in the draft list.
     */
    private void saveDraft(Bitmap picture) {
        // A new draft gets its own folder, named by a random UUID under "/.draft".
        boolean isNew = draftDir == null;
        if (isNew) {
            draftDir = FileUtil.getDir("/.draft").getPath() + "/" + UUID.randomUUID();
        }
        new File(draftDir).mkdirs();
        HistoryDataBean data = new HistoryDataBean();
        data.imagePaths = new ArrayList<>();
        data.layoutIndex = templateNumber;
        data.imageSize = uris.size();
        data.stickers = new ArrayList<>();
        try {
            for (int i = 0; i < uris.size(); i++) {
                File file = new File(draftDir, "image_" + i);
                // An image_i already there is kept, so a reopened draft's photos, which are these
                // files, are not copied onto themselves.
                if (!file.exists()) {
                    try (InputStream in = getContentResolver().openInputStream(uris.get(i)); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        // The copy stops at the end of the stream (read gives -1).
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                }
                data.imagePaths.add(file.getPath());
            }
            // Plain stickers are saved first, then the photo stickers.
            List<StickerRenderable> stickers = new ArrayList<>(collageView.getSurfaceView().getStickers());
            stickers.addAll(collageView.getSurfaceView().getDiyStickers());
            for (StickerRenderable renderable : stickers) {
                HistoryStickeBean bean = new HistoryStickeBean();
                bean.setMatrixRotate(values(renderable.getRotationMatrix()));
                bean.setMatrixTranslate(values(renderable.getTranslationMatrix()));
                bean.setMatrixScale(values(renderable.getScaleMatrix()));
                // A photo sticker keeps only its image name, frame colour and width; its picture
                // is not written here.
                if (renderable.getSticker() instanceof DiySticker) {
                    DiySticker sticker = (DiySticker) renderable.getSticker();
                    bean.setDiySticker(true);
                    bean.historyFileName = sticker.imageName;
                    bean.frameColor = sticker.getBorderColor();
                    bean.frameWidth = sticker.getBorderWidth();
                } else {
                    // Plain stickers are numbered by their place among the saved ones: the third
                    // is sticker_2.png.
                    File file = new File(draftDir, "sticker_" + data.stickers.size() + ".png");
                    try (OutputStream out = new FileOutputStream(file)) {
                        renderable.getSticker().getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
                    }
                    bean.setFileName(file.getPath());
                    bean.setStickName(renderable.getSticker().tag);
                }
                data.stickers.add(bean);
            }
            try (OutputStream out = new FileOutputStream(new File(draftDir, "thumb.jpg"))) {
                // The thumbnail is 300 px wide and keeps the ratio: 1080 x 1920 gives 300 x 533.
                Bitmap.createScaledBitmap(picture, 300, 300 * picture.getHeight() / picture.getWidth(), true)
                        .compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        } catch (Exception e) {
            // On any failure the draft keeps the files already written but gets no history.txt and
            // no list entry.
            e.printStackTrace();
            return;
        }
        // history.txt is written only after every file it names.
        AppConfig.writeStringToFile(draftDir + "/history.txt", new Gson().toJson(data));
        List drafts = DraftFragment.loadDrafts();
        DraftBean draft = null;
        // The draft is matched by its folder path.
        for (Object bean : drafts) {
            if (draftDir.equals(((DraftBean) bean).getPath())) {
                draft = (DraftBean) bean;
            }
        }
        // A new draft goes to the top of the list, named by the save time; type 0 is DIY, 1 one
        // photo, 2 template.
        if (draft == null) {
            draft = new DraftBean();
            draft.setName(android.text.format.DateFormat.format("yyyy-MM-dd HH:mm", System.currentTimeMillis()).toString());
            draft.setPath(draftDir);
            draft.setThumbnail(draftDir + "/thumb.jpg");
            draft.setType(isdiy ? 0 : isonepic ? 1 : 2);
            drafts.add(0, draft);
        }
        // Time and ratio change on every save, new draft or not.
        draft.setTime(System.currentTimeMillis());
        draft.setRatio(picture.getWidth() / (float) picture.getHeight());
        DraftFragment.saveDrafts(drafts);
    }

    /**
     * The number must be a valid index into the templates for this many photos.
     */
    private void setTemplate(int number) {
        templateNumber = number;
        DefaultLayoutBuilder builder = new DefaultLayoutBuilder(getApplication());
        new LayoutFactory().buildLayouts(LayoutPuzzleManage.getSingletManager(getApplication())
                .getPuzzleRess(uris.size()).get(number).getJsonObject(), builder);
        collageView.setPuzzle(builder.getResult());
        // The builder lays the template out square at CollageConfig's size; its cells are fitted to the canvas.
        CollageConfig laid = CollageConfig.getSingleton(getApplication());
        collageView.getCollageView().setLayoutScaleX(ScreenMetrics.getInstance().getWidth() / laid.getScreenWidth());
        collageView.getCollageView().setLayoutScaleY(ScreenMetrics.getInstance().getHeight() / laid.getScreenHeight());
    }

    /** Lays the photos into another template (or the same one at a new size), decoded again for its cells. */
    private void relayout(int number) {
        // The cells change with the template, so the photos are decoded again for them.
        setTemplate(number);
        collageView.bitmaps = null;
        collageView.setImages(uris);
    }

    /** The canvas renders the picture off the main thread and posts "doSave" when it is ready. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Map<String, Object> event) {
        // Other screens post these types too; only the awaited one is handled.
        if (awaited == null || !awaited.equals(event.get("type"))) {
            return;
        }
        // Cleared first, so a second post of the same type is ignored.
        awaited = null;
        if ("doSave".equals(event.get("type"))) {
            if (framePicture != null && !frame.isShowAd()) {
                // A frame that still waits for its ad is a preview only: the saved picture leaves it out.
                new Canvas(AppConfig.resultBitmap).drawBitmap(framePicture, null,
                        new Rect(0, 0, AppConfig.resultBitmap.getWidth(), AppConfig.resultBitmap.getHeight()), null);
            }
            // The share screen takes the picture from SwapBitmap.
            SwapBitmap.swapIn = AppConfig.resultBitmap;
            // The draft is saved before the share screen opens.
            saveDraft(AppConfig.resultBitmap);
            startActivity(new Intent(this, ShareActivity.class));
        } else if ("refresh_text_bit".equals(event.get("type"))) {
            // The text screen hands back its text view; it goes on the canvas as a text sticker.
            DraggableTextView text = (DraggableTextView) event.get("text_sticker_view");
            // An empty or blank text adds nothing.
            if (text == null || text.getText().toString().trim().isEmpty()) {
                return;
            }
            // The text is drawn at the view's size and placed at the centre of its rect.
            Bitmap bitmap = Bitmap.createBitmap(text.getWidth(), text.getHeight(), Bitmap.Config.ARGB_8888);
            text.draw(new Canvas(bitmap));
            RectF rect = text.getRect();
            collageView.addTextStickerFromView(bitmap, rect.centerX(), rect.centerY(), false, 1, "text_sticker", text);
        }
    }

    /** Opens the tool the tapped bar item names. */
    public void onItemClick(View view, int position) {
        // Items are matched by caption, so the captions must equal BottomBarViewNew's names.
        String name = ((TextView) view.findViewById(R.id.bottomtv)).getText().toString();
        if (name.equals(BottomBarViewNew.Layout)) {
            // Layout steps to the next template and wraps: with 5 templates, 4 goes to 0.
            relayout((templateNumber + 1) % LayoutPuzzleManage.getSingletManager(getApplication()).getPuzzleRess(uris.size()).size());
        } else if (name.equals(BottomBarViewNew.Ratio)) {
            openRatio();
        } else if (name.equals(BottomBarViewNew.Border)) {
            openBorder();
        } else if (name.equals(BottomBarViewNew.Frame)) {
            openFrame();
        } else if (name.equals(BottomBarViewNew.Add)
                && (isdiy || uris.size() < LayoutPuzzleManage.getSingletManager(getApplication()).getCount())) {
            startActivityForResult(new Intent(this, GalleryActivity.class)
                    .putExtra(GalleryActivity.START_ACTIVITY_KEY, GalleryActivity.SELECT_SINGLE), ADD_PHOTO);
        } else if (name.equals(BottomBarViewNew.Background)) {
            openBackground();
        } else if (name.equals(BottomBarViewNew.Pattern)) {
            openPattern();
        } else if (name.equals(BottomBarViewNew.Sticker)) {
            openSticker();
        } else if (name.equals(BottomBarViewNew.Shadow)) {
            collageView.setShadow(!collageView.isShadowEnabled());
            bottomBar.setShadowImage(collageView.isShadowEnabled());
        } else if (name.equals(BottomBarViewNew.Text)) {
            awaited = "refresh_text_bit";
            // The text screen shows the collage as it now is behind the text.
            AddTextView.snapshot = collageView.renderResultBitmap(collageView.getWidth(), true);
            startActivity(new Intent(this, AddTextActivity.class).putExtra("width", collageView.getWidth())
                    .putExtra("height", collageView.getHeight()).putExtra("isSnap", false));
        } else if (name.equals(BottomBarViewNew.Brush)) {
            // The brush screen paints over the collage rendered at the canvas width.
            brushBitmap = collageView.renderResultBitmap(collageView.getWidth(), false);
            startActivityForResult(new Intent(this, Tem_BrushActivity.class), BRUSH);
        } else if ((name.equals(BottomBarViewNew.Filter) || name.equals(BottomBarViewNew.Makeup)) && pickPhoto()) {
            // The adjust and sticker screens both work on cropbitmap and leave their result in BitmapCache.
            startActivityForResult(new Intent(this, name.equals(BottomBarViewNew.Filter) ? AdjustActivity.class : AddStickerActivity.class), FILTER);
        } else if (name.equals(BottomBarViewNew.Crop) && pickPhoto()) {
            // The crop screen reads AppConfig.editingBitmap.
            AppConfig.editingBitmap = cropbitmap;
            startActivityForResult(new Intent(this, CropActivity.class), CROP);
        } else if (name.equals(BottomBarViewNew.Clip) && pickPhoto()) {
            // The cut-out screen's collage mode cuts the photo it is handed and hands the cut back.
            NewCutoutActivity.clearAICutBitmap();
            NewCutoutActivity.sAICutBgBitmap = cropbitmap;
            startActivityForResult(new Intent(this, NewCutoutActivity.class).putExtra("CollageDiy", true), CLIP);
        } else if ((name.equals(BottomBarViewNew.Mirror) || name.equals(BottomBarViewNew.Flip)) && pickPhoto()) {
            putPhoto(name.equals(BottomBarViewNew.Mirror) ? BitmapLoader2.flipHorizontal(cropbitmap) : BitmapLoader2.flipVertical(cropbitmap));
        }
    }

    /** The photo a tool works on: the tapped cell's, or the chosen (else the first) photo sticker's. */
    private boolean pickPhoto() {
        // The tapped cell comes first; otherwise the chosen photo sticker, else the first.
        editedCell = collageView.getSelectedLayout() == null ? null : collageView.getSelectedLayout().getSelectedImageLayout();
        editedSticker = collageView.getSelectdiysticker();
        if (editedSticker == null && !collageView.getSurfaceView().getDiyStickers().isEmpty()) {
            editedSticker = (DiySticker) collageView.getSurfaceView().getDiyStickers().get(0).getSticker();
        }
        if (editedCell == null && editedSticker == null) {
            return false;
        }
        cropbitmap = editedCell != null ? editedCell.getmBitmap() : editedSticker.getBitmap();
        return true;
    }

    private void putPhoto(Bitmap bitmap) {
        if (editedCell != null) {
            // The cell gets the new picture under its original uri.
            collageView.replaceSelectedImage(bitmap, editedCell.getOriImageUri());
        } else {
            editedSticker.setBitmap(bitmap);
        }
        collageView.invalidate();
        collageView.getSurfaceView().invalidate();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checked before the RESULT_OK test because the reward comes back as 1002, not RESULT_OK.
        if (requestCode == FRAME_AD && resultCode == 1002) {
            // The rewarded screen's reward unlocks the frame's set: its ad flag, as the frame list reads it.
            getSharedPreferences(FrameManager.Framerspkey, MODE_PRIVATE).edit().putBoolean(adFrame.getADKey(), false).apply();
            adFrame.setShowAd(false);
            framePanel.update();
        }
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // FILTER covers both the adjust and sticker screens; both leave their result under
        // cachename.
        if (requestCode == FILTER && BitmapCache.get(cachename) != null) {
            putPhoto(BitmapCache.get(cachename));
        } else if (requestCode == CROP && BitmapSaver.load(AppConfig.adjustPicFileName) != null) {
            putPhoto(BitmapSaver.load(AppConfig.adjustPicFileName));
        } else if (requestCode == CLIP && NewCutoutActivity.sAICutResultBitmap != null) {
            // The cut comes trimmed, with its place in the cut-out screen's picture: it goes back
            // there, at the photo's own size, so the photo keeps its place.
            Bitmap cut = Bitmap.createBitmap(NewCutoutActivity.sOriginWidth, NewCutoutActivity.sOriginHeight, Bitmap.Config.ARGB_8888);
            new Canvas(cut).drawBitmap(NewCutoutActivity.sAICutResultBitmap, NewCutoutActivity.sOffsetX, NewCutoutActivity.sOffsetY, null);
            NewCutoutActivity.clearAICutBitmap();
            // Scaled back to the photo's own size, so the cell or sticker keeps its place.
            putPhoto(Bitmap.createScaledBitmap(cut, cropbitmap.getWidth(), cropbitmap.getHeight(), true));
        } else if (requestCode == BRUSH && Tem_BrushActivity.resultBitmap != null) {
            // The brush screen painted over the picture at its own size; its layer is scaled to the canvas.
            float scale = collageView.getWidth() / data.getFloatExtra("allx", collageView.getWidth());
            Bitmap layer = Tem_BrushActivity.resultBitmap;
            collageView.addBrush(layer, data.getFloatExtra("topx", 0) * scale, data.getFloatExtra("topy", 0) * scale,
                    layer.getWidth() * scale, layer.getHeight() * scale);
        } else if (requestCode == ADD_PHOTO && data != null && data.getData() != null) {
            // The photo is appended. The templates depend on the photo count, so the template
            // route starts again at template 0.
            uris.add(data.getData());
            if (isdiy) {
                collageView.setdiyimgs(uris);
            } else {
                relayout(0);
            }
        } else if (requestCode == BACKGROUND_PHOTO && data != null && data.getData() != null) {
            // The picked photo becomes the background at the current blur.
            collageView.setBackgroundUri(data.getData(), collageView.getBlurProgress());
        }
    }

    /** Shows a panel above the tool bar in place of the one shown before. */
    private void showPanel(View panel, int height) {
        // Only one panel shows at a time.
        FrameLayout menu = findViewById(R.id.secondary_menu);
        menu.removeAllViews();
        menu.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    private void closePanel() {
        ((FrameLayout) findViewById(R.id.secondary_menu)).removeAllViews();
    }

    /** The ratio bar sizes the canvas to the picked ratio within the room above the panels. */
    private void openRatio() {
        ScaleLayout panel = new ScaleLayout(this, scalepos, isonepic);
        panel.setClick((res, pos) -> {
            scalepos = pos;
            View room = (View) collageView.getParent();
            // Ratio is height over width; a zero width counts as square.
            float ratio = res.getW() == 0 ? 1f : res.getH() / (float) res.getW();
            // The canvas is as wide as the room allows: a 1080 x 1200 room with a 9:16 pick gives
            // 675 x 1200.
            float width = Math.min(room.getWidth(), room.getHeight() / ratio);
            ScreenMetrics.setMaxSize(width, width * ratio);
            collageView.updateLayoutSize();
            // Template cells are fitted to the canvas, so a template is laid out again; photo
            // stickers are not.
            if (!isdiy && !isonepic) {
                relayout(templateNumber);
            }
            return true;
        });
        showPanel(panel, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * The adjust bar sets the cells' padding and corner round, or the width of the photo stickers'
     * frame in the colour they were made with (they have no cells to round); progress is halved,
     * round is progress / 200.
     */
    private void openBorder() {
        AdjustBarView panel = new AdjustBarView(this);
        // The bars show padding x 2 and round x 200: padding 10 shows 20, round 0.25 shows 50.
        panel.setSeekBarInProgress((int) (collageView.getPaddingLayout() / 0.5f));
        panel.setSeekRoundBarProgress((int) (collageView.getLayoutRound() * 200.0f));
        panel.setAdjustBarProgressListener(new AdjustBarView.AdjustBarInProgressListener() {
            public void onProgressChanged(int progress) {
                if (isdiy || isonepic) {
                    // The frame keeps the colour at the current frame colour position.
                    collageView.setAllBorder(ColorSelectAdapter.colors[collageView.getFramercolorpos()], progress * 0.5f, false);
                } else {
                    collageView.setAllpadding2(progress * 0.5f);
                }
            }

            public void onRoundChanged(int progress) {
                if (!isdiy && !isonepic) {
                    collageView.setLayoutRound(progress / 200.0f);
                }
            }

            public void onMarginModeChanged(boolean isMargin) {
            }
        });
        showPanel(panel, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** The frame panel's two pages of frames; the editor shows the picked one, the rewarded screen or the pro page. */
    private void openFrame() {
        // Built once and kept, so it still holds the frame chosen before.
        if (framePanel == null) {
            framePanel = new FrameViewNew(this);
            framePanel.setClickByAd(new FramerAdapter.OnClickpos() {
                public void Clickpos(int position, int type) {
                    // The type picks the list: FramerStatus is the logo list, anything else the
                    // gala list.
                    showFrame((type == FrameViewNew.FramerStatus ? FrameManager.getManager().getlistlogo()
                            : FrameManager.getManager().getlistGala()).get(position));
                }

                public void Update(FrameManager manager) {
                    showFrame(manager);
                }

                public void close() {
                    closePanel();
                }

                public void showAD(FrameManager manager) {
                    // Kept so the reward result can unlock this frame.
                    adFrame = manager;
                    startActivityForResult(new Intent(TemplateCollageActivity.this, RewardedActivity.class), FRAME_AD);
                }

                public void setBuyID(String buyID) {
                    AppConfig.openProActivity(TemplateCollageActivity.this);
                }

                public void cancel() {
                    closePanel();
                }
            });
        }
        showPanel(framePanel, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Lays the frame's picture over the whole collage: a downloaded frame's from its folder, a
     * bundled one's from the assets beside the logos, both named as its logo; "no frame" (id 0) takes it off.
     */
    private void showFrame(FrameManager chosen) {
        frame = chosen;
        framePicture = null;
        // Id 0 is "no frame": no picture is loaded.
        if (chosen.getIcon_id() != 0) {
            try (InputStream in = chosen.isOnline()
                    ? new FileInputStream(DownloadManager.getStoragePath("/.framer/" + chosen.getIcon_id() + "/" + chosen.getStringlogo()))
                    : getAssets().open("framer/" + chosen.getStringlogo())) {
                framePicture = android.graphics.BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The foreground only previews the frame; the saved picture gets it drawn in when the
        // share event arrives.
        collageView.setForeground(framePicture == null ? null : new BitmapDrawable(getResources(), framePicture));
    }

    private void openBackground() {
        BgViewNew panel = bgPanel = new BgViewNew(this);
        panel.setLayoutList(new ArrayList<>(uris));
        panel.setBgClick(new BgViewNew.BgClick() {
            public void setbgblur(Uri uri, int pos, String bluname) {
                collageView.setBackgroundUri(uri, collageView.getBlurProgress());
            }

            public void setBackground(BgImageRes res) {
                // A colour background has no picture; its file name holds the colour string that
                // fills a 200 x 200 bitmap.
                Bitmap bitmap = res.getBgType() == BgResType.COLOR ? null : res.getLocalImageBitmap();
                if (bitmap == null) {
                    bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
                    bitmap.eraseColor(Color.parseColor(res.getImageFileName()));
                }
                collageView.setBackground(bitmap);
            }

            public void chooseimg() {
                startActivityForResult(new Intent(TemplateCollageActivity.this, GalleryActivity.class)
                        .putExtra(GalleryActivity.START_ACTIVITY_KEY, GalleryActivity.SELECT_SINGLE), BACKGROUND_PHOTO);
            }

            public void close() {
                closePanel();
            }

            public void showad(BgResType bgShowType) {
            }

            public void showadjust() {
            }

            public void hideadjust() {
            }
        });
        showPanel(panel, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** The pattern panel hands its picture, tiling and colour; the canvas tiles them into the background. */
    private void openPattern() {
        PatternBgViewNew panel = patternPanel = new PatternBgViewNew(this);
        panel.setBgClick(new PatternBgViewNew.BgClick() {
            public void setRandomBackground(Bitmap backGroundImage, int id) {
                // The panel hands each pattern with its own colour (black for a picked picture).
                patternBitmap = backGroundImage;
                patternColor = id;
                // Nothing is drawn until a pattern picture has been handed.
                applyPattern();
            }

            public void setRandomLayout(int layind) {
                patternLayout = layind;
                applyPattern();
            }

            public void setRandomColor(int colorindex) {
                patternColor = colorindex;
                applyPattern();
            }

            public void close() {
                closePanel();
            }

            public void showadjust() {
            }

            public void saveFinally() {
            }

            public void startFinally() {
            }
        });
        showPanel(panel, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void applyPattern() {
        if (patternBitmap != null) {
            collageView.applyPattern(patternBitmap, patternLayout, patternColor, new PatternChangeBean());
        }
    }

    /** A tapped sticker is handed over through StickerCache and placed in the middle of the canvas. */
    private void openSticker() {
        StickerPanel panel = new StickerPanel(this);
        panel.setStickerClick(new StickerPanel.StickerPanelCallback() {
            public void addSticker(String path) {
                // The panel leaves the picked stickers in StickerCache; the path is not used. The
                // cache is emptied so the next tap does not add them again.
                if (StickerCache.stickers != null) {
                    for (Object name : StickerCache.stickers) {
                        LoadableBitmapSticker sticker = (LoadableBitmapSticker) StickerCache.stickerMap.get(name);
                        collageView.addSticker(Resource.SourceType.FILE, sticker.getName(), sticker.getBitmap(),
                                collageView.getWidth() / 2f, collageView.getHeight() / 2f, false, 0, "sticker");
                    }
                }
                StickerCache.stickers = null;
                StickerCache.stickerMap = null;
            }

            public void showProOrAd(boolean showPro, boolean showAd) {
            }

            public void addOrigin() {
            }

            public void close() {
                closePanel();
            }

            public void addDiy() {
            }
        });
        panel.show();
        // The sticker panel takes 40% of the screen height: 960 px of 2400.
        showPanel(panel, (int) (ScreenMetrics.getScreenHeight(this) * 0.4f));
    }

    @Override
    protected void onDestroy() {
        // Unregistered first so no event reaches an editor that is closing.
        EventBus.getDefault().unregister(this);
        if (patternPanel != null) {
            patternPanel.dispose();
        }
        if (bgPanel != null) {
            bgPanel.dispose();
        }
        super.onDestroy();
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
