// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): the base of the
// SDK's JSON deserializers.
package com.ad4screen.sdk.common.serialization.json.base;

import org.json.JSONException;

public abstract class JsonDeserializer2<T> {
    public abstract T deserialize(String jsonString) throws JSONException;
}
