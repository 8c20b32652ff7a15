/*
 * Holds a device location's latitude and longitude as character arrays, copied from their decimal
 * text, and writes them into a JSON object under "Latitude" and "Longitude". The no-argument
 * constructor leaves both null, so its toJson gives an empty object.
 */
package app;

import android.location.Location;

import org.json.JSONException;
import org.json.JSONObject;

public final class LocationJson {
    private char[] latitude;
    private char[] longitude;

    public LocationJson() {
    }

    public LocationJson(Location location) {
        String latitudeText = String.valueOf(location.getLatitude());
        this.latitude = (latitudeText == null || latitudeText.isEmpty()) ? new char[0] : latitudeText.toCharArray();
        String longitudeText = String.valueOf(location.getLongitude());
        this.longitude = (longitudeText == null || longitudeText.isEmpty()) ? new char[0] : longitudeText.toCharArray();
    }

    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            char[] latitudeChars = this.latitude;
            String longitudeText = null;
            String latitudeText = (latitudeChars == null || latitudeChars.length == 0) ? null : new String(latitudeChars);
            char[] longitudeChars = this.longitude;
            if (longitudeChars != null && longitudeChars.length != 0) {
                longitudeText = new String(longitudeChars);
            }
            // putOpt skips null values, so a null or empty coordinate leaves its key out rather
            // than writing null.
            json.putOpt("Latitude", latitudeText);
            json.putOpt("Longitude", longitudeText);
        } catch (JSONException e) {
            // A JSONException is reported with this code, and the object is still returned as far
            // as it was filled.
            ErrorReporter.getInstance().report("13101", e.getLocalizedMessage(), null);
        }
        return json;
    }
}
