// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): an in-app message's display
// rule, with the exclusions that block it.
package com.ad4screen.sdk.service.modules.inapp.model;

import com.ad4screen.sdk.service.modules.inapp.model.events.EventRule;
import com.ad4screen.sdk.service.modules.inapp.model.states.StateRule;

import java.util.ArrayList;
import java.util.List;

public class Rule {
    private final Exclusions exclusions = new Exclusions();
    private final List<String> tags = new ArrayList<>();
    private Long timer;
    private boolean countsOccurrences;
    private boolean ignoresTagCapping;

    /** Milliseconds to wait from the rule's first evaluation, or null for none. */
    public Long getTimer() {
        return timer;
    }

    public boolean countsOccurrences() {
        return countsOccurrences;
    }

    public boolean ignoresTagCapping() {
        return ignoresTagCapping;
    }

    public List<String> getTags() {
        return tags;
    }

    public Exclusions getExclusions() {
        return exclusions;
    }

    public static class Exclusions {
        private final List<StateRule> states = new ArrayList<>();
        private final List<ViewNameRule> viewNames = new ArrayList<>();
        private final List<LocationRule> locations = new ArrayList<>();
        private final List<EventRule> events = new ArrayList<>();
        private final List<BeaconRule> beacons = new ArrayList<>();

        public List<BeaconRule> getBeacons() {
            return beacons;
        }

        public List<EventRule> getEvents() {
            return events;
        }

        public List<StateRule> getStates() {
            return states;
        }

        public List<ViewNameRule> getViewNames() {
            return viewNames;
        }

        public List<LocationRule> getLocations() {
            return locations;
        }
    }
}
