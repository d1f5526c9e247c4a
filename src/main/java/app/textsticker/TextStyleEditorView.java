/*
 * Builds a text style panel from an inflated layout and applies the user's picks to a
 * TextFixedView: solid colors from one gallery, gradients from another, transparency from a seek
 * bar and one of six alignments from a row of selector icons. The constructor inflates and wires
 * everything. Every callback writes to textFixedView, so setTextFixedView must be called before
 * the user interacts. textAlpha is shared so a new color or gradient keeps the slider's
 * transparency, and selectedIndex tracks which alignment icon is selected.
 */
package app.textsticker;

import app.common.AppConfig;
import common.TextAlignment;
import gallery.GalleryColors;
import gallery.GalleryListener;
import app.res.ColorResIds;

import resids.DrawableResIds;
import resids.LayoutIds;
import resids.ViewIds;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import mobi.alriro.textsticker.instatetext.color.SetColorView;
import mobi.alriro.textsticker.instatetext.colorview.ColorGalleryView;
import mobi.alriro.textsticker.instatetext.edit.TextFixedView;
import mobi.alriro.textsticker.instatetext.textview.GradientGalleryView;
import mobi.alriro.textsticker.instatetext.utils.SelectorImageView;

public class TextStyleEditorView extends RelativeLayout {

	/**
	 * Read once in initViews, so it must be set before construction to appear in the title.
	 */
	public static String title = "";

	private ColorGalleryView colorGallery;
	private GradientGalleryView gradientGallery;
	private View separatorView;

	private TextFixedView textFixedView;
	private SeekBar alphaSeekBar;
	private SelectorImageView noneIcon;
	private SelectorImageView centerIcon;
	private SelectorImageView rightIcon;

	private SelectorImageView rightBottomIcon;
	private SelectorImageView bottomIcon;
	private SelectorImageView leftBottomIcon;

	/**
	 * Index into both alignIcons and alignments; the initial 0 is the NONE icon.
	 */
	private int selectedIndex = 0; // 哪个图片被点中

	/**
	 * Parallel to alignIcons: the icon at index i stands for alignments[i].
	 */
	private TextAlignment.Alignment[] alignments;
	private SelectorImageView[] alignIcons;

	/**
	 * Created without a Looper, so it posts to the looper of the thread that constructs the view.
	 */
	private Handler handler = new Handler();

	/**
	 * Stored as 255 minus seek bar progress and reapplied after each color or gradient change.
	 */
	private int textAlpha = 255;

	/**
	 * Solid colors store their gallery index from 0 to GalleryColors.count - 1; a gradient at pos
	 * stores count + pos, e.g. count 40 and pos 2 give 42.
	 */
	private int colorIndex = 33;

	public TextStyleEditorView(Context context) {
		super(context);
		initViews();
	}

	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(LayoutIds.textStyleEditor, this, true);
		colorGallery = (ColorGalleryView) findViewById(ViewIds.colorGallery);

		gradientGallery = (GradientGalleryView) findViewById(ViewIds.gradientGallery);
		separatorView = (View) findViewById(ViewIds.separator);

		alphaSeekBar = (SeekBar) findViewById(ViewIds.alphaSeekBar);
		// 10 times AppConfig.density on each side, truncated to int, e.g. 20 at density 2.0.
		alphaSeekBar.setPadding((int) (10 * AppConfig.density), 0, (int) (10 * AppConfig.density), 0);

		TextView tv = (TextView) findViewById(ViewIds.title);
		tv.setText(title);
		tv.setTypeface(AppConfig.typeface);

    findViewById(ViewIds.separator).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					String type = SetColorView.colorType;
			}
		});

		setupGradientGallery();
		setupColorGallery();
		setupAlignmentIcons();

	}

	private void refreshTextDrawer() {
		textFixedView.getTextDrawer();
	}

	private void setupColorGallery() {
		colorGallery.setPointerColor(getResources().getColor(ColorResIds.pointer));
		colorGallery.configure(22, 34, 0, false);
		colorGallery.setListener(new GalleryListener() {

			@Override
			public void onGradientSelected(String[] colors, int width, int pos) {
			}

			@Override
			public void onColorSelected(int color) {
				// Pointers switch to this gallery even for an unlisted color, but the text is
				// restyled only when the color matches a GalleryColors entry.
				colorGallery.setPointerVisibility(View.VISIBLE);
				gradientGallery.setPointerVisibility(View.INVISIBLE);

				int count = GalleryColors.count;
				for (int i = 0; i < count; ++i) {
					if (color == GalleryColors.colorAt(i)) {
						colorGallery.setPointerVisibility(View.VISIBLE);
						textFixedView.setTextColor(color);
						textFixedView.setTextAlpha(textAlpha);
						textFixedView.getTextDrawer();
						textFixedView.invalidate();
						colorIndex = i;
						break;
					}
				}
			}
		});

		alphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Progress is inverted: 0 gives full opacity 255, and progress 55 gives 200.
				textFixedView.setTextAlpha(255 - progress);
				textAlpha = 255 - progress;
				textFixedView.invalidate();
			}
		});
	}

	/**
	 * Only the first gradient callback is skipped; every later one is applied.
	 */
	int gradientSkip = 0;

	private void setupGradientGallery() {
		gradientGallery.setPointerColor(getResources().getColor(ColorResIds.pointer));

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT, 16);
		gradientGallery.setLayoutParams(params);

		gradientGallery.configure(34, 34, 0, false);
		gradientGallery.setListener(new GalleryListener() {
			@Override
			public void onColorSelected(int color) {
			}

			@Override
			public void onGradientSelected(String[] colors, int width, int pos) {
				// The first call only raises gradientSkip from 0 to 1; from the second call on,
				// the gradient is applied and shown selected.
				if (gradientSkip >= 1) {
					colorIndex = GalleryColors.count + pos;
					colorGallery.setPointerVisibility(View.INVISIBLE);
					gradientGallery.setPointerVisibility(View.VISIBLE);
					gradientGallery.selectGradient(pos, width);

					textFixedView.setTextGradient(colors, width);

					textFixedView.setTextAlpha(textAlpha);

					textFixedView.getTextDrawer();
					textFixedView.invalidate();
				} else {
					gradientSkip++;
				}
			}
		});

	}

	private void setupAlignmentIcons() {
		noneIcon = (SelectorImageView) findViewById(ViewIds.noneIcon);
		centerIcon = (SelectorImageView) findViewById(ViewIds.centerIcon);
		rightIcon = (SelectorImageView) findViewById(ViewIds.rightIcon);
		rightBottomIcon = (SelectorImageView) findViewById(ViewIds.rightBottomIcon);
		bottomIcon = (SelectorImageView) findViewById(ViewIds.bottomIcon);
		leftBottomIcon = (SelectorImageView) findViewById(ViewIds.leftBottomIcon);

		// This order fixes the indices 0 to 5 that the click listeners below pass to setimgshow.
		SelectorImageView[] items = new SelectorImageView[] { noneIcon, centerIcon, rightIcon, rightBottomIcon,
				bottomIcon, leftBottomIcon };

		alignIcons = items;

		alignments = new TextAlignment.Alignment[] { TextAlignment.Alignment.NONE, TextAlignment.Alignment.CENTER,
				TextAlignment.Alignment.RIGHT, TextAlignment.Alignment.RIGHT_BOTTOM, TextAlignment.Alignment.BOTTOM,
				TextAlignment.Alignment.LEFT_BOTTOM };

		noneIcon.setImgID(DrawableResIds.noneIcon);
		noneIcon.setImgPressedID(DrawableResIds.noneIconPressed);

		centerIcon.setImgID(DrawableResIds.centerIcon);
		centerIcon.setImgPressedID(DrawableResIds.centerIconPressed);
		rightIcon.setImgID(DrawableResIds.rightIcon);
		rightIcon.setImgPressedID(DrawableResIds.rightIconPressed);
		rightBottomIcon.setImgID(DrawableResIds.rightBottomIcon);
		rightBottomIcon.setImgPressedID(DrawableResIds.rightBottomIconPressed);
		bottomIcon.setImgID(DrawableResIds.bottomIcon);
		bottomIcon.setImgPressedID(DrawableResIds.bottomIconPressed);
		leftBottomIcon.setImgID(DrawableResIds.leftBottomIcon);
		leftBottomIcon.setImgPressedID(DrawableResIds.leftBottomIconPressed);

		for (SelectorImageView view : alignIcons) {
			view.updateImage();
		}

		// Marks the initial icon selected without applying its alignment to the text.
		alignIcons[selectedIndex].setSelected(true);

		noneIcon.setOnClickListener(new SelectorImageView.OnClickListener() {

			@Override
			public void onClick(View view) {
				setimgshow(0);
			}
		});
		centerIcon.setOnClickListener(new SelectorImageView.OnClickListener() {

			@Override
			public void onClick(View view) {
				setimgshow(1);
			}
		});
		rightIcon.setOnClickListener(new SelectorImageView.OnClickListener() {

			@Override
			public void onClick(View view) {
				setimgshow(2);

			}
		});
		rightBottomIcon.setOnClickListener(new SelectorImageView.OnClickListener() {

			@Override
			public void onClick(View view) {
				setimgshow(3);
			}
		});
		bottomIcon.setOnClickListener(new SelectorImageView.OnClickListener() {

			@Override
			public void onClick(View view) {
				setimgshow(4);
			}
		});
		leftBottomIcon.setOnClickListener(new SelectorImageView.OnClickListener() {

			@Override
			public void onClick(View view) {

				setimgshow(5);
			}
		});
	}

	/**
	 * Both branches run 100 ms later on handler. The current icon is only re-selected; another
	 * icon swaps the selection and applies alignments[index] through setPaintShadowLayer before
	 * selectedIndex is updated, so a call within those 100 ms still compares against the old
	 * index.
	 */
	private void setimgshow(final int index) {
		if (index == selectedIndex) {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					alignIcons[index].setSelected(true);
				}
			}, 100);

		} else {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					alignIcons[selectedIndex].setSelected(false);
					alignIcons[index].setSelected(true);
					textFixedView.setPaintShadowLayer(alignments[index]);
					selectedIndex = index;
				}
			}, 100);

		}
	}

	/**
	 * Must run before any gallery, seek bar or icon callback, since all of them write to this
	 * view.
	 */
	public void setTextFixedView(TextFixedView textFixedView) {
		this.textFixedView = textFixedView;
		refreshTextDrawer();
	}

	/**
	 * Selects the icon whose alignment matches, with the same delay as a click; an alignment not
	 * in the list changes nothing.
	 */
	public void setpos(TextAlignment.Alignment alignment) {
		for (int i = 0; i < alignments.length; i++) {
			if (alignments[i] == alignment) {
				setimgshow(i);
			}
		}
	}
}
