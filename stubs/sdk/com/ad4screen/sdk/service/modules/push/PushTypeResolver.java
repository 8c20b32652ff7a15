// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): the push service that the device uses:
// Amazon's (ADM) on Amazon devices, else Firebase's (FCM).
package com.ad4screen.sdk.service.modules.push;

import android.content.Context;
import android.os.Build;

public final class PushTypeResolver {
    private PushTypeResolver() {
    }

    public static PushTokenUpdateTask.PushType getPushType(Context context) {
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER) ? PushTokenUpdateTask.PushType.ADM : PushTokenUpdateTask.PushType.FCM;
    }
}
