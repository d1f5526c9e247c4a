/*
 * Lists the background categories. Each constant carries an item count, a name that is an asset
 * folder for built-in sets and a short name for online ones, and, for downloadable sets, a size
 * label, a thumbnail path and badge and online flags. Paid sets also carry a purchase key and
 * price. getBgRes maps a display position to a constant through a fixed 28-entry order that leaves
 * out Collage, home, IMAGE and Theme. The setters change the shared enum constants, so a change is
 * seen by every user for the life of the process.
 */
package mobi.alriro.common.widget.newbgview;

import mobi.alriro.newsticker.bill.StickerBuyHelp;

/**
 * 背景资源的列表
 */
public enum BgResType {
    /**
     * These four have a count of 0 and no thumbnail or online data.
     */
    Collage(0, "collage"),
    home(0, "home"),
    IMAGE(0, "image"),
    COLOR(0, "newbackgroud/color"),
    GRADIENT(27, "newbackgroud/gradient"),
    VALENTINE(17, "newbackgroud/valentine"),
    VALENTINE2(10, "newbackgroud/valentine2"),
    DARK(14, "newbackgroud/dark"),
    LIGHT(14, "newbackgroud/light"),
    GOLDEN(11, "newbackgroud/golden"),
    /**
     * Free downloadable sets: no purchase key or price, and isBuy stays false.
     */
    GOLDEN2(9, "253KB", "golden2",false,true),
    LOVERED(18, "400KB", "lovered",false,true),
    SCRUB(15, "908KB", "scrub",false,true),
    MOUTH(15, "357KB", "mouth",false,true),
    EMOJI(16, "197KB", "emoji",false,true),
    RIPPLE(12, "1.3M", "ripple",false,true),
    LOVEGREEN(15, "253KB", "lovegreen",false,true),
    TOY(20, "534KB", "toy",false,true),
    /**
     * The second-to-last argument turns on the corner badge for these six sets.
     */
    FATHERSDAY(12, "195KB", "fathersday",true,true),
    COLORFUL(18, "161KB", "colorful",true,true),
    LINE(14, "243KB", "line",true,true),
    YELLOW2(10, "147KB", "yellow2",true,true),
    AUTUMN2(10, "256KB", "autumn2",true,true),
    TRIANGLE(15, "257KB", "triangle",true,true),




    /**
     * Paid downloadable sets: a store key and a display price, with isBuy set to true.
     */
    AUTUMN(10, "312KB", "autumn", StickerBuyHelp.BgAutumn, "$ 1.29",false,true),
    YELLOW(16, "406KB", "yellow", StickerBuyHelp.BgYellow, "$ 0.99",false,true),
    MAKEUPS(16, "586KB", "makeups", StickerBuyHelp.BgKouhong, "$ 1.29",false,true),
    KIMO(15, "437KB", "kimo", StickerBuyHelp.BgJapan, "$ 1.29",false,true),
    DESSERT(21, "540KB", "dessert", StickerBuyHelp.BgFood, "$ 1.29",false,true),
    HALLOWEEN(20, "683KB", "halloween", StickerBuyHelp.BgHalloween, "$ 0.99",false,true),
    XMAS(22, "814KB", "xmas", StickerBuyHelp.BgChristmas, "$ 0.99",false,true),
    Theme(15, "theme/bg");

    private String size;//大小
    private String name;//名字
    private String logoPath;//图片的路径,用来显示
    private int number;//个数
    private String buyKey;//购买的ID
    private String price;//价格
    private boolean isad=false;//是否添加角标
    private boolean online=false;//是否在线
    private boolean isBuy=false;//是否需要购买
    /**
     * Built on the first getBgRes call and reused afterwards.
     */
    private static BgResType[] orderlist;
    /**
     * Built-in sets: size, logoPath, buyKey and price stay null, and online and isBuy stay false.
     */
    BgResType(int number, String name) {
        this.number = number;
        this.name = name;
    }
    BgResType(int number, String size, String name,String buykey,String price,boolean isAd,boolean online) {
        this.number = number;
        this.name = name;
        this.isad=isAd;
        this.online=online;
        this.size = size;
        this.buyKey=buykey;
        this.price=price;
        // The thumbnail path is derived from the name, so "autumn" gives
        // "newbackgroud/online/autumn.png".
        logoPath = "newbackgroud/online/" + name + ".png";
        isBuy=true;
    }

    /**
     * Same as the paid constructor except buyKey and price stay null and isBuy stays false.
     */
    BgResType(int number, String size, String name,boolean isAd,boolean online) {
        this.number = number;
        this.name = name;
        this.isad=isAd;
        this.online=online;
        this.size = size;
        logoPath = "newbackgroud/online/" + name + ".png";
    }




    /**
     * Valid positions are 0 to 27, and index 0 is COLOR; any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    public static BgResType getBgRes(int pos){
        if(orderlist==null){
            orderlist=new BgResType[]{
                    COLOR,
                    GRADIENT,
                    FATHERSDAY,
                    VALENTINE,
                    VALENTINE2,
                    DARK,
                    LIGHT,
                    GOLDEN,
                    GOLDEN2,
                    LOVERED,
                    SCRUB,
                    MOUTH,
                    COLORFUL,
                    LINE,
                    MAKEUPS,
                    RIPPLE,
                    TOY,
                    XMAS,
                    HALLOWEEN,
                    LOVEGREEN,

                    YELLOW,
                    YELLOW2,
                    DESSERT,
                    AUTUMN,
                    AUTUMN2,
                    EMOJI,
                    TRIANGLE,
                    KIMO

            };
        }
        return orderlist[pos];
    }




    /**
     * Whether the set shows a corner badge.
     */
    public boolean isIsad() {
        return isad;
    }

    /**
     * 获取文件的大小  单位是M 或 KB
     * @return 文件大小名
     */
    public String getSize() {
        return size;
    }

    /**
     *  获取图片的地址
     * @return  图片地址
     */
    public String getLogoPath() {
        return logoPath;
    }



    /**
     * 获取项的数量
     * @return 数量
     */
    public int getNumber() {
        return number;
    }

    /**
     *  获取资源文件的名称
     * @return 名称
     */
    public String getName() {
        return name;
    }

    public boolean isOnline() {
        return online;
    }
    /**
     * The flag lives on the enum constant, so it stays for the rest of the process.
     */
    public void setOnline(boolean online) {
        this.online = online;
    }

    public boolean isBuy() {
        return isBuy;
    }
    public void setBuy(boolean buy) {
        isBuy = buy;
    }

    public String getBuyKey() {
        return buyKey;
    }
    public void setBuyKey(String buyKey) {
        this.buyKey = buyKey;
    }

    public String getPrice() {
        return price;
    }
    public void setPrice(String price) {
        this.price = price;
    }


    public void setName(String name) {
        this.name = name;
    }
    public void setSize(String size) {
        this.size = size;
    }
    public void setLogoPath(String logoPath) {
        this.logoPath = logoPath;
    }


}
