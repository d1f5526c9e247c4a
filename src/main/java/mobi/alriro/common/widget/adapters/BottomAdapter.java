/*
 * Feeds a bottom toolbar with icon-and-label items from one of two parallel array sets: imgs/names
 * when a template is present, imgsdiy/namesdiy when isnomodle is true. Icons load through Glide,
 * scaled to the size24 dimension. Some slots swap their icon or alpha from adapter state:
 * shadowselect for the last template item, isfull for slot 0, bordertype for slot 3 in square mode
 * and unclickbg for the Background item. The setters refresh either one row or the whole list. A
 * red dot marks Pattern or Text items when SharedPreferences flags keyed by
 * TemplateCollageActivity.version are true, and clicks go to RecyInterface with the position.
 */
package mobi.alriro.common.widget.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import mobi.alriro.common.R;
import mobi.alriro.common.activity.TemplateCollageActivity;
import mobi.alriro.fotocollage.application.FotoCollageApplication;
import mobi.alriro.common.widget.BottomBarViewNew;
import mobi.alriro.common.widget.newbgview.RecyInterface;

public class BottomAdapter extends RecyclerView.Adapter<BottomAdapter.Holder> {

    private Context mContext;
    private int[] imgs;
    private String[] names;
    private int shadowsrc;
    private RecyInterface recyInterface;//Recyclerview中item条目的点击事件接口
    private boolean shadowselect = false;

    private boolean isfull = false;
    private int fullsrc;
    /**
     * Square-mode icons indexed by bordertype, so bordertype must stay in 0..3.
     */
    private int[] insquare = { R.drawable.img_yangshi, R.drawable.img_yangshi01, R.drawable.img_yangshi02, R.drawable.img_yangshi03 };
    private int bordertype = 0;
    /**
     * Pixel size from the size24 dimension, used as both Glide override width and height.
     */
    int size = 0;

    private boolean unclickbg = false;

    private int[] imgsdiy;
    private String[] namesdiy;
    private boolean isnomodle;//是否没有模板


    /**
     * isnomodle is fixed here; setdata cannot change which array set drives the list.
     */
    public BottomAdapter(Context mContext,
                         int[] imgs, String[] names, int shadowsrc,
                         int[] imgsdiy, String[] namesdiy, boolean isnomodle) {
        this.mContext = mContext;
        this.imgs = imgs;
        this.names = names;
        this.shadowsrc = shadowsrc;
        this.imgsdiy = imgsdiy;
        this.namesdiy = namesdiy;
        this.isnomodle = isnomodle;
        size = (int) mContext.getResources().getDimension(R.dimen.size24);
    }

    /**
     * Replaces both array sets and refreshes every row; the item count still comes from the set
     * chosen by isnomodle.
     */
    public void setdata(int[] imgs,
                        String[] names, int shadowsrc,
                        int[] imgsdiy, String[] namesdiy) {
        this.imgs = imgs;
        this.names = names;
        this.shadowsrc = shadowsrc;
        this.imgsdiy = imgsdiy;
        this.namesdiy = namesdiy;
        size = (int) mContext.getResources().getDimension(R.dimen.size24);
        notifyDataSetChanged();
    }

    public void setFullsrc(int fullsrc) {
        this.fullsrc = fullsrc;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater mInfalter = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mInfalter.inflate(R.layout.bottom_item, null);

        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {

        if (!isnomodle) {
            // The shadow icon and white text appear only on the last item when shadowselect is on
            // and exactly 13 template items exist; every other item gets its own icon and gray
            // text.
            if (position == imgs.length - 1 && shadowselect && imgs.length == 13) {
                Glide.with(mContext).
                        load(shadowsrc).
                        override(size, size).
                        into(holder.imageView);
                holder.textView.setTextColor(Color.WHITE);
            } else {
                Glide.with(mContext).
                        load(imgs[position])
                        .override(size, size).
                        into(holder.imageView);
                holder.textView.setTextColor(0xff808080);

            }
            holder.textView.setText(names[position]);

            // The click listener is attached only if recyInterface was set before binding; one set
            // later applies from the next bind.
            if (recyInterface != null) {

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        recyInterface.onItemClick(holder.itemView, position);

                    }
                });
            }
            // The red dot is hidden first because reused holders may still show it from an earlier
            // row.
            holder.redimg.setVisibility(View.INVISIBLE);
            // The prefs file and its keys both carry the version, e.g. file "bottom_" + version
            // with key "pattern_" + version, so flags from another version are not read.
            SharedPreferences sharedPref = mContext.getSharedPreferences("bottom_" + TemplateCollageActivity.version, Context.MODE_PRIVATE);

            if (sharedPref.getBoolean("pattern_" + TemplateCollageActivity.version, false) && names[position].equals(BottomBarViewNew.Pattern)) {
                holder.redimg.setVisibility(View.VISIBLE);
            }
            if (sharedPref.getBoolean("text_" + TemplateCollageActivity.version, false) && names[position].equals(BottomBarViewNew.Text)) {
                holder.redimg.setVisibility(View.VISIBLE);
            }
        } else {
            // Checks run in order: slot 3 in square mode takes the bordertype icon, then slot 0
            // takes fullsrc when isfull is set, and all other slots use imgsdiy.
            if (FotoCollageApplication.isinquare() && position == 3) {
                Glide.with(mContext).
                        load(insquare[bordertype])
                        .override(size, size).
                        into(holder.imageView);
            } else if (position == 0 && isfull) {
                // isfull 切换图标
                Glide.with(mContext).
                        load(fullsrc).
                        override(size, size).
                        into(holder.imageView);
            } else {
                Glide.with(mContext).
                        load(imgsdiy[position])
                        .override(size, size).
                        into(holder.imageView);
            }

            holder.textView.setTextColor(0xff808080);
            holder.textView.setText(namesdiy[position]);
            // The Background item is dimmed to 0.2 alpha while unclickbg is set; the else branch
            // restores full alpha on reused holders.
            if (namesdiy[position].equals(BottomBarViewNew.Background) && unclickbg) {
                holder.imageView.setAlpha(0.2f);
            } else {
                holder.imageView.setAlpha(1.0f);
            }

            if (recyInterface != null) {

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        recyInterface.onItemClick(holder.itemView, position);

                    }
                });
            }
		holder.redimg.setVisibility(View.INVISIBLE);
            SharedPreferences sharedPref = mContext.getSharedPreferences("bottom_" + TemplateCollageActivity.version, Context.MODE_PRIVATE);

            if (sharedPref.getBoolean("pattern_" + TemplateCollageActivity.version, false) && namesdiy[position].equals(BottomBarViewNew.Pattern)) {
                holder.redimg.setVisibility(View.VISIBLE);
            }
            if (sharedPref.getBoolean("text_" + TemplateCollageActivity.version, false) && namesdiy[position].equals(BottomBarViewNew.Text)) {
                holder.redimg.setVisibility(View.VISIBLE);
            }

        }
    }

    class Holder extends RecyclerView.ViewHolder {


        private ImageView imageView, redimg;
        private TextView textView;

        public Holder(View itemView) {
            super(itemView);

            imageView = (ImageView) itemView.findViewById(R.id.bottomimg);
            textView = (TextView) itemView.findViewById(R.id.bottomtv);
            redimg = (ImageView) itemView.findViewById(R.id.showRed);

            textView.setTypeface(FotoCollageApplication.TextFont);
            // The ripple background is applied only on API 21 and above; any failure is logged and
            // the item keeps its default background.
            if (Build.VERSION.SDK_INT >= 21) {
                try {
                    itemView.setBackgroundResource(R.drawable.ripple_bg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void setRecyInterface(RecyInterface recyInterface) {
        this.recyInterface = recyInterface;
    }


    public void setShadowselect(boolean shadowselect) {
        this.shadowselect = shadowselect;
        notifyDataSetChanged();
    }

    public boolean isShadowselect() {
        return shadowselect;
    }

    /**
     * Returns without a refresh when the value is unchanged; otherwise only row 0, which shows
     * fullsrc, is rebound.
     */
    public void setisfull(boolean isfull2) {
        if (isfull == isfull2) {
            return;
        } else {
            isfull = isfull2;
        }

        notifyItemChanged(0);

    }

    @Override
    public int getItemCount() {
        // The count comes from whichever array set is active, so the matching names array must be
        // at least as long.
        if (isnomodle) {
            return imgsdiy.length;
        } else {
            return imgs.length;
        }
    }

    /**
     * Toggles rather than sets, so two calls restore the original state; row 3 is rebound.
     */
    public void unclickbg() {
        unclickbg = !unclickbg;
        this.notifyItemChanged(3);
    }

    /**
     * Stores the index into insquare and rebinds row 2.
     */
    public void setBordertype(int bordertype) {
        this.bordertype = bordertype;
        this.notifyItemChanged(2);
    }

}
