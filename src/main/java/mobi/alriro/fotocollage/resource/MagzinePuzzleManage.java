/*
 * Builds and caches, once per process, the magazine-style collage layouts as a single flat list.
 * Each entry gets a name, an icon image path and a JSON data path under the assets folder
 * magzines, and its JSON is parsed immediately through PuzzleRes.loadDataFromFile. Entries are
 * appended in ascending photo count, one to five, and are read back by zero-based position through
 * getPuzzleRes.
 */
package mobi.alriro.fotocollage.resource;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.lib.resource.WBRes;
import mobi.alriro.lib.resource.manager.WBManager;

public class MagzinePuzzleManage  implements WBManager{
	/**
	 * Shared instance created lazily on first call; later calls ignore their context argument.
	 */
	private static MagzinePuzzleManage bManager;
	private Context context;
	/**
	 * Thirteen entries: three for one photo, two for two, four for three, three for four and one
	 * for five.
	 */
	private List<PuzzleRes> puzzles;
	
	public static MagzinePuzzleManage getSingletManager(Context context) {
		if (bManager == null) {
			bManager = new MagzinePuzzleManage(context);
		}
		return bManager;
	}
	
	private MagzinePuzzleManage(Context context) {
		this.context = context;
		puzzles = new ArrayList<PuzzleRes>();
		
		puzzles.add(iniItem(context, "mag_1", "magzines/magzine_1/icon.png","magzines/magzine_1/magzinedata.json",1));
		puzzles.add(iniItem(context, "mag_2", "magzines/magzine_2/icon.png","magzines/magzine_2/magzinedata.json",1));
		// Entry names run in sequence while the folders do not (mag_3 uses magzine_5), so the
		// folder cannot be worked out from the name.
		puzzles.add(iniItem(context, "mag_3", "magzines/magzine_5/icon.png","magzines/magzine_5/magzinedata.json",1));
		
		puzzles.add(iniItem(context, "mag_4", "magzines/magzine_8/icon.png","magzines/magzine_8/magzinedata.json",2));
		puzzles.add(iniItem(context, "mag_5", "magzines/magzine_10/icon.png","magzines/magzine_10/magzinedata.json",2));
		
		puzzles.add(iniItem(context, "mag_6", "magzines/magzine_12/icon.png","magzines/magzine_12/magzinedata.json",3));
		puzzles.add(iniItem(context, "mag_7", "magzines/magzine_3/icon.png","magzines/magzine_3/magzinedata.json",3));
		puzzles.add(iniItem(context, "mag_8", "magzines/magzine_11/icon.png","magzines/magzine_11/magzinedata.json",3));
		puzzles.add(iniItem(context, "mag_9", "magzines/magzine_6/icon.png","magzines/magzine_6/magzinedata.json",3));
		
		puzzles.add(iniItem(context, "mag_10", "magzines/magzine_13/icon.png","magzines/magzine_13/magzinedata.json",4));
		puzzles.add(iniItem(context, "mag_11", "magzines/magzine_4/icon.png","magzines/magzine_4/magzinedata.json",4));
		puzzles.add(iniItem(context, "mag_12", "magzines/magzine_7/icon.png","magzines/magzine_7/magzinedata.json",4));
		
		puzzles.add(iniItem(context, "mag_13", "magzines/magzine_9/icon.png","magzines/magzine_9/magzinedata.json",5));
		
	}
	
	/**
	 * Like the layout manager's iniItem, but also records an icon file name, so these entries
	 * carry a picture to show besides the parsed JSON.
	 */
	private PuzzleRes iniItem(Context context, String name, String icon, String layoutPath,int imageNumber) {
		PuzzleRes res = new PuzzleRes();
		res.setContext(context);
		res.setName(name);
		res.setImageNumber(imageNumber);
		res.setLayoutPath(layoutPath);
		res.loadDataFromFile();
		
		res.setIconType(WBRes.LocationType.ASSERT);
		res.setIconType(WBRes.LocationType.ASSERT);
		res.setIconFileName(icon);

		return res;
	}
	
	/**
	 * The id is a zero-based list position, so getPuzzleRes(0) is mag_1 and getPuzzleRes(12) is
	 * mag_13; any other value makes ArrayList.get throw IndexOutOfBoundsException.
	 */
	public PuzzleRes getPuzzleRes(int id){
		return puzzles.get(id);
	}
	
	@Override
	public int getCount() {
		return puzzles.size();
	}

	@Override
	public WBRes getRes(int pos) {

		// Always returns null; entries are reached only through getPuzzleRes.
		return null;
	}

	@Override
	public WBRes getRes(String key) {

		// Always returns null, so key lookups through WBManager find nothing.
		return null;
	}

	@Override
	public boolean isRes(String key) {

		// Always false.
		return false;
	}

}
