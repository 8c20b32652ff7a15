/*
 * Base options type; toBundle returns null unless a subclass overrides it.
 */
package o;

import android.os.Bundle;

public class BundleOptions {
    public Bundle toBundle() {
        return null;
    }

    /**
     * Protected, so only subclasses and this package can create instances.
     */
    protected BundleOptions() {
    }
}
