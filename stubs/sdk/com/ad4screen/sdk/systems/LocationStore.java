// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): where the SDK tells the device's
// last known location (nothing reads it).
package com.ad4screen.sdk.systems;

import android.content.Context;
import android.location.Location;

public final class LocationStore {
    private static final LocationStore instance = new LocationStore();

    private LocationStore() {
    }

    public static LocationStore getInstance(Context context) {
        return instance;
    }

    public void setLocation(Location location) {
    }
}
