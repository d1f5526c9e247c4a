package com.example.adjustmodle.adjust;

import midatix.github.com.base_libs.AdjustItem;

/** Clicks on the entries of the adjust strip (AdjustBar). */
public interface AdjustClickCallbacks {
    interface OnItemClickListener {
        /**
         * Called with the position and entry that the strip's adapter reported.
         */
        void onClick(int pos, AdjustItem item);
    }
}
