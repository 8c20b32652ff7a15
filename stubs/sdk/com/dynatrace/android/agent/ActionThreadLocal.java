// Stand-in for the Dynatrace Android agent (com.dynatrace.android.agent, not served by any registry): the user actions still open
// (for LcContext, which nothing creates).
package com.dynatrace.android.agent;

public final class ActionThreadLocal {
    public static void closeAll() {
    }
}
