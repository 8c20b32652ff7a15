// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): an in-app rule on tracked
// events: it holds when events were tracked between two times (epoch milliseconds).
package com.ad4screen.sdk.service.modules.inapp.model.events;

public class EventRule {
    private long from;
    private long to = Long.MAX_VALUE;

    public long getFrom() {
        return from;
    }

    public long getTo() {
        return to;
    }
}
