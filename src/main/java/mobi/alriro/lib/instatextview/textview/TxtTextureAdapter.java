/*
 * Supplies the text textures from the TextTextureManager instance to a gallery, one image view per
 * texture, identified by position. Unlike the background adapter, new views take both the width
 * and the height stored by setItemSize. setItemSize converts those values from dp to pixels and so
 * must run before views are built.
 */
package mobi.alriro.lib.instatextview.textview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;

import mobi.alriro.lib.instatextview.resource.TextureRes;
import mobi.alriro.lib.instatextview.resource.manager.TextTextureManager;
import mobi.alriro.lib.sysutillib.ScreenInfoUtil;
import mobi.alriro.lib.view.image.BorderImageView;

public class TxtTextureAdapter extends TextureGalleryView.TextureAdapter {

	public TxtTextureAdapter(Context context) {
		super(context);
		manager=TextTextureManager.getInstance(context);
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
		// Recycled views keep the size they were created with, so a later setItemSize call affects
		// only new views.
		if(convertView==null){
			v=new BorderImageView(context);
			v.setLayoutParams(new Gallery.LayoutParams(mItemWidth,mItemHeight));
		}else{
			v=(BorderImageView)convertView;
		}
		// Out-of-range positions return the view unchanged, possibly still showing an earlier
		// texture.
		if(position<manager.getCount()){
			TextureRes res=(TextureRes)manager.getRes(position);
			// The thumbnail is decoded from assets on every bind; nothing is cached here.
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
