/*
 * Hosts a horizontal RecyclerView of frame thumbnails for one list type, inflated from
 * view_filter_bar and backed by a FramerAdapter. Only the three-argument constructor builds the
 * list. With the XML constructors the adapter stays null, so setClickpos and updateFrame do
 * nothing. The refresh methods all rebind every row, and dispose tears the list down.
 */
package mobi.alriro.common.widget.frame;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import mobi.alriro.common.AppResIds;
import mobi.alriro.common.widget.SpacesItemDecoration;

/**
 * Frame列表
 */
public class FramerRec extends RelativeLayout {

    private Context context;
    private RecyclerView myrec;
    private FramerAdapter adapter;
    private int type;

    public FramerRec(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FramerRec(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FramerRec(Context context, int pageIndex, int type) {
        super(context);
        this.context = context;
        // type and context must be stored before init runs, because init builds the adapter with
        // them.
        this.type = type;
        init(pageIndex);
    }

    /**
     * w is the initially highlighted position, handed to the adapter as its selectpos.
     */
    private void init(int w) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(AppResIds.layout.view_filter_bar, this, true);
        myrec = (RecyclerView) findViewById(AppResIds.id.recycler_view);
        adapter = new FramerAdapter(context, w, type);
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        myrec.setLayoutManager(gridLayoutManager);
        SpacesItemDecoration hh = new SpacesItemDecoration(4, 0);//条目之间的装饰器
        myrec.setAdapter(adapter);
        myrec.addItemDecoration(hh);

    }

    public void setClickpos(FramerAdapter.OnClickpos clickpos) {
        if (adapter != null) {
            adapter.setClickpos(clickpos);
        }
    }

    public void updateFrame() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Detaches the adapter and clears its callback and context. After this adapter is null, so
     * update, hidelock and subSuccess must not be called.
     */
    public void dispose() {
        myrec.setAdapter(null);
        myrec = null;
        context = null;

        if (adapter != null) {
            adapter.setClickpos(null);
            adapter.mContext = null;
        }
        adapter = null;
    }

    /**
     * Unlike updateFrame, this and the next two methods do not check adapter for null.
     */
    public void update() {
        adapter.notifyDataSetChanged();
    }

    public void hidelock() {
        adapter.notifyDataSetChanged();
    }

    public void subSuccess() {
        adapter.notifyDataSetChanged();
    }
}
