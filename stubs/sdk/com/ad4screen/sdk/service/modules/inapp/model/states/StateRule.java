// Stand-in for a missing part of the vendored ad4screen SDK: a rule on the app's named states, held as the state it asks for.
package com.ad4screen.sdk.service.modules.inapp.model.states;

import java.util.HashMap;
import java.util.Map;

public class StateRule {
    private final State state;

    public StateRule(State state) {
        this.state = state;
    }

    /** Whether the app's current states, by name, hold the rule's state. */
    public boolean matches(HashMap<String, State> states) {
        Map<String, IdentifiedState> identified = new HashMap<>();
        for (Map.Entry<String, State> entry : states.entrySet()) {
            if (entry.getValue() instanceof IdentifiedState) {
                identified.put(entry.getKey(), (IdentifiedState) entry.getValue());
            }
        }
        return state.matches2(identified);
    }
}
