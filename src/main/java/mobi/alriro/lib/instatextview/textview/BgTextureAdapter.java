/*
 * Feeds the background textures into a gallery as one image view per texture, using the shared
 * BgTextureManager instance as its data source. Each item's identity is its position. setItemSize
 * converts the requested size from dp to pixels. It has to run before views are built, because
 * getView reads mItemWidth only when it creates a new view.
 */
package mobi.alriro.lib.instatextview.textview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;

import mobi.alriro.lib.instatextview.resource.TextureRes;
import mobi.alriro.lib.instatextview.resource.manager.BgTextureManager;
import mobi.alriro.lib.sysutillib.ScreenInfoUtil;
import mobi.alriro.lib.view.image.BorderImageView;

public class BgTextureAdapter extends TextureGalleryView.TextureAdapter{

	public BgTextureAdapter(Context context) {
		super(context);
		manager=BgTextureManager.getInstance(context);
	}

	@Override
	public int getCount() {
		return manager.getCount();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BorderImageView v;
		// New views get the item width and the full height; recycled views keep their earlier
		// size.
		if(convertView==null){
			v=new BorderImageView(context);
			v.setLayoutParams(new Gallery.LayoutParams(mItemWidth, Gallery.LayoutParams.MATCH_PARENT));
		}else{
			v=(BorderImageView)convertView;
		}
		// Positions past the end of the list return the view unchanged, and a recycled view then
		// still shows its earlier texture.
		if(position<manager.getCount()){
			TextureRes res=(TextureRes)manager.getRes(position);
			// The thumbnail is decoded from assets on every bind, with no caching in this adapter.
			v.setImageBitmap(res.getIconBitmap());
		}
		return v;
	}

	@Override

	public void setItemSize(int w, int h) {
		mItemWidth=ScreenInfoUtil.dip2px(context, w);
		mItemHeight=ScreenInfoUtil.dip2px(context, h);
	}

}
