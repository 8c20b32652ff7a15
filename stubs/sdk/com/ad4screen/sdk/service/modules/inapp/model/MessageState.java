// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): one in-app message's display
// session: its format, when its rule's timer started, how often each event was counted.
package com.ad4screen.sdk.service.modules.inapp.model;

import com.ad4screen.sdk.model.displayformats.Format;

import java.util.HashMap;

public class MessageState {
    private final HashMap<Long, Integer> eventOccurrences = new HashMap<>();
    private Format format;
    private long timerStart;

    public Format getFormat() {
        return format;
    }

    public long getTimerStart() {
        return timerStart;
    }

    public void setTimerStart(long timerStart) {
        this.timerStart = timerStart;
    }

    public HashMap<Long, Integer> getEventOccurrences() {
        return eventOccurrences;
    }
}
