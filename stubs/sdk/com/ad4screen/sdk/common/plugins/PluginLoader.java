// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): finds the push plugins. The
// plugins are outside libraries that this app doesn't ship, so none is found.
package com.ad4screen.sdk.common.plugins;

import com.ad4screen.sdk.plugins.ADMPlugin;
import com.ad4screen.sdk.plugins.FCMPlugin;
import com.ad4screen.sdk.plugins.GCMPlugin;

public final class PluginLoader {
    private PluginLoader() {
    }

    public static GCMPlugin getGcmPlugin() {
        return null;
    }

    public static ADMPlugin getAdmPlugin() {
        return null;
    }

    public static FCMPlugin getFcmPlugin() {
        return null;
    }
}
