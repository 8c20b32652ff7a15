// Stand-in for the Dynatrace Android agent (com.dynatrace.android.agent, not served by any registry): the monitoring session that actions
// belong to; it ends when the app goes into the background (AppFgBgStateListener).
package com.dynatrace.android.agent.data;

import java.util.concurrent.atomic.AtomicInteger;

public final class Session {
    private static final AtomicInteger sessions = new AtomicInteger();
    private static Session current;
    public final int id;

    private Session() {
        id = sessions.incrementAndGet();
    }

    public static synchronized void startNewSessionIfNeeded() {
        if (current == null) current = new Session();
    }

    /** The session now open; one is started when there is none. [forAction]: asked for by a new action. */
    public static synchronized Session determineActiveSession(boolean forAction) {
        startNewSessionIfNeeded();
        return current;
    }

    public static synchronized void end() {
        current = null;
    }
}
