/*
 * Shows a RecyclerView of background thumbnails for one BgResType at a time, taking each item from
 * the BgImageManagernew singleton by position and type. Color items are drawn as small unlabeled
 * swatches. Other items load a square thumbnail through Glide, from assets when local or from a
 * downloaded file when online. One selected position is kept in selectpos and shown with a mask
 * and white label. A click reports the position to an AdapterView.OnItemClickListener and then
 * moves the selection. Every holder created is kept so dispose can release all thumbnails.
 */
package mobi.alriro.common.widget.newbgview;

import android.content.Context;
import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mobi.alriro.common.R;
import mobi.alriro.fotocollage.application.FotoCollageApplication;
import mobi.alriro.common.resource.BgImageRes;
import mobi.alriro.lib.GoogleDownloadServer.GoogleServiceUtils;
import mobi.alriro.lib.bitmap.BitmapUtil;
import mobi.alriro.lib.sysutillib.ScreenInfoUtil;
import mobi.alriro.newsticker.util.ClickStyle;

public class BgListAdapter extends RecyclerView.Adapter<BgListAdapter.BgListHolder> {
    private Context mContext;
    private AdapterView.OnItemClickListener itemClickListener;
    private BgImageManagernew bgImageManager;
    /**
     * -1 means no row is highlighted; setType resets it to this.
     */
    private int selectpos = -1;
    private BgResType bgResType = BgResType.COLOR;
    /**
     * Holders are added in onCreateViewHolder and never removed, so this list covers every holder
     * the adapter has created.
     */
    private List<BgListHolder> holders;
    /**
     * Thumbnail edge in pixels for Glide, computed once on the first bind from 70dp; -1 means not
     * yet computed.
     */
    int size = -1;
    /**
     * Prefix that turns an asset-relative icon name into a URI Glide can load.
     */
    String ass = "file:///android_asset/";

    public BgResType getBgResType() {
        return bgResType;
    }

    /**
     * Changing category clears the selection and rebinds every row, so getItemCount is read again
     * for the new type.
     */
    public void setType(BgResType bgResType) {
        this.bgResType = bgResType;
        selectpos = -1;
        notifyDataSetChanged();
    }


    public BgListAdapter(final Context mContext, BgResType bgResType) {
        this.mContext = mContext;
        this.bgResType = bgResType;
        bgImageManager = BgImageManagernew.getInstance(this.mContext);
        holders = new ArrayList<BgListHolder>();
        selectpos = -1;
    }

    @Override
    public BgListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_bg_image_item, null);
        BgListHolder holder = new BgListHolder(view);
        holders.add(holder);

        return holder;
    }

    public long getItemId(int position) {

        return position;
    }

    public class BgListHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private RelativeLayout item;
        private View mask;
        private TextView name;
        private RelativeLayout rl;
        /**
         * Width, height and label visibility as inflated from the layout, kept so a holder last
         * bound as a color swatch can be put back to its normal look.
         */
        private int rlWidth;
        private int rlHeight;
        private int nameVisibility;

        public BgListHolder(final View view) {
            super(view);
            rl = (RelativeLayout) view.findViewById(R.id.rl);
            item = (RelativeLayout) view.findViewById(R.id.bg_item_top_rl);
            icon = (ImageView) view.findViewById(R.id.bg_icon_image);
            mask = view.findViewById(R.id.bg_icon_image_mask);//透明图片遮挡
            name = (TextView) view.findViewById(R.id.bg_itme_name);
            name.setTypeface(FotoCollageApplication.TextFont);
            rlWidth = rl.getLayoutParams().width;
            rlHeight = rl.getLayoutParams().height;
            nameVisibility = name.getVisibility();
        }
    }

    @Override
    public void onBindViewHolder(final BgListHolder holder, final int position) {
        if (size == -1) {
            size = ScreenInfoUtil.dip2px(mContext, 70);
        }
        BgImageRes res = (BgImageRes) bgImageManager.getRes(position, bgResType);
        // Holders are reused across types, and a COLOR bind shrinks the cell, hides the label and
        // sets a background color, so every other type restores those three first.
        if (BgResType.COLOR != bgResType) {
            RelativeLayout.LayoutParams defaultParams = (RelativeLayout.LayoutParams) holder.rl.getLayoutParams();
            defaultParams.width = holder.rlWidth;
            defaultParams.height = holder.rlHeight;
            holder.rl.setLayoutParams(defaultParams);
            holder.name.setVisibility(holder.nameVisibility);
            holder.icon.setBackgroundColor(0);
        }
        // Local items come from assets or are plain colors; online items come from a downloaded
        // file.
        if (!res.isOnline()) {
            if (BgResType.COLOR == bgResType) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.rl.getLayoutParams();
                // The swatch cell is 40 by 65 dp scaled by dpsize, smaller than the thumbnail
                // cell, and carries no number label.
                layoutParams.width = (int) (40 * FotoCollageApplication.dpsize);
                layoutParams.height = (int) (65 * FotoCollageApplication.dpsize);
                holder.rl.setLayoutParams(layoutParams);
                holder.name.setVisibility(View.GONE);
                // Position 0 of the color list shows the bgcolorful drawable; every other position
                // treats the icon file name as a color string for Color.parseColor.
                if (position == 0) {
                    holder.icon.setBackgroundColor(0);
                    holder.icon.setImageResource(R.drawable.bgcolorful);
                } else {
                    // The image is cleared so the background color fills the cell.
                    holder.icon.setImageResource(0);
                    holder.icon.setBackgroundColor(Color.parseColor(res.getIconFileName()));
                }
            } else {
                Glide.with(mContext).load(ass + res.getIconFileName()).override(size, size).into(holder.icon);
            }
        } else {
            // GoogleServiceUtils.getBgImage turns the icon name into the path of the downloaded
            // image.
            File file = new File(GoogleServiceUtils.getBgImage(res.getIconFileName()));
            Glide.with(mContext).load(file).override(size, size).into(holder.icon);
        }

        ClickStyle.setClickSpringQuick(holder.itemView,mContext);
        // Labels are 1-based, so position 0 shows "1".
        holder.name.setText(String.valueOf(position+1));
        if (position == selectpos) {//如果是当前选中的则显示高亮
            holder.name.setTextColor(Color.WHITE);
            holder.mask.setVisibility(View.VISIBLE);
        } else {
            holder.mask.setVisibility(View.INVISIBLE);
            // Unselected labels use white at alpha 0x4d, about 30 percent opacity.
            holder.name.setTextColor(Color.parseColor("#4dffffff"));
        }

        // The listener receives null for parent and view and 0 for the id; only the position is
        // meaningful.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a click neither reports nor moves the highlight.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(null, null, position, 0);
                    selectFilter(position);
                }
            }
        });

    }



    /**
     * Stores the new selection and rebinds both the new and the previous row, so only two rows
     * redraw. For example, with row 2 selected, tapping row 5 rebinds rows 5 and 2. Passing -1
     * updates the field without any redraw.
     */
    public void selectFilter(int selectpos1) {
        //selectpos1是这次选择的,selectpos2是以前选择的
        int selectpos2 = selectpos;
        selectpos = selectpos1;
        if (selectpos1 != -1) {
            notifyItemChanged(selectpos1);
            notifyItemChanged(selectpos2);
        }
    }

    /**
     * Sets the selection without notifying, so the caller must refresh the list for it to show.
     */
    public void setSelectPos(int position) {
        selectpos = position;
    }


    @Override
    public void onViewRecycled(BgListHolder holder) {
        // Releases the thumbnail of a holder leaving the screen.
        BitmapUtil.RecycleImageView(holder.icon);
    }

    @Override
    public int getItemCount() {
        // The count depends on the current type, so it changes after setType.
        return bgImageManager.getCount(bgResType);
    }

    public void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Releases thumbnails in every holder created so far, including ones still on screen.
     */
    public void dispose() {
        for (BgListHolder holder : holders) {
            BitmapUtil.RecycleImageView(holder.icon);
        }
    }


}
