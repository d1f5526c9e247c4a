// Stand-in for com.crashlytics.android.Crashlytics (Fabric crash reporting, not served by the
// registry): a Kit that reports nothing.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
