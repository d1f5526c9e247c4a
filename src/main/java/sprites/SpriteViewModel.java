package sprites;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;

import java.io.File;
import java.util.List;

import app.outline.OutlineType;
import app.remoteconfig.DownloadTask;
import app.remoteconfig.FileUtil;
import app.remoteconfig.ResourceDownloader;
import mobi.alriro.common.widget.choosetheme.ChooseThemeManger;
import mobi.alriro.common.widget.choosetheme.ThemeBean;
import utils.DownloadListener;
import pro.ProChecker;
import tuples.Pair;

/**
 * State of the AI-cut editor that its panels share: the outline style, the picked canvas ratio,
 * the sprite count, pro state and the size of the editing view.
 */
public class SpriteViewModel extends ViewModel {
    /** Canvas ratios of the ratio panel, width:height; 0:0 keeps the photo's own. */
    public static final int[][] RATIOS = {{0, 0}, {1, 1}, {4, 5}, {3, 4}, {9, 16}, {16, 9}};
    /**
     * Same order and length as RATIOS: a name at index i labels RATIOS[i].
     */
    public static final String[] RATIO_NAMES = {"Original", "1:1", "4:5", "3:4", "9:16", "16:9"};

    private final MutableLiveData<Boolean> proLive = new MutableLiveData<>(false);
    private final MutableLiveData<Integer> selectedIndexLive = new MutableLiveData<>(0);
    /**
     * Holds no value until the first setOutline call.
     */
    private final MutableLiveData<OutlineType> spriteLive = new MutableLiveData<>();
    private final MutableLiveData<Integer> spriteListLive = new MutableLiveData<>();
    private OutlineType outlineType = OutlineType.NONE;
    /**
     * Holds the outline colour as an ARGB int, despite the name; it starts as opaque white and is
     * set only by setOutline.
     */
    private int outlineStrength = 0xFFFFFFFF;
    /**
     * Set by selectIndex and cleared by needsRefresh.
     */
    private boolean refresh;
    private int viewWidth;
    private int viewHeight;

    public LiveData<Boolean> getProLive() {
        return proLive;
    }

    public void setSubscribed(boolean subscribed) {
        proLive.setValue(subscribed);
    }

    public LiveData<Integer> getSelectedIndexLive() {
        return selectedIndexLive;
    }

    /** The ratio panel's pick; the selection frame is redrawn when the panel closes. */
    public void selectIndex(int index) {
        // Set before setValue, because setValue calls active observers at once, and one that asks
        // needsRefresh must already see true.
        refresh = true;
        selectedIndexLive.setValue(index);
    }

    /** Width and height of ratio index (0, 0 for the photo's own). */
    public Pair<Integer, Integer> getSpriteSize(int index) {
        // An index out of range falls back to 0, the photo's own ratio. For example, 2 gives (4,
        // 5), and 9 or -1 gives (0, 0).
        int[] ratio = RATIOS[index < 0 || index >= RATIOS.length ? 0 : index];
        return new Pair<>(ratio[0], ratio[1]);
    }

    public LiveData<OutlineType> getSpriteLive() {
        return spriteLive;
    }

    public LiveData<Integer> getSpriteListLive() {
        return spriteListLive;
    }

    public void setSpriteCount(int count) {
        spriteListLive.setValue(count);
    }

    public OutlineType getOutlineType() {
        return outlineType;
    }

    public int getOutlineStrength() {
        return outlineStrength;
    }

    /** The outline panel's pick: a style and its colour. */
    public void setOutline(OutlineType type, int color) {
        outlineType = type;
        outlineStrength = color;
        spriteLive.setValue(type);
    }

    /** Whether a panel changed the layout since the last call. */
    public boolean needsRefresh() {
        // Read and clear: only the first call after selectIndex returns true.
        boolean r = refresh;
        refresh = false;
        return r;
    }

    public void setViewWidth(int width) {
        viewWidth = width;
    }

    public void setViewHeight(int height) {
        viewHeight = height;
    }

    private final MutableLiveData<Boolean> singleSelectLive = new MutableLiveData<>(false);
    private final MutableLiveData<Integer> imageCountLive = new MutableLiveData<>(0);
    private final MutableLiveData<Integer> outlineTypesLive = new MutableLiveData<>();
    private final MutableLiveData<Integer> outlineColorsLive = new MutableLiveData<>();
    private final MutableLiveData<ThemeLoadResult> themeLoadResult = new MutableLiveData<>();

    /** True while one picture of the free DIY canvas is selected. */
    public LiveData<Boolean> isSingleSelect() {
        return singleSelectLive;
    }

    public void setSingleSelect(boolean single) {
        // Observers are woken only when the value changes, not on a repeat of the same state.
        if (!Boolean.valueOf(single).equals(singleSelectLive.getValue())) singleSelectLive.setValue(single);
    }

    public LiveData<Integer> getImageCount() {
        return imageCountLive;
    }

    public void setImageCount(int count) {
        imageCountLive.setValue(count);
    }

    /** The index of the outline style picked in the cut-out panel. */
    public LiveData<Integer> getOutlineTypes() {
        return outlineTypesLive;
    }

    /** The index of the outline colour picked in the cut-out panel. */
    public LiveData<Integer> getOutlineColors() {
        return outlineColorsLive;
    }

    public void selectOutlineType(int index) {
        // The index must lie within OutlineType.values(). This changes outlineType but leaves
        // outlineStrength and spriteLive as they were.
        outlineType = OutlineType.values()[index];
        outlineTypesLive.setValue(index);
    }

    public LiveData<ThemeLoadResult> getThemeLoadResult() {
        return themeLoadResult;
    }

    /**
     * The background of the theme picked in the chooser (ChooseThemeManger), as the theme screen
     * draws it (ThemeDiyView.applyThemeBackground): white when it names no colour, a "#" value in
     * that colour, anything else the bg.jpg of the theme's folder, downloaded when it is not there
     * yet. The canvas is 1080 wide at the theme's ratio (ThemediyActivity's codes); with no theme
     * picked it is a plain square without a background. The watermark shows for users who have
     * not paid.
     */
    public void loadTheme(Context context) {
        // Taken once, before any download, so every result of this call carries the pro state at
        // call time.
        final boolean waterMark = !ProChecker.isPro(context);
        List<ThemeBean> themes = ChooseThemeManger.getInstance().getList();
        // This covers no pick (a negative choosenum) and an index past a shorter list.
        if (ChooseThemeManger.choosenum < 0 || ChooseThemeManger.choosenum >= themes.size()) {
            themeLoadResult.setValue(new ThemeLoadResult(ThemeLoadResult.Status.SUCCESS, null, 1080, 1080, waterMark));
            return;
        }
        ThemeBean theme = themes.get(ChooseThemeManger.choosenum);
        int[] ratio = ratioOf(theme.getBili());
        final int width = 1080;
        // Multiplying before dividing keeps precision. Code 4 (9:16) gives 1080 * 16 / 9 = 1920;
        // code 5 (16:9) gives 1080 * 9 / 16 = 607, truncated.
        final int height = width * ratio[1] / ratio[0];
        String bgColor = theme.getBgColor();
        // An empty value is painted white; a value with "#" is parsed as a colour; any other value
        // names a picture.
        if (TextUtils.isEmpty(bgColor) || bgColor.contains("#")) {
            Bitmap plain = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            plain.eraseColor(TextUtils.isEmpty(bgColor) ? Color.WHITE : Color.parseColor(bgColor));
            themeLoadResult.setValue(new ThemeLoadResult(ThemeLoadResult.Status.SUCCESS, plain, width, height, waterMark));
            return;
        }
        final File file = FileUtil.getDir(".theme/" + theme.getName() + "/bg.jpg");
        if (file.exists()) {
            themeLoadResult.setValue(background(file, width, height, waterMark));
            return;
        }
        // LOADING goes out first so the screen can wait; the listener sends the final SUCCESS or
        // ERROR.
        themeLoadResult.setValue(new ThemeLoadResult(ThemeLoadResult.Status.LOADING, null, width, height, waterMark));
        ResourceDownloader.create(context).setListener(new DownloadListener() {
            @Override
            public void onDownloaded(DownloadTask task) {
                // postValue, unlike setValue, may be called from any thread. If several posts land
                // before the main thread runs, only the last is delivered.
                themeLoadResult.postValue(background(file, width, height, waterMark));
            }

            @Override
            public void onDownloadError() {
                themeLoadResult.postValue(new ThemeLoadResult(ThemeLoadResult.Status.ERROR, null, width, height, waterMark));
            }
        }).downloadTheme(theme.getName());
    }

    /**
     * decodeFile gives null for a missing or unreadable file, which becomes ERROR with a null
     * bitmap.
     */
    private static ThemeLoadResult background(File file, int width, int height, boolean waterMark) {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        return new ThemeLoadResult(bitmap == null ? ThemeLoadResult.Status.ERROR : ThemeLoadResult.Status.SUCCESS,
                bitmap, width, height, waterMark);
    }

    /** Width and height of a theme's ratio code; any other code, 1 included, is square. */
    private static int[] ratioOf(int bili) {
        // Code 1 and unknown codes share the default square.
        switch (bili) {
            case 2: return new int[]{3, 4};
            case 3: return new int[]{4, 5};
            case 4: return new int[]{9, 16};
            case 5: return new int[]{16, 9};
            case 6: return new int[]{4, 3};
            case 7: return new int[]{3, 2};
            case 8: return new int[]{5, 4};
            default: return new int[]{1, 1};
        }
    }
}
