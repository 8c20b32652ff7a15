// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): the ADM push plugin, an
// outside library that the app doesn't ship.
package com.ad4screen.sdk.plugins;

import android.content.Context;

public interface ADMPlugin {
    boolean isSupported(Context context);

    int getPluginVersion();

    String register(Context context, String senderId);

    void unregister(Context context);
}
