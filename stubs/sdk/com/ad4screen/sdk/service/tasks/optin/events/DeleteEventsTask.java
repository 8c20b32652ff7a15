// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): forgets held events (PendingItem.STORED).
package com.ad4screen.sdk.service.tasks.optin.events;

import android.content.Context;

import java.util.List;

public class DeleteEventsTask implements Runnable {
    private final List<PendingItem> items;

    public DeleteEventsTask(Context context, List<PendingItem> items) {
        this.items = items;
    }

    @Override
    public void run() {
        synchronized (PendingItem.STORED) {
            PendingItem.STORED.removeAll(items);
        }
    }
}
