/*
 * Implements a panel that the user drags downward to dismiss. Dragging moves the view with
 * translationY and never lets it go above its resting place. On release it either snaps back or
 * slides out and tells a HideViewListener. In both cases the offset is reset one second later, so
 * the view can be shown again.
 */
package com.example.module_shop.shop.activity;

import logging.Logger;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;

import strings.drag.DragStrings;

public class DragView extends RelativeLayout {
    public int dragOffset;
    public float touchStartY;

    public HideViewListener hideViewListener;

    public DragView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Logger.log(DragStrings.LOG_MESSAGE);
        return handleTouch(ev);
    }

    private boolean handleTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartY = event.getY();
                dragOffset = 0;
                break;

            case MotionEvent.ACTION_MOVE:
                // touchStartY is set only on ACTION_DOWN, so delta is the total distance since the
                // press and is added on top of the translation the view already has.
                float delta = event.getY() - touchStartY;
                float currentTrans = getTranslationY();
                float newTrans = currentTrans + delta;

                if (newTrans < 0) {
                    newTrans = 0;
                }
                setTranslationY(newTrans);
                break;

            case MotionEvent.ACTION_UP:
                // The cutoff is 30% of the measured height. With a height of 1000, a translation
                // of 250 snaps back in 150 ms, while 400 slides out to 1000 in 200 ms and then
                // calls onHide. The listener must be set before a drag can pass this cutoff.
                if (getTranslationY() < getMeasuredHeight() * 0.3) {
                    ViewCompat.animate(DragView.this)
                            .translationY(0)
                            .setDuration(150);
                } else {
                    ViewCompat.animate(DragView.this).translationY(getMeasuredHeight())
                            .setDuration(200)
                            .withEndAction(new Runnable() {
                                @Override
                                public void run() {
                                    hideViewListener.onHide();
                                }
                            });
                }

                // Runs after both animations have ended, putting the view back at rest whether it
                // was dismissed or not.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setTranslationY(0);
                    }
                }, 1000);

                break;
        }
        return true;
    }

    public void setHideViewListener(HideViewListener listener) {
        this.hideViewListener = listener;
    }

    public interface HideViewListener {
        void onHide();
    }
}
