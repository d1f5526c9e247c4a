/*
 * Shows each MakeipManager entry as a button cell whose width is an equal share of the screen
 * width. One selected index gets its selected icon and a fully opaque label, and the others are
 * dimmed. A click calls the registered listener first, then moves the highlight with
 * setSelectedPosition, which rebinds only the old and new cells. While selection is off, the
 * highlight stays on index 0 and clicks do not move it.
 */
package mobi.alriro.newsticker.activity.brush;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import midatix.github.com.base_libs.Utils.AppConfig;
import notch.ScreenUtil;
import midatix.github.com.base_libs.res.BaseRes;

import mobi.alriro.newsticker.AppResources;

public class MakeupButtonAdapter extends RecyclerView.Adapter {

    private Context context;
    private MakeipManager manager;
    private int selectedIndex = 0;
    private boolean selectable = true;
    BitmapFactory.Options decodeOptions;

    public MakeupButtonAdapter(Context context) {
        super();
        this.context = context;
        manager = MakeipManager.getInstance(context);
        // These options decode at a quarter of the width and height in RGB_565, for example 1000
        // by 800 pixels becoming 250 by 200 at two bytes per pixel.
        decodeOptions = new BitmapFactory.Options();
        decodeOptions.inSampleSize = 4;
        decodeOptions.inJustDecodeBounds = false;
        decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
    }

    /**
     * For example, setSelectable(true, 2) highlights the third button and setSelectable(false, 2)
     * the first. Every cell may change, so the whole list is refreshed.
     */
    public void setSelectable(boolean selectable, int startIndex) {
        this.selectable = selectable;
        if (selectable == true)
            selectedIndex = startIndex;
        else
            selectedIndex = 0;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView nameText;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(AppResources.id.img_res);
            nameText = (TextView) itemView.findViewById(AppResources.id.makeup_menu_name);
            // The ripple background is applied only from API 21; any failure setting it is printed
            // and the icon keeps its default background.
            if (Build.VERSION.SDK_INT >= 21) {
                try {
                    icon.setBackgroundResource(AppResources.drawable.ripple_bg);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the layout params are set by hand below.
        View view = inflater.inflate(AppResources.layout.ds_item_shape, null, true);
        final int windowWide = ScreenUtil.getScreenWidth(context);
        // Integer division over count plus one: a 1080 px screen with three buttons gives 1080 / 4
        // = 270 px per cell. The height is 60 dp scaled by AppConfig.density.
        int wide = windowWide / (manager.getCount() + 1);            //计算 每个按钮的宽度
        RecyclerView.LayoutParams params1 = new RecyclerView.LayoutParams(wide, (int) (AppConfig.density * 60));
        view.setLayoutParams(params1);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    public interface OnItemClickListener {
        public void itemClick(View view, int position);
    }

    private OnItemClickListener itemClickListener;

    public void bindItem(final ViewHolder holder, final int position) {
        BaseRes res = manager.getRes(position);

        if (position == selectedIndex) {
            holder.icon.setImageResource(res.getSelectedIconId());
            holder.nameText.setAlpha(1f);
        } else {
            holder.icon.setImageResource(res.getIconID());
            holder.nameText.setAlpha(0.3f);
        }
        holder.nameText.setText(res.getMenuName());
        // The entry is stored as the tag so click handlers can read it from the view.
        holder.itemView.setTag(res);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // No null check is made, so a listener must be set before the first click; it runs
                // before the highlight moves.
                itemClickListener.itemClick(holder.itemView, position);
                setSelectedPosition(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return manager.getCount();
    }

    /**
     * For example, with 0 selected, a click on 2 rebinds cells 0 and 2. Clicking the selected cell
     * rebinds it twice with no visible change.
     */
    public void setSelectedPosition(int position) {
        if (selectable == false)
            return;
        int pre = selectedIndex;
        selectedIndex = position;
        notifyItemChanged(pre);
        notifyItemChanged(selectedIndex);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
