/*
 * Adapts a GCM plugin loaded at runtime to the IPushPlugin binder interface. Unlike AdmPushPlugin,
 * the constructor makes no support check, so available is true exactly when PluginLoader returned
 * a plugin. Binder methods forward to the plugin with the stored context, or log and return 0,
 * false or null when no plugin was loaded.
 */
package com.ad4screen.sdk.push;

import android.content.Context;
import android.os.RemoteException;

import com.ad4screen.sdk.IPushPlugin;
import com.ad4screen.sdk.Log;
import com.ad4screen.sdk.plugins.GCMPlugin;

public class GcmPushPlugin extends IPushPlugin.Stub {

    private boolean available;
    private Context context;
    private GCMPlugin plugin;

    public GcmPushPlugin(Context context) {
        this.context = context;
        this.plugin = com.ad4screen.sdk.common.plugins.PluginLoader.getGcmPlugin();
        this.available = this.plugin != null;
        if (!this.available) {
            Log.warn("GcmPushPlugin: GCM plugin is not detected!");
        } else {
            Log.info("GcmPushPlugin: GCM plugin is loaded");
        }
    }

    public boolean isAvailable() {
        return this.available;
    }

    @Override
    public String getName() throws RemoteException {
        return "GCM";
    }

    @Override
    public int getPluginVersion() throws RemoteException {
        if (this.plugin == null) {
            Log.warn("getPluginVersion: GCM plugin is not detected!");
            return 0;
        }
        return this.plugin.getPluginVersion();
    }

    @Override
    public boolean unregister(String senderId) throws RemoteException {
        if (this.plugin == null) {
            Log.warn("unregister: GCM plugin is not detected!");
            return false;
        }
        // The result comes from the plugin itself, where the ADM and FCM adapters return a fixed
        // true.
        return this.plugin.unregister(this.context, senderId);
    }

    @Override
    public String register(String senderId) throws RemoteException {
        if (this.plugin == null) {
            Log.warn("register: GCM plugin is not detected!");
            return null;
        }
        return this.plugin.register(this.context, senderId);
    }
}
