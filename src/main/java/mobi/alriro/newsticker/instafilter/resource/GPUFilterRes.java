/*
 * Holds a filter preview: a source bitmap, a GPU filter type, and a cached filtered copy. For
 * resources of the filtered icon type, getIconBitmap returns the source at once, and
 * getAsyncIconBitmap filters it in the background. Other resources load their icon from an asset
 * file. setSRC must be called before any async request. dispose frees both bitmaps.
 */
package mobi.alriro.newsticker.instafilter.resource;

import android.graphics.Bitmap;

import com.socks.library.KLog;

import mobi.alriro.lib.bitmap.BitmapUtil;
import mobi.alriro.lib.resource.WBAsyncPostIconListener;
import mobi.alriro.lib.resource.WBImageRes;
import mobi.alriro.lib.resource.WBRes;
import mobi.alriro.newsticker.instafilter.GPUFilter;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.GPUFilterType;
import mobi.alriro.newsticker.instafilter.lib.filter.listener.OnPostFilteredListener;

public class GPUFilterRes extends WBImageRes{

	private GPUFilterType filterType;
	private Bitmap src;
	private Bitmap filtered;
	
	public GPUFilterRes() {
		super();
		this.filterType = GPUFilterType.NOFILTER;
		this.src = null;
		this.filtered = null;
	}
	public void setFilterType(GPUFilterType filterType) {
		this.filterType = filterType;
	}
	

	public GPUFilterType getFilterType() {
		return filterType;
	}

	public GPUFilterType getFilterId() {
		return filterType;
	}

	
	public void setSRC(Bitmap bitmap){
		this.src = bitmap;
	}
	
	@Override
	public Bitmap getIconBitmap() {
		
		if (getIconType() == WBRes.LocationType.FILTERED) {
			asyncIcon = true;
			return src;
		}else {
			return BitmapUtil.getImageFromAssetsFile(getResources(),getIconFileName());
		}
		
	}
	
	@Override
	public void getAsyncIconBitmap(final WBAsyncPostIconListener listener) {
		// A filtered copy that is still usable is posted directly. Filtering then runs again only
		// after dispose.
		if (filtered != null && !filtered.isRecycled()) {
			listener.postIcon(filtered);
		}else {
			try{
				// A null src throws here. The catches swallow it, so the listener gets no
				// callback.
				synchronized (src) {
				KLog.e(src.isRecycled());
					GPUFilter.asyncFilterForType(context, src, filterType, new OnPostFilteredListener() {
						
						@Override
						public void postFiltered(Bitmap bitmap) {
							// Cache the result so later requests reuse it.
							filtered = bitmap;
							listener.postIcon(filtered);
						}
					});
				}
			}catch(Exception e){
				return;
			}catch(Throwable e){
				return;
			}
			
			
		}
	}
	/**
	 * Bitmaps that are already recycled are left referenced rather than cleared.
	 */
	public void dispose() {
		if (src != null && !src.isRecycled()) {
			src.recycle();
			src = null;
		}
		if (filtered != null && !filtered.isRecycled()) {
			filtered.recycle();
			filtered = null;
		}
		
	}
}
