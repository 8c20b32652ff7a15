package com.ad4screen.sdk.common.serialization.json;

import android.location.Location;

import com.ad4screen.sdk.common.serialization.json.base.JsonSerializer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only latitude, longitude and provider are written, so a round trip drops every other Location
 * field.
 */
public class LocationSerializer extends JsonSerializer<Location> {

    /**
     * Transform an object into JsonObject
     *
     * @param location object to serialize
     * @return {@link JSONObject} corresponding to the object
     * @throws JSONException if object cannot be serialized
     */
    @Override
    public JSONObject serialize(Location location) throws JSONException {
        JSONObject superObject = new JSONObject();
        JSONObject enclosingObject = new JSONObject();
        enclosingObject.put("latitude", location.getLatitude());
        enclosingObject.put("longitude", location.getLongitude());
        // A null provider makes org.json omit the key, and LocationDeserializer then fails on
        // getString("provider").
        enclosingObject.put("provider", location.getProvider());
        superObject.put("type", "android.location.Location");
        superObject.put("android.location.Location", enclosingObject);
        return superObject;
    }
}
