/*
 * Converts a JSON array of objects holding latitude, longitude and locationRange into
 * LocationPoint instances in array order. A null or empty array returns null.
 */
package com.ad4screen.sdk.service.modules.inapp.parser;

import com.ad4screen.sdk.service.modules.inapp.model.JsonFields;
import com.ad4screen.sdk.service.modules.inapp.model.LocationPoint;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class LocationParser
{
    public List<LocationPoint> parseLocations(JSONArray data) throws JSONException
    {
        if(data == null || data.length() == 0)
        {
            return null;
        }

        List<LocationPoint> locationList = new ArrayList<LocationPoint>();

        for(int i = 0; i < data.length(); i++)
        {
            LocationPoint location = new LocationPoint();
            // doubleValue() unboxes the Double returned by JsonFields.getDouble, so if it returns
            // null for a key, a NullPointerException ends the loop.
            location.setLatitude(JsonFields.getDouble("latitude", data.getJSONObject(i)).doubleValue());
            location.setLongitude(JsonFields.getDouble("longitude", data.getJSONObject(i)).doubleValue());
            location.setLocationRange(JsonFields.getDouble("locationRange", data.getJSONObject(i)).doubleValue());

            locationList.add(location);
        }

        return locationList;
    }
}
