// Stand-in for the Dynatrace Android agent (com.dynatrace.android.agent, not served by any registry): the automatic user action (one at a
// time) that lifecycle actions hang on; it is left when its timer runs out, or by closeAll.
package com.dynatrace.android.agent;

import android.os.Handler;
import android.os.Looper;

import com.dynatrace.android.agent.data.Session;

public final class DTXAutoAction extends DTXActionImpl {
    private static DTXAutoAction current;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeout = this::leaveAction;
    private final Session session;
    private boolean timerStarted;

    private DTXAutoAction(String name, Session session) {
        super(name);
        this.session = session;
    }

    public static synchronized DTXAutoAction getAutoAction() {
        return current;
    }

    public static DTXAutoAction createAutoAction(String name, Session session) {
        return createAutoAction(name, session, System.currentTimeMillis());
    }

    public static synchronized DTXAutoAction createAutoAction(String name, Session session, long startTime) {
        current = new DTXAutoAction(name, session);
        return current;
    }

    public void startTimer(int millis) {
        cancelTimer();
        timerStarted = true;
        handler.postDelayed(timeout, millis);
    }

    public void startTimerIfNeeded() {
        if (!timerStarted) startTimer(500);
    }

    public void cancelTimer() {
        timerStarted = false;
        handler.removeCallbacks(timeout);
    }

    @Override
    public void leaveAction() {
        cancelTimer();
        synchronized (DTXAutoAction.class) {
            if (current == this) current = null;
        }
        super.leaveAction();
    }

    public static void closeAll() {
        DTXAutoAction action = getAutoAction();
        if (action != null) action.leaveAction();
    }
}
