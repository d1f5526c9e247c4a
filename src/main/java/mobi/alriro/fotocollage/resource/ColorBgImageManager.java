/*
 * Backs a second background picker with eleven entries, five solid colours followed by six asset
 * pictures, held in a lazily built singleton. The bg_ constants give each entry's list position,
 * so code can fetch an entry with getRes(bg_3) instead of by name.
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
public class ColorBgImageManager implements WBManager {
	/**
	 * Each constant equals the position at which the constructor adds the entry of the same name,
	 * so reordering the adds without renumbering these breaks the match.
	 */
	public static final int bg_1 = 0;
	public static final int bg_2 = 1;
	public static final int bg_3 = 2;
	public static final int bg_4 = 3;
	public static final int bg_5 = 4;
	public static final int bg_6 = 5;
	public static final int bg_7 = 6;
	public static final int bg_8 = 7;
	public static final int bg_9 = 8;
	public static final int bg_10 = 9;
	public static final int bg_11 = 10;

	private List<WBRes> resList = new ArrayList<WBRes>();
	private Context mContext;
	public static ColorBgImageManager colorBgImageManager;
	private ColorBgImageManager(Context context) {
		this.mContext = context;
		// Positions 0 to 4 are the colour entries, so bg_1 through bg_5 name colours.
		resList.add(initResItem("bg_1", Color.parseColor("#ffffff")));
		resList.add(initResItem("bg_2", Color.parseColor("#000000")));
		resList.add(initResItem("bg_3", Color.parseColor("#4285f4")));
		resList.add(initResItem("bg_4", Color.parseColor("#FF4081")));
		resList.add(initResItem("bg_5", Color.parseColor("#f8e71c")));

		// The picture names do not follow the file numbers: bg_8 shows img_bg_1.jpg, and bg_8 to
		// bg_11 reuse the four files that BgImageManager also lists.
		resList.add(initAssetItem("bg_6", "backgrounds/icon/img_bg_5.jpg",
				"backgrounds/icon/img_bg_5.jpg"));
		resList.add(initAssetItem("bg_7", "backgrounds/icon/img_bg_6.jpg",
				"backgrounds/icon/img_bg_6.jpg"));
		resList.add(initAssetItem("bg_8", "backgrounds/icon/img_bg_1.jpg",
				"backgrounds/icon/img_bg_1.jpg"));
		resList.add(initAssetItem("bg_9", "backgrounds/icon/img_bg_2.jpg",
				"backgrounds/icon/img_bg_2.jpg"));
		resList.add(initAssetItem("bg_10", "backgrounds/icon/img_bg_3.jpg",
				"backgrounds/icon/img_bg_3.jpg"));
		resList.add(initAssetItem("bg_11", "backgrounds/icon/img_bg_4.jpg",
				"backgrounds/icon/img_bg_4.jpg"));

	}

	/**
	 * Only the first context is kept; later calls return the cached instance and ignore their
	 * argument.
	 */
	public static ColorBgImageManager getInstance(Context context){
		if(colorBgImageManager==null){
			colorBgImageManager=new ColorBgImageManager(context);
		}return colorBgImageManager;
	}

	/**
	 * The id parameter carries a colour int; only the icon type is set, to RES, with no image type
	 * or file name.
	 */
	private BgImageRes initResItem(String name, int id) {
		BgColorImageRes res = new BgColorImageRes();
		res.setContext(mContext);
		res.setName(name);
		res.setColor(id);
		res.setIconType(WBRes.LocationType.RES);
		return res;
	}
	protected BgImageRes initAssetItem(String name, String iconFileName,
			String imageFileName) {
		BgImageRes item = new BgImageRes();
		item.setContext(mContext);
		item.setName(name);
		item.setIconFileName(iconFileName);
		item.setIconType(WBRes.LocationType.ASSERT);
		item.setImageFileName(imageFileName);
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
