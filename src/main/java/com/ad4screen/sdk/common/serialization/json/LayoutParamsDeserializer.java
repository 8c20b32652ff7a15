/*
 * Rebuilds a FrameLayout.LayoutParams from the object LayoutParamsSerializer wrote. Width, height
 * and gravity go to the constructor, and then the four side margins are set. On API 17 and later,
 * the layout direction and the start and end margins are read as well.
 */
package com.ad4screen.sdk.common.serialization.json;

import android.os.Build;
import android.widget.FrameLayout;

import com.ad4screen.sdk.common.serialization.json.base.JsonDeserializer2;

import org.json.JSONException;
import org.json.JSONObject;

public class LayoutParamsDeserializer extends JsonDeserializer2<FrameLayout.LayoutParams> {

    /**
     * Transform JSON string into the corresponding object
     *
     * @param jsonString JSON string
     * @return deserialized object
     * @throws JSONException if the JSON string is malformed
     */
    @Override
    public FrameLayout.LayoutParams deserialize(String jsonString) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonString);

        JSONObject enclosingObject = jsonObject.getJSONObject("android.widget.FrameLayout.LayoutParameters");
        int width = enclosingObject.getInt("width");
        int height = enclosingObject.getInt("height");
        int gravity = enclosingObject.getInt("gravity");
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height, gravity);
        // setMargins takes left, top, right and bottom in that order. Keys are matched by name, so
        // the order the serializer wrote them in does not matter.
        layoutParams.setMargins(enclosingObject.getInt("left"), enclosingObject.getInt("top"), enclosingObject.getInt("right"), enclosingObject.getInt("bottom"));

        // The check uses the reading device's API level, so data written on an older device lacks
        // these keys and makes getInt throw JSONException here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            layoutParams.setLayoutDirection(enclosingObject.getInt("direction"));
            layoutParams.setMarginEnd(enclosingObject.getInt("end"));
            layoutParams.setMarginStart(enclosingObject.getInt("start"));
        }
        return layoutParams;
    }

    public String getTypeName() {
        return "android.widget.FrameLayout.LayoutParameters";
    }
}
