/*
 * Turns a JSON array of geofence objects into Geofence2 instances in array order, returning null
 * for a null or empty array. Unlike beacons, the transition is not read from the JSON.
 */
package com.ad4screen.sdk.service.modules.inapp.parser;

import com.ad4screen.sdk.service.modules.inapp.model.Geofence2;
import com.ad4screen.sdk.service.modules.inapp.model.GeofenceTransition;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GeofenceParser
{
    public List<Geofence2> parseGeofences(JSONArray dataGeofence) throws JSONException
    {
        if(dataGeofence == null || dataGeofence.length() == 0)
        {
            return null;
        }

        List<Geofence2> geofenceList = new ArrayList<Geofence2>();

        for(int i = 0; i < dataGeofence.length(); i++)
        {
            // Retrieve the iterating geofence
            JSONObject dataBeacon = dataGeofence.getJSONObject(i);
            Geofence2 geofence = new Geofence2();
            geofence.parseId(dataBeacon);
            geofence.parseName(dataBeacon);
            geofence.parsePosition(dataBeacon);
            geofence.parseRange(dataBeacon);
            geofence.parseDetails(dataBeacon);
            // Every geofence gets the transition that GeofenceTransition.fromString returns for
            // "enter", whatever the element holds.
            geofence.setTransition(GeofenceTransition.fromString("enter"));
            geofenceList.add(geofence);
        }

        return geofenceList;
    }
}
