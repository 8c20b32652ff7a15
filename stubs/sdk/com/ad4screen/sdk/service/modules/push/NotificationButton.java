// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): a button of a push notification: its id,
// label and icon (a drawable's name), read from the push's bundle.
package com.ad4screen.sdk.service.modules.push;

import android.content.Context;
import android.os.Bundle;

import com.ad4screen.sdk.service.modules.push.notification.NotificationPayload;

public class NotificationButton {
    private final String id;
    private final String label;
    private final String icon;

    public NotificationButton(Bundle bundle) {
        id = bundle.getString("id");
        label = bundle.getString("label", "");
        icon = bundle.getString("icon");
    }

    public String getLabel() {
        return label;
    }

    /** The icon's drawable id, 0 when the app has none of that name. */
    public int getIconId(Context context) {
        return icon == null ? 0 : context.getResources().getIdentifier(icon, "drawable", context.getPackageName());
    }

    /** The push's bundle, with this button's id. */
    public Bundle buildBundle(NotificationPayload payload) {
        Bundle bundle = payload.toBundle();
        bundle.putString("buttonId", id);
        return bundle;
    }
}
