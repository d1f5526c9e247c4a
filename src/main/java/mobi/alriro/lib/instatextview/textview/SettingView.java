/*
 * A panel that lets the user pick the text alignment (left, centre, right) and a shadow direction
 * for a TextFixedView, showing each choice as a selected image button. iniView inflates and wires
 * the layout during construction. setTextFixedView must be called before any click or seek-bar
 * change, since every handler writes straight to that view. Button highlights change through a
 * Handler 100 ms after the tap; for the six shadow buttons the shadow itself is also applied in
 * that delayed step. iniData reads the current alignment and shadow back from the text view into
 * the controls.
 */
package mobi.alriro.lib.instatextview.textview;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobi.alriro.lib.instatextview.R;
import mobi.alriro.lib.instatextview.edit.TextFixedView;
import mobi.alriro.lib.instatextview.text.TextDrawer;
import mobi.alriro.lib.instatextview.utils.SelectorImageView;
import mobi.alriro.lib.sysutillib.ScreenInfoUtil;

public class SettingView extends FrameLayout {
	private FrameLayout leftLayout,centreLayout,rightLayout;
	private SelectorImageView leftImage,centerImage,rightImage;
	private ShadowSeekBar bar;
	private TextFixedView textFixedView;
	private SelectorImageView imgnone,imgcenter,imgr,imgbr,imgb,imglb;
	/**
	 * imgs and poss are parallel arrays: the button at index i selects the shadow direction
	 * poss[i].
	 */
	private SelectorImageView[] imgs;
	private TextDrawer.SHADOWALIGN[] poss;
	/**
	 * Index into imgs and poss of the highlighted shadow button. It starts at 3, the right-bottom
	 * button, which iniView lights up.
	 */
	private int selectnum=3;
	/**
	 * The no-argument Handler binds to the looper of the thread that builds the view, so the
	 * delayed runnables run on that thread.
	 */
	private Handler handler=new Handler();

	public SettingView(Context context) {
		super(context);
		iniView();
	}

	public SettingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		iniView();
	}

	private void iniView(){
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.edit_setting_view, this, true);
		bar=(ShadowSeekBar)findViewById(R.id.shadow_seek_bar);
		leftLayout=(FrameLayout)findViewById(R.id.alignment_left_fl);
		centreLayout=(FrameLayout)findViewById(R.id.alignment_centre_fl);
		rightLayout=(FrameLayout)findViewById(R.id.alignment_right_fl);
		leftImage=(SelectorImageView) findViewById(R.id.alignment_left_img);
		centerImage=(SelectorImageView)findViewById(R.id.alignment_centre_img);
		rightImage=(SelectorImageView)findViewById(R.id.alignment_right_img);
		imgnone=(SelectorImageView)findViewById(R.id.imgnone);
		imgcenter=(SelectorImageView)findViewById(R.id.imgcenter);
		imgr=(SelectorImageView)findViewById(R.id.imgr);
		imgbr=(SelectorImageView)findViewById(R.id.imgrb);
		imgb=(SelectorImageView)findViewById(R.id.imgb);
		imglb=(SelectorImageView)findViewById(R.id.imglb);

		// The frame and the image inside it share one listener, so a tap on either area has the
		// same effect.
		leftLayout.setOnClickListener(leftClick);
		leftImage.setOnClickListener(leftClick);

		centreLayout.setOnClickListener(centerClick);
		centerImage.setOnClickListener(centerClick);

		rightLayout.setOnClickListener(rightClick);
		rightImage.setOnClickListener(rightClick);

		// The alignment buttons take their normal and pressed images from asset paths, while the
		// shadow buttons below use drawable resource ids.
		leftImage.setImgPath("text/text_ui/img_alignment_left.png");
		leftImage.setImgPressedPath("text/text_ui/img_alignment_left_pressed.png");

		centerImage.setImgPath("text/text_ui/img_alignment_center.png");
		centerImage.setImgPressedPath("text/text_ui/img_alignment_center_pressed.png");

		rightImage.setImgPath("text/text_ui/img_alignment_right.png");
		rightImage.setImgPressedPath("text/text_ui/img_alignment_right_pressed.png");
		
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
		
		// This order must match poss, because the click listeners below pass the fixed indices 0
		// to 5.
		imgs=new SelectorImageView[]{imgnone,imgcenter,imgr,imgbr,imgb,imglb};
		poss=new TextDrawer.SHADOWALIGN[]{TextDrawer.SHADOWALIGN.NONE,TextDrawer.SHADOWALIGN.CENTER,TextDrawer.SHADOWALIGN.RIGHT,
				TextDrawer.SHADOWALIGN.RIGHT_BOTTOM,TextDrawer.SHADOWALIGN.BOTTOM,TextDrawer.SHADOWALIGN.LEFT_BOTTOM};
		
		leftImage.loadImage();
		centerImage.loadImage();
		rightImage.loadImage();
		imgnone.loadImage();
		imgcenter.loadImage();
		imgr.loadImage();
		imgbr.loadImage();
		imgb.loadImage();
		imglb.loadImage();
		// This sets only the initial highlights (shadow button 3 and left alignment). Nothing is
		// sent to the text view, which is not attached yet.
		imgs[selectnum].setSelected(true);
		leftImage.setSelected(true);
		
		imgnone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setimgshow(0);
			}
		});
		
		imgcenter.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setimgshow(1);
			}
		});
		
		imgr.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setimgshow(2);
			}
		});
		
		imgbr.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setimgshow(3);
			}
		});
		
		imgb.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setimgshow(4);
			}
		});
		
		imglb.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setimgshow(5);
			}
		});


		// The seek bar maps positions 0 to 9 onto ten shadow directions, a larger set than the six
		// buttons, adding TOP, RIGHT_TOP, LEFT and LEFT_TOP. It neither updates selectnum nor
		// changes the button highlights, and other positions do nothing.
		bar.setListener(new ShadowSeekBar.onShadowSeekBarListener() {
			@Override
			public void onChanged(int now) {
				switch (now) {
					case 0:
						textFixedView.setPaintShadowLayer(TextDrawer.SHADOWALIGN.NONE);
						break;
					case 1:
						textFixedView.setPaintShadowLayer(TextDrawer.SHADOWALIGN.CENTER);
						break;
					case 2:
						textFixedView.setPaintShadowLayer(TextDrawer.SHADOWALIGN.TOP);
						break;
					case 3:
						textFixedView.setPaintShadowLayer(TextDrawer.SHADOWALIGN.RIGHT_TOP);
						break;
					case 4:
						textFixedView.setPaintShadowLayer(TextDrawer.SHADOWALIGN.RIGHT);
						break;
					case 5:
						// Seek position 5 gives the same direction as shadow button index 3.
						textFixedView.setPaintShadowLayer(TextDrawer.SHADOWALIGN.RIGHT_BOTTOM);
						break;
					case 6:
						textFixedView.setPaintShadowLayer(TextDrawer.SHADOWALIGN.BOTTOM);
						break;
					case 7:
						textFixedView.setPaintShadowLayer(TextDrawer.SHADOWALIGN.LEFT_BOTTOM);
						break;
					case 8:
						textFixedView.setPaintShadowLayer(TextDrawer.SHADOWALIGN.LEFT);
						break;
					case 9:
						textFixedView.setPaintShadowLayer(TextDrawer.SHADOWALIGN.LEFT_TOP);
						break;

					default:
						break;
				}
				
			}
		});
	}
	
	/**
	 * Both branches wait 100 ms before touching the buttons. Tapping the current button again only
	 * re-asserts its highlight and does not re-apply the shadow. Otherwise, inside the runnable,
	 * the old button is cleared, the new one lit, the shadow applied and selectnum updated. Until
	 * that runnable runs, selectnum still holds the old index.
	 */
	private void setimgshow(final int pos){
		if(pos==selectnum){
			handler.postDelayed(new Runnable() {	
				@Override
				public void run() {
					imgs[pos].setSelected(true);
				}
			}, 100);
			return;
		}
		handler.postDelayed(new Runnable() {	
			@Override
			public void run() {
				imgs[selectnum].setSelected(false);
				imgs[pos].setSelected(true);
				textFixedView.setPaintShadowLayer(poss[pos]);
				selectnum=pos;
			}
		}, 100);
	}

	/**
	 * Handlers and iniData use this view without a null check, so it must be set before the user
	 * interacts or iniData is called.
	 */
	public void setTextFixedView(TextFixedView textFixedView) {
		this.textFixedView = textFixedView;
	}

	/**
	 * Matches name against the enum constant names in poss. For example, "BOTTOM" selects index 4.
	 * A name not among the six, such as "TOP", leaves the selection unchanged.
	 */
	public void setpos(String name){
		for (int i = 0; i < poss.length; i++) {
			if(poss[i].name().equals(name)){
				setimgshow(i);
			}
		}
	}

	/**
	 * The alignment reaches the text view at once; only the three-way button highlight waits 100
	 * ms.
	 */
	private OnClickListener leftClick=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			textFixedView.setTextAlign(TextDrawer.TEXTALIGN.LEFT);
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					leftImage.setSelected(true);
					centerImage.setSelected(false);
					rightImage.setSelected(false);
				}
			}, 100);
		}
	};
	
	/**
	 * Same pattern as leftClick, for centre alignment.
	 */
	private OnClickListener centerClick=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			textFixedView.setTextAlign(TextDrawer.TEXTALIGN.CENTER);
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					leftImage.setSelected(false);
					centerImage.setSelected(true);
					rightImage.setSelected(false);
				}
			}, 100);
		}
	};
	
	/**
	 * Same pattern as leftClick, for right alignment.
	 */
	private OnClickListener rightClick=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			textFixedView.setTextAlign(TextDrawer.TEXTALIGN.RIGHT);
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					leftImage.setSelected(false);
					centerImage.setSelected(false);
					rightImage.setSelected(true);
				}
			}, 100);
		}
	};

	/**
	 * The two labels are refilled from the static strings on every size change. While those
	 * strings are still null, the labels show no text.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		TextView tv1 = (TextView) findViewById(R.id.text_1);
		TextView tv2 = (TextView) findViewById(R.id.text_2);
		// shrink rows and labels on small screens
		if (ScreenInfoUtil.screenWidth(getContext()) <= 480) {
			View ll1 = findViewById(R.id.ll_1);
			LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) ll1.getLayoutParams();
			// The first row becomes 70 dp and each label 30 dp, and row ll_3 becomes 40 dp, each
			// converted to pixels. The labels switch to entry 20 of InstaTextView's typeface list.
			lp1.height = ScreenInfoUtil.dip2px(getContext(), 70.0F);
			ll1.setLayoutParams(lp1);

			lp1 = (LinearLayout.LayoutParams) tv1.getLayoutParams();
			lp1.height = ScreenInfoUtil.dip2px(getContext(), 30.0F);
			tv1.setLayoutParams(lp1);
			tv1.setTypeface(InstaTextView.getTfList().get(20));

			View ll2 = findViewById(R.id.ll_3);
			LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) ll2.getLayoutParams();
			lp2.height = ScreenInfoUtil.dip2px(getContext(), 40.0F);
			ll2.setLayoutParams(lp2);

			lp2 = (LinearLayout.LayoutParams) tv2.getLayoutParams();
			lp2.height = ScreenInfoUtil.dip2px(getContext(), 30.0F);
			tv2.setLayoutParams(lp2);
			tv2.setTypeface(InstaTextView.getTfList().get(20));

		}
		tv1.setText(text_Alignment);
		tv2.setText(text_text_shadow);
	}

	/**
	 * These are static, so every SettingView shares them; onSizeChanged copies them into the two
	 * labels.
	 */
	public static String text_Alignment;
	public static String text_text_shadow;

	/**
	 * Sets the seek bar to the shadow's index in SHADOWALIGN.values(). That index lines up with
	 * the onChanged mapping only if the enum declares its constants in the same 0 to 9 order. The
	 * six shadow buttons and selectnum are not touched here.
	 */
	public void iniData(){
		TextDrawer.SHADOWALIGN shadowalign=textFixedView.getTextDrawer().getPaintShadowLayer();
		for (int i = 0; i < TextDrawer.SHADOWALIGN.values().length; i++) {
			if(shadowalign==TextDrawer.SHADOWALIGN.values()[i]){
				bar.setNowPosition(i);
				break;
			}
		}

		TextDrawer.TEXTALIGN textalign=textFixedView.getTextDrawer().getTextAlign();
		// Any other alignment value leaves the three alignment buttons as they were.
		switch (textalign) {
			case LEFT:
				leftImage.setSelected(true);
				centerImage.setSelected(false);
				rightImage.setSelected(false);
				break;
			case CENTER:
				leftImage.setSelected(false);
				centerImage.setSelected(true);
				rightImage.setSelected(false);
				break;
			case RIGHT:
				leftImage.setSelected(false);
				centerImage.setSelected(false);
				rightImage.setSelected(true);
				break;
			default:
				break;
		}
	}

	/**
	 * Loads only the seek bar's images; the alignment and shadow buttons load theirs once in
	 * iniView.
	 */
	public void loadImage(){
		bar.loadImage();
	}

	/**
	 * Releases only the seek bar's images.
	 */
	public void releaseImage(){
		bar.releaseImage();
	}
}
