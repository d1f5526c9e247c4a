/*
 * Shows the ratio entries of a ScaleEditResManager as a RecyclerView list and marks one position
 * as selected. Binding sizes each ImageView from the entry's width and height times
 * FotoCollageApplication.dpsize, then has Glide load the selected or normal drawable at that size.
 * A click goes to the registered listener, and only a true return moves the selection, which
 * rebinds the old and new rows.
 */
package mobi.alriro.common.widget.scale;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import mobi.alriro.common.R;
import mobi.alriro.fotocollage.application.FotoCollageApplication;

/**
 * 编辑页面里面的比例尺列表
 */

public class ScaleEditAdapter extends RecyclerView.Adapter<ScaleEditAdapter.Holder>  {

    private OnItemClickListener itemClickListener;

    private Context mContext;
    private ScaleEditResManager resManager;

    /**
     * Position drawn with the selected drawable; it starts at the constructor's pos and changes
     * only through setSelectPos.
     */
    private int selectPos;

    public ScaleEditAdapter(Context context,int pos,boolean isonpic){
        mContext = context;
        // The manager decides how many items there are and in what order; isonpic is passed
        // straight to it.
        resManager = new ScaleEditResManager(context,isonpic);
        selectPos = pos;
    }

    public ScaleEditResManager getResManager() {
        return resManager;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root the layout's own root params are not kept, so the next line supplies
        // RecyclerView params that wrap the width and fill the bar's height.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_scale, null, true);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        final ScaleRes res = resManager.getRes(position);
        ViewGroup.LayoutParams params = holder.icon.getLayoutParams();
        // For example, a width of 54 and a dpsize of 3.0 give 162; the int cast drops any
        // fraction.
        int width = (int)(res.getWidth()*FotoCollageApplication.dpsize);
        int heigh = (int)(res.getHeigh()*FotoCollageApplication.dpsize);
        params.width = width;
        params.height = heigh;
        // Checked on every bind, so the rebind that setSelectPos triggers swaps the two rows'
        // drawables.
        if(position == selectPos){
            Glide.with(mContext).load(res.getSelectid()).override(width,heigh).into(holder.icon);
        }else {
            Glide.with(mContext).load(res.getIconID()).override(width,heigh).into(holder.icon);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after binding still applies; with
                // none set a click does nothing.
                if (null != itemClickListener) {
                    if (itemClickListener.onClick(res, position)){
                        setSelectPos(position);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return resManager.getCount();
    }

    public void setSelectPos(int selectPos) {
        // Reselecting the current position returns without a refresh; otherwise both rows are
        // rebound so the old one goes back to its normal icon.
        if(selectPos == this.selectPos){
            return;
        }
        int oldpos = this.selectPos;
        this.selectPos = selectPos;
        notifyItemChanged(oldpos);
        notifyItemChanged(selectPos);
    }

    public int getSelectPos() {
        return selectPos;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public class Holder extends RecyclerView.ViewHolder{
        private ImageView icon;

        public Holder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.list_item_icon);
        }
    }


    public interface OnItemClickListener {
        /**
         *
         * @param scaleRes 监听的item的内容
         * @param pos 监听的item位置
         *
         * @return true则设置选中状态
         */
        boolean onClick(ScaleRes scaleRes,int pos);
    }

}
