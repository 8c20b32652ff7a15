// Stand-in for the Dynatrace Android agent (com.dynatrace.android.agent, not served by any
// registry). No data leaves the device: each action and what is reported on it goes to the log.
package com.dynatrace.android.agent;

public final class Dynatrace {
    private Dynatrace() {
    }

    public static DTXAction enterAction(final String actionName) {
        return new DTXActionImpl(actionName);
    }
}
