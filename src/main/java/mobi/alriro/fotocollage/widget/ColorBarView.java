/*
 * Color picker strip that adds one tappable swatch for each hex string in colors and reports picks
 * through a SelectColorListener. Each swatch is drawn in its opaque color, but the reported value
 * adds alpha 0x77. The separate color_none view reports -1. Taps are dropped while no listener is
 * set.
 */
package mobi.alriro.fotocollage.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import mobi.alriro.fotocollage.R;
import mobi.alriro.lib.sysutillib.ScreenInfoUtil;

import vn.tungdx.mediapicker.widget.PickerImageView;

public class ColorBarView extends FrameLayout{

    private LinearLayout colorLayout;
    private SelectColorListener selectColorListener;
    /**
     * Entries are six hex digits without '#'; both parseColor calls add a prefix. A malformed
     * entry makes Color.parseColor throw IllegalArgumentException during construction.
     */
    private String[] colors = new String[]{
            "f8d9f7","f8e71c","f5a623","50e3c2","7ed321","4a90e2",
    };

    public ColorBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        iniView();
    }

    private void iniView(){
        LayoutInflater layoutInflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.view_color_bar,this,true);
        colorLayout = (LinearLayout) findViewById(R.id.color_btns_layout);
        addColorView();
        View colorNone = findViewById(R.id.color_none);
        colorNone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectColorListener != null){
                    // -1 is the int value of opaque white, 0xFFFFFFFF, which no swatch can send
                    // because every swatch value carries alpha 0x77.
                    selectColorListener.onSelectColor(-1);
                }
            }
        });
    }

    private void addColorView(){
        for (int i = 0;i < colors.length;i++){
            FrameLayout frameLayout = new FrameLayout(getContext());
            // Each swatch is a 60x100dp frame wrapping a centered 50x60dp color view; the whole
            // frame is the tap target.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenInfoUtil.dip2px(getContext(),60),
                    ScreenInfoUtil.dip2px(getContext(),100));
            frameLayout.setLayoutParams(layoutParams);
            PickerImageView colorItem = new PickerImageView(getContext());
            colorItem.setBackgroundColor(Color.parseColor("#" + colors[i]));

            LayoutParams params = new LayoutParams(ScreenInfoUtil.dip2px(getContext(),50),
                    ScreenInfoUtil.dip2px(getContext(),60));
            params.gravity = Gravity.CENTER;
            frameLayout.addView(colorItem,params);
            // Copied into a final local so the anonymous listener can capture it; the loop
            // variable i cannot be captured.
            final int index = i;
            frameLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectColorListener != null){
                        // Example: an entry abcdef becomes #77abcdef, with alpha 0x77 out of 0xFF,
                        // about 47% opacity.
                        selectColorListener.onSelectColor(Color.parseColor("#77" + colors[index]));
                    }
                }
            });
            colorLayout.addView(frameLayout);
        }
    }

    public void setSelectColorListener(SelectColorListener selectColorListener) {
        this.selectColorListener = selectColorListener;
    }

    public interface SelectColorListener{
        void onSelectColor(int color);
    }
}
