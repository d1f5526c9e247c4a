package unlock;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobi.alriro.fotocollage.R;

/**
 * The card a theme screen shows over itself when a save still carries the watermark: watch an ad
 * to remove it, or join pro. Tapping the card outside its buttons dismisses it (the screen's
 * listener).
 */
public class UnlockProAdCard extends FrameLayout {
    private final TextView ad_unlock_btn;
    private final TextView unlock_join_pro_btn;

    public UnlockProAdCard(Context context) {
        super(context);
        // Filling the parent lets the dimmed backdrop cover the screen and receive the taps
        // outside the card.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // This is black at alpha 0x99 of 0xFF, about 60% opaque.
        setBackgroundColor(0x99000000);
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackgroundColor(0xFFFFFFFF);
        ad_unlock_btn = button(card, R.string.ad_watch);
        unlock_join_pro_btn = button(card, R.string.free_diy_join_pro);
        // The card keeps its content size and is centred on the backdrop.
        addView(card, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * Buttons stack in call order, so the ad button sits above the join-pro button.
     */
    private TextView button(LinearLayout card, int text) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextColor(0xFF222222);
        // The padding is in pixels, not dp.
        button.setPadding(48, 32, 48, 32);
        card.addView(button);
        return button;
    }

    public TextView getAd_unlock_btn() {
        return ad_unlock_btn;
    }

    public TextView getUnlock_join_pro_btn() {
        return unlock_join_pro_btn;
    }
}
