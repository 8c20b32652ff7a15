// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): distances between points.
package com.ad4screen.sdk.service.modules.inapp;

import android.location.Location;

import com.ad4screen.sdk.service.modules.inapp.model.LocationPoint;

public final class GeoUtils {
    private GeoUtils() {
    }

    /** The distance in metres from a location to a point. */
    public static float distance(Location location, LocationPoint point) {
        float[] results = new float[1];
        Location.distanceBetween(location.getLatitude(), location.getLongitude(),
                point.getLatitude(), point.getLongitude(), results);
        return results[0];
    }
}
