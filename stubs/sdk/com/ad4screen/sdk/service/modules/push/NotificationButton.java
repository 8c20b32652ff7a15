// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): a button of a push notification, for the
// SDK's NotificationBuilder (which nothing creates): plain members that hold nothing.
package com.ad4screen.sdk.service.modules.push;

import android.content.Context;
import android.os.Bundle;

import com.ad4screen.sdk.service.modules.push.notification.NotificationPayload;

public class NotificationButton {
    public String getLabel() {
        return "";
    }

    public int getIconId(Context context) {
        return 0;
    }

    public Bundle buildBundle(NotificationPayload payload) {
        return new Bundle();
    }
}
