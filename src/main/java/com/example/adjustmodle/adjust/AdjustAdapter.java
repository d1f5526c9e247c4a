package com.example.adjustmodle.adjust;

import midatix.github.com.base_libs.AdjustItem;

/** The second adjust screen's name for the clicks on the adjust strip's entries. */
public class AdjustAdapter {
    public interface AdjustItemClickListener {
        void onClick(int pos, AdjustItem bean);
    }
}
