/*
 * Rebuilds a ConcurrentHashMap from the array ConcurrentHashMapSerializer writes, putting each
 * element's "key" and "value" into the map as org.json returned them.
 */
package com.ad4screen.sdk.common.serialization.json;

import java.util.concurrent.ConcurrentHashMap;

import com.ad4screen.sdk.common.serialization.json.base.JsonDeserializer2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConcurrentHashMapDeserializer<T, V> extends JsonDeserializer2<ConcurrentHashMap<T, V>>{

    @Override
    public ConcurrentHashMap<T, V> deserialize(String jsonString) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonString);
        ConcurrentHashMap<T, V> map = new ConcurrentHashMap<T, V>();
        JSONArray objects = jsonObject.getJSONArray("java.util.concurrent.ConcurrentHashMap");
        for(int i = 0; i < objects.length(); ++i) {
            JSONObject enclosingObject = objects.getJSONObject(i);
            // The casts are unchecked, so a nested JSONObject stays a JSONObject and numbers come
            // back as org.json's Integer, Long or Double, whatever T and V are declared as.
            T keyItem = (T)enclosingObject.get("key");
            V valueItem = (V)enclosingObject.get("value");
            // A key that repeats in the array overwrites the earlier value.
            map.put(keyItem, valueItem);
        }
        return map;
    }

    public String getTypeName() {
        return "java.util.concurrent.ConcurrentHashMap";
    }
}
