/*
 * Catalogue of brush sticker sets, one enum constant per set, each carrying display info, a
 * sticker count, an image file extension and availability flags. Each constant picks one of four
 * constructors by its argument shape. A bundled set gets only a name, count and extension, while
 * the other forms mark the set online and derive both onlinePath and localPath from one zipname
 * through GoogleServiceUtils, adding either an ad key or a buy key with a price string. Every
 * field has a public setter, and each constant is a single instance, so a setter change is seen by
 * every caller.
 */
package mobi.alriro.newsticker.type;

import java.io.Serializable;

import mobi.alriro.lib.GoogleDownloadServer.GoogleServiceUtils;
import mobi.alriro.newsticker.bill.StickerBuyHelp;
import mobi.alriro.newsticker.resources.manager.BrushAssetsManager;

public enum BrushTypeEnum implements Serializable{
	
	/**
	 * MUSCLE1 uses the three-argument form, so isOnline stays false, onlinePath, localPath and
	 * info stay null, and its name is a relative path rather than a plain set name.
	 */
	MUSCLE1("brushsticker/brush_muscle1",20,".webp"),
	
	/**
	 * Entries with the boolean in second position use the ad constructor, which sets isad and
	 * adkey while isbuy stays false and price stays empty.
	 */
	FEMALEHAIRSTYLE("brush_femalehairstyle",true,"brush_sticker_femalehairstyle", "brush_femalehairstyle.webp",new String[] { "Female Hair", "16", "299KB" }, 16,".webp"),
	ANIMAL("brush_animalface",true,"brush_sticker_animalface", "brush_animalface.webp",new String[] { "Animalface", "24", "333KB" }, 24,".webp"),
	MANHAIRSTYLE("brush_manhairstyle",true,"brush_sticker_manhairstyle", "brush_manhairstyle.webp", new String[] { "Man Hair", "16","229KB" }, 16,".webp"),
	ACCESS("brush_accessories",true,"brush_sticker_accessories", "brush_accessories.webp", new String[] { "Accessories", "27","215KB" }, 27,".webp"),
	/**
	 * TATOO and WING put the boolean first, which selects the buy constructor: isbuy becomes true,
	 * buykey takes the StickerBuyHelp constant and price keeps a display string, here "$ 0.99",
	 * while adkey stays empty.
	 */
	TATOO(true,"brush_tatoo",StickerBuyHelp.Brush_Tatoo,"$ 0.99", "brush_tatoo.webp",new String[] { "Tatoo", "28", "467KB" }, 28,".webp"),
	LIPS("brush_lips",true,"brush_sticker_lips", "brush_lips.webp",new String[] { "Lips", "16", "144KB" }, 27,".webp"),
	BEARD("brush_beard",true,"brush_sticker_beard", "brush_beard.webp",new String[] { "Beard", "16", "385KB" }, 27,".webp"),
	WING(true,"brush_wing",StickerBuyHelp.Brush_Wing,"$ 1.29", "brush_wing.webp",new String[] { "Wing", "16", "242KB" }, 28,".webp");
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
	 * Starts null and is filled only through setAssetsManager or setStickerAssetsManager, which
	 * both write this one field; Java serializes enum constants by name alone, so this value is
	 * not carried through serialization.
	 */
	private BrushAssetsManager stickerAssetsManager =null;

	
	
	 BrushTypeEnum(String name,int stickerNumber,String imageType) {
		this.name = name;
		this.stickerNumber= stickerNumber;
		this.imageType=imageType;
	}
	/**
	 * Sets isOnline but leaves isad and isbuy false, for a set that needs neither an ad key nor a
	 * purchase.
	 */
	private BrushTypeEnum(String name, String zipname, String[] info,int stickerNumber,String imageType) {
		this.name = name;
		this.isOnline = true;
		this.info = info;
		this.onlinePath = GoogleServiceUtils.getStickerOnlinePath(zipname);
		this.localPath = GoogleServiceUtils.getStickerLocalPath(zipname);
		this.stickerNumber= stickerNumber;
		this.imageType=imageType;
	}

	 BrushTypeEnum(String name, boolean isad, String adkey,
			 String zipname, String[] info,int stickerNumber,
			String imageType) {
		this.isad = isad;
		this.name = name;
		this.adkey = adkey;
		this.isOnline = true;
		this.info = info;
		// Both paths come from one zipname, so ANIMAL's "brush_animalface.webp" gives the online
		// and local location of the same file, and renaming it changes both.
		this.onlinePath = GoogleServiceUtils.getStickerOnlinePath(zipname);
		this.localPath = GoogleServiceUtils.getStickerLocalPath(zipname);
		this.stickerNumber= stickerNumber;
		this.imageType=imageType;
	}

	BrushTypeEnum(boolean isbuy, String name, String buykey, 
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
	public void setStickerNumber(int stickerNumber) {
		this.stickerNumber = stickerNumber;
	}
	/**
	 * Returns the same isad field as isIsad, so the two are interchangeable.
	 */
	public boolean isAd() {
		return isad;
	}

	public BrushAssetsManager getAssetsManager() {
		return stickerAssetsManager;
	}

	public void setAssetsManager(BrushAssetsManager assetsManager) {
		this.stickerAssetsManager = assetsManager;
	}

	public BrushAssetsManager getStickerAssetsManager() {
		return stickerAssetsManager;
	}
	public void setStickerAssetsManager(BrushAssetsManager stickerAssetsManager) {
		this.stickerAssetsManager = stickerAssetsManager;
	}
}
