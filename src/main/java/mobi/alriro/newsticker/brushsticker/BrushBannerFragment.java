/*
 * Shows one sticker banner as a pager page and lets the user pick stickers from it. onCreateView
 * inflates the layout, and initViews wires the pro and reward actions. An online banner is
 * downloaded first; once that finishes, updateViewState picks its lock state and initRecyclerView
 * builds the grid. A banner that is not online gets its grid at once. Grid taps add or remove
 * sticker paths in the static StickerPanel selection, capped at 20, and then call changeListener.
 * Unlock actions store the banner in the static pendingBanner, which the hosting
 * BrushStickerActivity2 reads when the ad or pro page returns.
 */
package mobi.alriro.newsticker.brushsticker;

import adapter.BrushStickerAdapter;

import adbean.AdBeanUtils;

import app.ads.AdUnitRegistry;

import midatix.github.com.base_libs.Utils.AppConfig;

import app.remoteconfig.DownloadTask;

import app.remoteconfig.FileUtil;

import app.remoteconfig.ResourceDownloader;

import utils.DownloadListener;

import analytics.Analytics;

import logging.Logger;

import newsticker.R;

import sticker.shop.view.StickerPanel;

import pro.ProChecker;

import app.sticker.LoadableBitmapSticker;

import app.billing2.SubscriptionManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import midatix.github.com.base_libs.bean.NewBannerBean;

import com.airbnb.lottie.LottieAnimationView;
import com.example.module_shop.shop.utils.DownUtil;
import midatix.github.com.base_libs.activity.RewardedActivity;

public class BrushBannerFragment extends Fragment {

    private Context context;
    private NewBannerBean banner;
    private Activity activity;
    private View rootView;
    private RecyclerView recyclerView;
    private BrushStickerAdapter stickerAdapter;
    /**
     * Page index used as the selection row in toggleSelection; a value of -1 is mapped to row 0
     * there.
     */
    private int position;

    /**
     * Takes the host and the banner directly rather than from arguments. The no-arg constructor
     * below leaves banner null, and initViews then stops right after wiring the click listeners.
     */
    public BrushBannerFragment(Activity activity, Context context, NewBannerBean banner, int position) {
        this.context = context;
        this.activity = activity;
        this.position = position;
        this.banner = banner;
    }

    private RelativeLayout actionLayout;
    private TextView actionLabel;
    private LottieAnimationView addAnimation, proAnimation, unlockAnimation;
    /**
     * Set only by updateViewState, and together they choose what a tap on actionLayout does. Both
     * start false, so until a download completes a tap there does nothing.
     */
    private boolean needsReward;
    private boolean needsProUnlock;
    private View addButton;
    private View editButton;
    private ImageView lockIcon;
    private ImageView tattooBackground;

    /**
     * Runs after a 200 ms delay, and a network state of -1 shows a no-network toast instead.
     * Otherwise pendingBanner is set before the launch. The host activity, not this fragment,
     * starts the ad with request code 1001, so the result arrives in
     * BrushStickerActivity2.onActivityResult.
     */
    private void showRewardedAd() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (FileUtil.getNetworkState() == -1) {
                    Toast.makeText(AppConfig.appContext, baselibs.R.string.no_network, Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(getActivity(), RewardedActivity.class);
                    intent.putExtra("unit", AdUnitRegistry.AdPlacement.Other);
                    pendingBanner = banner;
                    Logger.log("广告：" + banner.getOnly());
                    Logger.log("广告：" + pendingBanner);
                    activity.startActivityForResult(intent, 1001);
                }
            }
        }, 200);
    }

    /**
     * Static handoff between this page and the host activity: whichever page last started an
     * unlock overwrites it. The activity's result handling and refreshAfterDownload read it, so it
     * must be set before those run.
     */
    public static NewBannerBean pendingBanner;

    private void onRewardGranted() {
        lockIcon.setVisibility(View.GONE);
        actionLabel.setVisibility(View.GONE);
        unlockAnimation.setVisibility(View.VISIBLE);
        pendingBanner = banner;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    BrushStickerActivity2 activity = (BrushStickerActivity2) requireActivity();

                    activity.refreshAfterDownload();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 1000);
    }

    /**
     * Needs rootView, so it runs only from onCreateView after inflation.
     */
    private void initViews() {
        recyclerView = rootView.findViewById(R.id.recycler_view);
        downloadingView = rootView.findViewById(R.id.downloading_view);
        contentView = rootView.findViewById(R.id.content_view);
        addAnimation = rootView.findViewById(R.id.add_animation);
        // Only collagePlay overrides the add animation here; updateViewState may replace it again
        // for a pro-locked banner.
        if (AppConfig.appNameCurrent.equals(AppConfig.collagePlayName)) {
            addAnimation.setAnimation("animation_json/free_banner_collage_play.json");
        }

        proAnimation = rootView.findViewById(R.id.pro_animation);
        unlockAnimation = rootView.findViewById(R.id.unlock_animation);

        View pro_image = rootView.findViewById(R.id.pro_image);
        TextView pro_tv = rootView.findViewById(R.id.pro_text);

        pro_tv.setText(getString(baselibs.R.string.proLabel));
        pro_tv.setTypeface(AppConfig.titleTypeface);

        // The pro badge follows the subscription config first. The app-name checks below then hide
        // it for four apps, whatever the config says.
        if (SubscriptionManager.getInstance().getConfig().isEnabled()) {
            pro_tv.setVisibility(View.VISIBLE);
            pro_image.setVisibility(View.VISIBLE);
        } else {
            pro_tv.setVisibility(View.GONE);
            pro_image.setVisibility(View.GONE);
        }

        RelativeLayout banner_rl = (RelativeLayout) rootView.findViewById(R.id.banner_layout);
        TextView banner_tv = (TextView) rootView.findViewById(R.id.banner_text);
        banner_tv.setTypeface(AppConfig.titleTypeface);
        // The banner ad row shows only when ads are enabled, the user is not pro and the app is
        // not xCollage; every other case hides it.
        if (AppConfig.isAdEnabled()) {
            if (!ProChecker.isPro(getContext())) {

                if (AppConfig.appNameCurrent.equals(AppConfig.xCollageName)) {
                    banner_rl.setVisibility(View.GONE);
                } else {
                    banner_rl.setVisibility(View.VISIBLE);
                }
            } else {
                banner_rl.setVisibility(View.GONE);
            }
        } else {
            banner_rl.setVisibility(View.GONE);
        }

        if (AppConfig.appNameCurrent.equals(AppConfig.inSquareName)) {
            pro_tv.setVisibility(View.GONE);
            pro_image.setVisibility(View.GONE);
        } else if (AppConfig.appNameCurrent.equals(AppConfig.photoEditorName)) {
            pro_tv.setVisibility(View.GONE);
            pro_image.setVisibility(View.GONE);
        } else if (AppConfig.appNameCurrent.equals(AppConfig.collageMakerName)) {
            pro_tv.setVisibility(View.GONE);
            pro_image.setVisibility(View.GONE);
        } else if (AppConfig.appNameCurrent.equals(AppConfig.xCollageName)) {
            pro_tv.setVisibility(View.GONE);
            pro_image.setVisibility(View.GONE);
        }

        editButton = rootView.findViewById(R.id.edit_button);
        addButton = rootView.findViewById(R.id.add_button);
        actionLayout = rootView.findViewById(R.id.action_layout);
        actionLabel = rootView.findViewById(R.id.action_label);
        actionLabel.setTypeface(AppConfig.typefaceLabel);
        lockIcon = rootView.findViewById(R.id.lock_icon);
        tattooBackground = rootView.findViewById(R.id.banner_image);

        // Picks the pro animation asset by app name, with a default asset for any other app. A
        // failure while loading is printed, and the rest of the setup continues.
        try {
            if (AppConfig.appNameCurrent.equals(AppConfig.collageMakerName)) {
                proAnimation.setAnimation("animation_json/pro_youcollage_banner.json");
            } else if (AppConfig.appNameCurrent.equals(AppConfig.photoEditorName)) {
                proAnimation.setAnimation("animation_json/pro_pohotoeditor_banner.json");
            } else if (AppConfig.appNameCurrent.equals(AppConfig.inSquareName)) {
                proAnimation.setAnimation("animation_json/pro_insquare_banner.json");
            } else if (AppConfig.appNameCurrent.equals(AppConfig.collagePlayName)) {
                proAnimation.setAnimation("animation_json/pro_banner_collage_play.json");
            } else if (AppConfig.appNameCurrent.equals(AppConfig.xCollageName)) {
                proAnimation.setAnimation("animation_json/pro_banner_x_collage.json");
            } else {
                proAnimation.setAnimation("animation_json/pro_banner.json");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        actionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Ignores repeated taps that AppConfig.canClick rejects.
                if (!AppConfig.throttleClick500())
                    return;
                // Reward takes precedence over pro. With neither flag set, as for free or
                // downloaded banners, the tap does nothing.
                if (needsReward) {
                    showRewardedAd();
                } else if (needsProUnlock) {
                    AppConfig.proEntrySource = "edit_brush_sticker";
                    AppConfig.openProPage(activity);
                    // Set after the pro page is opened; its result comes back later through the
                    // activity, by which time the field holds this banner.
                    pendingBanner = banner;
                }
            }
        });

        // Unlike actionLayout, this always opens the pro page, whatever the banner's lock state.
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppConfig.proEntrySource = "edit_brush_sticker";
                AppConfig.openProPage(activity);
                pendingBanner = banner;
            }
        });

        if (banner == null) return;
        // An online banner shows the downloading view until onDownloaded swaps it out. Otherwise
        // the grid is built now and both overlays are hidden, so updateViewState never runs for
        // that banner.
        if (banner.isOnline()) {
            downloadingView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
            downloadBanner();
        } else {
            initRecyclerView();
            downloadingView.setVisibility(View.GONE);
            contentView.setVisibility(View.GONE);
        }

    }

    private View downloadingView;
    private View contentView;

    /**
     * Reads banner without a null check and needs the views from initViews. Flags and controls are
     * reset first, so a second call starts from the same state. Branches are tested in the order
     * free, reward, not downloaded, downloaded; a banner that is both free and reward-gated takes
     * the free path. contentView, shown by onDownloaded, stays visible only in the reward and pro
     * branches, which blocks grid taps while the banner is locked.
     */
    private void updateViewState() {
        needsReward = false;
        needsProUnlock = false;
        editButton.setVisibility(View.VISIBLE);
        actionLayout.setVisibility(View.VISIBLE);
        lockIcon.setVisibility(View.VISIBLE);
        actionLabel.setVisibility(View.VISIBLE);

        // Fixed background colour for this one banner id.
        if (banner.getOnly().equals("brush_tatoo")) {
            tattooBackground.setBackgroundColor(Color.parseColor("#B3B4AF"));
        }

        if (AdBeanUtils.isFree(banner)) {
            editButton.setVisibility(View.VISIBLE);
            addButton.setVisibility(View.GONE);
            contentView.setVisibility(View.GONE);

        } else if (AdBeanUtils.needsRewardAd(banner)) {
            lockIcon.setVisibility(View.VISIBLE);

            lockIcon.setImageResource(baselibs.R.drawable.adlock);
            actionLabel.setText(getResources().getString(baselibs.R.string.reward_unlock));
            needsReward = true;

        } else if (!DownUtil.isDownloaded(banner)) {
            editButton.setVisibility(View.GONE);
            lockIcon.setVisibility(View.VISIBLE);

            lockIcon.setImageResource(baselibs.R.drawable.ic_pro_logo);
            actionLabel.setText(getResources().getString(baselibs.R.string.pro_unlock));
            // The pro-locked add button is widened to 160 by 50 dp, converted to pixels for this
            // screen.
            addButton.setLayoutParams(new RelativeLayout.LayoutParams(AppConfig.dp2px(160), AppConfig.dp2px(50)));
            addAnimation.setAnimation("animation_json/pro_add.json");
            needsProUnlock = true;

        } else {
            contentView.setVisibility(View.GONE);
        }
    }

    /**
     * Uses five columns on tablets and three otherwise, with 12 as the spacing argument. Stable
     * ids are set before the adapter is attached, because RecyclerView rejects that change once
     * the adapter has observers.
     */
    private void initRecyclerView() {
        AppConfig.setupGridLayout(recyclerView, AppConfig.isTablet ? 5 : 3, 12);

        stickerAdapter = new BrushStickerAdapter(getContext(), banner, position, banner.getColumn());
        stickerAdapter.setHasStableIds(true);
        recyclerView.setAdapter(stickerAdapter);
        stickerAdapter.setOnItemClickListener(new BrushStickerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, int index) {
                // While the lock overlay is shown, taps are ignored entirely, including the
                // analytics event below.
                if (contentView.getVisibility() == View.VISIBLE) {
                    return;
                }

                if (stickerAdapter != null) {
                    LoadableBitmapSticker sticker = (LoadableBitmapSticker) stickerAdapter.getDataAdapter().getItem(index);
                    // A true result from remove means the path was already selected, so this tap
                    // deselects it. Removal is tried before the cap check. With 20 selected, a
                    // selected sticker can still be cleared, while a 21st new one only shows the
                    // toast.
                    if (!StickerPanel.stickerIds.remove(sticker.getPath())) {
                        if (StickerPanel.stickerIds.size() < 20) {
                            // A page index of -1 uses row 0 of the selection state.
                            if (BrushBannerFragment.this.position == -1) {
                                stickerAdapter.toggleSelection(0, index, view);
                            } else {
                                stickerAdapter.toggleSelection(BrushBannerFragment.this.position, index, view);
                            }
                            StickerPanel.stickerIds.add(sticker.getPath());
                            StickerPanel.stickerMapCache.put(sticker.getPath(), sticker);

                        } else {
                            Toast.makeText(getContext(), getResources().getString(baselibs.R.string.sticker_dialog_choose), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        if (BrushBannerFragment.this.position == -1) {
                            stickerAdapter.toggleSelection(0, index, view);

                        } else {
                            stickerAdapter.toggleSelection(BrushBannerFragment.this.position, index, view);
                        }
                    }

                    // Called after every tap that gets past the overlay check, including a
                    // deselect or a refused pick. In BrushStickerActivity2 the handler copies the
                    // selection and closes the screen.
                    if (changeListener != null)
                        changeListener.onChanged();
                }
                // Logged for every tap not blocked by the overlay, whether or not the selection
                // changed.
                String id = Analytics.getUserId(AppConfig.storagePath);
                Analytics.logEvent(id, Analytics.EventType.Makeup.toString(), banner.getOnly());

                Logger.log("点击贴纸 " + banner.getOnly());
            }
        });
    }


    /**
     * Starts the sticker download for this banner. Only completion is acted on: progress and
     * failure callbacks do nothing, and the error callback keeps the listener's default.
     */
    public void downloadBanner() {
        ResourceDownloader.create(context).setListener(new DownloadListener() {
            @Override
            public void onDownloaded(DownloadTask task) {
                // Runs when the download finishes; a page no longer attached drops it, and builds
                // its list again when it is shown anew. The view state is updated before the list
                // is built, so the overlay is in place first.
                if (!isAdded()) return;
                downloadingView.setVisibility(View.GONE);
                contentView.setVisibility(View.VISIBLE);
                updateViewState();
                initRecyclerView();
            }

            @Override
            public void onDownloadProgress(int progress, int total) {
            }

            @Override
            public void onDownloadFailure() {

            }


            @Override
            public void onDownloadError() {
                super.onDownloadError();
            }

            @Override
            public void onPaused() {
                BrushBannerFragment.this.onStart();
            }
        }).downloadSticker(banner);
    }

    private StickerChangeListener changeListener;

    public void setChangeListener(StickerChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public interface StickerChangeListener {
        void onChanged();
    }

    public interface PageSelectListener {

    }

    public BrushBannerFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent the attach flag has no effect, so the view is returned unattached and
        // the root element's layout attributes are dropped. initViews must follow this, since it
        // reads rootView.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_edit_content, null, true);
        initViews();
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
