/*
 * Background panel for an editable text view. A color gallery and a texture gallery pick the fill
 * drawn behind the text, a seek bar sets its transparency, and two buttons switch corner rounding.
 * All edits go to the TextFixedView passed to setTextFixedView, which must be set before the user
 * interacts. The chosen fill is recorded as one index shared by both galleries, and initdata reads
 * that index back from the text drawer to restore the pointers, alpha and rounding.
 */
package mobi.alriro.lib.instatextview.color;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import midatix.github.com.base_libs.Utils.baseutil;

import mobi.alriro.lib.instatextview.R;
import mobi.alriro.lib.instatextview.edit.TextFixedView;
import mobi.alriro.lib.instatextview.resource.TextureRes;
import mobi.alriro.lib.instatextview.text.Imager;
import mobi.alriro.lib.instatextview.text.TextDrawer;
import mobi.alriro.lib.instatextview.textview.BgTextureAdapter;
import mobi.alriro.lib.instatextview.textview.TextureGalleryView;
import mobi.alriro.lib.sysbackground.color.SysColors;
import mobi.alriro.lib.sysbackground.widget.colorgallery.ColorGalleryView;
import mobi.alriro.lib.sysbackground.widget.listener.OnColorChangedListener;

public class BcColorView extends RelativeLayout {


	private ColorGalleryView bgColor;
	private TextureGalleryView bgTexture;
	private SeekBar bgSeekBar;
	/**
	 * Combined selection index: values below SysColors.length are color indexes, and values at or
	 * above it are texture positions offset by SysColors.length.
	 */
	private int bgColorPoint = 33;
	private TextFixedView textFixedView;
	private int backgroundAlpha = 255;
	private TextView fillettv;
	private View iv1, iv2;
	/**
	 * Static text read once in init, so it must be set before the view is constructed to appear in
	 * the label.
	 */
	public static String fillet;

	public BcColorView(Context context) {
		super(context);
		init();
	}

	public BcColorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public BcColorView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	View rootLayout;

	private void init() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootLayout = inflater.inflate(R.layout.color_bc, BcColorView.this, true);
		bgColor = (ColorGalleryView) findViewById(R.id.bg_color_gallery);
		bgTexture = (TextureGalleryView) findViewById(R.id.bg_texture_gallery);
		bgSeekBar = (SeekBar) findViewById(R.id.bg_alpha);
		fillettv = (TextView) findViewById(R.id.fillettv);
		bgSeekBar.setPadding((int) (10 * baseutil.dpsize), 0, (int) (10 * baseutil.dpsize), 0);

		fillettv.setText(fillet);
		fillettv.setTypeface(baseutil.typeface);
		initbgcolor();
		initbgtexture();


		bgSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// The bar is inverted: progress 0 gives alpha 255 (opaque), and progress 55 gives
				// alpha 200.
				backgroundAlpha = (255 - progress);
				textFixedView.setBgAlpha(backgroundAlpha);
				textFixedView.invalidate();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}
		});
		iv1 = findViewById(R.id.iv1);
		iv2 = findViewById(R.id.iv2);
		iv1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				isround(false);
			}
		});
		iv2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				isround(true);
			}
		});
		findViewById(R.id.colorfuliv).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (SetColorView.chooseColor != null)
					SetColorView.chooseColor.choosecolor(3);
			}
		});
	}


	/**
	 * Dims the unselected button to 0.3 and passes the rounding choice to the drawer's imager. The
	 * imager is left unchanged when the view has no drawer.
	 */
	private void isround(boolean isround) {

		if (isround) {
			iv1.setAlpha(0.3f);
			iv2.setAlpha(1.0f);
		} else {
			iv1.setAlpha(1.0f);
			iv2.setAlpha(0.3f);
		}
		if (textFixedView.getTextDrawer() != null) {
			textFixedView.getTextDrawer().getImager().setisround(isround);
			textFixedView.invalidate();
		}
	}

	private void initbgcolor() {
		// 设置颜色画廊
		bgColor.setPointerColor(getResources().getColor(R.color.edit_color_text_color));
		bgColor.setGalleryItemSize(22, 34, 0, false);
		bgColor.setListener(new OnColorChangedListener() {
			// Skips the gallery's first color callback: the loop condition fails while iniFlag is
			// false, and only that first call sets it.
			private boolean iniFlag = false;

			@Override
			public void onColorChanged(int color) {

				// Only colors equal to a SysColors entry are applied. The first match wins, and
				// its index becomes both the drawer's stored index and bgColorPoint.
				for (int i = 0; iniFlag && i < SysColors.length; i++) {
					if (color == SysColors.getColor(i)) {
						bgColor.setPointerVisibility(View.VISIBLE);
						bgTexture.setPointerVisibility(View.INVISIBLE);
						textFixedView.cleanBgImage();
						Imager.StretchDrawable stretchDrawable = new Imager.StretchDrawable(textFixedView.getTextDrawer(), new ColorDrawable(color), new Rect(-15, -10, 15, 10));
						textFixedView.setBgImage(stretchDrawable, null, null, null, null);
						textFixedView.setBgAlpha(backgroundAlpha);
						TextDrawer textDrawer = textFixedView.getTextDrawer();
						if (textDrawer != null) {
							textDrawer.setBgColorIndex(i);
						}
						textFixedView.invalidate();
						bgColorPoint = i;
						break;
					}
				}

				if (!iniFlag) {
					iniFlag = true;
				}
			}
		});


	}

	private void initbgtexture() {
		bgTexture.setAdapter(new BgTextureAdapter(getContext()));
		bgTexture.setPointerColor(getResources().getColor(R.color.edit_color_text_color));
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 16);
		bgTexture.setLayoutParams(layoutParams);
		bgTexture.setGalleryItemSize(34, 34, 0, false);
		bgTexture.setOnChangedListener(new TextureGalleryView.OnChangedListener() {
			// The first onChanged call only raises index to 1 and is otherwise ignored; every
			// later call applies the texture.
			int index = 0;

			@Override
			public void onChanged(TextureRes texture, int position) {
				if (index >= 1) {
					// If SysColors.length were 40, texture position 2 would be stored as 42, which
					// initdata maps back to texture 2.
					bgColorPoint = position + SysColors.length;
					bgTexture.setPointerVisibility(View.VISIBLE);
					bgColor.setPointerVisibility(View.INVISIBLE);
					textFixedView.cleanBgImage();

					BitmapDrawable bg = new BitmapDrawable(getResources(), texture
							.getLocalImageBitmap());
					// Repeat tiling fills the stretched background with copies of the texture
					// rather than scaling one copy.
					bg.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

					Imager.StretchDrawable stretchDrawable = new Imager.StretchDrawable(textFixedView.getTextDrawer(), bg, new Rect(-15, -10, 15, 10));
					textFixedView.setBgImage(stretchDrawable, null, null, null, null);
					textFixedView.setBgAlpha(backgroundAlpha);
					textFixedView.invalidate();
					textFixedView.getTextDrawer().setBgColorIndex(bgColorPoint);
				} else {
					index++;
				}
			}
		});

	}


	public int getBackgroundAlpha() {
		return backgroundAlpha;
	}

	/**
	 * initdata may show one gallery pointer, but both pointers are set to GONE right after, so the
	 * panel opens with neither marked.
	 */
	public void setTextFixedView(TextFixedView textFixedView) {
		this.textFixedView = textFixedView;
		initdata();
		bgColor.setPointerVisibility(View.GONE);
		bgTexture.setPointerVisibility(View.GONE);
	}

	/**
	 * Restores the panel from the drawer. A color index points the color gallery at it and the
	 * texture gallery at 5. A texture index points the texture gallery at it and the color gallery
	 * at 33. A negative index hides both pointers. Returns early when there is no view or drawer.
	 */
	private void initdata() {

		if (textFixedView == null || textFixedView.getTextDrawer() == null) {
			return;
		}
		int bgColorIndex = textFixedView.getTextDrawer().getBgColorIndex();

		if (bgColorIndex >= 0 && bgColorIndex < SysColors.length) {
			bgColorPoint = bgColorIndex;

			bgTexture.setPointTo(5);
			bgColor.setPointTo(bgColorPoint);

			backgroundAlpha = textFixedView.getTextDrawer().getBgAlpha();
			// Inverse of the seek listener: alpha 200 gives progress 55. Changing progress here
			// also fires the listener, which writes the same alpha back to the view.
			bgSeekBar.setProgress(255 - backgroundAlpha);

			bgColor.setPointerVisibility(View.VISIBLE);
			bgTexture.setPointerVisibility(View.INVISIBLE);
		} else if (bgColorIndex >= SysColors.length) {
			bgColorPoint = bgColorIndex;
			bgColor.setPointTo(33);

			// The texture position is recovered by subtracting the color count, reversing the
			// offset added in the texture listener.
			bgTexture.setPointTo(bgColorPoint - SysColors.length);
			backgroundAlpha = textFixedView.getTextDrawer().getBgAlpha();
			bgSeekBar.setProgress(255 - backgroundAlpha);
			bgColor.setPointerVisibility(View.INVISIBLE);
			bgTexture.setPointerVisibility(View.VISIBLE);
		} else {
			bgColor.setPointTo(33);
			bgTexture.setPointTo(5);
			bgColor.setPointerVisibility(View.INVISIBLE);
			bgTexture.setPointerVisibility(View.INVISIBLE);
		}

		// The rounding buttons follow the imager's saved state, with the active one at full
		// opacity.
		if (textFixedView.getTextDrawer().getImager().isround()) {
			iv2.setAlpha(1.0f);
			iv1.setAlpha(0.3f);
		} else {
			iv1.setAlpha(1.0f);
			iv2.setAlpha(0.3f);
		}
	}
}
