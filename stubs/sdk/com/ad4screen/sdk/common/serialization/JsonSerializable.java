// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): an object that
// writes itself as JSON.
package com.ad4screen.sdk.common.serialization;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonSerializable {
    JSONObject toJSON() throws JSONException;
}
