/*
 * Shows a horizontal strip of 13 layout thumbnails built from the paths pattern/layout/1.webp to
 * pattern/layout/13.webp. A tap passes the chosen layout to the BgClick given through setBgclick.
 */
package mobi.alriro.pattern;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.pattern.adapter.PatternBgLayoutAdapter;

public class PatternLayoutRec extends FrameLayout {
    private Context context;
    private RecyclerView myrec;
    private PatternBgLayoutAdapter adapter;
    private PatternBgViewNew.BgClick bgClick;

    /**
     * Each constructor sets context and calls init().
     */
    public PatternLayoutRec(@NonNull Context context) {
        super(context);
        this.context = context;
        init();
    }

    public PatternLayoutRec(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public PatternLayoutRec(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public void init() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_filter_bar, this, true);
        myrec = (RecyclerView) findViewById(R.id.recycler_view);
        // Paths are numbered 1 to 13 inclusive, and the adapter gets them in that order.
        List<String> mString = new ArrayList<>();
        for (int i = 1; i <= 13; i++) {
            mString.add("pattern/layout/" + i + ".webp");
        }
        adapter = new PatternBgLayoutAdapter(context, mString);
        adapter.setOnItemClickListener(new PatternBgLayoutAdapter.onItemClickListener() {
            @Override
            public void onClick(int layout) {
                // bgClick must be set before the first tap; the int from the adapter is passed on
                // unchanged.
                bgClick.setRandomLayout(layout);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        myrec.setLayoutManager(layoutManager);
        myrec.setAdapter(adapter);
    }

    /**
     * Drops this view's references and the adapter's mContext. Because context is null afterwards,
     * init() cannot run again.
     */
    public void dispose() {
        myrec.setAdapter(null);
        myrec = null;
        context = null;
        if (adapter != null) {
            adapter.mContext = null;
        }
        adapter = null;
    }

    public void setBgclick(PatternBgViewNew.BgClick bgClick) {
        this.bgClick = bgClick;
    }
}
