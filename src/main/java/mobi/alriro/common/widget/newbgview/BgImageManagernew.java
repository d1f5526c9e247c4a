/*
 * Builds a fixed catalogue of background resources once and serves it by flat index, by type and
 * by name. The private constructor fills resList in a set order: a blur item, then one batch per
 * BgResType from setlist, then the theme batch from settheme, all made by the initAssetItem
 * factories. It then copies each item into the per-type list that matches its getBgType.
 * getInstance hands out the one instance, getCount and getRes read resList for flat access and the
 * typed lists for typed access, and nothing is added or removed after construction, so indexes
 * stay stable.
 */
package mobi.alriro.common.widget.newbgview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.common.R;
import mobi.alriro.common.resource.BgImageRes;
import mobi.alriro.lib.resource.WBRes;
import mobi.alriro.lib.resource.manager.WBManager;

public class BgImageManagernew implements WBManager {

    /**
     * Single shared instance, created lazily by getInstance.
     */
    private static BgImageManagernew bgImageManager;

    private List<WBRes> imageList = new ArrayList<>();
    /**
     * Master list in creation order, read by getCount(), getRes(int) and getRes(String); the typed
     * lists below hold these same objects, not copies.
     */
    private List<WBRes> resList = new ArrayList<WBRes>();

    /**
     * Typed lists, filled only by the sorting loop in the constructor; each keeps the relative
     * order its items had in resList, so index i of a type is the i-th item of that type created.
     */
    private List<WBRes> colorList = new ArrayList<>();
    private List<WBRes> gradientList = new ArrayList<>();
    private List<WBRes> rippleList = new ArrayList<>();
    private List<WBRes> mouthList=new ArrayList<>();
    private List<WBRes> loveredList=new ArrayList<>();
    private List<WBRes> lovegreenList=new ArrayList<>();
    private List<WBRes> emojiList=new ArrayList<>();
    private List<WBRes> triangleList=new ArrayList<>();
    private List<WBRes> kimoList=new ArrayList<>();
    private List<WBRes> cartoonList = new ArrayList<>();
    private List<WBRes> valentineList = new ArrayList<>();
    private List<WBRes> valentine2List = new ArrayList<>();
    private List<BgImageRes> homeList=new ArrayList<BgImageRes>();
    private List<BgImageRes> halloweenList = new ArrayList<BgImageRes>();
    private List<BgImageRes> autumnList = new ArrayList<BgImageRes>();
    private List<BgImageRes> autumn2List = new ArrayList<BgImageRes>();
    private List<BgImageRes> dessertList = new ArrayList<BgImageRes>();
    private List<BgImageRes> makeupList = new ArrayList<BgImageRes>();
    private List<BgImageRes> yellowList = new ArrayList<BgImageRes>();
    private List<BgImageRes> yellow2List = new ArrayList<BgImageRes>();
    private List<BgImageRes> goldenList = new ArrayList<BgImageRes>();
    private List<BgImageRes> golden2List = new ArrayList<BgImageRes>();
    private List<BgImageRes> xmasList = new ArrayList<BgImageRes>();
    private List<BgImageRes> lightList = new ArrayList<BgImageRes>();
    private List<BgImageRes> scrubList = new ArrayList<BgImageRes>();
    private List<BgImageRes> darkList = new ArrayList<BgImageRes>();
    private List<BgImageRes> colorfulList = new ArrayList<BgImageRes>();
    private List<BgImageRes> lineList = new ArrayList<BgImageRes>();
    private List<BgImageRes> fathersday = new ArrayList<BgImageRes>();
    private List<BgImageRes> themelist = new ArrayList<BgImageRes>();

    /**
     * Stored by the constructor and passed to every resource through setContext; it is the Context
     * from the first getInstance call.
     */
    private Context context;

    private BgImageManagernew(Context context) {
        this.context = context;
        // Added first, so it is index 0 of resList; its icon and image names are empty and its
        // type is IMAGE.
        resList.add(initAssetItem("bg_blur", "", "", BgResType.IMAGE));
        // The order of these calls fixes the order of resList and so what getRes(int) returns for
        // each index; within one type, items keep the ascending numbering from setlist.
        setlist(BgResType.COLOR);
        setlist(BgResType.GRADIENT);
        setlist(BgResType.VALENTINE);
        setlist(BgResType.VALENTINE2);
        setlist(BgResType.SCRUB);
        setlist(BgResType.GOLDEN);
        setlist(BgResType.GOLDEN2);
        setlist(BgResType.MOUTH);
        setlist(BgResType.LOVERED);
        setlist(BgResType.LIGHT);
        setlist(BgResType.DARK);
        setlist(BgResType.FATHERSDAY);
        setlist(BgResType.COLORFUL);
        setlist(BgResType.LINE);
        setlist(BgResType.MAKEUPS);
        setlist(BgResType.RIPPLE);
        setlist(BgResType.TOY);
        setlist(BgResType.XMAS);
        setlist(BgResType.LOVEGREEN);
        setlist(BgResType.YELLOW);
        setlist(BgResType.YELLOW2);
        setlist(BgResType.HALLOWEEN);
        setlist(BgResType.AUTUMN);
        setlist(BgResType.AUTUMN2);
        setlist(BgResType.EMOJI);
        setlist(BgResType.TRIANGLE);
        setlist(BgResType.KIMO);
        setlist(BgResType.DESSERT);
        // Theme items come last, after every setlist batch.
        settheme();
        // Sorts each item into its type list; an item whose type has no branch here stays only in
        // resList.
        for (WBRes r : resList) {
            if (r instanceof BgImageRes) {
                BgImageRes br = (BgImageRes) r;
                if(br.getBgType()==BgResType.home){
                    homeList.add(br);
                }else if (br.getBgType() == BgResType.COLOR) {
                    colorList.add(br);
                } else if (br.getBgType() == BgResType.GRADIENT) {
                    gradientList.add(br);
                } else if (br.getBgType() == BgResType.IMAGE) {
                    imageList.add(br);

                } else if (br.getBgType() == BgResType.RIPPLE) {
                    rippleList.add(br);
                } else if (br.getBgType() == BgResType.HALLOWEEN) {
                    halloweenList.add(br);
                } else if (br.getBgType() == BgResType.AUTUMN) {
                    autumnList.add(br);
                } else if (br.getBgType() == BgResType.MOUTH) {
                    mouthList.add(br);
                }else if (br.getBgType()==BgResType.LOVERED){
                    loveredList.add(br);
                }else if (br.getBgType()==BgResType.LOVEGREEN){
                    lovegreenList.add(br);
                }else if (br.getBgType()==BgResType.EMOJI){
                    emojiList.add(br);
                }else if (br.getBgType()==BgResType.TRIANGLE){
                    triangleList.add(br);
                }else if (br.getBgType()==BgResType.KIMO){
                    kimoList.add(br);
                }else if (br.getBgType() == BgResType.TOY) {
                    cartoonList.add(br);
                } else if (br.getBgType() == BgResType.VALENTINE) {
                    // 情人节
                    valentineList.add(br);
                } else if (br.getBgType() == BgResType.DESSERT) {
                    dessertList.add(br);
                } else if (br.getBgType() == BgResType.MAKEUPS) {
                    makeupList.add(br);
                } else if (br.getBgType() == BgResType.YELLOW) {
                    yellowList.add(br);
                } else if (br.getBgType() == BgResType.GOLDEN) {
                    goldenList.add(br);
                } else if (br.getBgType() == BgResType.GOLDEN2) {
                    golden2List.add(br);
                } else if (br.getBgType() == BgResType.XMAS) {
                    xmasList.add(br);
                } else if (br.getBgType() == BgResType.LIGHT) {
                    lightList.add(br);
                } else if (br.getBgType() == BgResType.SCRUB) {
                    scrubList.add(br);
                } else if (br.getBgType() == BgResType.DARK) {
                    darkList.add(br);
                } else if (br.getBgType() == BgResType.VALENTINE2) {
                    valentine2List.add(br);
                } else if (br.getBgType() == BgResType.COLORFUL) {
                    colorfulList.add(br);
                } else if (br.getBgType() == BgResType.LINE) {
                    lineList.add(br);
                } else if (br.getBgType() == BgResType.YELLOW2) {
                    yellow2List.add(br);
                } else if (br.getBgType() == BgResType.AUTUMN2) {
                    autumn2List.add(br);
                } else if (br.getBgType() == BgResType.FATHERSDAY) {
                    fathersday.add(br);
                }else if (br.getBgType() == BgResType.Theme) {
                    themelist.add(br);
                }


            }
        }
    }

    /**
     * Lazy singleton: the first call builds the catalogue with its Context, and later calls return
     * that same instance and ignore their argument.
     */
    public static BgImageManagernew getInstance(Context context) {
        if (bgImageManager == null) {
            bgImageManager = new BgImageManagernew(context);
        }
        return bgImageManager;
    }
    /**
     * Appends one batch for type to resList. COLOR takes its entries from getColorValue. Every
     * other type gets type.getNumber() items named "1" to "n", whose icon and image are both
     * name/i.jpg; for example, a count of 3 for a type named x gives x/1.jpg, x/2.jpg and x/3.jpg.
     * Online types use the overload that also marks the item online and sets its online resource
     * name to that path.
     */
    private void setlist(BgResType type){
        try {
            String name = type.getName();
            if (type == BgResType.COLOR) {
                String[] color = getColorValue();
                int i = 0;
                for (String s : color) {

                    // i starts at 0, so the names are 1-based: the 52 colour entries are named "1"
                    // to "52", and each colour string is both the icon and the image file name of
                    // a tile resource.
                    String num = String.valueOf(i + 1);
                    resList.add(initAssetItem(num, s, s, type));
                    i++;
                }
            }else {
                if (!type.isOnline()) {
                    // Runs from 1 through getNumber inclusive; a count of 0 or less adds nothing
                    // for that type.
                    for (int i = 1; i <= type.getNumber(); i++) {
                        String path = name + "/" + i + ".jpg";
                        resList.add(initAssetItem(String.valueOf(i), path, path, type));
                    }
                } else {

                    for (int i = 1; i <= type.getNumber(); i++) {
                        String path = name + "/" + i + ".jpg";
                        resList.add(initAssetItem(String.valueOf(i), path, path, type, true));
                    }
                }
            }


        }catch (Exception e){
            // The exception is printed and swallowed. Items added before it stay in resList, so a
            // batch can end up partial while construction still completes.
            e.printStackTrace();
        }


    }
    /**
     * Returns 52 hex strings for the COLOR batch. Slot 0 is set on its own; the rest are written
     * as row i, column c at index c + i * 5, with c from 1 to 5. Rows 0 to 9 fill indexes 1 to 50,
     * and the lone row-10 entry fills 51. Example: i = 2, c = 3 gives index 13, "#fde372". Every
     * slot gets a value, so no element is null.
     */
    private String[] getColorValue() {
        // Five columns by ten rows, plus two slots outside the grid, gives 52 entries.
        String[] colors = new String[5 * 10 + 2];
        int c = 0;
        int i = 0;
        // Slot 0 sits outside the grid and becomes the item named "1".
        colors[c] = "#";
        c++;
        //白--红
        colors[c + i * 5] = "#ffffff";
        c++;
        colors[c + i * 5] = "#bbbbbb";
        c++;
        colors[c + i * 5] = "#4e4e4e";
        c++;
        colors[c + i * 5] = "#212121";
        c++;
        colors[c + i * 5] = "#000000";
        // Each later row resets c to 1 before it writes, so a trailing c++ before a reset changes
        // nothing.
        c = 1;
        i = 1;
        colors[c + i * 5] = "#fed8cd";
        c++;
        colors[c + i * 5] = "#f8aa9d";
        c++;
        colors[c + i * 5] = "#ed5c61";
        c++;
        colors[c + i * 5] = "#cb3244";
        c++;
        colors[c + i * 5] = "#cd181f";
        c = 1;
        i = 2;
        colors[c + i * 5] = "#fe0000";
        c++;
        colors[c + i * 5] = "#fef0c9";
        c++;
        colors[c + i * 5] = "#fde372";
        c++;
        colors[c + i * 5] = "#f1af59";
        c++;
        colors[c + i * 5] = "#fb803d";
        c = 1;
        i = 3;
        colors[c + i * 5] = "#ee3f10";
        c++;
        colors[c + i * 5] = "#fff1f1";
        c++;
        colors[c + i * 5] = "#fee1e5";
        c++;
        colors[c + i * 5] = "#fda4b8";
        c++;
        colors[c + i * 5] = "#ff68a3";
        c++;
        //粉红--紫
        c = 1;
        i = 4;
        colors[c + i * 5] = "#fa2c77";
        c++;
        colors[c + i * 5] = "#e7d4e7";
        c++;
        colors[c + i * 5] = "#d2a6d7";
        c++;
        colors[c + i * 5] = "#b966ae";
        c++;
        colors[c + i * 5] = "#a43b8f";
        //靛--蓝
        c = 1;
        i = 5;
        colors[c + i * 5] = "#65228c";
        c++;
        colors[c + i * 5] = "#98d2f8";
        c++;
        colors[c + i * 5] = "#81adea";
        c++;
        colors[c + i * 5] = "#2861a8";
        c++;
        colors[c + i * 5] = "#0f2e89";
        c++;
        c = 1;
        i = 6;
        colors[c + i * 5] = "#161982";
        c++;
        colors[c + i * 5] = "#a5e7f7";
        c++;
        colors[c + i * 5] = "#7be3fe";
        c++;
        colors[c + i * 5] = "#00b1cf";
        c++;
        colors[c + i * 5] = "#058bc0";
        c = 1;
        i = 7;
        colors[c + i * 5] = "#08457e";
        c++;
        colors[c + i * 5] = "#deefe9";
        c++;
        colors[c + i * 5] = "#b2d0c4";
        c++;
        colors[c + i * 5] = "#4db09e";
        c++;
        colors[c + i * 5] = "#20897b";
        c = 1;
        i = 8;
        colors[c + i * 5] = "#0e664e";
        c++;
        colors[c + i * 5] = "#d2e4a6";
        c++;
        colors[c + i * 5] = "#aace88";
        c++;
        colors[c + i * 5] = "#a4af39";
        c++;
        colors[c + i * 5] = "#6e822b";
        c = 1;
        i = 9;
        colors[c + i * 5] = "#366231";
        c++;
        colors[c + i * 5] = "#e4d8c0";
        c++;
        colors[c + i * 5] = "#d5c391";
        c++;
        colors[c + i * 5] = "#a3815b";
        c++;
        colors[c + i * 5] = "#73472c";
        c = 1;
        // Row 10 has only its first column, which lands in the last slot, index 51.
        i = 10;
        colors[c + i * 5] = "#3e3129";
        return colors;
    }
    /**
     * Adds 14 Theme items named "0" to "13". The first comes from an app drawable through the
     * resource-id factory and carries "#ff36353c" as its image file name. The other 13 are online
     * items whose icon, image and online name are the same /bg/ path.
     */
    private void settheme(){
        resList.add(initAssetItem(String.valueOf(0),R.drawable.themedad,"#ff36353c",BgResType.Theme));

        resList.add(initAssetItem(String.valueOf(1),"/bg/birthday1.jpg",BgResType.Theme,true));
        resList.add(initAssetItem(String.valueOf(2),"/bg/birthday2.jpg",BgResType.Theme,true));
        resList.add(initAssetItem(String.valueOf(3),"/bg/moring1.jpg",BgResType.Theme,true));
        resList.add(initAssetItem(String.valueOf(4),"/bg/moring2.jpg",BgResType.Theme,true));
        resList.add(initAssetItem(String.valueOf(5),"/bg/moring3.jpg",BgResType.Theme,true));
        resList.add(initAssetItem(String.valueOf(6),"/bg/summer1.jpg",BgResType.Theme,true));
        resList.add(initAssetItem(String.valueOf(7),"/bg/summer3.jpg",BgResType.Theme,true));
        resList.add(initAssetItem(String.valueOf(8),"/bg/travel.jpg",BgResType.Theme,true));
        resList.add(initAssetItem(String.valueOf(9),"/bg/valentine2.jpg",BgResType.Theme,true));
        resList.add(initAssetItem(String.valueOf(10),"/bg/valentine3.jpg",BgResType.Theme,true));
        resList.add(initAssetItem(String.valueOf(11),"/bg/valentine4.jpg",BgResType.Theme,true));
        resList.add(initAssetItem(String.valueOf(12),"/bg/birthday3.jpg",BgResType.Theme,true));
        resList.add(initAssetItem(String.valueOf(13),"/bg/summer2.jpg",BgResType.Theme,true));


    }

    /**
     * Shortcut for one file used as both icon and image, with no show name.
     */
    protected BgImageRes initAssetItem(String name, String iconFileName, BgResType type,boolean online) {
        return initAssetItem(name, null, iconFileName, iconFileName, type,online);
    }

    /**
     * Asset item with no show name and no online flag set.
     */
    protected BgImageRes initAssetItem(String name, String iconFileName, String imageFileName, BgResType type) {
        return initAssetItem(name, null, iconFileName, imageFileName, type);
    }

    protected BgImageRes initAssetItem(String name, String iconFileName, String imageFileName, BgResType type,boolean online) {
        return initAssetItem(name, null, iconFileName, imageFileName, type,online);
    }

    /**
     * Colour resource with its background type set, since the three-argument colour factory leaves
     * the type unset.
     */
    protected BgImageRes initAssetItem(String name, String showName, int color, BgResType bgType) {
        BgImageRes res = initAssetItem(name, showName, color);
        res.setBgType(bgType);
        return res;
    }

    /**
     * Builds a tile resource whose icon and image are both given by file name, with both location
     * types set to ASSERT.
     */
    protected BgImageRes initAssetItem(String name, String showName, String iconFileName, String imageFileName, BgResType type) {
        BgImageRes res = new BgTileImageRes();
        res.setContext(context);
        res.setName(name);
        res.setIconFileName(iconFileName);
        res.setIconType(WBRes.LocationType.ASSERT);
        res.setImageFileName(imageFileName);
        res.setImageType(WBRes.LocationType.ASSERT);
        res.setBgType(type);
        res.setShowName(showName);
        return res;
    }
    /**
     * Same as the five-argument factory above, but it also records the online flag and uses the
     * image file name as the online resource name.
     */
    private  BgImageRes initAssetItem(String name, String showName, String iconFileName, String imageFileName, BgResType type,boolean online) {
        BgImageRes res = new BgTileImageRes();
        res.setContext(context);
        res.setName(name);
        res.setIconFileName(iconFileName);
        res.setIconType(WBRes.LocationType.ASSERT);
        res.setImageFileName(imageFileName);
        res.setImageType(WBRes.LocationType.ASSERT);
        res.setBgType(type);
        res.setShowName(showName);
        res.setOnline(online);
        res.setOnlineResName(imageFileName);
        return res;
    }
    /**
     * Builds a BgColorImageRes, whose bitmaps are drawn from the colour rather than read from a
     * file, so no file names are set; the background type is also left unset here.
     */
    protected BgImageRes initAssetItem(String name, String showName, int color) {
        BgColorImageRes res = new BgColorImageRes();
        res.setContext(context);
        res.setName(name);
        res.setColor(color);
        res.setIconType(WBRes.LocationType.ASSERT);
        res.setImageType(WBRes.LocationType.ASSERT);
        res.setShowName(showName);
        return res;
    }


    /**
     * Builds a tile resource from app resources. The icon comes from iconId, imageId is kept as
     * the image file name, both locations are RES, and the show name repeats name.
     */
    protected BgImageRes initAssetItem(String name, int iconId, String imageId, BgResType type) {
        BgImageRes res = new BgTileImageRes();
        res.setContext(context);
        res.setName(name);
        res.setIconID(iconId);
        res.setImageFileName(String.valueOf(imageId));
        res.setIconType(WBRes.LocationType.RES);
        res.setImageType(WBRes.LocationType.RES);
        res.setBgType(type);
        res.setShowName(name);
        return res;
    }

    /**
     * Counts every item in resList, including the blur entry and the theme items.
     */
    @Override
    public int getCount() {
        return resList.size();
    }

    /**
     * Size of the typed list for resType; a type with no case here, such as IMAGE, gives 0.
     */
    public int getCount(BgResType resType) {
        int c = 0;
        switch (resType) {
            case COLOR:
                c = colorList.size();
                break;
            case GRADIENT:
                c = gradientList.size();
                break;

            case HALLOWEEN:
                c = halloweenList.size();
                break;
            case RIPPLE:
                c = rippleList.size();
                break;
            case MOUTH:
                c=mouthList.size();
                break;
            case LOVERED:
                c=loveredList.size();
                break;
            case LOVEGREEN:
                c=lovegreenList.size();
                break;
            case EMOJI:
                c=emojiList.size();
                break;
            case TRIANGLE:
                c=triangleList.size();
                break;
            case KIMO:
                c=kimoList.size();
                break;
            case TOY:
                c = cartoonList.size();
                break;
            case VALENTINE:
                c = valentineList.size();
                break;
            case VALENTINE2:
                c = valentine2List.size();
                break;
            case home:
                c=homeList.size();
                break;
            case DESSERT:
                c = dessertList.size();
                break;
            case YELLOW:
                c = yellowList.size();
                break;
            case YELLOW2:
                c = yellow2List.size();
                break;
            case MAKEUPS:
                c = makeupList.size();
                break;
            case XMAS:
                c = xmasList.size();
                break;
            case GOLDEN:
                c = goldenList.size();
                break;
            case GOLDEN2:
                c = golden2List.size();
                break;
            case LIGHT:
                c = lightList.size();
                break;
            case SCRUB:
                c = scrubList.size();
                break;
            case DARK:
                c = darkList.size();
                break;
            case COLORFUL:
                c = colorfulList.size();
                break;
            case LINE:
                c = lineList.size();
                break;
            case AUTUMN2:
                c = autumn2List.size();
                break;
            case AUTUMN:
                c = autumnList.size();
                break;
            case FATHERSDAY:
                c = fathersday.size();
                break;
            case Theme:
                c = themelist.size();
                break;
            default:
                break;
        }
        return c;
    }

    @Override
    public WBRes getRes(int index) {
        return resList.get(index);
    }

    /**
     * Returns the index-th item of one type. The HALLOWEEN case and the cases from DESSERT on
     * check the size and return null for an index at or past the end, though a negative index
     * still throws. The other cases pass the index straight to List.get, which throws
     * IndexOutOfBoundsException when it is out of range. A type with no case returns null.
     */
    public WBRes getRes(int index, BgResType bgResType) {
        switch (bgResType) {
            case COLOR:
                return colorList.get(index);
            case GRADIENT:
                return gradientList.get(index);

            case HALLOWEEN:
                if (index < halloweenList.size()) {
                    return halloweenList.get(index);
                }
                break;
            case RIPPLE:
                return rippleList.get(index);
            case MOUTH:
                return mouthList.get(index);
            case LOVERED:
                return loveredList.get(index);
            case LOVEGREEN:
                return lovegreenList.get(index);
            case EMOJI:
                return emojiList.get(index);
            case TRIANGLE:
                return triangleList.get(index);
            case KIMO:
                return kimoList.get(index);
            case TOY:
                return cartoonList.get(index);
            case VALENTINE:
                return valentineList.get(index);
            case VALENTINE2:
                return valentine2List.get(index);
            case home:
                return homeList.get(index);
            case DESSERT:
                if (index < dessertList.size()) {
                    return dessertList.get(index);
                }
                break;
            case YELLOW:
                if (index < yellowList.size()) {
                    return yellowList.get(index);
                }
                break;
            case YELLOW2:
                if (index < yellow2List.size()) {
                    return yellow2List.get(index);
                }
                break;
            case MAKEUPS:
                if (index < makeupList.size()) {
                    return makeupList.get(index);
                }
                break;
            case XMAS:
                if (index < xmasList.size()) {
                    return xmasList.get(index);
                }
                break;
            case GOLDEN:
                if (index < goldenList.size()) {
                    return goldenList.get(index);
                }
                break;
            case GOLDEN2:
                if (index < golden2List.size()) {
                    return golden2List.get(index);
                }
                break;
            case LIGHT:
                if (index < lightList.size()) {
                    return lightList.get(index);
                }
                break;
            case SCRUB:
                if (index < scrubList.size()) {
                    return scrubList.get(index);
                }
                break;
            case DARK:
                if (index < darkList.size()) {
                    return darkList.get(index);
                }
                break;
            case COLORFUL:
                if (index < colorfulList.size()) {
                    return colorfulList.get(index);
                }
                break;
            case LINE:
                if (index < lineList.size()) {
                    return lineList.get(index);
                }
                break;
            case AUTUMN2:
                if (index < autumn2List.size()) {
                    return autumn2List.get(index);
                }
                break;
            case AUTUMN:
                if (index < autumnList.size()) {
                    return autumnList.get(index);
                }
                break;
            case FATHERSDAY:
                if (index < fathersday.size()) {
                    return fathersday.get(index);
                }
                break;
            case Theme:
                if (index<themelist.size()){
                    return themelist.get(index);
                }
                break;
            default:
                break;
        }
        return null;
    }

    /**
     * Linear search of resList for the first item whose name compares equal, or null if none does.
     * Names repeat across types, so the first match in creation order wins; for example, "1"
     * resolves to the first COLOR entry, because COLOR is the first batch after bg_blur.
     */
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

    /**
     * Returns false for any name.
     */
    @Override
    public boolean isRes(String name) {
        return false;
    }
}
