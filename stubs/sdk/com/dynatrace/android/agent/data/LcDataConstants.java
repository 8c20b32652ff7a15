// Stand-in for the Dynatrace Android agent (com.dynatrace.android.agent, not served by any registry): the lifecycle states of an
// activity (for LcContext, which nothing creates).
package com.dynatrace.android.agent.data;

public final class LcDataConstants {
    public enum LcState { onActivityCreate, onActivityStart, onActivityRestart, onActivityResume }
}
