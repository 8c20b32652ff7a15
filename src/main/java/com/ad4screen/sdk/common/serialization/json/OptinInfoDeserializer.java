/*
 * Rebuilds an OptinInfo from the object OptinInfoSerializer wrote under the OptinInfo type key.
 * Each field is set only when its key is present, so absent fields keep whatever a new OptinInfo
 * holds.
 */
package com.ad4screen.sdk.common.serialization.json;

import com.ad4screen.sdk.common.serialization.json.base.JsonDeserializer2;
import com.ad4screen.sdk.service.optin.OptinInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class OptinInfoDeserializer extends JsonDeserializer2<OptinInfo> {

    @Override
    public OptinInfo deserialize(String jsonString) throws JSONException {
        OptinInfo optinInfo = new OptinInfo();

        JSONObject jsonObject = new JSONObject(jsonString);
        JSONObject optinObject = jsonObject.getJSONObject("com.ad4screen.sdk.service.modules.tracking.OptinInfo");

        if(optinObject.has("date")) {
            // The "date" key carries the user key: the serializer writes getUserKey under "date",
            // and this line reads it back with setUserKey.
            optinInfo.setUserKey(optinObject.getString("date"));
        }
        if(optinObject.has("optinData")) {
            optinInfo.setOptinData(optinObject.getBoolean("optinData"));
        }
        if(optinObject.has("optinGeoloc")) {
            optinInfo.setOptinGeoloc(optinObject.getBoolean("optinGeoloc"));
        }
        if(optinObject.has("source")) {
            optinInfo.setSource(optinObject.getString("source"));
        }
        return optinInfo;
    }
}
