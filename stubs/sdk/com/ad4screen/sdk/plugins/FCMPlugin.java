// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): the FCM push plugin, an
// outside library that the app doesn't ship.
package com.ad4screen.sdk.plugins;

import android.content.Context;

public interface FCMPlugin {
    void initFirebase(Context context, String firebaseAppId, String senderId);

    int getPluginVersion();

    String register(Context context, String senderId);

    void unregister(String senderId);
}
