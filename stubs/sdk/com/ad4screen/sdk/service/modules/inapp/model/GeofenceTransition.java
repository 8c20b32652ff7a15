// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): the move that triggers a
// geofence.
package com.ad4screen.sdk.service.modules.inapp.model;

public enum GeofenceTransition {
    ENTER;

    /** The transition of that name ("enter"), or null. */
    public static GeofenceTransition fromString(String name) {
        for (GeofenceTransition transition : values()) {
            if (transition.name().equalsIgnoreCase(name)) {
                return transition;
            }
        }
        return null;
    }
}
