package mobi.alriro.common.utils;

import android.os.Handler;
import android.view.View;

/**
 * The adjust screens' names for the panel animations of AnimUtil: a bottom panel slides up into
 * view and back down, the top bar slides down into view and back up.
 */
public class AnimUtils extends AnimUtil {
	public static void showBottomView(View view, Handler handler) {
		viewshowanim(view, handler);
	}

	public static void hideBottomView(View view, Handler handler) {
		viewhideanim(view, handler);
	}

	public static void showTopView(View view, Handler handler) {
		viewshowanimdown(view, handler);
	}

	public static void hideTopView(View view, Handler handler) {
		viewhideanimup(view, handler);
	}

	public static void showFromBottom(View view, Handler handler) {
		showBottomView(view, handler);
	}

	public static void hideToBottom(View view, Handler handler) {
		hideBottomView(view, handler);
	}

	public static void showFromTop(View view, Handler handler) {
		showTopView(view, handler);
	}

	public static void hideToTop(View view, Handler handler) {
		hideTopView(view, handler);
	}
}
