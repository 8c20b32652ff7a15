// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): the GCM push plugin, an
// outside library that the app doesn't ship.
package com.ad4screen.sdk.plugins;

import android.content.Context;

public interface GCMPlugin {
    int getPluginVersion();

    String register(Context context, String senderId);

    boolean unregister(Context context, String senderId);
}
