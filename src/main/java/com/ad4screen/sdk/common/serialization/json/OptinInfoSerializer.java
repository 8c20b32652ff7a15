/*
 * Writes an OptinInfo as a JSONObject tagged with the OptinInfo type name, copying only the
 * getters that return non-null, so an OptinInfo with every field null yields an empty inner
 * object.
 */
package com.ad4screen.sdk.common.serialization.json;

import com.ad4screen.sdk.common.serialization.json.base.JsonSerializer;
import com.ad4screen.sdk.service.optin.OptinInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class OptinInfoSerializer extends JsonSerializer<OptinInfo> {
    @Override
    public JSONObject serialize(OptinInfo optinInfo) throws JSONException {
        JSONObject superObject = new JSONObject();
        JSONObject enclosingObject = new JSONObject();
        if(optinInfo.getUserKey() != null) {
            enclosingObject.put("date", optinInfo.getUserKey());
        }
        if(optinInfo.getOptinData() != null) {
            // getOptinData and getOptinGeoloc are checked against null, so an unset flag is left
            // out rather than written as false.
            enclosingObject.put("optinData", optinInfo.getOptinData());
        }
        if(optinInfo.getOptinGeoloc() != null) {
            enclosingObject.put("optinGeoloc", optinInfo.getOptinGeoloc());
        }
        if(optinInfo.getSource() != null) {
            enclosingObject.put("source", optinInfo.getSource());
        }
        superObject.put("type", "com.ad4screen.sdk.service.modules.tracking.OptinInfo");
        superObject.put("com.ad4screen.sdk.service.modules.tracking.OptinInfo", enclosingObject);
        return superObject;
    }
}
