// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): reads the fields of
// an in-app message's JSON.
package com.ad4screen.sdk.service.modules.inapp.model;

import org.json.JSONObject;

public final class JsonFields {
    private JsonFields() {}

    /** The number under [key], or null when [json] has none. */
    public static Double getDouble(String key, JSONObject json) {
        return json.has(key) ? json.optDouble(key) : null;
    }

    /** The number under [key], or null when [json] has none. */
    public static Double getNumber(String key, JSONObject json) {
        return getDouble(key, json);
    }
}
