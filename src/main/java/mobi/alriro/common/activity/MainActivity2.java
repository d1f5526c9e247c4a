/*
 * Edits a shared image with three seek bars for the huge, saturation and lum values and a row of
 * colour radio buttons. The screen shows AppConfig.sourceBitmap. Each seek bar change stores its
 * new value and passes that unchanged bitmap, together with all current values and
 * currentColorType, to ImageHelper.changeColor, then shows the result. A radio button only stores
 * its colour index and does not redraw, so a new colour takes effect at the next seek bar move.
 */
package mobi.alriro.common.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import midatix.github.com.base_libs.Utils.AppConfig;
import mobi.alriro.common.R;

public class MainActivity2 extends AppCompatActivity {
    /**
     * Starts at 1 but is given a whole number on the first move of its seek bar.
     */
    public float huge = 1;
    public float lum = 1;
    public float saturation = 1;
    public int currentColorType;// 0红 1橙 2黄 3绿 4 青 5蓝 6紫 7品

    private ImageView mShowIv;

    private RelativeLayout mRlp;
    private RadioButton mRbRed;
    private RadioButton mRbOrange;
    private RadioButton mRbYellow;
    private RadioButton mRbGreen;
    private RadioButton mRbCyan;
    private RadioButton mRbBlue;
    private RadioButton mRbPurple;
    private RadioButton mRbRedWine;
    private SeekBar mSeekBarB;
    private SeekBar mSeekBarA;
    private SeekBar mSeekBarC;
    /**
     * Base image for every edit. It is never replaced by an edited result, so edits do not stack.
     */
    public Bitmap bitmap ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        initView();
    }

    private void initView() {

        mShowIv = (ImageView) findViewById(R.id.show_iv);
        mRlp = (RelativeLayout) findViewById(R.id.rlp);
        mRbRed = (RadioButton) findViewById(R.id.rb_red);
        mRbOrange = (RadioButton) findViewById(R.id.rb_orange);
        mRbYellow = (RadioButton) findViewById(R.id.rb_yellow);
        mRbGreen = (RadioButton) findViewById(R.id.rb_green);
        mRbCyan = (RadioButton) findViewById(R.id.rb_cyan);
        mRbBlue = (RadioButton) findViewById(R.id.rb_blue);
        mRbPurple = (RadioButton) findViewById(R.id.rb_purple);
        mRbRedWine = (RadioButton) findViewById(R.id.rb_red_wine);
        mSeekBarB = (SeekBar) findViewById(R.id.seek_bar_b);
        mSeekBarA = (SeekBar) findViewById(R.id.seek_bar_a);
        mSeekBarC = (SeekBar) findViewById(R.id.seek_bar_c);
        bitmap = AppConfig.sourceBitmap;
        mShowIv.setImageBitmap(bitmap);
        mSeekBarB.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Integer division runs before widening to float, so progress 7 gives 3.0, not
                // 3.5, and odd steps repeat the value below them.
                huge = progress/2;
                // Always starts from the base bitmap, so moving the bar back reverses the change
                // instead of adding to the last result.
                Bitmap bitmap2 =  ImageHelper.changeColor(bitmap, huge, saturation, lum, currentColorType);
                mShowIv.setImageBitmap(bitmap2);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        mSeekBarA.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same integer halving as the hue bar: progress 5 gives 2.0.
                saturation = progress/2;
                Bitmap bitmap3 = ImageHelper.changeColor(bitmap, huge, saturation, lum, currentColorType);
                mShowIv.setImageBitmap(bitmap3);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        mSeekBarC.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same integer halving: progress 9 gives 4.0.
                lum = progress/2;
                Bitmap bitmap4 = ImageHelper.changeColor(bitmap, huge, saturation, lum, currentColorType);
                mShowIv.setImageBitmap(bitmap4);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // The colour buttons only set the index, with no redraw, so the shown image keeps the old
        // colour until a seek bar moves.
        mRbRed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentColorType = 0;
            }
        });
        mRbOrange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentColorType = 1;

            }
        });
        mRbYellow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentColorType = 2;

            }
        });
        mRbGreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentColorType = 3;

            }
        });
        mRbCyan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentColorType = 4;

            }
        });
        mRbBlue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentColorType = 5;

            }
        });
        mRbPurple.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentColorType = 6;

            }
        });
        // Index 7 is the last value the colour buttons can set.
        mRbRedWine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentColorType = 7;

            }
        });
    }
}
