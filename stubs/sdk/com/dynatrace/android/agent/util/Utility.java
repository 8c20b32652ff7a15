// Stand-in for the Dynatrace Android agent (com.dynatrace.android.agent, not served by any registry): the agent's log lines and the
// sequence number of its events.
package com.dynatrace.android.agent.util;

import android.util.Log;

import java.util.concurrent.atomic.AtomicInteger;

public final class Utility {
    private static final AtomicInteger eventSeqNum = new AtomicInteger();

    private Utility() {
    }

    /** The next event's sequence number. */
    public static int nextEventSeqNum() {
        return eventSeqNum.incrementAndGet();
    }

    public static void resetEventSeqNum() {
        eventSeqNum.set(0);
    }

    public static void zlogD(String tag, String message) {
        Log.d(tag, message);
    }

    public static void zlogW(String tag, String message) {
        Log.w(tag, message);
    }

    public static void zlogE(String tag, String message) {
        Log.e(tag, message);
    }
}
