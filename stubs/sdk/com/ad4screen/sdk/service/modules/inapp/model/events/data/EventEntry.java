// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): a tracked event's time, with
// its properties.
package com.ad4screen.sdk.service.modules.inapp.model.events.data;

import android.os.Bundle;

public class EventEntry {
    private final Long timestamp;
    private final Bundle properties;

    public EventEntry(Long timestamp, Bundle properties) {
        this.timestamp = timestamp;
        this.properties = properties;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public Bundle getProperties() {
        return properties;
    }
}
