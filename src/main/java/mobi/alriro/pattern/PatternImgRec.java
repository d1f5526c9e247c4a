/*
 * Shows one pattern set, either as a five-column grid of images or as a panel with an unlock or
 * download button. The owner calls setDate, setBgclick and setResultBitmap, then init(). init()
 * reads patternResType and picks one of three states: the reward-unlock button, the download
 * button, or the grid built by initRec. A tap in the grid passes the bitmap to the ResultBitmap
 * and BgClick callbacks and rebuilds resultColor from the bitmap's palette, which getAutoColor
 * later returns. updateAD records the unlock in shared preferences and starts a download; when it
 * succeeds, the online flag is cleared and the grid is built.
 */
package mobi.alriro.pattern;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import midatix.github.com.base_libs.Utils.UtilsShared;

import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.lib.GoogleDownloadServer.Downloaded;
import mobi.alriro.lib.GoogleDownloadServer.GoogleServiceUtils;
import midatix.github.com.base_libs.activity.RewardedActivity;
import mobi.alriro.newsticker.activity.StickerForNew;
import mobi.alriro.newsticker.bill.SubHelp;
import mobi.alriro.newsticker.util.ClickStyle;
import mobi.alriro.newsticker.view.ButtonProgressBar;
import mobi.alriro.pattern.adapter.PatternBgImgAdapter;

/**
 * 色板
 */

public class PatternImgRec extends FrameLayout {
    /**
     * The one- and two-argument constructors set this field, and init(), the click handlers and the
     * preference helpers all read it, so this view must be built through one of those constructors.
     */
    private Context context;
    private RecyclerView myrec;
    private PatternBgImgAdapter adapter;
    private List<int[]> autoColorMapA;
    private List<int[]> autoColorMapB;
    private View parent;
    private View ll_down;
    private ImageView iv;
    private RelativeLayout downParent;
    private ImageView icon;
    private ButtonProgressBar buttonProgressbar;
    private RelativeLayout rlProgress;
    /**
     * Set by setDate. init(), the click handlers and the download callbacks all read it, so
     * setDate must come before init().
     */
    PatternResType patternResType;
    private PatternBgViewNew.BgClick bgClick;
    private List<Integer> resultColor;
    private ResultBitmap resultBitmap;
    private int layoutSize;
    /**
     * True while the panel offers the reward unlock, and it decides what a tap on downParent does;
     * updateAD sets it back to false.
     */
    private boolean isShowAD = false;
    /**
     * Request code passed to startActivityForResult when the unlock button opens RewardedActivity.
     */
    public static int pattern_requse = 3001;
    /**
     * Name of the SharedPreferences file that holds one boolean per set name: true, the default,
     * keeps the ad gate up, and updateAD writes false.
     */
    public static String Patternspkey = "patternadshow";

    public PatternImgRec(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public PatternImgRec(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public PatternImgRec(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must run after setDate, since every branch below reads patternResType; it inflates the
     * layout and then picks the panel state.
     */
    public void init() {
        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_random_img_bar, this, true);
        parent = findViewById(R.id.parent);
        iv= (ImageView) findViewById(R.id.iv);
        downParent = (RelativeLayout) findViewById(R.id.down_parent);
        icon = (ImageView) findViewById(R.id.icon);
        buttonProgressbar = (ButtonProgressBar) findViewById(R.id.button_progressbar);
        ll_down = findViewById(R.id.ll_down);
        ClickStyle.setClickSpring(downParent, context);
        // Only the "golden" and "love" sets replace the image in iv; other sets keep whatever the
        // layout supplies.
        if(patternResType.getName().equals("golden")){
            iv.setImageResource(R.drawable.pattern_golden);
        }else if(patternResType.getName().equals("love")){
            iv.setImageResource(R.drawable.pattern_love);
        }
        // The ad gate is checked first, so a locked set shows the unlock icon even when it is also
        // online. Only a set that is neither locked nor online gets its grid now; otherwise
        // initRec waits for a successful download.
        if (getShowAD()) {
            icon.setImageResource(R.drawable.btn_unlock);
            parent.setVisibility(VISIBLE);
            downParent.setVisibility(VISIBLE);
            isShowAD = true;
        } else {
            if (patternResType.isOnline()) {
                icon.setImageResource(R.drawable.btn_down);
                parent.setVisibility(VISIBLE);
                downParent.setVisibility(VISIBLE);
                isShowAD = false;
            } else {
                initRec();
            }
        }
        downParent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the gate up, the reward screen opens only when one of the
                // GoogleServiceUtils backends is reachable, otherwise a toast shows; without the
                // gate, ll_down is hidden.
                if (isShowAD) {
                    if (GoogleServiceUtils.connGoogle || GoogleServiceUtils.connQiniuyun) {
                        Intent intent = new Intent(context, RewardedActivity.class);
                        intent.putExtra("bgkey", "pattern_" + patternResType.getName());
                        KLog.e("ID bg_" + patternResType.getName());
                        ((Activity) context).startActivityForResult(intent, PatternImgRec.pattern_requse);
                    } else {
                        Toast.makeText(context, R.string.check_net, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    ll_down.setVisibility(GONE);
                }

                // Runs in both cases. With isShowAD true the download still happens, but
                // onDownloaded then leaves the panel up and skips initRec.
                downloadSticker(isShowAD);
            }
        });
    }

    /**
     * Called from init() for local sets and from onDownloaded after a fetch; each call creates a
     * new adapter for the grid.
     */
    private void initRec() {
        myrec = (RecyclerView) findViewById(R.id.recycler_view);
        // The grid is five columns wide and scrolls vertically. The layout manager takes
        // StickerForNew.appContext, not this view's own context.
        GridLayoutManager layoutManager = new GridLayoutManager(StickerForNew.appContext, 5, GridLayoutManager.VERTICAL, false);
        myrec.setLayoutManager(layoutManager);
        adapter = new PatternBgImgAdapter(getContext(), patternResType);
        adapter.setOnItemClickListener(new PatternBgImgAdapter.onItemClickListener() {
            @Override
            public void onClick(Bitmap bitmap, int order, int position) {
                // In the DIY set, position 0 is the picker tile and opens the gallery with request
                // code 10; other positions apply the chosen bitmap with Color.BLACK as the second
                // argument.
                if (patternResType == PatternResType.DIY) {
                    if (position == 0) {
                        //去拿图片
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        intent.setType("image/*");
                        ((Activity) context).startActivityForResult(intent, 10);
                    } else {
                        if (bitmap != null) {
                            resultBitmap.ResultBitmap(bitmap);
                            bgClick.setRandomBackground(bitmap, Color.BLACK);
                            resultColor = new ArrayList<>();
                            // This runs only when bitmap is not null. In the DIY set the list gets
                            // swatches only, with no derived colours and no order entry.
                            Palette x = Palette.from(bitmap).generate();
                            int dindex = 0;
                            for (Palette.Swatch swatch : x.getSwatches()) {
                                // The check runs before the add, so at most 11 swatches are kept
                                // (indexes 0 to 10).
                                if (dindex > 10) {
                                    break;
                                }
                                resultColor.add(swatch.getRgb());
                                dindex++;
                            }
                        }
                    }
                } else {
                    if (bitmap != null) {
                        resultBitmap.ResultBitmap(bitmap);
                        bgClick.setRandomBackground(bitmap, order);
                        // resultColor is rebuilt on each tap: up to 11 swatch colours, then two
                        // derived colours, then order as the last entry. Its size is therefore
                        // between 1 and 14.
                        resultColor = new ArrayList<>();
                        Palette x = Palette.from(bitmap).generate();
                        int index = 0;
                        for (Palette.Swatch swatch : x.getSwatches()) {
                            if (index > 10) {
                                break;
                            }
                            resultColor.add(swatch.getRgb());
                            index++;
                        }
                        // Black is the fallback when there is no dominant swatch, so an image
                        // whose dominant colour really is black also skips the two derived
                        // colours.
                        if (x.getDominantColor(Color.BLACK) != Color.BLACK) {
                            resultColor.add(getHColor(x.getDominantColor(Color.BLACK)));
                            resultColor.add(getSColor(x.getDominantColor(Color.BLACK)));
                        }
                        resultColor.add(order);
                    }
                }
            }

            @Override
            public void updateSelect() {
                // Forwarded to the owner, which in PatternImgViewpager refreshes the page named by
                // its static select pair.
                resultBitmap.updateSelect();
            }

            @Override
            public void showAD() {

            }

            @Override
            public void onLongClick() {
                // A long press toggles the adapter's delete mode; updateDelete turns it off.
                adapter.setShowDelete(!adapter.isShowDelete());
            }
        });
        myrec.setAdapter(adapter);
    }


    /**
     * The gate is up only when all four hold: ad removal not bought, the set type allows ads, its
     * preference entry is still true, and SubHelp reports no subscription.
     */
    private boolean getShowAD() {

        if (!UtilsShared.getBoolean(getContext(), UtilsShared.SettingField.ISBUY_AD, false) && patternResType.isShowAD() && getadshow(patternResType) && !SubHelp.isSub(context)) {
            return true;
        }
        return false;
    }

    /**
     * Defaults to true, so a set whose entry was never written counts as still gated.
     */
    public boolean getadshow(PatternResType patternResType) {
        SharedPreferences sf = context.getSharedPreferences(Patternspkey, 0);
        return sf.getBoolean(patternResType.getName(), true);
    }

    /**
     * Detaches the adapter and clears references. init, getadshow and updateAD read context, and
     * updateDiyDate reads adapter without a check, so none of them should run after this.
     */
    public void dispose() {
        if (myrec != null) {
            myrec.setAdapter(null);
        }
        myrec = null;
        context = null;
        adapter = null;
    }

    public void setBgclick(PatternBgViewNew.BgClick bgClick) {
        this.bgClick = bgClick;
    }

    public void setResultBitmap(ResultBitmap resultBitmap) {
        this.resultBitmap = resultBitmap;
    }

    public void setLayoutSize(int layoutSize) {
        this.layoutSize = layoutSize;
    }

    /**
     * Builds a complementary tint: hue +180, saturation cut by a third (or set to 0.5 when it is
     * zero), and brightness raised to 0.9 when below 0.5. Example: pure red (0, 1, 1) gives (180,
     * 0.667, 1), a light cyan.
     */
    public int getSColor(int color) {
        float[] hsv1 = new float[3];
        Color.colorToHSV(color, hsv1);
        KLog.e("hsv2:" + hsv1[0] + "," + hsv1[1] + "," + hsv1[2]);
        hsv1[0] = hsv1[0] + 180;
        if (hsv1[0] > 360) {
            hsv1[0] -= 360;
        }

        if (hsv1[1] == 0) {
            hsv1[1] = 0.5f;
        } else {

            hsv1[1] -= hsv1[1] / 3;
        }
        if (hsv1[2] < 0.5) {
            hsv1[2] = 0.9f;
        }
        KLog.e("hsv2:" + hsv1[0] + "," + hsv1[1] + "," + hsv1[2]);
        return Color.HSVToColor(hsv1);
    }


    /**
     * Shifts hue by 90. Unlike getSColor, the one-third saturation cut also runs after the zero
     * case, so grey ends at 0.333, not 0.5. Example: white (0, 0, 1) becomes (90, 0.333, 1).
     */
    public int getHColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        KLog.e("hsv2:" + hsv[0] + "," + hsv[1] + "," + hsv[2]);
        hsv[0] = hsv[0] + 90;
        if (hsv[0] > 360) {
            hsv[0] -= 360;
        }
        if (hsv[1] == 0) {
            hsv[1] = 0.5f;
        }
        if (hsv[2] < 0.5) {
            hsv[2] = 0.9f;
        }
        hsv[1] -= hsv[1] / 3;
        int a = Color.HSVToColor(hsv);
        KLog.e("hsv1:" + hsv[0] + "," + hsv[1] + "," + hsv[2]);
        return a;
    }

    /**
     * Null until the first tap on a non-null bitmap in this page; after that, it holds the list
     * from the latest tap.
     */
    public List<Integer> getAutoColor() {
        if (resultColor != null) {
            return this.resultColor;
        }
        return null;
    }

    /**
     * True when c1 and c2 differ by more than 10 in either direction. Example: 5 and 16 give true,
     * while 5 and 15 give false.
     */
    public boolean getSize(float c1, float c2) {
        if (c1 > c2) {
            if (c1 - c2 > 10) {
                return true;
            } else {
                return false;
            }
        } else {
            if (c2 - c1 > 10) {
                return true;
            } else {
                return false;
            }
        }
    }

    public void setDate(PatternResType res) {
        this.patternResType = res;
    }

    /**
     * Needs initRec to have run, since adapter is created only there.
     */
    public void updateDiyDate() {
        adapter.updateDiyDate();
    }

    /**
     * Needs init() first, because the progress bar is found there. A fetch starts only when a
     * backend is reachable; otherwise toFabric is called and a toast shows.
     */
    public void downloadSticker(boolean AD) {
        if (GoogleServiceUtils.connGoogle || GoogleServiceUtils.connQiniuyun) {
            // Resets the bar to zero before the first progress callback arrives.
            buttonProgressbar.setMAX(1.0f);
            buttonProgressbar.setMIX(1);
            buttonProgressbar.setProgress(0);
            GoogleServiceUtils.init(StickerForNew.appContext).onDwonload(new Downloaded() {

                @Override
                public void onDownloaded() {
                    // With the flag cleared, a later init() for this set takes the grid branch
                    // unless the ad gate is still up.
                    patternResType.setOnline(false);
                    if (!AD) {
                        parent.setVisibility(GONE);
                        initRec();
                    }
                    KLog.e("下载成功！");
                }

                @Override
                public void onDownloadError() {
                    Toast.makeText(StickerForNew.appContext, mobi.alriro.newsticker.R.string.check_net, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onDownloadFailure() {

                }

                @Override
                public void onDownloadProgress(int currentSize, int totalSize) {
                    // Both values are offset by 100000, so the bar starts partly filled. Example:
                    // 0 of 400000 shows as 100000 of 500000, a fifth full.
                    buttonProgressbar.setMAX(Float.valueOf(totalSize + 100000));
                    buttonProgressbar.setProgress(currentSize + 100000);
                }
            }).startDownloadPattern(patternResType.getName());
        } else {
            GoogleServiceUtils.toFabric();
            Toast.makeText(getContext(), mobi.alriro.newsticker.R.string.check_net, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Writes false for this set so getShowAD stays false on later inits, then hides the panel. It
     * downloads with the gate off so that onDownloaded builds the grid. commit() writes
     * synchronously.
     */
    public void updateAD() {
        SharedPreferences.Editor editor = context.getSharedPreferences(Patternspkey, 0).edit();
        editor.putBoolean(patternResType.getName(), false);
        editor.commit();
        parent.setVisibility(GONE);
        isShowAD = false;
        downloadSticker(isShowAD);
    }

    /**
     * Does nothing until initRec has created the adapter.
     */
    public void updateSelect(int pos) {
        if (adapter != null) {
            adapter.updateSelectValue(pos);
        }
    }

    public void updateDelete() {
        if (adapter != null) {
            adapter.setShowDelete(false);
        }
    }


    /**
     * Implemented by the owner: ResultBitmap receives each tapped non-null bitmap, and
     * updateSelect is forwarded from the adapter.
     */
    public interface ResultBitmap {
        void ResultBitmap(Bitmap result);

        void updateSelect();
    }


}
