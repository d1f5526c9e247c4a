/*
 * Builds and caches, once per process, every collage layout template, grouped by how many photos
 * the layout holds. The private constructor creates one PuzzleRes per template through iniItem,
 * which parses that template's JSON from the app assets at once, so the first getSingletManager
 * call pays for reading every file. The groups are stored in an outer list whose index is the
 * photo count minus one, and getPuzzleRess is the only way to read them. The WBManager lookups by
 * position or key return nothing, while getCount reports the number of groups rather than the
 * number of templates.
 */
package mobi.alriro.fotocollage.resource;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.lib.resource.WBRes;
import mobi.alriro.lib.resource.manager.WBManager;

public class LayoutPuzzleManage  implements WBManager{
	/**
	 * Shared instance created lazily by getSingletManager; it keeps whatever Context the first
	 * caller passed.
	 */
	private static LayoutPuzzleManage bManager;
	private Context context;
	/**
	 * Outer index i holds the templates for i+1 photos, fifteen groups in all, so puzzles.get(2)
	 * is the three-photo list; inner order is the order returned to callers.
	 */
	private List<List<PuzzleRes>> puzzles;
	
	/**
	 * Later calls return the cached instance and ignore their context argument, so templates are
	 * never reloaded after the first call.
	 */
	public static LayoutPuzzleManage getSingletManager(Context context) {
		if (bManager == null) {
			bManager = new LayoutPuzzleManage(context);
		}
		return bManager;
	}
	
	/**
	 * Each group below is appended in photo-count order; inserting or skipping a group shifts
	 * every later index and breaks the imageNumber - 1 mapping in getPuzzleRess.
	 */
	private LayoutPuzzleManage(Context context) {
		this.context = context;
		puzzles = new ArrayList<List<PuzzleRes>>();
		
		//1
		List<PuzzleRes> ress = new ArrayList<PuzzleRes>();
		// The name suffix and the template file number differ (t_1_1 reads template3.json), so
		// neither can be derived from the other; each pairing is set by hand here.
		ress.add(iniItem(context, "t_1_1", "templates/img_number_1/template3.json",1));
		ress.add(iniItem(context, "t_1_circular", "templates/img_number_1/template10.json",1));
		ress.add(iniItem(context, "t_1_9", "templates/img_number_1/template12.json",1));
		ress.add(iniItem(context, "t_1_2", "templates/img_number_1/template6.json",1));
		ress.add(iniItem(context, "t_1_3", "templates/img_number_1/template1.json",1));
		ress.add(iniItem(context, "t_1_4", "templates/img_number_1/template9.json",1));
		ress.add(iniItem(context, "t_1_5", "templates/img_number_1/template5.json",1));
		ress.add(iniItem(context, "t_1_6", "templates/img_number_1/template8.json",1));
		ress.add(iniItem(context, "t_1_7", "templates/img_number_1/template4.json",1));
		ress.add(iniItem(context, "t_1_8", "templates/img_number_1/template2.json",1));
		puzzles.add(ress);
		
		//2
		List<PuzzleRes> ress1 = new ArrayList<PuzzleRes>();
		// Sixteen two-photo templates, the largest group; the sequence of add calls, not the name
		// suffixes, decides their order (t_2_14 and t_2_15 come third and fourth).
		ress1.add(iniItem(context, "t_2_1", "templates/img_number_2/template3.json",2));
		ress1.add(iniItem(context, "t_2_2", "templates/img_number_2/template10.json",2));
		
		ress1.add(iniItem(context, "t_2_14", "templates/img_number_2/template16.json",2));
		ress1.add(iniItem(context, "t_2_15", "templates/img_number_2/template17.json",2));
		
		ress1.add(iniItem(context, "t_2_circular", "templates/img_number_2/template14.json",2));
		
		ress1.add(iniItem(context, "t_2_3", "templates/img_number_2/template1.json",2));
		ress1.add(iniItem(context, "t_2_4", "templates/img_number_2/template11.json",2));
		ress1.add(iniItem(context, "t_2_5", "templates/img_number_2/template6.json",2));
		ress1.add(iniItem(context, "t_2_6", "templates/img_number_2/template12.json",2));
		ress1.add(iniItem(context, "t_2_7", "templates/img_number_2/template4.json",2));
		ress1.add(iniItem(context, "t_2_8", "templates/img_number_2/template13.json",2));
		ress1.add(iniItem(context, "t_2_9", "templates/img_number_2/template9.json",2));
		ress1.add(iniItem(context, "t_2_10", "templates/img_number_2/template5.json",2));
		ress1.add(iniItem(context, "t_2_11", "templates/img_number_2/template8.json",2));
		ress1.add(iniItem(context, "t_2_12", "templates/img_number_2/template2.json",2));
		ress1.add(iniItem(context, "t_2_13", "templates/img_number_2/template7.json",2));
		puzzles.add(ress1);
		
		//3
		List<PuzzleRes> ress2 = new ArrayList<PuzzleRes>();
		// Nine three-photo templates; the imageNumber argument of every entry matches its folder
		// img_number_3 and the group position.
		ress2.add(iniItem(context, "t_3_1", "templates/img_number_3/template4.json",3));
		ress2.add(iniItem(context, "t_3_circular", "templates/img_number_3/template7.json",3));
		ress2.add(iniItem(context, "t_3_7", "templates/img_number_3/template9.json",3));	
		ress2.add(iniItem(context, "t_3_8", "templates/img_number_3/template10.json",3));
		
		ress2.add(iniItem(context, "t_3_2", "templates/img_number_3/template3.json",3));
		
		ress2.add(iniItem(context, "t_3_3", "templates/img_number_3/template1.json",3));
		ress2.add(iniItem(context, "t_3_4", "templates/img_number_3/template5.json",3));
		ress2.add(iniItem(context, "t_3_5", "templates/img_number_3/template2.json",3));
		ress2.add(iniItem(context, "t_3_6", "templates/img_number_3/template6.json",3));
		
		puzzles.add(ress2);
		
		//4
		List<PuzzleRes> ress3 = new ArrayList<PuzzleRes>();
		// Ten four-photo templates, including two circular variants placed right after the first
		// entry.
		ress3.add(iniItem(context, "t_4_1", "templates/img_number_4/template1.json",4));
		
		ress3.add(iniItem(context, "t_4_circular2", "templates/img_number_4/template10.json",4));
		ress3.add(iniItem(context, "t_4_circular1", "templates/img_number_4/template9.json",4));
		
		ress3.add(iniItem(context, "t_4_2", "templates/img_number_4/template5.json",4));
		ress3.add(iniItem(context, "t_4_3", "templates/img_number_4/template2.json",4));
		ress3.add(iniItem(context, "t_4_4", "templates/img_number_4/template3.json",4));
		ress3.add(iniItem(context, "t_4_5", "templates/img_number_4/template4.json",4));
		ress3.add(iniItem(context, "t_4_6", "templates/img_number_4/template6.json",4));
		ress3.add(iniItem(context, "t_4_7", "templates/img_number_4/template7.json",4));
		ress3.add(iniItem(context, "t_4_8", "templates/img_number_4/template8.json",4));
		puzzles.add(ress3);
		
		//5
		List<PuzzleRes> ress4 = new ArrayList<PuzzleRes>();
		// Ten five-photo templates; each path stays in img_number_5 while the file numbers are
		// shuffled.
		ress4.add(iniItem(context, "t_5_1", "templates/img_number_5/template1.json",5));
		ress4.add(iniItem(context, "t_5_2", "templates/img_number_5/template2.json",5));
		ress4.add(iniItem(context, "t_5_3", "templates/img_number_5/template9.json",5));
		ress4.add(iniItem(context, "t_5_4", "templates/img_number_5/template10.json",5));
		ress4.add(iniItem(context, "t_5_5", "templates/img_number_5/template6.json",5));
		ress4.add(iniItem(context, "t_5_6", "templates/img_number_5/template8.json",5));
		ress4.add(iniItem(context, "t_5_7", "templates/img_number_5/template3.json",5));
		ress4.add(iniItem(context, "t_5_8", "templates/img_number_5/template4.json",5));
		ress4.add(iniItem(context, "t_5_9", "templates/img_number_5/template7.json",5));
		ress4.add(iniItem(context, "t_5_10", "templates/img_number_5/template5.json",5));
		puzzles.add(ress4);
		
		//6
		List<PuzzleRes> ress5 = new ArrayList<PuzzleRes>();
		// Ten six-photo templates.
		ress5.add(iniItem(context, "t_6_1", "templates/img_number_6/template1.json",6));
		ress5.add(iniItem(context, "t_6_2", "templates/img_number_6/template10.json",6));
		ress5.add(iniItem(context, "t_6_3", "templates/img_number_6/template8.json",6));
		ress5.add(iniItem(context, "t_6_4", "templates/img_number_6/template3.json",6));
		ress5.add(iniItem(context, "t_6_5", "templates/img_number_6/template7.json",6));
		ress5.add(iniItem(context, "t_6_6", "templates/img_number_6/template9.json",6));
		ress5.add(iniItem(context, "t_6_7", "templates/img_number_6/template2.json",6));
		ress5.add(iniItem(context, "t_6_8", "templates/img_number_6/template4.json",6));
		ress5.add(iniItem(context, "t_6_9", "templates/img_number_6/template5.json",6));
		ress5.add(iniItem(context, "t_6_10", "templates/img_number_6/template6.json",6));
		puzzles.add(ress5);

		// From seven photos upward every group has template numbers matching the name suffixes,
		// one to six or one to five.
		List<PuzzleRes> ress6 = new ArrayList<PuzzleRes>();
		ress6.add(iniItem(context, "t_7_1", "templates/img_number_7/template1.json",7));
		ress6.add(iniItem(context, "t_7_2", "templates/img_number_7/template2.json",7));
		ress6.add(iniItem(context, "t_7_3", "templates/img_number_7/template3.json",7));
		ress6.add(iniItem(context, "t_7_4", "templates/img_number_7/template4.json",7));
		ress6.add(iniItem(context, "t_7_5", "templates/img_number_7/template5.json",7));
		ress6.add(iniItem(context, "t_7_6", "templates/img_number_7/template6.json",7));
		puzzles.add(ress6);

		// Six eight-photo templates at outer index 7.
		List<PuzzleRes> ress7 = new ArrayList<PuzzleRes>();
		ress7.add(iniItem(context, "t_8_1", "templates/img_number_8/template1.json",8));
		ress7.add(iniItem(context, "t_8_2", "templates/img_number_8/template2.json",8));
		ress7.add(iniItem(context, "t_8_3", "templates/img_number_8/template3.json",8));
		ress7.add(iniItem(context, "t_8_4", "templates/img_number_8/template4.json",8));
		ress7.add(iniItem(context, "t_8_5", "templates/img_number_8/template5.json",8));
		ress7.add(iniItem(context, "t_8_6", "templates/img_number_8/template6.json",8));
		puzzles.add(ress7);

		// Six nine-photo templates at outer index 8.
		List<PuzzleRes> ress8 = new ArrayList<PuzzleRes>();
		ress8.add(iniItem(context, "t_9_1", "templates/img_number_9/template1.json",9));
		ress8.add(iniItem(context, "t_9_2", "templates/img_number_9/template2.json",9));
		ress8.add(iniItem(context, "t_9_3", "templates/img_number_9/template3.json",9));
		ress8.add(iniItem(context, "t_9_4", "templates/img_number_9/template4.json",9));
		ress8.add(iniItem(context, "t_9_5", "templates/img_number_9/template5.json",9));
		ress8.add(iniItem(context, "t_9_6", "templates/img_number_9/template6.json",9));
		puzzles.add(ress8);

		// Six ten-photo templates at outer index 9.
		List<PuzzleRes> ress9 = new ArrayList<PuzzleRes>();
		ress9.add(iniItem(context, "t_10_1", "templates/img_number_10/template1.json",10));
		ress9.add(iniItem(context, "t_10_2", "templates/img_number_10/template2.json",10));
		ress9.add(iniItem(context, "t_10_3", "templates/img_number_10/template3.json",10));
		ress9.add(iniItem(context, "t_10_4", "templates/img_number_10/template4.json",10));
		ress9.add(iniItem(context, "t_10_5", "templates/img_number_10/template5.json",10));
		ress9.add(iniItem(context, "t_10_6", "templates/img_number_10/template6.json",10));
		puzzles.add(ress9);

		// Five eleven-photo templates at outer index 10.
		List<PuzzleRes> ress10 = new ArrayList<PuzzleRes>();
		ress10.add(iniItem(context, "t_11_1", "templates/img_number_11/template1.json",11));
		ress10.add(iniItem(context, "t_11_2", "templates/img_number_11/template2.json",11));
		ress10.add(iniItem(context, "t_11_3", "templates/img_number_11/template3.json",11));
		ress10.add(iniItem(context, "t_11_4", "templates/img_number_11/template4.json",11));
		ress10.add(iniItem(context, "t_11_5", "templates/img_number_11/template5.json",11));
		puzzles.add(ress10);

		List<PuzzleRes> ress11 = new ArrayList<PuzzleRes>();
		// Five twelve-photo templates at outer index 11.
		ress11.add(iniItem(context, "t_12_1", "templates/img_number_12/template1.json",12));
		ress11.add(iniItem(context, "t_12_2", "templates/img_number_12/template2.json",12));
		ress11.add(iniItem(context, "t_12_3", "templates/img_number_12/template3.json",12));
		ress11.add(iniItem(context, "t_12_4", "templates/img_number_12/template4.json",12));
		ress11.add(iniItem(context, "t_12_5", "templates/img_number_12/template5.json",12));
		puzzles.add(ress11);

		List<PuzzleRes> ress12 = new ArrayList<PuzzleRes>();
		// Five thirteen-photo templates at outer index 12.
		ress12.add(iniItem(context, "t_13_1", "templates/img_number_13/template1.json",13));
		ress12.add(iniItem(context, "t_13_2", "templates/img_number_13/template2.json",13));
		ress12.add(iniItem(context, "t_13_3", "templates/img_number_13/template3.json",13));
		ress12.add(iniItem(context, "t_13_4", "templates/img_number_13/template4.json",13));
		ress12.add(iniItem(context, "t_13_5", "templates/img_number_13/template5.json",13));
		puzzles.add(ress12);

		List<PuzzleRes> ress13 = new ArrayList<PuzzleRes>();
		// Five fourteen-photo templates at outer index 13.
		ress13.add(iniItem(context, "t_14_1", "templates/img_number_14/template1.json",14));
		ress13.add(iniItem(context, "t_14_2", "templates/img_number_14/template2.json",14));
		ress13.add(iniItem(context, "t_14_3", "templates/img_number_14/template3.json",14));
		ress13.add(iniItem(context, "t_14_4", "templates/img_number_14/template4.json",14));
		ress13.add(iniItem(context, "t_14_5", "templates/img_number_14/template5.json",14));
		puzzles.add(ress13);

		List<PuzzleRes> ress14 = new ArrayList<PuzzleRes>();
		// Five fifteen-photo templates, the last group at outer index 14; getPuzzleRess(15) is the
		// highest count that resolves.
		ress14.add(iniItem(context, "t_15_1", "templates/img_number_15/template1.json",15));
		ress14.add(iniItem(context, "t_15_2", "templates/img_number_15/template2.json",15));
		ress14.add(iniItem(context, "t_15_3", "templates/img_number_15/template3.json",15));
		ress14.add(iniItem(context, "t_15_4", "templates/img_number_15/template4.json",15));
		ress14.add(iniItem(context, "t_15_5", "templates/img_number_15/template5.json",15));
		puzzles.add(ress14);
	}
	
	/**
	 * Context and layoutPath are set before loadDataFromFile because that method reads both;
	 * calling it earlier would leave the JSON unloaded. A missing or malformed asset does not stop
	 * construction, it only leaves that entry's JSON null.
	 */
	private PuzzleRes iniItem(Context context, String name, String layoutPath,int imageNumber) {
		PuzzleRes res = new PuzzleRes();
		res.setContext(context);
		res.setName(name);
		res.setImageNumber(imageNumber);
		res.setLayoutPath(layoutPath);
		res.loadDataFromFile();
		
		// No icon file name is set here, only the icon location type, unlike the magazine entries.
		res.setIconType(WBRes.LocationType.ASSERT);
		

		return res;
	}

	/**
	 * Returns the shared list itself for the given photo count, so changes by a caller are seen by
	 * every later caller.
	 */
	public List<PuzzleRes> getPuzzleRess(int imageNumber) {
		// Zero is treated as one photo, so getPuzzleRess(0) and getPuzzleRess(1) both return the
		// first group.
		if (imageNumber == 0) {
			imageNumber = 1;
		} 
		// Counts below zero or above fifteen fall outside the list and make ArrayList.get throw
		// IndexOutOfBoundsException; for example 16 asks for index 15.
		return puzzles.get(imageNumber - 1);
	}
	
	@Override
	public int getCount() {
		// Returns the number of photo-count groups, which is 15, not the number of templates.
		return puzzles.size();
	}

	@Override
	public WBRes getRes(int pos) {
		// Always returns null: templates cannot be fetched by position through the WBManager
		// interface.
		return null;
	}

	@Override
	public WBRes getRes(String key) {
		// Always returns null, so key lookups through WBManager find no template.
		return null;
	}

	@Override
	public boolean isRes(String key) {
		// Always false, matching the key lookup above that finds nothing.
		return false;
	}

}
