/*
 * Supplies a background picker with seven entries, built once by a lazily created singleton that
 * keeps the context of its first getInstance call. Each entry is either an asset picture
 * (BgImageRes) or a solid colour (BgColorImageRes), and callers reach them by list position or by
 * exact name.
 */
package mobi.alriro.fotocollage.resource;

import android.content.Context;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.lib.resource.WBRes;
import mobi.alriro.lib.resource.manager.WBManager;

/**
 * 背景图片管理
 * 
 */
public class BgImageManager implements WBManager {
	private List<WBRes> resList = new ArrayList<WBRes>();
	private Context context;
	private static BgImageManager bgImageManager;
	private BgImageManager(Context context) {

		// The context must be stored before the initAssetItem calls, because each item is handed
		// this field.
		this.context=context;
		// The blur entry has an icon but an empty image file name, unlike the other pictures,
		// whose icon and image are the same file.
		resList.add(initAssetItem("bg_blur",
				"backgrounds/icon/blur.png","" ));
		resList.add(initAssetItem("bg_2", "backgrounds/icon/img_bg_2.jpg",
				"backgrounds/icon/img_bg_2.jpg"));
		resList.add(initAssetItem("bg_3", "backgrounds/icon/img_bg_3.jpg",
				"backgrounds/icon/img_bg_3.jpg"));
		resList.add(initAssetItem("bg_1", "backgrounds/icon/img_bg_1.jpg",
				"backgrounds/icon/img_bg_1.jpg"));

		// List order is display order, so the two colour entries end up at positions 4 and 6,
		// between the pictures.
		resList.add(initAssetItem("bg_while",-1));
		resList.add(initAssetItem("bg_4", "backgrounds/icon/img_bg_4.jpg",
				"backgrounds/icon/img_bg_4.jpg"));
		resList.add(initAssetItem("bg_black",Color.parseColor("#373737")));
	}

	public static BgImageManager getInstance(Context context){
		if(bgImageManager==null){
			bgImageManager=new BgImageManager(context);
		}return bgImageManager;
	}

	protected BgImageRes initAssetItem(String name, String iconFileName,
									   String imageFileName) {
		BgImageRes item = new BgImageRes();
		item.setContext(context);
		item.setName(name);
		item.setIconFileName(iconFileName);
		item.setIconType(WBRes.LocationType.ASSERT);
		item.setImageFileName(imageFileName);
		item.setImageType(WBRes.LocationType.ASSERT);
		return item;
	}

	/**
	 * Colour variant: it sets no file names, only the colour, yet both location types are still
	 * marked ASSERT.
	 */
	protected BgImageRes initAssetItem(String name, int bgcol) {
		BgColorImageRes item = new BgColorImageRes();
		item.setContext(context);
		item.setName(name);
		item.setColor(bgcol);
		item.setIconType(WBRes.LocationType.ASSERT);
		item.setImageType(WBRes.LocationType.ASSERT);
		return item;
	}
	
	@Override
	public int getCount() {
		return resList.size();
	}

	@Override
	public WBRes getRes(int pos) {
		return resList.get(pos);
	}

	@Override
	public WBRes getRes(String name) {
		// Linear scan where the first exact name match wins; an unknown name yields null rather
		// than an error.
		WBRes res = null;
		for (int i = 0; i < resList.size(); i++) {
			WBRes r = resList.get(i);
			if (r.getName().compareTo(name) == 0) {
				res = r;
				break;
			}
		}
		return res;
	}

	@Override
	public boolean isRes(String name) {
		return false;
	}

}
