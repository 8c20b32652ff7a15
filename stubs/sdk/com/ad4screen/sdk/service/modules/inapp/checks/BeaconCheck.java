// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): the in-app check over a rule's
// beacons. No beacon scanner runs here: the beacons in range are those that the in-app state holds when
// the check is initialized.
package com.ad4screen.sdk.service.modules.inapp.checks;

import android.content.Context;

import com.ad4screen.sdk.common.Clock;
import com.ad4screen.sdk.service.modules.inapp.InAppState;
import com.ad4screen.sdk.service.modules.inapp.model.BeaconRule;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class BeaconCheck implements Check {
    protected final Context context;
    protected final Clock clock;
    private final Set<String> beaconsInRange = new HashSet<>();

    public BeaconCheck(Context context, Clock clock) {
        this.context = context;
        this.clock = clock;
    }

    @Override
    public void initialize(Context context, InAppState ruleStore) {
        beaconsInRange.clear();
        beaconsInRange.addAll(ruleStore.getBeaconsInRange());
    }

    /** Whether one of [beacons] is in range. */
    protected boolean matchesBeacon(List<BeaconRule> beacons) {
        for (BeaconRule beacon : beacons) {
            if (beaconsInRange.contains(beacon.getId())) {
                return true;
            }
        }
        return false;
    }
}
