/*
 * Edits the colour, opacity and shadow placement of a TextFixedView's text. The colour gallery
 * reports a colour, which is matched back to its SysColors index and pushed to the target view
 * along with the current alpha. The seek bar sets alpha inverted, so progress 0 means fully
 * opaque. Six selector images map by position to the SHADOWALIGN values in poss, and each
 * selection is applied after a 100 ms delay. setTextFixedView must be called before the user
 * touches any control, because every listener uses textFixedView; it also loads that view's
 * current colour, alpha and shadow into the controls.
 */
package mobi.alriro.lib.instatextview.color;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import midatix.github.com.base_libs.Utils.baseutil;

import mobi.alriro.lib.instatextview.R;
import mobi.alriro.lib.instatextview.edit.TextFixedView;
import mobi.alriro.lib.instatextview.text.TextDrawer;
import mobi.alriro.lib.instatextview.utils.SelectorImageView;
import mobi.alriro.lib.sysbackground.color.SysColors;
import mobi.alriro.lib.sysbackground.widget.colorgallery.ColorGalleryView;
import mobi.alriro.lib.sysbackground.widget.listener.OnColorChangedListener;

public class TextColorView extends RelativeLayout {

	/**
	 * Label text for text_2, read only once in init, so it must be assigned before the view is
	 * constructed.
	 */
	public static String text_text_shadow = "";

	private ColorGalleryView textColor;
	private SeekBar textSeekBar;

	/**
	 * Current alpha from 0 to 255, kept so that picking a new colour reapplies the chosen opacity.
	 */
	private int textAlpha = 0xff;

	private SelectorImageView imgnone, imgcenter, imgr, imgbr, imgb, imglb;

	private SelectorImageView[] imgs;

	/**
	 * Parallel to imgs: pressing imgs[i] applies poss[i].
	 */
	private TextDrawer.SHADOWALIGN poss[];

	/**
	 * Index into imgs and poss of the selected shadow button; it starts at 3, which is
	 * RIGHT_BOTTOM.
	 */
	private int selectnum = 3;

	private Handler handler = new Handler();

	private View colorfuliv;

	private TextFixedView textFixedView;

	public TextColorView(Context context) {
		super(context);
		init();
	}

	public TextColorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public TextColorView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.color_text, this, true);

		textColor = (ColorGalleryView) findViewById(R.id.text_color_gallery);
		colorfuliv = findViewById(R.id.colorfuliv);
		textSeekBar = (SeekBar) findViewById(R.id.text_alpha);
		textSeekBar.setPadding((int)(10*baseutil.dpsize), 0, (int)(10*baseutil.dpsize), 0);
		TextView tv=(TextView)findViewById(R.id.text_2);
        tv.setText(text_text_shadow);
        tv.setTypeface(baseutil.typeface);
		findViewById(R.id.colorfuliv).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Forwards to the shared SetColorView callback only when one is registered;
				// otherwise the click does nothing.
				if (SetColorView.chooseColor != null) {
					SetColorView.chooseColor.choosecolor(2);
				}
			}
		});

		inittextcolor();
		inittextpos();
	}

	private void inittextcolor() {
		textColor.setPointerColor(getResources().getColor(R.color.edit_color_text_color));
		textColor.setGalleryItemSize(22, 34, 0, false);

		textColor.setListener(new OnColorChangedListener() {
			@Override
			public void onColorChanged(int color) {
				// The colour is matched by linear search to recover its palette index; a colour
				// not in SysColors changes nothing, and if colours repeat the first match wins.
				for (int i = 0; i < SysColors.length; i++) {
					if (color == SysColors.getColor(i)) {
						textColor.setPointerVisibility(View.VISIBLE);
						textFixedView.setTextColor(color);
						// Alpha is reapplied after the colour so the opacity set on the seek bar
						// stays in effect.
						textFixedView.setTextAlpha(textAlpha);
						TextDrawer textDrawer=textFixedView.getTextDrawer();
						if (textDrawer!=null) {
							textDrawer.setPaintColorIndex(i);
						}
						textFixedView.invalidate();
						break;
					}
				}
			}
		});

		textSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Progress is inverted into alpha, for example progress 55 gives alpha 200.
				textFixedView.setTextAlpha(255 - progress);
				textAlpha = 255 - progress;
				textFixedView.invalidate();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
	}

	private void inittextpos() {
		imgnone = (SelectorImageView) findViewById(R.id.imgnone);
		imgcenter = (SelectorImageView) findViewById(R.id.imgcenter);
		imgr = (SelectorImageView) findViewById(R.id.imgr);
		imgbr = (SelectorImageView) findViewById(R.id.imgrb);
		imgb = (SelectorImageView) findViewById(R.id.imgb);
		imglb = (SelectorImageView) findViewById(R.id.imglb);

		imgs = new SelectorImageView[] { imgnone, imgcenter, imgr, imgbr, imgb, imglb };

		poss = new TextDrawer.SHADOWALIGN[] { TextDrawer.SHADOWALIGN.NONE, TextDrawer.SHADOWALIGN.CENTER,
				TextDrawer.SHADOWALIGN.RIGHT, TextDrawer.SHADOWALIGN.RIGHT_BOTTOM, TextDrawer.SHADOWALIGN.BOTTOM,
				TextDrawer.SHADOWALIGN.LEFT_BOTTOM };

		imgnone.setImgID(R.drawable.imgnone1);
		imgnone.setImgPressedID(R.drawable.imgnone);

		imgcenter.setImgID(R.drawable.imgcenter1);
		imgcenter.setImgPressedID(R.drawable.imgcenter);

		imgr.setImgID(R.drawable.imgr1);
		imgr.setImgPressedID(R.drawable.imgr);

		imgbr.setImgID(R.drawable.imgrb1);
		imgbr.setImgPressedID(R.drawable.imgrb);

		imgb.setImgID(R.drawable.imgb1);
		imgb.setImgPressedID(R.drawable.imgb);

		imglb.setImgID(R.drawable.imglb1);
		imglb.setImgPressedID(R.drawable.imglb);

		imgnone.loadImage();
		imgcenter.loadImage();
		imgr.loadImage();
		imgbr.loadImage();
		imgb.loadImage();
		imglb.loadImage();

		// Marks the initial selection visually only; setPaintShadowLayer is not called for it
		// here.
		imgs[selectnum].setSelected(true);

		imgnone.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setimgshow(0);
			}
		});
		imgcenter.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setimgshow(1);
			}
		});
		imgr.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setimgshow(2);
			}
		});
		imgbr.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setimgshow(3);
			}
		});
		imgb.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setimgshow(4);
			}
		});
		imglb.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setimgshow(5);
			}
		});
	}

	public void setTextFixedView(TextFixedView textFixedView) {
		this.textFixedView = textFixedView;
		initdata();
	}

	private void initdata() {
		// If the drawer is missing or its colour index is outside SysColors, the controls keep
		// their previous state and the shadow is not synced.
		if (textFixedView.getTextDrawer()!=null) {
			int index=textFixedView.getTextDrawer().getPaintColorIndex();

			if (index>=0&&index<SysColors.length) {
				textColor.setPointTo(index);
				textColor.setPointerVisibility(View.VISIBLE);
				textColor.invalidate();

				textAlpha=textFixedView.getTextDrawer().getTextAlpha();
				// Inverse of the seek bar mapping, so alpha 200 becomes progress 55; a changed
				// progress also fires onProgressChanged, which writes the same alpha back.
				textSeekBar.setProgress(255-textAlpha);

				if (textFixedView.getPaintShadowLayer()!=null) {
					setpos(textFixedView.getPaintShadowLayer());
				}
			}
		}
	}

	/**
	 * Matches by identity against poss; a value that is not in poss leaves the selection
	 * unchanged.
	 */
	public void setpos(TextDrawer.SHADOWALIGN shadowalign) {
		for (int i = 0; i < poss.length; i++) {
			if (poss[i] == shadowalign) {
				setimgshow(i);
			}
		}
	}

	/**
	 * Both branches run after 100 ms. Pressing the current button only reasserts its selected
	 * state. Otherwise the old button is cleared, the new shadow is applied and selectnum is
	 * updated, all inside the runnable, so selectnum is read when it runs rather than when the
	 * user clicks.
	 */
	private void setimgshow(final int pos) {
		if (pos == selectnum) {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					imgs[pos].setSelected(true);
				}
			}, 100);
		} else {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					imgs[selectnum].setSelected(false);
					imgs[pos].setSelected(true);
					textFixedView.setPaintShadowLayer(poss[pos]);
					selectnum = pos;
				}
			}, 100);
		}
	}
}
