package mobi.alriro.textsticker.newText.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The board the text stickers lie on. It adds stickers, keeps the one last touched as the current
 * one, frames it with the board view and tells its CallBack what happens.
 */
public class AddTextView extends FrameLayout implements DraggableTextView.TouchListener {
    /** Size of the board, which a new sticker centres itself in. */
    public static int containerWidth;
    /**
     * These are static, so all boards share one size. The last board sized or laid out sets it.
     */
    public static int containerHeight;
    /** Pictures the editing screens share with this board. */
    public static Bitmap bgBitmap;
    public static Bitmap snapshot;
    public static Bitmap sourceBitmap;
    public static float offsetX;
    public static float offsetY;

    private final List<DraggableTextView> stickers = new ArrayList<DraggableTextView>();
    private DraggableTextView currentSelSticker;
    private final View mBoardShowView;
    private boolean showEditButton = true;
    private boolean touchEnabled = true;
    private boolean fromBrush;
    private float initTranY;
    private CallBack callBack;

    public AddTextView(Context context) {
        this(context, null);
    }

    public AddTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBoardShowView = new View(context);
        GradientDrawable frame = new GradientDrawable();
        // The stroke is 2dp in pixels. At density 3 it is 6px wide.
        frame.setStroke((int) (2 * getResources().getDisplayMetrics().density), Color.WHITE);
        mBoardShowView.setBackground(frame);
        mBoardShowView.setVisibility(View.GONE);
        // The frame starts at 0x0 and hidden. refreshBoard sizes it, moves it and shows it.
        addView(mBoardShowView, new LayoutParams(0, 0));
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public DraggableTextView getCurrentSelSticker() {
        return currentSelSticker;
    }

    public View getmBoardShowView() {
        return mBoardShowView;
    }

    public float getInitTranY() {
        return initTranY;
    }

    /** Sizes the board to the picture the texts are put on. */
    public void setBoardSize(int width, int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            lp.width = width;
            lp.height = height;
            setLayoutParams(lp);
        }
        // The shared size is set at once, even before layout. onSizeChanged later overwrites it
        // with the laid-out size.
        containerWidth = width;
        containerHeight = height;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        containerWidth = w;
        containerHeight = h;
        // The translation is recorded at every size change, not only the first.
        initTranY = getTranslationY();
    }

    /** Adds a sticker showing text and makes it the current one. */
    public DraggableTextView addTextSticker(String text, int pos) {
        DraggableTextView sticker = new DraggableTextView(getContext(), pos);
        // The sticker is on the board, with this board as its callback, before its text is set.
        addSticker(sticker);
        sticker.setNormalText(text);
        return sticker;
    }

    /** Puts a sticker on the board and makes it the current one. */
    public void addSticker(DraggableTextView sticker) {
        // A sticker that already has a parent is not re-added as a view. It is still appended to
        // the list and made current.
        if (sticker.getParent() == null) {
            addView(sticker, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        sticker.setCallBack(this);
        if (fromBrush) sticker.setBrush(true);
        // The sticker takes the board's current horizontal scale.
        sticker.setParentScale(getScaleX());
        stickers.add(sticker);
        currentSelSticker = sticker;
        refreshBoard();
        if (callBack != null) callBack.onStickerAdded();
    }

    /** Editing is over: the frame goes and the sticker stays where it is. */
    public void finishEditing() {
        mBoardShowView.setVisibility(View.GONE);
    }

    public void setShowEditButton(boolean showEditButton) {
        this.showEditButton = showEditButton;
        refreshBoard();
    }

    /** The text brush's editor: its sticker previews the brush text and is not dragged. */
    public void setFromBrush(boolean fromBrush) {
        this.fromBrush = fromBrush;
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    /** Fits the frame around the current sticker as it is shown now. */
    public void refreshBoard() {
        // The frame hides when nothing is selected, when the sticker is not laid out yet (width
        // 0), or when edit buttons are off.
        if (currentSelSticker == null || currentSelSticker.getWidth() == 0 || !showEditButton) {
            mBoardShowView.setVisibility(View.GONE);
            return;
        }
        RectF rect = currentSelSticker.getRect();
        LayoutParams lp = (LayoutParams) mBoardShowView.getLayoutParams();
        // The frame is only laid out again when its whole-pixel size changes. A plain move only
        // shifts its translation.
        if (lp.width != (int) rect.width() || lp.height != (int) rect.height()) {
            lp.width = (int) rect.width();
            lp.height = (int) rect.height();
            mBoardShowView.setLayoutParams(lp);
        }
        mBoardShowView.setTranslationX(rect.left);
        mBoardShowView.setTranslationY(rect.top);
        // The frame follows the sticker's visibility, so a hidden sticker shows no frame.
        mBoardShowView.setVisibility(currentSelSticker.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With touch off, the board takes every event from the stickers. onTouchEvent then returns
        // false, so the gesture goes on up.
        return !touchEnabled || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return touchEnabled && super.onTouchEvent(event);
    }

    @Override
    public void onPress(DraggableTextView view) {
        currentSelSticker = view;
        // The pressed sticker is moved to the end of the child order, so it draws over the others.
        view.bringToFront();
        refreshBoard();
    }

    @Override
    public void onMove(DraggableTextView view) {
        refreshBoard();
        if (callBack != null) callBack.onStickerMoved();
    }

    @Override
    public void onRelease() {
        refreshBoard();
    }

    @Override
    public void onDoubleTap(DraggableTextView view) {
        // A double tap only selects and asks for the edit button. The frame is not refitted here.
        currentSelSticker = view;
        if (callBack != null) callBack.onEditButtonShow();
    }

    @Override
    public void onDrawn() {
        // The refit is posted so it runs after the current pass, once the sticker's new size is
        // known.
        post(new Runnable() {
            @Override
            public void run() {
                refreshBoard();
            }
        });
    }

    public interface CallBack {
        void onStickerAdded();

        void onStickerRemoved();

        void onStickerMoved();

        void onStickerEmpty();

        void onEditButtonShow();

        void onScale(float scale);
    }
}
