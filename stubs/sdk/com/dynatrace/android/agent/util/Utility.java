// Stand-in for the Dynatrace Android agent (com.dynatrace.android.agent, not served by any registry): the agent's log lines and
// event numbers (for LcContext, which nothing creates).
package com.dynatrace.android.agent.util;

public final class Utility {
    public static void resetEventSeqNum() {
    }

    public static void zlogD(String tag, String message) {
    }

    public static void zlogW(String tag, String message) {
    }

    public static void zlogE(String tag, String message) {
    }
}
