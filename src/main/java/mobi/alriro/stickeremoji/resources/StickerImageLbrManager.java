/*
 * Builds the sticker list of one group as StickerImageRes items, chosen by the mode passed to the
 * constructor. Mode 0 takes the count-ordered history from StickerHistory and leaves the list null
 * when there is none. Modes 1 to 14 list every file of one stickers/ asset folder, in the same
 * order as the groups in StickerGroupManager. Any other mode yields an empty list. Each asset
 * sticker is named with its folder as prefix and uses the same file as both icon and image. The
 * getters then serve the list by position or by name.
 */
package mobi.alriro.stickeremoji.resources;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.lib.resource.WBRes;
import mobi.alriro.lib.resource.manager.WBManager;

public class StickerImageLbrManager implements WBManager {

    public Context context;

    /**
     * Null only for mode 0 without history; getCount reports that case as zero items.
     */
    public List<StickerImageRes> resList;

    public StickerImageLbrManager(Context context, int mode){
        this.context = context;
        resList = new ArrayList<StickerImageRes>();
        // Holds the folder listing as returned by AssetManager.list, in that order.
        String[] list_image;
        try {
            // History mode: the items are ordered by use count, highest first, and number at most
            // StickerHistory's limit of 30.
            if(mode==0){
                if(StickerHistory.getInstance(context).isNull()){
                    resList=null;
                }else{
                    resList=StickerHistory.getInstance(context).getStickerResHistory();
                }
            }else if(mode==1){

                // For example, a file 05.png in stickers/snap becomes an item named snap_05.png
                // whose icon and image paths are both stickers/snap/05.png.
                list_image=context.getAssets().list("stickers/snap");
                for(String name : list_image){
                    resList.add(initAssetItem("snap_"+name , "stickers/snap/"+ name , "stickers/snap/"+ name));
                }
            }else if(mode==2){

                // Modes 2 to 14 repeat the mode 1 pattern, each with its own folder and a name
                // prefix equal to the folder name.
                list_image=context.getAssets().list("stickers/emoji");
                for(String name : list_image){
                    resList.add(initAssetItem("emoji_"+name , "stickers/emoji/"+ name , "stickers/emoji/"+ name));
                }
            }else if(mode==3){

                list_image=context.getAssets().list("stickers/cute");
                for(String name : list_image){
                    resList.add(initAssetItem("cute_"+name , "stickers/cute/"+ name , "stickers/cute/"+ name));
                }
            }else if(mode==4){
                list_image=context.getAssets().list("stickers/fresh");
                for(String name : list_image){
                    resList.add(initAssetItem("fresh_"+name , "stickers/fresh/"+ name , "stickers/fresh/"+ name));
                }
            }else if(mode==5){
                list_image=context.getAssets().list("stickers/giddy");
                for(String name : list_image){
                    resList.add(initAssetItem("giddy_"+name , "stickers/giddy/"+ name , "stickers/giddy/"+ name));
                }
            }else if(mode==6){
                list_image=context.getAssets().list("stickers/queen");
                for(String name : list_image){
                    resList.add(initAssetItem("queen_"+name , "stickers/queen/"+ name , "stickers/queen/"+ name));
                }
            }else if(mode==7){
                list_image=context.getAssets().list("stickers/sticky");
                for(String name : list_image){
                    resList.add(initAssetItem("sticky_"+name , "stickers/sticky/"+ name , "stickers/sticky/"+ name));
                }
            }else if(mode==8){
                list_image=context.getAssets().list("stickers/summer");
                for(String name : list_image){
                    resList.add(initAssetItem("summer_"+name , "stickers/summer/"+ name , "stickers/summer/"+ name));
                }
            }else if(mode==9){
                list_image=context.getAssets().list("stickers/decorate");
                for(String name : list_image){
                    resList.add(initAssetItem("decorate_"+name , "stickers/decorate/"+ name , "stickers/decorate/"+ name));
                }
            }else if(mode==10){
                list_image=context.getAssets().list("stickers/writing");
                for(String name : list_image){
                    resList.add(initAssetItem("writing_"+name , "stickers/writing/"+ name , "stickers/writing/"+ name));
                }
            }else if(mode==11){
                list_image=context.getAssets().list("stickers/girl");
                for(String name : list_image){
                    resList.add(initAssetItem("girl_"+name , "stickers/girl/"+ name , "stickers/girl/"+ name));
                }
            }else if(mode==12){
                list_image=context.getAssets().list("stickers/cartoon");
                for(String name : list_image){
                    resList.add(initAssetItem("cartoon_"+name , "stickers/cartoon/"+ name , "stickers/cartoon/"+ name));
                }
            }else if(mode==13){
                list_image=context.getAssets().list("stickers/amoji");
                for(String name : list_image){
                    resList.add(initAssetItem("amoji_"+name , "stickers/amoji/"+ name , "stickers/amoji/"+ name));
                }
            }else if(mode==14){
                list_image=context.getAssets().list("stickers/pixel");
                for(String name : list_image){
                    resList.add(initAssetItem("pixel_"+name , "stickers/pixel/"+ name , "stickers/pixel/"+ name));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }



    }

    /**
     * Same construction as StickerGroupManager's asset item: both files are read from assets under
     * their full relative paths.
     */
    public StickerImageRes initAssetItem(String name, String iconName, String imageName) {
        StickerImageRes item = new StickerImageRes();
        item.setContext(context);
        item.setName(name);

        item.setIconFileName(iconName);
        item.setIconType(WBRes.LocationType.ASSERT);

        item.setImageFileName(imageName);
        item.setImageType(WBRes.LocationType.ASSERT);

        return item;
    }

    @Override
    public int getCount() {
        // Treats a null list as empty, so adapters see zero items for a history that does not
        // exist.
        return resList != null ? resList.size() : 0;
    }

    @Override
    public StickerImageRes getRes(int pos) {
        // Indexes the list directly, so pos must lie between 0 and getCount() minus 1.
        return resList.get(pos);
    }

    @Override
    public WBRes getRes(String name) {
        // Linear search by exact name, such as snap_05.png. The first match wins, and the method
        // returns null when nothing matches.
        WBRes res=null;
        for (int i = 0; i < resList.size(); i++) {
            WBRes r=resList.get(i);
            if(r.getName().compareTo(name)==0){
                res=r;
                break;
            }
        }
        return res;

    }

    @Override
    public boolean isRes(String name) {
        return false;
    }
}
