/*
 * Hosts a menu panel and a content panel from one inflated layout, and slides the content panel
 * sideways by setting its left margin between 60dp (closed) and 240dp (open). While the finger
 * moves, onTouchEvent feeds horizontal drags to snapToScreen. On release it settles the panel with
 * open() or close(). Those two methods also reset the running offset that snapToScreen adds to,
 * and set isOpen. Callers fill the panels with addMenu and addContent and set the header text with
 * setName.
 */
package mobi.alriro.stickeremoji.View;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobi.alriro.lib.sysutillib.ScreenInfoUtil;
import mobi.alriro.stickeremoji.R;

public class ScrollLayout extends FrameLayout {
    private LinearLayout scrollContent;
    private FrameLayout sticker_content;
    private FrameLayout scrollMenu;
    /**
     * Running left offset of the content panel in pixels, starting at the closed position. Field
     * initializers run after the FrameLayout constructor, so getContext() is already set here.
     */
    private float mCurrentDistance = ScreenInfoUtil.dip2px(getContext(),60);
    private boolean isOpen;

    public static final int SNAP_VELOCITY = 0;

    private float startX;
    private float endX;
    private float startY;
    private float endY;
    private float marginDistance;
    private TextView textView;
    /**
     * Params last fetched by snapToScreen, open or close; getLp returns null until one of them has
     * run.
     */
    private FrameLayout.LayoutParams lp;
    public static final int TOUCH_STATE_REST = 0;
    public static final int TOUCH_STATE_SCROLLING = 1;

    private OnViewChangeListener mOnViewChangeListener;
    public ScrollLayout(Context context) {
        this(context,null);
    }

    public ScrollLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
         initUI();
    }

    private void initUI() {
        LayoutInflater li = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        li.inflate(R.layout.layout_scroll, this, true);

        scrollMenu = (FrameLayout)findViewById(R.id.scroll_menu);
        scrollContent = (LinearLayout)findViewById(R.id.scroll_content);
        textView = (TextView)findViewById(R.id.txt_content);
        sticker_content = (FrameLayout)findViewById(R.id.sticker_content);
    }

    /**
     * Only X is tracked, and startX stays fixed from ACTION_DOWN, so each move event passes the
     * whole displacement since the touch began, not the change since the previous event.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.d("Distance","Down");
                startX = event.getX();
                endX = startX;
                break;
            case MotionEvent.ACTION_MOVE:
                endX = event.getX();
                marginDistance = endX-startX;
                int lenghth= (int)marginDistance;
                this.snapToScreen(lenghth);
                break;
            case MotionEvent.ACTION_UP:
                Log.d("Distance","Up");
                // A drag of more than 100dp to the right opens the panel, and more than 100dp to
                // the left closes it. A shorter drag snaps back to the state isOpen holds. A long
                // drag toward the state already held leaves mCurrentDistance at its unclamped sum
                // until the next open() or close().
                if (endX-startX>ScreenInfoUtil.dip2px(getContext(),100)){
                    if (!isOpen){
                        open();
                    }
                }else if(startX-endX>ScreenInfoUtil.dip2px(getContext(),100)){
                    if (isOpen){
                        close();
                    }
                }else{
                    if (!isOpen){
                        close();
                    }else{
                        open();
                    }
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Adds a twentieth of the distance to mCurrentDistance and shows the sum as the margin,
     * clamped to 60dp..240dp, while mCurrentDistance itself stays unclamped. Integer division
     * means a drag under 20px adds nothing. A drag held at 200px adds 10px per event, so on a 1x
     * screen about 18 events carry the panel from 60dp to 240dp.
     */
    public void snapToScreen(int whichScreen) {
        lp=(LayoutParams)scrollContent.getLayoutParams();
        mCurrentDistance += whichScreen/20;
        if (mCurrentDistance <= ScreenInfoUtil.dip2px(getContext(),240)) {
            lp.leftMargin = (int)mCurrentDistance;
        }else{
            lp.leftMargin = ScreenInfoUtil.dip2px(getContext(),240);
        }
        // Checked after the upper clamp, so any sum at or below 60dp ends at the closed margin.
        if(mCurrentDistance <= ScreenInfoUtil.dip2px(getContext(),60)){
            lp.leftMargin = ScreenInfoUtil.dip2px(getContext(),60);
        }
        scrollContent.setLayoutParams(lp);
        this.invalidate();
        return;
   }

    /**
     * Resets the running offset as well, so the next drag starts from the fully open 240dp.
     */
    public void open(){
        isOpen = true;
        mCurrentDistance = ScreenInfoUtil.dip2px(getContext(),240);
        lp=(LayoutParams)scrollContent.getLayoutParams();
        lp.leftMargin = (int)mCurrentDistance;
        scrollContent.setLayoutParams(lp);
    }

    public void close(){
        isOpen=false;
        mCurrentDistance = ScreenInfoUtil.dip2px(getContext(),60);
        lp=(LayoutParams)scrollContent.getLayoutParams();
        lp.leftMargin = (int)mCurrentDistance;
        scrollContent.setLayoutParams(lp);
    }

    public void setName(String name){
        textView.setText(name);
    }

    public boolean isOpen(){
        return isOpen;
    }

    public FrameLayout.LayoutParams getLp(){
        return lp;
    }


    public void setOnViewChangeListener(OnViewChangeListener onViewChangeListener) {
        this.mOnViewChangeListener = onViewChangeListener;
    }


    private interface OnViewChangeListener {
        public void OnViewChange(int view);
    }

    public void addMenu(View menuView){
        scrollMenu.addView(menuView);
    }

    public void addContent(View contentView){
        sticker_content.addView(contentView);
    }
}
