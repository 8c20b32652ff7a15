// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): its entry point
// A4S, with only the members the tree calls. It keeps the SDK's device id, the device information
// and the last push intent on the device; the remote push service is not rebuilt.
package com.ad4screen.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.ad4screen.sdk.service.modules.profile.DeviceInformation;

import java.util.Map;
import java.util.UUID;

public class A4S {

    /** Receives an asynchronous result of the SDK, or the reason it could not be had. */
    public interface Callback<T> {
        void onResult(T result);

        void onError(int errorCode, String message);
    }

    /** Receives an asynchronous result of the SDK. */
    public interface SimpleCallback<T> {
        void onResult(T result);
    }

    static final String PREFERENCES = "com.ad4screen.sdk.A4S";
    static final String A4S_ID = "a4sId";
    static final String DEVICE_INFO_PREFIX = "deviceInfo.";

    private static A4S instance;

    private final Context context;
    private Intent pushIntent;

    private A4S(Context context) {
        this.context = context;
    }

    /** The SDK bound to the application of [context]; one per process. */
    public static synchronized A4S get(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new A4S(app != null ? app : context);
        }
        return instance;
    }

    private SharedPreferences preferences() {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /** The id of this installation for the SDK: made once, then kept. */
    public void getA4SId(Callback<String> callback) {
        String id;
        synchronized (A4S.class) {
            id = preferences().getString(A4S_ID, null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                preferences().edit().putString(A4S_ID, id).apply();
            }
        }
        callback.onResult(id);
    }

    /** Keeps the intent of the push that opened the app. */
    public void setPushIntent(Intent intent) {
        pushIntent = intent;
    }

    /** Applies the set/increment/decrement/delete entries to the device information kept here. */
    public void updateDeviceInformation(DeviceInformation deviceInformation) {
        SharedPreferences prefs = preferences();
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<String, DeviceInformation.UdiEntry> e : deviceInformation.getUdiMap().entrySet()) {
            String key = DEVICE_INFO_PREFIX + e.getKey();
            DeviceInformation.UdiEntry entry = e.getValue();
            String action = entry.getAction();
            if ("delete".equals(action)) {
                editor.remove(key);
            } else if ("set".equals(action)) {
                editor.putString(key, entry.getValue());
            } else {
                double current;
                try {
                    current = Double.parseDouble(prefs.getString(key, "0"));
                } catch (NumberFormatException ex) {
                    current = 0;
                }
                double by = Double.parseDouble(entry.getValue());
                editor.putString(key, String.valueOf("increment".equals(action) ? current + by : current - by));
            }
        }
        editor.apply();
    }
}
