// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): distances between points, for
// the location exclusion check (which nothing creates).
package com.ad4screen.sdk.service.modules.inapp;

import android.location.Location;

import com.ad4screen.sdk.service.modules.inapp.model.LocationPoint;

public final class GeoUtils {
    public static float distance(Location location, LocationPoint point) {
        return 0;
    }
}
