/*
 * Registers the app for FCM push and forwards the resulting token to a PushTokenUpdateTask. The
 * constructor falls back to the app's gcm_defaultSenderId string resource when h is set and g_2 is
 * empty. Starting a session compares g_2 with the value from d_2.f() and calls b() when they
 * differ, then registers if h is set. Registration is skipped when notifications are disabled, or
 * when the token passes the format check and the app version matches d_2.d(). Otherwise c()
 * requests a token from f_2 and passes it to updateRegistration. Every register, unregister and
 * refresh path does nothing but log when h is false.
 */
package com.ad4screen.sdk.service.modules.push.l;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.ad4screen.sdk.A4SService;
import com.ad4screen.sdk.service.modules.push.PushProvider;
import com.ad4screen.sdk.service.modules.push.PushTokenUpdateTask;

public class c extends PushProvider {

    /**
     * @param service The service instance.
     */
    public c(A4SService.g service) {
        super(service, "FCM");

        Context context = j();

        // An identifier of 0 means the resource does not exist, so g_2 is left as it was.
        if (h) {
            if (g_2.isEmpty()) {
                //If we don't have a custom senderId, let's use the defaultSenderId
                int defaultSenderId = context.getResources().getIdentifier("gcm_defaultSenderId", "string", context.getPackageName());
                if (defaultSenderId != 0) {
                    g_2 = context.getResources().getString(defaultSenderId);
                }
            }
        }

        Log.d("FCMPushProvider", "FCMPushProvider senderId=" + g_2);
    }

    @Override
    public void a() {
        com.ad4screen.sdk.Log.debug("FCMPushProvider|startSession");
        String gcmSenderId = d_2.f();

        // An empty g_2 skips both the comparison and the d_2.b call; a null result from d_2.f()
        // also means b() is not called.
        if (!g_2.isEmpty()) {
            if (gcmSenderId != null && !g_2.equals(gcmSenderId)) {
                com.ad4screen.sdk.Log.debug("GCMPushProvider|SenderID is different from previous session, we will register again to GCM");
                b();
            }
            d_2.b(g_2);
        }

        if (h) {
            com.ad4screen.sdk.Log.debug("FCMPushProvider|startSession|register");
            a(c.j());
        } else {
            com.ad4screen.sdk.Log.debug("FCMPushProvider|startSession|register is skipped, not required");
        }
    }

    @Override
    public void b(Context context) {
        // Register, refresh and c() lock the same monitor, so an unregister cannot interleave with
        // them.
        synchronized (this) {
            com.ad4screen.sdk.Log.debug("FCMPushProvider|unregister");

            if (h) {
                if (f_2 != null) {
                    try {
                        f_2.unregister(g_2);
                        // b() runs only after f_2.unregister returns normally; a RemoteException
                        // skips it and is only logged.
                        b();
                    } catch (RemoteException e) {
                        com.ad4screen.sdk.Log.error("FCMPushProvider|unregister is called with exception: " + e.toString());
                    }
                } else {
                    com.ad4screen.sdk.Log.error("FCMPushProvider|unregister: there is no FCM plugin");
                }
            } else {
                com.ad4screen.sdk.Log.debug("FCMPushProvider|unregister is skipped, registration is not required");
            }
        }
    }

    @Override
    public String getPushToken() {
        return d_2.g();
    }

    @Override
    public void refreshPushToken() {
        synchronized (this) {
            if (h) {
                try {
                    // c() reports failure through its boolean, which is ignored here; only an
                    // IllegalStateException is caught, and it is logged.
                    c();
                } catch (IllegalStateException e) {
                    com.ad4screen.sdk.Log.warn("IllegalStateException caught when registering to FCM");
                }
            } else {
                com.ad4screen.sdk.Log.debug("FCMPushProvider|refreshPushToken is skipped, registration is not required");
            }
        }
    }

    /**
     * Registers to FCM unless a valid push token already exists for the current app version.
     */
    @Override
    public void a(Context context) {
        synchronized (this) {
            com.ad4screen.sdk.Log.debug("FCMPushProvider|register");
            if (h) {
                if (!isEnabled()) {
                    com.ad4screen.sdk.Log.debug("FCMPushProvider|Notifications were explicitely disabled, skipping FCM registration.");
                    return;
                }
                // If the package lookup fails, the version stays 0 and is compared against d_2.d()
                // as 0.
                int currentVersionCode = 0;
                try {
                    currentVersionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                    com.ad4screen.sdk.Log.internal("FCMPushProvider|Unable to retrieve current app version");
                }
                final String registrationId = getPushToken();
                // Check if device is registered in FCM
                if (!e(registrationId)
                        // Check app version
                        || currentVersionCode != d_2.d()) {
                    // Returning here happens before the version is saved, so the next call repeats
                    // the same check.
                    if (g_2 == null) {
                        com.ad4screen.sdk.Log.debug("FCMPushProvider|No custom senderID provided, proceeding with automatic FCM registration");
                        return;
                    }
                    com.ad4screen.sdk.Log.debug("FCMPushProvider|Registering application '" + context.getPackageName() + "' with FCM with senderID : '" + g_2
                            + "'...");
                    // Save new version
                    d_2.a(currentVersionCode);
                    // Register to FCM
                    try {
                        // The version was saved before this call, so a failed c() is not retried
                        // on the next call because of the version; only a token that fails the
                        // format check triggers it again.
                        c();
                    } catch (IllegalStateException e) {
                        com.ad4screen.sdk.Log.warn("IllegalStateException caught when registering to FCM");
                    }
                } else {
                    com.ad4screen.sdk.Log.debug("FCMPushProvider|Device was already registered");
                    // Send the push token
                    a(context, registrationId, false);
                }
            } else {
                com.ad4screen.sdk.Log.debug("FCMPushProvider|register is skipped, registration is not required");
            }
        }
    }

    @Override
    public void c(String token) {
        com.ad4screen.sdk.Log.debug("FCMPushProvider|FCM registration ID found : " + token);
        // The token is stored through a(String) before the update is sent, and the update is
        // flagged as a refresh, unlike the already-registered path in a(Context), which passes
        // false.
        a(token);
        // Send the push token
        a(c.j(), token, true);
    }

    @Override
    public void b(String str) {

    }

    @Override
    public void d(String str) {

    }

    /**
     * Helper to update the push token
     *
     * @param context The context
     * @param token   The push token
     * @param refresh <code>true</code> for a refresh operation, <code>false</code> for a register operation
     */
    private void a(Context context, String token, boolean refresh) {
        // run() is invoked directly, so the update executes on the calling thread while any lock
        // held by the caller is still held.
        new PushTokenUpdateTask(context, token, PushTokenUpdateTask.PushType.FCM, refresh).run();
    }

    @Override
    public void a(String token) {
        d_2.c(token);
    }

    /**
     * Check if a registration ID looks valid.
     *
     * @param registrationId the registration ID to check
     * @return true if the registration ID looks valid.
     */
    private boolean e(String registrationId) {
        if (registrationId == null) {
            return false;
        } else if (registrationId.contains(".") || registrationId.length() < 100) { // Basic format check
            com.ad4screen.sdk.Log.debug("FCMPushProvider|Registration Id found but invalid.");
            return false;
        }
        return true;
    }

    /**
     * Register to FCM using the stored senderID
     *
     * @return false if the FCM plugin is not available, no token was returned or a RemoteException occurred
     */
    private boolean c() {
        // The monitor is re-entrant, so callers such as a(Context) and refreshPushToken, which
        // already hold it, can enter without deadlock.
        synchronized (this) {
            if (f_2 == null) {
                com.ad4screen.sdk.Log.error("FCMPushProvider|FCM Plugin encountered an error while registering !");
                return false;
            }
            try {
                String token = f_2.b(g_2);
                if (token != null) {
                    // Pass token on as a registration update
                    Bundle result = new Bundle();
                    result.putString("registration_id", token);
                    // The token is not stored here; it is passed to updateRegistration under the
                    // registration_id key.
                    updateRegistration(result);
                } else {
                    com.ad4screen.sdk.Log.internal("FCMPushProvider|No registration id was returned from FCM Plugin");
                    return false;
                }
            } catch (RemoteException e) {
                com.ad4screen.sdk.Log.error("FCMPushProvider|register is called with exception: " + e.toString());
                return false;
            }
        }
        // true only when f_2 returned a non-null token that was passed on.
        return true;
    }
}
