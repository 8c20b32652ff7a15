// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): a rule's location: the point
// its parser fills, with its range as the radius.
package com.ad4screen.sdk.service.modules.inapp.model;

public class LocationRule extends LocationPoint {
    public double getRadius() {
        return getLocationRange();
    }
}
