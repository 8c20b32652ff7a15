/*
 * Excludes a rule's message when the device is near any of the rule's exclusion locations.
 * initialize takes one location snapshot from the LocationProvider. Every isValid call uses that
 * snapshot until initialize runs again.
 */
package com.ad4screen.sdk.service.modules.inapp.checks.exclusion;

import android.content.Context;
import android.location.Location;

import com.ad4screen.sdk.service.modules.inapp.GeoUtils;
import com.ad4screen.sdk.service.modules.inapp.InAppState;
import com.ad4screen.sdk.service.modules.inapp.checks.Check;
import com.ad4screen.sdk.service.modules.inapp.model.DisplayEvent;
import com.ad4screen.sdk.service.modules.inapp.model.LocationRule;
import com.ad4screen.sdk.service.modules.inapp.model.MessageState;
import com.ad4screen.sdk.service.modules.inapp.model.Rule;
import com.ad4screen.sdk.systems.LocationProvider;

import java.util.List;

public class LocationExclusionCheck implements Check {
    private Location lastLocation;
    private LocationProvider locationProvider;

    public LocationExclusionCheck(LocationProvider locationProvider) {
        this.locationProvider = locationProvider;
    }

    @Override // com.ad4screen.sdk.service.modules.inapp.checks.Check
    public void initialize(Context context, InAppState ruleStore) {
        this.lastLocation = this.locationProvider.getLocation();
    }

    @Override // com.ad4screen.sdk.service.modules.inapp.checks.Check
    public void reset(Rule rule, MessageState session) {
    }

    @Override // com.ad4screen.sdk.service.modules.inapp.checks.Check
    public boolean isValid(DisplayEvent displayEvent, Rule rule, MessageState session) {
        List<LocationRule> locations = rule.getExclusions().getLocations();
        if (!hasLocationRules(locations)) {
            return true;
        }
        Location location = this.lastLocation;
        // When a rule has exclusion locations but no location is known, the rule fails rather than
        // passing.
        if (location == null) {
            return false;
        }
        return !isWithinAnyRange(location, locations);
    }

    /**
     * Returns true at the first exclusion location in range; the order of the list only affects
     * how soon it stops.
     */
    private boolean isWithinAnyRange(Location currentLocation, List<LocationRule> locations) {
        for (LocationRule location : locations) {
            // The reported accuracy widens each circle: with a radius of 100 and an accuracy of
            // 20, a distance of 115 counts as inside, since 115 <= 120.
            if (GeoUtils.distance(currentLocation, location) <= location.getRadius() + currentLocation.getAccuracy()) {
                return true;
            }
        }
        return false;
    }

    private boolean hasLocationRules(List<LocationRule> locations) {
        return locations != null && !locations.isEmpty();
    }

    @Override // com.ad4screen.sdk.service.modules.inapp.checks.Check
    public String getName() {
        return "LocationExclusionCheck";
    }
}
