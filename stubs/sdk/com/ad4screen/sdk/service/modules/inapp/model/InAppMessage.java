// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): a beacon of in-app messages
// as its parser reads it: id, name, position, range and details, as the location parser's keys name them.
package com.ad4screen.sdk.service.modules.inapp.model;

import org.json.JSONObject;

public class InAppMessage {
    private String id;
    private String name;
    private Double latitude;
    private Double longitude;
    private Double radius;
    private String details;
    private Double transition;
    private Double accuracy;

    public void parseId(JSONObject json) {
        id = json.optString("id", null);
    }

    public void parseName(JSONObject json) {
        name = json.optString("name", null);
    }

    public void parsePosition(JSONObject json) {
        latitude = JsonFields.getDouble("latitude", json);
        longitude = JsonFields.getDouble("longitude", json);
    }

    public void parseRange(JSONObject json) {
        radius = JsonFields.getDouble("radius", json);
    }

    public void parseDetails(JSONObject json) {
        details = json.optString("details", null);
    }

    public void setTransition(Double transition) {
        this.transition = transition;
    }

    public void setAccuracy(Double accuracy) {
        this.accuracy = accuracy;
    }
}
