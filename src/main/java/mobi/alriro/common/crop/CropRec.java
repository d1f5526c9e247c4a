/*
 * Wraps a horizontal RecyclerView of crop options in a RelativeLayout. It inflates view_crop_bar,
 * adds spacing and attaches a CropAdapterOnePic for either shape or ratio crops. Callers pass a
 * CropItemClick through setSettingItem to receive the chosen CropRes.
 */
package mobi.alriro.common.crop;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import mobi.alriro.common.R;
import mobi.alriro.common.interfaces.CropItemClick;
import mobi.alriro.common.widget.SpacesItemDecoration;

public class CropRec extends RelativeLayout {
    private Context context;
    private RecyclerView myrec;
    private CropAdapterOnePic adapterOnePic;
    private boolean isshape;

    public CropRec(Context context,boolean isshape) {
        super(context);
        // isshape must be set before init, because init builds the adapter from it; the same order
        // holds in the other constructor.
        this.isshape=isshape;
        init();

    }

    public CropRec(Context context, AttributeSet attrs,boolean isshape) {
        super(context, attrs);
        this.isshape=isshape;
        init();

    }


    private void init() {

        context = getContext();
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_crop_bar, this, true);
        myrec = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        myrec.setLayoutManager(manager);

        myrec.addItemDecoration(new SpacesItemDecoration((int) context.getResources().getDimension(R.dimen.size20),0));
        adapterOnePic = new CropAdapterOnePic(context, isshape);
        myrec.setAdapter(adapterOnePic);

    }

    /**
     * Call this before the list binds its rows, because the adapter wires click handlers only when
     * the listener is already set.
     */
    public void setSettingItem(CropItemClick settingItem) {
        if(adapterOnePic!=null){
            adapterOnePic.setSettingItem(settingItem);
        }
    }
}
