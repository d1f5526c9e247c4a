package com.example.adjustmodle.adjust;

import android.content.Context;

/**
 * The adjust module's slide-up bar: the base library's adjust bar, whose centred form here runs
 * -100..100 and shows the slider's value as it is.
 */
public class AdjustBarLayout extends midatix.github.com.base_libs.view.adjustbar.AdjustBar {
    public AdjustBarLayout(Context context) {
        super(context);
    }

    @Override
    public void setRightdian(boolean rightdian) {
        super.setRightdian(rightdian);
        // The centred form runs -100..100 and the plain form 0..100. The max is set each time, so
        // both forms share it.
        getAdjust_seek_bar().setMin(rightdian ? -100 : 0);
        getAdjust_seek_bar().setMax(100);
    }
}
