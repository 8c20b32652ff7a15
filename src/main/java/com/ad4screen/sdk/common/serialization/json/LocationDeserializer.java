/*
 * Rebuilds an android.location.Location from the object LocationSerializer writes. The provider
 * goes to the constructor and latitude and longitude are set, while other Location fields keep
 * their defaults. deserialize first runs RuntimeChecks.checkStack with the input length (0 for
 * null). When the expected and actual values differ, it gathers the check's details into a
 * CheckReport for ThreatReporter, and parsing goes ahead in either case.
 */
package com.ad4screen.sdk.common.serialization.json;

import o.StackCheckResult;
import o.ThreatReporter;
import o.CheckReport;
import o.RuntimeChecks;
import android.location.Location;

import java.util.ArrayList;
import java.util.List;


import com.ad4screen.sdk.common.serialization.json.base.JsonDeserializer2;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationDeserializer extends JsonDeserializer2 {

    /**
     * Transform JSON string into the corresponding object
     *
     * @param jsonString JSON string
     * @return deserialized object
     * @throws JSONException if the JSON string is malformed
     */
    @Override
    public Object deserialize(String jsonString) throws JSONException {
        // Reports a mismatch between the two check values before parsing the location
        StackCheckResult state = RuntimeChecks.checkStack(jsonString != null ? jsonString.length() : 0, 0);
        int referenceValue = state.getExpected();
        int currentValue = state.getActual();
        if (currentValue != referenceValue) {
            List<String> details = new ArrayList<>();
            details.add(state.source());
            details.add(state.caller());
            details.add(state.callee());
            details.add(state.signature());
            details.add(state.location());
            details.add(state.trace());
            CheckReport report = new CheckReport(currentValue, referenceValue, 1, details);
            // The report code is shifted right by 32 and OR'd with 0x100000000L, which sets bit
            // 32, so the value passed on is never zero.
            long code = report.code >> 32 | 0x100000000L;
            ThreatReporter.getInstance().report(-248558125, code, report.payload, null);
        }
        return parseLocation(jsonString);
    }

    public Location parseLocation(String jsonString) throws JSONException {
        // parseLocation does no check of its own and throws JSONException when provider, latitude
        // or longitude is missing.
        JSONObject jsonObject = new JSONObject(jsonString);
        JSONObject enclosingObject = jsonObject.getJSONObject("android.location.Location");
        Location location = new Location(enclosingObject.getString("provider"));
        location.setLatitude(enclosingObject.getDouble("latitude"));
        location.setLongitude(enclosingObject.getDouble("longitude"));
        return location;
    }

    public String getTypeName() {
        return "android.location.Location";
    }
}
