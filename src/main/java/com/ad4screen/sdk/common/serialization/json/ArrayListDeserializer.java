package com.ad4screen.sdk.common.serialization.json;

import java.util.ArrayList;

import com.ad4screen.sdk.common.serialization.json.base.JsonDeserializer2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the format written by ArrayListSerializer: an array under the type-name key, with each
 * element wrapped as {"item": value}.
 */
public class ArrayListDeserializer<T> extends JsonDeserializer2<ArrayList<T>> {

    /**
     * Transform JSON string into the corresponding object
     *
     * @param jsonString JSON string
     * @return deserialized object
     * @throws JSONException if the JSON string is malformed
     */
    @Override
    public ArrayList<T> deserialize(String jsonString) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonString);
        ArrayList<T> list = new ArrayList<T>();
        // This key must equal getTypeName() and the key the serializer writes, or getJSONArray
        // throws JSONException.
        JSONArray objects = jsonObject.getJSONArray("java.util.ArrayList");
        for(int i = 0; i < objects.length(); ++i) {
            JSONObject enclosingObject = objects.getJSONObject(i);
            // The cast is unchecked and converts nothing, so items come back as org.json parsed
            // them, with nested objects still as JSONObject.
            T item = (T)enclosingObject.get("item");
            list.add(item);
        }
        return list;
    }

    public String getTypeName() {
        return "java.util.ArrayList";
    }
}
