// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): a task that sends its fields
// as JSON to one of the SDK's web services. It runs only when that service is enabled (Environment: none
// is, as the remote push service is not rebuilt), so no request leaves the device.
package com.ad4screen.sdk.common.tasks;

import android.content.Context;

import com.ad4screen.sdk.systems.Environment;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class ServiceTask extends Task {
    private final Environment.Service service;
    private final Map<String, Object> fields = new LinkedHashMap<>();

    /** [keysAndValues]: the fields sent, key then value. */
    protected ServiceTask(Context context, Environment.Service service, Object... keysAndValues) {
        super(context);
        this.service = service;
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            fields.put(String.valueOf(keysAndValues[i]), keysAndValues[i + 1]);
        }
    }

    @Override
    public String getServiceName() {
        return service.name();
    }

    @Override
    public boolean canExecute() {
        return Environment.getInstance(context).isServiceEnabled(service);
    }

    @Override
    public String getUrl() {
        return Environment.getInstance(context).getServiceUrl(service);
    }

    @Override
    public String getContent() {
        return new JSONObject(fields).toString();
    }
}
