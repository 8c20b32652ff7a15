// Stand-in for firebase-config (com.google.firebase.remoteconfig, not served by any registry).
// The Remote Config server is replaced on this machine by the backend replacement
// (stubs/backend, GET firebase/remote-config), at the address of the system property
// albelor.firebase.url, else albelor.api.baseUrl. A fetch takes its parameters and activates
// them; a parameter it does not hold has its in-app default.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executor;

public class FirebaseRemoteConfig {
    /** Each call on a thread of its own (a daemon: it keeps no process alive). */
    private static final Executor BACKGROUND = command -> {
        Thread thread = new Thread(command, "firebase-config");
        thread.setDaemon(true);
        thread.start();
    };

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /** The address of the Remote Config replacement (ends with "/"), null when none is set. */
    static String serverUrl() {
        return System.getProperty("albelor.firebase.url", System.getProperty("albelor.api.baseUrl"));
    }

    public synchronized Task<Void> setDefaultsAsync(Map<String, Object> values) {
        defaults.clear();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            defaults.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return Tasks.forResult(null);
    }

    /** Fetches the parameters and activates them: true when they changed; fails when the server can't be reached. */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.call(BACKGROUND, () -> {
            String server = serverUrl();
            if (server == null) throw new IllegalStateException("no Remote Config server set");
            HttpURLConnection connection = (HttpURLConnection) new URL(server + "firebase/remote-config").openConnection();
            try (InputStream in = connection.getInputStream()) {
                JSONObject parameters = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("result");
                Map<String, String> fetched = new HashMap<>();
                for (Iterator<String> keys = parameters.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    fetched.put(key, parameters.getString(key));
                }
                synchronized (this) {
                    boolean changed = !fetched.equals(active);
                    active.clear();
                    active.putAll(fetched);
                    return changed;
                }
            } finally {
                connection.disconnect();
            }
        });
    }

    public synchronized FirebaseRemoteConfigValue getValue(String key) {
        String value = active.containsKey(key) ? active.get(key) : defaults.get(key);
        return new FirebaseRemoteConfigValue(value == null ? "" : value);
    }
}
