/*
 * Shows one brush sticker category: either a banner that gates the stickers behind a purchase, a
 * rewarded ad or a download, or a three-column grid where the user picks stickers. The host calls
 * initData first, and onCreateView binds the views and installs the scroll listeners. onStart then
 * picks one of four states from the enum's buy, ad and online flags, the subscription and the
 * stored ad lock. Downloads go through GoogleServiceUtils, and when content is ready and no gate
 * applies, downloaded() fades the banner out and the grid in. Selections go into static
 * collections on StickerForNew, so they are shared across every fragment.
 */
package mobi.alriro.newsticker.layout;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import midatix.github.com.base_libs.Utils.baseutil;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.socks.library.KLog;

import java.io.File;

import mobi.alriro.lib.GoogleDownloadServer.CrashUtils;
import mobi.alriro.lib.GoogleDownloadServer.Downloaded;
import mobi.alriro.lib.GoogleDownloadServer.GoogleServiceUtils;
import mobi.alriro.lib.bitmap.BitmapUtil;
import mobi.alriro.newsticker.R;
import midatix.github.com.base_libs.activity.RewardedActivity;
import mobi.alriro.newsticker.activity.StickerForBrush;
import mobi.alriro.newsticker.activity.StickerForNew;
import mobi.alriro.newsticker.activity.adapter.Brush2Adapter;
import mobi.alriro.newsticker.bill.StickerBuyHelp;
import mobi.alriro.newsticker.bill.SubHelp;
import mobi.alriro.newsticker.resources.res.StickerRes;
import mobi.alriro.newsticker.type.BrushTypeEnum;
import mobi.alriro.newsticker.util.ClickStyle;
import midatix.github.com.diy_sticker.slide.OnVerticalScrollListener;
import midatix.github.com.diy_sticker.slide.RecyclerItemClickListener;

public class BrushNewFragment extends Fragment {
    private View convertView;
    private RecyclerView sticker_rec;
    /**
     * Static and shared by all instances, with -1 meaning not yet measured; init fills it once
     * from the first fragment's display metrics.
     */
    public static int widthPixels = -1;
    /**
     * Only a default; initData normally replaces it before onStart reads it.
     */
    private BrushTypeEnum brushEnum = BrushTypeEnum.ACCESS;
    private View nonetwork_layout, progress_layout;
    private ImageView bcimg, sticker_img;
    private View sticker_layout, sticker_next_layout;
    private View sticker_buy_layout, sticker_ad_layout;
    private TextView sticker_title, sticker_number, sticker_size;
    private TextView sticker_name;
    private Brush2Adapter adapter;
    private int stickerIndex;
    /**
     * Shared across instances. It is true while the grid sits at its top, and then a scroll
     * gesture asks the host to close; the vertical scroll listener in initRcySlide clears and sets
     * it.
     */
    public static boolean Close_recycleView = true;
    private boolean isbrush = false;
    private View load_layout;
    private Bitmap bitmap = null;
    /**
     * Holds the enum constant's name, set in initData, and is used both as the SharedPreferences
     * file name and as the key inside it. getlock and putlock depend on it.
     */
    public String lockkey;
    /**
     * Mirrors the stored lock and is refreshed on every getlock call; true means the ad gate still
     * applies.
     */
    public boolean adlocked = true;
    private ClickByAd adlistener;
    private CloseActivity closeActivity;
    private OnItemClickListener listener;
    /**
     * Cached banner bitmap. It is cleared in onStop, onDestroyView and at the end of the grid
     * fade-in, so the next display decodes it from disk again.
     */
    private Bitmap showpic;
    private View down_icon_layout, ad_icon_layout;

    public void setOpenPICK(openPICK openPICK) {
        this.openPICK = openPICK;
    }

    private openPICK openPICK;

    /**
     * Must run before onStart, which reads brushEnum without reloading it. A stickerIndex of -1 is
     * later mapped to collection 0 when an item is selected.
     */
    public void initData(BrushTypeEnum brushEnum, int stickerIndex) {
        this.brushEnum = brushEnum;
        this.stickerIndex = stickerIndex;
        lockkey = this.brushEnum.name();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The container is not used; with a null root, inflate returns the layout's own root view
        // and attachToRoot has no effect.
        convertView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_new, null, true);
        init();
        initRcySlide();
        return convertView;
    }

    private void init() {
        sticker_rec = (RecyclerView) convertView.findViewById(R.id.sticker_recycler);
        bcimg = (ImageView) convertView.findViewById(R.id.bcimg);
        load_layout = convertView.findViewById(R.id.load_layout);
        progress_layout = convertView.findViewById(R.id.progress_layout);
        nonetwork_layout = convertView.findViewById(R.id.nonetwork_layout);
        sticker_layout = convertView.findViewById(R.id.sticker_layout);
        sticker_img = (ImageView) convertView.findViewById(R.id.sticker_img);
        sticker_title = (TextView) convertView.findViewById(R.id.sticker_title);
        sticker_number = (TextView) convertView.findViewById(R.id.sticker_number);
        sticker_size = (TextView) convertView.findViewById(R.id.sticker_size);
        sticker_name = (TextView) convertView.findViewById(R.id.sticker_buy_name);
        sticker_title.setTypeface(baseutil.typeface);
        sticker_number.setTypeface(baseutil.typeface);
        sticker_size.setTypeface(baseutil.typeface);
        sticker_name.setTypeface(baseutil.typeface);
        sticker_next_layout = convertView.findViewById(R.id.sticker_next);
        sticker_buy_layout = convertView.findViewById(R.id.rl_buy);
        sticker_ad_layout = convertView.findViewById(R.id.rl_ad);
        down_icon_layout = convertView.findViewById(R.id.rl_down_icon);
        ad_icon_layout = convertView.findViewById(R.id.rl_ad_icon);
        // Because the field is static, only the first fragment ever measures; later fragments
        // reuse that width even on another display.
        if (widthPixels == -1)
            widthPixels = getContext().getResources().getDisplayMetrics().widthPixels;
    }


    private void initrec() {

        // onStart's ready branch and downloaded() both call this, so it returns early when the
        // grid is already wired, keeping the existing adapter and its selection marks.
        if (adapter != null && sticker_rec.getAdapter() != null) return;
        // Three columns, vertical, not reversed; the same 3 is passed to the adapter.
        sticker_rec.setLayoutManager(new GridLayoutManager(StickerForNew.appContext, 3, GridLayoutManager.VERTICAL, false));
        adapter = new Brush2Adapter(getContext(), brushEnum, stickerIndex, 3);
        adapter.setHasStableIds(true);
        sticker_rec.setAdapter(adapter);
        adapter.setOnItemClickListener(new Brush2Adapter.onItemClickListener() {
            @Override
            public void onClick(View view, int collIndex, int rawindex) {
                if (adapter != null) {
                    // The resource is looked up by rawindex; collIndex is not used here.
                    StickerRes stickerRes = (StickerRes) adapter.getStickerAssetsManager().getRes(rawindex);
                    // remove() returns true when the name was already picked, so a second tap on
                    // an item deselects it. For example, the first tap on a sticker adds it to
                    // both the list and the map, and the next tap removes it from the list and
                    // toggles the item's mark again.
                    if (!StickerForNew.selectedStickers.remove(stickerRes.getName())) {
                        // At most 20 stickers can be collected across all brush fragments, since
                        // selectedStickers is shared static state; the 21st pick only shows a toast.
                        if (StickerForNew.selectedStickers.size() < 20) {
                            // stickerIndex -1 means the fragment was not opened for a specific
                            // collection, so selection marks are stored under collection 0.
                            if (stickerIndex == -1)
                                adapter.setSelected(0, rawindex, view);
                            else
                                adapter.setSelected(stickerIndex, rawindex, view);
                            StickerForNew.selectedStickers.add(stickerRes.getName());
                            StickerForNew.selectedStickerMap.put(stickerRes.getName(), stickerRes);
                        } else {
                            Toast.makeText(getContext(), getResources().getString(R.string.sticker_dialog_choose), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        if (stickerIndex == -1)
                            adapter.setSelected(0, rawindex, view);
                        else
                            adapter.setSelected(stickerIndex, rawindex, view);
                    }
                    // The listener runs after every tap, including one rejected by the 20-sticker
                    // limit.
                    if (listener != null)
                        listener.OnClick();

                    try {
                        // The second '/'-separated segment of the icon path is logged. A path with
                        // no '/' throws, and the catch keeps that from undoing the selection
                        // already made.
                        String[] stickerNames = stickerRes.getIconFileName().split("/");
                        Answers.getInstance().logCustom(new CustomEvent("Click Options").putCustomAttribute("Select StickerName", stickerNames[1]));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Records the category as unlocked by storing false. commit() writes synchronously, so a
     * getlock call right after already sees it.
     */
    public void putlock() {
        SharedPreferences sp = getContext().getSharedPreferences(lockkey, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(lockkey, false);
        editor.commit();

    }

    /**
     * Returns true (locked) when nothing has been stored yet. As a side effect it updates
     * adlocked.
     */
    public boolean getlock() {
        SharedPreferences sp = getContext().getSharedPreferences(lockkey, Activity.MODE_PRIVATE);
        adlocked = sp.getBoolean(lockkey, true);
        return adlocked;
    }


    @Override
    public void onStop() {
        super.onStop();
        showpic = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The grid starts hidden on every start; only the final ready branch, or a later
        // downloaded(), shows it again.
        sticker_rec.setVisibility(View.INVISIBLE);
        // The fade-in end callback in downloaded() nulls this field, so it is looked up again
        // before use.
        if (sticker_layout == null)
            sticker_layout = convertView.findViewById(R.id.sticker_layout);
        //--------------------------------------------------------------
        //判断是否需要广告
        //--------------------------------------------------------------
        if (brushEnum == null)
            return;
        // Only these three categories get the dark grey backdrop behind the banner image.
        if (brushEnum == BrushTypeEnum.ACCESS || brushEnum == BrushTypeEnum.MANHAIRSTYLE || brushEnum == BrushTypeEnum.FEMALEHAIRSTYLE)
            bcimg.setBackgroundColor(Color.parseColor("#525252"));
        //开始显示界面
        String info[] = brushEnum.getInfo();
        // Expected info layout: [0] title, [1] count (shown before the title string), [2] size,
        // and an optional [3] colour string for the grid background.
        if (info != null && info.length > 0) {

            sticker_title.setText(info[0]);
            sticker_number.setText(info[1] + " " + getString(R.string.title));
            sticker_size.setText(info[2]);
            if (info.length > 3) {
                String color = info[3];
                sticker_rec.setBackgroundColor(Color.parseColor(color));
            }

        }

        // Branch order decides the state. The purchase gate is checked first, then the ad gate,
        // then a pending download, and only otherwise is the grid shown. Subscribers skip both
        // gates. For example, a category that is both buyable and ad-locked shows the buy banner.
        if (brushEnum.isIsbuy() && StickerBuyHelp.getshow(getContext(), brushEnum.getBuykey()) && !SubHelp.isSub(getContext())) {
            sticker_layout.setVisibility(View.VISIBLE);
            sticker_buy_layout.setVisibility(View.VISIBLE);
            sticker_ad_layout.setVisibility(View.GONE);
            sticker_name.setText(brushEnum.getPrice());
            downStickerBg(brushEnum.getLocalPath());
            sticker_next_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        KLog.e("sticker - 点击了购买");
                        KLog.e("sticker - " + brushEnum.getBuykey());

                        // The purchase itself is left to the host's ClickByAd listener, while the
                        // sticker zip download starts alongside it when the file is missing.
                        payforad(brushEnum.getBuykey());
                        if (!new File(GoogleServiceUtils.getStickerSaveZip(brushEnum.getName())).exists()) {
                            downloadSticker();
                        }
                        Answers.getInstance().logCustom(new CustomEvent("Click Options")
                                .putCustomAttribute("Click chargeAd", "click Neon ChargeBtn"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else if (brushEnum.isIsad() && getlock() && StickerForNew.isshowad && !SubHelp.isSub(getContext())) {
            sticker_layout.setVisibility(View.VISIBLE);
            sticker_buy_layout.setVisibility(View.GONE);
            sticker_ad_layout.setVisibility(View.VISIBLE);
            down_icon_layout.setVisibility(View.GONE);
            ad_icon_layout.setVisibility(View.VISIBLE);
            downStickerBg(brushEnum.getLocalPath());
            sticker_next_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // At least one of the two connection flags must be set, or only a toast is
                    // shown.
                    if (!GoogleServiceUtils.connQiniuyun && !GoogleServiceUtils.connGoogle) {
                        Toast.makeText(getContext(), R.string.check_net, Toast.LENGTH_SHORT).show();
                    } else {
                        // 看广告
                        downloadSticker();
                        CrashUtils.setLog("Sticker - show ad");
                        Intent intent = new Intent(getContext(), RewardedActivity.class);
                        // The lock key travels to RewardedActivity under "brush_stickerkey".
                        intent.putExtra("brush_stickerkey", lockkey);
                        startActivity(intent);
                    }
                }
            });

        } else if (brushEnum.isOnline()) {
            // This branch leaves sticker_layout to downStickerBg, which makes it visible when the
            // banner file exists.
            sticker_buy_layout.setVisibility(View.GONE);
            sticker_ad_layout.setVisibility(View.VISIBLE);
            down_icon_layout.setVisibility(View.VISIBLE);
            ad_icon_layout.setVisibility(View.GONE);
            downStickerBg(brushEnum.getLocalPath());
            ClickStyle.setClickStyleNull(sticker_next_layout);
            sticker_next_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The layout may already have been nulled by an earlier fade-in, and then the
                    // tap does nothing.
                    if (sticker_layout == null) return;
                    sticker_layout.setVisibility(View.VISIBLE);
                    load_layout.setVisibility(View.VISIBLE);
                    nonetwork_layout.setVisibility(View.GONE);
                    progress_layout.setVisibility(View.VISIBLE);

                    downloadSticker();
                }
            });
        } else {
            // Ready state: the content needs no gate and is not marked online, so the grid is
            // shown directly.
            initrec();
            if (load_layout != null)
                load_layout.setVisibility(View.GONE);
            if (sticker_rec != null)
                sticker_rec.setVisibility(View.VISIBLE);
            if (sticker_layout != null)
                sticker_layout.setVisibility(View.GONE);

            // The banner stays hidden in this state, so its image view is handed to
            // BitmapUtil.RecycleImageView.
            BitmapUtil.RecycleImageView(sticker_img);
        }
    }

    /**
     * 展示推荐
     */

    private void downStickerBg(String localpath) {
        sticker_layout.setVisibility(View.VISIBLE);
        load_layout.setVisibility(View.GONE);
        File localstickerzip = null;
        try {
            // The path is appended straight to the external storage root, which has no trailing
            // separator, so localpath is expected to begin with '/'.
            localstickerzip = new File(Environment.getExternalStorageDirectory().getPath() + localpath);
            if (!localstickerzip.exists()) {
                sticker_layout.setVisibility(View.GONE);
                load_layout.setVisibility(View.VISIBLE);
                // With neither connection flag set, only the no-network panel is shown and no
                // download starts.
                if (!GoogleServiceUtils.connGoogle && !GoogleServiceUtils.connQiniuyun) {
                    nonetwork_layout.setVisibility(View.VISIBLE);
                    progress_layout.setVisibility(View.GONE);
                    return;
                } else {
                    nonetwork_layout.setVisibility(View.GONE);
                    progress_layout.setVisibility(View.VISIBLE);
                }
                // Only completion is handled. On error or failure the progress panel simply stays
                // as it is.
                GoogleServiceUtils.init(getContext()).onDwonload(new Downloaded() {
                    @Override
                    public void onDownloaded() {
                        if (showpic == null)
                            showpic = getBitmap(brushEnum.getLocalPath());
                        sticker_img.setImageBitmap(showpic);
                        load_layout.setVisibility(View.GONE);
                        sticker_layout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onDownloadError() {

                    }

                    @Override
                    public void onDownloadFailure() {

                    }

                    @Override
                    public void onDownloadProgress(int progress, int max) {

                    }
                }).startDownloadBanner(brushEnum.getOnlinePath(), null, localstickerzip);

            } else {

                // A bitmap still cached from an earlier display is reused without decoding again.
                if (showpic == null)
                    showpic = getBitmap(brushEnum.getLocalPath());
                sticker_img.setImageBitmap(showpic);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes an external-storage image scaled down by StickerForNew.memory. Below 94 it uses
     * sample size 3, below 192 it uses 2, and otherwise it does not sample. RGB_565 stores 2 bytes
     * per pixel, so at memory 100 a 1200x900 image decodes to 600x450, about 540,000 bytes.
     */
    private Bitmap getBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        options.inInputShareable = true; // 同时设置才会有效
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        if (StickerForNew.memory < 94) {
            options.inSampleSize = 3;
        } else if (StickerForNew.memory < 192) {
            options.inSampleSize = 2;
        }
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getPath() + path, options);
        } catch (OutOfMemoryError e) {
            // Memory is reclaimed before the single retry.
            System.gc();
            System.runFinalization();
            // The retry switches the sample size: 2 becomes 3, and 3 or no sampling becomes 2. For
            // example, memory 300 first decodes at full size and retries at 2. The retry is not
            // wrapped again.
            if (options.inSampleSize == 2) {
                options.inSampleSize = 3;
            } else {
                options.inSampleSize = 2;
            }
            bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getPath() + path, options);
        }
        return bitmap;
    }


    /**
     * Hands the buy key and category to the host; it does nothing when no ClickByAd listener is
     * set.
     */
    private void payforad(String key) {
        if (adlistener != null)
            adlistener.ClickByAd(key, brushEnum);
    }


    // 广告结束

    public void hidelock() {
        adlocked = false;
        putlock();
        hideshow();
    }

    /**
     * A category still marked online needs its stickers downloaded first. Otherwise they are on
     * disk and the grid is revealed at once.
     */
    private void hideshow() {
        KLog.e("sticker - hideshow " + brushEnum.isOnline());
        if (brushEnum.isOnline()) {
            sticker_layout.setVisibility(View.VISIBLE);
            load_layout.setVisibility(View.VISIBLE);
            downloadSticker();
        } else {
            downloaded();
        }
    }

    /**
     * Reveals the content like hidelock but leaves the stored ad lock untouched.
     */
    public void hidelife() {
        hideshow();
    }

    public void setAdlistener(ClickByAd adlistener) {
        this.adlistener = adlistener;
    }

    public void setCloseActivity(CloseActivity closeActivity) {
        this.closeActivity = closeActivity;
    }


    /**
     * Called after every tap on a grid item.
     */
    public interface OnItemClickListener {
        void OnClick();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    /**
     * Called when a scroll gesture arrives while Close_recycleView is true.
     */
    public interface CloseActivity {
        void CloseActivity();
    }

    /**
     * Receives the buy key and category when the purchase button is tapped.
     */
    public interface ClickByAd {
        void ClickByAd(String key, BrushTypeEnum brushEnum);
    }

    public interface openPICK {
        void onClick();
    }

    @Override
    public void onDestroyView() {
        // Drops the bitmap references together with the view; the views themselves stay referenced
        // by the fields.
        bitmap = null;
        showpic = null;
        openPICK = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * sticker_rec is null afterwards, so onStart, initrec and downloaded must not run again on
     * this instance.
     */
    public void dispose() {
        if (adapter != null) {
            adapter.dispose();
            adapter = null;
        }
        sticker_rec = null;

    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }


    /**
     * Downloads the category's sticker pack by name. With no connection flag set it hides the
     * loading panel, calls GoogleServiceUtils.toFabric and shows a toast instead. The callbacks
     * use StickerForNew.appContext rather than the fragment's context.
     */
    public void downloadSticker() {
        if (!GoogleServiceUtils.connGoogle && !GoogleServiceUtils.connQiniuyun) {
            load_layout.setVisibility(View.GONE);
            GoogleServiceUtils.toFabric();
            Toast.makeText(getContext(), R.string.check_net, Toast.LENGTH_SHORT).show();
            return;
        }
        if (sticker_layout != null) {
            sticker_layout.setVisibility(View.VISIBLE);
        }

        GoogleServiceUtils.init(StickerForNew.appContext).onDwonload(new Downloaded() {
            @Override
            public void onDownloadError() {
                Toast.makeText(StickerForNew.appContext, R.string.check_net, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onDownloaded() {
                // The gates are checked again on completion. Unlike onStart, these checks do not
                // look at the subscription.
                boolean isbuy = brushEnum.isIsbuy() && StickerBuyHelp.getshow(getContext(), brushEnum.getBuykey());
                boolean isad = brushEnum.isIsad() && getlock() && StickerForNew.isshowad;
                // Enum constants are single instances, so marking it offline holds for every
                // fragment of this category for the rest of the process.
                brushEnum.setOnline(false);
                // While a gate still applies, the grid stays hidden until hidelock or hidelife
                // runs.
                if (!isbuy && !isad) {
                    downloaded();
                }
            }

            @Override
            public void onDownloadFailure() {

            }

            @Override
            public void onDownloadProgress(int progress, int max) {

            }
        }).startDownloadSticker(brushEnum.getName());

    }

    /**
     * Switches from banner to grid. Both panels are hidden and given a 500 ms fade-out, then the
     * grid is set up and fades in over 1000 ms. setFillAfter(false) means no animation keeps its
     * end state once it ends.
     */
    private void downloaded() {
        load_layout.setVisibility(View.GONE);
        sticker_layout.setVisibility(View.GONE);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(500);
        alphaAnimation.setFillAfter(false);
        sticker_layout.startAnimation(alphaAnimation);
        load_layout.startAnimation(alphaAnimation);
        // The banner image is not shown again after this point, so the view is passed to
        // BitmapUtil.RecycleImageView before the grid appears.
        BitmapUtil.RecycleImageView(sticker_img);
        initrec();
        sticker_rec.setVisibility(View.VISIBLE);
        AlphaAnimation alphaAnimation2 = new AlphaAnimation(0, 1);
        alphaAnimation2.setDuration(1000);
        alphaAnimation2.setFillAfter(false);
        alphaAnimation2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Nulling sticker_layout here makes the null checks in the online click handler
                // and downloadSticker skip it until onStart looks it up again; hideshow() uses it
                // without a check.
                sticker_layout.destroyDrawingCache();
                showpic = null;
                sticker_layout = null;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        sticker_rec.startAnimation(alphaAnimation2);
        // Forces every item to rebind, which also matters when initrec returned early and kept an
        // existing adapter.
        adapter.notifyDataSetChanged();
        CrashUtils.setLog("Sticker - down complet");

        try {
            Answers.getInstance().logCustom(
                    new CustomEvent("online")
                            .putCustomAttribute("online Stickers", "Stickers Download completed"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Two listeners share the static Close_recycleView. Scrolling up, scrolling down or reaching
     * the bottom clears it, and reaching the top sets it again 100 ms later. For example, after
     * the user scrolls to the bottom, swipes do not close the host; after returning to the top,
     * the next scroll gesture calls CloseActivity.
     */
    private void initRcySlide() {

        // StickerForBrush.appContext is used here, while initrec uses StickerForNew.appContext.
        sticker_rec.addOnItemTouchListener(new RecyclerItemClickListener(StickerForBrush.appContext, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }

            @Override
            public void onLongClick(View view, int position) {
            }

            @Override
            public void onScroll(View view, int position) {
                if (Close_recycleView) {
                    KLog.e("结束了吗1");
                    if (closeActivity != null) {
                        KLog.e("结束了吗2");
                        closeActivity.CloseActivity();
                    }
                }
            }
        }));
        sticker_rec.addOnScrollListener(new OnVerticalScrollListener() {
            @Override
            public void onScrolledUp() {
                super.onScrolledUp();
                KLog.e(1);
                Close_recycleView = false;
            }

            @Override
            public void onScrolledDown() {
                super.onScrolledDown();
                KLog.e(2);
                Close_recycleView = false;
            }

            @Override
            public void onScrolledToTop() {
                super.onScrolledToTop();
                // The flag is set on a separate thread after 100 ms, so a scroll event that
                // arrives just as the top is reached still sees false.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(100);
                            Close_recycleView = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();

                KLog.e(3);
            }

            @Override
            public void onScrolledToBottom() {
                super.onScrolledToBottom();
                KLog.e(4);
                Close_recycleView = false;
            }
        });
    }

}
