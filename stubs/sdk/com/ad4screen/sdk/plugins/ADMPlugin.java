// Stand-in for a missing part of the vendored ad4screen SDK: what its Amazon (ADM) push plug-in module offers.
package com.ad4screen.sdk.plugins;

import android.content.Context;

public interface ADMPlugin {
    int getPluginVersion();

    boolean isSupported(Context context);

    String register(Context context, String senderId);

    void unregister(Context context);
}
