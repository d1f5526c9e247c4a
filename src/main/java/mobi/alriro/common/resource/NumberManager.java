/*
 * Builds and serves a fixed list of 24 number images, each with its image and icon read from the
 * app's assets. One shared instance is created lazily by getSingletManager, and its constructor
 * fills the list once. Callers read the list by position with getRes(int) and getCount, or by name
 * with getRes(String). Names repeat "1" to "4" in six groups, so a name lookup only reaches the
 * first group.
 */
package mobi.alriro.common.resource;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.lib.resource.WBImageRes;
import mobi.alriro.lib.resource.WBRes;
import mobi.alriro.lib.resource.manager.WBManager;

public class NumberManager implements WBManager {
	private Context mContext;
	private List<WBImageRes> resList = new ArrayList<WBImageRes>();

	/**
	 * Shared instance; the Context passed on the first call is kept for every later call, and
	 * later contexts are ignored.
	 */
	private static NumberManager bManager;

	/**
	 * Builds the instance on the first call only; each later call returns that same object.
	 */
	public static NumberManager getSingletManager(Context aContext) {
		if (null == bManager)
			bManager = new NumberManager(aContext);
		return bManager;
	}

	private NumberManager(Context context) {
		mContext = context;

		// List order sets the indexes used by getRes(int): the first group uses files 05 to 08, so
		// index 0 is number_05 and index 4 is number_01.
		resList.add(initAssetItem("1", "number/image/number_05.png",
				"number/icon/number_icon_05.png"));
		resList.add(initAssetItem("2", "number/image/number_06.png",
				"number/icon/number_icon_06.png"));
		resList.add(initAssetItem("3", "number/image/number_07.png",
				"number/icon/number_icon_07.png"));
		resList.add(initAssetItem("4", "number/image/number_08.png",
				"number/icon/number_icon_08.png"));

		// These names repeat the first group's, so getRes("2") returns number_06 and never
		// number_02.
		resList.add(initAssetItem("1", "number/image/number_01.png",
				"number/icon/number_icon_01.png"));
		resList.add(initAssetItem("2", "number/image/number_02.png",
				"number/icon/number_icon_02.png"));
		resList.add(initAssetItem("3", "number/image/number_03.png",
				"number/icon/number_icon_03.png"));
		resList.add(initAssetItem("4", "number/image/number_04.png",
				"number/icon/number_icon_04.png"));

		resList.add(initAssetItem("1", "number/image/number_09.png",
				"number/icon/number_icon_09.png"));
		resList.add(initAssetItem("2", "number/image/number_10.png",
				"number/icon/number_icon_10.png"));
		resList.add(initAssetItem("3", "number/image/number_11.png",
				"number/icon/number_icon_11.png"));
		resList.add(initAssetItem("4", "number/image/number_12.png",
				"number/icon/number_icon_12.png"));

		resList.add(initAssetItem("1", "number/image/number_13.png",
				"number/icon/number_icon_13.png"));
		resList.add(initAssetItem("2", "number/image/number_14.png",
				"number/icon/number_icon_14.png"));
		resList.add(initAssetItem("3", "number/image/number_15.png",
				"number/icon/number_icon_15.png"));
		resList.add(initAssetItem("4", "number/image/number_16.png",
				"number/icon/number_icon_16.png"));

		resList.add(initAssetItem("1", "number/image/number_17.png",
				"number/icon/number_icon_17.png"));
		resList.add(initAssetItem("2", "number/image/number_18.png",
				"number/icon/number_icon_18.png"));
		resList.add(initAssetItem("3", "number/image/number_19.png",
				"number/icon/number_icon_19.png"));
		resList.add(initAssetItem("4", "number/image/number_20.png",
				"number/icon/number_icon_20.png"));

		resList.add(initAssetItem("1", "number/image/number_21.png",
				"number/icon/number_icon_21.png"));
		resList.add(initAssetItem("2", "number/image/number_22.png",
				"number/icon/number_icon_22.png"));
		resList.add(initAssetItem("3", "number/image/number_23.png",
				"number/icon/number_icon_23.png"));
		resList.add(initAssetItem("4", "number/image/number_24.png",
				"number/icon/number_icon_24.png"));

	}

	/**
	 * Marks both the icon and the full image as asset files, so each path is relative to the
	 * assets folder.
	 */
	protected WBImageRes initAssetItem(String name, String fileName,
			String iconFileName) {
		WBImageRes res = new WBImageRes();
		res.setContext(mContext);
		res.setName(name);
		res.setIconFileName(iconFileName);
		res.setIconType(WBRes.LocationType.ASSERT);
		res.setImageFileName(fileName);
		res.setImageType(WBRes.LocationType.ASSERT);
		return res;
	}

	@Override
	public int getCount() {
		return resList.size();
	}

	@Override
	public boolean isRes(String name) {
		// Returns false for every name, even names that getRes(String) can find.
		return false;
	}

	@Override
	public WBRes getRes(int i) {
		// Valid indexes run from 0 to getCount() - 1, which is 0 to 23; anything else throws
		// IndexOutOfBoundsException.
		return resList.get(i);
	}

	@Override
	public WBRes getRes(String name) {
		WBRes res;
		// Linear scan that returns the first exact match, so among duplicate names the earliest
		// entry wins.
		for (int i = 0; i < resList.size(); i++) {
			res = resList.get(i);
			if (res.getName().compareTo(name) == 0) {
				return res;
			}
		}
		// Returns null when no entry has the name.
		return null;
	}

}
