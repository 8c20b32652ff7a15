/*
 * Writes a DeviceInformation as a JSONObject whose array, keyed by the DeviceInformation class
 * name, holds one {"key", "action", "value"} object per entry of getUdiMap, in the map's iteration
 * order. DeviceInformationDeserializer replays these entries.
 */
package com.ad4screen.sdk.common.serialization.json;

import com.ad4screen.sdk.common.serialization.json.base.JsonSerializer;
import com.ad4screen.sdk.service.modules.profile.DeviceInformation;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInformationSerializer extends JsonSerializer<DeviceInformation> {

    @Override
    public JSONObject serialize(DeviceInformation deviceInformation) throws JSONException {
        JSONObject superObject = new JSONObject();
        JSONArray array = new JSONArray();
        HashMap<String, DeviceInformation.UdiEntry> udiMap = deviceInformation.getUdiMap();
        for(String key : udiMap.keySet()) {
            JSONObject enclosingObject = new JSONObject();
            DeviceInformation.UdiEntry value = udiMap.get(key);
            enclosingObject.put("key", key);
            enclosingObject.put("action", value.getAction());
            // The map is keyed by String, so each key appears at most once in the array, with a
            // single action and value.
            enclosingObject.put("value", value.getValue());
            array.put(enclosingObject);
        }
        superObject.put("type", "com.ad4screen.sdk.service.modules.profile.DeviceInformation");
        superObject.put("com.ad4screen.sdk.service.modules.profile.DeviceInformation", array);
        return superObject;
    }
}
