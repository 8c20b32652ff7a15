package com.ad4screen.sdk.service.modules.inapp.model.states.composites;

import com.ad4screen.sdk.service.modules.inapp.model.states.IdentifiedState;
import com.ad4screen.sdk.service.modules.inapp.model.states.State;

import java.util.Map;

/**
 * This class represents a composition of states, that is true when the union of at least one inner state is valid.
 * AnyState({x,y,z}) = x | y | z
 * AnyState(empty) = false
 *
 */
public final class AnyState extends CompositeState {

    @Override
    public final String typeName() {
        return "com.ad4screen.sdk.service.modules.inapp.model.states.composites.AnyState";
    }

    /**
     * Stops at the first matching child, and an empty list gives false.
     */
    @Override
    public final boolean matches2(Map<String, IdentifiedState> dictionary) {
        for (State state : states) {
            if (state.matches2(dictionary))
                return true;
        }
        return false;
    }
}
