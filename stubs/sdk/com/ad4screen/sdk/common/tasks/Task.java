// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): a request to one of the SDK's
// web services. run() checks that it may run (prepare / canExecute: the service is enabled, the device has
// a shared id), sends getContent() to the service's address and hands the answer to onSuccess /
// processResponse, or the failure to onError. Its hooks stand under two sets of names (getUrl and
// getWebserviceUrl, merge and asTask ...); each of one set calls the other's, so a task overrides either.
package com.ad4screen.sdk.common.tasks;

import android.content.Context;

import com.ad4screen.sdk.systems.DeviceInfo;
import com.ad4screen.sdk.systems.Environment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class Task implements Runnable {
    protected final Context context;
    protected Environment serviceManager;
    protected Environment serviceRegistry;
    protected DeviceInfo configuration;
    protected DeviceInfo deviceInfo;

    protected Task(Context context) {
        this.context = context;
    }

    protected void loadConfiguration() {
        configuration = DeviceInfo.getInstance(context);
    }

    protected void loadState() {
        serviceManager = Environment.getInstance(context);
    }

    protected void loadDeviceInfo() {
        deviceInfo = DeviceInfo.getInstance(context);
    }

    protected void loadServiceRegistry() {
        serviceRegistry = Environment.getInstance(context);
    }

    public abstract String getServiceName();

    public boolean canExecute() {
        return true;
    }

    public boolean prepare() {
        return canExecute();
    }

    public String getWebserviceUrl() {
        return null;
    }

    public String getUrl() {
        return getWebserviceUrl();
    }

    public String getContent() {
        return null;
    }

    public String getMethod(String sessionId) {
        return getContent() != null ? "POST" : "GET";
    }

    public void processResponse(String response) {
    }

    public void onSuccess(String response) {
        processResponse(response);
    }

    public void onError(Throwable error) {
    }

    public String getDependencyName() {
        return null;
    }

    public String getTaskName() {
        return getClass().getName();
    }

    public String getJsonKey() {
        return getTaskName();
    }

    public Task asTask(Task task) {
        return this;
    }

    public Task merge(Task task) {
        return asTask(task);
    }

    public JSONObject toJSON() throws JSONException {
        return new JSONObject().put("type", getJsonKey());
    }

    public Task fromJSON(String json) throws JSONException {
        return this;
    }

    @Override
    public void run() {
        if (!prepare()) {
            return;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(getUrl()).openConnection();
            connection.setRequestMethod(getMethod(null));
            String content = getContent();
            if (content != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(content.getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
                onSuccess(scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "");
            }
        } catch (Exception e) {
            onError(e);
        }
    }
}
