/*
 * Colour picker row: six swatches are built in code from a fixed list of hex values, and a
 * separate none button comes from the layout. Taps are reported through SelectColorListener, with
 * a swatch giving its colour at alpha 0x77 and the none button giving -1.
 */
package mobi.alriro.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import mobi.alriro.common.R;
import mobi.alriro.lib.sysutillib.ScreenInfoUtil;

import vn.tungdx.mediapicker.widget.PickerImageView;

public class ColorBarView extends FrameLayout {
    /**
     * Six-digit RRGGBB values without the '#', which is added at parse time; the swatch itself
     * shows the colour fully opaque.
     */
    private String []colors={
            "f8d9f7",
            "f8e71c",
            "f5a623",
            "50e3c2",
            "7ed321",
            "4a90e2"
    };
    private LinearLayout colorLayout;
    public ColorBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        iniView();
    }
    private void iniView(){
        LayoutInflater .from(getContext()).inflate(R.layout.view_color_bar, this, true);
        colorLayout= (LinearLayout) findViewById(R.id.color_btns_layout);
        addColorView();
        findViewById(R.id.color_none).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectColorListener!=null){
                    // -1 is opaque white as an ARGB int, so it can never equal a swatch result,
                    // which always has alpha 0x77.
                    selectColorListener.onSelectColor(-1);
                }
            }
        });
    }
    private void addColorView(){
        for (int i=0;i<colors.length;i++){
            FrameLayout view=new FrameLayout(getContext());
            // Each cell is 60 by 100 dp with a 50 by 60 dp swatch centred inside, and the whole
            // cell takes the click.
            view.setLayoutParams(new LinearLayout.LayoutParams(ScreenInfoUtil.dip2px(getContext(),60),ScreenInfoUtil.dip2px(getContext(),100)));
            PickerImageView imageView=new PickerImageView(getContext());
            imageView.setBackgroundColor(Color.parseColor("#"+colors[i]));
            FrameLayout.LayoutParams layoutParams=new FrameLayout.LayoutParams(ScreenInfoUtil.dip2px(getContext(),50),ScreenInfoUtil.dip2px(getContext(),60));
            layoutParams.gravity= Gravity.CENTER;
            view.addView(imageView,layoutParams);
            // Copied to a final local so the click listener captures this iteration's index.
            // Example: index 1 reports #77f8e71c.
            final int index=i;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(selectColorListener!=null){
                        // selected color is reported semi-transparent (alpha 0x77)
                        selectColorListener.onSelectColor(Color.parseColor("#"+"77"+colors[index]));
                    }
                }
            });
            colorLayout.addView(view);
        }
    }
    /**
     * Read at click time, so it may be set or replaced after the view is built; with none set,
     * taps do nothing.
     */
    private SelectColorListener selectColorListener;
    public interface SelectColorListener{
        public void onSelectColor(int color);
    }
    public void setSelectColorListener(SelectColorListener selectColorListener) {
        this.selectColorListener = selectColorListener;
    }
}
