/*
 * Excludes a rule's message while the current date falls inside the rule's date ranges. It uses
 * DateRangeCheck's clock, format filter and range helpers, with the result inverted.
 */
package com.ad4screen.sdk.service.modules.inapp.checks.exclusion;

import com.ad4screen.sdk.common.Clock;
import com.ad4screen.sdk.service.modules.inapp.checks.DateRangeCheck;
import com.ad4screen.sdk.service.modules.inapp.model.DisplayEvent;
import com.ad4screen.sdk.service.modules.inapp.model.MessageState;
import com.ad4screen.sdk.service.modules.inapp.model.Rule;
import com.ad4screen.sdk.service.modules.inapp.model.daterange.DateRangeUtils;

public class InAppDateRangeExclusionCheck extends DateRangeCheck {
    public InAppDateRangeExclusionCheck(Clock clock) {
        super(clock);
    }

    @Override // com.ad4screen.sdk.service.modules.inapp.checks.Check
    public String getName() {
        return "InAppDateRangeExclusionCheck";
    }

    @Override // com.ad4screen.sdk.service.modules.inapp.checks.Check
    public boolean isValid(DisplayEvent displayEvent, Rule rule, MessageState session) {
        // Formats the base class ignores, and rules without date rules, pass without a range test;
        // being inside a range fails the rule.
        if (!ignoresFormat(session.getFormat()) && hasDateRules(rule)) {
            return !DateRangeUtils.isInRange(dateRanges(rule), this.clock.getCurrentDate());
        }
        return true;
    }
}
