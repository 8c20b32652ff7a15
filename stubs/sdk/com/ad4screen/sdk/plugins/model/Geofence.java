// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): a stored geofence (its client
// id, centre) with how often the device detected it. The transitions are Play services' codes.
package com.ad4screen.sdk.plugins.model;

import java.util.Date;

public class Geofence {
    public static final int GEOFENCE_TRANSITION_ENTER = 1;
    public static final int GEOFENCE_TRANSITION_EXIT = 2;

    private final String clientId;
    private final double latitude;
    private final double longitude;
    private int detectedCount;

    public Geofence(String clientId, double latitude, double longitude) {
        this.clientId = clientId;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getClientId() {
        return clientId;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getDetectedCount() {
        return detectedCount;
    }

    public void setDetectedCount(int detectedCount) {
        this.detectedCount = detectedCount;
    }

    public void setDeviceLatitude(double deviceLatitude) {
    }

    public void setDeviceLongitude(double deviceLongitude) {
    }

    public void setDistance(double distance) {
    }

    public void setDetectedTime(Date detectedTime) {
    }

    public void setLastTransition(String lastTransition) {
    }
}
