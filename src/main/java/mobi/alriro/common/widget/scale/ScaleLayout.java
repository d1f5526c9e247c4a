/*
 * Hosts the ratio list: it inflates a bar layout into this RelativeLayout, then gives its
 * RecyclerView a horizontal LinearLayoutManager, two item decorations and a ScaleEditAdapter built
 * with the starting position and isonpic. setClick passes a listener on to the adapter and
 * setDataRush rebinds every item. Only the three-argument constructor runs init, so the other
 * methods need an instance made that way, and destory drops the adapter, so it comes last.
 */
package mobi.alriro.common.widget.scale;

import android.content.Context;
import android.graphics.Rect;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import mobi.alriro.common.R;
import mobi.alriro.common.brush.RecItemDecoration;
import mobi.alriro.common.widget.SpacesItemDecoration;
import mobi.alriro.lib.sysutillib.ScreenInfoUtil;

public class ScaleLayout extends RelativeLayout {

    private RecyclerView myrec;
    ScaleEditAdapter adapter;
    private Context context;
    private boolean isonpic;

    public ScaleLayout(@NonNull Context context, int pos,boolean isonpic) {
        super(context);
        // context and isonpic are set before init because init reads both.
        this.context = context;
        this.isonpic = isonpic;
        init(pos);
    }

    public ScaleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void init(int pos) {
        String infService = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater li;
        li = (LayoutInflater) getContext().getSystemService(infService);
        // Attaching to this view lets findViewById below find recycler_view.
        li.inflate(R.layout.view_scale_bar, this, true);
        myrec = (RecyclerView) findViewById(R.id.recycler_view);
        adapter = new ScaleEditAdapter(getContext(),pos,isonpic);
        LinearLayoutManager mgr = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        myrec.setLayoutManager(mgr);
        // RecyclerView adds up the offsets of all its decorations, so this spacing stacks with the
        // per-position margins set next.
        myrec.addItemDecoration(new SpacesItemDecoration((int) context.getResources().getDimension(R.dimen.size10), 0));
        myrec.addItemDecoration(new RecItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // The first item gets dip2px(16) left and dip2px(8) right, the last 8 and 16, the
                // rest 8 each, so neighbours sit 16 apart; with a single item the first branch
                // wins, and NO_POSITION (-1) falls to the last branch. getAdapter() is only
                // reached during layout, after setAdapter below.
                int childAdapterPosition = parent.getChildAdapterPosition(view);
                if (childAdapterPosition == 0){
                    outRect.left = ScreenInfoUtil.dip2px(getContext(), 16);
                    outRect.right = ScreenInfoUtil.dip2px(getContext(), 8);
                } else if (childAdapterPosition == parent.getAdapter().getItemCount() -1){
                    outRect.left = ScreenInfoUtil.dip2px(getContext(), 8);
                    outRect.right = ScreenInfoUtil.dip2px(getContext(), 16);
                } else {
                    outRect.left = ScreenInfoUtil.dip2px(getContext(), 8);
                    outRect.right = ScreenInfoUtil.dip2px(getContext(), 8);
                }
            }
        });
        myrec.setAdapter(adapter);
    }

    public void setClick(ScaleEditAdapter.OnItemClickListener listener){
        adapter.setOnItemClickListener(listener);
    }

    public void setDataRush(){
        // Rebinds all rows, which also reapplies the adapter's current selection.
        adapter.notifyDataSetChanged();
    }

    public void destory(){
        adapter =null;
    }
}
