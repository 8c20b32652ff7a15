package com.ad4screen.sdk.common.serialization.json;

import android.content.Intent;
import android.os.Bundle;

import com.ad4screen.sdk.common.serialization.ObjectSerializer;
import com.ad4screen.sdk.common.serialization.json.base.JsonSerializer;

import org.json.JSONException;
import org.json.JSONObject;

public class IntentSerializer extends JsonSerializer<Intent> {

    /**
     * Transform an object into JsonObject
     *
     * @param intent object to serialize
     * @return {@link JSONObject} corresponding to the object
     * @throws JSONException if object cannot be serialized
     */
    @Override
    public JSONObject serialize(Intent intent) throws JSONException {
        JSONObject superObject = new JSONObject();
        JSONObject enclosingObject = new JSONObject();
        // The URI carries action, data, component and similar fields. Extras are written
        // separately so they stay typed.
        enclosingObject.put("uri", intent.toUri(Intent.URI_INTENT_SCHEME));
        // The deserializer passes this to BundleDeserializer, so it must be the
        // "android.os.Bundle" wrapper.
        enclosingObject.put("extras", new ObjectSerializer().serialize(intent.getExtras() != null ? intent.getExtras() : new Bundle()));
        superObject.put("type", "android.content.Intent");
        superObject.put("android.content.Intent", enclosingObject);
        return superObject;
    }

}
