/*
 * Feeds a list of sticker icons for one sticker category at a time, and keeps a table of toggled
 * selections for each category. The chosen StickerMode supplies the manager that gives the item
 * count and each icon bitmap. getView picks one of two layouts by screen width, reuses views
 * through Holder tags, and shows a selection mark from clickFlag for the current category index
 * and position. The static context must be set before StickerMode is first touched, because its
 * constants build their managers from getContext() when the enum is loaded. Holders are tracked so
 * dispose can recycle the bitmaps they show.
 */
package mobi.alriro.stickeremoji.resources;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

import mobi.alriro.lib.sysutillib.ScreenInfoUtil;
import mobi.alriro.stickeremoji.R;

public class StikcerListAdapter extends BaseAdapter  implements AbsListView.RecyclerListener{

	private Handler handler = new Handler();
	private List<Holder> holders;
	/**
	 * Shared by all adapter instances and read by the StickerMode constants; those constants are
	 * built only once, on first use, so changing this afterwards does not affect the managers they
	 * already hold.
	 */
	private static Context context;
	private StickerMode stickerMode;

	public StikcerListAdapter(Context context) {
		StikcerListAdapter.context = context;
		// The enum managers read the static context, so it must be set first
		this.stickerMode = StickerMode.SNAP;
		this.holders = new ArrayList<Holder>();

		// Allocates the selection table before any getView call, which reads it.
		setClickFlag();
	}

	/**
	 * Selection toggles indexed by category index, then item position; setClickFlag allocates 25
	 * rows of 150.
	 */
	private boolean clickFlag[][];
	/**
	 * Row of clickFlag that getView reads; only setSelectSticker changes it.
	 */
	private int index = 0;

	/**
	 * When registered as the list's RecyclerListener, this clears the image of a view moved to the
	 * recycle pool, so an off-screen view does not hold its bitmap.
	 */
	public void onMovedToScrapHeap(View view) {
		ImageView iamgeView = (ImageView) view;
		iamgeView.setImageBitmap(null);
	}

	public static void setContext(Context _context) {
		context = _context;
	}

	public static Context getContext() {
		return context;
	}

	@Override
	public int getCount() {
		// RECENT has no manager, so it reports zero items instead of failing.
		return stickerMode.sManager != null ?
				 stickerMode.sManager.getCount() : 0;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * A view is inflated only when none is offered for reuse; for a reused view, the holder first
	 * recycles the bitmap it was showing, and then the new icon is set.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;

		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// Screens 360dp wide or narrower get sticker_list_item and wider ones get
			// sticker_text_item; for example, a 411dp-wide phone uses sticker_text_item.
			convertView = inflater.inflate(
					ScreenInfoUtil.screenWidthDp(getContext()) <= 360 ? R.layout.sticker_list_item 
							: R.layout.sticker_text_item, null);

			holder = new Holder();
			ImageView imageView = (ImageView) convertView
					.findViewById(R.id.list_item_image);
			holder.setImageView(imageView);

			ImageView image_select = (ImageView) convertView
					.findViewById(R.id.image_right_select);
			holder.setImage_select(image_select);
			convertView.setTag(holder);
			// Each newly inflated holder is tracked so dispose can reach it later; reused views
			// are not added again.
			holders.add(holder);
		} else {
			holder = (Holder) convertView.getTag();
			holder.dispose();
		}
		
		// A manager must be present here; getCount returns zero for RECENT, so no position reaches
		// this line in that mode.
		Bitmap bitmap = stickerMode.sManager.getRes(position)
				.getIconBitmap();

		// 初始化显示图标
		holder.imageView.setImageBitmap(bitmap);

		// Reads the row of the last category passed to setSelectSticker, which need not match the
		// current stickerMode.
		if (clickFlag[index][position] == true) {
			holder.getImage_select().setVisibility(View.VISIBLE);
		} else {
			holder.getImage_select().setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	/**
	 * Flips the flag for one position in one category row and makes that row the one shown.
	 * Calling twice with the same arguments undoes the selection; for example, (3, 1) twice leaves
	 * clickFlag[1][3] false.
	 */
	public void setSelectSticker(int position, int index) {
		this.index = index;
		this.clickFlag[index][position] = !clickFlag[index][position];
		notifyDataSetChanged();
	}
	
	/**
	 * Replaces the whole table with a new array, which clears every selection, and then refreshes
	 * the list.
	 */
	public void setClickFlag(){
		int[] sizes = new int[] { 25, 150 };
		// Array.newInstance with two sizes builds a rectangular boolean[25][150] whose cells start
		// false by Java default.
		this.clickFlag = (boolean[][]) Array.newInstance(boolean.class, sizes);
		
		for (int j = 0; j < 25; j++) {
			for (int i = 0; i < 100; i++) {
				this.clickFlag[j][i] = false;
			}
		}
		
		notifyDataSetChanged();
	}

	/**
	 * Recycles the bitmap in every tracked holder and then forgets them; views still on screen are
	 * left with no image.
	 */
	public void dispose() {
		for (Holder holder : holders) {
			holder.dispose();
		}

		holders.clear();
	}

	/**
	 * Caches the icon view and the selection-mark view of one inflated item, so getView avoids
	 * repeated findViewById calls.
	 */
	private static class Holder {
		public ImageView imageView;
		public ImageView image_select;

		public ImageView getImageView() {
			return imageView;
		}

		public void setImageView(ImageView imageView) {
			this.imageView = imageView;
		}

		public ImageView getImage_select() {
			return image_select;
		}

		public void setImage_select(ImageView image_select) {
			this.image_select = image_select;
		}

		/**
		 * Only the icon view is recycled; the selection mark keeps its image.
		 */
		public void dispose() {
			recycleImageView(imageView);
		}

		/**
		 * Detaches the drawable from the view first, then recycles its bitmap; the isRecycled
		 * check skips a bitmap that was already recycled elsewhere.
		 */
		private void recycleImageView(ImageView iamgeView) {
			if (iamgeView != null) {
				Drawable drawable = iamgeView.getDrawable();
				iamgeView.setImageBitmap(null);
				if (drawable != null) {
					BitmapDrawable db = (BitmapDrawable) drawable;
					db.setCallback(null);
					Bitmap bitmapLogo = ((BitmapDrawable) drawable).getBitmap();
					if (bitmapLogo != null && !bitmapLogo.isRecycled()) {
						bitmapLogo.recycle();
					}
				}
			}
		}
	}

	/**
	 * Sticker categories. Every constant except RECENT owns a manager created with a category
	 * number from 1 to 14 when the enum is first loaded, using the adapter's static context at
	 * that moment.
	 */
	public static enum StickerMode{
		RECENT(null),
		SNAP(new StickerImageLbrManager(getContext(), 1)),
		EMOJI(new StickerImageLbrManager(getContext(), 2)),
		CUTE(new StickerImageLbrManager(getContext(), 3)),
		FRESH(new StickerImageLbrManager(getContext(), 4)),
		GIDDY(new StickerImageLbrManager(getContext(), 5)),
		QUEEN(new StickerImageLbrManager(getContext(), 6)),
		STICKY(new StickerImageLbrManager(getContext(), 7)),
		SUMMER(new StickerImageLbrManager(getContext(), 8)),
		DECORATE(new StickerImageLbrManager(getContext(), 9)),
		WRITING(new StickerImageLbrManager(getContext(), 10)),
		GIRL(new StickerImageLbrManager(getContext(), 11)),
		CARTOON(new StickerImageLbrManager(getContext(), 12),true),
		AMOJI(new StickerImageLbrManager(getContext(), 13)),
		PIXEL(new StickerImageLbrManager(getContext(), 14));
		
		/**
		 * Set true only by the two-argument constructor, which only CARTOON uses.
		 */
		public boolean isMinority=false;

		public StickerImageLbrManager sManager;
		
		StickerMode(StickerImageLbrManager sManager){
			this.sManager = sManager;
		}
		
		StickerMode(StickerImageLbrManager sManager,boolean isMinority){
			this.sManager = sManager;
			this.isMinority=isMinority;
		}
	}

	public StickerMode getStickerMode() {
		return stickerMode;
	}

	/**
	 * Switching mode changes the count and the icons, but keeps the clickFlag row chosen by
	 * setSelectSticker.
	 */
	public void setStickerMode(StickerMode stickerMode) {
		this.stickerMode = stickerMode;
		notifyDataSetChanged();
	}

	
}
