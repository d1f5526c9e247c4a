package com.app.base.core.purchase.stats;

import logging.Logger;

/** The offer screen's usage events, written to the app's log. */
public class EventTracker {
    public static void trackEvent(String category, String name, String value) {
        // Parts are joined by single spaces, and a null part prints as "null".
        Logger.log(category + " " + name + " " + value);
    }

    public static void trackPurchase(String name, boolean value) {
        Logger.log(name + " " + value);
    }
}
