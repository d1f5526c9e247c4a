/*
 * Builds a bar of edit buttons for one selected picture and turns each tap into a SinglePicBtns
 * value passed to a single SinglePicListener. The constructor inflates the layout and chooses the
 * layout for the screen width. Above 540 dp it stretches the row to full width; otherwise it keeps
 * the horizontal scroll view. It then resolves the button fields, styles them, sets the typeface
 * on every text view and wires the click listeners. Callers register the listener afterwards, show
 * or hide the delete button from a count or flag, and update the selected state of the flip and
 * mirror icons. On narrow screens a size change can scroll the bar forward and then back once.
 */
package mobi.alriro.common.widget;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.alriro.common.R;
import mobi.alriro.fotocollage.application.FotoCollageApplication;
import mobi.alriro.lib.GoogleDownloadServer.CrashUtils;
import mobi.alriro.lib.sysutillib.ScreenInfoUtil;
import mobi.alriro.newsticker.util.ClickStyle;

public class SinglePicBarView extends RelativeLayout{
	/**
	 * Actions reported to the listener; each button forwards one constant, and the constant does
	 * not always match the field name (btn_hide sends BREAK, btn_adjust sends FILTER), so check
	 * the listeners when adding a button.
	 */
	public enum SinglePicBtns{
		BREAK,
		REPLACE ,
		FLIP,
		MIRROR ,
		ROTATE,
		CIRCULAR ,
		ZOOM_IN,
		ZOOM_OUT,
		TOP,
		BOTTOM ,
		LEFT ,
		RIGHT ,
		FILTER,
		CROP,
		DEL
	
	}
	
	public interface SinglePicListener{
		void onClick(SinglePicBtns btn);
	}
	
	/**
	 * Distance in dp that onSizeChanged converts to pixels and scrolls the bar forward and then
	 * back by.
	 */
	private static final int barWidthDp = 388;
	private View btn_hide;
	private View btn_replace;
	private View btn_rotate;
	private View btn_zoom_in;
	private View btn_zoom_out;
	private View btn_shang;
	private View btn_xia;
	private View btn_zuo;
	private View btn_you;
	private View btn_adjust;
	private View btn_crop;
	private View btn_del;
	/**
	 * Set through setSinglePicListener; while it is null every tap is ignored, so taps before
	 * registration are lost.
	 */
	private SinglePicListener singlePicListener;
	/**
	 * Only assigned on screens 540 dp wide or narrower and stays null on wider ones, which is why
	 * onSizeChanged checks it.
	 */
	private HorizontalScrollView bottomScroll;
	/**
	 * Static, so one flag is shared by every instance: the first bar whose size changes while it
	 * is true plays the scroll and clears it for all.
	 */
	private static boolean isScroll;
	/**
	 * Created on the constructing thread, normally the UI thread, so the delayed scroll runnables
	 * run where views may be touched.
	 */
	private Handler handler = new Handler();
	int num =0;
	
	public SinglePicBarView(Context context) {
		super(context);
		iniView();
	}
	
	private void iniView() {
		LayoutInflater inflater =(LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_single_pic_bar, this,true);
		// Wide screens stretch the button row to the full screen width in pixels so it needs no
		// scrolling; narrow screens keep the scroll view reference for the scroll in
		// onSizeChanged.
		if(ScreenInfoUtil.screenWidthDp(getContext())>540){
			View singlePicLayout = (findViewById(R.id.single_pic_layout));
			singlePicLayout.setLayoutParams(new FrameLayout.LayoutParams(ScreenInfoUtil.screenWidth(getContext()), ViewGroup.LayoutParams.MATCH_PARENT));
			singlePicLayout.setMinimumWidth(ScreenInfoUtil.screenWidth(getContext()));
		}else{
			bottomScroll = (HorizontalScrollView) findViewById(R.id.single_pic_scroll);
		}
		// Must run before the listeners below, since the button fields are null until it looks
		// them up.
		initview();

		// Every listener does nothing without a registered listener; apart from this one, each
		// writes a crash-log line before forwarding its constant.
		btn_hide.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(singlePicListener!=null){
					singlePicListener.onClick(SinglePicBtns.BREAK);
				}
			}
		});
		
		btn_adjust.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(singlePicListener!=null){
					CrashUtils.setLog("Template - adjust");
					singlePicListener.onClick(SinglePicBtns.FILTER);
				}
			}
		});
		
		btn_replace.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(singlePicListener!=null){
					CrashUtils.setLog("Template - replace");
					singlePicListener.onClick(SinglePicBtns.REPLACE);
				}
			}
		});
		
		// Flip and mirror buttons are not kept in fields; they are found by id only here.
		findViewById(R.id.btn_flip).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(singlePicListener!=null) {
					CrashUtils.setLog("Template - flip");
					singlePicListener.onClick(SinglePicBtns.FLIP);
				}
			}
		});
		findViewById(R.id.btn_mirror).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(singlePicListener!=null) {
					CrashUtils.setLog("Template - mirror");
					singlePicListener.onClick(SinglePicBtns.MIRROR);
				}
			}
		});
		
		btn_rotate.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(singlePicListener!=null){
					CrashUtils.setLog("Template - rotate");

					singlePicListener.onClick(SinglePicBtns.ROTATE);
				}
			}
		});
		
		btn_zoom_in.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(singlePicListener!=null){
					CrashUtils.setLog("Template - zoom_in");

					singlePicListener.onClick(SinglePicBtns.ZOOM_IN);
				}
			}
		});
		
		btn_zoom_out.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(singlePicListener!=null){
					CrashUtils.setLog("Template - zoom_out");

					singlePicListener.onClick(SinglePicBtns.ZOOM_OUT);
				}
			}
		});
		// btn_zuo, btn_you, btn_shang and btn_xia report LEFT, RIGHT, TOP and BOTTOM respectively.
		btn_zuo.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(singlePicListener!=null){
					CrashUtils.setLog("Template - zuo");

					singlePicListener.onClick(SinglePicBtns.LEFT);
				}
			}
		});
		btn_you.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(singlePicListener!=null){
					CrashUtils.setLog("Template - you");

					singlePicListener.onClick(SinglePicBtns.RIGHT);
				}
			}
		});
		btn_shang.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(singlePicListener!=null){
					CrashUtils.setLog("Template - shang");

					singlePicListener.onClick(SinglePicBtns.TOP);
				}
			}
		});
		btn_xia.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(singlePicListener!=null){
					CrashUtils.setLog("Template - xia");

					singlePicListener.onClick(SinglePicBtns.BOTTOM);
				}
			}
		});
		btn_crop.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(singlePicListener!=null){
					CrashUtils.setLog("Template - crop");

					singlePicListener.onClick(SinglePicBtns.CROP);
				}
			}
		});
		btn_del.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(singlePicListener!=null){
					CrashUtils.setLog("Template - del");

					singlePicListener.onClick(SinglePicBtns.DEL);
				}
			}
		});
	}
	
	private void initview(){
		btn_hide = findViewById(R.id.btn_hide);
		btn_replace = findViewById(R.id.btn_replace);
		btn_rotate = findViewById(R.id.btn_rotate);
		btn_zoom_in = findViewById(R.id.btn_zoom_in);
		btn_zoom_out = findViewById(R.id.btn_zoom_out);
		btn_shang = findViewById(R.id.btn_shang);
		btn_xia= findViewById(R.id.btn_xia);
		btn_zuo = findViewById(R.id.btn_zuo);
		btn_you = findViewById(R.id.btn_you);
		btn_adjust = findViewById(R.id.btn_adjust);
		btn_crop = findViewById(R.id.btn_crop);
		btn_del = findViewById(R.id.btn_del);
		ClickStyle.setClickStyle(btn_hide);
		ClickStyle.setClickStyle(btn_replace);
		ClickStyle.setClickStyle(btn_rotate);
		ClickStyle.setClickStyle(btn_zoom_in);
		ClickStyle.setClickStyle(btn_zoom_out);
		ClickStyle.setClickStyle(btn_shang);
		ClickStyle.setClickStyle(btn_xia);
		ClickStyle.setClickStyle(btn_zuo);
		ClickStyle.setClickStyle(btn_you);
		ClickStyle.setClickStyle(btn_adjust);

		ClickStyle.setClickStyle(btn_del);
		// Runs on the whole inflated tree so every text label gets the application typeface.
		settexttype(this);
	}

	/**
	 * Walks the view tree depth first. A TextView passed in directly only gets the typeface, while
	 * each TextView found as a child also gets one line with an end ellipsis; nested ViewGroups
	 * are recursed into. For example, a label inside a LinearLayout inside this bar is reached on
	 * the second call and is truncated.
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
					((TextView)v1).setMaxLines(1);
					((TextView)v1).setEllipsize(TextUtils.TruncateAt.END);
				}else if(v1 instanceof ViewGroup){
					settexttype(v1);
				}
			}
		}
	}

	/**
	 * 设置只有时候隐藏显示删除键
	 * @param hide
	 */
	public void hideLast(Boolean hide){
		// The Boolean is unboxed here, so passing null throws a NullPointerException.
		if(hide){
			btn_del.setVisibility(View.GONE);
		}else{
			btn_del.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * 设置只有时候隐藏显示删除键
	 * @param num
	 */
	public void hideLast(int num){
		// Hides delete only when num is exactly 1; 0, 2 or any other count shows it.
		if(num==1){
			btn_del.setVisibility(View.GONE);
		}else{
			btn_del.setVisibility(View.VISIBLE);
		}
	}


	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The static flag is cleared first so this runs once. The bar then scrolls right by
		// barWidthDp in pixels after 1000 ms and back by the same amount after 2300 ms, ending
		// where it started when neither scroll hits an edge.
		if(isScroll&&bottomScroll!=null){
			isScroll=false;
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					bottomScroll.smoothScrollBy(ScreenInfoUtil.dip2px(getContext(),barWidthDp),0);
				}
			},1000);
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					bottomScroll.smoothScrollBy(-ScreenInfoUtil.dip2px(getContext(),barWidthDp),0);
				}
			},2300);
		}
	}

    /**
     * Removes the view with the given id from the button row; any button field referring to it
     * keeps the detached view and its listener.
     */
    public void removeButton(int id){
        LinearLayout parnetLayout = (LinearLayout)findViewById(R.id.single_pic_layout);
        View view = findViewById(id);
        parnetLayout.removeView(view);
	}

	public void setSinglePicListener(SinglePicListener singlePicListener) {
		this.singlePicListener = singlePicListener;
	}

	/**
	 * Sets the selected state on the img_mirror view rather than on btn_mirror, which receives the
	 * taps.
	 */
	public void setMirrorSelected(boolean select) {
		View view = findViewById(R.id.img_mirror);
		view.setSelected(select);
	}

	/**
	 * Same as setMirrorSelected, for the img_flip view.
	 */
	public void setFlipSelected(boolean select) {
		View view = findViewById(R.id.img_flip);
		view.setSelected(select);
	}
}
