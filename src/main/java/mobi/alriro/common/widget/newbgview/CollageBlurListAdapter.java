/*
 * Feeds a horizontal list whose first slot is an add-image tile and whose other slots show square
 * thumbnails of the given image URIs. The constructor and setUris insert a null into the caller's
 * list for that slot, name one cache file per index, and start a thread that crops, lightens and
 * stores each thumbnail in BitmapIoCache. Until that thread posts back through the handler the
 * first time, the list reports no items. Binding reads the cached entry and falls back to the raw
 * URI when one is missing. Taps report the URI through ClickBlurListener, and changepos replaces
 * one cached thumbnail with a blurred one.
 */
package mobi.alriro.common.widget.newbgview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.socks.library.KLog;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import mobi.alriro.common.R;
import mobi.alriro.common.activity.SysConfig;
import mobi.alriro.fotocollage.application.FotoCollageApplication;
import mobi.alriro.fotocollage.view.CollageOperationView;
import mobi.alriro.lib.bitmap.BitmapCrop;
import mobi.alriro.lib.bitmap.BitmapUtil;
import mobi.alriro.lib.io.BitmapIoCache;
import mobi.alriro.lib.sysutillib.ScreenInfoUtil;
import mobi.alriro.newsticker.instafilter.lib.filter.cpu.normal.FastBlurFilter;
import mobi.alriro.newsticker.util.ClickStyle;

public class CollageBlurListAdapter extends RecyclerView.Adapter<CollageBlurListAdapter.BgListHolder> {

    private List<Uri> uris;
    private CollageOperationView.CollageLoadingListener loadingListener;
    private Context mContext;
    /**
     * Adapter position of the highlighted item; -1 means none.
     */
    private int selectpos=-1;
    private ClickBlurListener clickBlurListener;
    /**
     * Every holder created, kept so dispose can clear their image views.
     */
    private List<BgListHolder> holders;
    /**
     * Cache file name per adapter position, rebuilt whenever the URI list changes.
     */
    private String[] cacheNames = new String[20];
    public interface ClickBlurListener{
        void onClickItem(Uri bitmap, int index);
        void onShowLoad(boolean show);
    }
    private boolean isLoaded=false;

    /**
     * Bound to the Looper of the constructing thread, so the adapter must be built on a thread
     * that has one; the loader posts its result through it.
     */
    private Handler handler=new Handler();
    private Uri firsturi=null;
    public CollageBlurListAdapter(Context context, List<Uri> uris, CollageOperationView.CollageLoadingListener loadingListener) {

        mContext = context;
        holders=new ArrayList<>();

        this.uris = uris;
        // slot 0 is the "add image" item
        this.uris.add(0,null);
        // One name per slot, the null slot included: position 2 maps to bg_image_blur_cache2.jpg.
        cacheNames = new String[this.uris.size()];
        for (int i = 0; i < this.uris.size(); i++) {
            cacheNames[i] = "bg_image_blur_cache"+i+".jpg";
        }

        setLoadingListener(loadingListener);

        Thread thread = new Thread(runnable);
        thread.start();
    }

    /**
     * Runs on a background thread and reads the uris field when it starts, so setUris can reuse it
     * for a new list.
     */
    Runnable runnable=new Runnable() {
        @Override
        public void run() {
            if (uris == null) return;
            if (loadingListener != null)
                loadingListener.startLoading();
            // Thumbnails are 160 px square, or 100 px on small screens.
            int size=160;
             if(SysConfig.isMinScreen()){
                size=100;
            }
            // Starts at 1 to skip the null add-image slot. An exception for one image is printed
            // and the loop goes on, leaving that cache entry unwritten.
            for (int i = 1; i < uris.size(); i++) {
                Bitmap bitmap=null;
                try {
                    bitmap =BitmapCrop.CropItemImage(mContext, uris.get(i),size);
                    bitmap= BitmapCrop.cropCenterScaleBitmap(bitmap,size, size);
                    if(bitmap != null && (!bitmap.isRecycled())) {
                        Canvas canvas = new Canvas(bitmap);
                        // Draws white at alpha 100 of 255 over the thumbnail to lighten it.
                        int value =   100;
                        canvas.drawColor(Color.argb(value,255,255,255));
                    }

                    BitmapIoCache.putJPG(cacheNames[i],bitmap);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Back on the handler's thread, the list becomes non-empty and is bound again.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    isLoaded=true;
                    if (loadingListener != null)
                        loadingListener.endLoading();
                    try {
                        notifyDataSetChanged();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }
    };
    private AdjustListener adjustListener;

    public void setAdjustListener(AdjustListener adjustListener) {
        this.adjustListener = adjustListener;
    }

    public  interface AdjustListener{
        void show();
    }


    @Override
    public BgListHolder onCreateViewHolder(ViewGroup parent, int i) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.view_bg_image_item, null);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(mContext.getResources().getDimensionPixelOffset(R.dimen.size68), RecyclerView.LayoutParams.MATCH_PARENT);
        rootView.setLayoutParams(params);
        BgListHolder holder = new BgListHolder(rootView);
        holders.add(holder);
        return holder;
    }

    int size=-1;
    @Override
    public void onBindViewHolder(final BgListHolder holder, final int position) {

        // The 60 dp target size is converted to pixels once and reused for every bind.
        if(size==-1){
            size= ScreenInfoUtil.dip2px(mContext,60);
        }
        // The listener captures the position at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Slot 0 calls the listener without a null check, so setClickBlurListener must run
                // before that slot is tapped.
                if(position==0){
                    clickBlurListener.onClickItem(null, position);
                }else {
                    if(clickBlurListener != null&&uris!=null){
                        Uri blurBitmap = uris.get(position);
                        if(blurBitmap!=null)
                            clickBlurListener.onClickItem(blurBitmap, position);
                    }if(position==selectpos){
                        if(adjustListener!=null){
                            adjustListener.show();
                        }
                    }

                    selectFilter(position);

                }
            }
        });
        if(position==0){
            ClickStyle.setClickSpring(holder.itemView, mContext);
            holder.bg_item_layout.setVisibility(View.GONE);
            holder.bg_item_add_image.setVisibility(View.VISIBLE);
            holder.name.setVisibility(View.INVISIBLE);
            return;
        }

        holder.name.setVisibility(View.VISIBLE);
        holder.bg_item_layout.setVisibility(View.VISIBLE);
        holder.bg_item_add_image.setVisibility(View.GONE);
        // A cached entry is re-encoded to PNG bytes for Glide; with no entry the original URI is
        // loaded instead.
        Bitmap bitmap=BitmapIoCache.getBitmap(cacheNames[position]);
        if(bitmap!=null){
            ByteArrayOutputStream baos = new ByteArrayOutputStream();//新建一个字节数组输出流存放bitmap内容
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);//将bitmap压缩后写到baos中
            byte[] bytes =  baos.toByteArray();
            Glide.with(mContext).load(bytes).override(size,size).into(holder.icon);
        }else{

            Glide.with(mContext).load(uris.get(position)).override(size,size).into(holder.icon);
        }

        holder.name.setText(""+position);
        // The selected item gets the adjust mask and white text; all others hide the mask.
        if(position==selectpos){
            holder.mask.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(R.mipmap.img_adjust_filter).override(size,size).into(holder.mask);
            holder.name.setTextColor(Color.WHITE);
        }else{
            holder.mask.setVisibility(View.GONE);
            holder.name.setTextColor(Color.parseColor("#4dffffff"));
        }

    }

    public int getSelectpos() {
        return selectpos;
    }

    /**
     * Rebinds both the new and the previous position so only one item keeps the mask; tapping the
     * same item again changes nothing.
     */
    private void selectFilter(int position) {
        if (selectpos == position) {
            return;
        }


        int lastSelected = selectpos;
        selectpos = position;
        this.notifyItemChanged(position);
        this.notifyItemChanged(lastSelected);
    }


    @Override
    public void onViewRecycled(BgListHolder holder) {
        // Releases the thumbnail when a holder leaves the screen.
        BitmapUtil.RecycleImageView(holder.icon);
    }

    @Override
    public int getItemCount() {
        // Stays 0 until the loader thread has finished once, so no item binds before the cache is
        // written.
        if (isLoaded && uris != null)
            return uris.size();
        else
            return 0;
    }

    /**
     * Clears the images of every holder and removes every cache entry named for the current list.
     */
    public void dispose() {
        for (BgListHolder holder : holders) {
            BitmapUtil.RecycleImageView(holder.icon);
        }
        for (String cacheName : cacheNames) {
            BitmapIoCache.remove(cacheName);
        }
    }

    public class BgListHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView name;
        private ImageView mask;
        private View bg_item_layout,bg_item_add_image;

        public BgListHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.bg_icon_image);
            mask = (ImageView) itemView.findViewById(R.id.bg_icon_image_mask);
            name = (TextView) itemView.findViewById(R.id.bg_itme_name);
            name.setTypeface(FotoCollageApplication.TextFont);
            bg_item_layout=itemView.findViewById(R.id.bg_item_layout);
            bg_item_add_image=itemView.findViewById(R.id.bg_item_add_image);
            mask.setBackgroundResource(0);
        }
    }





    public void setClickBlurListener(ClickBlurListener clickBlurListener) {
        this.clickBlurListener = clickBlurListener;
    }

    public ClickBlurListener getClickBlurListener() {
        return clickBlurListener;
    }

    public void setSelectpos(int selectpos) {
        this.selectpos = selectpos;
    }

    public void setLoadingListener(CollageOperationView.CollageLoadingListener loadingListener) {
        this.loadingListener = loadingListener;
    }


    /**
     * Replaces the list. Like the constructor, it inserts the null slot into the caller's list,
     * renames the cache entries and reloads them on a new thread. isLoaded stays true, so items
     * can bind before the new thumbnails are written and show whatever is cached under those
     * names, or else the raw URI.
     */
    public void setUris(List<Uri> uris) {
        this.uris=uris;
        this.uris.add(0,null);
        cacheNames = new String[this.uris.size()];
        for (int i = 0; i < this.uris.size(); i++) {
            cacheNames[i] = "bg_image_blur_cache"+i+".jpg";
        }
        Thread thread = new Thread(runnable);
        thread.start();
    }

    /**
     * pos is a zero-based index into the caller's images. The source is uris[pos+1] because of the
     * null slot, and the result is written to cacheNames[pos+1] and notified at pos+1.
     */
    public void changepos(final int pos){
        // Runs on the calling thread. onShowLoad hides the list around the work, so the listener
        // must be set.
        clickBlurListener.onShowLoad(true);
        int size=160;
        if(SysConfig.isMinScreen()){
            size=100;
        }
        Bitmap bitmap=BitmapCrop.CropItemImage(mContext, uris.get(pos+1),size);
        Bitmap scaledBitmap= BitmapCrop.cropCenterScaleBitmap(bitmap,size, size);
        if (bitmap != null) {
            bitmap.isRecycled();
        }
        Bitmap newbitmap;
        try {
             // Blur radius 11; on an exception newbitmap stays null and the white overlay is
             // skipped.
             newbitmap = FastBlurFilter.blur(scaledBitmap, 11, true);
        } catch (Exception e) {
            e.printStackTrace();
            newbitmap = null;
        }
        if(newbitmap != null && (!newbitmap.isRecycled())) {
            Canvas canvas = new Canvas(newbitmap);
           // (int)(255 * 0.2f) is 51, a lighter overlay than the loader's alpha of 100.
           int value =  (int) (255 * 0.2f);
            canvas.drawColor(Color.argb(value,255,255,255));
        }
        BitmapIoCache.putJPG(cacheNames[pos+1],newbitmap);

        notifyItemChanged(pos+1);
        clickBlurListener.onShowLoad(false);
        KLog.e(pos);
    }

    /**
     * Clears the selection and rebinds the item that was highlighted.
     */
    public void canclepos(){

        int pos=selectpos;
        selectpos=-1;
        notifyItemChanged(pos);
    }
}
