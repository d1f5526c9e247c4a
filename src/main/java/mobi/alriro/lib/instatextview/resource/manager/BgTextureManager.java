/*
 * Builds a fixed list of 41 background textures whose images sit in the assets folder, and hands
 * them out by position. The first getInstance call creates the single instance and fixes the
 * Context every item keeps. Later calls return that same instance whatever Context they pass.
 * Lookup by id reports nothing: isRes returns false and getRes(String) returns null.
 */
package mobi.alriro.lib.instatextview.resource.manager;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.lib.instatextview.resource.TextureRes;
import mobi.alriro.lib.resource.WBRes;
import mobi.alriro.lib.resource.manager.WBManager;

public class BgTextureManager implements WBManager {
	private List<TextureRes> resList;
	private Context context;
	private static BgTextureManager bgImageManager;

	private BgTextureManager(Context context) {
		this.context=context;
        resList = new ArrayList<TextureRes>();
        StringBuilder sb=new StringBuilder();
        // Runs for i = 1 to 41, so the first item gets id bt_1 and file text/bg_texture/1.jpg. The
        // builder is cleared after each item so the paths don't run together.
        for (int i = 1; i < 42; i++) {
        	sb.append("text/bg_texture/");
        	sb.append(i);
        	sb.append(".jpg");
			resList.add(initAssetItem("bt_"+ i, sb.toString()));
			sb.setLength(0);
		}
	}

	static public BgTextureManager getInstance(Context context) {
		if(bgImageManager==null){
			bgImageManager=new BgTextureManager(context);
		}
		return bgImageManager;
	}

	/**
	 * Each item shares the manager's stored Context and is flagged as an image located in assets.
	 */
	protected TextureRes initAssetItem(String path, String filename) {
		TextureRes res = new TextureRes();
		res.setContext(context);
		res.setImageFileName(filename);
		res.setImageType(WBRes.LocationType.ASSERT);
		return res;
	}

	@Override
	public int getCount() {
		return resList.size();
	}

	@Override
	public WBRes getRes(int index) {
		return resList.get(index);
	}


	@Override
	public boolean isRes(String id) {
		return false;
	}

	@Override
	public WBRes getRes(String id) {
		return null;
	}

}
