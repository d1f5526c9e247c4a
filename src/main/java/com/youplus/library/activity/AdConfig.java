package com.youplus.library.activity;

/**
 * Ad settings that a screen resets when it opens (ads are a stand-in here: nothing loads, so
 * nothing else reads them).
 */
public class AdConfig {
    /** How often the editor's ad failed to load. */
    public static int loadEditError;
    /** Which kind of banner ad the screen shows. */
    public static int bannerAdType;
}
