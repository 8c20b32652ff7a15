// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): an in-app message's display
// rule, with the exclusions that block it.
package com.ad4screen.sdk.service.modules.inapp.model;

import com.ad4screen.sdk.service.modules.inapp.model.states.StateRule;

import java.util.ArrayList;
import java.util.List;

public class Rule {
    private final Exclusions exclusions = new Exclusions();

    public Exclusions getExclusions() {
        return exclusions;
    }

    public static class Exclusions {
        private final List<StateRule> states = new ArrayList<>();
        private final List<ViewNameRule> viewNames = new ArrayList<>();
        private final List<LocationRule> locations = new ArrayList<>();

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
