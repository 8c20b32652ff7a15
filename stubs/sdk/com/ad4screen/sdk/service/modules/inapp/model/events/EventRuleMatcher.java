// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): matches an event rule against
// the tracked events, for the event exclusion check (which nothing creates): nothing matches.
package com.ad4screen.sdk.service.modules.inapp.model.events;

import com.ad4screen.sdk.service.modules.inapp.model.events.data.EventEntry;

import java.util.HashMap;
import java.util.List;

public class EventRuleMatcher {
    public boolean matches(EventRule rule, List<EventEntry> events, HashMap<Long, Integer> occurrences, boolean isReset) {
        return false;
    }
}
