package com.ad4screen.sdk.common.serialization.json;

import android.os.Bundle;

import com.ad4screen.sdk.common.serialization.json.base.JsonSerializer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes the bundle's keys into one object under "android.os.Bundle". Nested Bundles get their own
 * full wrapper, which the deserializer's recursion relies on.
 */
public class BundleSerializer extends JsonSerializer<Bundle> {

    /**
     * Transform an object into JsonObject
     *
     * @param bundle object to serialize
     * @return {@link JSONObject} corresponding to the object
     * @throws JSONException if object cannot be serialized
     */
    @Override
    public JSONObject serialize(Bundle bundle) throws JSONException {
        JSONObject superObject = new JSONObject();
        JSONObject enclosingObject = new JSONObject();
        for(String key : bundle.keySet()) {
            Object object = bundle.get(key);
            if (object instanceof Bundle) {
                JSONObject intermediateObject = serialize(bundle.getBundle(key));
                enclosingObject.put(key, intermediateObject);
            } else if (object instanceof Float) {
                // A plain JSON number reads back as a Double, so a float gets its own wrapper.
                enclosingObject.put(key, new JSONObject().put("type", "java.lang.Float").put("java.lang.Float", object));
            } else {
                // Other non-Bundle values are passed to org.json unchanged. Only the types the
                // deserializer handles come back as typed entries.
                enclosingObject.put(key, object);
            }
        }
        superObject.put("type", "android.os.Bundle");
        superObject.put("android.os.Bundle", enclosingObject);
        return superObject;
    }
}
