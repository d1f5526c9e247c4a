/*
 * Builds a pattern-editing bar: it inflates view_pattern_change_bar, wires four adjustment buttons
 * and fills a horizontal list with thirteen layout thumbnails. Each button writes its mode into
 * the static ChangeStatus and asks the BgClick callback to show the adjustment control. It then
 * highlights its own icon and label and dims the other three. A thumbnail tap forwards its list
 * position to BgClick.setRandomLayout. Because ChangeStatus is static, the last mode picked in any
 * instance is the value every reader sees, and dispose drops the list, adapter and context
 * references.
 */
package mobi.alriro.pattern;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.newsticker.activity.StickerForNew;
import mobi.alriro.pattern.adapter.PatternBgLayoutAdapter;

public class PatternChangeRec extends FrameLayout {

    private Context context;
    private RecyclerView myrec;
    private PatternBgLayoutAdapter adapter;
    /**
     * Receives every button and thumbnail click; null until setBgclick runs.
     */
    private PatternBgViewNew.BgClick bgClick;

    //图案调整按钮
    private View touming;
    private View size;
    private View rotate;
    private View margin;
    /**
     * Icons are swapped between a normal and a _check drawable to mark the chosen mode, while the
     * tv labels below mark it by alpha 1 versus 0.3.
     */
    private ImageView ivAlpha;
    private ImageView ivSize;
    private ImageView ivRotate;
    private ImageView ivMargin;
    private TextView tvalpha;
    private TextView tvsize;
    private TextView tvrotate;
    private TextView tvmargin;

    public PatternChangeRec(@NonNull Context context) {
        super(context);
        this.context=context;
        init();
    }

    /**
     * This constructor and the next one also set the context field and call init(), so a view
     * inflated from XML gets its child views and listeners.
     */
    public PatternChangeRec(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        init();
    }

    public PatternChangeRec(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        init();
    }

    /**
     * Mode codes stored in ChangeStatus; values 0 to 3 also fit as indices into the four-entry
     * changeFlag.
     */
    public static final int CHANGE_ALPHA = 0;
    public static final int CHANGE_SIZE = 1;
    public static final int ROTATE = 2;
    public static final int MARGIN = 3;

    public static boolean[] changeFlag = new boolean[4];

    /**
     * Static, so it is shared by all instances and holds the last mode chosen anywhere; it reads
     * 0, which equals CHANGE_ALPHA, until a button is clicked.
     */
    public static int ChangeStatus;

    /**
     * Requires the context field to be set, which every constructor does before calling it.
     * The four button listeners and the layout item listener all dereference bgClick, so
     * setBgclick must be called before any click arrives.
     */
    public void init() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaches the layout as children of this FrameLayout, so the findViewById calls below can
        // find its views; run before this, they would return null.
        inflater.inflate(R.layout.view_pattern_change_bar, this, true);

        //图案调整
        touming = findViewById(R.id.alpha);
        size = findViewById(R.id.size);
        rotate = findViewById(R.id.rotate);
        margin = findViewById(R.id.margin);
        ivAlpha = ((ImageView) findViewById(R.id.iv_alpha));
        ivSize = ((ImageView) findViewById(R.id.iv_size));
        ivRotate = ((ImageView) findViewById(R.id.iv_rotate));
        ivMargin = ((ImageView) findViewById(R.id.iv_margin));
        tvalpha = ((TextView) findViewById(R.id.tv_alpha));
        tvsize = ((TextView) findViewById(R.id.tv_size));
        tvrotate = ((TextView) findViewById(R.id.tv_rotate));
        tvmargin = ((TextView) findViewById(R.id.tv_margin));
        // The typeface is read once from a static field of StickerForNew, so later changes to that
        // field do not reach these labels.
        tvalpha .setTypeface(StickerForNew.secondaryTypeface);
        tvsize.setTypeface(StickerForNew.secondaryTypeface);
        tvrotate.setTypeface(StickerForNew.secondaryTypeface);
        tvmargin.setTypeface(StickerForNew.secondaryTypeface);
        touming.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mode is written before showadjust() so anything reading ChangeStatus during
                // that call already sees the new value.
                ChangeStatus=CHANGE_ALPHA;
                bgClick.showadjust();
                ivAlpha.setImageResource(R.drawable.img_pattern_alpha_check);
                ivSize.setImageResource(R.drawable.img_pattern_imgsize);
                ivRotate.setImageResource(R.drawable.img_pattern_rotate);
                ivMargin.setImageResource(R.drawable.img_pattern_marginsize);
                // Each of the four listeners sets all four icons and all four label alphas, so
                // after any click exactly one mode is highlighted.
                tvalpha.setAlpha(1);
                tvsize.setAlpha(0.3f);
                tvrotate.setAlpha(0.3f);
                tvmargin.setAlpha(0.3f);

            }
        });
        size.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                ChangeStatus=CHANGE_SIZE;
                bgClick.showadjust();
                ivAlpha.setImageResource(R.drawable.img_pattern_alpha);
                ivSize.setImageResource(R.drawable.img_pattern_imgsize_check);
                ivRotate.setImageResource(R.drawable.img_pattern_rotate);
                ivMargin.setImageResource(R.drawable.img_pattern_marginsize);
                tvalpha.setAlpha(0.3f);
                tvsize.setAlpha(1);
                tvrotate.setAlpha(0.3f);
                tvmargin.setAlpha(0.3f);
            }
        });

        rotate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                ChangeStatus=ROTATE;
                bgClick.showadjust();
                ivAlpha.setImageResource(R.drawable.img_pattern_alpha);
                ivSize.setImageResource(R.drawable.img_pattern_imgsize);
                ivRotate.setImageResource(R.drawable.img_pattern_rotate_check);
                ivMargin.setImageResource(R.drawable.img_pattern_marginsize);
                tvalpha.setAlpha(0.3f);
                tvsize.setAlpha(0.3f);
                tvrotate.setAlpha(1);
                tvmargin.setAlpha(0.3f);
            }
        });

        margin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangeStatus=MARGIN;
                bgClick.showadjust();
                ivAlpha.setImageResource(R.drawable.img_pattern_alpha);
                ivSize.setImageResource(R.drawable.img_pattern_imgsize);
                ivRotate.setImageResource(R.drawable.img_pattern_rotate);
                ivMargin.setImageResource(R.drawable.img_pattern_marginsize_check);
                tvalpha.setAlpha(0.3f);
                tvsize.setAlpha(0.3f);
                tvrotate.setAlpha(0.3f);
                tvmargin.setAlpha(1);
            }
        });

        myrec = (RecyclerView) findViewById(R.id.recycler_view);
        List<String> datas = new ArrayList<>();
        //布局共13个
        for (int i = 1; i <= 13; i++) {
            String path = "pattern/layout/" + i + ".webp";
            datas.add(path);
        }
        //赋值数据
        adapter = new PatternBgLayoutAdapter(context,datas);
        adapter.setOnItemClickListener(new PatternBgLayoutAdapter.onItemClickListener() {
            @Override
            public void onClick(int position) {
                // Forwards the tapped position unchanged; for example, datas index 0 is the 1.webp
                // path.
                bgClick.setRandomLayout(position);
            }
        });

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL, false);
        myrec.setLayoutManager(mLayoutManager);
        myrec.setAdapter(adapter);
    }

    /**
     * Detaches the adapter, then clears the list, context and adapter context references; myrec is
     * null afterwards, so nothing may use it or call dispose again.
     */
    public void dispose() {
        myrec.setAdapter(null);
        myrec = null;
        context=null;
        if(adapter!=null){
            adapter.mContext=null;
        }
        adapter=null;
    }

    /**
     * Listeners read this field at click time, so a later call takes effect for the next clicks.
     */
    public void setBgclick(PatternBgViewNew.BgClick bgclick){
        this.bgClick=bgclick;
    }

}
