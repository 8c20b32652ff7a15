// Stand-in for a missing part of the vendored ad4screen SDK: a rule on a named state's value.
package com.ad4screen.sdk.service.modules.inapp.model.states;

import java.util.HashMap;

public class StateRule {
    private final String name;
    private final String value;

    public StateRule(String name, String value) {
        this.name = name;
        this.value = value;
    }

    /** Whether the state of this name holds this value. */
    public boolean matches(HashMap<String, State> states) {
        State state = states == null ? null : states.get(name);
        return state != null && value != null && value.equals(state.getValue());
    }
}
