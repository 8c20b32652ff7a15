// Stand-in for the Dynatrace Android agent (com.dynatrace.android.agent, not served by any registry): the automatic user action
// that lifecycle actions hang on (for LcContext, which nothing creates).
package com.dynatrace.android.agent;

import com.dynatrace.android.agent.data.Session;

public final class DTXAutoAction extends DTXActionImpl {
    private DTXAutoAction(String name) {
        super(name);
    }

    public static DTXAutoAction getAutoAction() {
        return null;
    }

    public static DTXAutoAction createAutoAction(String name, Session session) {
        return new DTXAutoAction(name);
    }

    public static DTXAutoAction createAutoAction(String name, Session session, long startTime) {
        return new DTXAutoAction(name);
    }

    public void startTimer(int millis) {
    }

    public void startTimerIfNeeded() {
    }

    public void cancelTimer() {
    }

    public static void closeAll() {
    }
}
