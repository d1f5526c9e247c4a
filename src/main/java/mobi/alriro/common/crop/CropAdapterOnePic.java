/*
 * Shows crop options as a horizontal strip of images loaded with Glide, reading the shared list
 * that CropItemManager keeps for either shape crops or ratio crops. Each item is sized from its
 * stored width and a fixed height of 60, both scaled by FotoCollageApplication.dpsize. In shape
 * mode the selected item is marked by full opacity; in ratio mode it shows its separate selected
 * image. A click reports the CropRes to the CropItemClick and then moves selpos.
 */
package mobi.alriro.common.crop;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import mobi.alriro.common.R;
import mobi.alriro.fotocollage.application.FotoCollageApplication;
import mobi.alriro.common.interfaces.CropItemClick;

public class CropAdapterOnePic extends RecyclerView.Adapter<CropAdapterOnePic.Holder> {
    private ArrayList<CropRes> list;
    private Context context;
    float size = FotoCollageApplication.dpsize;

    private CropItemClick settingItem;
    private boolean isshape;
    private int selpos=0;

    public CropAdapterOnePic(Context context,boolean isshape) {
        this.context=context;
        this.isshape=isshape;
        // shape items start with nothing selected
        if(isshape){
            selpos=-1;
        }
        list = CropItemManager.getInstance(context).getcroplist(isshape);
    }

    @Override
    @NonNull
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_crop, null, true);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {

        final CropRes res=list.get(position);
        ViewGroup.LayoutParams vpar = holder.cropiv.getLayoutParams();
        // Example: with dpsize 2.0, a width of 44 gives an 88 by 120 item, and override makes
        // Glide decode the image to that size.
        vpar.width = (int) (size* res.getWidth());
        vpar.height = (int) (size* 60);
        if(isshape){
            if(position==selpos){
                holder.cropiv.setAlpha(1.0f);
            }else {
                holder.cropiv.setAlpha(0.2f);
            }
            Glide.with(context).load(res.getImgsrc()).override(vpar.width,vpar.height).into(holder.cropiv);
        }else {
            if(position==selpos){
                Glide.with(context).load(res.getImgsrcsel()).override(vpar.width,vpar.height).into(holder.cropiv);
            }else {
                Glide.with(context).load(res.getImgsrc()).override(vpar.width,vpar.height).into(holder.cropiv);
            }
        }

        // Clicks are wired only if setSettingItem ran before this row was bound.
        if(settingItem!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    settingItem.OnItemClick(res);
                    changepos(position);
                }
            });
        }

    }

    public void setSettingItem(CropItemClick settingItem) {
        this.settingItem = settingItem;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Sets the field without notifying, so rows already on screen keep their old highlight until
     * they are rebound.
     */
    public void setSelpos(int selpos) {
        this.selpos = selpos;
    }

    /**
     * Rebinds only the previous row and the new row, so just those two change appearance; repeated
     * positions are ignored.
     */
    private void changepos(int pos){
        if(selpos==pos){
            return;
        }
        int oldpos=selpos;
        selpos=pos;
        notifyItemChanged(oldpos);
        notifyItemChanged(selpos);
    }

    class Holder extends RecyclerView.ViewHolder {
        ImageView cropiv;

        public Holder(@NonNull View itemView) {
            super(itemView);
            cropiv=(ImageView) itemView.findViewById(R.id.cropiv);

        }

    }
}
