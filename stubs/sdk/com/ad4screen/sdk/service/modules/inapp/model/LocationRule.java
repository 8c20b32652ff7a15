// Stand-in for a missing part of the vendored ad4screen SDK: a rule on the device's place, a circle around a point.
package com.ad4screen.sdk.service.modules.inapp.model;

public class LocationRule {
    private final double latitude;
    private final double longitude;
    private final float radius;

    public LocationRule(double latitude, double longitude, float radius) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** In metres. */
    public float getRadius() {
        return radius;
    }
}
