/*
 * Feeds a RecyclerView of brush choices built from one or two WBManager sources and tracks which
 * one is selected. resetmanager flattens the managers into a list once, at construction.
 * onBindViewHolder shows color brushes as a tinted MyRoundView and background or shape brushes as
 * an icon image, and highlights the item at selectpos. A click stores the resource in useres,
 * reports it to the OnItemClickListener and then moves the highlight. The isfang flag chooses
 * between a square and a round item layout; both onCreateViewHolder and Holder read it, so it must
 * be set in the constructor.
 */
package mobi.alriro.common.brush;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import midatix.github.com.base_libs.Utils.MyRoundView;

import java.util.ArrayList;

import mobi.alriro.brushcanvas.BackGroundBrushRes;
import mobi.alriro.brushcanvas.BaseBrushRes;
import mobi.alriro.brushcanvas.BaseBrushResxu;
import mobi.alriro.brushcanvas.BrushRes;
import mobi.alriro.brushcanvas.OuterGlowBrushRes;
import mobi.alriro.brushcanvas.ShapeBrushRes;
import mobi.alriro.common.R;
import mobi.alriro.lib.GoogleDownloadServer.CrashUtils;
import mobi.alriro.lib.resource.WBRes;
import mobi.alriro.lib.resource.manager.WBManager;
import mobi.alriro.newsticker.view.XCRoundRectImageView;

public class BrushAdapter_color extends RecyclerView.Adapter<BrushAdapter_color.Holder> {
    private Context mContext;
    private ArrayList<WBRes> list;
    /**
     * Adapter position of the highlighted item; it starts on the first entry, matching the useres
     * that resetmanager sets.
     */
    private int selectpos = 0;
    private int seladapterpos = 0;
    private WBManager resManager,resManager2;

    private OnItemClickListener onItemClickListener;

    private WBRes useres;
    /**
     * When true, onCreateViewHolder uses item_brushcolorfang and Holder looks up only the image
     * view; otherwise it uses the round layout with both views.
     */
    private boolean isfang;

    public BrushAdapter_color(Context context, WBManager resManager) {
        this.mContext = context;
        this.resManager = resManager;
        resetmanager();
    }

    public BrushAdapter_color(Context context, WBManager resManager,WBManager resManager2) {
        this.mContext = context;
        this.resManager = resManager;
        this.resManager2 = resManager2;
        resetmanager();
    }

    public BrushAdapter_color(Context context ,WBManager resManager, boolean isfang) {
        this.mContext = context;
        this.resManager = resManager;
        this.isfang = isfang;
        resetmanager();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Builds list in manager order and makes its first item the current brush, so resManager needs
     * at least one resource or list.get(0) throws. Example: A, B, C from resManager and X, Y from
     * resManager2 give A, B, X, Y, C. If resManager has a single item, the second manager is never
     * read.
     */
    private void resetmanager(){
        list = new ArrayList<>();
        for (int i = 0; i < resManager.getCount(); i++) {
            list.add(resManager.getRes(i));
            // the second manager's items are inserted after the second item of the first
            if(i==1&&resManager2!=null){
                for (int j=0;j<resManager2.getCount();j++){
                    list.add(resManager2.getRes(j));
                }
            }
        }
        useres = list.get(0);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        if(isfang){
            view = LayoutInflater.from(mContext).inflate(R.layout.item_brushcolorfang, null);
        }else {
             view = LayoutInflater.from(mContext).inflate(R.layout.item_brushcolor, null);
        }

        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {

        final WBRes res = list.get(position);
        // The three color brush types are displayed the same way: the round view is shown in the
        // resource's color, with a border only on the selected item.
        if (res instanceof BaseBrushRes) {
            holder.view.setVisibility(View.VISIBLE);
            holder.myroundimg.setVisibility(View.GONE);
            holder.view.setColor(((BaseBrushRes) res).getColor());
            if (position == selectpos) {
                holder.view.setIshasside(true);
            } else {
                holder.view.setIshasside(false);
            }
        } else if (res instanceof BaseBrushResxu) {
            holder.view.setVisibility(View.VISIBLE);
            holder.myroundimg.setVisibility(View.GONE);
            holder.view.setColor(((BaseBrushResxu) res).getColor());
            if (position == selectpos) {
                holder.view.setIshasside(true);
            } else {
                holder.view.setIshasside(false);
            }
        }else if(res instanceof OuterGlowBrushRes){
            holder.view.setVisibility(View.VISIBLE);
            holder.myroundimg.setVisibility(View.GONE);
            holder.view.setColor(((OuterGlowBrushRes) res).getColor());
            if (position == selectpos) {
                holder.view.setIshasside(true);
            } else {
                holder.view.setIshasside(false);
            }

        }else if(res instanceof BackGroundBrushRes){
            // Background and shape brushes show their icon bitmap instead, and setChoose marks the
            // selected one.
            holder.view.setVisibility(View.GONE);
            holder.myroundimg.setVisibility(View.VISIBLE);
            holder.myroundimg.setImageBitmap(res.getIconBitmap());
            if (position == selectpos) {
                holder.myroundimg.setChoose(true);
            } else {
                holder.myroundimg.setChoose(false);
            }
        }else if(res instanceof ShapeBrushRes){
            holder.myroundimg.setVisibility(View.VISIBLE);
            holder.myroundimg.setImageBitmap(res.getIconBitmap());
            if (position == selectpos) {
                holder.myroundimg.setChoose(true);
            } else {
                holder.myroundimg.setChoose(false);
            }
        }

        // The click handler is attached only if a listener is already set at bind time; items
        // bound earlier get no handler until they are rebound.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This runs before useres is updated, so the log names the previously used
                    // brush together with the new position.
                    CrashUtils.setLog("brush - "+useres.getName()+" "+position);
                    useres = res;
                    onItemClickListener.itemClick(position, useres);
                    // Selection moves after the listener has been called, so inside itemClick
                    // getSelectpos still returns the old position.
                    setSelectpos(position);

                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * The cast holds only when the stored resource is a BrushRes; for any other WBRes it throws
     * ClassCastException.
     */
    public BrushRes getUseres() {
        return (BrushRes) useres;
    }

    /**
     * Repeated values are ignored; any change redraws every item.
     */
    public void setSeladapterpos(int seladapterpos) {
        if(seladapterpos==this.seladapterpos){
            return;
        }
        this.seladapterpos = seladapterpos;
        notifyDataSetChanged();
    }

    public int getSelectpos() {
        return selectpos;
    }

    /**
     * Repeated positions are ignored; otherwise only the new and old rows are rebound, which
     * redraws both highlights.
     */
    public void setSelectpos(int selectpos) {

        if(this.selectpos==selectpos){
            return;
        }
        int oldpos=this.selectpos;
        this.selectpos = selectpos;
        notifyItemChanged(this.selectpos);
        notifyItemChanged(oldpos);
    }

    public class Holder extends RecyclerView.ViewHolder {
        private XCRoundRectImageView myroundimg;
        private MyRoundView view;

        public Holder(View view) {
            super(view);

            // In square mode the MyRoundView field stays null; in round mode the image view is
            // made circular.
            if(isfang){
                myroundimg = (XCRoundRectImageView) view.findViewById(R.id.myroundimg);
            }else {
                this.view = (MyRoundView) view.findViewById(R.id.myroundview);
                myroundimg = (XCRoundRectImageView) view.findViewById(R.id.myroundimg);
                myroundimg.setCircle(true);
            }


        }
    }
    public interface OnItemClickListener {

        void itemClick(int position, WBRes res);
    }
}
