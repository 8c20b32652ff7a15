// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): the in-app check over a rule's
// date ranges, base of InAppDateRangeExclusionCheck (which nothing creates).
package com.ad4screen.sdk.service.modules.inapp.checks;

import android.content.Context;

import com.ad4screen.sdk.common.Clock;
import com.ad4screen.sdk.model.displayformats.Format;
import com.ad4screen.sdk.service.modules.inapp.InAppState;
import com.ad4screen.sdk.service.modules.inapp.model.MessageState;
import com.ad4screen.sdk.service.modules.inapp.model.Rule;
import com.ad4screen.sdk.service.modules.inapp.model.daterange.DateRange;

import java.util.List;

public abstract class DateRangeCheck implements Check {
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

    protected boolean ignoresFormat(Format format) {
        return true;
    }

    protected boolean hasDateRules(Rule rule) {
        return false;
    }

    protected List<DateRange> dateRanges(Rule rule) {
        return null;
    }
}
