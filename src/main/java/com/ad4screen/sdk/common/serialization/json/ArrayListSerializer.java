/*
 * Turns an ArrayList into a JSONObject tagged with "type" "java.util.ArrayList", whose array under
 * that same key holds one {"item": ...} wrapper per element, in list order. Elements that
 * implement JsonSerializable are nested through ObjectSerializer, and any other element goes to
 * org.json as it is.
 */
package com.ad4screen.sdk.common.serialization.json;

import java.util.ArrayList;

import com.ad4screen.sdk.common.serialization.ObjectSerializer;
import com.ad4screen.sdk.common.serialization.JsonSerializable;
import com.ad4screen.sdk.common.serialization.json.base.JsonSerializer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArrayListSerializer<T> extends JsonSerializer<ArrayList<T>> {

    /**
     * Transform an object into JsonObject
     *
     * @param arrayList object to serialize
     * @return {@link JSONObject} corresponding to the object
     * @throws JSONException if object cannot be serialized
     */
    @Override
    public JSONObject serialize(ArrayList<T> arrayList) throws JSONException {
        JSONObject superObject = new JSONObject();
        JSONArray array = new JSONArray();
        for(T object : arrayList) {
            JSONObject enclosingObject = new JSONObject();
            if(object instanceof JsonSerializable) {
                JSONObject item = new ObjectSerializer().serialize(object);
                enclosingObject.put("item", item);
            } else {
                enclosingObject.put("item", object);
            }
            array.put(enclosingObject);
        }
        // Both the "type" tag and the array key use the name that
        // ArrayListDeserializer.getTypeName returns, and the deserializer reads the array back
        // under that key.
        superObject.put("type", "java.util.ArrayList");
        superObject.put("java.util.ArrayList", array);
        return superObject;
    }
}
