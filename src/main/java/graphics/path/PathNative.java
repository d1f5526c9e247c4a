/*
 * Loads the native path library once, when the class is first initialized, and creates a private
 * marker instance at the same time.
 */
package graphics.path;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class PathNative {

    private static final Sentinel sentinel = new Sentinel(null);

    static {
        System.loadLibrary("androidx.graphics.path");
    }

    private static final class Sentinel {
        private Sentinel() {
        }

        public /* synthetic */ Sentinel(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

}
