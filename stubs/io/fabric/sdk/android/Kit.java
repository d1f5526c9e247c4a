// Stand-in for Fabric's io.fabric.sdk.android.Kit (Fabric SDK, not served by the registry): a kit Fabric starts.
package io.fabric.sdk.android;

public abstract class Kit {
    public abstract String getIdentifier();
}
