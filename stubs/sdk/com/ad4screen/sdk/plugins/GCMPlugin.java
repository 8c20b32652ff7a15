// Stand-in for a missing part of the vendored ad4screen SDK: what its GCM push plug-in module offers.
package com.ad4screen.sdk.plugins;

import android.content.Context;

public interface GCMPlugin {
    int getPluginVersion();

    String register(Context context, String senderId);

    boolean unregister(Context context, String senderId);
}
