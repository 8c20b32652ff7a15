// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): (obfuscated name) the push
// manager: push on or off, its token, and the pushes received, opened and closed.
package com.ad4screen.sdk.service.modules.push;

import android.os.Bundle;

import com.ad4screen.sdk.k;
import com.ad4screen.sdk.model.displayformats.Format;

public interface a {
    boolean isEnabled();

    void setEnabled(boolean enabled);

    void closedPush(Bundle bundle);

    void setFormat(Format format);

    void setNotificationClientCreatorClassName(String className);

    String getPushToken();

    void refreshPushToken();

    void updateRegistration(Bundle bundle);

    void handleLocalNotification(String message);

    void handleMessage(Bundle bundle);

    void handleMessage(Bundle bundle, k notifier);

    void openedPush(Bundle bundle);
}
