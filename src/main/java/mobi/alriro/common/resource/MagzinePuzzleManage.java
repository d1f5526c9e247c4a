/*
 * Singleton catalogue of 13 magazine-style collage layouts. Each PuzzleRes gets a name, an asset
 * icon, a layout JSON path and the number of photos it holds, and loadDataFromFile runs as each
 * entry is built. All 13 entries are therefore prepared during the first getSingletManager call.
 * Entries are reached by position through getPuzzleRes, while the WBManager getRes methods return
 * null.
 */
package mobi.alriro.common.resource;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.lib.resource.WBRes;
import mobi.alriro.lib.resource.manager.WBManager;

public class MagzinePuzzleManage implements WBManager {
    private static MagzinePuzzleManage bManager;
    private Context context;
    private List<PuzzleRes> puzzles;

    public static MagzinePuzzleManage getSingletManager(Context mContext) {
        if (bManager == null) {
            bManager = new MagzinePuzzleManage(mContext);
        }
        return bManager;
    }

    private MagzinePuzzleManage(Context mContext) {
        this.context = mContext;
        puzzles = new ArrayList<>();
        // Entries are grouped by photo count in ascending order: three take 1, two take 2, four
        // take 3, three take 4 and one takes 5. The mag_N names follow list order, but the asset
        // folder numbers do not.
        puzzles.add(iniItem(mContext, "mag_1",
                "magzines/magzine_1/icon.png", "magzines/magzine_1/magzinedata.json", 1));
        puzzles.add(iniItem(mContext, "mag_2",
                "magzines/magzine_2/icon.png", "magzines/magzine_2/magzinedata.json", 1));

        puzzles.add(iniItem(mContext, "mag_3",
                "magzines/magzine_5/icon.png", "magzines/magzine_5/magzinedata.json", 1));
        puzzles.add(iniItem(mContext, "mag_4",
                "magzines/magzine_8/icon.png", "magzines/magzine_8/magzinedata.json", 2));
        puzzles.add(iniItem(mContext, "mag_5",
                "magzines/magzine_10/icon.png", "magzines/magzine_10/magzinedata.json", 2));

        puzzles.add(iniItem(mContext, "mag_6",
                "magzines/magzine_12/icon.png", "magzines/magzine_12/magzinedata.json", 3));
        puzzles.add(iniItem(mContext, "mag_7",
                "magzines/magzine_3/icon.png", "magzines/magzine_3/magzinedata.json", 3));
        puzzles.add(iniItem(mContext, "mag_8",
                "magzines/magzine_11/icon.png", "magzines/magzine_11/magzinedata.json", 3));
        puzzles.add(iniItem(mContext, "mag_9",
                "magzines/magzine_6/icon.png", "magzines/magzine_6/magzinedata.json", 3));

        puzzles.add(iniItem(mContext, "mag_10",
                "magzines/magzine_13/icon.png", "magzines/magzine_13/magzinedata.json", 4));
        puzzles.add(iniItem(mContext, "mag_11",
                "magzines/magzine_4/icon.png", "magzines/magzine_4/magzinedata.json", 4));
        puzzles.add(iniItem(mContext, "mag_12",
                "magzines/magzine_7/icon.png", "magzines/magzine_7/magzinedata.json", 4));

        puzzles.add(iniItem(mContext, "mag_13",
                "magzines/magzine_9/icon.png", "magzines/magzine_9/magzinedata.json", 5));

    }

    /**
     * imagen is the photo count, stored through setImageNumber.
     */
    private PuzzleRes iniItem(Context mContext, String name, String snapFile, String layoutPath, int imagen) {
        PuzzleRes res = new PuzzleRes();
        res.setContext(mContext);
        res.setName(name);
        res.setImageNumber(imagen);
        res.setLayoutPath(layoutPath);
        // loadDataFromFile runs after the context, name, photo count and layout path are set, and
        // before the icon fields are set.
        res.loadDataFromFile();
        res.setIconType(WBRes.LocationType.ASSERT);
        res.setIconType(WBRes.LocationType.ASSERT);
        res.setIconFileName(snapFile);
        return res;
    }

    public PuzzleRes getPuzzleRes(int index) {
        // Throws IndexOutOfBoundsException for any index outside 0 to 12.
        return puzzles.get(index);
    }

    @Override
    public int getCount() {
        return puzzles.size();
    }

    @Override
    public WBRes getRes(int index) {
        // Returns null for every index; entries are reached through getPuzzleRes instead.
        return null;
    }

    @Override
    public WBRes getRes(String name) {
        // Returns null for every name.
        return null;
    }

    @Override
    public boolean isRes(String name) {
        // Returns false for every name.
        return false;
    }
}
