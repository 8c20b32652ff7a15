// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): a point of an
// in-app message's location rule, as its parser fills it.
package com.ad4screen.sdk.service.modules.inapp.model;

public class LocationPoint {
    private double locationRange;

    public void setLatitude(double latitude) { }

    public void setLongitude(double longitude) { }

    public void setLocationRange(double locationRange) { this.locationRange = locationRange; }

    public double getLocationRange() { return locationRange; }
}
