// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): the in-app check over a rule's
// date ranges: a rule is shown while the date is in one of them.
package com.ad4screen.sdk.service.modules.inapp.checks;

import android.content.Context;

import com.ad4screen.sdk.common.Clock;
import com.ad4screen.sdk.model.displayformats.Format;
import com.ad4screen.sdk.service.modules.inapp.InAppState;
import com.ad4screen.sdk.service.modules.inapp.model.DisplayEvent;
import com.ad4screen.sdk.service.modules.inapp.model.MessageState;
import com.ad4screen.sdk.service.modules.inapp.model.Rule;
import com.ad4screen.sdk.service.modules.inapp.model.daterange.DateRange;
import com.ad4screen.sdk.service.modules.inapp.model.daterange.DateRangeUtils;

import java.util.List;

public class DateRangeCheck implements Check {
    protected final Clock clock;

    public DateRangeCheck(Clock clock) {
        this.clock = clock;
    }

    @Override
    public void initialize(Context context, InAppState ruleStore) {
    }

    @Override
    public void reset(Rule rule, MessageState session) {
    }

    @Override
    public boolean isValid(DisplayEvent displayEvent, Rule rule, MessageState session) {
        if (!ignoresFormat(session.getFormat()) && hasDateRules(rule)) {
            return DateRangeUtils.isInRange(dateRanges(rule), clock.getCurrentDate());
        }
        return true;
    }

    @Override
    public String getName() {
        return "DateRangeCheck";
    }

    /** A message of no known format is shown whatever the date. */
    protected boolean ignoresFormat(Format format) {
        return format == null;
    }

    protected boolean hasDateRules(Rule rule) {
        return !dateRanges(rule).isEmpty();
    }

    protected List<DateRange> dateRanges(Rule rule) {
        return rule.getDateRanges();
    }
}
