// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): hands a
// notification action's intent to the SDK's service, which is not rebuilt; the intent is logged.
package com.ad4screen.sdk;

import android.content.Context;
import android.content.Intent;

public final class p {
    private p() {
    }

    public static void b(Context context, Intent intent) {
        Log.debug("Notification action not dispatched (no push service): " + intent);
    }
}
