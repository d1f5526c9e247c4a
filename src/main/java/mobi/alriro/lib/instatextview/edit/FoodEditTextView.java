/*
 * A full-screen overlay for editing a text item, with left and right dot decorations, a finish
 * button and soft keyboard handling. editText loads a TextDrawer into the TextFixedView, focuses
 * it, shows the keyboard, forces the FOODTEXT shadow and syncs the dot buttons. finishEditText
 * clears the editor, hides the keyboard and hands the drawer to InstaTextView. onSizeChanged
 * treats a return to the first recorded height, while the keyboard is flagged as shown, as a
 * dismissal and cancels the edit. setInstaTextView must be called before finishEditText.
 */
package mobi.alriro.lib.instatextview.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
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

import mobi.alriro.lib.instatextview.R;
import mobi.alriro.lib.instatextview.text.Imager;
import mobi.alriro.lib.instatextview.text.TextDrawer;
import mobi.alriro.lib.instatextview.textview.InstaTextView;
import mobi.alriro.lib.instatextview.utils.SelectorImageView;
import mobi.alriro.lib.sysutillib.ScreenInfoUtil;

public class FoodEditTextView extends FrameLayout {

	private FrameLayout editLayout;
	private TextFixedView editText;
	private ImageView leftDotImage, rightDotImage;
	private View rightDotBtn, leftDotBtn, finishButton;
	private SelectorImageView finishImage;

	private Handler handler = new Handler();
	private InputMethodManager imm;

	/**
	 * True while the keyboard is treated as shown; onSizeChanged only acts while it is set.
	 */
	private boolean showInputFlag = true;

	private InstaTextView instaTextView;

	private TextDrawer curTextDrawer;

	/**
	 * The first height reported by onSizeChanged, used as the baseline for detecting that the
	 * keyboard has closed.
	 */
	private int topViewHeight = 0;

	// 第一次getHight的值不一致
	private boolean onCreateFlag = false;

	public FoodEditTextView(Context context) {
		super(context);
		iniView();
	}

	public FoodEditTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		iniView();
	}

	public FoodEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		iniView();
	}

	/**
	 * Always consumes touches so they do not reach the views beneath the overlay.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		return true;
	}

	/**
	 * Inflated without a parent, then added as this view's only child at the end of iniView.
	 */
	View rootLayout;

	private void iniView() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootLayout = inflater.inflate(R.layout.food_edit_text_view, null);
		editLayout = (FrameLayout) rootLayout.findViewById(R.id.edit_layout);
		leftDotBtn = rootLayout.findViewById(R.id.bottom_left_dot);
		rightDotBtn = rootLayout.findViewById(R.id.bottom_right_dot);
		finishButton = rootLayout.findViewById(R.id.bottom_finish);

		editText = (TextFixedView) rootLayout.findViewById(R.id.editText1);
		leftDotImage = (ImageView) rootLayout.findViewById(R.id.image_left_dot);
		rightDotImage = (ImageView) rootLayout.findViewById(R.id.image_right_dot);
		finishImage = (SelectorImageView) rootLayout.findViewById(R.id.image_finish);

		finishImage.setImgPath("text/text_ui/tag_ok.png");
		finishImage.setImgPressedPath("text/text_ui/tag_ok_pressed.png");
		finishImage.loadImage();
		finishImage.setTouchFlag(false);

		imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

		OnClickListener leftDot = new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Clicking a dot that is already selected does nothing.
				if (!leftDotImage.isSelected()) {
					setLeftDotSelected();
					curTextDrawer = editText.getTextDrawer();
					// Clears earlier decorations so only one dot is attached at a time.
					curTextDrawer.cleanImagerDrawable();
					Imager.LeftDrawable ld = new Imager.LeftDrawable(curTextDrawer, getResources().getDrawable(
							R.drawable.shape_dot_white), new RectF(-10, -0.5f, 0.4f, 1.0f));
					// The left dot goes in the second slot of setImagerDrawable; the right dot
					// uses the fourth.
					curTextDrawer.setImagerDrawable(null, ld, null, null, null);
					curTextDrawer.setLeftDot(true);
					// The drawer is set again so the edit view picks up the changed decoration.
					editText.setTextDrawer(curTextDrawer);
				}
			}
		};
		OnClickListener rightDot = new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (!rightDotImage.isSelected()) {
					setRightDotSelected();
					curTextDrawer = editText.getTextDrawer();
					curTextDrawer.cleanImagerDrawable();
					Imager.RightDrawable rd = new Imager.RightDrawable(curTextDrawer, getResources().getDrawable(
							R.drawable.shape_dot_white), new RectF(10, -0.5f, 0.4f, 1.0f));
					curTextDrawer.setImagerDrawable(null, null, null, rd, null);
					curTextDrawer.setLeftDot(false);
					editText.setTextDrawer(curTextDrawer);
				}
			}
		};

		OnClickListener finish = new OnClickListener() {
			@Override
			public void onClick(View v) {
				finishEditText(editText.getTextDrawer());
			}
		};

		leftDotBtn.setOnClickListener(leftDot);
		rightDotBtn.setOnClickListener(rightDot);
		finishButton.setOnClickListener(finish);

		// The images and their surrounding buttons share the same listeners, so tapping either one
		// has the same effect.
		leftDotImage.setOnClickListener(leftDot);
		rightDotImage.setOnClickListener(rightDot);
		finishImage.setOnClickListener(finish);

		// editLayout starts at full screen size; onSizeChanged later resizes it to the space left
		// by the keyboard.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenInfoUtil.screenWidth(getContext()),
				ScreenInfoUtil.screenHeight(getContext()));
		editLayout.setLayoutParams(layoutParams);
		addView(rootLayout);
	}

	private void showView(final View view) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				view.setVisibility(View.VISIBLE);
			}
		});

	}

	@Override
	protected void onSizeChanged(final int w, final int h, int oldw, int oldh) {
		// Only the first size becomes the baseline; later calls compare against it.
		if (topViewHeight == 0) {
			topViewHeight = h;
		}
		// Posted so the check runs after the current layout pass instead of during it.
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (imm != null && showInputFlag && imm.isActive()) {
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, h);
					editLayout.setLayoutParams(lp);
					// Baseline minus the new height, for example 1920 minus 1100 gives 820 while
					// the keyboard is open, and 1920 minus 1920 gives 0 after it closes.
					int real = topViewHeight - h;

					// A zero difference while visible means the keyboard has closed, so the edit
					// is cancelled; the first pass only sets onCreateFlag.
					if (onCreateFlag && getVisibility() == View.VISIBLE && real == 0) {
						cancelEdit();
					}

					if (!onCreateFlag) {
						onCreateFlag = true;
					}
				}
			}
		});
	}

	public void editText(TextDrawer textDrawer) {
		// A null drawer is ignored and the editor keeps its current state.
		if (textDrawer != null) {
			editText.setTextDrawer(textDrawer);
			editText.setFocusable(true);
			editText.setFocusableInTouchMode(true);
			editText.requestFocus();

			imm.showSoftInput(editText, 0);
			showInputFlag = true;

			// Every edit forces the FOODTEXT shadow, whatever shadow the drawer had before.
			editText.setPaintShadowLayer(TextDrawer.SHADOWALIGN.FOODTEXT);

			// The dot buttons mirror the drawer's stored left or right choice.
			if (editText.getTextDrawer().isLeftDot()) {
				setLeftDotSelected();
			} else {
				setRightDotSelected();
			}

			invalidate();
		}
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		// VISIBLE reloads the images and INVISIBLE frees them; GONE does neither.
		if (visibility == View.VISIBLE) {
			editText.loadImage();
			finishImage.loadImage();
		} else if (visibility == View.INVISIBLE) {
			editText.dispose();
			finishImage.releaseImage();
		}
	}

	/**
	 * Detaches the drawable's callback, recycles its bitmap unless it is already recycled, clears
	 * the image and then requests garbage collection.
	 */
	public void releaseImage(ImageView imageView) {
		if (imageView != null) {
			BitmapDrawable backDrawable = (BitmapDrawable) imageView.getDrawable();
			if (backDrawable != null) {

				imageView.setBackgroundResource(0);
				backDrawable.setCallback(null);

				Bitmap bitmap = backDrawable.getBitmap();

				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}

				imageView.setImageBitmap(null);
			}

			System.gc();

		}
	}

	public void finishEditText(TextDrawer textDrawer) {
		// The editor is emptied before the drawer is handed back to InstaTextView.
		editText.setTextDrawer(null);

		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		// Clearing the flag stops onSizeChanged from treating the keyboard closing as a cancel.
		showInputFlag = false;

		instaTextView.finishEditText(textDrawer);

		if (instaTextView != null) {
			instaTextView.callFinishEditText();
		}
	}

	public InstaTextView getInstaTextView() {
		return instaTextView;
	}

	public void setInstaTextView(InstaTextView instaTextView) {
		this.instaTextView = instaTextView;
	}

	public void cancelEdit() {
		// Does nothing when no InstaTextView is set; otherwise it signals finish first and then
		// cancels.
		if (instaTextView != null) {
			instaTextView.callFinishEditText();
			instaTextView.cancelEdit();
		}
	}

	private void setLeftDotSelected() {
		leftDotImage.setSelected(true);
		rightDotImage.setSelected(false);
	}

	private void setRightDotSelected() {
		leftDotImage.setSelected(false);
		rightDotImage.setSelected(true);
	}

}
