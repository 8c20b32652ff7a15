// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): the push manager of one push
// service (FCM, GCM, ADM); the remote push service is not rebuilt. It keeps the provider's sender id, token
// and app version in SharedPreferences (d_2); its push plugin (f_2) would come from the plugin loader, which
// finds none, so registration is never required (h) and no push is received or shown.
package com.ad4screen.sdk.service.modules.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.RemoteException;

import com.ad4screen.sdk.A4SService;
import com.ad4screen.sdk.k;
import com.ad4screen.sdk.model.displayformats.Format;
import com.ad4screen.sdk.systems.DeviceInfo;

public abstract class PushProvider implements a {
    /** The provider's stored state (obfuscated names, as its providers call them). */
    public static final class Store {
        private final SharedPreferences preferences;

        Store(Context context, String name) {
            preferences = context.getSharedPreferences("a4s_push_" + name, Context.MODE_PRIVATE);
        }

        /** The sender id of the previous session. */
        public String f() {
            return preferences.getString("senderId", null);
        }

        public void b(String senderId) {
            preferences.edit().putString("senderId", senderId).apply();
        }

        /** The push token. */
        public String g() {
            return preferences.getString("token", null);
        }

        public void c(String token) {
            preferences.edit().putString("token", token).apply();
        }

        /** The app version that the token was got for. */
        public int d() {
            return preferences.getInt("appVersion", 0);
        }

        public void a(int appVersion) {
            preferences.edit().putInt("appVersion", appVersion).apply();
        }

        boolean isEnabled() {
            return preferences.getBoolean("enabled", true);
        }

        void setEnabled(boolean enabled) {
            preferences.edit().putBoolean("enabled", enabled).apply();
        }

        void clear() {
            preferences.edit().remove("token").remove("appVersion").apply();
        }
    }

    /** A push plugin: b registers a sender id and gives the token. */
    public interface Plugin {
        String b(String senderId) throws RemoteException;

        boolean unregister(String senderId) throws RemoteException;
    }

    protected final A4SService.g c;
    protected final Store d_2;
    protected Plugin f_2;
    protected String g_2;
    /** Whether registration is required: only with a plugin, and none is loaded. */
    protected boolean h;

    protected PushProvider(A4SService.g service, String name) {
        c = service;
        d_2 = new Store(service.j(), name);
        g_2 = DeviceInfo.getInstance(service.j()).getSenderId();
    }

    protected Context j() {
        return c.j();
    }

    /** Starts the session. */
    public abstract void a();

    /** Registers. */
    public abstract void a(Context context);

    /** Unregisters. */
    public abstract void b(Context context);

    /** A token was got. */
    public abstract void c(String token);

    /** Stores the token. */
    public abstract void a(String token);

    public abstract void b(String message);

    public abstract void d(String message);

    /** Forgets the stored token and app version. */
    protected void b() {
        d_2.clear();
    }

    @Override
    public boolean isEnabled() {
        return d_2.isEnabled();
    }

    @Override
    public void setEnabled(boolean enabled) {
        d_2.setEnabled(enabled);
    }

    @Override
    public void updateRegistration(Bundle bundle) {
        String token = bundle.getString("registration_id");
        if (token != null) {
            c(token);
        }
    }

    @Override
    public void closedPush(Bundle bundle) {
    }

    @Override
    public void setFormat(Format format) {
    }

    @Override
    public void setNotificationClientCreatorClassName(String className) {
        NotificationClientCreatorProvider.setClassName(j(), className);
    }

    @Override
    public void handleLocalNotification(String message) {
    }

    @Override
    public void handleMessage(Bundle bundle) {
    }

    @Override
    public void handleMessage(Bundle bundle, k notifier) {
    }

    @Override
    public void openedPush(Bundle bundle) {
    }
}
