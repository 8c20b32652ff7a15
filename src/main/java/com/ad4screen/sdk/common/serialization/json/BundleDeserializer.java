package com.ad4screen.sdk.common.serialization.json;

import android.os.Bundle;

import java.util.Iterator;

import com.ad4screen.sdk.common.serialization.json.base.JsonDeserializer2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rebuilds a Bundle from BundleSerializer output. A nested Bundle is expected in the same full
 * wrapper, with its own "android.os.Bundle" key.
 */
public class BundleDeserializer extends JsonDeserializer2<Bundle> {

    /**
     * Transform JSON string into the corresponding object
     *
     * @param jsonString JSON string
     * @return deserialized object
     * @throws JSONException if the JSON string is malformed
     */
    @Override
    public Bundle deserialize(String jsonString) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonString);
        JSONObject enclosingObject = jsonObject.getJSONObject("android.os.Bundle");
        Bundle bundle = new Bundle();

        Iterator<String> it = enclosingObject.keys();

        while (it.hasNext()) {
            String key = it.next();
            Object item = enclosingObject.get(key);
            // Numbers parsed from text arrive as Integer, Long or Double; a float comes in the
            // serializer's "java.lang.Float" wrapper.
            if(item instanceof String) {
                bundle.putString(key, (String) item);
            } else if(item instanceof Boolean) {
                bundle.putBoolean(key, (boolean) item);
            } else if(item instanceof  Integer) {
                bundle.putInt(key, (int) item);
            } else if(item instanceof Long) {
                bundle.putLong(key, (long) item);
            } else if(item instanceof JSONObject && ((JSONObject) item).has("java.lang.Float")) {
                bundle.putFloat(key, (float) ((JSONObject) item).getDouble("java.lang.Float"));
            } else if(item instanceof Double) {
                bundle.putDouble(key, (double) item);
            } else {
                // The recursion re-parses the nested object's text, and that text must contain the
                // "android.os.Bundle" key.
                Bundle bundleItem = deserialize(item.toString());
                bundle.putBundle(key, bundleItem);
            }
        }

        return bundle;
    }

    public String getTypeName() {
        return "android.os.Bundle";
    }
}
