/*
 * Writes a HashMap as a JSONObject tagged "java.util.HashMap", whose array under that same key
 * holds one {"key", "value"} object per entry, in the map's iteration order. JsonSerializable keys
 * and values are nested through ObjectSerializer, and others are handed to org.json as they are.
 * HashMapDeserializer reads the array back into a map.
 */
package com.ad4screen.sdk.common.serialization.json;

import java.util.HashMap;

import com.ad4screen.sdk.common.serialization.JsonSerializable;
import com.ad4screen.sdk.common.serialization.ObjectSerializer;
import com.ad4screen.sdk.common.serialization.json.base.JsonSerializer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HashMapSerializer<T, V> extends JsonSerializer<HashMap<T, V>> {

    /**
     * Transform an object into JsonObject
     *
     * @param mapObject object to serialize
     * @return {@link JSONObject} corresponding to the object
     * @throws JSONException if object cannot be serialized
     */
    @Override
    public JSONObject serialize(HashMap<T, V> mapObject) throws JSONException {
        JSONObject superObject = new JSONObject();
        JSONArray array = new JSONArray();
        for(T key : mapObject.keySet()) {
            JSONObject enclosingObject = new JSONObject();
            JSONObject item = null;
            if(key instanceof JsonSerializable) {
                item = new ObjectSerializer().serialize(key);
                // When ObjectSerializer returns null for the key, the whole entry is skipped
                // instead of being written without a key.
                if(item == null) continue;
                enclosingObject.put("key", item);
            } else {
                enclosingObject.put("key", key);
            }
            if(mapObject.get(key) instanceof JsonSerializable) {
                item = new ObjectSerializer().serialize(mapObject.get(key));
                if(item == null) continue;
                enclosingObject.put("value", item);
            } else {
                V value = mapObject.get(key);
                // Entries with a null value, or with a value that serializes to null, are left
                // out. For example, the map {"a"=1, "b"=null} yields an array with only the "a"
                // entry.
                if(value == null) continue;
                enclosingObject.put("value", value);
            }
            array.put(enclosingObject);
        }
        superObject.put("type", "java.util.HashMap");
        superObject.put("java.util.HashMap", array);
        return superObject;
    }
}
