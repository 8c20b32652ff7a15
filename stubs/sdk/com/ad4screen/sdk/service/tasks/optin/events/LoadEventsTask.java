// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): hands a copy of the held events
// (PendingItem.STORED) to its callback.
package com.ad4screen.sdk.service.tasks.optin.events;

import android.content.Context;

import com.ad4screen.sdk.ResultCallback;

import java.util.ArrayList;

public class LoadEventsTask implements Runnable {
    private final ResultCallback callback;

    public LoadEventsTask(Context context, ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        synchronized (PendingItem.STORED) {
            callback.onResult(new ArrayList<>(PendingItem.STORED));
        }
    }
}
