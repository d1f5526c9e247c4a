// Stand-in for Fabric's io.fabric.sdk.android.Fabric (Fabric SDK, not served by the registry).
// It records the kits the app starts; nothing is sent anywhere.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Fabric {
    private static Fabric singleton;
    private final Context context;
    private final List<Kit> kits = new ArrayList<>();

    private Fabric(Context context, Kit... kits) {
        this.context = context;
        Collections.addAll(this.kits, kits);
    }

    /**
     * Kits are only stored; real Fabric starts each one.
     */
    public static synchronized Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            singleton = new Fabric(context.getApplicationContext() != null ? context.getApplicationContext() : context, kits);
        }
        return singleton;
    }

    public static boolean isInitialized() {
        return singleton != null;
    }

    public List<Kit> getKits() {
        return Collections.unmodifiableList(kits);
    }
}
