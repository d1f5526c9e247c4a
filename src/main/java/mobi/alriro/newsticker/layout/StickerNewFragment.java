/*
 * Presents one sticker group, set through initData, and on each onStart picks one of four faces: a
 * purchase overlay, a rewarded-ad lock, a download prompt for groups still marked online, or the
 * sticker grid. The lock and download paths meet in downloadSticker and downloaded, which replace
 * the overlay with the grid by a fade and build the adapter lazily through initrec. Taps in the
 * grid add or remove names in the static selection on StickerForNew, so every instance shares one
 * selection and one limit. The ad lock lives in SharedPreferences keyed by the group name, so
 * initData must run before getlock, putlock or hidelock.
 */
package mobi.alriro.newsticker.layout;

import android.content.Context;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.DisplayMetrics;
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
import mobi.alriro.newsticker.activity.BannerActivity;
import midatix.github.com.base_libs.activity.RewardedActivity;
import mobi.alriro.newsticker.activity.StickerForNew;
import mobi.alriro.newsticker.activity.adapter.Sticker2Adapter;
import mobi.alriro.newsticker.bill.StickerBuyHelp;
import mobi.alriro.newsticker.bill.SubHelp;
import mobi.alriro.newsticker.resources.res.StickerRes;
import mobi.alriro.newsticker.type.BrushTypeEnum;
import mobi.alriro.newsticker.type.StickerTypeEnum;
import mobi.alriro.newsticker.util.ClickStyle;

public class StickerNewFragment extends Fragment {

    private View convertView;
    private RecyclerView sticker_rec;
    /**
     * Defaults to EMOJI, but lockkey stays null until initData replaces both.
     */
    private StickerTypeEnum typeEnum = StickerTypeEnum.EMOJI;
    private BrushTypeEnum brushEnum = BrushTypeEnum.ACCESS;
    private Sticker2Adapter adapter;
    private ClickByAd adlistener;
    private View sticker_layout, sticker_buy_layout, sticker_ad_layout, sticker_next_layout, progress_layout, nonetwork_layout, load_layout, down_icon_layout, ad_icon_layout, sticker_details, sticker_new;
    private TextView sticker_title, sticker_number, sticker_size, sticker_name, ad_top;
    private ImageView sticker_img, bcimg;
    /**
     * Row passed to Sticker2Adapter.setSelected; the tap handler maps a value of -1 to row 0.
     */
    private int stickerIndex;
    private Bitmap bitmap = null;
    /**
     * Static, so the screen width is read from DisplayMetrics once, by the first fragment to run
     * init, and reused by every later instance; -1 marks it as not yet read.
     */
    public static int widthPixels = -1;
    /**
     * Set from the enum constant name in initData. It is the SharedPreferences file name, the
     * boolean key inside that file, and the "stickerkey" extra sent to RewardedActivity.
     */
    public String lockkey;
    public boolean adlocked = true;//true 上锁  false 解锁
    /**
     * Callback for the purchase button; payforad forwards it the group's buy key and its type.
     */
    public interface ClickByAd{
        void ClickByAd(String id, StickerTypeEnum typeEnum);
    }

    public static String noad;
    public static String free;
    public static String loadingAd;

    /**
     * Must be called before the fragment starts. postion becomes stickerIndex and the constant
     * name becomes lockkey, so StickerTypeEnum.EMOJI gives lockkey "EMOJI".
     */
    public void initData(StickerTypeEnum item, int postion) {
        typeEnum = item;
        stickerIndex = postion;
        lockkey = typeEnum.name();
    }

    private Bitmap showpic;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the inflated layout's root becomes convertView itself; init then
        // caches every child view that the state logic toggles.
        convertView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_new, null, true);
        init();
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
        ad_top = (TextView) convertView.findViewById(R.id.ad_top_tv);
        sticker_title.setTypeface(baseutil.typeface);
        sticker_number.setTypeface(baseutil.typeface);
        sticker_size.setTypeface(baseutil.typeface);
        sticker_name.setTypeface(baseutil.typeface);
        sticker_next_layout = convertView.findViewById(R.id.sticker_next);
        sticker_buy_layout = convertView.findViewById(R.id.rl_buy);
        sticker_ad_layout = convertView.findViewById(R.id.rl_ad);
        down_icon_layout = convertView.findViewById(R.id.rl_down_icon);
        ad_icon_layout = convertView.findViewById(R.id.rl_ad_icon);
        sticker_details = convertView.findViewById(R.id.sticker_details);
        sticker_new = convertView.findViewById(R.id.sticker_new);

        if (widthPixels == -1) {
            DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
            widthPixels = dm.widthPixels;
        }
    }

    public void setOpenPICK(openPICK openPICK) {
        this.openPICK = openPICK;
    }

    private openPICK openPICK;

    public interface openPICK {
        void onClick();
    }

    /**
     * Builds the grid at most once: if an adapter exists and is still attached, the method
     * returns, so repeated onStart and downloaded calls keep the same adapter and its selection
     * marks.
     */
    private void initrec() {
        if (adapter != null && sticker_rec.getAdapter() != null) {
            return;
        }

        // Groups of these four types get three columns and all others get four; the same count is
        // also passed to the adapter.
        if (typeEnum.equals(StickerTypeEnum.CARTOON) || typeEnum.equals(StickerTypeEnum.STRANGE) || typeEnum.equals(StickerTypeEnum.QUEEN) || typeEnum.equals(StickerTypeEnum.EASTEREGG)) {
            sticker_rec.setLayoutManager(new GridLayoutManager(StickerForNew.appContext, 3, LinearLayoutManager.VERTICAL, false));
            adapter = new Sticker2Adapter(getContext(), typeEnum, stickerIndex, 3);
        } else {
            sticker_rec.setLayoutManager(new GridLayoutManager(StickerForNew.appContext, 4, LinearLayoutManager.VERTICAL, false));
            adapter = new Sticker2Adapter(getContext(), typeEnum, stickerIndex, 4);
        }

        // Stable ids let RecyclerView keep item identity across the notifyDataSetChanged issued in
        // downloaded.
        adapter.setHasStableIds(true);
        sticker_rec.setAdapter(adapter);
        adapter.setOnItemClickListener(new Sticker2Adapter.onItemClickListener() {
            @Override
            public void onClick(View view, int pager, int position) {
                if (adapter != null) {
                    // Tapping toggles membership in the shared selectedStickers: remove() returning true
                    // means the sticker was already picked and is now deselected.
                    StickerRes res = (StickerRes) adapter.getStickerAssetsManager().getRes(position);
                    boolean b = StickerForNew.selectedStickers.remove(res.getName());
                    if (!b) {
                        // The selection is static, so at most 20 stickers can be picked across all
                        // groups; a 21st pick shows the sticker_dialog_choose toast and leaves the
                        // selection unchanged.
                        if (StickerForNew.selectedStickers.size() < 20) {
                            // setSelected is called for both adding and removing so the item is
                            // redrawn either way.
                            if (stickerIndex == -1) {
                                adapter.setSelected(0, position, view);
                            } else {
                                adapter.setSelected(stickerIndex, position, view);
                            }
                            StickerForNew.selectedStickers.add(res.getName());
                            // selectedStickerMap is written only on add and is not cleared on deselect, so it
                            // can hold names no longer in selectedStickers.
                            StickerForNew.selectedStickerMap.put(res.getName(), res);
                        } else {
                            Toast.makeText(getContext(), getResources().getString(R.string.sticker_dialog_choose), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        if (stickerIndex == -1) {
                            adapter.setSelected(0, position, view);
                        } else {
                            adapter.setSelected(stickerIndex, position, view);
                        }
                    }

                    // The host is told after every tap, whether the sticker was added, removed or
                    // refused at the limit.
                    if (listener != null) {
                        listener.OnClick();
                    }
                    try {
                        // The analytics label is the second '/'-separated part of the icon path,
                        // so "emoji/smile.png" logs "smile.png". A path without '/' throws inside
                        // the try, and the catch only prints the stack trace.
                        String mSticker = res.getIconFileName();
                        String[] split = mSticker.split("/");
                        Answers.getInstance().logCustom(new CustomEvent("Click Options").putCustomAttribute("Select StickerName", split[1]));
                    }catch ( Exception e) {
                        e.printStackTrace();
                    }

                }

            }
        });
    }

    public void putlock() {//解锁
        // commit writes synchronously, so a getlock right after it already reads false.
        SharedPreferences sp = getContext().getSharedPreferences(lockkey, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean(lockkey, false);
        edit.commit();
    }

    public boolean getlock() {//获取锁
        SharedPreferences sp = getContext().getSharedPreferences(lockkey, Context.MODE_PRIVATE);
        // A missing entry reads as true, so every ad group starts locked until putlock has run;
        // the value read is also cached in adlocked.
        adlocked = sp.getBoolean(lockkey, true);
        return adlocked;
    }


    @Override
    public void onStop() {
        super.onStop();
        // Drops the cached preview, so the next onStart decodes it from disk again.
        showpic = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The grid is hidden first; only the last branch below, or downloaded, makes it visible
        // again.
        sticker_rec.setVisibility(View.INVISIBLE);
        // downloaded sets sticker_layout to null when its fade-in ends, so it is looked up again
        // here.
        if (sticker_layout == null)
            sticker_layout = convertView.findViewById(R.id.sticker_layout);
        if (typeEnum == null)
            return;

        // Indexes 0 to 2 hold the title, count and size texts. An optional fourth entry is a
        // colour string for Color.parseColor, such as "#RRGGBB", used as the grid background.
        String[] info = typeEnum.getInfo();
        if (info != null && info.length > 0) {
            sticker_title.setText(info[0]);
            sticker_number.setText(info[1] + " " + getString(R.string.title));
            sticker_size.setText(info[2]);
            if (info.length > 3) {
                String s = info[3];
                sticker_rec.setBackgroundColor(Color.parseColor(s));
            }
        }

        /**
         * 过节显示New标签
         */
        boolean b = typeEnum.equals(StickerTypeEnum.EASTER) || typeEnum.equals(StickerTypeEnum.EASTEREGG) || typeEnum.equals(StickerTypeEnum.THUG) || typeEnum.equals(StickerTypeEnum.FLOWERS) || typeEnum.equals(StickerTypeEnum.MOTHERSDAY);
        // The New badge is only ever made visible here; nothing in this class hides it again.
        if (b) {
            sticker_new.setVisibility(View.VISIBLE);
        }

        if (typeEnum.isIsbuy()) {
            // Purchasable groups get a details button that opens BannerActivity with the
            // lower-case enum name. The button is hidden for these three names.
            if (StickerTypeEnum.HALLOWEEN.getName().equals(typeEnum.getName()) || StickerTypeEnum.XMASFONT.getName().equals(typeEnum.getName()) || StickerTypeEnum.YUMMY.getName().equals(typeEnum.getName())) {
                sticker_details.setVisibility(View.GONE);
            } else
                sticker_details.setVisibility(View.VISIBLE);

            sticker_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), BannerActivity.class);
                    intent.putExtra("typeEnum", StickerNewFragment.this.typeEnum.name().toLowerCase());
                    startActivity(intent);
                    getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            });
            ClickStyle.setClickSpringQuick(sticker_details, getContext());
        }
        // The order of the branches sets their priority. An unpaid purchase group with no
        // subscription always gets the buy overlay, even if it is also an ad group. Otherwise the
        // ad lock is checked, then the online state, and the grid is shown last.
        if (typeEnum.isIsbuy() && StickerBuyHelp.getshow(getContext(), typeEnum.getBuykey()) && !SubHelp.isSub(getContext())) {//buy
            sticker_layout.setVisibility(View.VISIBLE);
            sticker_buy_layout.setVisibility(View.VISIBLE);
            sticker_ad_layout.setVisibility(View.GONE);
            sticker_name.setText(typeEnum.getPrice());
            downStickerBg(typeEnum.getLocalPath());

            sticker_next_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // payforad only forwards the buy key to adlistener; if no listener was
                        // set, the click does nothing beyond logging.
                        payforad(typeEnum.getBuykey());
                        Answers.getInstance().logCustom(new CustomEvent("Click Options").putCustomAttribute("Click chargeAd", "click Neon ChargeBtn"));
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } else if (typeEnum.isIsad() && getlock() && StickerForNew.isshowad && !SubHelp.isSub(getContext())) {//锁上
            // Ad-locked face: the ad icon replaces the download icon and the preview image is
            // loaded behind it.
            sticker_layout.setVisibility(View.VISIBLE);
            sticker_buy_layout.setVisibility(View.GONE);
            sticker_ad_layout.setVisibility(View.VISIBLE);
            down_icon_layout.setVisibility(View.GONE);
            ad_icon_layout.setVisibility(View.VISIBLE);
            downStickerBg(typeEnum.getLocalPath());
            sticker_next_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sticker download starts before RewardedActivity opens. Its onDownloaded
                    // keeps the overlay while getlock still returns true, and RewardedActivity
                    // receives lockkey as "stickerkey".
                    if (GoogleServiceUtils.connQiniuyun || GoogleServiceUtils.connGoogle) {
                        downloadSticker();
                        CrashUtils.setLog("Sticker - show ad");
                        Intent intent = new Intent(getContext(), RewardedActivity.class);
                        intent.putExtra("stickerkey", lockkey);
                        KLog.e("ID " + lockkey);
                        startActivity(intent);
                    } else {
                        Toast.makeText(getContext(), R.string.check_net, Toast.LENGTH_SHORT).show();
                    }
                }
            });

        } else if (typeEnum.isOnline()) {//未下载
            // Online face: the preview loads now, but the sticker files are fetched only when the
            // user taps the next button.
            sticker_buy_layout.setVisibility(View.GONE);
            sticker_ad_layout.setVisibility(View.VISIBLE);
            down_icon_layout.setVisibility(View.VISIBLE);
            ad_icon_layout.setVisibility(View.GONE);
            downStickerBg(typeEnum.getLocalPath());

            ClickStyle.setClickStyleNull(sticker_next_layout);
            sticker_next_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // downloaded can set sticker_layout to null, so the click returns instead of
                    // touching it.
                    if (sticker_layout == null) {
                        return;
                    }
                    sticker_layout.setVisibility(View.VISIBLE);
                    load_layout.setVisibility(View.VISIBLE);
                    nonetwork_layout.setVisibility(View.GONE);
                    progress_layout.setVisibility(View.VISIBLE);
                    downloadSticker();
                }
            });
        } else {
            // A local, unlocked group: the grid is built and shown, the overlay hidden, and the
            // preview image released through BitmapUtil.
            initrec();
            if (load_layout != null) {
                load_layout.setVisibility(View.GONE);
            }
            if (sticker_rec != null) {
                sticker_rec.setVisibility(View.VISIBLE);
            }
            if (sticker_layout != null) {
                sticker_layout.setVisibility(View.GONE);
            }
            BitmapUtil.RecycleImageView(
                    sticker_img
            );

        }
    }

    /**
     * Url is a path relative to external storage. If that file exists, it is decoded into
     * sticker_img, reusing showpic when cached. If not, the load view appears: no-network when
     * neither connection flag is set, otherwise a progress view while the banner downloads into
     * that file.
     */
    private void downStickerBg(String Url) {
        sticker_layout.setVisibility(View.VISIBLE);
        load_layout.setVisibility(View.GONE);
        try {
            String s = Environment.getExternalStorageDirectory().getPath() + Url;
            File file = new File(s);
            if (file.exists()) {
                // showpic caches the decoded preview until onStop or onDestroyView; the decode
                // uses typeEnum.getLocalPath(), which is also what every caller passes as Url.
                if (showpic == null) {
                    showpic = getBitmap(typeEnum.getLocalPath());
                }
                sticker_img.setImageBitmap(showpic);
            } else {
                sticker_layout.setVisibility(View.GONE);
                load_layout.setVisibility(View.VISIBLE);
                if (!GoogleServiceUtils.connGoogle && !GoogleServiceUtils.connQiniuyun) {
                    nonetwork_layout.setVisibility(View.VISIBLE);
                    progress_layout.setVisibility(View.GONE);
                } else {
                    nonetwork_layout.setVisibility(View.GONE);
                    progress_layout.setVisibility(View.VISIBLE);

                    // Only completion is handled; progress, error and failure leave the progress
                    // view showing.
                    GoogleServiceUtils.init(getContext()).onDwonload(new Downloaded() {
                        @Override
                        public void onDownloadProgress(int progress, int max) {

                        }

                        @Override
                        public void onDownloadError() {

                        }

                        @Override
                        public void onDownloadFailure() {

                        }

                        @Override
                        public void onDownloaded() {
                            if (showpic == null) {
                                showpic = getBitmap(typeEnum.getLocalPath());
                            }
                            sticker_img.setImageBitmap(showpic);
                            load_layout.setVisibility(View.GONE);
                            sticker_layout.setVisibility(View.VISIBLE);
                        }
                    }).startDownloadBanner(typeEnum.getOnlinePath(), null, file);
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes as RGB_565, two bytes per pixel, and scales down on low memory: inSampleSize is 3
     * when memory is below 94 and 2 below 192, otherwise the full size. For a 900x900 image, 3
     * gives 300x300 and 2 gives 450x450.
     */
    private Bitmap getBitmap(String localpath) {
        Bitmap bitmap;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        if (StickerForNew.memory < 94) {
            options.inSampleSize = 3;
        } else if (StickerForNew.memory < 192) {
            options.inSampleSize = 2;
        }
        try {
            bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getPath() + localpath, options);
        } catch (OutOfMemoryError e) {
            // After an OutOfMemoryError the decode is retried once with the sample size switched:
            // 2 becomes 3 and any other value becomes 2. A second OutOfMemoryError is not caught.
            System.gc();
            System.runFinalization();

            if (options.inSampleSize == 2) {
                options.inSampleSize = 3;
            } else {
                options.inSampleSize = 2;
            }
            bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getPath() + localpath, options);
        }
        return bitmap;
    }

    private void payforad(String id) {
        if (adlistener != null) {
            adlistener.ClickByAd(id, typeEnum);
        }


    }

    public void hidelock() {//去除广告锁,连网后下载成功
        adlocked = false;
        putlock();
        hideshow();
    }

    /**
     * Online groups still need their sticker files, so the overlay stays up with the load view
     * while downloadSticker runs; local groups switch to the grid at once.
     */
    private void hideshow() {
        KLog.e("sticker - hideshow " + typeEnum.isOnline());
        if (typeEnum.isOnline()) {
            sticker_layout.setVisibility(View.VISIBLE);
            load_layout.setVisibility(View.VISIBLE);
            downloadSticker();
        } else {
            downloaded();
        }
    }

    /** Shows the group again as its lock, purchase and download state now stand. */
    public void refresh() {
        if (isAdded()) onStart();
    }

    /**
     * Runs the same unlock display as hidelock but without writing the lock to SharedPreferences.
     */
    public void hidelife() {//去除广告生命周期
        hideshow();
    }

    public void setAdlistener(ClickByAd adlistener) {
        this.adlistener = adlistener;
    }

    public interface OnItemClickListener {
        void OnClick();
    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroyView() {
        // Releases the bitmaps and the openPICK callback; listener and adlistener stay set.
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
     * Releases the adapter through its own dispose and drops the RecyclerView reference. After
     * this, onStart and downloaded, which use sticker_rec without a null check, must not run.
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
     * Needs one of the two connection flags; without either, it hides the load view, calls
     * toFabric and shows the check_net toast without downloading.
     */
    public void downloadSticker() {
        if (GoogleServiceUtils.connGoogle || GoogleServiceUtils.connQiniuyun) {

            if (sticker_layout != null) {
                sticker_layout.setVisibility(View.VISIBLE);
            }
            GoogleServiceUtils.init(StickerForNew.appContext).onDwonload(new Downloaded() {
                @Override
                public void onDownloadProgress(int progress, int max) {
                }

                @Override
                public void onDownloadError() {
                    // Only the error callback reports to the user; failure and progress are
                    // ignored.
                    Toast.makeText(StickerForNew.appContext, R.string.check_net, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onDownloadFailure() {
                }

                @Override
                public void onDownloaded() {
                    // The locks are read again when the download ends. If the group is still
                    // unpaid or ad-locked, the overlay stays, and the grid appears later through
                    // hidelock or refresh.
                    boolean isBuy = typeEnum.isIsbuy() && StickerBuyHelp.getshow(getContext(), typeEnum.getBuykey());
                    boolean isad = typeEnum.isIsad() && getlock() && StickerForNew.isshowad;

                    // Marking the group offline first means a later hideshow or onStart takes the
                    // local path instead of downloading again.
                    typeEnum.setOnline(false);
                    if (isBuy || isad) {
                        return;
                    }

                    downloaded();

                }
            }).startDownloadSticker(typeEnum.getName());
        } else {
            load_layout.setVisibility(View.GONE);
            GoogleServiceUtils.toFabric();
            Toast.makeText(getContext(), R.string.check_net, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Cross-fades from overlay to grid: the overlay and load view fade out over 500 ms while the
     * grid fades in over 1000 ms.
     */
    private void downloaded() {
        load_layout.setVisibility(View.GONE);
        if (sticker_layout == null) {
            sticker_layout = convertView.findViewById(R.id.sticker_layout);
        }
        sticker_layout.setVisibility(View.GONE);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(500);
        alphaAnimation.setFillAfter(false);
        sticker_layout.startAnimation(alphaAnimation);
        load_layout.startAnimation(alphaAnimation);
        BitmapUtil.RecycleImageView(sticker_img);

        // initrec builds the adapter only the first time; later calls keep the existing one and
        // its selection.
        initrec();
        sticker_rec.setVisibility(View.VISIBLE);
        AlphaAnimation alphaAnimation1 = new AlphaAnimation(0, 1.0f);
        alphaAnimation1.setDuration(1000);
        alphaAnimation1.setFillAfter(false);
        alphaAnimation1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // sticker_layout is set to null once the fade ends, which is why onStart and
                // downloaded look it up again and other handlers test it for null.
                sticker_layout.destroyDrawingCache();
                showpic = null;
                sticker_layout = null;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        sticker_rec.startAnimation(alphaAnimation1);

        // Refreshes every item so the grid redraws from the adapter's current data.
        adapter.notifyDataSetChanged();
        CrashUtils.setLog("Sticker - down complet");

        try {
            Answers.getInstance().logCustom(new CustomEvent("online").putCustomAttribute("online Stickers", "Stickers Download completed"));
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
}
