/*
 * Shows a horizontal strip of filter thumbnails. Construction inflates the layout, cuts the bitmap
 * down to a 125-pixel center square, and gives that square to every filter resource in the shared
 * FilterArtManager as its source. It then puts a FilterListAdapter into a horizontal RecyclerView.
 * A tap looks the resource up again by position and reports it, with the resource count, to the
 * listener set by setmListener. dispose recycles the thumbnail source and releases the adapter.
 */
package mobi.alriro.fotocollage.widget;

import android.content.Context;
import android.graphics.Bitmap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import mobi.alriro.fotocollage.R;
import mobi.alriro.fotocollage.resource.FilterArtManager;
import mobi.alriro.fotocollage.widget.adapters.FilterListAdapter;
import mobi.alriro.newsticker.instafilter.resource.GPUFilterRes;
import mobi.alriro.lib.resource.WBRes;

/**
 * 滤镜栏控件
 */
public class FilterBarView extends FrameLayout {
    private FilterListAdapter adapter;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private Bitmap srcBitmap;//滤镜切换位图
    private OnFilterBarViewListener mListener;

    public FilterBarView(Context context) {
        super(context);
        iniView();
    }
    public FilterBarView(Context context, Bitmap bitmap) {
        super(context);
        // The bitmap must be stored before iniView runs, because iniView scales it; the other
        // constructors leave it null, so every filter resource then gets a null source.
        this.srcBitmap=bitmap;
        iniView();
    }

    public FilterBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        iniView();
    }

    public void iniView() {
        LayoutInflater mLayoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mLayoutInflater.inflate(R.layout.view_filter_bar, this, true);

        FilterArtManager themeManager = FilterArtManager.getSingletManager(getContext());

        // The field is replaced by the scaled copy; when the input is not larger than 125 on both
        // sides, the field keeps the caller's own bitmap, which dispose later recycles.
        srcBitmap = centerSquareScaleBitmap(srcBitmap,125);
        for (int i = 0; i < themeManager.getCount(); i++) {
            GPUFilterRes res =(GPUFilterRes)themeManager.getRes(i);
            res.setSRC(srcBitmap);
        }

        adapter =new FilterListAdapter(getContext());
        adapter.setItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListener != null) {
                    FilterArtManager themeManager = FilterArtManager.getSingletManager(getContext());
                    // The tag is passed as null here; total and index tell the listener where the
                    // chosen filter sits in the list.
                    mListener.resourceFilterChanged(themeManager.getRes(position), null, themeManager.getCount(), position);
                }
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Scales so the shorter side equals edgeLength, keeping the aspect ratio, then crops the
     * center square. Example: a 500x250 input with 125 gives longerEdge 125*500/250 = 250, a
     * 250x125 scaled bitmap, a crop origin of (62, 0) and a 125x125 result. A null input, a
     * non-positive edge or a failed allocation yields null.
     */
    private Bitmap centerSquareScaleBitmap(Bitmap bitmap, int edgeLength) {
        if (null == bitmap || edgeLength <= 0) {
            return null;
        }
        // 尺寸不大于edgeLength时直接返回原图
        Bitmap result = bitmap;
        int widthOrg = bitmap.getWidth();
        int heightOrg = bitmap.getHeight();
        // Only when both sides exceed edgeLength; a 300x100 image is returned unchanged, not
        // squared.
        if (widthOrg > edgeLength && heightOrg > edgeLength) {
            //压缩到一个最小长度是edgeLength的bitmap
            int longerEdge = edgeLength * Math.max(widthOrg, heightOrg) / Math.min(widthOrg, heightOrg);
            int scaledWidth = widthOrg > heightOrg ? longerEdge : edgeLength;
            int scaledHeight = widthOrg > heightOrg ? edgeLength : longerEdge;
            Bitmap scaledBitmap;
            try {
                scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
            } catch (Exception e) {
                return null;
            }

            //从图中截取正中间的正方形部分。
            int xTopLeft = (scaledWidth - edgeLength) / 2;
            int yTopLeft = (scaledHeight - edgeLength) / 2;

            try {
                result = Bitmap.createBitmap(scaledBitmap, xTopLeft, yTopLeft, edgeLength, edgeLength);
                // The scaled intermediate is freed once the crop exists; the input bitmap is not
                // recycled here.
                scaledBitmap.recycle();
            } catch (Exception e) {
                result = null;
            }
        }
        return result;
    }
    public void dispose(){
        if(srcBitmap!=null&&!srcBitmap.isRecycled()){
            srcBitmap.recycle();
        }
        srcBitmap = null;
        if(adapter!=null){
            adapter.dispose();
        }
    }

    public interface OnFilterBarViewListener {
        void onFilterBarDisappear();

        void resourceFilterChanged(WBRes res, String tag, int total, int index);
    }

    public OnFilterBarViewListener getmListener() {
        return mListener;
    }

    public void setmListener(OnFilterBarViewListener mListener) {
        this.mListener = mListener;
    }
}
