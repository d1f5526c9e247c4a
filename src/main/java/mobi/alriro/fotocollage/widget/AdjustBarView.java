/*
 * A bar with a padding-mode toggle button and two seek bars, one for inner spacing and one for
 * corner rounding, inflated from view_adjust_bar. Every control reports through the one
 * AdjustBarInProgressListener set by setAdjustBarProgressListener. With no listener set, seek bar
 * moves go unreported and the button does not toggle. setSeekBarInProgress and
 * setSeekRoundBarProgress set the bars from outside, which also reaches the listener when the
 * value changes.
 */
package mobi.alriro.fotocollage.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import mobi.alriro.fotocollage.R;

public class AdjustBarView extends FrameLayout {

    private AdjustBarInProgressListener adjustBarProgressListener;
    /**
     * Its selected state is the inverse of margin mode: selected means margin mode is off.
     */
    private View paddingModelBtn;//边距按钮model

    private SeekBar seekBar_in;
    private SeekBar seekRoundBar;

    private OnClickListener listener;

    public AdjustBarView(Context context) {
        super(context);
        iniView();
    }

    private void iniView() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_adjust_bar, this, true);

        paddingModelBtn = findViewById(R.id.btn_padding_model);
        paddingModelBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if(adjustBarProgressListener != null){
                    // Toggles the button. When it is selected, a click reports margin mode true
                    // and leaves it unselected; the next click reports false and selects it again.
                    if(paddingModelBtn.isSelected()){
                        adjustBarProgressListener.onMarginModeChanged(true);
                        setSelectPaddingModel(true);
                    }else{
                        adjustBarProgressListener.onMarginModeChanged(false);
                        setSelectPaddingModel(false);
                    }
                }
            }
        });


        seekBar_in = (SeekBar) findViewById(R.id.adjust_seek_bar_in);
        seekBar_in.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(adjustBarProgressListener != null){
                    adjustBarProgressListener.onProgressChanged(progress);
                }
            }
        });


        seekRoundBar = (SeekBar) findViewById(R.id.adjust_seek_bar_round);
        seekRoundBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(adjustBarProgressListener != null){
                    adjustBarProgressListener.onRoundChanged(progress);
                }
            }
        });
    }

    private void showSelected(View v){
    }

    /**
     * Stores the inverse, so passing true leaves the button unselected.
     */
    public void setSelectPaddingModel(boolean isSelect){
        paddingModelBtn.setSelected(!isSelect);
    }

    public void setAdjustBarProgressListener(AdjustBarInProgressListener adjustBarProgressListener) {
        this.adjustBarProgressListener = adjustBarProgressListener;
    }

    public void setSwitchOnClcikListener(OnClickListener listener) {
        this.listener = listener;
    }

    public void setSeekBarInProgress(int pro){
        if(seekBar_in != null){
            seekBar_in.setProgress(pro);;
        }
    }

    public void setSeekRoundBarProgress(int pro){
        if(seekRoundBar != null){
            seekRoundBar.setProgress(pro);;
        }
    }

    /**
     * The callbacks receive raw SeekBar progress values, not converted spacing or radius values.
     */
    public interface AdjustBarInProgressListener {

        void onProgressChanged(int progress);

        void onRoundChanged(int progress);

        void onMarginModeChanged(boolean isMargin);
    }

}
