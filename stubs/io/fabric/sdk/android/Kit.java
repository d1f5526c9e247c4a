// Stand-in for Fabric's io.fabric.sdk.android.Kit (Fabric SDK, not served by the registry):
// the type a service handed to Fabric.with extends. Holds nothing.
package io.fabric.sdk.android;

public abstract class Kit {
}
