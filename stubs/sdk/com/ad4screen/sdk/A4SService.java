// Stand-in for the vendored push SDK's service (com.ad4screen.sdk), which is not rebuilt: its job
// services ask it for the running service's context, and none runs here, so there is none.
package com.ad4screen.sdk;

public final class A4SService {
    private A4SService() {
    }

    /** The running service's context, with its geofence manager. */
    public interface A4SContext {
        GeofenceManager getGeofenceManager();
    }

    public interface GeofenceManager {
        void recalculateNearestGeofences(boolean force, boolean notify);
    }

    public static A4SContext getA4SContext() {
        return null;
    }
}
