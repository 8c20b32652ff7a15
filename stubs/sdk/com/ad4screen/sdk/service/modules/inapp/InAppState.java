// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): what the in-app checks read
// of the current state: the states set, the view shown, the times of the events tracked.
package com.ad4screen.sdk.service.modules.inapp;

import com.ad4screen.sdk.service.modules.inapp.model.states.State;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InAppState {
    private final HashMap<String, State> states = new HashMap<>();
    private final List<Long> eventTimestamps = new ArrayList<>();
    private String viewName;

    public List<Long> getEventTimestamps() {
        return eventTimestamps;
    }

    public HashMap<String, State> getStates() {
        return states;
    }

    public String getViewName() {
        return viewName;
    }
}
