package com.example.adjustmodle.adjust;

/** The second adjust screen's name for the clicks on the adjust strip's entries. */
public class AdjustAdapter {
    /**
     * Adds no members, so any OnItemClickListener lambda also fits this name.
     */
    public interface AdjustItemClickListener extends AdjustClickCallbacks.OnItemClickListener {
    }
}
