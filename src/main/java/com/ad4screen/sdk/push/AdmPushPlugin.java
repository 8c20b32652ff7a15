/*
 * Adapts an ADM plugin loaded at runtime to the IPushPlugin binder interface. The constructor
 * takes the plugin from PluginLoader and keeps it only if it is present and reports support for
 * the given context. Otherwise plugin is null and available is false. Each binder method checks
 * plugin for null and then either logs and returns a default (version 0, unregister false,
 * register null) or forwards to the plugin with the stored context.
 */
package com.ad4screen.sdk.push;

import android.content.Context;
import android.os.RemoteException;

import com.ad4screen.sdk.IPushPlugin;
import com.ad4screen.sdk.Log;
import com.ad4screen.sdk.plugins.ADMPlugin;

public class AdmPushPlugin extends IPushPlugin.Stub {

    private boolean available;
    private Context context;
    private ADMPlugin plugin;

    public AdmPushPlugin(Context context) {
        this.context = context;
        this.plugin = com.ad4screen.sdk.common.plugins.PluginLoader.getAdmPlugin();
        this.available = this.plugin != null;
        if (!this.available) {
            Log.warn("AdmPushPlugin: ADM plugin is not detected!");
            return;
        }
        Log.info("AdmPushPlugin: ADM plugin is loaded");
        if (!this.plugin.isSupported(context)) {
            Log.warn("AdmPushPlugin: ADM plugin is not supported on this platform");
            // Clearing the reference sends every method below to its not-detected fallback, the
            // same as when no plugin was loaded.
            this.available = false;
            this.plugin = null;
            Log.warn("AdmPushPlugin: ADM plugin is unloaded");
        }
    }

    public boolean isAvailable() {
        return this.available;
    }

    @Override
    public String getName() {
        return "ADM";
    }

    @Override
    public int getPluginVersion() throws RemoteException {
        if (this.plugin == null) {
            Log.warn("getPluginVersion: ADM plugin is not detected!");
            return 0;
        }
        return this.plugin.getPluginVersion();
    }

    @Override
    public boolean unregister(String senderId) throws RemoteException {
        if (this.plugin == null) {
            Log.warn("unregister: ADM plugin is not detected!");
            return false;
        }
        // The senderId argument is not used, only the stored context is passed, and true is
        // returned with no result taken from the plugin.
        this.plugin.unregister(this.context);
        return true;
    }

    @Override
    public String register(String senderId) throws RemoteException {
        if (this.plugin == null) {
            Log.warn("register: ADM plugin is not detected!");
            return null;
        }
        return this.plugin.register(this.context, senderId);
    }
}
