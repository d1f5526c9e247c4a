/*
 * Holds the process-wide list of sticker groups. Each group is a StickerImageRes whose icon and
 * image point at one file in that group's asset folder. getSingletManager builds it once with
 * fourteen fixed groups, and addHeart may later put a Recent entry at position 0, shifting every
 * other group by one. The folders follow the same order as the modes of StickerImageLbrManager,
 * Popular being mode 1 and Pixel mode 14. With Recent present, a group's list position therefore
 * equals its mode, and Recent at 0 matches mode 0, the history list.
 */
package mobi.alriro.stickeremoji.resources;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import mobi.alriro.lib.resource.WBImageRes;
import mobi.alriro.lib.resource.WBRes;
import mobi.alriro.lib.resource.manager.WBManager;

public class StickerGroupManager implements WBManager {

	/**
	 * Declared as WBImageRes, although every entry added by the shown code is a StickerImageRes.
	 */
	private List<WBImageRes> resList;
	private Context context;

	/**
	 * Created on the first call only. That call's Context is stored and used for every later asset
	 * lookup, and Contexts passed afterwards are ignored.
	 */
	private static StickerGroupManager sManager;
	public static StickerGroupManager getSingletManager(Context context)
	{
		if(sManager == null)
		{
			sManager = new StickerGroupManager(context);
		}
		return sManager;
	}

	private StickerGroupManager(Context context){
		this.context = context;
		resList = new ArrayList<WBImageRes>();


		// The same file serves as both icon and image for each group. Queen uses 13.png where the
		// others use their first file.
		resList.add(initAssetItem("Popular","stickers/snap/"+ "01.png" , "stickers/snap/"+ "01.png"));

		resList.add(initAssetItem("Emoji","stickers/emoji/"+ "001.png" , "stickers/emoji/"+ "001.png"));
		resList.add(initAssetItem("Smiley","stickers/cute/"+ "01.png" , "stickers/cute/"+ "01.png"));
		resList.add(initAssetItem("Sweet","stickers/fresh/"+ "01.png" , "stickers/fresh/"+ "01.png"));
		resList.add(initAssetItem("Giddy","stickers/giddy/"+ "01.png" , "stickers/giddy/"+ "01.png"));
		resList.add(initAssetItem("Queen","stickers/queen/"+ "13.png" , "stickers/queen/"+ "13.png"));
		resList.add(initAssetItem("Sticky","stickers/sticky/"+ "01.png" , "stickers/sticky/"+ "01.png"));
		resList.add(initAssetItem("Summer","stickers/summer/"+ "01.png" , "stickers/summer/"+ "01.png"));

		resList.add(initAssetItem("Decorate","stickers/decorate/"+ "01.png" , "stickers/decorate/"+ "01.png"));
		resList.add(initAssetItem("Writing","stickers/writing/"+ "01.png" , "stickers/writing/"+ "01.png"));
		resList.add(initAssetItem("Girl","stickers/girl/"+ "01.png" , "stickers/girl/"+ "01.png"));

		resList.add(initAssetItem("Cartoon","stickers/cartoon/"+ "01.png" , "stickers/cartoon/"+ "01.png"));
		resList.add(initAssetItem("Amoji","stickers/amoji/"+ "01.png" , "stickers/amoji/"+ "01.png"));

		resList.add(initAssetItem("Pixel","stickers/pixel/"+ "01.png" , "stickers/pixel/"+ "01.png"));




    }

	/**
	 * Lists the asset folder at the given path and returns the name of its first entry.
	 */
	public String getResName(String path){
		String[] list=null;
		try {
			list= context.getAssets().list(path);
		} catch (IOException e) {
			e.printStackTrace();
		}
		assert list != null;
		return list[0];
	}

	protected StickerImageRes initAssetItem(String name,String iconName, String imageName) {
		StickerImageRes item = new StickerImageRes();
		item.setContext(context);
		item.setName(name);

		item.setIconFileName(iconName);
		item.setIconType(WBRes.LocationType.ASSERT);

		item.setImageFileName(imageName);
		item.setImageType(WBRes.LocationType.ASSERT);

		return item;
	}
	/**
	 * Resource-id variant: builds a plain WBImageRes carrying only an icon taken from app
	 * resources, with no image file.
	 */
	protected WBImageRes initAssetItem(String name, int id) {
		WBImageRes item = new WBImageRes();
		item.setContext(context);
		item.setName(name);
		item.setIconID(id);
		item.setIconType(WBRes.LocationType.RES);

		return item;
	}

	public void addHeart(){
		// Only index 0 is checked, so repeated calls add Recent once. This relies on the list
		// never being empty, which the constructor guarantees.
		if(!"Recent".equals(resList.get(0).getName()))
			resList.add(0,initAssetItem("Recent","stickers/recent/"+ "recent_heart.png" , "stickers/recent/"+ "recent_heart.png"));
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
		WBRes res=null;
		for (int i = 0; i < resList.size(); i++) {
			WBRes r=resList.get(i);
			if(r.getName().compareTo(name)==0){
				res=r;
				break;
			}
		}
		return res ;
	}

	@Override
	public boolean isRes(String name) {
		return false;
	}
}
