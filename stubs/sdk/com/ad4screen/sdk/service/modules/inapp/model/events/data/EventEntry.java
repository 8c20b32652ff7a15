// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): a tracked event's time.
package com.ad4screen.sdk.service.modules.inapp.model.events.data;

import android.os.Bundle;

public class EventEntry {
    public EventEntry(Long timestamp, Bundle properties) {
    }
}
