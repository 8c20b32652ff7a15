// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): writes an object
// as JSON (itself when JsonSerializable, else through the serializer of its type in
// com.ad4screen.sdk.common.serialization.json) and reads one back through its ObjectDeserializer.
package com.ad4screen.sdk.common.serialization;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.ad4screen.sdk.common.serialization.json.ArrayListSerializer;
import com.ad4screen.sdk.common.serialization.json.BundleSerializer;
import com.ad4screen.sdk.common.serialization.json.ConcurrentHashMapSerializer;
import com.ad4screen.sdk.common.serialization.json.DeviceInformationSerializer;
import com.ad4screen.sdk.common.serialization.json.HashMapSerializer;
import com.ad4screen.sdk.common.serialization.json.IntentSerializer;
import com.ad4screen.sdk.common.serialization.json.LayoutParamsSerializer;
import com.ad4screen.sdk.common.serialization.json.LocationSerializer;
import com.ad4screen.sdk.common.serialization.json.OptinInfoSerializer;
import com.ad4screen.sdk.service.modules.profile.DeviceInformation;
import com.ad4screen.sdk.service.optin.OptinInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public class ObjectSerializer {

    @SuppressWarnings({"unchecked", "rawtypes"})
    public JSONObject serialize(Object object) throws JSONException {
        if (object instanceof JsonSerializable) {
            return ((JsonSerializable) object).toJSON();
        } else if (object instanceof ArrayList) {
            return new ArrayListSerializer().serialize((ArrayList) object);
        } else if (object instanceof ConcurrentHashMap) {
            return new ConcurrentHashMapSerializer().serialize((ConcurrentHashMap) object);
        } else if (object instanceof HashMap) {
            return new HashMapSerializer().serialize((HashMap) object);
        } else if (object instanceof Bundle) {
            return new BundleSerializer().serialize((Bundle) object);
        } else if (object instanceof Intent) {
            return new IntentSerializer().serialize((Intent) object);
        } else if (object instanceof Location) {
            return new LocationSerializer().serialize((Location) object);
        } else if (object instanceof FrameLayout.LayoutParams) {
            return new LayoutParamsSerializer().serialize((FrameLayout.LayoutParams) object);
        } else if (object instanceof DeviceInformation) {
            return new DeviceInformationSerializer().serialize((DeviceInformation) object);
        } else if (object instanceof OptinInfo) {
            return new OptinInfoSerializer().serialize((OptinInfo) object);
        }
        throw new JSONException("No serializer for " + (object == null ? "null" : object.getClass().getName()));
    }

    public <T> T deserialize(String json, ObjectDeserializer<T> deserializer) throws JSONException {
        return deserializer.fromJSON(json);
    }
}
