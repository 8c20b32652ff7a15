// Stand-in for the Dynatrace Android agent (com.dynatrace.android.agent, not served by any registry): an activity's lifecycle
// action under its automatic parent action (for LcContext, which nothing creates).
package com.dynatrace.android.agent;

public final class LcAction extends DTXActionImpl {
    private final DTXActionImpl parent;

    private LcAction(String name, DTXActionImpl parent) {
        super(name);
        this.parent = parent;
    }

    public static LcAction createAction(String name, EventType type, DTXAutoAction parent) {
        return new LcAction(name, parent);
    }

    public void setActivityName(String activityName) {
    }

    public void addChildEvent(String event) {
    }

    public DTXActionImpl getParentAction() {
        return parent;
    }
}
