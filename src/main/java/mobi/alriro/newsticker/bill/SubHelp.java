package mobi.alriro.newsticker.bill;

import android.content.Context;

import pro.ProChecker;

/** Whether the user subscribed: the answer of ProChecker, from what billing reported. */
public class SubHelp {

    /**
     * Read from ProChecker on every call. This class keeps no state.
     */
    public static boolean isSub(Context context) {
        return ProChecker.isPro(context);
    }
}
