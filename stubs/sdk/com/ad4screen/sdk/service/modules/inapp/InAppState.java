// Stand-in for a missing part of the vendored ad4screen SDK: what the in-app checks read of the app's state.
package com.ad4screen.sdk.service.modules.inapp;

import com.ad4screen.sdk.service.modules.inapp.model.states.State;

import java.util.HashMap;

public class InAppState {
    private final HashMap<String, State> states = new HashMap<>();
    private String viewName;

    public HashMap<String, State> getStates() {
        return states;
    }

    public String getViewName() {
        return viewName;
    }

    public void setViewName(String viewName) {
        this.viewName = viewName;
    }
}
