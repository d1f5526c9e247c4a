/*
 * Shows one shop page as a vertical list of banners through a HomerecAdapter. Nothing is built
 * until data arrives: setData stores the list and runs init, which inflates the layout, drops a
 * leading "sub" entry once StickerState reports a purchase, and sends the adapter's download taps
 * to the BgClick the owner sets. The later calls (update, updateAll, setShopClick,
 * stopProAnimation) all act on that adapter.
 */
package mobi.alriro.common.shop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import midatix.github.com.base_libs.Utils.AppConfig;
import midatix.github.com.base_libs.bean.NewBannerBean;
import midatix.github.com.base_libs.state.StickerState;

import java.util.List;

import mobi.alriro.common.CommonResources.IdRes;
import mobi.alriro.common.CommonResources.LayoutRes;
import mobi.alriro.common.utils.ClickHandler;

public class ShopItem extends RelativeLayout {

	/**
	 * Holds the very list passed to setData, so dropping the "sub" entry also shortens the
	 * caller's list.
	 */
	public List<NewBannerBean> banners;

	private RecyclerView rcyBanner;
	private Context context;

	public ShopItem(Context context) {
		super(context);
		init();
	}

	private HomerecAdapter adapter;
	private BgClick bgClick;
	private boolean isFinish;

	/**
	 * Used by ShopActivity; unlike the other constructors it skips init, leaving the page empty
	 * until setData.
	 */
	public ShopItem(Context context, AttributeSet attrs, boolean isFinish) {
		super(context, attrs);
		this.context = context;
		this.isFinish = isFinish;
	}

	public ShopItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		context = getContext();
		// With no banners nothing is inflated, which is the path the one- and three-argument
		// constructors take.
		if (banners == null) return;
		LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(LayoutRes.shop_pageritem, this, true);
		rcyBanner = (RecyclerView) findViewById(IdRes.rcy_banner);
		// Needs at least one banner; the first is removed only if its icon is "sub" and the
		// sticker purchase is recorded.
		if (banners != null && banners.get(0) != null && banners.get(0).getIcon().equals("sub")) {
			if (StickerState.isPurchased(AppConfig.appContext))
				banners.remove(0);
		}

		if (banners.get(0).getGroup().equals("font")) {
			adapter = new HomerecAdapter(context, banners, isFinish);
		} else {
			adapter = new HomerecAdapter(context, banners, isFinish);
		}
		// Download taps go to bgClick, which ShopActivity sets after setData; it must be set
		// before the first tap.
		adapter.setOnItemDownload(new HomerecAdapter.onItemClickListener() {
			@Override
			public void onItemDownload() {
				bgClick.startActivity();
			}
		});
		rcyBanner.setHasFixedSize(true);
		rcyBanner.setLayoutManager(new LinearLayoutManager(context));
		rcyBanner.setAdapter(adapter);
	}

	public void setData(List<NewBannerBean> bannerBeans) {
		banners = bannerBeans;
		init();
	}

	/** The shop screens' row listener, kept by the list's adapter. */
	public void setShopClick(ClickHandler click) {
		if (adapter != null) adapter.setClick(click);
	}

	public RecyclerView getRcyBanner() {
		return rcyBanner;
	}

	/** Redraws every row, so states changed on another screen show. */
	public void refresh() {
		update(-1);
	}

	public void setBgClick(BgClick bgClick) {
		this.bgClick = bgClick;
	}

	/**
	 * -1 redraws every row; any other value redraws only that row position.
	 */
	public void update(int pos) {
		if (pos == -1) {
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		} else {
			if (adapter != null) {
				adapter.notifyItemChanged(pos);
			}
		}
	}

	public void updateAll(List<NewBannerBean> allList) {
		adapter.updateAll(allList);
	}

	public interface BgClick {
		public void startActivity();
	}

	/**
	 * Needs setData to have run, since adapter is created only in init.
	 */
	public void stopProAnimation() {
		adapter.stopProAnimation();
	}

}
