/*
 * Lists the ratio crops from CropItemManager as text labels, with the first always shown as the
 * free-crop string. The label at selectedPos is drawn in white and the rest in grey. A click first
 * moves the selection, then passes the label view (whose tag holds its CropRes) and the position
 * to the optional listener.
 */
package mobi.alriro.common.crop;

import android.content.Context;
import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import mobi.alriro.common.R;
import mobi.alriro.fotocollage.application.FotoCollageApplication;

public class CropItemAdapter extends RecyclerView.Adapter<CropItemAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<CropRes> itemManager;

    /**
     * Starts at 0, so the free-crop entry is highlighted until another is chosen.
     */
    private int selectedPos;

    public interface OnItemClickListener {
        void itemClick(View view, int position);
    }

    private OnItemClickListener listener;

    public CropItemAdapter(Context context) {
        this.mContext = context;
        // This is the manager's own list instance, not a copy, so CropAdapterOnePic in ratio mode
        // reads the same items.
        itemManager = CropItemManager.getInstance(context).getcroplist(false);
    }

    @Override
    public CropItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_crop_item, null, true);
        return new CropItemAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CropItemAdapter.ViewHolder holder, int position) {
        final int pos=position;
        CropRes res = itemManager.get(position);
        if (position == 0) {
            holder.crop.setText(R.string.crop_free);
        } else {
            holder.crop.setText(res.getShowText());
        }
        holder.crop.setTypeface(FotoCollageApplication.TextFont);
        if (selectedPos == position) {
            holder.crop.setTextColor(Color.WHITE);
        } else {
            holder.crop.setTextColor(Color.parseColor("#979797"));
        }
        // Lets the listener read the CropRes from the view it receives.
        holder.crop.setTag(res);

        // The handler is set on every bind whether or not a listener exists, so a listener added
        // later still receives clicks.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected(pos);
                if(listener!=null){
                    listener.itemClick(holder.crop,pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemManager.size();
    }

    /**
     * There is no repeat check: selecting the current position just rebinds that row twice.
     */
    public void selected(int selectedPos) {
        int oldPos=this.selectedPos;
        this.selectedPos = selectedPos;
        notifyItemChanged(oldPos);
        notifyItemChanged(this.selectedPos);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener=listener;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView crop;

        public ViewHolder(View itemView) {
            super(itemView);
            crop = (TextView) itemView.findViewById(R.id.crop_item);
            crop.setTypeface(FotoCollageApplication.TextFont);
        }
    }

}
