/*
 * Excludes a rule's message when any of its exclusion state rules matches the state map held by
 * InAppState. initialize caches that map, and isValid hands it to each StateRule's matches,
 * failing the rule on the first match.
 */
package com.ad4screen.sdk.service.modules.inapp.checks.exclusion;

import android.content.Context;

import com.ad4screen.sdk.service.modules.inapp.InAppState;
import com.ad4screen.sdk.service.modules.inapp.checks.Check;
import com.ad4screen.sdk.service.modules.inapp.model.DisplayEvent;
import com.ad4screen.sdk.service.modules.inapp.model.MessageState;
import com.ad4screen.sdk.service.modules.inapp.model.Rule;
import com.ad4screen.sdk.service.modules.inapp.model.states.State;
import com.ad4screen.sdk.service.modules.inapp.model.states.StateRule;

import java.util.HashMap;
import java.util.List;

public class StateExclusionCheck implements Check {
    /**
     * Package-private; set from ruleStore in initialize and null before that.
     */
    HashMap<String, State> states;

    @Override // com.ad4screen.sdk.service.modules.inapp.checks.Check
    public void initialize(Context context, InAppState ruleStore) {
        this.states = ruleStore.getStates();
    }

    @Override // com.ad4screen.sdk.service.modules.inapp.checks.Check
    public void reset(Rule rule, MessageState session) {
    }

    @Override // com.ad4screen.sdk.service.modules.inapp.checks.Check
    public boolean isValid(DisplayEvent displayEvent, Rule rule, MessageState session) {
        List<StateRule> stateRules = rule.getExclusions().getStates();
        // Rules without exclusion states pass.
        if (!hasStateRules(stateRules)) {
            return true;
        }
        return !matchesAnyState(this.states, stateRules);
    }

    private boolean matchesAnyState(HashMap<String, State> currentStates, List<StateRule> stateSpecifications) {
        for (StateRule stateSpec : stateSpecifications) {
            // Null entries in the rule list are skipped, and the first StateRule that matches ends
            // the loop.
            if (stateSpec != null && stateSpec.matches(currentStates)) {
                return true;
            }
        }
        return false;
    }

    private boolean hasStateRules(List<StateRule> stateRules) {
        return stateRules != null && !stateRules.isEmpty();
    }

    @Override // com.ad4screen.sdk.service.modules.inapp.checks.Check
    public String getName() {
        return "StateExclusionCheck";
    }
}
