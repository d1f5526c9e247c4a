/*
 * Binds each ShapeManager entry to a thumbnail cell 80dp wide and reports taps. getItemCount and
 * onBindViewHolder read the shared ShapeManager by position. Each tap first calls the registered
 * listener, then moves the selection index and asks RecyclerView to rebind the old and new cells.
 */
package mobi.alriro.newsticker.cutout.widget.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import mobi.alriro.lib.resource.WBRes;
import mobi.alriro.lib.sysutillib.ScreenInfoUtil;
import mobi.alriro.newsticker.R;
import mobi.alriro.newsticker.cutout.res.ShapeManager;

public class CutoutShapeAdapter extends RecyclerView.Adapter<CutoutShapeAdapter.ViewHolder> {
    private ShapeManager shapeManager;
    private int selectPos = 0;//当前点击的位置
    private OnItemClickListener listener;
    private Context mContext;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public CutoutShapeAdapter(Context context) {
        this.mContext = context;
        shapeManager = ShapeManager.getInstance(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater1 = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating without a parent means the layout's own root parameters are not applied, so
        // the 80dp width and full height are set by hand here.
        View view = inflater1.inflate(R.layout.item_shape, null, true);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ScreenInfoUtil.dip2px(mContext, 80), RecyclerView.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);
        return new CutoutShapeAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        WBRes res = shapeManager.getRes(position);
        holder.resImg.setImageBitmap(res.getIconBitmap());
        // The tag carries the WBRes, so a listener can read the chosen resource from the view it
        // receives.
        holder.itemView.setTag(res);
        //点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time; a listener must be set before the first
                // tap.
                listener.itemClick(holder.itemView, position);
                setSelectPos(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return shapeManager.getCount();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView resImg, selectImg;


        public ViewHolder(View itemView) {
            super(itemView);
            resImg = (ImageView) itemView.findViewById(R.id.img_res);
            selectImg = (ImageView) itemView.findViewById(R.id.img_select);
        }
    }

    //点击某项后更新对应显示状态
    public void setSelectPos(int pos) {
        // Both the previous and the new cells are rebound: moving from 2 to 5 refreshes items 2
        // and 5, and tapping the same item refreshes it twice.
        int tempPos = selectPos;
        selectPos = pos;
        notifyItemChanged(tempPos);
        notifyItemChanged(selectPos);
    }

    //接口回调
    public interface OnItemClickListener {
        void itemClick(View view, int position);
    }
}
