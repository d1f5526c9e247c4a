/*
 * Defines four pattern resource categories, each with an index, a name, online and ad flags, and a
 * list holding one insertion-ordered map from asset path to a hex color string. The constructor
 * fills that map by matching the name argument, so each constant's data is fixed when the enum is
 * loaded. getRes turns an integer index into a constant through a static array that is built on
 * first use in DIY, FOTO, GOLDEN, LOVE order. Every field has a setter, and enum constants are
 * single process-wide instances, so any change made through a setter is seen by every caller.
 */
package mobi.alriro.pattern;

import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public enum PatternResType {
    /**
     * The numbers 0 to 3 match the positions that getRes builds, so getRes(c.getNumber()) returns
     * c until setNumber or setOrderlist changes either side. Only GOLDEN and LOVE are flagged
     * online and show-ad.
     */
    DIY(0,"diy" , false, false),
    FOTO(1,"foto", false, false),
    GOLDEN(2,"golden", true, true),
    LOVE(3,"love",  true, true);

    /**
     * Stays null until the first getRes call or a setOrderlist call, so getOrderlist returns null
     * before either happens.
     */
    private static PatternResType[] orderlist;

    private String name;
    private boolean isOnline;
    private boolean isShowAD;

    /**
     * Field initializers run before the constructor body, so this list already exists when the
     * constructor calls list.add.
     */
    private List<Map<String, String>> list = new ArrayList<Map<String, String>>();
    private int number;
    PatternResType(int number,String name,boolean isOnline, boolean isShowAD) {
        this.number = number;
        this.name = name;
        this.isOnline = isOnline;
        this.isShowAD = isShowAD;
        // Chooses the branch by the name string, not by number. A name matching none of the four
        // leaves the list empty. DIY gets one empty map, so each of the four constants has a list
        // of size one.
        if(name.equals("diy")){
            Map<String, String> map = new LinkedHashMap<String, String>();
            list.add(map);
        }else if(name.equals("foto")){
            Map<String, String> map = new LinkedHashMap<String, String>();
            // LinkedHashMap keeps insertion order, so iteration starts with foto/25. Keys are
            // unique, but values repeat; for example, "#000000" appears under several keys.
            map.put("foto/25", "#B966AE");
            map.put("foto/5", "#69CE72");
            map.put("foto/10", "#E65B72");
            map.put("foto/13", "#A86B6C");
            map.put("foto/8", "#0b78a0");
            map.put("foto/16", "#F77B80");
            map.put("foto/17", "#4F8CD0");
            map.put("foto/15", "#E46187");
            map.put("foto/14", "#000000");
            map.put("foto/29", "#E6D7FC");
            map.put("foto/21", "#FFF07C");
            map.put("foto/22", "#FDA4B8");
            map.put("foto/18", "#FB5C65");
            map.put("foto/3", "#000000");
            map.put("foto/32", "#CBEDCB");
            map.put("foto/46", "#D9454D");
            map.put("foto/47", "#D56501");
            map.put("foto/49", "#D2E4A6");
            map.put("foto/42", "#212121");
            map.put("foto/45", "#FFE366");
            map.put("foto/50", "#000000");
            map.put("foto/53", "#FCB7CA");
            map.put("foto/56", "#B966AE");
            map.put("foto/40", "#FF9EBD");
            map.put("foto/7", "#FFD368");
            map.put("foto/30", "#9473A5");
            map.put("foto/33", "#FF94C9");
            map.put("foto/24", "#212121");
            map.put("foto/35", "#ED5C61");
            map.put("foto/37", "#FFFFFF");
            map.put("foto/28", "#FFF1F1");
            map.put("foto/34", "#FF9AA7");
            map.put("foto/23", "#D3C1F1");
            map.put("foto/59", "#000000");
            map.put("foto/60", "#E7D4E7");

            list.add(map);
        }else if(name.equals("golden")){
            Map<String, String> map = new LinkedHashMap<String, String>();
            // Golden and love keys begin with ".pattern/", unlike the foto keys.
            map.put(".pattern/golden/1", "#000000");
            map.put(".pattern/golden/2", "#FFCAC9");
            map.put(".pattern/golden/3", "#FFFFFF");
            map.put(".pattern/golden/4", "#000000");
            map.put(".pattern/golden/5", "#ACFFF8");
            map.put(".pattern/golden/6", "#FFCECE");
            map.put(".pattern/golden/7", "#FFEDC3");
            map.put(".pattern/golden/8", "#000000");
            map.put(".pattern/golden/9", "#FFDFF1");
            map.put(".pattern/golden/10", "#000000");
            map.put(".pattern/golden/11", "#FFFFFF");
            map.put(".pattern/golden/12", "#390816");
            map.put(".pattern/golden/13", "#FFECBE");
            map.put(".pattern/golden/14", "#FFFFFF");
            map.put(".pattern/golden/15", "#FFCECE");
            map.put(".pattern/golden/16", "#000000");
            map.put(".pattern/golden/17", "#FFFFFF");

            list.add(map);
        }else if(name.equals("love")){
            Map<String, String> map = new LinkedHashMap<String, String>();
            map.put(".pattern/love/1", "#E48AD9");
            map.put(".pattern/love/2", "#FFC3F7");
            map.put(".pattern/love/3", "#B0EAFF");
            map.put(".pattern/love/4", "#9494E2");
            map.put(".pattern/love/5", "#E47ABB");
            map.put(".pattern/love/6", "#FFA833");
            map.put(".pattern/love/7", "#B966AE");
            map.put(".pattern/love/8", "#FFA19C");
            map.put(".pattern/love/9", "#FFB8CD");
            map.put(".pattern/love/10", "#86F0AB");
            map.put(".pattern/love/11", "#FFFFFF");
            map.put(".pattern/love/12", "#DBAC82");
            map.put(".pattern/love/13", "#FFBFD1");
            map.put(".pattern/love/14", "#F79DC7");
            map.put(".pattern/love/15", "#F37E84");
            map.put(".pattern/love/16", "#FFE5F1");
            map.put(".pattern/love/17", "#60E5FF");
            map.put(".pattern/love/18", "#D85D83");
            map.put(".pattern/love/19", "#FFDAE9");
            map.put(".pattern/love/20", "#FFC9B8");
            map.put(".pattern/love/21", "#9F68C5");
            map.put(".pattern/love/22", "#FFC3F7");
            map.put(".pattern/love/23", "#FFEBAF");
            map.put(".pattern/love/24", "#FFFFFF");
            map.put(".pattern/love/25", "#B0EAFF");
            map.put(".pattern/love/26", "#FFD4D7");
            map.put(".pattern/love/27", "#FAEFBA");
            map.put(".pattern/love/28", "#CAD6FF");
            map.put(".pattern/love/29", "#A85417");
            map.put(".pattern/love/30", "#FF99D7");

            list.add(map);

        }
    }

    /**
     * Looks the index up in orderlist, so getRes(2) returns GOLDEN with the default order. An
     * index outside the array's range throws ArrayIndexOutOfBoundsException. If setOrderlist has
     * installed another array, its order is used instead.
     */
    public static PatternResType getRes(int number){
        if(orderlist==null){
            orderlist = new PatternResType[]{DIY,FOTO,GOLDEN,LOVE};
        }
        // Logs at error level on every lookup.
        KLog.e("PatternResType:"+number);
        return orderlist[number];
    }

    public int getNumber() {
        return number;
    }

    /**
     * Changes only the stored value, not the constant's slot in orderlist, so getRes may no longer
     * map this number back to this constant.
     */
    public void setNumber(int number) {
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Map<String, String>> getList() {
        return list;
    }

    /**
     * Replaces the list for every user of this constant, because the constant is shared.
     */
    public void setList(List<Map<String, String>> list) {
        this.list = list;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public static PatternResType[] getOrderlist() {
        return orderlist;
    }

    /**
     * Changes what getRes returns from then on. Passing null makes the next getRes rebuild the
     * default order.
     */
    public static void setOrderlist(PatternResType[] orderlist) {
        PatternResType.orderlist = orderlist;
    }

    public boolean isShowAD() {
        return isShowAD;
    }

    public void setShowAD(boolean showAD) {
        isShowAD = showAD;
    }
}
