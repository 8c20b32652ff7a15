// Stand-in for the Dynatrace Android agent (com.dynatrace.android.agent, not served by any registry): the monitoring session that
// actions belong to (for LcContext, which nothing creates).
package com.dynatrace.android.agent.data;

public final class Session {
    public static void startNewSessionIfNeeded() {
    }

    public static Session determineActiveSession(boolean forAction) {
        return null;
    }
}
