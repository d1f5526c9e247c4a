/*
 * Decides when to show the rating dialog and stores the user's answers as string flags through
 * PreferencesUtil. showDialog counts calls and, once the count reaches launchThreshold, opens a
 * RateDialog only while neither liked nor notLiked is stored. The dialog calls back into the mark
 * and on methods. The single dialog reference is shared static state that dismissDialog clears.
 */
package app.rate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;

import com.youth.banner.constants.GlnOaFppudo;

import mobi.alriro.lib.otherapp.OtherApp;
import mobi.alriro.lib.sysutillib.PreferencesUtil;

public abstract class RatePrompter {
	/**
	 * Call count at which showDialog starts prompting. It is 5 unless setLaunchThreshold changes
	 * it.
	 */
	private static int launchThreshold;
	private static RateDialog dialog;
	
	static {
		RatePrompter.launchThreshold = 5;
	}
	
	/**
	 * Each call raises the stored count by one, starting at 1 when nothing is stored. With the
	 * threshold at 5, calls one to four return false. The fifth and later calls return true only
	 * if a new dialog is created, which needs both flags unset. A stored count that is not a
	 * number makes parseInt throw.
	 */
	public static boolean showDialog(final Context context, final String appName, final Typeface tf, final OnFeedbackListener listener) {
		// The stored count is read and written back increased by one.
		int usedCount = 1;
		final String storedCount = PreferencesUtil.get(context, "rate_pics", "keyusecount");
		if (storedCount != null) {
			usedCount = Integer.parseInt(storedCount) + 1;
		}
		PreferencesUtil.save(context, "rate_pics", "keyusecount", String.valueOf(usedCount));
		if (usedCount >= RatePrompter.launchThreshold) {
			if (isNotLiked(context)) {
				RatePrompter.dialog = null;
				return false;
			}
			if (isLiked(context)) {
				if (isRated(context)) {
					RatePrompter.dialog = null;
				} else {
					RatePrompter.dialog = null;
				}
			} else {
				RatePrompter.dialog = new RateDialog(context, RateDialog.State.Like, listener, appName, tf);
			}
			if (RatePrompter.dialog != null) {
				// The context is cast to Activity, so callers must pass an activity. show is
				// skipped while that activity is finishing, yet true is still returned.
				if (context != null && !((Activity) context).isFinishing()) {
					RatePrompter.dialog.show();
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Cancels the current dialog, if there is one, and clears the reference, so a second call does
	 * nothing.
	 */
	public static void dismissDialog() {
		final Dialog current = RatePrompter.dialog;
		if (current != null) {
			current.cancel();
		}
		RatePrompter.dialog = null;
	}

	/**
	 * listener is called without a null check, so callers must pass one.
	 */
	public static void onFeedbackSubmitted(final Context context, final OnFeedbackListener listener) {
		PreferencesUtil.save(context, "rate_pics", "feedbacked", "true");
		listener.onFeedback();
		dismissDialog();
	}

	public static void onRateLater(final Context context) {
		PreferencesUtil.save(context, GlnOaFppudo.ZbGxOARNGaWG, "latered", "true");
		dismissDialog();
	}

	public static void markLiked(final Context context) {
		PreferencesUtil.save(context, "rate_pics", "liked", "true");
	}

	/**
	 * A missing flag is written back as "false" so later reads find it. Boolean.valueOf reads any
	 * text other than "true" (in any case) as false.
	 */
	public static boolean isLiked(final Context context) {
		String liked = PreferencesUtil.get(context, "rate_pics", "liked");
		if (liked == null) {
			liked = "false";
			PreferencesUtil.save(context, "rate_pics", "liked", "false");
		}
		return Boolean.valueOf(liked);
	}

	public static void markNotLiked(final Context context) {
		PreferencesUtil.save(context, "rate_pics", "notLiked", "true");
	}

	/**
	 * Same read-with-default as isLiked, for the notLiked flag.
	 */
	public static boolean isNotLiked(final Context context) {
		String notLiked = PreferencesUtil.get(context, "rate_pics", "notLiked");
		if (notLiked == null) {
			notLiked = "false";
			PreferencesUtil.save(context, "rate_pics", "notLiked", "false");
		}
		return Boolean.valueOf(notLiked);
	}

	/**
	 * Besides saving the flag, this opens the store page for the calling app's own package and
	 * clears the dialog reference.
	 */
	public static void markRated(final Context context) {
		PreferencesUtil.save(context, "rate_pics", "rated", "true");
		OtherApp.openInMarket(context, context.getPackageName());
		dismissDialog();
	}

	/**
	 * Same read-with-default as isLiked, for the rated flag.
	 */
	public static boolean isRated(final Context context) {
		String rated = PreferencesUtil.get(context, "rate_pics", "rated");
		if (rated == null) {
			rated = "false";
			PreferencesUtil.save(context, "rate_pics", "rated", "false");
		}
		return Boolean.valueOf(rated);
	}

	/**
	 * Takes effect on the next showDialog call. The stored count is not reset.
	 */
	public static void setLaunchThreshold(final int threshold) {
		RatePrompter.launchThreshold = threshold;
	}
}
