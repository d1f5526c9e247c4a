/*
 * Reads a serialized NewBannerBean from the arguments in onCreateView, then builds the name, a
 * state button, a close button and a list of the group's sample and effect images, and sets the
 * state text. refreshPage and onStateClick test the same three conditions in the same order. So
 * the label names the action a tap takes: the pro page, the rewarded-ad activity, a download, or
 * opening the gallery with the group and finishing the host activity. A rewarded result becomes an
 * event on the default EventBus; a finished download refreshes both the label and the image list.
 */
package com.example.module_shop.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.module_shop.shop.utils.DownUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import adbean.AdBeanUtils;
import app.common.AppConfig;
import app.res.StringRes;
import midatix.github.com.base_libs.BannerAdapter;
import midatix.github.com.base_libs.activity.RewardedActivity;
import midatix.github.com.base_libs.bean.NewBannerBean;
import mobi.alriro.common.activity.GalleryActivity;
import shopres.ShopIds;
import shopres.ShopLayouts;
import text.labels.ToStringLabels;

/**
 * One banner group's card: its name, its state (PRO, ad unlock, download, downloaded) and its
 * sample images; the state button opens the pro page, the rewarded ad, the download or the use
 * of the group; the close button hands the close to the CloseListener. A page of the banner
 * pager, or a dialog when shown on its own.
 */
public class NewBgFragment extends DialogFragment {

    public interface CloseListener {
        void onClose();
    }

    private NewBannerBean bannerBean;
    private CloseListener closeListener;
    private TextView stateText;
    private BannerAdapter adapter;

    public static NewBgFragment newInstance(NewBannerBean bean) {
        return withBanner(new NewBgFragment(), bean);
    }

    /**
     * Generic so a subclass gets its own type back. The bean goes into the arguments Bundle under
     * "banner", so a fragment the system recreates can read it again in onCreateView.
     */
    protected static <T extends NewBgFragment> T withBanner(T fragment, NewBannerBean bean) {
        Bundle args = new Bundle();
        args.putSerializable("banner", bean);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The listener is not saved in the arguments, so a recreated fragment has none until it is set
     * again; NewBgPagerAdapter.instantiateItem does this.
     */
    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public NewBannerBean getBannerBean() {
        return bannerBean;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requireArguments throws if the fragment was not built through withBanner.
        bannerBean = (NewBannerBean) requireArguments().getSerializable("banner");
        View view = inflater.inflate(ShopLayouts.newBgPage, container, false);
        ((TextView) view.findViewById(ShopIds.bannerName)).setText(bannerBean.getItemName());
        stateText = view.findViewById(ShopIds.bannerState);
        stateText.setOnClickListener(v -> onStateClick());
        view.findViewById(ShopIds.bannerClose).setOnClickListener(v -> {
            if (closeListener != null) closeListener.onClose();
        });
        // Sample entries come before effect entries in both lists, so the saved and online lists
        // follow the same order.
        List<String> saved = new ArrayList<>(bannerBean.getSampleSave());
        saved.addAll(bannerBean.getEffectSave());
        List<String> online = new ArrayList<>(bannerBean.getSampleOnline());
        online.addAll(bannerBean.getEffectOnline());
        RecyclerView samples = view.findViewById(ShopIds.bannerSamples);
        samples.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BannerAdapter(getContext(), saved, online, bannerBean.getColor(), bannerBean);
        samples.setAdapter(adapter);
        // Must run after stateText is found; refreshPage and notifyDataChanged both need views
        // that exist only after onCreateView.
        refreshPage();
        return view;
    }

    /** Shows the group's state, in the shop list's order: PRO, then ad, then download. */
    public void refreshPage() {
        // PRO wins over every other state, even for a group already downloaded.
        if (AdBeanUtils.isProOnly(bannerBean)) {
            stateText.setText("PRO");
        } else if (AdBeanUtils.needsRewardAd(bannerBean)) {
            stateText.setText(StringRes.unlock);
        } else if (!DownUtil.isDownloaded(bannerBean)) {
            stateText.setText(StringRes.download);
        } else {
            stateText.setText(StringRes.downloaded);
        }
    }

    /** What the state says, as the group page (BannerTestActivity) does it. */
    private void onStateClick() {
        if (AdBeanUtils.isProOnly(bannerBean)) {
            AppConfig.openProPage(requireActivity());
        } else if (AdBeanUtils.needsRewardAd(bannerBean)) {
            // Request code 1001 is the one onActivityResult checks for.
            startActivityForResult(new Intent(getContext(), RewardedActivity.class), 1001);
        } else if (!DownUtil.isDownloaded(bannerBean)) {
            // The callback switches the label to downloaded and rebinds the sample list.
            DownUtil.download(bannerBean, () -> {
                refreshPage();
                notifyDataChanged();
            });
        } else {
            // Passes the gallery key 1, the collage flag, whether the group's type is "bg" and the
            // group's key. Then it finishes the host activity.
            startActivity(new Intent(getContext(), GalleryActivity.class).putExtra(ToStringLabels.galleryExtraKey, 1)
                    .putExtra(AppConfig.isCollageKey, true).putExtra("banner_bg", bannerBean.getType().equals("bg"))
                    .putExtra("banner_only", bannerBean.getOnly()));
            requireActivity().finish();
        }
    }

    /** A watched ad (result 1002) unlocks the group through the host's "rewarded" event. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1001 with result code 1002 posts the event; a cancel or any other result
        // does nothing. The page itself is not refreshed here.
        if (requestCode == 1001 && resultCode == 1002) {
            Map<String, Object> map = new HashMap<>();
            map.put("type", "rewarded");
            EventBus.getDefault().post(map);
        }
    }

    public void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        // Releases the adapter while its views still exist, before the base class tears the view
        // down.
        adapter.release();
        super.onDestroyView();
    }
}
