/*
 * Fills a grid with the icons of one brush type, taken from a BrushAssetsManager, and marks each
 * item selected or not from per-type boolean arrays held by StickerForBrush. notifyStickerType
 * chooses the manager, either reusing one cached on the BrushTypeEnum or building a new one, and
 * it must leave a manager set before the RecyclerView asks for a count. A tap sends the item's
 * selection indicator, its visibility and its position to the listener, while setSelected flips
 * the stored flag and that indicator together.
 */
package mobi.alriro.newsticker.activity.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import mobi.alriro.lib.bitmap.BitmapLoader;
import mobi.alriro.newsticker.R;
import mobi.alriro.newsticker.activity.StickerForBrush;
import mobi.alriro.newsticker.resources.manager.BrushAssetsManager;
import mobi.alriro.newsticker.resources.res.StickerRes;
import mobi.alriro.newsticker.type.BrushTypeEnum;
import mobi.alriro.newsticker.util.StickerClickHelper;

public class Brush2Adapter extends RecyclerView.Adapter<Brush2Adapter.ViewHolder> {
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView item;
        private ImageView selected;
        private ImageView delete;

        public ViewHolder(View view) {
            super(view);
            this.item = view.findViewById(R.id.item_icon);
            this.selected = view.findViewById(R.id.item_selected);
            this.delete = (ImageView) view.findViewById(R.id.item_delete);
            // The background is chosen once, when the holder is created, from the adapter's type
            // at that moment, so holders keep it after notifyStickerType switches type.
            if (Brush2Adapter.this.typeEnum == BrushTypeEnum.TATOO) {
                this.item.setBackgroundResource(R.drawable.item_bc);
            }
        }
    }

    public void dispose() {
        for (ViewHolder viewHolder : this.holders) {
            BitmapLoader.recycleImageView(viewHolder.item);
        }
    }

    private static ByteArrayOutputStream baos;
    private onItemClickListener onItemClickListener;
    private BrushTypeEnum typeEnum;
    private List<Brush2Adapter.ViewHolder> holders;
    private Context mContext;
    /**
     * A value of 4 picks the four-column item layout; any other value picks the three-column one.
     */
    private int showNumber;
    private BrushAssetsManager stickerAssetsManager;
    /**
     * Index into StickerForBrush.getSelectedFlags(), which holds one boolean array per sticker
     * type, indexed by item position.
     */
    private int stickerIndex;


    public Brush2Adapter(Context context, BrushTypeEnum stickerInfo, int stickertype, int showNumber) {
        this.mContext = context;
        this.typeEnum = stickerInfo;
        this.showNumber = showNumber;
        this.holders = new ArrayList<>();
        this.stickerIndex = stickertype;
        notifyStickerType(this.stickerIndex, this.typeEnum);
    }


    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (this.showNumber == 4) {
            return new ViewHolder(LayoutInflater.from(this.mContext).inflate(R.layout.layout_grid_item_four, parent, false));
        }
        return new ViewHolder(LayoutInflater.from(this.mContext).inflate(R.layout.layout_grid_item_three, parent, false));
    }

    /**
     * With inJustDecodeBounds only the file header is read and no pixels are allocated; the result
     * is {width, height}.
     */
    public static int[] getImageWidthHeight(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{options.outWidth, options.outHeight};
    }

    public void onBindViewHolder(final ViewHolder holder, final int i) {
        // Assumes every resource in the manager is a StickerRes; an icon failure is only logged,
        // and the view keeps whatever bitmap it last showed.
        StickerRes stickerItem = (StickerRes) this.stickerAssetsManager.getRes(i);
        try {
            Bitmap e = stickerItem.getIconBitmap();
            holder.item.setImageBitmap(e);
        } catch (Exception exp) {
            exp.printStackTrace();
        }

        holder.item.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Sends the selection indicator rather than the tapped icon, together with its
                // visibility at tap time and the bound position i.
                Brush2Adapter.this.onItemClickListener.onClick(holder.selected, holder.selected.getVisibility(), i);
            }
        });
        StickerClickHelper.setClickEffect(holder.item, this.mContext);
        try {
            // Reads the flag for item i of the current type; if the lookup throws, the indicator
            // keeps the visibility its recycled view already had.
            if (StickerForBrush.getSelectedFlags().get(this.stickerIndex)[i]) {
                holder.selected.setVisibility(View.VISIBLE);
            }else{

                holder.selected.setVisibility(View.INVISIBLE);
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }


    }

    /**
     * Needs a manager already set by notifyStickerType.
     */
    public int getItemCount() {
        return this.stickerAssetsManager.getCount();
    }

    public long getItemId(int i) {
        return (long) i;
    }

    /**
     * Toggles item itemindex of type stickerindex: a set flag hides view (GONE), a clear flag
     * shows it, and then the flag is inverted so view and flag stay in step; for example a false
     * flag shows the view and becomes true. A negative stickerindex does nothing.
     */
    public void setSelected(int stickerindex, int itemindex, View view) {
        if (stickerindex >= 0) {
            if (StickerForBrush.getSelectedFlags().get(stickerindex)[itemindex]) {
                view.setVisibility(View.GONE);

            } else {
                view.setVisibility(View.VISIBLE);
            }
            StickerForBrush.getSelectedFlags().get(stickerindex)[itemindex] = !StickerForBrush.getSelectedFlags().get(stickerindex)[itemindex];
            this.stickerIndex = stickerindex;
        }
    }

    /**
     * A negative index is ignored and leaves the type and manager unchanged, which in the
     * constructor means no manager at all. A new manager is cached on the enum only if it holds
     * items, so an empty one is rebuilt on the next call for that type.
     */
    public void notifyStickerType(int index, BrushTypeEnum typeEnum) {
        if (index >= 0) {
            this.typeEnum = typeEnum;
            if (this.stickerIndex != index) {
                this.stickerIndex = index;
            }
            if (typeEnum.getAssetsManager() == null) {
                this.stickerAssetsManager = new BrushAssetsManager(this.mContext, typeEnum);
                if (this.stickerAssetsManager.getCount() != 0) {
                    typeEnum.setAssetsManager(this.stickerAssetsManager);
                }
            } else {
                this.stickerAssetsManager = typeEnum.getAssetsManager();
            }
        }
    }

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface onItemClickListener {
        void onClick(View view, int isvisble, int currentPosition);
    }

    public BrushAssetsManager getStickerAssetsManager() {
        if (this.stickerAssetsManager != null) {
            return this.stickerAssetsManager;
        }
        return null;
    }
}
