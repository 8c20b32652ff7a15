// Stand-in for a missing part of the vendored ad4screen SDK: a named state of the app and its value.
package com.ad4screen.sdk.service.modules.inapp.model.states;

public class State {
    private final String value;

    public State(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
