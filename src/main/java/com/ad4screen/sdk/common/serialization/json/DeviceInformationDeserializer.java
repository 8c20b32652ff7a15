/*
 * Rebuilds a DeviceInformation by replaying the entries DeviceInformationSerializer wrote. Each
 * array element names a key, an action and a value, and the action picks which DeviceInformation
 * method is called. Elements are applied in array order.
 */
package com.ad4screen.sdk.common.serialization.json;

import com.ad4screen.sdk.common.serialization.json.base.JsonDeserializer2;
import com.ad4screen.sdk.service.modules.profile.DeviceInformation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInformationDeserializer extends JsonDeserializer2<DeviceInformation> {

    @Override
    public DeviceInformation deserialize(String jsonString) throws JSONException {
        DeviceInformation deviceInformation = new DeviceInformation();
        JSONObject jsonObject = new JSONObject(jsonString);
        JSONArray array = jsonObject.getJSONArray("com.ad4screen.sdk.service.modules.profile.DeviceInformation");
        for(int i = 0; i < array.length(); ++i) {
            JSONObject enclosingObject = array.getJSONObject(i);
            // Action strings must match exactly. An element whose action is none of set,
            // increment, decrement or delete is ignored without error.
            if(enclosingObject.getString("action").equals("set")) {
                deviceInformation.set(enclosingObject.getString("key"), enclosingObject.getString("value"));
            } else if(enclosingObject.getString("action").equals("increment")) {
                // The value is read as a string and then parsed. For example,
                // {"key":"visits","action":"increment","value":"2"} calls increment("visits",
                // 2.0), and a non-numeric value throws NumberFormatException.
                deviceInformation.increment(enclosingObject.getString("key"), Double.parseDouble(enclosingObject.getString("value")));
            } else if(enclosingObject.getString("action").equals("decrement")) {
                deviceInformation.decrement(enclosingObject.getString("key"), Double.parseDouble(enclosingObject.getString("value")));
            } else if(enclosingObject.getString("action").equals("delete")) {
                deviceInformation.delete(enclosingObject.getString("key"));
            }
        }
        return deviceInformation;
    }
}
