// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): a push notification's tap: the payload
// goes to NotificationActionsActivity, as a button's does.
package com.ad4screen.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationActionsReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent open = new Intent(context, NotificationActionsActivity.class);
        open.putExtras(intent);
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(open);
    }
}
