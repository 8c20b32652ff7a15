/*
 * Writes a ConcurrentHashMap as a JSONObject tagged "java.util.concurrent.ConcurrentHashMap",
 * whose array under that same key holds one {"key", "value"} object per entry. Keys and values
 * that implement JsonSerializable are nested through ObjectSerializer, and other ones are stored
 * as they are. ConcurrentHashMapDeserializer reads this layout back.
 */
package com.ad4screen.sdk.common.serialization.json;

import java.util.AbstractMap;
import java.util.concurrent.ConcurrentHashMap;

import com.ad4screen.sdk.common.serialization.JsonSerializable;
import com.ad4screen.sdk.common.serialization.ObjectSerializer;
import com.ad4screen.sdk.common.serialization.json.base.JsonSerializer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConcurrentHashMapSerializer<T, V> extends JsonSerializer<ConcurrentHashMap<T, V>> {

    @Override
    public JSONObject serialize(ConcurrentHashMap<T, V> mapObject) throws JSONException {
        JSONObject superObject = new JSONObject();
        JSONArray array = new JSONArray();
        for(T key : ((AbstractMap<T, V>) mapObject).keySet()) {
            JSONObject enclosingObject = new JSONObject();
            JSONObject item = null;
            if(key instanceof JsonSerializable) {
                item = new ObjectSerializer().serialize(key);
                // When ObjectSerializer returns null for the key, the whole entry is dropped
                // rather than written without a key.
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
                // Entries whose value is null, or whose value serializes to null, are skipped as
                // well, so the array can be shorter than the map's size.
                if(value == null) continue;
                enclosingObject.put("value", value);
            }
            array.put(enclosingObject);
        }
        superObject.put("type", "java.util.concurrent.ConcurrentHashMap");
        superObject.put("java.util.concurrent.ConcurrentHashMap", array);
        return superObject;
    }
}
