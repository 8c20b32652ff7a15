package com.ad4screen.sdk.common.serialization.json;

import java.util.HashMap;

import com.ad4screen.sdk.common.serialization.json.base.JsonDeserializer2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the array of {"key", "value"} objects written by HashMapSerializer. A missing field in any
 * entry throws JSONException.
 */
public class HashMapDeserializer<T, V> extends JsonDeserializer2<HashMap<T, V>> {

    /**
     * Transform JSON string into the corresponding object
     *
     * @param jsonString JSON string
     * @return deserialized object
     * @throws JSONException if the JSON string is malformed
     */
    @Override
    public HashMap<T, V> deserialize(String jsonString) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonString);
        HashMap<T, V> map = new HashMap<T, V>();
        JSONArray objects = jsonObject.getJSONArray("java.util.HashMap");
        for(int i = 0; i < objects.length(); ++i) {
            JSONObject enclosingObject = objects.getJSONObject(i);
            // The casts are unchecked: a JsonSerializable key or value written as a nested object
            // comes back as a JSONObject, not its original type.
            T keyItem = (T)enclosingObject.get("key");
            V valueItem = (V)enclosingObject.get("value");
            map.put(keyItem, valueItem);
        }
        return map;
    }

    public String getTypeName() {
        return "java.util.HashMap";
    }
}
