/*
 * Builds a fixed, ordered catalogue of font resources and serves it through TManager. The
 * constructor fills the list once, tagging each FontRes as ASSERT-located with a display name and
 * font file path; callers then read entries by position or by exact name.
 */
package mobi.alriro.lib.instatextview.resource.manager;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.lib.instatextview.resource.FontRes;
import mobi.alriro.lib.instatextview.resource.TManager;
import mobi.alriro.lib.resource.WBRes;

public class FontManager implements TManager {
	/**
	 * Insertion order in initManagerLibrary fixes each font's position, so index 0 is the
	 * "Default" entry and getCount() is 19.
	 */
	List<FontRes> resList = new ArrayList<FontRes>();
	private Context context;

	/**
	 * Fills the list at construction; setContext later changes only this manager's field, not the
	 * items already created.
	 */
	public FontManager() {
		initManagerLibrary();
	}
	
	public void setContext(Context context) {
		this.context =context;
	}

	/**
	 * Appends without clearing resList, so a second call adds duplicates, and getRes(String) keeps
	 * returning the first.
	 */
	public void initManagerLibrary() {
		resList.add(initAssetItem("Default", ""));
		resList.add(initAssetItem("Sail-Regular", "text_fonts/Sail-Regular.otf"));
		resList.add(initAssetItem("danielbd", "text_fonts/danielbd.ttf"));
		resList.add(initAssetItem("PUSAB", "text_fonts/PUSAB.otf"));
		resList.add(initAssetItem("SEASRN", "text_fonts/SEASRN.ttf"));
		resList.add(initAssetItem("Windsong", "text_fonts/Windsong.ttf"));
		resList.add(initAssetItem("Gotham-Book.otf", "text_fonts/Gotham-Book.otf"));

		resList.add(initAssetItem("arizonia", "text_fonts/Arizonia-Regular-OTF.otf"));
		resList.add(initAssetItem("Barrio", "text_fonts/Barrio-Regular.otf"));
		resList.add(initAssetItem("Blackout", "text_fonts/Blackout.ttf"));
		resList.add(initAssetItem("Comfortaa", "text_fonts/Comfortaa-Regular.ttf"));
		resList.add(initAssetItem("GeosansLight", "text_fonts/GeosansLight.ttf"));
		resList.add(initAssetItem("GreatVibes", "text_fonts/GreatVibes-Regular.otf"));
		resList.add(initAssetItem("Intro", "text_fonts/Intro.otf"));
        resList.add(initAssetItem("JennaSue", "text_fonts/JennaSue.ttf"));
        resList.add(initAssetItem("Langdon", "text_fonts/Langdon.otf"));
        resList.add(initAssetItem("NuptialScriptLTStd", "text_fonts/NuptialScriptLTStd.otf"));
        resList.add(initAssetItem("Ostrich", "text_fonts/Ostrich.ttf"));
        resList.add(initAssetItem("Parisienne", "text_fonts/Parisienne-Regular.ttf"));
	}
	
	protected FontRes initAssetItem(String name, String fontName) {
		FontRes item = new FontRes();
		item.setContext(context);
		item.setName(name);
		item.setFontFileName(fontName);
		item.setLocationType(WBRes.LocationType.ASSERT);
		return item;
	}

	/**
	 * Same as the two-argument form but also sets the item's text add height.
	 */
	protected FontRes initAssetItem(String name, String fontName, int addHeight) {
		FontRes item = new FontRes();
		item.setContext(context);
		item.setName(name);
		item.setFontFileName(fontName);
		item.setLocationType(WBRes.LocationType.ASSERT);
		item.setTextAddHeight(addHeight);
		return item;
	}

	@Override
	public int getCount() {
		return resList.size();
	}

	/**
	 * Delegates to ArrayList.get, so a pos outside 0 to getCount()-1 throws
	 * IndexOutOfBoundsException.
	 */
	@Override
	public FontRes getRes(int pos) {
		return resList.get(pos);
	}

	/**
	 * Linear scan for an exact, case-sensitive match (compareTo of zero), returning the first hit
	 * or null; "Ostrich" yields index 17, while "Arizonia" finds nothing because it is registered
	 * as "arizonia".
	 */
	@Override
	public WBRes getRes(String resName) {
		WBRes res =null;
		for (int i = 0; i < resList.size(); i++) {
			WBRes r = resList.get(i);
			if (r.getName().compareTo(resName) == 0) {
				res = r;
				break;
			}
		}
		return res;
	}

	/**
	 * Answers false for every name without consulting resList.
	 */
	@Override
	public boolean isRes(String resName) {
		return false;
	}

}
