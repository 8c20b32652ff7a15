// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): a location's distance to a
// geofence's centre.
package com.ad4screen.sdk.service.modules.inapp;

import android.location.Location;

import com.ad4screen.sdk.plugins.model.Geofence;

public final class GeoDistance {
    private GeoDistance() {
    }

    /** The distance in metres. */
    public static double between(Location location, Geofence geofence) {
        float[] results = new float[1];
        Location.distanceBetween(location.getLatitude(), location.getLongitude(), geofence.getLatitude(), geofence.getLongitude(), results);
        return results[0];
    }
}
