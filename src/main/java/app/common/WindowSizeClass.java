package app.common;

/** Window width classes: compact below 600 dp, medium below 840 dp, expanded from there. */
public enum WindowSizeClass {
    /**
     * Declared narrowest first, and classify gives exactly one per width.
     */
    COMPACT, MEDIUM, EXPANDED
}
