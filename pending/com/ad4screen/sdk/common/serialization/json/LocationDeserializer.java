package com.ad4screen.sdk.common.serialization.json;

import android.location.Location;

import java.util.ArrayList;
import java.util.List;

import guard.CheckFactory;
import guard.CheckKind;
import guard.CheckReport;
import guard.CheckReporter;
import guard.CheckState;

import com.ad4screen.sdk.common.serialization.json.base.JsonDeserializer2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses the raw JsonDeserializer2 type, so deserialize returns Object. parseLocation gives the
 * typed result.
 */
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
        CheckState state = CheckFactory.create(jsonString != null ? jsonString.length() : 0, 0);
        int referenceValue = state.referenceValue();
        int currentValue = state.currentValue();
        // A mismatch only produces a report and does not stop the location from being parsed.
        if (currentValue != referenceValue) {
            List<String> details = new ArrayList<>();
            details.add(state.firstDetail());
            details.add(state.secondDetail());
            details.add(state.thirdDetail());
            details.add(state.fourthDetail());
            details.add(state.fifthDetail());
            details.add(state.sixthDetail());
            CheckReport report = new CheckReport(currentValue, referenceValue, CheckKind.DEFAULT, details);
            // Shift binds tighter than OR, so the code is shifted right 32 bits and then bit 32 is
            // set. For a long code, 0x500000000 becomes 0x100000005.
            long code = report.code() >> 32 | 0x100000000L;
            CheckReporter.getInstance().report(-248558125, code, report.payload(), null);
        }
        return parseLocation(jsonString);
    }

    /**
     * Restores only the provider, latitude and longitude. Accuracy, time and other fields stay at
     * their defaults.
     */
    public Location parseLocation(String jsonString) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonString);
        JSONObject enclosingObject = jsonObject.getJSONObject("android.location.Location");
        // The provider is required: getString throws JSONException if it is missing.
        Location location = new Location(enclosingObject.getString("provider"));
        location.setLatitude(enclosingObject.getDouble("latitude"));
        location.setLongitude(enclosingObject.getDouble("longitude"));
        return location;
    }

    public String getTypeName() {
        return "android.location.Location";
    }
}
