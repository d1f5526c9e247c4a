/*
 * Builds a colour-picker bar with two horizontally scrolling two-row grids: one of supplied
 * colours, filled later through setAutoColor, and one of a fixed palette from getColorValue. A tap
 * in either grid sends its position to BgClick.setRandomColor. Each adapter's onClear drops the
 * other grid's selection. oldColor remembers the last forwarded auto position to skip repeat taps.
 */
package mobi.alriro.pattern;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.socks.library.KLog;

import java.util.List;

import mobi.alriro.newsticker.activity.StickerForNew;
import mobi.alriro.pattern.adapter.PatternAutoColorAdapter;
import mobi.alriro.pattern.adapter.PatternBgColorAdapter;

public class PatternColorRec extends FrameLayout {

    private Context context;
    private RecyclerView autoRec;
    private PatternAutoColorAdapter autoAdapter;
    private RecyclerView bgRec;
    private PatternBgColorAdapter bgAdapter;
    private PatternBgViewNew.BgClick bgClick;
    /**
     * Last auto position passed to bgClick, or -1 after a palette clear; starting at 0 means a
     * first tap on auto position 0 is not forwarded unless the palette has cleared first.
     */
    private int oldColor=0;
    private int layoutSize;
    public PatternColorRec(@NonNull Context context) {
        super(context);
        this.context=context;
        init();
    }

    /**
     * Like the three-argument constructor below, this runs init(), so both lists are created when
     * the view is inflated from XML.
     */
    public PatternColorRec(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        init();
    }

    public PatternColorRec(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        init();
    }
    public void init(){
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_random_color_bar, this, true);
        autoRec = ((RecyclerView) findViewById(R.id.autocolor));
        // Uses StickerForNew.appContext rather than this view's context for the layout manager. Two
        // rows scroll horizontally.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(StickerForNew.appContext, 2, LinearLayoutManager.HORIZONTAL, false);
        autoRec.setLayoutManager(gridLayoutManager);
        // Created without colours; setAutoColor supplies the list later.
        autoAdapter = new PatternAutoColorAdapter(getContext());
        autoAdapter.setOnItemClickListener(new PatternAutoColorAdapter.onItemClickListener() {
            @Override
            public void onClick(int position) {
                // Repeat taps on the same auto colour are dropped, so setRandomColor runs only
                // when the position changes.
                if(position!=oldColor){
                    bgClick.setRandomColor(position);
                    oldColor=position;
                }

            }

            @Override
            public void onClear() {
                if(bgAdapter!=null){
                    bgAdapter.clearSelect();
                }
            }
        });
        autoRec.setAdapter(autoAdapter);

        bgRec = ((RecyclerView) findViewById(R.id.bgcolor));
        GridLayoutManager GridLayoutManagerbg = new GridLayoutManager(StickerForNew.appContext, 2, LinearLayoutManager.HORIZONTAL, false);
        bgRec.setLayoutManager(GridLayoutManagerbg);
        bgAdapter = new PatternBgColorAdapter(getContext(),getColorValue());
        bgAdapter.setOnItemClickListener(new PatternBgColorAdapter.onItemClickListener() {
            @Override
            public void onClick(int position) {
                // Logs the palette position at error level before forwarding it; oldColor does not
                // track palette taps, so repeated palette taps are all forwarded.
                KLog.e("颜色："+position);
                bgClick.setRandomColor(position);
            }

            @Override
            public void onClear() {
                if(autoAdapter!=null){
                    autoAdapter.clearSelect();
                }
                // A tapped position is never -1, so after this the next auto tap is forwarded even
                // if it matches the previous one.
                oldColor=-1;
            }
        });
        bgRec.setAdapter(bgAdapter);
    }

    public void setBgclick(PatternBgViewNew.BgClick bgclick){
        this.bgClick=bgclick;
    }

    public void setLayoutSize(int size){
        this.layoutSize=size;
    }

    /**
     * Works only after init has created autoAdapter, which every constructor does; the list goes
     * straight to that adapter.
     */
    public void setAutoColor(List<Integer> mList){
        autoAdapter.setList(mList);
    }

    //获取背景颜色
    private String[] getColorValue() {
        String[] maincolor = {"#ffffff", "#bbbbbb", "#4e4e4e", "#212121", "#000000"
                , "#fef0c9", "#fde372", "#f1af59", "#fb803d", "#ee3f10"
                , "#fff1f1", "#fee1e5", "#fda4b8", "#ff68a3", "#fa2c77"
                , "#a5e7f7", "#7be3fe", "#00b1cf", "#058bc0", "#08457e"
                , "#deefe9", "#b2d0c4", "#4db09e", "#20897b", "#0e664e"
        };

        String[] colorvalue = {"#e4d8c0", "#d5c391", "#a3815b", "#73472c", "#3e3129"
                , "#fed8cd", "#f8aa9d", "#ed5c61", "#cb3244", "#cd181f"
                , "#e7d4e7", "#d2a6d7", "#b966ae", "#a43b8f", "#65228c"
                , "#98d2f8", "#81adea", "#2861a8", "#0f2e89", "#161982"
                , "#d2e4a6", "#aace88", "#a4af39", "#6e822b", "#366231"
        };
        // Length 51: one leading "#" entry plus 25 + 25 colours, interleaved; i = 0 puts "#e4d8c0"
        // at 1 and "#ffffff" at 2, and i = 24 fills 49 and 50. The loop runs over maincolor.length
        // but also indexes colorvalue, so both arrays must keep the same length.
        String[] result = new String[colorvalue.length + maincolor.length + 1];
        result[0]="#";
        for (int i=0;i<maincolor.length;i++){
            result[2*i+1]=colorvalue[i];
            result[2*i+2]=maincolor[i];
        }
        return result;
    }


}
