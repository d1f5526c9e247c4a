package com.example.module_sub;

/** Resources of the subscription module's animation widgets. */
public final class ResourceIds {
    /**
     * These mirror this module's R values, so a renamed resource must be renamed here too.
     */
    public static final class LayoutRes {
        public static final int layout_particle = R.layout.layout_particle;
    }

    public static final class IdRes {
        public static final int emoji = R.id.emoji;
    }
}
