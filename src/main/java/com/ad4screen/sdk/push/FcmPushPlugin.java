/*
 * Adapts an FCM plugin loaded at runtime to the IPushPlugin binder interface and, during
 * construction, can initialise Firebase through it. That happens only if the device sender id and
 * the acc_firebase_app_id resource are both non-empty and the app id's second part equals the
 * sender id. A bad format or a mismatch is logged, not thrown, and the plugin stays available.
 * Binder methods forward to the plugin, or log and return 0, false or null when it is null.
 */
package com.ad4screen.sdk.push;

import android.content.Context;
import android.os.RemoteException;

import com.ad4screen.sdk.IPushPlugin;
import com.ad4screen.sdk.Log;
import com.ad4screen.sdk.R;
import com.ad4screen.sdk.plugins.FCMPlugin;
import com.ad4screen.sdk.systems.DeviceInfo;

public class FcmPushPlugin extends IPushPlugin.Stub {

    private boolean available;
    private Context context;
    private FCMPlugin plugin;

    public FcmPushPlugin(Context context) {
        this.context = context;
        this.plugin = com.ad4screen.sdk.common.plugins.PluginLoader.getFcmPlugin();
        this.available = this.plugin != null;
        if (!this.available) {
            Log.warn("FcmPushPlugin: FCM plugin is not detected!");
            return;
        }
        Log.info("FcmPushPlugin: FCM plugin is loaded");
        String senderId = DeviceInfo.getInstance(this.context).getSenderId();
        String firebaseAppId = context.getResources().getString(R.string.acc_firebase_app_id);
        // Empty values skip Firebase initialisation with no log, unlike the format checks below.
        if (senderId.isEmpty() || firebaseAppId.isEmpty()) {
            return;
        }
        // The application id has four ':'-separated parts, the second being the sender id
        String[] parts = firebaseAppId.split(":");
        // For example "1:123:android:abc" gives four parts and passes when the sender id is "123",
        // while "1:123" gives two parts and is rejected here.
        if (parts.length != 4) {
            Log.error("FcmPushPlugin|wrong format of firebase application id");
        } else if (!senderId.equals(parts[1])) {
            Log.error("FcmPushPlugin|firebase application id '" + firebaseAppId + "' doesn't contain a correct sender id '" + senderId + "'");
        } else {
            // Reached only when both checks pass, so initFirebase gets an app id whose second part
            // is the sender id.
            this.plugin.initFirebase(this.context, firebaseAppId, senderId);
        }
    }

    public boolean isAvailable() {
        return this.available;
    }

    @Override
    public String getName() {
        return "FCM";
    }

    @Override
    public int getPluginVersion() throws RemoteException {
        if (this.plugin == null) {
            Log.warn("getPluginVersion: FCM plugin is not detected!");
            return 0;
        }
        return this.plugin.getPluginVersion();
    }

    @Override
    public boolean unregister(String senderId) throws RemoteException {
        if (this.plugin == null) {
            Log.warn("unregister: FCM plugin is not detected!");
            return false;
        }
        // Unlike register, this call gets only the sender id and not the context, and true is
        // returned with no result from the plugin.
        this.plugin.unregister(senderId);
        return true;
    }

    @Override
    public String register(String senderId) throws RemoteException {
        if (this.plugin == null) {
            Log.warn("register: FCM plugin is not detected!");
            return null;
        }
        return this.plugin.register(this.context, senderId);
    }
}
