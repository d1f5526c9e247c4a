/*
 * Binds Bean_order rows to a RecyclerView: each row shows a sort handle loaded through Glide, the
 * row's banner and three preview images. Pixel sizes are read from dimension resources on the
 * first bind and reused afterwards. destory releases each row's cached banner bitmap.
 */
package mobi.alriro.newsticker.setorder;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

import mobi.alriro.newsticker.R;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.Holder> {
    private Context context;
    private List<Bean_order> list;
    /**
     * -1 marks that the sizes have not yet been read from resources.
     */
    int width=-1;
    int height=-1;
    int imgssize=-1;
    public OrderAdapter(Context context, List<Bean_order> list) {
        this.context = context;
        this.list=list;
    }
    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_order, parent, false);
        return new Holder(view);
    }
    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        // Reading the three dimensions once avoids a resource lookup on every bind, because all
        // rows share the same sizes.
        if(width==-1){
            width=(int)context.getResources().getDimension(R.dimen.size110);
            height=(int)context.getResources().getDimension(R.dimen.size57);
            imgssize=(int)context.getResources().getDimension(R.dimen.size40);
        }

        // The sort icon is scaled to the banner size and loaded without animation, so rebinding a
        // recycled row does not flash.
        Glide.with(context).load(R.drawable.sort).dontAnimate().override(width,height).into(holder.menu);
       holder.banner.setImageBitmap(list.get(position).getBannerbit(context));
        // Indexes 0 to 2 fill the three preview slots; a bean with no bitmaps sets each slot to
        // null.
        holder.img1.setImageBitmap(list.get(position).getBitmap(0));
        holder.img2.setImageBitmap(list.get(position).getBitmap(1));
        holder.img3.setImageBitmap(list.get(position).getBitmap(2));

    }

    /**
     * Drops each bean's cached banner so it can be reclaimed; a later bind decodes it again.
     */
    public void destory(){
        if(list!=null&&list.size()>0) {
            for (Bean_order bean_order : list) {
                bean_order.clear();
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Item初始化
     */
    class Holder extends RecyclerView.ViewHolder{
        ImageView banner;
        ImageView img1,img2,img3;
        ImageView menu;

        public Holder(View itemView) {
            super(itemView);
            banner=(ImageView)itemView.findViewById(R.id.banner);
            img1=(ImageView)itemView.findViewById(R.id.img1);
            img2=(ImageView)itemView.findViewById(R.id.img2);
            img3=(ImageView)itemView.findViewById(R.id.img3);
            menu=(ImageView)itemView.findViewById(R.id.menu);

        }
    }
}
