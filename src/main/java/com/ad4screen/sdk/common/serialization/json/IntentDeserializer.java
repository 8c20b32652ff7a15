/*
 * Rebuilds an Intent from the object IntentSerializer wrote. The "uri" string is parsed back into
 * an Intent, and the nested "extras" Bundle JSON is decoded by BundleDeserializer and added to it.
 */
package com.ad4screen.sdk.common.serialization.json;

import android.content.Intent;
import android.os.Bundle;

import com.ad4screen.sdk.Log;
import com.ad4screen.sdk.common.serialization.json.base.JsonDeserializer2;

import java.net.URISyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class IntentDeserializer extends JsonDeserializer2<Intent> {

    /**
     * Transform JSON string into the corresponding object
     *
     * @param jsonString JSON string
     * @return deserialized object
     * @throws JSONException if the JSON string is malformed
     */
    @Override
    public Intent deserialize(String jsonString) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonString);
        JSONObject enclosingObject = jsonObject.getJSONObject("android.content.Intent");
        Intent intent = null;
        try {
            // Flag 1 is Intent.URI_INTENT_SCHEME, the same form the serializer passes to toUri.
            intent = Intent.parseUri(enclosingObject.getString("uri"), 1);
            Bundle intentBundle = new BundleDeserializer().deserialize(enclosingObject.getString("extras"));
            intent.putExtras(intentBundle);
        } catch (URISyntaxException e) {
            // A malformed URI is logged and null is returned instead of throwing. A missing key or
            // bad extras still throws JSONException.
            Log.internal("IntentDeserializer|URI is invalid", e);
        }
        return intent;
    }

    public String getTypeName() {
        return "android.content.Intent";
    }
}
