/*
 * Builds a shorter edit bar for one picture with hide, adjust, flip, mirror and crop buttons,
 * reporting taps as SinglePicBarView.SinglePicBtns values to the same listener type. Setup follows
 * SinglePicBarView: inflate a separate layout, stretch it to screen width above 540 dp or keep the
 * scroll view reference otherwise, resolve and style the buttons, apply the typeface, then wire
 * listeners. Unlike that bar, taps write no crash-log lines, and there is no delete, zoom, move or
 * scroll behaviour.
 */
package mobi.alriro.common.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.alriro.common.R;
import mobi.alriro.fotocollage.application.FotoCollageApplication;
import mobi.alriro.lib.sysutillib.ScreenInfoUtil;
import mobi.alriro.newsticker.util.ClickStyle;

public class SinglePicBarView_Diy extends RelativeLayout{

	private View btn_hide;
	private View btn_adjust;
	private View btn_crop;;
	/**
	 * Reuses the listener interface of SinglePicBarView, so one handler can serve both bars; while
	 * it is null taps are ignored.
	 */
	private SinglePicBarView.SinglePicListener singlePicListener;
	private HorizontalScrollView bottomScroll;
	
	public SinglePicBarView_Diy(Context context) {
		super(context);
		iniView();
	}
	
	private void iniView() {
		LayoutInflater inflater =(LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_single_pic_bar_diy, this,true);
		if(ScreenInfoUtil.screenWidthDp(getContext())>540){
			View singlePicLayout = (findViewById(R.id.single_pic_layout));
			singlePicLayout.setLayoutParams(new FrameLayout.LayoutParams(ScreenInfoUtil.screenWidth(getContext()), ViewGroup.LayoutParams.MATCH_PARENT));
			singlePicLayout.setMinimumWidth(ScreenInfoUtil.screenWidth(getContext()));
		}else{
			bottomScroll = (HorizontalScrollView) findViewById(R.id.single_pic_scroll);
		}

		// Must run before the listeners below, which use the fields it fills.
		initview();

		// btn_hide reports BREAK and btn_adjust reports FILTER, as in the full bar.
		btn_hide.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(singlePicListener!=null){
					singlePicListener.onClick(SinglePicBarView.SinglePicBtns.BREAK);
				}
			}
		});
		
		btn_adjust.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(singlePicListener!=null){
					singlePicListener.onClick(SinglePicBarView.SinglePicBtns.FILTER);
				}
			}
		});
		// Flip and mirror are found by id here only and are not stored in fields.
		findViewById(R.id.btn_flip).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(singlePicListener!=null) {
					singlePicListener.onClick(SinglePicBarView.SinglePicBtns.FLIP);
				}
			}
		});
		findViewById(R.id.btn_mirror).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(singlePicListener!=null) {
					singlePicListener.onClick(SinglePicBarView.SinglePicBtns.MIRROR);
				}
			}
		});
		btn_crop.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(singlePicListener!=null)
					singlePicListener.onClick(SinglePicBarView.SinglePicBtns.CROP);

			}
		});

	}

	public void setSinglePicListener(SinglePicBarView.SinglePicListener singlePicListener) {
		this.singlePicListener = singlePicListener;
	}
	
	private void initview(){
		btn_hide = findViewById(R.id.btn_hide);
		btn_adjust = findViewById(R.id.btn_adjust);
		btn_crop = findViewById(R.id.btn_crop);
	
		ClickStyle.setClickStyle(btn_adjust);
		ClickStyle.setClickStyle(btn_crop);
		ClickStyle.setClickStyle(btn_hide);
		settexttype(this);
	}

	/**
	 * Recursively sets the application typeface on every TextView in the tree; unlike the full bar
	 * it leaves line count and ellipsis untouched.
	 */
	public void settexttype(View v){
		if(v==null)return;
		if(v instanceof TextView){
			((TextView)v).setTypeface(FotoCollageApplication.TextFont);
		}else if(v instanceof ViewGroup){
			for(int i=0;i<((ViewGroup) v).getChildCount();i++){
				View v1 = ((ViewGroup) v).getChildAt(i);
				if(v1 instanceof TextView){
					((TextView)v1).setTypeface(FotoCollageApplication.TextFont);
				}else if(v1 instanceof ViewGroup){
					settexttype(v1);
				}
			}
		}
	}

	/**
	 * Changes the selected state of the img_mirror icon, not of the btn_mirror view that takes the
	 * taps.
	 */
	public void setMirrorSelected(boolean select) {
		View view = findViewById(R.id.img_mirror);
		view.setSelected(select);
	}

	public void setFlipSelected(boolean select) {
		View view = findViewById(R.id.img_flip);
		view.setSelected(select);
	}
}
