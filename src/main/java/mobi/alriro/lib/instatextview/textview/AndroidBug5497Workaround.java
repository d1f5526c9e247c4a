/*
 * Listens to each global layout of the activity's first content child and compares the window's
 * visible height with the root view's height. When the covered part is more than a quarter of the
 * root, the child's layout height is set to the visible height; otherwise it goes back to
 * MATCH_PARENT. The registered listener keeps the instance reachable, so assistActivity returns
 * nothing.
 */
package mobi.alriro.lib.instatextview.textview;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Keeps a full-screen activity's content above the soft keyboard: when the visible area shrinks,
 * the content is given the visible height, and its own height back when the keyboard closes.
 */
public class AndroidBug5497Workaround {
	private final View childOfContent;
	private int usableHeightPrevious;
	private final FrameLayout.LayoutParams layoutParams;

	public static void assistActivity(Activity activity) {
		new AndroidBug5497Workaround(activity);
	}

	private AndroidBug5497Workaround(Activity activity) {
		FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
		childOfContent = content.getChildAt(0);
		layoutParams = (FrameLayout.LayoutParams) childOfContent.getLayoutParams();
		childOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				possiblyResizeChildOfContent();
			}
		});
	}

	private void possiblyResizeChildOfContent() {
		Rect r = new Rect();
		childOfContent.getWindowVisibleDisplayFrame(r);
		int usableHeightNow = r.bottom - r.top;
		// Acts only on a changed, positive height; storing it stops the layout that requestLayout
		// causes from resizing again.
		if (usableHeightNow != usableHeightPrevious && usableHeightNow > 0) {
			int usableHeightSansKeyboard = childOfContent.getRootView().getHeight();
			int heightDifference = usableHeightSansKeyboard - usableHeightNow;
			// Root 2000 and visible 1200 give a difference of 800, more than 500, so the height
			// becomes 1200; visible 1900 gives 100, so MATCH_PARENT.
			if (heightDifference > usableHeightSansKeyboard / 4) {
				layoutParams.height = usableHeightSansKeyboard - heightDifference;
			} else {
				layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
			}
			childOfContent.requestLayout();
			usableHeightPrevious = usableHeightNow;
		}
	}
}
