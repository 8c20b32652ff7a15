/*
 * Holds back a rule's message until the rule's timer has run, counted from the session's first
 * check of that rule. The first isValid call records the start time in the session, asks the
 * in-app manager to schedule a refresh so the rule is checked again, and fails. Later calls pass
 * once enough time has elapsed.
 */
package com.ad4screen.sdk.service.modules.inapp.checks;

import android.content.Context;

import com.ad4screen.sdk.A4SService;
import com.ad4screen.sdk.common.Clock;
import com.ad4screen.sdk.service.modules.inapp.InAppState;
import com.ad4screen.sdk.service.modules.inapp.model.DisplayEvent;
import com.ad4screen.sdk.service.modules.inapp.model.MessageState;
import com.ad4screen.sdk.service.modules.inapp.model.Rule;

public class TimerCheck implements Check {
    private Clock clock;
    private A4SService.ServiceHandle inAppService;

    public TimerCheck(Clock clock, A4SService.ServiceHandle inAppService) {
        this.clock = clock;
        this.inAppService = inAppService;
    }

    @Override // com.ad4screen.sdk.service.modules.inapp.checks.Check
    public void initialize(Context context, InAppState ruleStore) {
    }

    @Override // com.ad4screen.sdk.service.modules.inapp.checks.Check
    public void reset(Rule rule, MessageState session) {
    }

    @Override // com.ad4screen.sdk.service.modules.inapp.checks.Check
    public boolean isValid(DisplayEvent displayEvent, Rule rule, MessageState session) {
        Long timer = rule.getTimer();
        long now = this.clock.getCurrentTime();
        // Rules without a timer pass at once.
        if (timer == null) {
            return true;
        }
        // A start of 0 means the timer has not started; for example, a 5000 ms timer started at
        // 10000 fails at 14000 and passes at 15000.
        if (session.getTimerStart() != 0) {
            return now - session.getTimerStart() >= timer.longValue();
        }
        session.setTimerStart(now);
        this.inAppService.getInAppManager().scheduleRefresh();
        return false;
    }

    @Override // com.ad4screen.sdk.service.modules.inapp.checks.Check
    public String getName() {
        return "TimerCheck";
    }
}
