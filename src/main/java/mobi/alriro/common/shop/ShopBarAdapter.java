/*
 * Shows the shop's tab labels as a horizontal list and highlights one of them. The selected
 * position is shared state: a tap on another tab calls the onItemClickListener, stores the new
 * position and rebinds every row, while selectView lets the owner set it from outside, such as
 * after a pager swipe. Each row gets the app typeface and, from Lollipop on, a ripple background.
 */
package mobi.alriro.common.shop;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import midatix.github.com.base_libs.Utils.AppConfig;

import com.bumptech.glide.request.RequestOptions;

import mobi.alriro.common.CommonResources.IdRes;
import mobi.alriro.common.CommonResources.LayoutRes;
import mobi.alriro.fotocollage.application.FotoCollageApplication;
import mobi.alriro.common.utils.ItemClickListener;
import mobi.alriro.newsticker.AppResources.DrawableRes;

public class ShopBarAdapter extends RecyclerView.Adapter<ShopBarAdapter.ViewHoler> {
	private Context context;
	private String[] items;
	private onItemClickListener clickItem;
	private boolean isCollageMaker = false;
	/**
	 * Index of the highlighted tab; 0 matches the pager's first page.
	 */
	private int selected = 0;
	private RequestOptions options;
	private ItemClickListener click;
	private boolean isFinish;
	float size = FotoCollageApplication.density;
	private ViewHoler[] holers;

	public ShopBarAdapter(Context context, String items[]) {
		this.items = items;
		this.context = context;
	}

	public void setClick(ItemClickListener click) {
		this.click = click;
	}

	public void setCollage(boolean isCollage) {
		isCollageMaker = isCollage;
	}

	/**
	 * Rebinds every row, since the previous selection is not kept to update just two rows.
	 */
	public void selectView(int index) {
		selected = index;
		notifyDataSetChanged();
	}

	public void setOnClickItem(onItemClickListener clickItem) {
		this.clickItem = clickItem;
	}

	@Override
	public ViewHoler onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(LayoutRes.item_shop_bar, parent, false);
		ViewHoler holer = new ViewHoler(view);
		return holer;
	}

	/**
	 * Hides a row and zeroes its size so it takes no space; the view must already carry
	 * RecyclerView.LayoutParams, i.e. be a list row.
	 */
	public void setVisibility(View view) {
		RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view
				.getLayoutParams();
		view.setVisibility(View.GONE);
		layoutParams.height = 0;
		layoutParams.width = 0;
		view.setLayoutParams(layoutParams);
	}

	@Override
	public void onBindViewHolder(final ViewHoler holer, final int position) {
		holer.name.setText(items[position]);
		// Only the selected row shows its indicator view and the #151616 text colour; the others
		// hide it.
		if (position == selected) {
			holer.name.setTextColor(Color.parseColor("#151616"));
			holer.selected.setVisibility(View.VISIBLE);
		} else {
			holer.name.setTextColor(Color.parseColor("#1E1E1E"));
			holer.selected.setVisibility(View.GONE);
		}

		holer.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the current tab does nothing; for any other tab the clickItem listener
				// must already be set.
				if (position == selected) {
					return;
				}
				clickItem.clickItem(position);
				selected = position;
				notifyDataSetChanged();
			}
		});
	}

	@Override
	public int getItemCount() {
		return items.length;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}

	public class ViewHoler extends RecyclerView.ViewHolder {
		TextView name;
		View selected;

		public ViewHoler(View view) {
			super(view);
			name = (TextView) view.findViewById(IdRes.name);
			name.setTypeface(AppConfig.typeface);
			selected = view.findViewById(IdRes.selected);
			// The ripple is applied only on API 21 and later; any failure is printed and the row
			// keeps its layout background.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				try {
					view.setBackgroundResource(DrawableRes.ripple_bg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Receives the tapped tab's position, which ShopActivity uses as the page index.
	 */
	public interface onItemClickListener {
		void clickItem(int position);
	}


}
