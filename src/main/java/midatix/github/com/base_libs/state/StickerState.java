package midatix.github.com.base_libs.state;

import android.content.Context;

import pro.ProChecker;

/** Whether the sticker screens are unlocked: paid for, by ProChecker's answer from billing. */
public class StickerState {

    /** Set by a screen when a purchase flow reported success, until billing's answer is read again. */
    public static boolean proUnlocked;

    /**
     * Asks ProChecker on every call; proUnlocked is not read here.
     */
    public static boolean isPurchased(Context context) {
        return ProChecker.isPro(context);
    }
}
