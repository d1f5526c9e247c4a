/*
 * Shows sticker groups, or brush sticker groups when the type says so, as pages of a ViewPager
 * tied to a SlidingTabLayout tab strip. Both are filled from StickerStore or BrushStickerStore,
 * and the last page picked is kept in a static field for each type so a new instance opens on it.
 * Page callbacks go on to the StickerItemListener, the BrushListener, a purchase hook or the
 * gallery picker, whose image goes to CutoutActivity. Static ActivityFlags set elsewhere, such as
 * by StickerSortActivity after a new order is saved, are read in onResume and onActivityResult to
 * reload the tabs and jump to page 1.
 */
package mobi.alriro.newsticker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import midatix.github.com.base_libs.Utils.AppConfig;
import midatix.github.com.base_libs.activity.ActivityFlags;
import midatix.github.com.base_libs.activity.BrushStickerStore;
import midatix.github.com.base_libs.state.StickerState;
import midatix.github.com.base_libs.sticker.StickerStore;
import midatix.github.com.base_libs.newsticker_view.tablayout.SlidingTabLayout;
import midatix.github.com.base_libs.items.BannerItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import logging.Logger;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import mobi.alriro.newsticker.AppResources;
import mobi.alriro.newsticker.activity.adapter.StickerNewPagerAdapter;
import mobi.alriro.newsticker.listener.StickerItemListener;
import mobi.alriro.newsticker.listener.callback.ItemClickCallback;
import mobi.alriro.newsticker.listener.callback.OpenPickCallback;
import mobi.alriro.newsticker.listener.callback.StickerClickCallback;
import mobi.alriro.newsticker.type.StickerTypeEnum;
import mobi.alriro.newsticker.util.PurchasedStickerCache;

public class StickerForNewFragment extends Fragment {

	/**
	 * Request code for the CutoutActivity screen started with a picked image; PICK_IMAGE is the
	 * request code for the gallery picker.
	 */
	public static final int STICKER_RESULT = 4098;
	public static final int PICK_IMAGE = 9;

	private ViewPager mypager;

	private StickerNewPagerAdapter pagerAdapter;
	private SlidingTabLayout tab_layout;
	/**
	 * One boolean[200] per sticker group plus one spare, shared by every instance through
	 * getClickFlag and rebuilt all false by clearlist.
	 */
	public static ArrayList<boolean[]>  clickFlag;
	private StickerActivity.StickerType type;
	public StickerItemListener click;
	/**
	 * Only assigned true here; it gates all of the cleanup in onDestroy.
	 */
	private boolean shoulddestory = true;
	private BrushListener brushListener;
	public Context context;
	/**
	 * With the no-arg constructor, type stays null, so checks written as Sticker == type take
	 * their brush branch, and onCreateView falls back to getContext().
	 */
	public StickerForNewFragment(Context context,StickerActivity.StickerType t){
		this.type=t;
		this.context=context;
	}
	public StickerForNewFragment(){}

	public void setItemClick(StickerItemListener click){
		this.click=click;
	}

	public void setBrushListener(BrushListener brushListener) {
		this.brushListener = brushListener;
	}

	public interface BrushListener{
		void addBrushSticker();

	}
	/**
	 * Built lazily as count + 1 arrays, all false; 3 sticker groups give 4 arrays. The logged size
	 * is 0, because the constructor argument is only a capacity.
	 */
	public static ArrayList<boolean[]> getClickFlag(){
		if(clickFlag==null){
			clickFlag=new ArrayList<boolean[]>(StickerStore.getStickers(
					AppConfig.appContext).size()+1);
			Logger.log(clickFlag.size());
			for (int m = 0; m < StickerStore.getStickers(
					AppConfig.appContext).size()+1; m++) {
				if (m < 5) {
					clickFlag.add(m, new boolean[200]);
				} else {
					clickFlag.add(m, new boolean[200]);
				}
			}}
		return clickFlag;
	}
	private RewardedVideoAd mRewardedVideoAd;

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		if (context == null) {
			context = getContext();
		}
		// Inflated with no parent, so the layout's root layout params are not resolved against the
		// container.
		View view  = View.inflate(getContext(), AppResources.layout.activity_sticker_for_new,null);
		initView(view);
		return  view;
	}

	private void initView(View view) {
		mypager = (ViewPager) view.findViewById(AppResources.id.mypager);
		// The pager gets its adapter before initrec binds the tab strip to it, and the saved page
		// is restored only after both are set up.
		initpager();
		initrec(view);
		if (StickerActivity.StickerType.Sticker == type) {
			mypager.setCurrentItem(pagerpos);
		} else {
			mypager.setCurrentItem(brush_pagerpos);
		}
	}

	/**
	 * Empties StickerActivity's shared name list and resource map and resets every click flag,
	 * sized to the current store, then lets the listener refresh its count display.
	 */
	public void clearlist() {
		StickerActivity. nameList.clear();
		StickerActivity. resMap.clear();
		clickFlag=null;
			getClickFlag();
		if(click!=null)
		click.showSize();
	}
	/**
	 * Any exception, such as a null adapter after onDestroy, is printed and ignored.
	 */
	public void hidelock(){
		try{
		pagerAdapter.getCurrentFragment().refresh();}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Static, so they outlive the fragment; written by the page change listener and read in
	 * initView.
	 */
	public static int pagerpos;
	public static int brush_pagerpos;

	private void initpager() {
		pagerAdapter=new StickerNewPagerAdapter(getChildFragmentManager(), context);

		pagerAdapter.setOnItemClickListener(new ItemClickCallback() {
			@Override
			public void onSelectionChanged() {
				if (type == StickerActivity.StickerType.BrushSticker) {
					// The selection is copied into PurchasedStickerCache before clearlist empties
					// the source list and map; calling clearlist first would copy empty
					// collections.
					PurchasedStickerCache.stickerNames = new ArrayList<>(StickerActivity.nameList);
					PurchasedStickerCache.stickerMap = new HashMap<>(StickerActivity.resMap);
					clearlist();
					brushListener.addBrushSticker();

				} else {
					click.showSize();
				}

			}

			public void showCover() {
				click.showCover();
			}
		});
		pagerAdapter.notifyDataSetChanged();
		pagerAdapter.setClickByAd(new StickerClickCallback() {
			// Only the url goes to the listener; stickerInfo is not used.
			public void purchaseSticker(String url, StickerTypeEnum stickerInfo) {
				click.payforad(url);
			}

			// Reloads the tab titles from the store for this type, rebuilds the adapter data and
			// jumps to page 1 without animation.
			public void updateRcyView() {

				if (StickerActivity.StickerType.Sticker == type) {
					tab_layout.setData(StickerStore.getStickers(
							AppConfig.appContext));
				} else {
					tab_layout.setData(BrushStickerStore.getBrushStickers(
							AppConfig.appContext));

				}
				pagerAdapter.initData();
				mypager.setCurrentItem(1, false);
			}
		});
		pagerAdapter.setOpenPICK(new OpenPickCallback() {
			public void onClick() {
				openpick();
			}
		});

		// Data is loaded before setAdapter so the pager sees its full page count on first layout.
		pagerAdapter.initData();
		mypager.setAdapter(pagerAdapter);
		mypager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int pagerpos) {
				if (StickerActivity.StickerType.Sticker == type) {
					StickerForNewFragment.pagerpos = pagerpos;
				} else {
					brush_pagerpos = pagerpos;
				}

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}


	private void initrec(View view) {
		tab_layout = (SlidingTabLayout) view.findViewById(AppResources.id. tab_layout);
		tab_layout.setTabLayoutClick(new SlidingTabLayout.TabLayoutClickListener() {
			@Override
			public void startSort() {
				Logger.log("启动排序");
				if (StickerActivity.StickerType.Sticker == type) {
					// The "type" extra tells StickerSortActivity which store to list; the activity
					// is started from StickerActivity.context or StickerForBrush.appContext rather
					// than this fragment.
					Intent intent = new Intent(context, StickerSortActivity.class);
					intent.putExtra("type", "sticker");
					StickerActivity.context.startActivity(intent);
				} else {
					Intent intent = new Intent(context, StickerSortActivity.class);
					intent.putExtra("type", "brush_sticker");
					StickerForBrush.appContext.startActivity(intent);
				}


			}
		});
		if(StickerActivity. StickerType.Sticker==type){
			tab_layout.setup(context, mypager, StickerStore.getStickers(
					AppConfig.appContext));
			// Sorting is switched on for the sticker tab strip only.
			tab_layout.setSortFlag(true);
		}else {
			tab_layout.setup(context, mypager, BrushStickerStore.getBrushStickers(
					AppConfig.appContext));
			tab_layout.setSortFlag(false);
		}
		tab_layout.setCurrentTab(0);
	}


	/**
	 * 打开相册
	 */
	private void openpick() {
		// If no app handles the pick intent, the exception is printed and nothing opens.
		try {
			Intent intent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			intent.setType("image/*");
			startActivityForResult(intent, PICK_IMAGE);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	/**
	 * A picked image goes to the cutout screen, as on the other sticker screens. A successful
	 * subscription result refreshes the shared store when refreshAll is set, then page 1 is shown.
	 * The three ActivityFlags are reset so onResume does not apply the same reload a second time.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == PICK_IMAGE && resultCode == Activity.RESULT_OK) {
			Uri uri = data.getData();
			if (uri != null) {
				Intent intent = new Intent(context, CutoutActivity.class);
				intent.putExtra("uri", uri.toString());
				startActivityForResult(intent, STICKER_RESULT);
			} else {
				Toast.makeText(context, AppResources.string.imgnotexist, Toast.LENGTH_LONG).show();
			}
		}
		if (requestCode == AppConfig.REQUEST_SUBSCRIBE
				&& resultCode == AppConfig.RESULT_SUBSCRIBED) {
			Logger.log("订阅");
			// Reloads only when StickerState reports the purchase; otherwise the result is
			// ignored.
			if (StickerState.isPurchased(AppConfig.appContext)) {
				pagerAdapter. subSuccess();

				if (ActivityFlags.resultPending) {
					if (ActivityFlags.refreshAll) {

						if (StickerActivity. StickerType.Sticker == type) {
							StickerStore.refreshStickers(
									AppConfig.appContext);
							tab_layout.setData(StickerStore.getStickers(
									AppConfig.appContext));
						} else {
							BrushStickerStore.refreshBrushStickers(
									AppConfig.appContext);
							tab_layout.setData(BrushStickerStore.getBrushStickers(
									AppConfig.appContext));
						}
						pagerAdapter.initData();
						skipItem(1);
					} else {
						if (StickerActivity. StickerType.Sticker == type) {
							tab_layout.setData(StickerStore.getStickers(
									AppConfig.appContext));
						} else {
							tab_layout.setData(BrushStickerStore.getBrushStickers(
									AppConfig.appContext));
						}
						pagerAdapter.initData();
						skipItem(1);

					}
					ActivityFlags.resultHandled = true;
					ActivityFlags.refreshAll = false;
					ActivityFlags.resultPending = false;
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The adapter is cleared and dropped, so hidelock afterwards throws inside its try and
		// does nothing.
		if(shoulddestory){
		clearlist();
		pagerAdapter.clear();
		pagerAdapter=null;
		if (mRewardedVideoAd != null) {
			mRewardedVideoAd.destroy(context);
			mRewardedVideoAd = null;
		}
		if (popupWindow != null) {
			if (contentView2 != null) {
				contentView2.destroyDrawingCache();
			}
			contentView2 = null;
			popupWindow = null;
		}
		}
	}
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}
	View contentView2;

	PopupWindow popupWindow;

	@Override
	public void onResume() {
		super.onResume();
		// resultPending and refreshAll are set by StickerSortActivity after it saves a new order;
		// refreshAll also makes the store reread its data before the tabs are reset.
		if(ActivityFlags.resultPending){
			clearlist();

			if (ActivityFlags.refreshAll) {
				if (StickerActivity. StickerType.Sticker == type) {
					StickerStore.refreshStickers(
							AppConfig.appContext);
					tab_layout.setData(StickerStore.getStickers(
							AppConfig.appContext));
				} else {
					BrushStickerStore.refreshBrushStickers(
							AppConfig.appContext);
					tab_layout.setData(BrushStickerStore.getBrushStickers(
							AppConfig.appContext));
				}
				pagerAdapter.initData();
				skipItem(1);
			} else {
				if (StickerActivity. StickerType.Sticker == type) {
					tab_layout.setData(StickerStore.getStickers(
							AppConfig.appContext));
				} else {
					tab_layout.setData(BrushStickerStore.getBrushStickers(
							AppConfig.appContext));
				}
				pagerAdapter.initData();
				skipItem(1);

			}
			// Cleared so the next onResume does not reload again.
			ActivityFlags.resultHandled = true;
			ActivityFlags.refreshAll = false;
			ActivityFlags.resultPending = false;
		}
		// When selectReady is set, the tab whose banner icon equals ActivityFlags.targetName is
		// opened; skipItem runs for each match, so the last match wins. Otherwise finishPending
		// asks the listener to finish.
		if (ActivityFlags.selectPending) {
			if(ActivityFlags.selectReady){
				ActivityFlags.selectPending = false;
				ActivityFlags.selectReady = false;

				List<BannerItem> list;
				if (StickerActivity.StickerType.Sticker==type) {
					list = StickerStore.getStickers(
							AppConfig.appContext);
				} else {
					list = BrushStickerStore.getBrushStickers(
							AppConfig.appContext);
				}
				for (int i = 0; i < list.size(); i++) {
					BannerItem item = list.get(i);
					Logger.log("list:" + item.getBanner());
					if (item.getBanner().getIcon().equals(ActivityFlags.targetName)) {
						skipItem(i);
					}
				}
			}
			else if(ActivityFlags.finishPending){
				click.finish();
			}
		}

	}

	/**
	 * Moves the tab strip and the pager together so the two stay in step.
	 */
	public void skipItem(int i) {
		tab_layout.setCurrentTab(i);
		mypager.setCurrentItem(i);
	}

}
