// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): the device's last known
// location, as the SDK was told it.
package com.ad4screen.sdk.systems;

import android.content.Context;
import android.location.Location;

public final class LocationStore {
    private static final LocationStore instance = new LocationStore();
    private Location location;

    private LocationStore() {
    }

    public static LocationStore getInstance(Context context) {
        return instance;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }
}
