/*
 * Excludes a rule's message while any of the rule's exclusion beacons matches. It reuses
 * BeaconCheck's context, clock and beacon matching, but applies them to the exclusion list.
 */
package com.ad4screen.sdk.service.modules.inapp.checks.exclusion;

import android.content.Context;

import com.ad4screen.sdk.common.Clock;
import com.ad4screen.sdk.service.modules.inapp.checks.BeaconCheck;
import com.ad4screen.sdk.service.modules.inapp.model.BeaconRule;
import com.ad4screen.sdk.service.modules.inapp.model.DisplayEvent;
import com.ad4screen.sdk.service.modules.inapp.model.MessageState;
import com.ad4screen.sdk.service.modules.inapp.model.Rule;

import java.util.List;

public class BeaconExclusionCheck extends BeaconCheck {
    public BeaconExclusionCheck(Context context, Clock clock) {
        super(context, clock);
    }

    @Override // com.ad4screen.sdk.service.modules.inapp.checks.Check
    public String getName() {
        return "BeaconExclusionCheck";
    }

    /**
     * Overridden to do nothing, so no beacon state is cleared on reset.
     */
    @Override // com.ad4screen.sdk.service.modules.inapp.checks.Check
    public void reset(Rule rule, MessageState session) {
    }

    @Override // com.ad4screen.sdk.service.modules.inapp.checks.Check
    public boolean isValid(DisplayEvent displayEvent, Rule rule, MessageState session) {
        // With no exclusion beacons there is nothing to exclude on, so the rule passes.
        if (!hasBeaconRules(rule)) {
            return true;
        }
        // A match means the message is excluded, so the matcher's result is negated.
        return !matchesBeacon(rule.getExclusions().getBeacons());
    }

    private boolean hasBeaconRules(Rule rule) {
        List<BeaconRule> beacons = rule.getExclusions().getBeacons();
        return beacons != null && !beacons.isEmpty();
    }
}
