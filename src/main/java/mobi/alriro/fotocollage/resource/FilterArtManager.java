/*
 * Lists the photo filters as GPUFilterRes entries, one per filter type, built once by a lazily
 * created singleton. Each entry carries a white label that is shown on its icon. The list is read
 * by position or by exact name, and dispose passes a release call to every entry.
 */
package mobi.alriro.fotocollage.resource;

import android.content.Context;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.newsticker.instafilter.resource.GPUFilterRes;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.GPUFilterType;
import mobi.alriro.lib.resource.WBRes;
import mobi.alriro.lib.resource.manager.WBManager;

/**
 * 滤镜资源管理
 * 
 */
public class FilterArtManager implements WBManager {
	private List<GPUFilterRes> resList = new ArrayList<GPUFilterRes>();

	private Context mContext;
	private  String strValue;

	private static FilterArtManager bManager;
	/**
	 * Names run f0 to f21 with no f9, so getRes("f9") returns null, and from f10 on the label
	 * number is one less than the name number (f10 shows "A9").
	 */
	private FilterArtManager(Context context) {
		this.mContext = context;

		// Position 0 is the unfiltered entry, labelled "-".
		resList.add(initAssetItem("f0",GPUFilterType.NOFILTER,"-"));

		resList.add(initAssetItem("f1",GPUFilterType.LOOKUP_01,"A1"));
		resList.add(initAssetItem("f2",GPUFilterType.LOOKUP_02,"A2"));
		resList.add(initAssetItem("f3",GPUFilterType.LOOKUP_03,"A3"));
		resList.add(initAssetItem("f4",GPUFilterType.LOOKUP_04,"A4"));
		resList.add(initAssetItem("f5",GPUFilterType.LOOKUP_05,"A5"));
		resList.add(initAssetItem("f6",GPUFilterType.LOOKUP_06,"A6"));
		resList.add(initAssetItem("f7",GPUFilterType.LOOKUP_07,"A7"));
		resList.add(initAssetItem("f8",GPUFilterType.LOOKUP_08,"A8"));
		resList.add(initAssetItem("f10",GPUFilterType.LOOKUP_10,"A9"));
		resList.add(initAssetItem("f11",GPUFilterType.LOOKUP_11,"A10"));
		resList.add(initAssetItem("f12",GPUFilterType.LOOKUP_12,"A11"));
		resList.add(initAssetItem("f13",GPUFilterType.LOOKUP_13,"A12"));
		resList.add(initAssetItem("f14",GPUFilterType.LOOKUP_14,"A13"));
		resList.add(initAssetItem("f15",GPUFilterType.LOOKUP_15,"A14"));
		resList.add(initAssetItem("f16",GPUFilterType.LOOKUP_16,"A15"));
		resList.add(initAssetItem("f17",GPUFilterType.LOOKUP_17,"A16"));
		resList.add(initAssetItem("f18",GPUFilterType.LOOKUP_18,"A17"));
		resList.add(initAssetItem("f19",GPUFilterType.LOOKUP_19,"A18"));
		resList.add(initAssetItem("f20",GPUFilterType.LOOKUP_20,"A19"));
		resList.add(initAssetItem("f21",GPUFilterType.LOOKUP_18,"A20"));
	}

	/**
	 * Only the first context is kept; later calls ignore theirs.
	 */
	public static FilterArtManager getSingletManager(Context context){
			if (bManager==null){
				bManager=new FilterArtManager(context);
			}
			return  bManager;
	}
	/**
	 * The icon location type is FILTERED rather than an asset path, and every entry shows its
	 * label text in white.
	 */
	protected  GPUFilterRes initAssetItem(String name, GPUFilterType filterType, String showText){
		GPUFilterRes item = new GPUFilterRes();
		item.setContext(mContext);
		item.setName(name);
		item.setIconType(WBRes.LocationType.FILTERED);
		item.setFilterType(filterType);
		item.setIsShowText(true);
		item.setTextColor(Color.WHITE);
		item.setShowText(showText);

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
		// Exact-name linear scan where the first match wins; no match gives null.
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
	/**
	 * Calls dispose on each entry in list order; the list and the cached singleton are left in
	 * place.
	 */
	public void dispose() {
		if (resList != null) {
			for (GPUFilterRes filter : resList) {
				filter.dispose();
			}
		}
	}

}
