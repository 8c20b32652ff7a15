// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): a push notification swiped away; the
// remote push service that would be told is not rebuilt, so it is logged.
package com.ad4screen.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationDismissReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.debug("NotificationDismissReceiver|Notification dismissed");
    }
}
