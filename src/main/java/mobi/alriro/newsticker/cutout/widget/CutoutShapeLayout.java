/*
 * Shows a horizontal strip of shape thumbnails. initView runs from the constructor: it attaches
 * the layout_shape layout to this frame, then gives its shape_list RecyclerView a horizontal
 * LinearLayoutManager and a CutoutShapeAdapter backed by ShapeManager. Callers register for item
 * taps through OnItemClickListner, which hands the listener on to the adapter.
 */
package mobi.alriro.newsticker.cutout.widget;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import mobi.alriro.newsticker.R;
import mobi.alriro.newsticker.cutout.widget.adapter.CutoutShapeAdapter;

public class CutoutShapeLayout extends FrameLayout {
    private RecyclerView shapeList;
    private CutoutShapeAdapter adapter;
    private LinearLayoutManager layoutManager;

    public CutoutShapeLayout(Context context) {
        this(context, null);
    }

    public CutoutShapeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CutoutShapeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the inflated views become children of this layout and
        // findViewById can reach shape_list immediately afterwards.
        inflater.inflate(R.layout.layout_shape, this, true);
        shapeList = (RecyclerView) findViewById(R.id.shape_list);
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        shapeList.setLayoutManager(layoutManager);
        adapter = new CutoutShapeAdapter(getContext());
        shapeList.setAdapter(adapter);
    }

    //点击事件监听
    public void OnItemClickListner(CutoutShapeAdapter.OnItemClickListener listener) {
        // Forwards to the adapter created during construction; a later call replaces the earlier
        // listener.
        if (adapter != null) {
            adapter.setOnItemClickListener(listener);
        }
    }
}
