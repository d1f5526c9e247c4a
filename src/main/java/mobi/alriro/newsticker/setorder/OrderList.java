/*
 * Keeps the sticker category list and its display order in static state. init builds two parallel
 * lists, category resources and banner drawable ids, so index i in both means the same category.
 * The order is a comma-separated list of those indices, cached in memory and saved in
 * SharedPreferences under ListOrder, which names both the file and the key. getOrder reconciles a
 * saved order with the current category count by inserting new indices or resetting to the
 * default.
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
import mobi.alriro.newsticker.type.StickerTypeEnum;

public class OrderList {
    private static List<WBImageRes> reList;
    private static String order;
    private static List<Integer>imgs;
    /**
     * Used both as the SharedPreferences file name and as the key inside it.
     */
    public static String ListOrder="stcker";
    /**
     * Lists indices 0 to 35 to match the 36 categories added in init; the trailing comma yields no
     * extra element because split drops trailing empty strings.
     */
    private static String defauletorder="0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28,29,30,31,32,33,34,35,";

    /**
     * Each call replaces both lists. The order of the doset calls fixes each category's index, and
     * the default order refers to those indices, so a category added later must go at the end and
     * the default must be extended to match.
     */
    public static void init(Context context) {
        reList = new ArrayList<WBImageRes>();
        imgs= new ArrayList<Integer>();
        doset(context,StickerTypeEnum.FOTO, R.drawable.banner_foto);
        doset(context,StickerTypeEnum.EMOJI, R.drawable.banner_emoji);
        doset(context,StickerTypeEnum.HAPPYBIRTHDAY, R.drawable.banner_happybirthday);
        doset(context,StickerTypeEnum.LOVE3, R.drawable.banner_love3);
        doset(context,StickerTypeEnum.LOVE, R.drawable.banner_love);
        doset(context,StickerTypeEnum.NEWYEAR, R.drawable.banner_newyear);
        doset(context,StickerTypeEnum.LOVE2, R.drawable.banner_love2);
        doset(context,StickerTypeEnum.MOTHERSDAY, R.drawable.banner_mothersday);
        doset(context,StickerTypeEnum.FATHERSDAY, R.drawable.banner_fathersday);
        doset(context,StickerTypeEnum.EASTEREGG, R.drawable.banner_easteregg);
        doset(context,StickerTypeEnum.EASTER, R.drawable.banner_easter);
        doset(context,StickerTypeEnum.FLOWERS, R.drawable.banner_flowers);

        doset(context,StickerTypeEnum.THUG, R.drawable.banner_thug);
        doset(context,StickerTypeEnum.GOLDEN, R.drawable.banner_golden);
        doset(context,StickerTypeEnum.HEADWEAR, R.drawable.banner_headwear);
        doset(context,StickerTypeEnum.SNAP, R.drawable.banner_popular);
        doset(context,StickerTypeEnum.FANTASYNEON, R.drawable.banner_fantasyneon);
        doset(context,StickerTypeEnum.LIFE, R.drawable.banner_life);
        doset(context,StickerTypeEnum.GIRL, R.drawable.banner_girlspower);
        doset(context,StickerTypeEnum.DOODLES, R.drawable.banner_doodles);

        doset(context,StickerTypeEnum.HOLIDAY, R.drawable.banner_text);
        doset(context,StickerTypeEnum.QUEEN, R.drawable.banner_queen);
        doset(context,StickerTypeEnum.STICKY, R.drawable.banner_sticky);
        doset(context,StickerTypeEnum.FUNNYFACE, R.drawable.banner_funnyface);
        doset(context,StickerTypeEnum.GIRLBOSS, R.drawable.banner_girlboss);
        doset(context,StickerTypeEnum.STRANGE, R.drawable.banner_strange);
        doset(context,StickerTypeEnum.WARMAUTUMN, R.drawable.banner_warmautumn);

        doset(context,StickerTypeEnum.XMASPIC, R.drawable.banner_xmaspic);
        doset(context,StickerTypeEnum.XMASFONT, R.drawable.banner_xmasfont);
        doset(context,StickerTypeEnum.HALLOWEEN, R.drawable.banner_halloween);
        doset(context,StickerTypeEnum.THANKSGIVING, R.drawable.banner_thanksgiving);

        doset(context,StickerTypeEnum.PRETTYNUMBER, R.drawable.banner_prettynumber);
        doset(context,StickerTypeEnum.ROUNDSTICKER, R.drawable.banner_round);
        doset(context,StickerTypeEnum.GIDDY, R.drawable.banner_giddylizer);
        doset(context,StickerTypeEnum.YUMMY, R.drawable.banner_yummy);
        doset(context,StickerTypeEnum.CARTOON, R.drawable.banner_cartoon);

    }

    /**
     * Adding to both lists in the same step keeps their indices aligned.
     */
    private static void doset(Context context,StickerTypeEnum ste,int res) {
        imgs.add(res);
        reList.add(initAesstsItem(context, "", "", ste));
    }

    /**
     * Lazily builds the lists on first use; getImgs does the same.
     */
    public static List<WBImageRes> getReList(Context context) {
        if (reList == null) {
            init(context);
        }
        return reList;
    }

    public static List<Integer> getImgs(Context context) {
        if (imgs == null) {
            init(context);
        }
        return imgs;
    }

    /**
     * The saved order is read once and then served from memory. If it has fewer entries than
     * categories, the missing indices are inserted after the first entry, highest first, and
     * saved. For example, 34 entries against 36 categories turn ",1," into ",35,34,1,", so
     * "0,1,2," becomes "0,35,34,1,2,". Reading orer[1] needs at least two entries.
     */
    public static String getOrder(Context context) {
        if(order==null){
            order=context.getApplicationContext().getSharedPreferences(ListOrder, Context.MODE_PRIVATE)
                    .getString(ListOrder, defauletorder);
        }
        if(imgs==null){
            getImgs(context);
        }
        if(!TextUtils.isEmpty(order)&&imgs!=null){
            String[] orer = order.split(",");
            if(orer.length<imgs.size()){
                String filter=","+orer[1]+",";
              StringBuilder sb =new StringBuilder();
                sb.append(",");
                for(int i=imgs.size()-1;i>=orer.length;i--){
                    sb.append(i);
                    sb.append(",");
                }
                String append=sb.toString()+orer[1]+",";
                order =order.replace(filter,append);
                setOrder(context,order);
                return order;
            }else if(orer.length>imgs.size()){
                order=defauletorder;
                getOrder(context);
            }
        }
        if(TextUtils.isEmpty(order)){
            order=defauletorder;
            setOrder(context,order);
        }
        return order;
    }

    /**
     * commit() writes synchronously and reports success. Only then is the in-memory order updated;
     * on failure a toast is shown, the string is logged and the cached order stays as it was.
     */
    public static boolean setOrder(Context context, String order) {
        SharedPreferences settings = context.getApplicationContext().getSharedPreferences(
                ListOrder, android.content.Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();//开始编写
        editor.putString(ListOrder, order);
       if(editor.commit()){
           OrderList.order=order;
           return true;
       }else {
           Toast.makeText(context,context.getString(R.string.errortoast),Toast.LENGTH_SHORT).show();
           KLog.e(order);
           return false;
       }

    }


    /**
     * Banner entries have asset locations and empty file names, so they only carry the category
     * type; label and path are always "" from doset.
     */
    private static BannerRes initAesstsItem(Context context,String label,String path,StickerTypeEnum ste) {
        BannerRes param = new BannerRes();
        param.setContext(context);

        param.setImageType(WBRes.LocationType.ASSERT);
        param.setIconType(WBRes.LocationType.ASSERT);
        param.setImageFileName(path);
        param.setIconFileName(path);
        param.setName(label);
        param.setTypeEnum(ste);
        return param;
    }
}
