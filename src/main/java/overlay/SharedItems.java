package overlay;

import java.util.List;

/*
 * Holds a shared static list of items.
 */
public abstract class SharedItems {

    /**
     * Static and unset until assigned, so readers must handle null.
     */
    public static List items;
}
