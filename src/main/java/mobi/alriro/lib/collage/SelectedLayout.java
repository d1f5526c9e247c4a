/*
 * Shows the selection frame for one collage cell. The frame is a view whose bounds follow the cell
 * inset by a padding; it draws a stroked outline and owns four pull buttons that sit on the
 * midpoints of the cell's edges inside a separate parent. setBtnFather adds the buttons to that
 * parent, setLocationRect creates the view's layout params and places everything, and the
 * changeXxxMobile callbacks move single edges as the cell is resized. setShowButton then reveals
 * only the buttons for edges that a control line in the puzzle can drag. locationRect holds the
 * cell's full rectangle and showRect the padded one: the view follows showRect, while the buttons
 * follow locationRect.
 */
package mobi.alriro.lib.collage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.List;

import mobi.alriro.lib.collage.core.HorizontalControlLayout;
import mobi.alriro.lib.collage.core.ImageLayout;
import mobi.alriro.newsticker.collagelib.core.LayoutBase;
import mobi.alriro.lib.collage.core.VerticalControlLayout;
import mobi.alriro.lib.collage.create.LayoutPuzzle;
import mobi.alriro.lib.sysutillib.ScreenInfoUtil;

public class SelectedLayout extends View implements LayoutBase{
	private ImageLayout imageLayout;
	private int profileWidth;
	private Paint paint;
	private ViewGroup pullBtnFather;
	private PullButtonView topPullBtn;
	private PullButtonView bottomPullBtn;
	private PullButtonView leftPullBtn;
	private PullButtonView rightPullBtn;
	public SelectedLayout(Context context) {
		super(context);
		// Outline stroke width, 4.5 dp converted to pixels.
		profileWidth= ScreenInfoUtil.dip2px(context, 4.5f);
		paint=new Paint();
		paint.setColor(Color.parseColor("#4285F4"));
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(profileWidth);
		// All four buttons start hidden, and setShowButton decides which ones become visible.
		topPullBtn=new PullButtonView(context);
		topPullBtn.setImageResource(R.mipmap.img_pull_btn_h);
		topPullBtn.setVisibility(View.INVISIBLE);
		bottomPullBtn=new PullButtonView(context);
		bottomPullBtn.setImageResource(R.mipmap.img_pull_btn_h);
		bottomPullBtn.setVisibility(View.INVISIBLE);
		leftPullBtn=new PullButtonView(context);
		leftPullBtn.setImageResource(R.mipmap.img_pull_btn_v);
		leftPullBtn.setVisibility(View.INVISIBLE);
		rightPullBtn=new PullButtonView(context);
		rightPullBtn.setImageResource(R.mipmap.img_pull_btn_v);
		rightPullBtn.setVisibility(View.INVISIBLE);
		

	}
	/**
	 * Call this once, because a view can have only one parent.
	 */
	public void setBtnFather(ViewGroup viewGroup){
		pullBtnFather=viewGroup;
		pullBtnFather.addView(topPullBtn);
		pullBtnFather.addView(bottomPullBtn);
		pullBtnFather.addView(leftPullBtn);
		pullBtnFather.addView(rightPullBtn);

	}
    //控制按钮显示
	public void setShowButton(LayoutPuzzle layoutPuzzle){
		// A cell listed among a horizontal control's top layouts lies above that line, so its
		// bottom edge is draggable and the bottom button is shown; the other three cases mirror
		// this. indexOf compares each entry with equals against the selected layout.
		boolean isShowHTop=false;
		boolean isShowHBottom=false;
		boolean isShowVLeft=false;
		boolean isShowVRight=false;
		for (HorizontalControlLayout horLayout:layoutPuzzle.getHorControls()) {
			List<LayoutBase> topList=horLayout.getTopLayouts();
			int index=topList.indexOf(imageLayout);
			if(index!=-1){
				isShowHBottom=true;
			}
			List<LayoutBase> bottomList=horLayout.getBottomLayouts();
			 index=bottomList.indexOf(imageLayout);
			if(index!=-1){
				isShowHTop=true;
			}
		}
		for (VerticalControlLayout verLayout:layoutPuzzle.getVerControls()) {
			List<LayoutBase> leftList=verLayout.getLeftLayouts();
			int index=leftList.indexOf(imageLayout);
			if(index!=-1){
				isShowVRight=true;
			}
			List<LayoutBase> rightList=verLayout.getRightLayouts();
			 index=rightList.indexOf(imageLayout);
			if(index!=-1){
				isShowVLeft=true;
			}
		}
		// Buttons that no control line matches are set back to invisible, so buttons shown for a
		// previous selection do not stay visible.
		topPullBtn.setVisibility(isShowHTop?View.VISIBLE:View.INVISIBLE);
		bottomPullBtn.setVisibility(isShowHBottom?View.VISIBLE:View.INVISIBLE);
		leftPullBtn.setVisibility(isShowVLeft?View.VISIBLE:View.INVISIBLE);
		rightPullBtn.setVisibility(isShowVRight?View.VISIBLE:View.INVISIBLE);
	
	}
	public void setSelectedImageLayout(ImageLayout imageLayout){
		this.imageLayout=imageLayout;
	}
	public ImageLayout getSelectedImageLayout(){
		return imageLayout;
	}
	private RectF locationRect;
	private RectF showRect;
	private float paddingLayout;
	//设置位置
	public void setLocationRect(RectF rect) {
		// Copies the rectangle, so later edge moves do not change the caller's object. showRect is
		// inset by paddingLayout on every side; for example, a cell from 0 to 100 with padding 3
		// shows from 3 to 97.
		locationRect=new RectF(rect);
		showRect=new RectF();
		showRect.left=locationRect.left+paddingLayout;
		showRect.right=locationRect.right-paddingLayout;
		showRect.top=locationRect.top +paddingLayout;
		showRect.bottom=locationRect.bottom-paddingLayout;
		// This must run before the change callbacks or setPaddingLayout, which read the layout
		// params and showRect created here.
		createViewLocation();
		changePullBtns();
	}
	public void getLocationRect(RectF rect){
		rect.set(locationRect);
	}
	@Override
	public void changeTopMobile(float height) {
		// Both rectangles move together, so the padding stays constant; the params are edited in
		// place without calling setLayoutParams.
		locationRect.top+=height;
		showRect.top+=height;
		RelativeLayout.LayoutParams lp=(RelativeLayout.LayoutParams)getLayoutParams();
		lp.topMargin=(int)showRect.top;
		// Adding 1 before the int cast means that heights of 99.0 and 99.6 both become 100.
		lp.height=(int)(showRect.height()+1);
		changePullBtns();
	}
	@Override
	public void changeLeftMobile(float width) {
		locationRect.left+=width;
		showRect.left+=width;
		RelativeLayout.LayoutParams lp=(RelativeLayout.LayoutParams)getLayoutParams();
		lp.leftMargin=(int)showRect.left;
		lp.width=(int)(showRect.width()+1);
		changePullBtns();
	}

	@Override
	public void changeRightMobile(float width) {
		locationRect.right+=width;
		showRect.right+=width;
		RelativeLayout.LayoutParams lp=(RelativeLayout.LayoutParams)getLayoutParams();
		lp.width=(int)(showRect.width()+1);
		changePullBtns();
	}

	@Override
	public void changeBottomMobile(float height) {
		locationRect.bottom+=height;
		showRect.bottom+=height;
		RelativeLayout.LayoutParams lp=(RelativeLayout.LayoutParams)getLayoutParams();
		lp.height=(int)(showRect.height()+1);
		changePullBtns();
	}

	/**
	 * The linking and hit-test methods of LayoutBase are no-ops here: the frame contains no point,
	 * reports distance 0 and has no name.
	 */
	@Override
	public void addTopLayout(LayoutBase bottom) {
	  //do nothing
	}

	@Override
	public void addBottomLayout(LayoutBase top) {
      //do nothing
	}

	@Override
	public void addLeftLayout(LayoutBase right) {
    //do nothing
	}

	@Override
	public void addRightLayout(LayoutBase left) {
    //do nothing
	}

	@Override
	public boolean contains(float x, float y) {
      //do nothing
		return false;
	}

	@Override
	public float centreDistance(LayoutBase layout) {
     //do nothing
		return 0;
	}

	@Override
	public void setName(String name) {
     //do nothing
	}

	@Override
	public String getName() {
     return null;
	}
    @Override
	protected void onDraw(Canvas canvas) {
		if(locationRect!=null){
			// Drawn in the view's own coordinates at showRect's size, which matches the view
			// bounds set from showRect.
			RectF rect=new RectF(0,0,showRect.width(),showRect.height());
			canvas.drawRect(rect, paint);
		}

	}
	/**
	 * Reads locationRect and showRect, so setLocationRect must have run first. Unlike
	 * setLocationRect, it reuses the existing layout params and does not move the pull buttons,
	 * which stay on the cell edges.
	 */
	public void setPaddingLayout(float paddingLayout) {
		this.paddingLayout =paddingLayout;
		showRect.left=locationRect.left+this.paddingLayout;
		showRect.right=locationRect.right-this.paddingLayout;
		showRect.top=locationRect.top +this.paddingLayout;
		showRect.bottom=locationRect.bottom-this.paddingLayout;
		changeViewLocation();
	}
	private void changeViewLocation(){
		RelativeLayout.LayoutParams lp=(RelativeLayout.LayoutParams)getLayoutParams();
		// Adding 0.5 before the cast rounds to the nearest pixel; for example, 12.4 gives 12 and
		// 12.6 gives 13.
		lp.leftMargin=(int) (showRect.left+0.5f);
		lp.topMargin=(int)(showRect.top+0.5f);
		lp.width=(int)(showRect.width()+0.5f);
		lp.height=(int)(showRect.height()+0.5f);
	}
	private void createViewLocation(){
		// The constructor sizes are truncated and then replaced by the rounded values below.
		RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams((int)showRect.width(), (int)showRect.height());
		lp.leftMargin=(int) (showRect.left+0.5f);
		lp.topMargin=(int)(showRect.top+0.5f);
		lp.width=(int)(showRect.width()+0.5f);
		lp.height=(int)(showRect.height()+0.5f);
		setLayoutParams(lp);
	}
	private void changePullBtns(){
		if(topPullBtn!=null){
		    // Buttons are centred on the edge midpoints of the unpadded cell; a cell from left 0
		    // to right 200 puts the top button at x 100 on its top edge.
		    float centreX=locationRect.left+locationRect.width()/2;
		    float centreY=locationRect.top;
			topPullBtn.setCentreLocation(centreX,centreY);
		}
		if(bottomPullBtn!=null){
			float centreX=locationRect.left+locationRect.width()/2;
			float centreY=locationRect.bottom;
			bottomPullBtn.setCentreLocation(centreX,centreY);
		}
		if(leftPullBtn!=null){
			float centreX=locationRect.left;
			float centreY=locationRect.top+locationRect.height()/2;
			leftPullBtn.setCentreLocation(centreX,centreY);
		}
		if(rightPullBtn!=null){
			float centreX=locationRect.right;
			float centreY=locationRect.top+locationRect.height()/2;
			rightPullBtn.setCentreLocation(centreX,centreY);
		}
	}
	/**
	 * Hiding the frame hides every button, but showing it again leaves them hidden until
	 * setShowButton runs.
	 */
	@Override
	public void setVisibility(int visibility){
		super.setVisibility(visibility);
		if(visibility!=View.VISIBLE){
			topPullBtn.setVisibility(View.INVISIBLE);
			bottomPullBtn.setVisibility(View.INVISIBLE);
			leftPullBtn.setVisibility(View.INVISIBLE);
			rightPullBtn.setVisibility(View.INVISIBLE);
			
		}
	}
}
