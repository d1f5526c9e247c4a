/*
 * Outline panel for an editable text view. A color gallery picks the outline color, a seek bar
 * sets its width, and a toggle button turns the outline on or off. Changes are written to the
 * TextFixedView given to setTextFixedView. That call also attaches the color listener and restores
 * the width, color pointer and on/off state from the text drawer.
 */
package mobi.alriro.lib.instatextview.color;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import midatix.github.com.base_libs.Utils.baseutil;

import mobi.alriro.lib.instatextview.R;
import mobi.alriro.lib.instatextview.edit.TextFixedView;
import mobi.alriro.lib.instatextview.text.TextDrawer;
import mobi.alriro.lib.sysbackground.color.SysColors;
import mobi.alriro.lib.sysbackground.widget.colorgallery.ColorGalleryView;
import mobi.alriro.lib.sysbackground.widget.listener.OnColorChangedListener;

public class OutlineColor extends RelativeLayout {


	private ColorGalleryView colorView;
	/**
	 * Outline width, kept equal to seek progress divided by 5.
	 */
	private float outw = 2;
	private SeekBar seekBar;
	private TextFixedView textFixedView;

	public OutlineColor(Context context) {
		super(context);
		init();
	}

	public OutlineColor(Context context, AttributeSet attrs) {
		super(context, attrs);

		init();
	}

	public OutlineColor(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		init();
	}

	private ImageView noout;
	private TextView proshow;

	private void init() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.color_outline, OutlineColor.this, true);
		colorView = (ColorGalleryView) findViewById(R.id.text_color_gallery);
		noout = (ImageView) findViewById(R.id.noout);
		proshow = (TextView) findViewById(R.id.proshow);
		// aprogress is already 20 here, because field initializers run before the constructor body
		// that calls init.
		proshow.setText(String.valueOf(aprogress));
		noout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showchange(dochange);
			}
		});
		seekBar = (SeekBar) findViewById(R.id.text_alpha);
		seekBar.setProgress(aprogress);
		seekBar.setPadding((int) (10 * baseutil.dpsize), 0, (int) (10 * baseutil.dpsize), 0);
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				aprogress = progress;
				// Progress 20 gives width 4.0, and progress 7 gives 1.4.
				outw = (progress / 5.0f);
				textFixedView.setoutw(outw);
				textFixedView.invalidate();
				proshow.setText(String.valueOf(aprogress));
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {


			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}
		});
		findViewById(R.id.colorfuliv).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (SetColorView.chooseColor != null)
					SetColorView.chooseColor.choosecolor(4);
			}
		});
		initcolor();
	}

	int aprogress = 20;
	boolean isshowout = false;
	/**
	 * Modes for showchange: dochange toggles the outline, and nochange forces it on.
	 */
	int dochange = 0;
	int nochange = 1;

	/**
	 * The toggle button is dimmed to 0.3 while the outline is on and shown at full opacity while
	 * it is off.
	 */
	private void showchange(int mode) {
		if (mode == dochange) {
			isshowout = !isshowout;
		} else {
			isshowout = true;
		}
		if (textFixedView != null) {

			textFixedView.getTextDrawer().setisdrawout(isshowout);
			textFixedView.invalidate();
		}

		if (!isshowout) {
			noout.setAlpha(1.0f);
		} else {
			noout.setAlpha(0.3f);
		}
	}

	private void initcolor() {
		// 设置颜色画廊
		colorView.setPointerColor(getResources().getColor(R.color.edit_color_text_color));
		colorView.setGalleryItemSize(22, 34, 0, false);
	}

	public void setTextFixedView(TextFixedView textFixedView) {
		this.textFixedView = textFixedView;
		initdata();
		// The listener is attached only here, so color taps do nothing until a text view is set.
		colorView.setListener(new OnColorChangedListener() {
			// The first callback is skipped, since the loop cannot run until iniFlag is true.
			private boolean iniFlag = false;

			@Override
			public void onColorChanged(int color) {
				for (int i = 0; iniFlag && i < SysColors.length; i++) {
					if (color == SysColors.getColor(i)) {
						colorView.setPointerVisibility(View.VISIBLE);
						OutlineColor.this.textFixedView.setoutcolor(color);
						OutlineColor.this.textFixedView.setoutw(outw);
						OutlineColor.this.textFixedView.getTextDrawer().setisdrawout(isshowout);
						TextDrawer textDrawer = OutlineColor.this.textFixedView.getTextDrawer();
						if (textDrawer != null) {
							textDrawer.setOutpaintindex(i);
						}
						// Picking a color always turns the outline on, even if it was toggled off.
						showchange(nochange);
						break;
					}
				}

				if (!iniFlag) {
					iniFlag = true;
				}
			}
		});
	}

	private void initdata() {

		// textFixedView must be non-null here; only a missing drawer returns early.
		if (textFixedView.getTextDrawer() == null) {
			return;
		}
		int bgColorIndex = textFixedView.getTextDrawer().getOutpaintindex();

		if (bgColorIndex >= 0 && bgColorIndex < SysColors.length) {
			colorView.setPointTo(bgColorIndex);
			colorView.setPointerVisibility(View.VISIBLE);
			colorView.invalidate();
			outw = textFixedView.getTextDrawer().getOutw();
			// Inverse of the listener: width 4.0 restores progress 20. This setProgress also fires
			// the listener, which writes the width back.
			seekBar.setProgress((int) (outw * 5.0f));
			proshow.setText(String.valueOf(seekBar.getProgress()));
		} else {
			colorView.setPointerVisibility(View.GONE);
		}
		isshowout = textFixedView.getTextDrawer().isIsdrawout();
		if (!isshowout) {
			noout.setAlpha(1.0f);
		} else {
			noout.setAlpha(0.3f);
		}
	}
}
