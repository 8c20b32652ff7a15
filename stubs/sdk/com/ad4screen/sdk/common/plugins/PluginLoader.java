// Stand-in for a missing part of the vendored ad4screen SDK: finds the push plug-in modules that the app ships
// (Java service providers of the plug-in interfaces); none is found where the app ships none.
package com.ad4screen.sdk.common.plugins;

import com.ad4screen.sdk.plugins.ADMPlugin;
import com.ad4screen.sdk.plugins.GCMPlugin;

import java.util.Iterator;
import java.util.ServiceLoader;

public final class PluginLoader {
    private PluginLoader() {
    }

    public static GCMPlugin getGcmPlugin() {
        return first(GCMPlugin.class);
    }

    public static ADMPlugin getAdmPlugin() {
        return first(ADMPlugin.class);
    }

    private static <T> T first(Class<T> type) {
        Iterator<T> plugins = ServiceLoader.load(type).iterator();
        return plugins.hasNext() ? plugins.next() : null;
    }
}
