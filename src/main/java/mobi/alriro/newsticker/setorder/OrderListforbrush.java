/*
 * Builds a fixed static catalog of nine brush banners as two parallel lists (drawable ids and
 * matching BannerRes items) and keeps the user's display order as a comma-separated string of
 * catalog indices in SharedPreferences. The lists are built lazily by init on the first getter
 * call. getOrder loads the stored string once, then reconciles it with the catalog size. When
 * fewer indices are stored than there are items, the missing ones are spliced in and saved; when
 * more are stored, the cached value falls back to the default. setOrder commits synchronously and
 * updates the cached string only when the write succeeds.
 */
package mobi.alriro.newsticker.setorder;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.Toast;

import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.lib.resource.WBImageRes;
import mobi.alriro.lib.resource.WBRes;
import mobi.alriro.newsticker.R;
import mobi.alriro.newsticker.resources.res.BannerRes;
import mobi.alriro.newsticker.type.BrushTypeEnum;

public class OrderListforbrush {
	/**
	 * Used both as the preferences file name and as the key inside it.
	 */
	public static String ListOrder="stckerbrush";
	/**
	 * Index i here and index i in reList describe the same catalog entry; both stay null until
	 * init runs.
	 */
	private static List<Integer> imgs;
	private static List<WBImageRes> reList;
	private static String order;
	/**
	 * Nine indices, one per doset call in init, in catalog order.
	 */
	private static String defauletorder="0,1,2,3,4,5,6,7,8";

	/**
	 * The order of the doset calls fixes the index each banner gets, and the stored order string
	 * refers to those indices, so inserting a call anywhere but the end shifts the meaning of
	 * saved orders.
	 */
	public static void init(Context mcontext){
		reList=new ArrayList<>();
		imgs=new ArrayList<>();

		doset(mcontext,BrushTypeEnum.MUSCLE1,R.drawable.brush_banner_muscle1);
		doset(mcontext,BrushTypeEnum.FEMALEHAIRSTYLE,R.drawable.brush_banner_femalehairstyle);
		doset(mcontext,BrushTypeEnum.ANIMAL,R.drawable.brush_banner_animal);
		doset(mcontext,BrushTypeEnum.MANHAIRSTYLE,R.drawable.brush_banner_manhairstyle);
		doset(mcontext,BrushTypeEnum.ACCESS,R.drawable.brush_banner_access);
		doset(mcontext,BrushTypeEnum.TATOO,R.drawable.brush_banner_tattoo);
		doset(mcontext,BrushTypeEnum.BEARD,R.drawable.brush_banner_beard);
		doset(mcontext,BrushTypeEnum.LIPS,R.drawable.brush_banner_lips);
		doset(mcontext,BrushTypeEnum.WING,R.drawable.brush_banner_wing);

	}

	/**
	 * Appends to both lists together so their indices stay aligned.
	 */
	private static void doset(Context mcontext,BrushTypeEnum vistoner_mode,int res) {
		imgs.add(res);
		reList.add(initAesstsItem(mcontext, "", "", vistoner_mode));
	}


	public static List<WBImageRes> getReList(Context mcontext){
		if(reList==null){
			init(mcontext);
		}
		return reList;
	}


	public static List<Integer> getImgs(Context mcontext) {
		if(imgs==null){
			init(mcontext);
		}
		return imgs;
	}

	/**
	 * order starts as the stored value, or the default when none is stored, and changes only
	 * through setOrder.
	 */
	public static String getOrder(Context mcontext) {
		// Read from preferences only once per process; later calls work on the cached value.
		if(order==null){
			order=mcontext.getApplicationContext().getSharedPreferences(ListOrder, Context.MODE_PRIVATE).getString(ListOrder,defauletorder);
		}
		if(imgs==null){
			getImgs(mcontext);
		}
		if(!TextUtils.isEmpty(order)&&imgs!=null){
			String[] split = order.split(",");
			// Assumes at least two stored entries, since split[1] is read. Example with nine items
			// and stored "2,0,1": s is ",0,", s1 is ",8,7,6,5,4,3,0,", and the result is
			// "2,8,7,6,5,4,3,0,1".
			if(split.length<imgs.size()){
                // place the indices of newly added items before the second entry
                String s=","+split[1]+",";
                StringBuilder sb=new StringBuilder();
                sb.append(",");
                for (int i=imgs.size()-1;i>=split.length;i--){
                    sb.append(i).append(",");
                }
                String s1=sb.toString()+split[1]+",";


                order=order.replace(s,s1);
                setOrder(mcontext,order);
                return order;
            }else if (split.length>imgs.size()){
				order=defauletorder;
				getOrder(mcontext);
			}
		}
		if(TextUtils.isEmpty(order)){
			order=defauletorder;
			setOrder(mcontext,order);
		}
		return order;
	}

	/**
	 * commit writes synchronously and reports success; on failure the cached order keeps its old
	 * value, a toast is shown and the string is logged.
	 */
	public static boolean setOrder(Context mcontext,String s) {
		SharedPreferences.Editor edit = mcontext.getApplicationContext().getSharedPreferences(ListOrder, Context.MODE_PRIVATE).edit();
		edit.putString(ListOrder,s);
		boolean commit = edit.commit();
		if(commit){
			order=s;
			return true;
		}else {
			Toast.makeText(mcontext,R.string.errortoast,Toast.LENGTH_SHORT).show();
			KLog.e(s);
			return false;
		}
	}

	/**
	 * Name and path arrive empty from doset, so the item is identified only by its brush type.
	 */
	private static BannerRes initAesstsItem(Context context,
			String name, String path,BrushTypeEnum vistoner_mode){
		BannerRes map = new BannerRes();
		map.setContext(context);
		map.setImageType(WBRes.LocationType.ASSERT);
		map.setIconType(WBRes.LocationType.ASSERT);
		map.setImageFileName(path);
		map.setIconFileName(path);
		map.setName(name);
		map.setTypeEnumbrush(vistoner_mode);
		return map;
	}
}
