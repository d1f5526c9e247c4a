/*
 * Adapts the same singleton StickerGroupManager for an AdapterView, showing each group's icon and
 * a marker on the selected position. Like the menu adapter, construction prepends Recent and
 * starts selection at 1 when StickerHistory has entries. Every Holder created is remembered so
 * that dispose can pass each holder's ImageView to BitmapUtil.RecycleImageView in one sweep. A
 * reused view gets the same treatment before its new icon is set.
 */
package mobi.alriro.stickeremoji.resources;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.lib.bitmap.BitmapUtil;
import mobi.alriro.stickeremoji.R;

public class StickerGroupAdapter extends BaseAdapter implements AbsListView.RecyclerListener{


    private StickerGroupManager mManager;
    /**
     * Every holder ever created, kept so dispose can reach views that have scrolled away or were
     * dropped.
     */
    private List<Holder> holders;

    /**
     * Selected position. It is 0 by default, and 1 once Recent is prepended at 0.
     */
    private int selectpos=0;


    private Context context;
    public StickerGroupAdapter(Context context) {
        mManager = StickerGroupManager.getSingletManager(context);
        if(!StickerHistory.getInstance(context).isNull()){
            mManager.addHeart();
            selectpos=1;
        }
        holders = new ArrayList<Holder>();
        this.context = context;
    }


    @Override
    public int getCount() {
        return mManager.getCount();
    }


    @Override
    public Object getItem(int position) {
        return mManager.getRes(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;

        if (convertView == null) {
            LayoutInflater inflater  = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Inflated without a parent; the holder looks up its child views once here and is kept
            // in the tag for reuse.
            convertView = (FrameLayout) inflater.inflate(R.layout.view_sticker_group_item, null);

            holder = new Holder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.sticker_item_image);
            holder.layout = convertView.findViewById(R.id.sticker_item_layout);
            holder.sticker_item_selected = (ImageView) convertView.findViewById(R.id.sticker_item_selected);
            holder.red_sticker = (ImageView) convertView.findViewById(R.id.red_sticker);
            convertView.setTag(holder);


            holders.add(holder);

        } else {
            holder = (Holder) convertView.getTag();
            // A reused view hands its previous icon ImageView to BitmapUtil.RecycleImageView
            // before the bitmap for the new position is set below.
            holder.dispose();
        }

        if (mManager != null) {
            Bitmap icon = mManager.getRes(position).getIconBitmap();
            holder.imageView.setImageBitmap(icon);
        }

        // The selected item gets the selected state and a visible marker. The others use INVISIBLE
        // rather than GONE, so every item keeps the same size.
        if(position == selectpos){
            holder.imageView.setSelected(true);
            holder.sticker_item_selected.setVisibility(View.VISIBLE);
        }else{
            holder.imageView.setSelected(false);
            holder.sticker_item_selected.setVisibility(View.INVISIBLE);
        }


        return convertView;
    }

    @Override
    public void onMovedToScrapHeap(View view) {

    }

    /**
     * Passes every remembered holder to its dispose and then forgets them all. Views inflated
     * afterwards start a fresh list.
     */
    public void dispose()
    {
        for(Holder h : holders)
        {
            h.dispose();
        }
        holders.clear();
    }
    private static class Holder
    {
        public View layout;

        public ImageView imageView;

        public ImageView red_sticker;

        public ImageView sticker_item_selected;

        public void dispose()
        {
            BitmapUtil.RecycleImageView(imageView);
        }
    }

    public int getSelectpos() {
        return selectpos;
    }

    /**
     * Rebinds the whole list, not just the old and new positions.
     */
    public void setSelectpos(int selectpos) {
        this.selectpos = selectpos;
        notifyDataSetChanged();
    }
}
