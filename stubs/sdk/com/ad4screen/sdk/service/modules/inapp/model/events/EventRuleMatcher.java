// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): matches an event rule against
// the tracked events. With an occurrences map, each event counts once: a reset marks the matching events
// as counted, and a counted event matches no more.
package com.ad4screen.sdk.service.modules.inapp.model.events;

import com.ad4screen.sdk.service.modules.inapp.model.events.data.EventEntry;

import java.util.HashMap;
import java.util.List;

public class EventRuleMatcher {
    public boolean matches(EventRule rule, List<EventEntry> events, HashMap<Long, Integer> occurrences, boolean isReset) {
        boolean matched = false;
        for (EventEntry event : events) {
            Long time = event.getTimestamp();
            if (time == null || time < rule.getFrom() || time > rule.getTo()) {
                continue;
            }
            if (occurrences != null && occurrences.containsKey(time)) {
                continue;
            }
            matched = true;
            if (occurrences != null && isReset) {
                occurrences.put(time, 1);
            }
        }
        return matched;
    }
}
