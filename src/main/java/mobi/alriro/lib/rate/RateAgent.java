/*
 * Decides when to show a rating prompt or a share prompt. It keeps a use counter and the liked,
 * notLiked, rated, feedbacked and latered flags as strings in the "rate_pics" preference group.
 * Each active method increments and saves the counter, and once it reaches keyLimit it reads the
 * flags to choose a dialog or none. The chosen dialog is kept in a static field, so the dialog's
 * buttons can close it through cancelRateDialog. like, notLike, rate, feedback and later record
 * the user's choice, and rate, feedback and later also dismiss the current rate dialog.
 */
package mobi.alriro.lib.rate;

import android.content.Context;

import mobi.alriro.lib.otherapp.OtherApp;
import mobi.alriro.lib.rate.dialog.RateDialog;
import mobi.alriro.lib.rate.dialog.ShareDialog;
import mobi.alriro.lib.sysutillib.PreferencesUtil;

public class RateAgent {
    /**
     * Only one rate dialog is tracked at a time; each active call that reaches the threshold
     * replaces or clears this reference.
     */
    private static RateDialog rateDialog;
    /**
     * Use count at which prompts may start; defaults to 5, and setLimit changes it for all later
     * calls.
     */
    private static int keyLimit = 5;

    public static void setLimit(int limit) {
        keyLimit = limit;
    }

    /**
     * 评分引导：优先喜欢 --> 反馈、 评分
     * @param context
     * @param feedback
     */
    public static boolean active2(Context context, Feedback feedback) {
        // Becomes true only when a dialog is actually shown.
        boolean showAD = false;
        String used_count = PreferencesUtil.get(context, "rate_pics",
                "keyusecount");
        // A missing value counts as zero, and the catch below also resets an unparsable stored
        // value to zero.
        if (used_count == null) {
            used_count = "0";
        }
        int count = 0;
        try {
            count = Integer.valueOf(used_count);
        } catch (Exception e) {
            count = 0;
        }
        // The counter is incremented and saved on every call, even when no dialog appears, so each
        // call counts as one use.
        count++;
        PreferencesUtil.save(context, "rate_pics", "keyusecount",
                String.valueOf(count));
        // With keyLimit 5, calls 1 to 4 return false without reading any flags.
        if (count >= keyLimit) {
            boolean notLiked = notLikeAlready(context);
            // A user who declined at the Like stage is never prompted again here.
            if (notLiked) {
                rateDialog = null;
                return false;
            }
            boolean hasLiked = likeAlready(context);
            // Passing false makes the Like dialog's accept button record the like and close,
            // instead of switching to Rate mode, so the rating request waits for a later call.
            if (!hasLiked) {
                rateDialog = new RateDialog(context, RateDialog.Mode.Like, feedback);
                rateDialog.setIsLikeRateShowSameTime(false);
            } else {
                boolean hasRated = rateAlready(context);
                boolean hasLatered = lateredAlready(context);
                if (!hasRated && !hasLatered) {
                    // Liked but neither rated nor postponed: the Rate dialog is held back until
                    // the count reaches keyLimit plus 3. With keyLimit 5 and a like given at count
                    // 5, counts 6 and 7 show nothing and count 8 shows the Rate dialog.
                    if (count < keyLimit + 3) {
                        rateDialog = null;
                    } else {
                        rateDialog = new RateDialog(context, RateDialog.Mode.Rate, feedback);
                        rateDialog.setIsLikeRateShowSameTime(false);
                    }

                } else
                    rateDialog = null;
            }
            if (rateDialog != null) {
                rateDialog.show();
                showAD = true;
            }
        }
        return showAD;
    }

    /**
     * 评分引导：直接评论、反馈
     * @param context
     * @param feedback
     */
    public static boolean active(Context context, Feedback feedback) {
        // This reads and writes the same counter as active2 and active3, so mixing these methods
        // shares one count.
        boolean showAD = false;
        String used_count = PreferencesUtil.get(context, "rate_pics",
                "keyusecount");
        if (used_count == null) {
            used_count = "0";
        }
        int count = 0;
        try {
            count = Integer.valueOf(used_count);
        } catch (Exception e) {
            count = 0;
        }
        count++;
        PreferencesUtil.save(context, "rate_pics", "keyusecount",
                String.valueOf(count));
        if (count >= keyLimit) {
            boolean notLiked = notLikeAlready(context);
            if (notLiked) {
                rateDialog = null;
                return false;
            }
            boolean hasLiked = likeAlready(context);
            // Only the Like dialog is ever shown here; once liked, both branches clear the dialog.
            // Because isLikeRateShowSameTime keeps its default of true, tapping like moves that
            // same dialog into Rate mode.
            if (!hasLiked) {
                rateDialog = new RateDialog(context, RateDialog.Mode.Like, feedback);
            } else {
                boolean hasRated = rateAlready(context);
                if (!hasRated) {
                    rateDialog = null;
                } else
                    rateDialog = null;
            }
            if (rateDialog != null) {
                rateDialog.show();
                showAD = true;
            }

        }
        return showAD;
    }


    /**
     * 评分引导：优先喜欢 --> 分享、 评分
     * @param context
     */
    public static boolean active3(Context context) {
        boolean showAD = false;
        String used_count = PreferencesUtil.get(context, "rate_pics",
                "keyusecount");
        if (used_count == null) {
            used_count = "0";
        }
        int count = 0;
        try {
            count = Integer.valueOf(used_count);
        } catch (Exception e) {
            count = 0;
        }
        count++;
        PreferencesUtil.save(context, "rate_pics", "keyusecount",
                String.valueOf(count));
        // Same counter and threshold logic as active, but the prompt is the share dialog held in
        // shareDialog.
        if (count >= keyLimit) {
            boolean notLiked = notLikeAlready(context);
            if (notLiked) {
                shareDialog = null;
                return false;
            }
            boolean hasLiked = likeAlready(context);
            if (!hasLiked) {
                // LeftClick forwards the share dialog's left action to whatever listener
                // setListener stored.
                shareDialog = new ShareDialog(context, new LeftClick());
            } else {
                boolean hasRated = rateAlready(context);
                if (!hasRated) {
                    shareDialog = null;
                } else
                    shareDialog = null;
            }
            if (shareDialog != null) {
                shareDialog.show();
                showAD = true;
            }

        }
        return showAD;
    }

    /**
     * Set through setListener; LeftClick calls it without a null check, so it must be set before a
     * share dialog's left action fires.
     */
    private static LeftClickListener leftClickListener;

    public interface LeftClickListener {
        void onClick();
    }

    /**
     * Adapts ShareDialog's left-button callback to the public LeftClickListener interface.
     */
    static class LeftClick implements ShareDialog.LeftListener {
        @Override
        public void leftListener() {
            leftClickListener.onClick();
        }
    }

    private static ShareDialog shareDialog;

    public static void setListener(LeftClickListener listener) {
        leftClickListener = listener;
    }


    /**
     * With no dialog tracked, this only clears the field.
     */
    public static void cancelRateDialog() {
        if (rateDialog != null) {
            rateDialog.cancel();
        }
        rateDialog = null;

    }

    /**
     * On the first read the "false" default is written, so later reads find a stored value.
     * Boolean.valueOf returns true only for "true", ignoring case.
     */
    public static boolean likeAlready(Context context) {
        String liked = PreferencesUtil.get(context, "rate_pics", "liked");
        if (liked == null) {
            liked = "false";
            PreferencesUtil.save(context, "rate_pics", "liked", liked);
        }
        return Boolean.valueOf(liked);
    }

    public static void like(Context context) {
        PreferencesUtil.save(context, "rate_pics", "liked", "true");
    }

    /**
     * Same read-with-default pattern as likeAlready; a true value stops every active method from
     * prompting.
     */
    public static boolean notLikeAlready(Context context) {
        String notLiked = PreferencesUtil.get(context, "rate_pics", "notLiked");
        if (notLiked == null) {
            notLiked = "false";
            PreferencesUtil.save(context, "rate_pics", "notLiked", notLiked);
        }
        return Boolean.valueOf(notLiked);
    }

    public static void notLike(Context context) {
        PreferencesUtil.save(context, "rate_pics", "notLiked", "true");
    }

    /**
     * Same pattern for the rated flag, which is set only by rate.
     */
    public static boolean rateAlready(Context context) {
        String rated = PreferencesUtil.get(context, "rate_pics", "rated");
        if (rated == null) {
            rated = "false";
            PreferencesUtil.save(context, "rate_pics", "rated", rated);
        }
        return Boolean.valueOf(rated);
    }

    /**
     * The flag is saved before the store listing for this app's own package is opened, and the
     * dialog is then dismissed.
     */
    public static void rate(Context context) {
        PreferencesUtil.save(context, "rate_pics", "rated", "true");
        OtherApp.openInMarket(context, context.getPackageName());
        cancelRateDialog();
    }

    public static boolean feedbackAlready(Context context) {
        String fedbacked = PreferencesUtil
                .get(context, "rate_pics", "feedbacked");
        if (fedbacked == null) {
            fedbacked = "false";
            PreferencesUtil.save(context, "rate_pics", "feedbacked", fedbacked);
        }
        return Boolean.valueOf(fedbacked);
    }

    /**
     * feedback is dereferenced, so it must not be null; the flag is saved first, then the feedback
     * flow starts and the dialog closes.
     */
    public static void feedback(Context context, Feedback feedback) {
        PreferencesUtil.save(context, "rate_pics", "feedbacked", "true");
        feedback.startFeedback();
        cancelRateDialog();
    }

    /**
     * Same read-with-default pattern; a true value keeps active2 from showing the Rate dialog.
     */
    public static boolean lateredAlready(Context context) {
        String latered = PreferencesUtil.get(context, "rate_pics", "latered");
        if (latered == null) {
            latered = "false";
            PreferencesUtil.save(context, "rate_pics", "latered", latered);
        }
        return Boolean.valueOf(latered);
    }

    /**
     * Postponing sets the flag that active2 checks, so no further rating prompt appears until
     * notLater resets it.
     */
    public static void later(Context context) {
        PreferencesUtil.save(context, "rate_pics", "latered", "true");
        cancelRateDialog();
    }

    /**
     * Resets the postpone flag so active2 may show the Rate dialog again; it does not touch any
     * open dialog.
     */
    public static void notLater(Context context) {
        PreferencesUtil.save(context, "rate_pics", "latered", "false");

    }
}
