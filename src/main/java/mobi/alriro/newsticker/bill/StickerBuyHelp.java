/*
 * Tracks which paid sticker, background and frame packs count as bought, combining a per-run map
 * with flags kept in the "local_buy" SharedPreferences file. ishidead records each purchase from a
 * billing result in both places, setlocalvalue writes a flag and its timestamp, and getlocalvalue
 * treats a stored flag as expired 30 days after that timestamp. getshow merges the two sources to
 * decide whether the buy prompt for a sku should still appear.
 */
package mobi.alriro.newsticker.bill;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.billingclient.api.Purchase;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StickerBuyHelp {
		
	/**
	 * These fields are not final, but GoogleBillingUtil copies their values into inAppSKUS when it
	 * is initialized, so changing them later does not change the queried list.
	 */
	public static String StickerBuykey="buy_artfont_sticker";
	public static String  NeonBuykey="buy_fantasy_neon_sticker";
	/*复活节贴纸*/
	public static String  Easterkey="buy_easter_sticker";
	/*花朵 贴纸*/
	public static  String Flowerkey="buy_flower_sticker";
	public static String Lovekey = "buy_valentine_sticker";
	/*Halloween*/ 
	public static String Halloween = "buy_halloween_sticker";
	/*滑稽*/
	public static String Funnyface = "buy_funnyface_sticker";
	public static String Yummy = "buy_yummy_sticker";
	public static String Goldenlove = "buy_goldenlove_sticker";
	public static String Love3 = "buy_valentine2_sticker";
	/*奇怪的故事*/ 
	public static String Strangestory = "buy_strangestory_sticker";
	/*girlboss*/ 
	public static String Girlboss = "buy_girlboss_sticker";
	/*圣诞快乐*/ 
	public static String Xmasfonts = "buy_merrychristmas1_sticker";
	/*纹身*/ 
	public static String Brush_Tatoo = "buy_wenshen_sticker";
	/*翅膀*/ 
	public static String Brush_Wing = "buy_wing_sticker";
	/*秋天背景*/ 
	public static String BgAutumn = "buy_autumn_background";
	/*圣诞背景*/ 
	public static String BgChristmas = "buy_christmas_background";
	/*美食背景*/ 
	public static String BgFood = "buy_food_background";
	/*爱心绿色背景*/ 
	public static String BgGreenLove = "buy_greenlove_background";

	/*万圣背景*/ 
	public static String BgHalloween = "buy_halloween_background";
	
	/*口红背景*/ 
	public static String BgKouhong = "buy_kouhong_background";
	/*日本背景*/
	public static String BgJapan = "buy_japan_background";
	/*黄色背景*/
	public static String BgYellow = "buy_yellow_background";
	
	/*圣诞框*/ 
	public static String FrameMerrychristmas = "buy_merrychristmas_frame";
	/*生日框*/ 
	public static String FrameBirthday = "buy_birthday_frame";
	/*早安*/ 
	public static String FrameGoodmorning = "buy_goodmorning_frame";
	/*新年*/ 
	public static String FrameNewyear = "buy_newyear_frame";
	

	
	/**
	 * Name of the preferences file; each sku key holds the bought flag, and sku + "_time" holds
	 * when it was set in epoch milliseconds.
	 */
	private static final String local = "local_buy";
	

	/**
	 * 本次运行中已购买的sku
	 */
	public static Map<String, Boolean> showmap = new HashMap<String, Boolean>();
	/**
	 * Returns true when the purchase prompt should show: false for a sku bought during this run,
	 * and otherwise true unless a local flag still in date exists.
	 */
	public static boolean getshow(Context context, String sku) {
	
		if (showmap.containsKey(sku)) {
			
            return false;
        }else{
        	return !getlocalvalue(context, sku);
        }
        
       
	}

	public static boolean getlocalvalue(Context context, String key) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(local, Context.MODE_PRIVATE);
		
		if (sharedPreferences.getBoolean(key, false)) {
			
			// The timestamp key is the sku with "_time" added, matching what setlocalvalue writes
			// whenever the flag is set to true.
			long lasttime = getlasttime(context, key+"_time");
			// A true flag with no timestamp is treated as not bought.
			if (lasttime == -1 ) {
				return false;
			}else if (System.currentTimeMillis() - lasttime > 1000L*60*60*24*30) {
				//设为失效30天
				setlocalvalue(false, context, key);
				return false;
			}else{
				
				return true;
			}
			
			
		} else {
			return false;
		}

	}

	/**
	 * Each sku is marked in memory and stamped with the current time on disk, which restarts its
	 * 30-day window; the result is false in every case.
	 */
	public static boolean ishidead(List<Purchase> purlist, Context context) {
		if (purlist == null || purlist.size() == 0) {
			return false;
		}
		for (Purchase purchase : purlist) {
			
			showmap.put(purchase.getSku(), false);
			//设定  购买后  本地也有标记  可以为过期时间.
			setlocalvalue(true, context, purchase.getSku());
			
			
		}

		return false;

	}

	public static boolean setlocalvalue(boolean optionlvalue, Context context, String key) {
		
		// Keys without "buy" are not written and still report success; every sku constant above
		// contains it.
		if (key.contains("buy")) {
			SharedPreferences sharedPreferences = context.getSharedPreferences(local, Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = sharedPreferences.edit();
			edit.putBoolean(key, optionlvalue);
			// Setting false leaves the old timestamp in place, but getlocalvalue ignores it while
			// the flag is false.
			if (optionlvalue) {
				//当设置了true的时候默认存上当前的 时间戳.
				edit.putLong(key+"_time", System.currentTimeMillis());
			}
			// commit writes synchronously and returns whether the write succeeded.
			return edit.commit();
		}else{
			return true;
		}
		

	}

	public static long getlasttime(Context context,String key) {
		
		SharedPreferences sharedPreferences = context.getSharedPreferences(local, Context.MODE_PRIVATE);
		// -1 is the sentinel for "never stamped", which getlocalvalue checks for.
		return sharedPreferences.getLong(key, -1);

	}
	

}
