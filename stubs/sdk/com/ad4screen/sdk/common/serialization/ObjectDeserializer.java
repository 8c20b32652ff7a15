// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): an object that
// reads an instance of T back from its JSON.
package com.ad4screen.sdk.common.serialization;

import org.json.JSONException;

public interface ObjectDeserializer<T> {
    T fromJSON(String json) throws JSONException;
}
