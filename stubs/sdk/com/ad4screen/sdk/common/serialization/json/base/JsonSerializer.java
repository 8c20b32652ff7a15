// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): the base of the
// SDK's JSON serializers.
package com.ad4screen.sdk.common.serialization.json.base;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonSerializer<T> {
    public abstract JSONObject serialize(T object) throws JSONException;
}
