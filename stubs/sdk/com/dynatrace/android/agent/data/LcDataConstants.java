// Stand-in for the Dynatrace Android agent (com.dynatrace.android.agent, not served by any registry): the lifecycle states of an activity.
package com.dynatrace.android.agent.data;

public final class LcDataConstants {
    private LcDataConstants() {
    }

    public enum LcState {
        onActivityCreate, onActivityStart, onActivityRestart, onActivityResume, onActivityPause, onActivityStop,
        onActivityDestroy
    }
}
