package mobi.alriro.lib.instatextview.resource;

import mobi.alriro.lib.resource.WBRes;

/** A list of resource items read by position or by name. */
public interface TManager {
    /**
     * Positions for getRes(int) run from 0 to getCount() - 1.
     */
    int getCount();

    WBRes getRes(int pos);

    WBRes getRes(String resName);

    boolean isRes(String resName);
}
