// Stand-in for the Dynatrace Android agent (com.dynatrace.android.agent, not served by any registry): the agent's log tag prefix
// and its debug switch (off: the agent's debug lines are not written).
package com.dynatrace.android.agent;

public final class Global {
    public static final String LOG_PREFIX = "dtx";
    public static final boolean DEBUG = false;

    private Global() {
    }
}
