/*
 * Single-array version of the bottom toolbar adapter: each position shows imgs[position] through
 * Glide at the size24 pixel size, labels it with names[position] as a string resource ID passed to
 * setText, and forwards clicks to RecyInterface with the position.
 */
package mobi.alriro.common.widget.adapters;

import android.content.Context;
import android.os.Build;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import mobi.alriro.common.R;
import mobi.alriro.fotocollage.application.FotoCollageApplication;
import mobi.alriro.common.widget.newbgview.RecyInterface;

public class BottomAdapterOnePic extends RecyclerView.Adapter<BottomAdapterOnePic.Holder> {

	private Context mContext;
	private int[] imgs;
	private int[] names;
	private RecyInterface recyInterface;//Recyclerview中item条目的点击事件接口

	int size = 0;


	public BottomAdapterOnePic(Context mContext, int[] imgs, int[] names) {
		this.mContext = mContext;
		this.imgs = imgs;
		this.names = names;
		size = (int) mContext.getResources().getDimension(R.dimen.size24);
	}

	/**
	 * Replaces the arrays shown, recomputes the icon size and refreshes every row; the count then
	 * follows the new imgs length.
	 */
	public void setdata(int[] imgs, int[] names, int shadowsrc, int[] imgsdiy, int[] namesdiy) {
		this.imgs = imgs;
		this.names = names;
		size = (int) mContext.getResources().getDimension(R.dimen.size24);
		notifyDataSetChanged();
	}


	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType) {

		LayoutInflater mInfalter = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = mInfalter.inflate(R.layout.bottom_item, null);

		return new Holder(view);
	}

	@Override
	public void onBindViewHolder(final Holder holder, final int position) {
		// Glide scales each icon to a size by size square; position must index both imgs and
		// names.
		Glide.with(mContext).
				load(imgs[position]).
				override(size, size).
				into(holder.imageView);
		holder.textView.setTextColor(0xff808080);
		holder.textView.setText(names[position]);

		// The listener is attached only if recyInterface was set before this bind; one set later
		// applies when rows are next bound.
		if (recyInterface != null) {

			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					recyInterface.onItemClick(holder.itemView, position);

				}
			});
		}

	}

	class Holder extends RecyclerView.ViewHolder {


		private ImageView imageView;
		private TextView textView;

		public Holder(View itemView) {
			super(itemView);

			imageView = (ImageView) itemView.findViewById(R.id.bottomimg);
			textView = (TextView) itemView.findViewById(R.id.bottomtv);
			textView.setTypeface(FotoCollageApplication.TextFont);
			// The ripple background is applied only on API 21 and above; any failure is logged and
			// the item keeps its default background.
			if (Build.VERSION.SDK_INT >= 21) {
				try {
					itemView.setBackgroundResource(R.drawable.ripple_bg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void setRecyInterface(RecyInterface recyInterface) {
		this.recyInterface = recyInterface;
	}


	/**
	 * The count comes from imgs alone, so names must be at least as long or binding the last rows
	 * fails.
	 */
	@Override
	public int getItemCount() {
		return imgs.length;
	}

}
