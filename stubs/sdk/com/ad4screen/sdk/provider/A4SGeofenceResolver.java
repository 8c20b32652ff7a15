// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): the geofence store, by client
// id, kept for the process. The geofences come from the remote push service, which is not rebuilt.
package com.ad4screen.sdk.provider;

import android.content.Context;

import com.ad4screen.sdk.plugins.model.Geofence;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class A4SGeofenceResolver {
    private static final ConcurrentHashMap<String, Geofence> geofences = new ConcurrentHashMap<>();

    public A4SGeofenceResolver(Context context) {
    }

    public Geofence getGeofenceByClientId(String clientId) {
        return geofences.get(clientId);
    }

    public void updateGeofences(List<Geofence> updated) {
        for (Geofence geofence : updated) {
            geofences.put(geofence.getClientId(), geofence);
        }
    }
}
