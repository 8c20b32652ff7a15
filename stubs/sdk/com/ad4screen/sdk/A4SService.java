// Stand-in for the vendored push SDK's service (com.ad4screen.sdk), which is not rebuilt: its job
// services ask it for the running service's context, and none runs here, so there is none.
package com.ad4screen.sdk;

import android.content.Context;

import com.ad4screen.sdk.service.modules.push.a;

public final class A4SService {
    private A4SService() {
    }

    /** The running service as its jobs and checks see it: its context, its thread, its managers. */
    public interface ServiceHandle {
        Context getContext();

        void execute(Runnable job);

        a getPush();

        InAppManager getInAppManager();

        EventQueue getEventQueue();
    }

    /** The service as a push provider sees it: j is its context. */
    public interface g extends ServiceHandle {
        default Context j() {
            return getContext();
        }
    }

    /** The events waiting to be sent; flush sends them. */
    public interface EventQueue {
        void flush();
    }

    /** The running service's context, with its geofence manager and the receivers of locations and geofence messages. */
    public interface A4SContext extends ServiceHandle {
        GeofenceManager getGeofenceManager();

        LocationListener getLocationListener();

        GeofenceMessageHandler getGeofenceMessageHandler();
    }

    public interface LocationListener {
        void onLocationUpdate(android.location.Location location);
    }

    public interface GeofenceMessageHandler {
        void handleGeofenceMessage(android.os.Bundle extras);
    }

    public interface InAppManager {
        void scheduleRefresh();
    }

    public interface GeofenceManager {
        void recalculateNearestGeofences(boolean force, boolean notify);
    }

    public static A4SContext getA4SContext() {
        return null;
    }
}
