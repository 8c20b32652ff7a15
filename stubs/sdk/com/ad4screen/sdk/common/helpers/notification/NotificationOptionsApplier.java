// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): the payload's display options, handed
// to the notification as its extras.
package com.ad4screen.sdk.common.helpers.notification;

import android.content.Context;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

public final class NotificationOptionsApplier {
    private NotificationOptionsApplier() {
    }

    public static void apply(Context context, NotificationCompat.Builder builder, Bundle displayOptions) {
        if (displayOptions != null) builder.addExtras(displayOptions);
    }
}
