// Stand-in for a missing part of the vendored ad4screen SDK: distances for the location rules.
package com.ad4screen.sdk.service.modules.inapp;

import android.location.Location;

import com.ad4screen.sdk.service.modules.inapp.model.LocationRule;

public final class GeoUtils {
    private GeoUtils() {
    }

    /** Metres from the location to the rule's centre. */
    public static float distance(Location location, LocationRule rule) {
        float[] results = new float[1];
        Location.distanceBetween(location.getLatitude(), location.getLongitude(), rule.getLatitude(), rule.getLongitude(), results);
        return results[0];
    }
}
