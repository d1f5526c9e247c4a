/*
 * Inflates a bar holding a margin-mode toggle button and two SeekBarViews, and forwards their
 * events to one AdjustBarInProgressListener. Each bar's progress is first written to a static
 * field (seekBar or seekRound), shared by every instance, and then passed to onProgressChanged or
 * onRoundChanged. While no listener is set, events are dropped and the static fields are not
 * updated. The toggle reports its current selection and then flips it through
 * setSelectPaddingModel, which stores the inverse of its argument.
 */
package mobi.alriro.common.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import mobi.alriro.common.R;
import mobi.alriro.common.view.SeekBarView;

public class AdjustBarView extends FrameLayout{

    private View paddingModelBtn;
    private SeekBarView seekBar_in;
    private SeekBarView seekRoundBar;
    private AdjustBarInProgressListener adjustBarProgressListener;
    /**
     * Last progress of the inner bar, shared by every instance because it is static; it is written
     * only while a listener is set and is 0 until then.
     */
    public static int seekBar;
    /**
     * Last progress of the round bar, kept under the same rules as seekBar.
     */
    public static int seekRound =0;

    private OnClickListener listener;

    public AdjustBarView(Context context) {
        super(context);
        iniView();
    }

    private void iniView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_adjust_bar, this, true);

        paddingModelBtn = findViewById(R.id.btn_padding_model);
        paddingModelBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a click changes neither the callback state nor the
                // button's selection.
                if(adjustBarProgressListener != null){
                    // Reports the state before the click and then inverts it. For example,
                    // selected reports true and becomes unselected, so the next click reports
                    // false and selects it again.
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

        seekBar_in = (SeekBarView)findViewById(R.id.adjust_seek_bar_in);
        seekBar_in.setOnSeekBarProgressListener(new SeekBarView.OnSeekBarChangeListener() {
            @Override
            public void onProgress(int progress) {
                if(adjustBarProgressListener != null){
                    // Stored before the callback, so a listener reading AdjustBarView.seekBar
                    // already sees the new value.
                    seekBar = progress;
                    adjustBarProgressListener.onProgressChanged(progress);
                }
            }

            @Override
            public void onFinished(int finishedProgress) {

            }
        });

        seekRoundBar=(SeekBarView)findViewById(R.id.adjust_seek_bar_round);
        seekRoundBar.setOnSeekBarProgressListener(new SeekBarView.OnSeekBarChangeListener() {
            @Override
            public void onProgress(int progress) {
                if(adjustBarProgressListener != null){
                    seekRound =progress;
                    adjustBarProgressListener.onRoundChanged(progress);
                }
            }

            @Override
            public void onFinished(int finishedProgress) {

            }
        });

    }

    /**
     * Inverted mapping: true leaves the button unselected and false selects it.
     */
    public void setSelectPaddingModel(boolean isSelect){
        paddingModelBtn.setSelected(!isSelect);
    }

    public void setAdjustBarProgressListener(AdjustBarInProgressListener adjustBarProgressListener) {
        this.adjustBarProgressListener = adjustBarProgressListener;
    }

    public void setSwitchOnClcikListener(OnClickListener listener){
        this.listener =listener;
    }

    public void setSeekBarInProgress(int progress){
        if(seekBar_in != null){
            seekBar_in.setProgress(progress);
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    public void setSeekRoundBarProgress(int progress) {
        if(seekRoundBar!=null)
        seekRoundBar.setProgress(progress);
    }

    /**
     * Receives the inner bar's progress, the toggle's reported mode and the round bar's progress.
     */
    public interface AdjustBarInProgressListener{
        public void onProgressChanged(int progress);
        public void onMarginModeChanged(boolean marginMode);
        public void onRoundChanged(int progress);
    }


    private void showSelected(View view){

    }

}
