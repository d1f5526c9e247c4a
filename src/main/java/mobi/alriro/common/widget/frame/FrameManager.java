/*
 * Builds the app's frame catalogs and also serves as the entry type in them: each entry holds an
 * icon id, a logo file name, the Frambean list for that frame, download, online, ad and purchase
 * flags, and display text and colour. getManager lazily creates one shared instance whose
 * constructor runs init and then initGala. Each builder first calls initMap, which parses the
 * bundled JSON asset once into a map keyed by frame id string. It then adds entries in display
 * order and, for entries flagged as needing download, checks on-disk files to clear or keep that
 * flag. The theme list is built only on the first getlisttheme call, and each getter rebuilds its
 * list while it is still null.
 */
package mobi.alriro.common.widget.frame;

import android.content.res.AssetManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mobi.alriro.fotocollage.application.FotoCollageApplication;
import midatix.github.com.base_libs.Utils.TextFileIo;
import mobi.alriro.lib.download.DownloadManager;

/**
 * One class plays two roles: the singleton holds the three lists and the parsed map, while
 * instances from the public constructors are catalog entries that leave those list fields null.
 */
public class FrameManager {
	/**
	 * Shared catalog owner, created on the first getManager call; entry instances never touch it.
	 */
	private static FrameManager manager;
	private int icon_id;
	private String icon_name;
	private String stringlogo;
	/**
	 * Frambean list taken from the map for this frame's id; null for the id 0 placeholder and
	 * whenever the JSON has no key for the id.
	 */
	private ArrayList<Frambean> stringinfo;
	/**
	 * True means the frame's files are not all present locally; init and initGala recompute it
	 * from disk for entries constructed with true.
	 */
	private boolean isDown;
	private boolean isOnline;
	private boolean isShowAd;
	private String ADKey;
	private boolean isBuy;
	private String color;
	private String size;
	private String name;
	private String event;
	private String buyKey;
	private String price;

	/**
	 * The three lists stay null until their builder succeeds, so a failed asset parse leaves them
	 * null and the getters retry later.
	 */
	private List<FrameManager> frameManagerList;
	private List<FrameManager> frameManagerListGala;
	private List<FrameManager> frameManagerListtheme;
	/**
	 * Parsed asset content, keyed by frame id as a string ("52") or a theme name ("theme1");
	 * loaded once and reused by every builder.
	 */
	private Map<String, ArrayList<Frambean>> map;
	public static String Framerspkey = "frameradshow";

	/**
	 * init runs before initGala; the second call to initMap returns at once because map is already
	 * set.
	 */
	private FrameManager() {
		init();
		initGala();
	}

	/**
	 * Entry for a downloadable frame with no ad data: isOnline is forced to true whatever isDown
	 * is, and the ad, purchase and text fields keep their defaults.
	 */
	public FrameManager(int icon_id, ArrayList<Frambean> stringinfo, String event, boolean isDown) {
		super();
		this.icon_id = icon_id;
		this.stringlogo = icon_id + ".png";
		this.stringinfo = stringinfo;
		this.isDown = isDown;
		this.isOnline = true;
		this.event = event;
	}

	/**
	 * Unlike the four-argument form, isOnline copies isDown, so an entry built with isDown false
	 * (such as id 56) is treated as neither online nor pending download.
	 */
	public FrameManager(int icon_id, ArrayList<Frambean> stringinfo, String event, boolean isDown,boolean isShowAd, boolean isBuy, String ADKey,
			String color, String name, String size) {
		super();
		this.icon_id = icon_id;
		this.stringlogo = icon_id + ".png";
		this.stringinfo = stringinfo;
		this.isDown = isDown;
		this.isOnline = isDown;
		this.isShowAd = isShowAd;
		this.ADKey = ADKey;
		this.isBuy = isBuy;
		this.color = color;
		this.name = name;
		this.size = size;
		this.event = event;
	}
	/**
	 * Local entry carrying ad and display data; download and online flags are always false and
	 * isBuy keeps its default.
	 */
	public FrameManager(int icon_id, ArrayList<Frambean> stringinfo, String event, boolean isShowAd,
			String ADKey, String color, String name, String size) {
		super();
		this.icon_id = icon_id;
		// Id 0 is the "no frame" choice and gets a fixed logo; any other id maps to "<id>.png",
		// e.g. 7 gives "7.png".
		if (icon_id == 0) {
			this.stringlogo = "noframer.png";
		} else {
			this.stringlogo = icon_id + ".png";
		}
		this.stringinfo = stringinfo;
		this.isDown = false;
		this.isOnline = false;
		this.isShowAd = isShowAd;
		this.ADKey = ADKey;

		this.name = name;
		this.size = size;
		this.color = color;
		this.event = event;

	}

	/**
	 * Plain local entry with no ad data, used for the id 0 placeholder and for frame 52.
	 */
	public FrameManager(int icon_id, ArrayList<Frambean> stringinfo, String event) {
		super();
		this.icon_id = icon_id;
		if (icon_id == 0) {
			this.stringlogo = "noframer.png";
		} else {
			this.stringlogo = icon_id + ".png";
		}
		this.stringinfo = stringinfo;
		this.isDown = false;
		this.isOnline = false;
		this.event = event;
	}
	/**
	 * Theme entry: only the name and Frambean list are set, so icon_id is 0, stringlogo is null
	 * and every flag is false.
	 */
	public FrameManager(String icon_name, ArrayList<Frambean> stringinfo) {
		super();
		this.icon_name=icon_name;
		this.stringinfo = stringinfo;
	}

	/**
	 * The first call builds everything (asset parse plus file checks) while holding the class
	 * lock, so concurrent first callers wait and share one instance.
	 */
	public static synchronized FrameManager getManager() {
		if (manager == null) {
			manager = new FrameManager();
		}
		return manager;
	}

	/**
	 * 根据序号取的对应的 有文字的 框框
	 * 取的是 json里面的内容
	 * @param frameraspect
	 * @return
	 */
	public ArrayList<Frambean> getMap(String frameraspect) {
		// Looks up the text frame data for an id string such as "52"; returns null for an unknown
		// key and needs map to have been loaded by initMap.
		return map.get(frameraspect);
	}

	//取框框 的所有数据的 方法
	private void init() {
		try {
			// If the asset could not be read or parsed, map is null or empty and the method
			// returns with frameManagerList still null, so getlistlogo will try again.
			initMap();
			if(map==null || map.size()==0){

				return;
			}
			// The order of these adds is the order the list is returned in; the first entry is the
			// id 0 "no frame" placeholder with null info.
			frameManagerList = new ArrayList<FrameManager>();
			frameManagerList.add(new FrameManager(0, null, null));
			frameManagerList.add(new FrameManager(52, map.get("52"), ""));
			// isDown is false here, so these entries skip the download check below and stay
			// offline.
			frameManagerList.add(new FrameManager(56, map.get("56"), "morning_56", false, true, false, "framer_morning", "#FDB373", "Good morning", "3"));
			frameManagerList.add(new FrameManager(55, map.get("55"), "morning_55", false, true, false, "framer_morning", "#FDB373", "Good morning", "3"));
			frameManagerList.add(new FrameManager(53, map.get("53"), "morning_53", false, true, false, "framer_morning", "#FDB373", "Good morning", "3"));
			// isDown true marks these for the disk check that follows.
			frameManagerList.add(new FrameManager(68, map.get("68"), "school_68", true, true, false, "framer_wedding", "#F180BC", "Happy Wedding", "3"));
			frameManagerList.add(new FrameManager(69, map.get("69"), "school_69", true, true, false, "framer_wedding", "#F180BC", "Happy Wedding", "3"));
			frameManagerList.add(new FrameManager(70, map.get("70"), "school_70", true, true, false, "framer_wedding", "#F180BC", "Happy Wedding", "3"));
			// Four-argument entries are always marked online and start as needing download.
			frameManagerList.add(new FrameManager(15, map.get("15"), "two_15", true));
			frameManagerList.add(new FrameManager(32, map.get("32"), "two_32", true));
			frameManagerList.add(new FrameManager(18, map.get("18"), "two_18", true));
			frameManagerList.add(new FrameManager(16, map.get("16"), "two_16", true));
			frameManagerList.add(new FrameManager(9, map.get("9"), "two_9", true));
			frameManagerList.add(new FrameManager(10, map.get("10"), "two_10", true));
			frameManagerList.add(new FrameManager(57, map.get("57"), "freshday_57", true, true, false, "framer_freshDay", "#D17EF2", "Fresh Day", "3"));
			frameManagerList.add(new FrameManager(51, map.get("51"), "freshday_51", true, true, false, "framer_freshDay", "#D17EF2", "Fresh Day", "3"));
			frameManagerList.add(new FrameManager(50, map.get("50"), "freshday_50", true, true, false, "framer_freshDay", "#D17EF2", "Fresh Day", "3"));
			frameManagerList.add(new FrameManager(39, map.get("39"), "one_39", true));
			frameManagerList.add(new FrameManager(40, map.get("40"), "one_40", true));
			frameManagerList.add(new FrameManager(34, map.get("34"), "one_34", true));
			frameManagerList.add(new FrameManager(11, map.get("11"), "one_11", true));
			frameManagerList.add(new FrameManager(12, map.get("12"), "one_12", true));
			frameManagerList.add(new FrameManager(17, map.get("17"), "one_17", true, true, false, "framer_youMe", "#F180BC", "You & Me", "4"));
			frameManagerList.add(new FrameManager(42, map.get("42"), "one_42", true, true, false, "framer_youMe", "#F180BC", "You & Me", "4"));
			frameManagerList.add(new FrameManager(19, map.get("19"), "one_19", true, true, false, "framer_youMe", "#F180BC", "You & Me", "4"));
			frameManagerList.add(new FrameManager(24, map.get("24"), "one_24", true, true, false, "framer_youMe", "#F180BC", "You & Me", "4"));
			frameManagerList.add(new FrameManager(59, map.get("59"), "", true));
			frameManagerList.add(new FrameManager(58, map.get("58"), "", true));
			frameManagerList.add(new FrameManager(60, map.get("60"), "", true));
			frameManagerList.add(new FrameManager(54, map.get("54"), "", true));
			frameManagerList.add(new FrameManager(25, map.get("25"), "flowers_25", true));
			frameManagerList.add(new FrameManager(41, map.get("41"), "flowers_41", true));
			frameManagerList.add(new FrameManager(7, map.get("7"), "flowers_7", true));
			frameManagerList.add(new FrameManager(31, map.get("31"), "flowers_31", true));
			frameManagerList.add(new FrameManager(20, map.get("20"), "flowers_20", true));
			frameManagerList.add(new FrameManager(21, map.get("21"), "flowers_21", true));
			frameManagerList.add(new FrameManager(23, map.get("23"), "flowers_23", true));
			frameManagerList.add(new FrameManager(14, map.get("14"), "flowers_14", true));
			frameManagerList.add(new FrameManager(22, map.get("22"), "flowers_22", true));
			frameManagerList.add(new FrameManager(36, map.get("36"), "flowers_36", true));
			frameManagerList.add(new FrameManager(8, map.get("8"), "flowers_8", true));
			frameManagerList.add(new FrameManager(26, map.get("26"), "flowers_26", true));


			try {
				// Only entries still flagged isDown are verified; an entry is cleared only when
				// every file named in its list file exists under its folder.
				for (FrameManager frameManager : frameManagerList) {
					if (frameManager.isDown()) {
						try {
							int inid = frameManager.getIcon_id();
							List<String> inlist = null;

							// Reads the stored file list for this id, e.g. frame 15 reads the file
							// at getListFilePath("15"); null means no list has been saved.
							String str = TextFileIo.readFile(DownloadManager.getListFilePath(String.valueOf(inid)));
							if (str != null) {
								Gson gson = new Gson();
								// The list file must hold a JSON array of file names; if parsing
								// yields null, the loop below throws and the catch leaves the flag
								// true.
								inlist = gson.fromJson(str, new TypeToken<List<String>>() {
								}.getType());
								// Each name is checked in turn: all present leaves isDown false,
								// the first missing file sets it true and stops the loop. An empty
								// array leaves the flag true as constructed.
								for (String inname : inlist) {
									// 元素在
									if (new File(DownloadManager.getStoragePath("/.framer/" + inid + "/" + inname)).exists()) {
										frameManager.setDown(false);
									} else {
										// 有一个文件不存在 就要设置为true
										frameManager.setDown(true);
										break;
									}

								}
							}else {
								// 元素不在
								frameManager.setDown(true);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				}


			} catch (Exception e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same two steps as init for the holiday frames: fill the list in display order, then verify
	 * the download state of flagged entries.
	 */
	private void initGala() {
		try {
			initMap();
			if(map==null || map.size()==0){
				return;
			}
			frameManagerListGala = new ArrayList<FrameManager>();
			// The placeholder here uses an empty event string, whereas init's placeholder passes
			// null.
			frameManagerListGala.add(new FrameManager(0, null, ""));
			frameManagerListGala.add(new FrameManager(75, map.get("75"), "thanksgiving_75", false, true, false, "framer_thanks", "#F98282", "Thanksgiving Day", "3"));
			frameManagerListGala.add(new FrameManager(76, map.get("76"), "thanksgiving_76", false, true, false, "framer_thanks", "#F98282", "Thanksgiving Day", "3"));
			frameManagerListGala.add(new FrameManager(77, map.get("77"), "thanksgiving_77", false, true, false, "framer_thanks", "#F98282", "Thanksgiving Day", "3"));
			frameManagerListGala.add(new FrameManager(71, map.get("71"), "halloween_71", true, true, false, "framer_halloween", "#D17EF2", "Halloween", "4"));
			frameManagerListGala.add(new FrameManager(72, map.get("72"), "halloween_72", true, true, false, "framer_halloween", "#D17EF2", "Halloween", "4"));
			frameManagerListGala.add(new FrameManager(73, map.get("73"), "halloween_73", true, true, false, "framer_halloween", "#D17EF2", "Halloween", "4"));
			frameManagerListGala.add(new FrameManager(74, map.get("74"), "halloween_74", true, true, false, "framer_halloween", "#D17EF2", "Halloween", "4"));
			frameManagerListGala.add(new FrameManager(64, map.get("64"), "fathersday_64", true, true, false, "framer_fathersday", "#75C4B8", "Father's Day", "4"));
			frameManagerListGala.add(new FrameManager(65, map.get("65"), "fathersday_65", true, true, false, "framer_fathersday", "#75C4B8", "Father's Day", "4"));
			frameManagerListGala.add(new FrameManager(66, map.get("66"), "fathersday_66", true, true, false, "framer_fathersday", "#75C4B8", "Father's Day", "4"));
			frameManagerListGala.add(new FrameManager(67, map.get("67"), "fathersday_67", true, true, false, "framer_fathersday", "#75C4B8", "Father's Day", "4"));
			frameManagerListGala.add(new FrameManager(13, map.get("13"), "birthday_13", true, true, false, "framer_birthday", "#F98282", "Happy Birthday", "3"));
			frameManagerListGala.add(new FrameManager(43, map.get("43"), "birthday_43", true, true, false, "framer_birthday", "#F98282", "Happy Birthday", "3"));
			frameManagerListGala.add(new FrameManager(45, map.get("45"), "birthday_45", true, true, false, "framer_birthday", "#F98282", "Happy Birthday", "3"));
			frameManagerListGala.add(new FrameManager(61, map.get("61"), "mother_61", true, true, false, "framer_mothersday", "#D17EF2", "Mother's Day", "3"));
			frameManagerListGala.add(new FrameManager(62, map.get("62"), "mother_62", true, true, false, "framer_mothersday", "#D17EF2", "Mother's Day", "3"));
			frameManagerListGala.add(new FrameManager(63, map.get("63"), "mother_63", true, true, false, "framer_mothersday", "#D17EF2", "Mother's Day", "3"));
			frameManagerListGala.add(new FrameManager(44, map.get("44"), "mother_44", true));
			frameManagerListGala.add(new FrameManager(46, map.get("46"), "mother_46", true));
			frameManagerListGala.add(new FrameManager(47, map.get("47"), "easter_47", true, true, false, "framer_easter", "#75C4B8", "Happy Easter", "3"));
			frameManagerListGala.add(new FrameManager(49, map.get("49"), "easter_49", true, true, false, "framer_easter", "#75C4B8", "Happy Easter", "3"));
			frameManagerListGala.add(new FrameManager(48, map.get("48"), "easter_48", true, true, false, "framer_easter", "#75C4B8", "Happy Easter", "3"));
			frameManagerListGala.add(new FrameManager(1, map.get("1"), "xmas_1", true, true, false, "framer_xmas", "#5ABD85", "Merry Christmas", "4"));
			frameManagerListGala.add(new FrameManager(6, map.get("6"), "xmas_6", true, true, false, "framer_xmas", "#5ABD85", "Merry Christmas", "4"));
			frameManagerListGala.add(new FrameManager(2, map.get("2"), "xmas_2", true, true, false, "framer_xmas", "#5ABD85", "Merry Christmas", "4"));
			frameManagerListGala.add(new FrameManager(4, map.get("4"), "xmas_4", true, true, false, "framer_xmas", "#5ABD85", "Merry Christmas", "4"));
			frameManagerListGala.add(new FrameManager(5, map.get("5"), "xmas_5", true));
			frameManagerListGala.add(new FrameManager(3, map.get("3"), "xmas_3", true));
			frameManagerListGala.add(new FrameManager(29, map.get("29"), "newyear_29", true));
			frameManagerListGala.add(new FrameManager(27, map.get("27"), "newyear_27", true, true, false, "framer_easter", "#8EAECC", "Happy New Year", "4"));
			frameManagerListGala.add(new FrameManager(28, map.get("28"), "newyear_28", true, true, false, "framer_easter", "#8EAECC", "Happy New Year", "4"));
			frameManagerListGala.add(new FrameManager(38, map.get("38"), "newyear_38", true, true, false, "framer_easter", "#8EAECC", "Happy New Year", "4"));
			frameManagerListGala.add(new FrameManager(30, map.get("30"), "newyear_30", true, true, false, "framer_easter", "#8EAECC", "Happy New Year", "4"));
			frameManagerListGala.add(new FrameManager(33, map.get("33"), "newyear_33", true));
			frameManagerListGala.add(new FrameManager(35, map.get("35"), "newyear_35", true));
			frameManagerListGala.add(new FrameManager(37, map.get("37"), "newyear_37", true));
			// Same verification as in init: a missing list file, or any missing file named in it,
			// keeps isDown true.
			try {
				for (FrameManager frameManager : frameManagerListGala) {
					if (frameManager.isDown()) {
						try {
							int inid = frameManager.getIcon_id();
							List<String> inlist = null;
							String str = TextFileIo.readFile(DownloadManager.getListFilePath(String.valueOf(inid)));
							if (str != null) {
								Gson gson = new Gson();
								inlist = gson.fromJson(str, new TypeToken<List<String>>() {
								}.getType());
								for (String inname : inlist) {
									// 元素在
									if (new File(DownloadManager.getStoragePath("/.framer/" + inid + "/" + inname)).exists()) {
										frameManager.setDown(false);
									} else {
										// 有一个文件不存在 就要设置为true
										frameManager.setDown(true);
										break;
									}

								}
							}else {
								// 元素不在
								frameManager.setDown(true);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				}
			}catch (Exception e){
				e.printStackTrace();
			}


		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Builds the five theme entries from the keys "theme1" to "theme5"; there is no download
	 * check, and a missing key gives an entry with null info.
	 */
	private void inittheme() {
		try {
			initMap();
			if(map==null || map.size()==0){
				return;
			}
			frameManagerListtheme = new ArrayList<FrameManager>();
			frameManagerListtheme.add(new FrameManager("theme1", map.get("theme1")));
			frameManagerListtheme.add(new FrameManager("theme2", map.get("theme2")));
			frameManagerListtheme.add(new FrameManager("theme3", map.get("theme3")));
			frameManagerListtheme.add(new FrameManager("theme4", map.get("theme4")));
			frameManagerListtheme.add(new FrameManager("theme5", map.get("theme5")));
		} catch (Exception e) {
			e.printStackTrace();
		}


	}
	// 从本地 assets 读取框框配置文件
	private void initMap(){
		try {
			if (map==null){
				StringBuilder stringBuilder = new StringBuilder();
				InputStreamReader isr = null;    //将输入字节流转换为输入字符流
				BufferedReader bufferedReader = null; //为输入流添加缓冲
				// Depends on the application context already being set; if it is not, the
				// resulting exception is caught below.
				AssetManager assetManager = FotoCollageApplication.context.getAssets();
				isr = new InputStreamReader(assetManager.open("json/framer/framerRefresh.json"));
				bufferedReader = new BufferedReader(isr);
				String line = null;
				while ((line = bufferedReader.readLine()) != null) {
					// Lines are joined without separators; the JSON still parses because line
					// breaks between tokens carry no meaning.
					stringBuilder.append(line);
				}
				String res = stringBuilder.toString();
				isr.close();
				bufferedReader.close();
				// An anonymous TypeToken subclass keeps the generic type so Gson can build
				// Frambean objects rather than plain maps.
				Type type = new TypeToken<Map<String, ArrayList<Frambean>>>(){}.getType();
				// Gson returns null for empty input, which leaves map null and the builders return
				// early.
				map=fromToJson(res, type);

			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Generic Gson helper that creates a new Gson per call and returns whatever type the caller's
	 * Type describes.
	 */
	public static <T> T fromToJson(String json, Type typeOfT) {
		return new Gson().fromJson(json, typeOfT);
	}

	/**
	 * Lazy: the first call builds the theme list; it still returns null if the asset map could not
	 * be loaded.
	 */
	public List<FrameManager> getlisttheme() {
		if (frameManagerListtheme == null) {
			inittheme();
		}
		return frameManagerListtheme;
	}

	/**
	 * Normally already built by the constructor; init is rerun only when the first attempt found
	 * no map.
	 */
	public List<FrameManager> getlistlogo() {
		if (frameManagerList == null) {
			init();
		}
		return frameManagerList;
	}

	/**
	 * Same lazy retry as getlistlogo, for the holiday list built by initGala.
	 */
	public List<FrameManager> getlistGala() {
		if (frameManagerListGala == null) {
			initGala();
		}
		return frameManagerListGala;
	}

	public int getIcon_id() {
		return icon_id;
	}

	public void setIcon_id(int iconId) {
		this.icon_id = iconId;
	}

	public String getStringlogo() {
		return stringlogo;
	}

	public void setStringlogo(String stringlogo) {
		this.stringlogo = stringlogo;
	}

	public ArrayList<Frambean> getStringinfo() {
		return stringinfo;
	}

	public String getIcon_name() {
		return icon_name;
	}

	public void setIcon_name(String icon_name) {
		this.icon_name = icon_name;
	}

	public void setStringinfo(ArrayList<Frambean> stringinfo) {
		this.stringinfo = stringinfo;
	}

	/**
	 * After the builders run, true means at least one file is missing or the entry could not be
	 * verified.
	 */
	public boolean isDown() {
		return isDown;
	}

	/**
	 * Used by the verification loops; callers can also set it after a download completes.
	 */
	public void setDown(boolean isDown) {
		this.isDown = isDown;
	}

	/**
	 * True for every four-argument entry; for the ten-argument form it equals the isDown value
	 * passed in.
	 */
	public boolean isOnline() {
		return isOnline;
	}

	public void setOnline(boolean isOnline) {
		this.isOnline = isOnline;
	}

	public boolean isShowAd() {
		return isShowAd;
	}

	public void setShowAd(boolean isShowAd) {
		this.isShowAd = isShowAd;
	}

	public String getADKey() {
		return ADKey;
	}

	public void setADKey(String aDKey) {
		ADKey = aDKey;
	}

	public boolean isBuy() {
		return isBuy;
	}

	public void setBuy(boolean isBuy) {
		this.isBuy = isBuy;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	/**
	 * No constructor sets buyKey or price, so both stay null until their setters are called.
	 */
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

}
