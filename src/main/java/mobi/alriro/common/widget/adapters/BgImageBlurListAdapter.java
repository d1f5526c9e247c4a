/*
 * Shows one blurred square thumbnail for each distinct source image URI found in the collage
 * layouts. The constructor dedupes the URIs and starts a background thread that crops, blurs and
 * lightens each image, then writes it to BitmapIoCache under a fixed name at the same index. A
 * Handler post then sets isLoaded and refreshes the list, so getItemCount reports zero until that
 * work ends. Binding reads each bitmap back by position, and a click hands the item's URI to
 * ClickBlurListener and moves the highlight mask. dispose recycles the holders' images and removes
 * every cache entry.
 */
package mobi.alriro.common.widget.adapters;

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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import mobi.alriro.lib.collage.core.ImageLayout;
import mobi.alriro.newsticker.instafilter.lib.filter.cpu.normal.FastBlurFilter;

public class BgImageBlurListAdapter extends RecyclerView.Adapter<BgImageBlurListAdapter.BgListHolder> {

    private Context mContext;

    private List<BgListHolder> holders;

    private ClickBlurListener clickBlurListener;

    private int selectpos = -1;

    private List<Uri> uris;

    private CollageOperationView.CollageLoadingListener loadingListener;
    /**
     * Fixed cache file names for up to twenty thumbnails, indexed like uris; the loader writes and
     * onBindViewHolder reads by the same position.
     */
    private String[] cacheNames = new String[20];
    private boolean isLoaded = false;
    /**
     * URIs are compared by their string form and the first occurrence keeps its place, e.g.
     * layouts with A, B, A give uris [A, B] and two items.
     */
    public BgImageBlurListAdapter(Context mContext, List<ImageLayout> imageLayouts, CollageOperationView.CollageLoadingListener collageLoadingListener) {
        this.mContext = mContext;
        holders = new ArrayList<>();
        uris = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            cacheNames[i] = "bg_image_blur_cache" + i + ".jpg";
        }

        if (imageLayouts != null) {
            for (ImageLayout il : imageLayouts) {
                Uri uri = il.getOriImageUri();
                if (uri != null) {
                    boolean isAdd = true;
                    for (Uri s : uris) {
                        if (s != null) {
                            if (s.toString().equals(uri.toString())) {
                                isAdd = false;
                                break;
                            }
                        }
                    }
                    if (isAdd) {
                        uris.add(uri);
                    }
                }
            }
        }
        // The listener is stored before the thread starts, so the thread's startLoading call can
        // reach it.
        setLoadingListener(collageLoadingListener);
        new Thread(runnable).start();
    }

    /**
     * Although declared after the constructor, this and the runnable initializer run before the
     * constructor body, so the thread started there sees both set; the no-argument Handler posts
     * to the looper of the thread that builds the adapter.
     */
    private Handler handler = new Handler();
    // Builds the blurred thumbnails in the background and caches them as JPGs
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (uris != null) {
                if (loadingListener != null)
                    loadingListener.startLoading();
                // Thumbnail edge in pixels: 160, or on small screens (int) (160 * 0.63f) = 100.
                int WH=160;
                if(SysConfig.isMinScreen()){
                    WH=(int) (WH*0.63f);
                }
                for (int i = 0; i < uris.size(); i++) {

                    // The crop result is then center-cropped and scaled to a WH by WH square
                    // before blurring.
                    Bitmap bitmap = BitmapCrop.CropItemImage(mContext, uris.get(i), WH);
                    bitmap = BitmapCrop.cropCenterScaleBitmap(bitmap, WH, WH);
                    Bitmap blurBitmap = null;
                    try {
                        // A blur failure is caught and leaves blurBitmap null, so the white
                        // overlay below is skipped.
                        blurBitmap = FastBlurFilter.blur(bitmap, 11, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (blurBitmap != null && !blurBitmap.isRecycled()) {
                        Canvas cv = new Canvas(blurBitmap);
                        // 255 / 5 = 51, so the overlay is white at about 20% alpha, which lightens
                        // the blurred thumbnail.
                        int co = 255 / 5;
                        cv.drawColor(Color.argb(co, 255, 255, 255));
                    }
                    BitmapIoCache.putJPG(cacheNames[i], blurBitmap);
                }
                // isLoaded and notifyDataSetChanged run on the handler's thread rather than the
                // worker; isLoaded is set first so the refresh sees uris.size() items.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        isLoaded = true;
                        if (loadingListener != null)
                            loadingListener.endLoading();
                        try {
                            notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    };


    @Override
    public BgListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the item's layout params are set by hand on the next line.
        View convertView = inflater.inflate(R.layout.view_bg_image_item, null);
        convertView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.MATCH_PARENT));
        // Small screens get a 70dp wide item with a 50dp square image area; other screens use the
        // size68 dimension for the width.
        if(SysConfig.isMinScreen()){
            //缩略值设置
            View root_layout=convertView.findViewById(R.id.root_layout);
            root_layout.setLayoutParams(new ViewGroup.LayoutParams(ScreenInfoUtil.dip2px(mContext,70), ViewGroup.LayoutParams.MATCH_PARENT));
            root_layout.setMinimumWidth(ScreenInfoUtil.dip2px(mContext,70));

            int wh=ScreenInfoUtil.dip2px(mContext,50);
            convertView.findViewById(R.id.bg_item_top_rl).setLayoutParams(new FrameLayout.LayoutParams(wh,RecyclerView.LayoutParams.WRAP_CONTENT));
            convertView.findViewById(R.id.bg_item_layout).setLayoutParams(new RelativeLayout.LayoutParams(wh,wh));
        }else{
            View root_layout=convertView.findViewById(R.id.root_layout);
            int w=mContext.getResources().getDimensionPixelSize(R.dimen.size68);
            root_layout.setLayoutParams(new ViewGroup.LayoutParams(w, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        BgListHolder holder = new BgListHolder(convertView);
        // Every created holder is kept so dispose can recycle its image; the list only grows.
        holders.add(holder);
        return holder;
    }


    @Override
    public void onBindViewHolder(final BgListHolder holder, final int position) {
        // The holder's previous bitmap is recycled before the cached thumbnail for this position
        // is loaded, because holders are reused.
        BitmapUtil.RecycleImageView(holder.icon);
        Bitmap bitmap = BitmapIoCache.getBitmap(cacheNames[position]);
        holder.icon.setImageBitmap(bitmap);

        // Labels are 1-based: position 0 shows "1".
        holder.name.setText("" + (position + 1));
        // The selected item shows the mask and white text; the others hide the mask and use white
        // at 0x4d alpha, about 30%.
        if (position == selectpos) {
            holder.mask.setVisibility(View.VISIBLE);
            holder.name.setTextColor(Color.WHITE);
        } else {
            holder.mask.setVisibility(View.INVISIBLE);
            holder.name.setTextColor(Color.parseColor("#4dffffff"));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (clickBlurListener == null || uris == null)
                    return;
                // position is captured when the row is bound, so it indexes uris and cacheNames
                // for this row.
                Uri result = uris.get(position);
                if (result != null) {
                    clickBlurListener.onClickItem(result, position);
                    // The listener is told first, then the mask moves to the clicked row.
                    selectFilter(position);
                }
            }
        });
        if(SysConfig.isMinScreen()){
            RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) holder.name.getLayoutParams();
            layoutParams.topMargin=0;
            holder.name.setLayoutParams(layoutParams);
        }
    }

    public interface ClickBlurListener {
        void onClickItem(Uri result, int i);
    }

    /**
     * Both the new and the previous rows are rebound, so the mask appears on one and leaves the
     * other.
     */
    private void selectFilter(int selectpos) {
        int lastSelect = this.selectpos;
        this.selectpos = selectpos;
        this.notifyItemChanged(selectpos);
        this.notifyItemChanged(lastSelect);
    }

    /**
     * Releases the thumbnail as soon as a row leaves the screen.
     */
    @Override
    public void onViewRecycled(BgListHolder holder) {
        BitmapUtil.RecycleImageView(holder.icon);
    }

    @Override
    public int getItemCount() {
        return isLoaded ? uris.size() : 0;
    }

    public class BgListHolder extends RecyclerView.ViewHolder {
        private View mask;
        private ImageView icon;
        private TextView name;

        public BgListHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.bg_icon_image);
            mask = itemView.findViewById(R.id.bg_icon_image_mask);
            name = (TextView) itemView.findViewById(R.id.bg_itme_name);
            name.setTypeface(FotoCollageApplication.TextFont);

        }
    }

    /**
     * Recycles images in all holders ever created and deletes all twenty cache names, whether or
     * not each was written.
     */
    public void dispose() {
        for (BgListHolder holder : holders) {
            BitmapUtil.RecycleImageView(holder.icon);
        }
        for (String name : cacheNames) {
            BitmapIoCache.remove(name);
        }

    }

    public void setClickBlurListener(ClickBlurListener clickBlurListener) {
        this.clickBlurListener = clickBlurListener;
    }

    public ClickBlurListener getClickBlurListener() {
        return clickBlurListener;
    }

    /**
     * Does not notify the list; the new selection shows only when rows are next bound.
     */
    public void setSelectpos(int selectpos) {
        this.selectpos = selectpos;
    }

    public void setLoadingListener(CollageOperationView.CollageLoadingListener loadingListener) {
        this.loadingListener = loadingListener;
    }


}
