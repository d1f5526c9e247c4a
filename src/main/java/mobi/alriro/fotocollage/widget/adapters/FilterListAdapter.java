/*
 * Shows the filters held by FilterArtManager as 64 dp wide cells, each a 50 dp icon over a name
 * label. Icons arrive asynchronously from each GPUFilterRes, and selectpos decides which name is
 * drawn in white. A tap reports the position through an AdapterView.OnItemClickListener, then
 * moves selectpos and rebinds the old and new cells. Every holder created is kept so that dispose
 * can clear the icons.
 */
package mobi.alriro.fotocollage.widget.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.fotocollage.resource.FilterArtManager;
import mobi.alriro.lib.bitmap.BitmapUtil;
import mobi.alriro.lib.resource.WBAsyncPostIconListener;
import mobi.alriro.lib.sysutillib.ScreenInfoUtil;
import mobi.alriro.newsticker.instafilter.resource.GPUFilterRes;

/**
 * The filters of FilterArtManager as a row of previews with their names; the selected one is
 * written in white, the others dimmed. A tap tells the item click listener the position.
 */
public class FilterListAdapter extends RecyclerView.Adapter<FilterListAdapter.FilterHolder> {
	private final Context context;
	private final FilterArtManager manager;
	/**
	 * All holders ever created, kept for dispose; RecyclerView reuses holders, so the list grows
	 * only with the cells actually created.
	 */
	private final List<FilterHolder> holders = new ArrayList<FilterHolder>();
	private AdapterView.OnItemClickListener itemClickListener;
	/**
	 * Starts at 0, so the first filter is shown as selected until a tap.
	 */
	private int selectpos;

	public FilterListAdapter(Context context) {
		this.context = context;
		manager = FilterArtManager.getSingletManager(context);
	}

	@Override
	public FilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LinearLayout item = new LinearLayout(context);
		item.setOrientation(LinearLayout.VERTICAL);
		item.setGravity(Gravity.CENTER);
		item.setLayoutParams(new RecyclerView.LayoutParams(ScreenInfoUtil.dip2px(context, 64), ViewGroup.LayoutParams.MATCH_PARENT));
		ImageView icon = new ImageView(context);
		int size = ScreenInfoUtil.dip2px(context, 50);
		item.addView(icon, new LinearLayout.LayoutParams(size, size));
		TextView name = new TextView(context);
		name.setTextSize(10);
		item.addView(name);
		FilterHolder holder = new FilterHolder(item, icon, name);
		holders.add(holder);
		return holder;
	}

	@Override
	public void onBindViewHolder(final FilterHolder holder, final int position) {
		// The cast throws if the manager's entry at this position is not a GPUFilterRes.
		GPUFilterRes res = (GPUFilterRes) manager.getRes(position);
		// The icon may be posted after this method returns; a null or recycled bitmap is skipped.
		res.getAsyncIconBitmap(new WBAsyncPostIconListener() {
			@Override
			public void postIcon(Bitmap bitmap) {
				if (bitmap != null && !bitmap.isRecycled()) {
					holder.icon.setImageBitmap(bitmap);
				}
			}
		});
		holder.name.setText(res.getShowText());
		// The colour is set on every bind because recycled cells keep whatever colour they had
		// before.
		holder.name.setTextColor(position == selectpos ? Color.WHITE : Color.parseColor("#4dffffff"));
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemClickListener != null) {
					// Mimics an AdapterView click with no parent view and an id of 0, so listeners
					// must rely on the position alone.
					itemClickListener.onItemClick(null, v, position, 0);
				}
				// Rebinding both the old and the new position moves the white label: tapping cell
				// 3 while 0 is selected refreshes 0 and 3. Tapping the selected cell refreshes
				// that one cell twice.
				int old = selectpos;
				selectpos = position;
				notifyItemChanged(old);
				notifyItemChanged(position);
			}
		});
	}

	@Override
	public int getItemCount() {
		return manager.getCount();
	}

	public void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	/** Frees the previews the rows show. */
	public void dispose() {
		// Each kept icon is emptied and its bitmap recycled; the icons stay blank until their
		// cells are bound again.
		for (FilterHolder holder : holders) {
			BitmapUtil.RecycleImageView(holder.icon);
		}
	}

	static class FilterHolder extends RecyclerView.ViewHolder {
		final ImageView icon;
		final TextView name;

		FilterHolder(View itemView, ImageView icon, TextView name) {
			super(itemView);
			this.icon = icon;
			this.name = name;
		}
	}
}
