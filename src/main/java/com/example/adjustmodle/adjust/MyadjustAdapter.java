package com.example.adjustmodle.adjust;

import midatix.github.com.base_libs.Bean_Myadjust;

/** The adjust view's name for the clicks on the adjust strip's entries. */
public class MyadjustAdapter {
    public interface MyOnClickListener {
        /**
         * Receives the position and entry that Adjustview's click forwarder passes on.
         */
        void onClick(int pos, Bean_Myadjust bean);
    }
}
