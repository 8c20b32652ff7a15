// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): sends held events to the bulk web service (a
// ServiceTask: none is enabled, so nothing is sent and the callback hears the error).
package com.ad4screen.sdk.service.tasks.optin.events;

import android.content.Context;

import com.ad4screen.sdk.ResultCallback;
import com.ad4screen.sdk.common.tasks.ServiceTask;
import com.ad4screen.sdk.systems.Environment;

import java.util.ArrayList;
import java.util.List;

public class SendEventsTask extends ServiceTask {
    private final ResultCallback callback;

    public SendEventsTask(Context context, List<PendingItem> items, ResultCallback callback) {
        super(context, Environment.Service.BulkWebservice, "events", names(items));
        this.callback = callback;
    }

    private static List<String> names(List<PendingItem> items) {
        List<String> names = new ArrayList<>();
        for (PendingItem item : items) names.add(item.name);
        return names;
    }

    @Override
    public void run() {
        if (!prepare()) {
            callback.onError(0, getServiceName() + " is not enabled");
            return;
        }
        super.run();
    }

    @Override
    public void onSuccess(String response) {
        callback.onResult(response);
    }

    @Override
    public void onError(Throwable error) {
        callback.onError(0, String.valueOf(error));
    }
}
