/*
 * Singleton catalogue of GPU filter choices. The constructor builds 36 GPUFilterRes entries in a
 * fixed order, with the no-filter entry at index 0. Each entry pairs an internal name with a
 * GPUFilterType and a short label drawn in white. Callers reach entries by index, by name or by
 * filter type, and dispose releases every entry. The first Context passed to getSingletManager is
 * kept for the life of the instance.
 */
package mobi.alriro.common.resource;

import android.content.Context;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.lib.resource.WBRes;
import mobi.alriro.lib.resource.manager.WBManager;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.GPUFilterType;
import mobi.alriro.newsticker.instafilter.resource.GPUFilterRes;

/**
 * 滤镜管理
 */
public class FilterArtManager implements WBManager {

    private static FilterArtManager bManager;
    private List<GPUFilterRes> resList = new ArrayList<GPUFilterRes>();
    private Context mContext;
    private String strValue;

    /**
     * Creates the instance lazily on the first call; the context argument is used only then.
     */
    public static FilterArtManager getSingletManager(Context mContext) {
        if (bManager == null) {
            bManager = new FilterArtManager(mContext);
        }
        return bManager;
    }

    private FilterArtManager(Context mContext) {
        this.mContext = mContext;


        // The no-filter entry must stay first. getIndexOf falls back to index 0 when a type is not
        // found, which selects this entry.
        resList.add(initAssetItem("f0", GPUFilterType.NOFILTER, "-"));
        /*Pixel滤镜*/
        resList.add(initAssetItem("f32", GPUFilterType.PIXEL_P13, "N1"));
        resList.add(initAssetItem("f33", GPUFilterType.PIXEL_P14, "N2"));
        resList.add(initAssetItem("f34", GPUFilterType.PIXEL_P15, "N3"));
        resList.add(initAssetItem("f35", GPUFilterType.PIXEL_P16, "N4"));
        resList.add(initAssetItem("f36", GPUFilterType.PIXEL_P17, "N5"));
        resList.add(initAssetItem("f37", GPUFilterType.PIXEL_P18, "N6"));

        /*震动滤镜*/
        resList.add(initAssetItem("Shake", GPUFilterType.Shake, "Shake"));

        /*Lookup滤镜*/
        resList.add(initAssetItem("f19", GPUFilterType.LOOKUP_01, "L1"));
        // Internal names and labels use different numbering. For example, f21 is shown as L2 and
        // f24 as L4, so a label cannot be used as a lookup name.
        resList.add(initAssetItem("f21", GPUFilterType.LOOKUP_03, "L2"));
        resList.add(initAssetItem("f23", GPUFilterType.LOOKUP_05, "L3"));
        resList.add(initAssetItem("f24", GPUFilterType.LOOKUP_12, "L4"));
        resList.add(initAssetItem("f25", GPUFilterType.LOOKUP_14, "L5"));

        /*Pixel滤镜*/
        resList.add(initAssetItem("S1", GPUFilterType.PIXEL_P1, "S1"));
        resList.add(initAssetItem("S2", GPUFilterType.PIXEL_P2, "S2"));
        resList.add(initAssetItem("S3", GPUFilterType.PIXEL_P3, "S3"));
        resList.add(initAssetItem("S4", GPUFilterType.PIXEL_P4, "S4"));
        resList.add(initAssetItem("S5", GPUFilterType.PIXEL_P5, "S5"));
        resList.add(initAssetItem("S6", GPUFilterType.PIXEL_P6, "S6"));

        /*色调滤镜*/
        resList.add(initAssetItem("f1", GPUFilterType.TONE_YOUNG, "A1"));
        resList.add(initAssetItem("f2", GPUFilterType.TONE_WARM, "A2"));
        resList.add(initAssetItem("f3", GPUFilterType.TONE_NATURAL, "A3"));
        resList.add(initAssetItem("f4", GPUFilterType.TONE_ROMANCE, "A4"));
        resList.add(initAssetItem("f5", GPUFilterType.TONE_PURE, "A5"));
        resList.add(initAssetItem("f6", GPUFilterType.TONE_TIME, "A6"));

        // There is no f7 or A7 entry; the names jump from f6 to f8.
        resList.add(initAssetItem("f8", GPUFilterType.TONE_ONCE, "A8"));
        resList.add(initAssetItem("f9", GPUFilterType.TONE_CUPCAKE, "A9"));
        resList.add(initAssetItem("f10", GPUFilterType.TONE_FROYO, "A10"));
        resList.add(initAssetItem("f11", GPUFilterType.TONE_ECLAIR, "A11"));
        resList.add(initAssetItem("f12", GPUFilterType.TONE_APPLE, "A12"));
        resList.add(initAssetItem("f13", GPUFilterType.TONE_CHERRY, "A13"));
        resList.add(initAssetItem("f14", GPUFilterType.TONE_COCONUT, "A14"));
        resList.add(initAssetItem("f15", GPUFilterType.TONE_PINK, "A15"));
        resList.add(initAssetItem("f16", GPUFilterType.TONE_YELLOW, "A16"));
        resList.add(initAssetItem("f17", GPUFilterType.TONE_HULK, "A17"));
        resList.add(initAssetItem("f18", GPUFilterType.TONE_BLUE, "A18"));

    }

    /**
     * Every entry the constructor adds comes from this overload. It marks the icon location
     * FILTERED and sets no icon file, unlike the four-argument overload, which names an icon file
     * and marks it RES.
     */
    protected GPUFilterRes initAssetItem(String name, GPUFilterType type, String showText) {
        GPUFilterRes res = new GPUFilterRes();
        res.setContext(mContext);
        res.setName(name);
        res.setIconType(WBRes.LocationType.FILTERED);
        res.setFilterType(type);
        /*显示文字*/
        res.setIsShowText(true);
        res.setTextColor(Color.WHITE);
        res.setShowText(showText);
        return res;
    }

    /**
     * The constructor does not call this overload.
     */
    protected GPUFilterRes initAssetItem(String name, GPUFilterType type, String iconFileName, String showText) {
        GPUFilterRes res = new GPUFilterRes();
        res.setContext(mContext);
        res.setName(name);
        res.setIconFileName(iconFileName);
        res.setIconType(WBRes.LocationType.RES);
        res.setFilterType(type);
        res.setIsShowText(true);
        res.setTextColor(Color.WHITE);
        res.setShowText(showText);
        return res;
    }


    public int getCount() {
        return resList.size();
    }

    @Override
    public WBRes getRes(int index) {
        // Throws IndexOutOfBoundsException for any index outside 0 to 35.
        return  resList.get(index);
    }

    @Override
    public WBRes getRes(String name) {
        // Linear scan for an exact name match. Returns the first entry found, or null when none
        // matches.
        for (int i = 0; i < resList.size(); i++) {
            GPUFilterRes res = resList.get(i);
            if (res.getName().compareTo(name) == 0) {
                return res;
            }
        }
        return null;
    }

    public int getIndexOf(GPUFilterType filterType) {
        // Returns the position of the first entry whose type is the same constant as filterType.
        // For example, TONE_YOUNG gives 19, and a type with no entry gives 0, the no-filter entry.
        for (int i = 0; i < resList.size(); i++) {
            GPUFilterRes gpuFilterRes = resList.get(i);
            if (gpuFilterRes.getFilterType() == filterType) {
                return i;
            }
        }
        return 0;
    }


    @Override
    public boolean isRes(String name) {
        // Returns false for every name.
        return false;
    }


    /**
     * Calls dispose on each entry. The entries stay in the list and the singleton stays set, so
     * later calls to getSingletManager return these same objects.
     */
    public void dispose() {
        if (resList != null) {
            for (GPUFilterRes gpuFilterRes : resList) {
                gpuFilterRes.dispose();
            }
        }

    }
}
