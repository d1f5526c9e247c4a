/*
 * Runs a shop screen made of a horizontal tab bar above a ViewPager of ShopItem pages. The
 * "status" intent extra picks the layout: 0 or less gives four tabbed pages (all, sticker,
 * background, font), while 1, 2 or 3 gives one page for that category, hides the tab bar and sets
 * the title. Tab taps move the pager, and page changes move the tab highlight and record `index`.
 * Pages are built on first display and cached in `views`, and results from other screens either
 * refresh a row, close the shop or shorten the "all" list. A pro row tap opens a purchase screen
 * chosen by app name.
 */
package mobi.alriro.common.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import mobi.alriro.lib.sysutillib.PreferencesUtil;
import midatix.github.com.base_libs.Utils.StatusBarUtils;
import midatix.github.com.base_libs.Utils.AppConfig;
import midatix.github.com.base_libs.Utils.ViewHelper;
import midatix.github.com.base_libs.activity.BaseActivity;
import midatix.github.com.base_libs.activity.LayoutUtils;
import midatix.github.com.base_libs.bean.NewBannerBean;

import com.example.module_sub.BuyProHolidayActivity;

import java.util.List;

import mobi.alriro.common.CommonResources.IdRes;
import mobi.alriro.common.CommonResources.LayoutRes;
import mobi.alriro.common.CommonResources.StringRes;
import mobi.alriro.common.CommonResources.AnimRes;
import logging.Logger;

public class ShopActivity extends BaseActivity{

	private static Context ShopContext;

	private ShopBarAdapter shopBarAdapter;
	private RecyclerView bar;

	private ViewPager viewpager;
	/**
	 * One cached ShopItem per pager page, sized by MyPagerAdapter's constructor to match getCount;
	 * an entry stays null until the pager first builds that page.
	 */
	private ShopItem[] views;
	private MyPagerAdapter adapter;

	private Handler handler = new Handler();
	/**
	 * Read from the "isFinish" extra (false when absent) and handed to every ShopItem this screen
	 * creates.
	 */
	private Boolean isFinish;
	private TextView title_name;
	/**
	 * Returned as the "re" extra by overthis; nothing in this class sets it to anything but false.
	 */
	private boolean re = false;
	/**
	 * OPEN is the request code checked in onActivityResult; under it a result of CLOSE finishes
	 * the shop and 1005 refreshes a row.
	 */
	private int OPEN = 1003, CLOSE = 1006;
	/**
	 * Page last reported by onPageSelected; MyPagerAdapter.update refreshes the row on this page.
	 */
	private int index;
	/**
	 * Above 3 still gives a single page, but instantiateItem gives it no data and leaves the title
	 * unchanged.
	 */
	private int status;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.activity_shop);
		// setNavigationBarColor exists only from API 21, so older devices keep their default bar.
		if (Build.VERSION.SDK_INT >= 21) {
			getWindow().setNavigationBarColor(0xffffffff);
		}

		//判断是否是全面屏
		if (LayoutUtils.needsStatusBarPadding(this)) {
			StatusBarUtils.setStatusBarStyle(this, true, true);
			// Pads the root by the status bar height so the header is not drawn under the bar.
			findViewById(IdRes.fl).setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
		}

		// Clears the "CollageHomeShowPro" preference and AppConfig.isShowPro together, keeping the
		// stored and in-memory flag in step.
		PreferencesUtil.save(AppConfig.appContext, "Show_Pro", "CollageHomeShowPro", false);
		AppConfig.isShowPro = false;
		isFinish = getIntent().getBooleanExtra("isFinish", false);
		status = getIntent().getIntExtra("status", 0);
		// Must run before the pager builds pages, because instantiateItem writes to title_name.
		initView();
		bar = (RecyclerView) findViewById(IdRes.bar);
		LinearLayoutManager manager = new LinearLayoutManager(this);
		manager.setOrientation(LinearLayoutManager.HORIZONTAL);
		bar.setLayoutManager(manager);
		// Label order matches page positions 0 to 3, so a tapped tab's position goes straight to
		// setCurrentItem.
		shopBarAdapter = new ShopBarAdapter(this, new String[] { getResources().getString(StringRes.shop_all),
				getResources().getString(StringRes.bottom_5sticker),
				getResources().getString(StringRes.bottom_4background),
				getResources().getString(StringRes.bottom_6font) });
		shopBarAdapter.setOnClickItem(new ShopBarAdapter.onItemClickListener() {
			@Override
			public void clickItem(int position) {
				viewpager.setCurrentItem(position);
			}
		});
		bar.setAdapter(shopBarAdapter);
		if (status > 0) {
			bar.setVisibility(View.GONE);
		}
		// The pager is set up after shopBarAdapter exists, since onPageSelected calls
		// shopBarAdapter.selectView.
		ShopContext = this;
		initViewpager();
	}

	private void initViewpager() {
		viewpager = (ViewPager) findViewById(IdRes.viewpager);
		viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int i, float v, int i1) {

			}

			@Override
			public void onPageSelected(int i) {
				index = i;
				shopBarAdapter.selectView(i);
			}

			@Override
			public void onPageScrollStateChanged(int i) {

			}
		});
		adapter = new MyPagerAdapter();
		viewpager.setAdapter(adapter);
	}

	private void initView() {
		View view = findViewById(IdRes.shop_back);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ViewHelper.setPressEffect(view, findViewById(IdRes.btn_shop_back));
		title_name = (TextView) findViewById(IdRes.title_name);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A 1005 result with "refresh" true redraws row "position" on the current page; a missing
		// position gives -1, which makes ShopItem.update redraw every row.
		if (requestCode == OPEN && resultCode == 1005) {
			boolean refresh = data.getBooleanExtra("refresh", false);
			int pos = data.getIntExtra("position", -1);
			if (refresh && adapter != null) {
				Logger.log("pos:" + pos);
				adapter.update(pos);
			}
		} else if (requestCode == OPEN && resultCode == CLOSE) {
			// 关闭ShopActivity
			finish();
			// Fade in place of the default transition when the opened screen asks the shop to
			// close.
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		} else if (requestCode == AppConfig.proRequestCode && resultCode == AppConfig.proResultCode) {
			// When the first entry of the "all" list is the "sub" group, it is dropped after the
			// pro screen returns and, when page 0 is the "all" list, it is reloaded with the
			// shortened list.
			if ("sub".equals(allList.get(0).getGroup())) {
				allList.remove(0);
				if (status <= 0) {
					adapter.updateAll(allList);
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here (true) so the screen always finishes through overthis with result
		// 1101 and the "re" extra.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			overthis();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void overthis() {
		Intent intent = new Intent();
		intent.putExtra("re", re);
		setResult(1101, intent);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		 // views[0] is null if page 0 was never built; its list is stopped before the pager drops
		 // its adapter.
		 if (views[0] != null) {
			 views[0].stopProAnimation();
		 }
		if (viewpager != null) {
			viewpager.setAdapter(null);
		}
		// Dropping both references after detaching lets the cached pages go with the activity.
		adapter = null;
		views = null;
	}

	class MyPagerAdapter extends PagerAdapter {

		public MyPagerAdapter() {
			// getCount returns the same size; positions index this array directly.
			views = new ShopItem[status > 0 ? 1 : 4];
		}

		@Override
		public int getCount() {
			return status > 0 ? 1 : 4;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Each page object is the ShopItem view itself, as returned by instantiateItem.
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Only detaches the page; the ShopItem stays in views and is re-added later.
			container.removeView(views[position]);
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {

			// A cached page is re-added rather than rebuilt, so it keeps its adapter and data.
			if (views[position] != null) {
				container.addView(views[position]);
				return views[position];
			}
			ShopItem item = new ShopItem(ShopActivity.this, null, isFinish);
			// In single mode the pager has only position 0 and status picks list and title, e.g.
			// status 2 sets the background title and bgList.
			if (status > 0) {
				if (status == 1) {
					title_name.setText(StringRes.bottom_5sticker);
					item.setData(stickerList);
				} else if (status == 2) {
					title_name.setText(StringRes.bottom_4background);
					item.setData(bgList);
				} else if (status == 3) {
					title_name.setText(StringRes.bottom_6font);
					item.setData(fontList);
				}
			} else {
				// Position 0 is allList, 1 stickerList, 2 bgList and 3 fontList, matching the tab
				// labels.
				if (position == 0) {
					item.setData(allList);
				} else if (position == 1) {
					item.setData(stickerList);
				} else if (position == 2) {
					item.setData(bgList);
				} else {
					item.setData(fontList);
				}
			}
			// Every branch uses AppConfig.proRequestCode, so the purchase screen's result reaches
			// the pro case in onActivityResult; the holiday branch opens its screen directly and
			// skips the custom transition.
			item.setBgClick(new ShopItem.BgClick() {
				@Override
				public void startActivity() {
					if (AppConfig.appName.equals("FotoCollage")) {
						if (AppConfig.isHolidayPriceOff()) {
							startActivityForResult(new Intent(ShopActivity.this, BuyProHolidayActivity.class),
							        AppConfig.proRequestCode);
						} else {
							startProActivity("mobi.alriro.fotocollage.BuyProV3Activity");
							overridePendingTransition(AnimRes.activity_top_to_bottom, AnimRes.activity_gradient_hide);
						}
					} else if (AppConfig.appName.equals("CollageMaker")) {
						startProActivity("xyz.youworkshop.collagemaker.SubActivity");
						overridePendingTransition(AnimRes.activity_top_to_bottom, AnimRes.activity_gradient_hide);
					} else if (AppConfig.appName.equals("InSquare")) {
						startProActivity("mobi.alriro.quicksquarenew.SubActivity2");
						overridePendingTransition(AnimRes.activity_top_to_bottom, AnimRes.activity_gradient_hide);
					} else {
						startProActivity("piccollage.collagemaker.photoeditor.activity.SubActivity2");
						overridePendingTransition(AnimRes.activity_top_to_bottom, AnimRes.activity_gradient_hide);
					}
				}
			});
			views[position] = item;
			container.addView(views[position]);
			return item;
		}

		/**
		 * Acts on the page last selected, not the one that opened the other screen if they differ.
		 */
		public void update(int pos) {
			if (views[index] != null) {
				views[index].update(pos);
			}
		}

		/**
		 * Reloads page 0 only; it needs page 0 to have been built.
		 */
		public void updateAll(List<NewBannerBean> allList) {
			views[0].updateAll(allList);
		}
	}

	/**
	 * Resolves the screen by class name at run time; if the class is not in the app, the exception
	 * is printed and nothing opens.
	 */
	private void startProActivity(String s) {
		try {
			Class clazz = Class.forName(s);
			Intent intent = new Intent(this, clazz);
			startActivityForResult(intent, AppConfig.proRequestCode);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

}
