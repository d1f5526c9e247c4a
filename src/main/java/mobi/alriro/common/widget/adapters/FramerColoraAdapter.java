/*
 * Backs a frame-colour picker: item 0 is a no-colour image and items 1 to 20 are circles filled
 * with the FramerColor entries, shifted by addnum. A tap calls the OnFramerColorChange callback
 * with the tapped adapter position and then moves the highlight with setSelpos, which rebinds the
 * old and new items. selpos starts at addnum, so the first colour is highlighted before any tap,
 * and oldpos keeps the previous selection for reset().
 */
package mobi.alriro.common.widget.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import midatix.github.com.base_libs.Utils.MyRoundView;

import com.socks.library.KLog;

import mobi.alriro.common.R;
import mobi.alriro.newsticker.view.XCRoundRectImageView;

public class FramerColoraAdapter extends RecyclerView.Adapter<FramerColoraAdapter.Holder> {
    private Context mContext;
    /**
     * Palette shown after the leading no-colour item; position p maps to FramerColor[p - addnum],
     * so position 3 uses index 2.
     */
    public static int[] FramerColor=new int[]{0xffffffff,0xff000000,0xfffde372,0xfffee1e5,0xfff8aa9d,0xffd2a6d7,0xff81adea
            ,0xff7be3fe,0xffb2d0c4,0xffaace88,0xffd5c391,0xffcb3244,0xfffb803d,0xffff68a3,0xffa43b8f,0xff0f2e89,0xff058bc0,0xff20897b,0xff6e822b,0xff73472c
    };
    /**
     * Number of items placed before the palette; getItemCount adds it, giving 21 items for the 20
     * colours.
     */
    public static final int addnum=1;
   private  OnFramerColorChange colorChange;
    /**
     * Previous selection, written by setSelpos and swapped by reset; it is 0 until the first
     * change.
     */
    int oldpos;
    private int selpos=addnum;
    public FramerColoraAdapter(Context context) {
this.mContext=context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.item_brushcolor,null);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, final int position) {
        // Position 0 shows only the no-colour image, whose setChoose flag follows selpos == 0;
        // every other position shows only the colour circle, with setIshasside true when it is
        // selected.
        if(position==0){
            holder.myroundimg.setVisibility(View.VISIBLE);
            holder.myroundimg.setImageResource(R.drawable.noframercolor);
            Bitmap bitmap= BitmapFactory.decodeResource(mContext.getResources(),R.drawable.noframercolor);
            holder.myroundimg.setImageBitmap(bitmap);
            KLog.e(selpos==0);
            holder.myroundimg.setChoose(selpos==0);
            holder.view.setVisibility(View.GONE);
            holder.view.setIshasside(position==selpos);
        }else{
            holder.view.setVisibility(View.VISIBLE);
            holder.myroundimg.setVisibility(View.GONE);
            holder.view.setColor(FramerColor[position-addnum]);
            holder.view.setIshasside(position==selpos);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses getAdapterPosition at click time rather than the bound position; the
                // callback runs before the highlight moves.
                colorChange.change(holder.getAdapterPosition());
                setSelpos(holder.getAdapterPosition());
            }
        });
    }
public void  setColorChange(OnFramerColorChange colorChange){
        this.colorChange=colorChange;
}
    @Override
    public int getItemCount() {
        return FramerColor.length+addnum;
    }

    /**
     * Ignores a repeat of the current selection; otherwise it stores the old one and rebinds both.
     */
    public void setSelpos(int selpos) {
        if (this.selpos == selpos) return;
        this.oldpos = this.selpos;
        this.selpos = selpos;
        notifyItemChanged(oldpos);
        notifyItemChanged(selpos);
    }
    /**
     * Acts only while the first colour (position 1) is selected and swaps selpos with oldpos, so
     * with oldpos 5 the highlight returns to 5 and oldpos becomes 1; in any other state it does
     * nothing.
     */
    public  void reset(){
        if(selpos!=addnum)return;
        int temp=oldpos;
        oldpos=selpos;
        selpos=temp;
        notifyItemChanged(oldpos);
        notifyItemChanged(selpos);
    }
    class Holder extends RecyclerView.ViewHolder {
        private XCRoundRectImageView myroundimg;
        private MyRoundView view;
        /**
         * setCircle(true) is applied once here; binding only switches which of the two views is
         * visible.
         */
        public Holder(View inflate) {
            super(inflate);
            view=(MyRoundView) inflate.findViewById(R.id.myroundview);
            myroundimg=(XCRoundRectImageView) inflate.findViewById(R.id.myroundimg);
            myroundimg.setCircle(true);
        }
    }
    public interface OnFramerColorChange{
        void change(int position);
    }
}
