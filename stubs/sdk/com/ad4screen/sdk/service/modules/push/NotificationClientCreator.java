// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): the app's own notification maker, which
// may give its builder, its notification, its large icon or the icon's address in place of the SDK's (null:
// the SDK's own).
package com.ad4screen.sdk.service.modules.push;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

public interface NotificationClientCreator {
    NotificationCompat.Builder getNotificationBuilder(Context context, NotificationCompat.Builder builder, Bundle payload);

    Notification getNotification(Context context, Notification notification, Bundle payload);

    Bitmap getLargeIcon(Context context, Bundle payload);

    String getLargeIconUrl(Context context, Bundle payload);
}
