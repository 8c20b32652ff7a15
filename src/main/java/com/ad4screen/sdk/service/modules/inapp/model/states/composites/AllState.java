package com.ad4screen.sdk.service.modules.inapp.model.states.composites;

import com.ad4screen.sdk.service.modules.inapp.model.states.IdentifiedState;
import com.ad4screen.sdk.service.modules.inapp.model.states.State;

import java.util.Map;

/**
 * This class represents a composition of states, that is true when the union of all inner states is valid. AllState({x,y,z}) = x &
 * y & z AllState(empty) = true
 *
 */
public final class AllState extends CompositeState {

    @Override
    public final String typeName() {
        return "com.ad4screen.sdk.service.modules.inapp.model.states.composites.AllState";
    }

    /**
     * Short-circuits on the first failing child, and an empty list gives true.
     */
    @Override
    public final boolean matches2(Map<String, IdentifiedState> dictionary) {
        for (State state : states) {
            if (!state.matches2(dictionary))
                return false;
        }
        return true;
    }
}
