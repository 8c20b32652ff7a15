// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): a rule's state, matched
// against the states set now.
package com.ad4screen.sdk.service.modules.inapp.model.states;

import java.util.HashMap;
import java.util.Map;

public class StateRule {
    private State state;

    public boolean matches(HashMap<String, State> currentStates) {
        Map<String, IdentifiedState> identified = new HashMap<>();
        for (Map.Entry<String, State> entry : currentStates.entrySet()) {
            if (entry.getValue() instanceof IdentifiedState) {
                identified.put(entry.getKey(), (IdentifiedState) entry.getValue());
            }
        }
        return state != null && state.matches2(identified);
    }
}
