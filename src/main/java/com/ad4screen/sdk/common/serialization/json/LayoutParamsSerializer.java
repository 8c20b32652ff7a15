/*
 * Writes a FrameLayout.LayoutParams as a JSONObject tagged
 * "android.widget.FrameLayout.LayoutParameters" that holds width, height, gravity and the four
 * side margins, plus direction and the start and end margins on API 17 and later.
 * LayoutParamsDeserializer reads the same keys back.
 */
package com.ad4screen.sdk.common.serialization.json;

import android.os.Build;
import android.widget.FrameLayout;

import com.ad4screen.sdk.common.serialization.json.base.JsonSerializer;

import org.json.JSONException;
import org.json.JSONObject;

public class LayoutParamsSerializer extends JsonSerializer<FrameLayout.LayoutParams> {

    /**
     * Transform an object into JsonObject
     *
     * @param layoutParams object to serialize
     * @return {@link JSONObject} corresponding to the object
     * @throws JSONException if object cannot be serialized
     */
    @Override
    public JSONObject serialize(FrameLayout.LayoutParams layoutParams) throws JSONException {
        JSONObject superObject = new JSONObject();
        JSONObject enclosingObject = new JSONObject();
        // Width and height are stored as raw ints, so MATCH_PARENT and WRAP_CONTENT survive as
        // their negative constants, -1 and -2.
        enclosingObject.put("width", layoutParams.width);
        enclosingObject.put("height", layoutParams.height);
        enclosingObject.put("gravity", layoutParams.gravity);
        enclosingObject.put("bottom", layoutParams.bottomMargin);
        enclosingObject.put("left", layoutParams.leftMargin);
        enclosingObject.put("right", layoutParams.rightMargin);
        enclosingObject.put("top", layoutParams.topMargin);

        // Layout direction and relative margins exist only from API 17 (JELLY_BEAN_MR1), so these
        // keys are left out on older devices.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            enclosingObject.put("direction", layoutParams.getLayoutDirection());
            enclosingObject.put("end", layoutParams.getMarginEnd());
            enclosingObject.put("start", layoutParams.getMarginStart());
        }
        superObject.put("type", "android.widget.FrameLayout.LayoutParameters");
        superObject.put("android.widget.FrameLayout.LayoutParameters", enclosingObject);
        return superObject;
    }
}
