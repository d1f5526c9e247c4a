package mobi.alriro.lib.resource.manager;

import mobi.alriro.lib.resource.WBRes;

/** A list of resources, reached by position or by name. */
public interface WBManager {

    int getCount();

    /**
     * Positions run from 0 to getCount() - 1; the texture gallery uses its item positions here.
     */
    WBRes getRes(int index);

    WBRes getRes(String name);

    boolean isRes(String name);
}
