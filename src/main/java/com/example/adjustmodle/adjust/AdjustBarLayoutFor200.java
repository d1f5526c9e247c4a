package com.example.adjustmodle.adjust;

import android.content.Context;

/** The adjust view's name for the slide-up bar. */
public class AdjustBarLayoutFor200 extends AdjustBarLayout {
    public AdjustBarLayoutFor200(Context context) {
        // Adds nothing; behaves exactly as AdjustBarLayout, range included.
        super(context);
    }
}
