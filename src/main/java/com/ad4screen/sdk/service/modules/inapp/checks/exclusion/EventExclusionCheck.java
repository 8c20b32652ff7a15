/*
 * Excludes a rule's message when any of its exclusion event rules matches the event timestamps
 * held by InAppState. initialize caches that timestamp list, which both isValid and reset read, so
 * it must run first. isValid evaluates the rules normally. reset runs the same evaluation with the
 * reset flag set, only for rules that count occurrences, and ignores the result.
 */
package com.ad4screen.sdk.service.modules.inapp.checks.exclusion;

import android.content.Context;

import com.ad4screen.sdk.service.modules.inapp.InAppState;
import com.ad4screen.sdk.service.modules.inapp.checks.Check;
import com.ad4screen.sdk.service.modules.inapp.model.DisplayEvent;
import com.ad4screen.sdk.service.modules.inapp.model.MessageState;
import com.ad4screen.sdk.service.modules.inapp.model.Rule;
import com.ad4screen.sdk.service.modules.inapp.model.events.EventRule;
import com.ad4screen.sdk.service.modules.inapp.model.events.EventRuleMatcher;
import com.ad4screen.sdk.service.modules.inapp.model.events.data.EventEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EventExclusionCheck implements Check {
    /**
     * Taken from ruleStore in initialize; this class does not copy it, and it is null until then.
     */
    private List<Long> eventTimestamps;

    @Override // com.ad4screen.sdk.service.modules.inapp.checks.Check
    public void initialize(Context context, InAppState ruleStore) {
        this.eventTimestamps = ruleStore.getEventTimestamps();
    }

    @Override // com.ad4screen.sdk.service.modules.inapp.checks.Check
    public void reset(Rule rule, MessageState session) {
        if (rule.countsOccurrences()) {
            isExcludedByEvents(rule, session, true);
        }
    }

    @Override // com.ad4screen.sdk.service.modules.inapp.checks.Check
    public boolean isValid(DisplayEvent displayEvent, Rule rule, MessageState session) {
        return isExcludedByEvents(rule, session, false);
    }

    /**
     * Returns false as soon as one event rule matches, meaning excluded, and true when none match
     * or there are none. Rules after a match are not evaluated.
     */
    private boolean isExcludedByEvents(Rule rule, MessageState session, boolean isReset) {
        if (hasEventRules(rule)) {
            List<EventRule> eventRules = rule.getExclusions().getEvents();
            boolean checkOccurrences = rule.countsOccurrences();
            for (EventRule eventRule : eventRules) {
                if (matchesEventRule(eventRule, this.eventTimestamps, checkOccurrences, session.getEventOccurrences(), isReset)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Each timestamp becomes an EventEntry with null properties, and a new matcher is built on
     * every call. The session's occurrence map is passed only when the rule counts occurrences,
     * otherwise null.
     */
    private boolean matchesEventRule(EventRule eventRule, List<Long> timestamps, boolean checkOccurrences, HashMap<Long, Integer> occurrences, boolean isReset) {
        List<EventEntry> timestampsWithProperties = new ArrayList<>();
        for (Long timestamp : timestamps) {
            timestampsWithProperties.add(new EventEntry(timestamp, null));
        }
        EventRuleMatcher eventMatchesSpecification = new EventRuleMatcher();
        if (checkOccurrences) {
            return eventMatchesSpecification.matches(eventRule, timestampsWithProperties, occurrences, isReset);
        }
        return eventMatchesSpecification.matches(eventRule, timestampsWithProperties, null, isReset);
    }

    private boolean hasEventRules(Rule rule) {
        List<EventRule> eventRules = rule.getExclusions().getEvents();
        return eventRules != null && !eventRules.isEmpty();
    }

    @Override // com.ad4screen.sdk.service.modules.inapp.checks.Check
    public String getName() {
        return "EventExclusionCheck";
    }
}
