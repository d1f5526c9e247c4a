/*
 * Catalogue of sticker sets, one enum constant per set, holding a name, a sticker count, an image
 * extension, optional display info and availability flags. DIY, RANDOMBG and HISTORY carry a count
 * of 0 and an empty extension, FOTO and EMOJI are bundled sets, and the rest are online sets split
 * into free, ad-gated and paid groups by the constructor each one calls. Online constants get
 * their onlinePath and localPath from GoogleServiceUtils at class initialisation, and an asset
 * manager is attached later through its setter. All fields are mutable per constant and shared
 * process-wide.
 */
package mobi.alriro.newsticker.type;

import java.io.Serializable;

import mobi.alriro.lib.GoogleDownloadServer.GoogleServiceUtils;
import mobi.alriro.newsticker.bill.StickerBuyHelp;
import mobi.alriro.newsticker.resources.manager.StickerAssetsManager;

public enum StickerTypeEnum implements Serializable{
	// StickerTypeEnum.DIY.stickerNumber ==0
	DIY("DIY",0,""),
	/**
	 * RANDOMBG and HISTORY share DIY's shape: a count of 0, an imageType of "" and, through the
	 * three-argument constructor, null info and null paths.
	 */
	RANDOMBG("RANDOMBG",0,""),
	HISTORY("HISTORY",0,""),
	/**
	 * FOTO and EMOJI live under a "stickers/" path with 68 and 95 stickers and have no info array,
	 * so getInfo returns null for them.
	 */
	FOTO("stickers/foto", 68,".png"),
	EMOJI("stickers/emoji",95,".webp"),
	/**
	 * LOVE2 through GIDDY use the five-argument constructor: they are online, with isad and isbuy
	 * both false and adkey, buykey and price left as empty strings.
	 */
	LOVE2("love2", "love2.webp",new String[] { "Valentine's Day II", "32", "159KB" },32,".png"),
	/**
	 * info holds display strings such as a title, a count and a size; HOLIDAY and several others
	 * add a fourth, a hex colour string like "#ffffff", so code reading info cannot assume a fixed
	 * length of three or four.
	 */
	HOLIDAY("holiday", "holiday.webp",new String[] { "Happy Holiday", "24", "240KB", "#ffffff" },24,".png"),
	STICKY("sticky", "sticky.webp", new String[] { "Sticky", "28", "211KB" }, 28,".webp"),
	ROUNDSTICKER("roundsticker", "roundsticker.webp", new String[] { "Social Media", "28", "188KB" }, 28,".webp"),
	SNAP("snap", "snap.webp", new String[] { "Popular","34", "385KB" }, 34,".png"),
	QUEEN("queen", "queen.webp", new String[] { "Queen", "25", "329KB" }, 25,".webp"),
	PRETTYNUMBER("prettynumber", "prettynumber.webp", new String[] { "Pretty Number", "30", "452KB" }, 30,".webp"),
	CARTOON("cartoon", "cartoon.webp", new String[] { "Boom", "23","347KB" }, 23,".png"),
	GIDDY("giddy", "giddy.webp", new String[] { "Labels", "36","127KB" }, 36,".png"),
	/**
	 * Ad entries put the boolean second; HAPPYBIRTHDAY gets isad true and adkey
	 * "sticker_happybirthday", and its "happybirthday.webp" zipname feeds both paths.
	 */
	HAPPYBIRTHDAY("happybirthday",true,"sticker_happybirthday", "happybirthday.webp",new String[] { "Happy Birthday", "26", "342KB" }, 26,".webp"),
	FATHERSDAY("fathersday",true,"sticker_fathersday", "fathersday.webp", new String[] { "Father's Day", "18", "205KB" }, 18,".png"),
	MOTHERSDAY("mothersday",true,"sticker_mothersday", "mothersday.webp", new String[] { "Mother's Day", "24", "446KB" }, 24,".png"),
	EASTEREGG("easteregg",true, "sticker_easteregg","easteregg.webp", new String[] { "Easter Egg", "12", "336KB" }, 12,".png"),
	THUG("thug",true, "sticker_thug", "thug.webp", new String[] { "Thug Life", "24", "426KB", "#E0E0E0" }, 24,".png"),
	HEADWEAR("headwear",true, "sticker_headwear", "headwear.webp",new String[] { "Headwear", "30", "192KB" }, 30,".png"),
	WARMAUTUMN("warmautumn",true, "sticker_autumn", "warmautumn.webp", new String[] { "Warm Autumn", "28","294KB" }, 28,".webp"),
	XMASPIC("xmaspic",true, "sticker_xmaspic","xmaspic.webp", new String[] { "Merry Christmas", "24","187KB" }, 24,".webp"),
    THANKSGIVING("thanksgiving",true, "sticker_thanks",  "thanksgiving.webp", new String[] { "Thanksgiving", "24", "250KB" }, 24,".webp"),
	NEWYEAR("newyear",true, "sticker_newyear", "newyear.webp",new String[] { "Happy 2019", "32", "193KB" }, 32,".png"),
	GIRL("girl",true, "sticker_girl", "girl.webp",new String[] { "GirlsPower", "39", "349KB" }, 39,".webp"),
	DOODLES("doodles",true, "sticker_doodles", "doodles.webp",new String[] { "Doodles", "32", "184KB" }, 32,".png"),
	GOLDEN("golden",true, "sticker_golden","golden.webp", new String[] { "Golden Love", "32", "478KB", "#ffffff" }, 32,".webp"), 
	GIRLBOSS("girlboss",true, "sticker_girlboss","girlboss.webp",new String[] { "Girlboss", "24", "237KB", "#FFECEC" }, 24,".webp"),

	/**
	 * Paid entries put the boolean first; FANTASYNEON gets isbuy true, buykey
	 * StickerBuyHelp.NeonBuykey and price "$ 0.99", a display string rather than a number, and
	 * adkey stays empty.
	 */
	FANTASYNEON(true,"fantasyneon", StickerBuyHelp.NeonBuykey,"$ 0.99", "fantasyneon.webp",new String[] { "Fantasy Neon", "28", "528KB" }, 28,".png"),
	LIFE(true,"life", StickerBuyHelp.StickerBuykey,"$ 0.99", "life.webp",new String[] { "Life", "20", "215KB" }, 20,".png"),
	EASTER(true,"easter", StickerBuyHelp.Easterkey,"$ 0.99", "easter.webp", new String[] { "Happy Easter", "24","204KB" }, 24,".png"),
	FLOWERS(true,"flowers", StickerBuyHelp.Flowerkey,"$ 1.29", "flowers.webp",new String[] { "Flowers", "32", "777KB" }, 32,".png"),
	LOVE(true,"love", StickerBuyHelp.Lovekey,"$ 1.29", "love.webp", new String[] { "Valentine's Day I", "32", "506KB" }, 32,".png"),
	HALLOWEEN(true,"halloween", StickerBuyHelp.Halloween,"$ 0.99", "halloween.webp",new String[] { "Halloween", "28", "278KB", "#3A3E45" }, 28,".webp"),
	FUNNYFACE(true,"funnyface", StickerBuyHelp.Funnyface,"$ 0.99", "funnyface.webp",new String[] { "Funny Face", "28", "190KB", "#E0E0E0" }, 28,".png"),
	YUMMY(true,"yummy", StickerBuyHelp.Yummy,"$ 0.99", "yummy.webp",new String[] { "Yummy", "24","330KB" }, 24,".png"),
	LOVE3(true,"love3", StickerBuyHelp.Love3,"$ 1.29", "love3.webp",new String[] { "Valentine's Day", "24","423KB", "#FFECEC" }, 24,".png"),
	STRANGE(true,"strange", StickerBuyHelp.Strangestory,"$ 1.29", "strange.webp",new String[] { "Strange story","20", "204KB", "#868585" }, 20,".webp"),
	XMASFONT(true,"xmasfont", StickerBuyHelp.Xmasfonts,"$ 0.99", "xmasfont.webp", new String[] { "Merry Christmas I", "22","371KB" }, 22,".webp");
	
	
	private int[] shows;

	private String name;

	private boolean isad = false;

	private boolean isbuy = false;

	private boolean isOnline = false;

	private String onlinePath = null;

	private String localPath = null;

	private String adkey = "";

	private String buykey = "";

	private String price = "";

	private String[] info;

	private String imageType;

	private int stickerNumber;
	/**
	 * Null until setStickerAssetsManager runs; because enum constants serialize by name only, a
	 * deserialized constant is the same instance and keeps whatever manager is currently set in
	 * this process.
	 */
	private StickerAssetsManager stickerAssetsManager =null;

	
	
	 StickerTypeEnum(String name,int stickerNumber,String imageType) {
		this.name = name;
		this.stickerNumber= stickerNumber;
		this.imageType=imageType;
	}
	/**
	 * zipname is only handed to GoogleServiceUtils and is not stored, so the constant keeps just
	 * the two derived paths; changing either later needs setOnlinePath or setLocalPath.
	 */
	private StickerTypeEnum(String name, String zipname, String[] info,int stickerNumber,String imageType) {
		this.name = name;
		this.isOnline = true;
		this.info = info;
		this.onlinePath = GoogleServiceUtils.getStickerOnlinePath(zipname);
		this.localPath = GoogleServiceUtils.getStickerLocalPath(zipname);
		this.stickerNumber= stickerNumber;
		this.imageType=imageType;
	}

	 StickerTypeEnum(String name, boolean isad, String adkey,
			 String zipname, String[] info,int stickerNumber,
			String imageType) {
		this.isad = isad;
		this.name = name;
		this.adkey = adkey;
		this.isOnline = true;
		this.info = info;
		this.onlinePath = GoogleServiceUtils.getStickerOnlinePath(zipname);
		this.localPath = GoogleServiceUtils.getStickerLocalPath(zipname);
		this.stickerNumber= stickerNumber;
		this.imageType=imageType;
	}

	StickerTypeEnum(boolean isbuy, String name, String buykey, 
			String price, String zipname, String[] info,int stickerNumber,
			String imageType) {
		this.isbuy = isbuy;
		this.name = name;
		this.buykey = buykey;
		this.price = price;
		this.isOnline = true;
		this.info = info;
		this.onlinePath = GoogleServiceUtils.getStickerOnlinePath(zipname);
		this.localPath = GoogleServiceUtils.getStickerLocalPath(zipname);
		this.stickerNumber= stickerNumber;
		this.imageType=imageType;
	}


	public String getName() {
		return name;
	}

	/**
	 * Constants are singletons, so renaming one here changes what every later getName call on that
	 * constant returns anywhere in the process.
	 */
	public void setName(String name) {
		this.name = name;
	}

	public boolean isIsad() {
		return isad;
	}

	public void setIsad(boolean isad) {
		this.isad = isad;
	}

	public boolean isIsbuy() {
		return isbuy;
	}

	public void setIsbuy(boolean isbuy) {
		this.isbuy = isbuy;
	}

	public boolean isOnline() {
		return isOnline;
	}

	public void setOnline(boolean isOnline) {
		this.isOnline = isOnline;
	}

	public String getOnlinePath() {
		return onlinePath;
	}

	public void setOnlinePath(String onlinePath) {
		this.onlinePath = onlinePath;
	}

	public String getLocalPath() {
		return localPath;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public String getAdkey() {
		return adkey;
	}

	public void setAdkey(String adkey) {
		this.adkey = adkey;
	}

	public int[] getShows() {
		return shows;
	}

	public String getBuykey() {
		return buykey;
	}

	public void setBuykey(String buykey) {
		this.buykey = buykey;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String[] getInfo() {
		return info;
	}

	public void setInfo(String[] info) {
		this.info = info;
	}
	public String getImageType() {
		return imageType;
	}
	public void setImageType(String imageType) {
		this.imageType = imageType;
	}
	public int getStickerNumber() {
		return stickerNumber;
	}
	/**
	 * Only stickerNumber changes; the count string inside info is a separate value and stays as it
	 * was.
	 */
	public void setStickerNumber(int stickerNumber) {
		this.stickerNumber = stickerNumber;
	}
	public StickerAssetsManager getStickerAssetsManager() {
		return stickerAssetsManager;
	}
	/**
	 * Replaces the manager for this constant globally; passing null returns it to its initial
	 * unset state.
	 */
	public void setStickerAssetsManager(StickerAssetsManager stickerAssetsManager) {
		this.stickerAssetsManager = stickerAssetsManager;
	}
}
