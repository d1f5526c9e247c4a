/*
 * Lists one square thumbnail per ImageLayout. On bind, the layout's bitmap is centre-cropped to
 * 100 x 100, blurred and shown, and it is kept in previews so dispose can recycle it later. A tap
 * passes the layout's original image uri to the ClickBlurListener when a listener is set and the
 * uri is not null. The list of layouts is shared with the caller and read directly for the count
 * and for binding.
 */
package mobi.alriro.fotocollage.widget.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.fotocollage.view.CollageOperationView;
import mobi.alriro.lib.bitmap.BitmapCrop;
import mobi.alriro.lib.bitmap.BitmapUtil;
import mobi.alriro.lib.collage.core.ImageLayout;
import mobi.alriro.lib.sysutillib.ScreenInfoUtil;
import mobi.alriro.newsticker.instafilter.lib.filter.cpu.normal.FastBlurFilter;

/**
 * One blurred preview per photo of the collage; a tap asks for that photo, blurred, as the
 * background.
 */
public class BgImageBlurListAdapter extends RecyclerView.Adapter<BgImageBlurListAdapter.BlurHolder> {
	private final Context context;
	private final List<ImageLayout> imageLayouts;
	private final CollageOperationView.CollageLoadingListener loadingListener;
	/**
	 * Every blurred preview made by onBindViewHolder, held until dispose recycles them.
	 */
	private final List<Bitmap> previews = new ArrayList<Bitmap>();
	private ClickBlurListener clickBlurListener;

	public interface ClickBlurListener {
		void onClickItem(Uri uri);
	}

	public BgImageBlurListAdapter(Context context, List<ImageLayout> imageLayouts,
			CollageOperationView.CollageLoadingListener loadingListener) {
		this.context = context;
		// A null list becomes an empty one, so getItemCount returns 0 instead of failing.
		this.imageLayouts = imageLayouts == null ? new ArrayList<ImageLayout>() : imageLayouts;
		this.loadingListener = loadingListener;
	}

	public void setClickBlurListener(ClickBlurListener clickBlurListener) {
		this.clickBlurListener = clickBlurListener;
	}

	@Override
	public BlurHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		ImageView view = new ImageView(context);
		// Cells are 50 dp squares with a 5 dp margin on each side, so each one takes 60 dp of the
		// row.
		int size = ScreenInfoUtil.dip2px(context, 50);
		RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
		params.leftMargin = params.rightMargin = ScreenInfoUtil.dip2px(context, 5);
		view.setLayoutParams(params);
		view.setScaleType(ImageView.ScaleType.CENTER_CROP);
		return new BlurHolder(view);
	}

	@Override
	public void onBindViewHolder(BlurHolder holder, int position) {
		final ImageLayout layout = imageLayouts.get(position);
		Bitmap source = layout.getmBitmap();
		// A missing or recycled bitmap leaves the cell without a new image, but the cell still
		// gets a click listener.
		if (source != null && !source.isRecycled()) {
			// Blurring a 100 x 100 copy keeps the blur work the same whatever the photo's size.
			Bitmap preview = FastBlurFilter.blur(BitmapCrop.cropCenterScaleBitmap(source, 100, 100), 8, true);
			previews.add(preview);
			((ImageView) holder.itemView).setImageBitmap(preview);
		}
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (clickBlurListener != null && layout.getOriImageUri() != null) {
					clickBlurListener.onClickItem(layout.getOriImageUri());
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return imageLayouts.size();
	}

	public void dispose() {
		// Recycles the kept previews; run it only once the list is no longer shown, since cells
		// may still display these bitmaps.
		for (Bitmap preview : previews) {
			if (preview != null && !preview.isRecycled()) {
				preview.recycle();
			}
		}
		previews.clear();
	}

	static class BlurHolder extends RecyclerView.ViewHolder {
		BlurHolder(View itemView) {
			super(itemView);
		}
	}
}
