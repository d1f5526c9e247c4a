/*
 * Inflates a layout holding a platform SeekBar and a confirm button, and exposes both through thin
 * wrappers. Every constructor chains to the three-argument one, which inflates the layout and sets
 * progress to 100. The int constructor then overrides that value, so new AdjustFilterLayout(ctx,
 * 40) shows 40. Callers attach behaviour through setOnProgressChangeListener and
 * btnConfirmClickListener.
 */
package mobi.alriro.common.widget;

import android.content.Context;
import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import mobi.alriro.common.R;

public class AdjustFilterLayout extends FrameLayout {

  private SeekBar seekBar;
  private FrameLayout btnConfrim;

  public AdjustFilterLayout(@NonNull Context context) {
    this(context, null);
  }

  public AdjustFilterLayout(@NonNull Context context, int progress) {
    this(context, null);
    // Runs after initLayout, so this value replaces the default of 100. The SeekBar clamps it to
    // its range.
    seekBar.setProgress(progress);
  }

  public AdjustFilterLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public AdjustFilterLayout(@NonNull Context context, @Nullable AttributeSet attrs,
      @AttrRes int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initLayout();
  }

  private void initLayout() {
    LayoutInflater inflater =
        (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    inflater.inflate(R.layout.layout_adjust_filter, this, true);

    seekBar = (SeekBar) findViewById(R.id.adjust_seek_bar);
    btnConfrim = (FrameLayout) findViewById(R.id.btn_confirm);

    // Set before any listener can be attached, so this initial value is never reported.
    seekBar.setProgress(100);
  }

  /**
   * SeekBar keeps a single change listener, so this replaces any earlier one.
   */
  public void setOnProgressChangeListener(SeekBar.OnSeekBarChangeListener listener) {
    seekBar.setOnSeekBarChangeListener(listener);
  }

  public void btnConfirmClickListener(OnClickListener listener) {
    btnConfrim.setOnClickListener(listener);
  }

  public void setProgress(int progress){
    seekBar.setProgress(progress);
  }

  public int getPrgress(){
    return seekBar.getProgress();
  }
}
