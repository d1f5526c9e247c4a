/*
 * Starts the app's floating particle effect whenever this view itself becomes visible. It finds
 * its host activity by unwrapping the context chain and does nothing when there is none.
 */
package com.example.module_sub.animation.emoji;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.View;

import app.common.AppConfig;

/**
 * The particle layout's emoji burst: each time it is shown, the app's floating particles fly over
 * the screen (AppConfig.showFloatingEffects).
 */
public class EmojiView extends View {

    public EmojiView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        Activity activity = activity();
        // Ancestors' visibility changes are also dispatched here, with changedView set to that
        // ancestor, so the check limits the effect to this view's own change.
        if (changedView == this && visibility == VISIBLE && activity != null) {
            AppConfig.showFloatingEffects(activity);
        }
    }

    private Activity activity() {
        Context context = getContext();
        // Walks down wrapped contexts until it reaches an Activity or a context that wraps
        // nothing; the result is null when no Activity is found.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) (context instanceof Activity ? context : null);
    }
}
