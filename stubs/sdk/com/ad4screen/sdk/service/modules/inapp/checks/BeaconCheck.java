// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): the in-app check over a rule's
// beacons, base of BeaconExclusionCheck (which nothing creates).
package com.ad4screen.sdk.service.modules.inapp.checks;

import android.content.Context;

import com.ad4screen.sdk.common.Clock;
import com.ad4screen.sdk.service.modules.inapp.InAppState;
import com.ad4screen.sdk.service.modules.inapp.model.BeaconRule;

import java.util.List;

public abstract class BeaconCheck implements Check {
    public BeaconCheck(Context context, Clock clock) {
    }

    @Override
    public void initialize(Context context, InAppState ruleStore) {
    }

    protected boolean matchesBeacon(List<BeaconRule> beacons) {
        return false;
    }
}
