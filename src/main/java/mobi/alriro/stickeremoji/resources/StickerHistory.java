/*
 * Counts how often each sticker has been used and persists the counts through PreferencesUtil
 * under a single key. Each map key is a JSON object string holding name, iconPath and imagePath,
 * and its value is the use count as a decimal string. The singleton loads saved entries once and
 * drops any whose key fails to parse or whose image asset fails to open, then writes the pruned
 * map back. addSticker and removeSticker change memory only, so putHistory must follow for changes
 * to persist. getStickerResHistory rebuilds StickerImageRes items ordered by count, highest first,
 * capped at maxSize. isNull lets the group adapters decide whether to show a Recent entry.
 */
package mobi.alriro.stickeremoji.resources;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.alriro.lib.resource.WBImageRes;
import mobi.alriro.lib.resource.WBRes;
import mobi.alriro.lib.sysutillib.PreferencesUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class StickerHistory {

    private HashMap<String,String> hashMap;
    /**
     * Upper bound on the number of items getStickerResHistory returns.
     */
    private int maxSize = 30;
    private static  String STICKER_HISTORY_KEY="sticker_history";
    private static StickerHistory stickerHistory;
    /**
     * Overwritten by every getInstance call, so later asset reads and the resources built by
     * getStickerResHistory use the most recent caller's Context.
     */
    private static Context context;
    /**
     * Set to true when loading finds no usable entries, and set to false by addSticker.
     */
    private boolean isNull;
    private StickerHistory(){
        // Relies on context having been set, which getInstance does before constructing.
        hashMap= (HashMap< String,String>) PreferencesUtil.getAll(context, STICKER_HISTORY_KEY);
        if(hashMap.size()==0){
            hashMap= new HashMap<>();
            isNull = true;
        }else{
            List<String> delList = new ArrayList<>();
            // Each key is parsed as JSON and its imagePath is opened from assets. Any exception,
            // such as bad JSON, a missing field or a missing file, marks the key for deletion.
            for(String key : hashMap.keySet() ){

                AssetManager assetManager = context.getResources().getAssets();
                InputStream inputStream = null;
                try {
                    JSONObject jsonObject = new JSONObject(key);
                    String image = jsonObject.getString("imagePath");
                    inputStream = assetManager.open(image);
                    if(inputStream == null){
                        delList.add(key);
                    }
                } catch (Exception e) {
                    delList.add(key);
                } finally {
                    if(inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // Deletion happens after the loop because removing keys while iterating keySet would
            // throw ConcurrentModificationException.
            for(String key : delList){
                hashMap.remove(key);
            }
            if(hashMap.size()==0){
                isNull = true;
            }
            // Writes the map back even when nothing was removed.
            putHistory();
        }

    }
    public static StickerHistory getInstance(Context mcontext){
        // The context is assigned before the null check so that a first-time constructor can use
        // it.
        context=mcontext;
        if(stickerHistory==null)
            stickerHistory= new StickerHistory();
        return stickerHistory;
    }

    public List<StickerImageRes> getStickerResHistory(){
        List<Map.Entry<String,String>> mapList= new ArrayList<Map.Entry<String,String>>();
        for ( Map.Entry<String,String> entry : hashMap.entrySet()) {
            mapList.add(entry);
        }
        // Sorts by count, highest first. Entries with equal counts keep HashMap iteration order,
        // which is unspecified.
        Collections.sort(mapList, new SortByNumber());
        List<StickerImageRes> resList= new ArrayList<StickerImageRes>();
        int index=0;
        for ( Map.Entry<String,String> entry : mapList) {
            try {
                JSONObject jsonObject = new JSONObject(entry.getKey());
                String name = jsonObject.getString("name");
                String icon = jsonObject.getString("iconPath");
                String image = jsonObject.getString("imagePath");
                StickerImageRes stickerImageRes = new StickerImageRes();
                stickerImageRes.setContext(context);
                stickerImageRes.setName(name);
                stickerImageRes.setIconFileName(icon);
                stickerImageRes.setIconType(WBRes.LocationType.ASSERT);
                stickerImageRes.setImageFileName(image);
                stickerImageRes.setImageType(WBRes.LocationType.ASSERT);
                resList.add(stickerImageRes);
                // index counts only entries that parsed, so malformed keys are skipped without
                // using a slot. With maxSize 30, the loop stops right after the 30th item is
                // added.
                if(index==maxSize-1) {
                    break;
                }
                index++;
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        return resList;
    }
    public void addSticker(WBImageRes res){


        // removeSticker builds its key the same way from the same three fields, so the two methods
        // find the same entry for the same sticker.
        Map<String, String> map = new HashMap<>();
        map.put("name", res.getName());
        map.put("iconPath", res.getIconFileName());
        map.put("imagePath", res.getImageFileName());
        JSONObject jsonObject = new JSONObject(map);
        String json = jsonObject.toString();
        String key = json;
        String number = hashMap.get(key);
        // A first use stores "1", and each later use increments the parsed value, so "4" becomes
        // "5".
        if(number == null){
            hashMap.put(key, "1");
        }else{
            int n = Integer.parseInt(number);
            n++;
            hashMap.put(key, ""+n);
        }

        isNull=false;
    }
    public void removeSticker(StickerImageRes res){

        Map<String, String> map = new HashMap<>();
        map.put("name", res.getName());
        map.put("iconPath", res.getIconFileName());
        map.put("imagePath", res.getImageFileName());
        JSONObject jsonObject = new JSONObject(map);
        String json = jsonObject.toString();
        String key = json;
        hashMap.remove(key);

    }

    public boolean isNull() {
        return isNull;
    }

    public void putHistory(){
        PreferencesUtil.save(context, STICKER_HISTORY_KEY, hashMap);

    }
    class SortByNumber implements Comparator<Map.Entry<String,String>> {

        /**
         * Returns -1 when the left count is larger. For example, counts 5 and 2 give -1, so 5
         * sorts first, giving descending order.
         */
        @Override
        public int compare(Map.Entry<String,String> lhs, Map.Entry<String,String> rhs) {
            int lhsNumber = Integer.parseInt( lhs.getValue());
            int rhsNumber = Integer.parseInt(rhs.getValue());
            if (lhsNumber > rhsNumber) {
                return -1;
            } else if (lhsNumber < rhsNumber) {
                return 1;
            } else {
                return 0;
            }
        }
    }

}
