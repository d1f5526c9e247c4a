// Stand-in for Fabric's io.fabric.sdk.android.Fabric (Fabric SDK, not served by the registry):
// with() keeps the kits it is given and starts no service and sends nothing.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    private static Fabric singleton;
    private final Kit[] kits;

    private Fabric(Kit[] kits) {
        this.kits = kits;
    }

    public static Fabric with(Context context, Kit... kits) {
        singleton = new Fabric(kits);
        return singleton;
    }
}
