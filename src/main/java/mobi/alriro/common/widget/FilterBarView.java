/*
 * Builds a horizontal filter list and, when constructed with a source bitmap, makes one 150-pixel
 * center-square thumbnail and sets it as the source of each resource in the shared
 * FilterArtManager. Item clicks pass the clicked resource, the filter count and the index to the
 * listener, then log the filter's show text to Firebase Analytics. selectFilter turns a GPU filter
 * type into a list index through the same manager. dispose recycles the thumbnail and the adapter.
 */
package mobi.alriro.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.google.firebase.analytics.FirebaseAnalytics;

import mobi.alriro.common.R;
import mobi.alriro.common.brush.RecItemDecoration;
import mobi.alriro.common.resource.FilterArtManager;
import mobi.alriro.common.widget.adapters.FilterListAdapter;
import mobi.alriro.lib.GoogleDownloadServer.Firebase;
import mobi.alriro.lib.resource.WBRes;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.GPUFilterType;
import mobi.alriro.newsticker.instafilter.resource.GPUFilterRes;

public class FilterBarView extends FrameLayout {
	private RecyclerView recyclerView;
	private FilterListAdapter adapter;
	private LinearLayoutManager layoutManager;
	private Bitmap srcBitmap;
	private OnFilterBarViewListener mListener;

	public FilterBarView(Context context) {
		super(context);
		iniView();
	}

	public FilterBarView(Context context, Bitmap src) {
		super(context);
		this.srcBitmap = src;
		iniView();
	}

	public FilterBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		iniView();
	}

	/**
	 * Filter thumbnails are built only when srcBitmap is set before this runs, that is by the
	 * constructor taking a Bitmap.
	 */
	public void iniView() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_filter_bar, this, true);

		// FilterArtManager is a shared singleton, so disposing it here affects every user of the
		// manager before this bar reassigns the thumbnail sources on its resources.
		FilterArtManager manager = FilterArtManager.getSingletManager(getContext());
		manager.dispose();
		int scale_width = 150;

		// 把所有滤镜要用的原始小图创建出来
		if (srcBitmap != null) {
		// Scaling works from a mutable copy, so the caller's bitmap is never itself stored on a
		// resource.
		Bitmap tmpBitmap = srcBitmap.copy(srcBitmap.getConfig(), true);
		Bitmap _s = centerSquareScaleBitmap(tmpBitmap, scale_width);
		srcBitmap = null;
		srcBitmap = _s;
		int count = manager.getCount();
		for (int i = 0; i < count; i++) {
			GPUFilterRes r = (GPUFilterRes) manager.getRes(i);
				// Shake resources each get a separate copy of the thumbnail; every other resource
				// shares the one srcBitmap instance this view keeps.
				if (r.getFilterType() == GPUFilterType.Shake){
					r.setSRC(srcBitmap.copy(srcBitmap.getConfig(), srcBitmap.isMutable()));}
				else {
					r.setSRC(srcBitmap);}

		}
		}

		adapter = new FilterListAdapter(getContext());
		adapter.setItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (mListener != null) {
					FilterArtManager manager = FilterArtManager.getSingletManager(getContext());
					// Passes null for xString, plus the manager's total count and the clicked
					// index.
					mListener.resourceFilterChanged(manager.getRes(position), null, manager.getCount(), position);

					// Analytics logging runs only after the listener has been told; any exception
					// from it is printed and swallowed, so a click never fails on logging.
					try {
						FirebaseAnalytics analytics= Firebase.getFirebaseAnalytics();
						Bundle bundle = new Bundle();
						bundle.putString("filter", manager.getRes(position).getShowText());
						if(analytics!=null){
							analytics.logEvent(Firebase.M_FILTER, bundle);
						}
					} catch (Exception e1) {
						try {
							e1.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		});

		recyclerView = findViewById(R.id.recycler_view);
		layoutManager = new LinearLayoutManager(getContext());
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(adapter);

		RecItemDecoration space = new RecItemDecoration();
		recyclerView.addItemDecoration(space);
	}

	/**
	 * Scales the shorter side down to edgeLength, then cuts the center square. Example with
	 * 600x400 and 150: longerEdge = 150*600/400 = 225, so the image is scaled to 225x150 and
	 * cropped at x = (225-150)/2 = 37, y = 0. If either side is already at most edgeLength, the
	 * input is returned unchanged and may not be square. Null input, a non-positive edge, or a
	 * failed scale or crop returns null.
	 */
	private Bitmap centerSquareScaleBitmap(Bitmap bitmap, int edgeLength) {
		if (null == bitmap || edgeLength <= 0) {
			return null;
		}

		Bitmap result = bitmap;
		int widthOrg = bitmap.getWidth();
		int heightOrg = bitmap.getHeight();

		if (widthOrg > edgeLength && heightOrg > edgeLength) {
			// 压缩到一个最小长度是edgeLength的bitmap
			int longerEdge = edgeLength * Math.max(widthOrg, heightOrg) / Math.min(widthOrg, heightOrg);
			int scaledWidth = widthOrg > heightOrg ? longerEdge : edgeLength;
			int scaledHeight = widthOrg > heightOrg ? edgeLength : longerEdge;
			Bitmap scaledBitmap;

			try {
				scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
			} catch (Exception e) {
				return null;
			}

			// 从图中截取正中间的正方形部分。
			int xTopLeft = (scaledWidth - edgeLength) / 2;
			int yTopLeft = (scaledHeight - edgeLength) / 2;

			try {
				result = Bitmap.createBitmap(scaledBitmap, xTopLeft, yTopLeft, edgeLength, edgeLength);
			} catch (Exception e) {
				return null;
			}
		}
		return result;
	}

	/**
	 * Looks up the type's index in the shared manager and has the adapter highlight that position;
	 * nothing happens while there is no adapter.
	 */
	public void selectFilter(GPUFilterType type) {
		FilterArtManager manager = FilterArtManager.getSingletManager(getContext());
		if (adapter != null) {
			adapter.selectFilter(manager.getIndexOf(type));
		}
	}

	/**
	 * Recycles the current thumbnail, which is the same bitmap that iniView set on the non-Shake
	 * resources, then releases the adapter.
	 */
	public void dispose() {
		srcBitmap.recycle();
		srcBitmap = null;
		if (adapter != null) {
			adapter.dispose();
		}
	}

	public FilterListAdapter getAdapter() {
		return adapter;
	}

	/**
	 * resourceFilterChanged fires on each item click; onFilterBarDisappear is not called anywhere
	 * in this class.
	 */
	public interface OnFilterBarViewListener {
		void resourceFilterChanged(WBRes res, String xString, int count, int index);
		void onFilterBarDisappear();
	}

	public OnFilterBarViewListener getmListener() {
		return mListener;
	}

	public void setmListener(OnFilterBarViewListener mListener) {
		this.mListener = mListener;
	}
}
