/*
 * Builds a text-editing panel: it inflates a layout holding the edit surface, a font list, a color
 * panel and a five-control bottom toolbar, and adds it as its only child. The keyboard, font and
 * color controls act as tabs: each listener calls invalidViews to hide every panel and the soft
 * keyboard, then shows its own. editText loads a TextDrawer into the edit surface and syncs the
 * toolbar to it; finishEditText and cancelEdit hand control back to the attached InstaTextView.
 * onSizeChanged treats the first measured height as full height and sizes the list area to the
 * height lost since then.
 */
package mobi.alriro.lib.instatextview.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import mobi.alriro.lib.instatextview.R;
import mobi.alriro.lib.instatextview.text.TextDrawer;
import mobi.alriro.lib.instatextview.textview.EditColorView;
import mobi.alriro.lib.instatextview.textview.InstaTextView;
import mobi.alriro.lib.instatextview.utils.SelectorImageView;
import mobi.alriro.lib.sysutillib.ScreenInfoUtil;

public class EditTextView extends FrameLayout {

    /**
     * The edit surface; the font adapter and the color view both write their choices straight into
     * it.
     */
    private TextFixedView mEditText;

    private InputMethodManager imm;
    private EditColorView editColorView;
    private RelativeLayout colorLayout;

    private View keyButton;
    private View typefaceButton;
    private View colorButton;
    private View alignButton;
    private View finishButton;

    private SelectorImageView keyImage;
    private SelectorImageView typefaceImage;
    private SelectorImageView colorImage;
    private SelectorImageView alignImage;
    private SelectorImageView finishImage;

    private FrameLayout editLayout;
    private FrameLayout listLayout;

    private Handler handler = new Handler();
    private ListView fontList;

    private FontAdapter fontAdapter;

    /**
     * True while the keyboard tab is active; onSizeChanged resizes the layout only while this is
     * set, and invalidViews clears it.
     */
    private boolean showInputFlag = true;

    /**
     * Height from the first onSizeChanged call, kept as the full-height reference; 0 means no
     * height has been recorded yet.
     */
    private int topViewHeight = 0;

    /**
     * Stays false until the first deferred resize pass runs, so that first pass can never trigger
     * cancelEdit.
     */
    private boolean onCreateFlag = false;

    /**
     * May be null; finishEditText and cancelEdit forward only when it is set.
     */
    private InstaTextView instaTextView;

    View rootLayout;

    public EditTextView(Context context) {
        super(context);
        iniView();
    }

    public EditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        iniView();
    }

    public EditTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        iniView();
    }

    /**
     * Always reports the touch as handled, so touches on empty areas do not reach views underneath
     * this panel.
     */
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        return true;
    }

    private void iniView() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so it gets no layout params from a parent here; it becomes a
        // child of this view only at the end of iniView.
        rootLayout = inflater.inflate(R.layout.edit_text_view, null);

        editLayout = (FrameLayout) rootLayout.findViewById(R.id.edit_layout);
        listLayout = (FrameLayout) rootLayout.findViewById(R.id.list_layout);

        keyButton = rootLayout.findViewById(R.id.bottom_key);
        typefaceButton = rootLayout.findViewById(R.id.bottom_typeface);
        colorButton = rootLayout.findViewById(R.id.bottom_color);
        alignButton = rootLayout.findViewById(R.id.bottom_align);
        finishButton = rootLayout.findViewById(R.id.bottom_finish);

        fontList = (ListView) rootLayout.findViewById(R.id.font_list_view);

        mEditText = (TextFixedView) rootLayout.findViewById(R.id.editText1);

        keyImage = (SelectorImageView) rootLayout.findViewById(R.id.image_key);
        // The normal and pressed paths are identical, so the icon does not change when pressed.
        keyImage.setImgPath("text/text_ui/img_keyboard.png");
        keyImage.setImgPressedPath("text/text_ui/img_keyboard.png");
        keyImage.loadImage();
        typefaceImage = (SelectorImageView) rootLayout.findViewById(R.id.image_typeface);
        typefaceImage.setImgPath("text/text_ui/img_text.png");
        typefaceImage.setImgPressedPath("text/text_ui/img_text.png");
        typefaceImage.loadImage();
        colorImage = (SelectorImageView) rootLayout.findViewById(R.id.image_color);
        colorImage.setImgPath("text/text_ui/img_color.png");
        colorImage.setImgPressedPath("text/text_ui/img_color.png");
        colorImage.loadImage();
        alignImage = (SelectorImageView) rootLayout.findViewById(R.id.image_align);
        alignImage.setImgPath("text/text_ui/img_alignment_left.png");
        alignImage.setImgPressedPath("text/text_ui/img_alignment_left.png");
        alignImage.loadImage();
        finishImage = (SelectorImageView) rootLayout.findViewById(R.id.image_finish);
        finishImage.setImgPath("text/text_ui/img_confirm.png");
        finishImage.setImgPressedPath("text/text_ui/img_confirm.png");
        finishImage.loadImage();
        finishImage.setTouchFlag(false);

        imm = (InputMethodManager) mEditText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        View.OnClickListener keyListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the already selected tab does nothing. invalidViews hides the keyboard
                // and clears showInputFlag, so the keyboard is shown and the flag set again only
                // after that call.
                if (!keyButton.isSelected()) {
                    invalidViews();
                    imm.showSoftInput(mEditText, 0);
                    showInputFlag = true;
                    keyButton.setSelected(true);
                    if (!mEditText.isShowCaretFlag())
                        mEditText.setShowCaretFlag(true);
                }
            }
        };
        View.OnClickListener typefaceListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The caret is hidden because invalidViews has just closed the keyboard and the
                // font list takes its place.
                if (!typefaceButton.isSelected()) {
                    invalidViews();
                    fontList.setVisibility(View.VISIBLE);
                    typefaceButton.setSelected(true);
                    if (mEditText.isShowCaretFlag())
                        mEditText.setShowCaretFlag(false);
                }
            }
        };
        View.OnClickListener finishListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishEditText(mEditText.getTextDrawer());
            }
        };

        // Alignment is an action, not a tab: each tap cycles LEFT to CENTER to RIGHT and back to
        // LEFT, and the icon is reloaded to match the new value.
        View.OnClickListener alignListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextDrawer.TEXTALIGN align = mEditText.getTextAlign();
                switch (align) {
                    case LEFT:
                        mEditText.setTextAlign(TextDrawer.TEXTALIGN.CENTER);
                        alignImage.setImgPath("text/text_ui/img_alignment_center.png");
                        alignImage.loadImage();
                        break;
                    case CENTER:
                        mEditText.setTextAlign(TextDrawer.TEXTALIGN.RIGHT);
                        alignImage.setImgPath("text/text_ui/img_alignment_right.png");
                        alignImage.loadImage();
                        break;
                    case RIGHT:
                        mEditText.setTextAlign(TextDrawer.TEXTALIGN.LEFT);
                        alignImage.setImgPath("text/text_ui/img_alignment_left.png");
                        alignImage.loadImage();
                        break;
                }
            }
        };

        View.OnClickListener colorListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!colorButton.isSelected()) {
                    invalidViews();
                    colorLayout.setVisibility(View.VISIBLE);
                    colorButton.setSelected(true);
                    if (mEditText.isShowCaretFlag())
                        mEditText.setShowCaretFlag(false);
                }
            }
        };
        // Both the button container and its image get the same listener, so a tap on either has
        // the same effect.
        keyButton.setOnClickListener(keyListener);
        typefaceButton.setOnClickListener(typefaceListener);
        finishButton.setOnClickListener(finishListener);
        colorButton.setOnClickListener(colorListener);
        alignButton.setOnClickListener(alignListener);
        keyImage.setOnClickListener(keyListener);
        typefaceImage.setOnClickListener(typefaceListener);
        finishImage.setOnClickListener(finishListener);
        colorImage.setOnClickListener(colorListener);
        alignImage.setOnClickListener(alignListener);

        // Starts the edit area at full screen size; onSizeChanged later replaces this with the
        // measured size.
        LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(
                ScreenInfoUtil.screenWidth(getContext()), ScreenInfoUtil.screenHeight(getContext()));
        editLayout.setLayoutParams(editParams);

        // Must run before any listener can fire, since invalidViews and colorListener use
        // colorLayout.
        iniColor();

        iniFont();

        iniColor();


        addView(rootLayout);

    }

    private void showView(final View v) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                v.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * The adapter holds the edit surface, so a font picked in the list is applied to the text
     * being edited.
     */
    private void iniFont() {

        fontAdapter = new FontAdapter(getContext());
        fontAdapter.setEditText(mEditText);
        fontList.setAdapter(fontAdapter);

    }

    private void iniBase() {
    }

    /**
     * The edit surface is registered as the color view's listener, so color picks go to it
     * directly.
     */
    private void iniColor() {

        colorLayout = (RelativeLayout) rootLayout.findViewById(R.id.bg_layout);
        editColorView = (EditColorView) rootLayout.findViewById(R.id.edit_color_view);

        editColorView.setColorListener(mEditText);
    }

    /**
     * Resets to no tab selected and the keyboard hidden. alignButton is left alone because it
     * never holds a selected state.
     */
    private void invalidViews() {
        fontList.setVisibility(View.GONE);
        colorLayout.setVisibility(View.GONE);
        keyButton.setSelected(false);
        typefaceButton.setSelected(false);
        colorButton.setSelected(false);
        finishImage.setSelected(false);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        showInputFlag = false;
    }

    /**
     * Syncs the toolbar with the drawer now in the edit surface: the font list selection, the
     * color view and the align icon. It must run after setTextDrawer, or it reads the previous
     * drawer.
     */
    private void iniData() {
        fontAdapter.setSelection(mEditText.getTextDrawer().getTypefaceIndex());

        editColorView.iniData();

        TextDrawer.TEXTALIGN align = mEditText.getTextAlign();
        switch (align) {
            case LEFT:
                alignImage.setImgPath("text/text_ui/img_alignment_left.png");
                alignImage.loadImage();
                break;
            case CENTER:
                alignImage.setImgPath("text/text_ui/img_alignment_center.png");
                alignImage.loadImage();
                break;
            case RIGHT:
                alignImage.setImgPath("text/text_ui/img_alignment_right.png");
                alignImage.loadImage();
                break;
        }
    }

    /**
     * 控制软键盘的显示
     */
    @Override
    protected void onSizeChanged(final int w, final int h, int oldw, int oldh) {

        // The first recorded height is kept for the whole life of the view; if the first call
        // reports 0, the next call records its height instead.
        if (topViewHeight == 0)
            topViewHeight = h;

        // Deferred until after the current layout pass; w and h are captured as final so the
        // runnable sees this call's size.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (imm != null && showInputFlag && imm.isActive()) {
                    LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(w, h);
                    editLayout.setLayoutParams(editParams);
                    // Example: first height 1920, keyboard shown so h is 1100, giving listHeight
                    // 820; the list area is laid out as 820 high below an 1100-high edit area.
                    // When h returns to 1920, listHeight is 0.
                    int listHeight = topViewHeight - h;
                    // A height back to full while visible, after the first pass, is taken as the
                    // keyboard closing, and editing is cancelled.
                    if (onCreateFlag && getVisibility() == View.VISIBLE && listHeight == 0) {
                        cancelEdit();
                    }
                    if (!onCreateFlag)
                        onCreateFlag = true;
                    LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(w,
                            listHeight);
                    listLayout.setLayoutParams(listParams);
                }
            }
        });
    }

    /**
     * A null drawer is ignored. Focus is requested before showSoftInput because the keyboard is
     * shown for the focused edit surface, and the flag is set after invalidViews because that call
     * clears it.
     */
    public void editText(TextDrawer td) {
        if (td != null) {
            mEditText.setTextDrawer(td);
            mEditText.setFocusable(true);
            mEditText.setFocusableInTouchMode(true);
            mEditText.requestFocus();
            invalidViews();
            imm.showSoftInput(mEditText, 0);
            showInputFlag = true;
            keyButton.setSelected(true);
            iniData();
            if (!mEditText.isShowCaretFlag())
                mEditText.setShowCaretFlag(true);
            invalidate();
        }
    }

    /**
     * VISIBLE reloads all toolbar and edit-surface images, INVISIBLE frees them, and GONE does
     * neither.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            mEditText.loadImage();
            loadImage();
        } else if (visibility == View.INVISIBLE) {
            mEditText.dispose();

            keyImage.releaseImage();
            typefaceImage.releaseImage();
            colorImage.releaseImage();
            alignImage.releaseImage();
            finishImage.releaseImage();
        }
    }

    public void loadImage() {
        keyImage.loadImage();
        typefaceImage.loadImage();
        colorImage.loadImage();
        alignImage.loadImage();
        finishImage.loadImage();
    }

    /**
     * Expects the view's drawable to be a BitmapDrawable or null. The bitmap is recycled and then
     * detached with setImageBitmap(null), so the view no longer holds it; a garbage collection is
     * requested whenever iv is not null, even with no drawable.
     */
    public void releaseImage(ImageView iv) {
        if (iv != null) {
            BitmapDrawable bDrawable = (BitmapDrawable) iv.getDrawable();
            if (bDrawable != null) {
                iv.setBackgroundResource(0);
                bDrawable.setCallback(null);
                Bitmap bitmap = bDrawable.getBitmap();
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                iv.setImageBitmap(null);
            }
            System.gc();
        }
    }

    /**
     * The drawer is removed from the edit surface before it is passed on; finishListener reads it
     * with getTextDrawer before this call, so td still refers to the edited drawer.
     */
    public void finishEditText(TextDrawer td) {
        mEditText.setTextDrawer(null);
        invalidViews();
        if (instaTextView != null) {
            instaTextView.finishEditText(td);
            instaTextView.callFinishEditText();
        }
    }

    public InstaTextView getInstaTextView() {
        return instaTextView;
    }

    public void setInstaTextView(InstaTextView instaTextView) {
        this.instaTextView = instaTextView;
    }

    /**
     * Unlike finishEditText, this neither clears the edit surface's drawer nor hides the keyboard;
     * it only notifies InstaTextView, calling callFinishEditText first and then cancelEdit.
     */
    public void cancelEdit() {
        if (instaTextView != null) {
            instaTextView.callFinishEditText();
            instaTextView.cancelEdit();
        }
    }


}
