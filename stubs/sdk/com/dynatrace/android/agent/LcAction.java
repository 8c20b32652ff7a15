// Stand-in for the Dynatrace Android agent (com.dynatrace.android.agent, not served by any registry): an activity's lifecycle action
// (app start, display, redisplay) under its automatic parent action; its lifecycle events are its child
// events.
package com.dynatrace.android.agent;

public final class LcAction extends DTXActionImpl {
    private final EventType type;
    private final DTXActionImpl parent;
    private String activityName;

    private LcAction(String name, EventType type, DTXActionImpl parent) {
        super(type + " " + name);
        this.type = type;
        this.parent = parent;
    }

    public static LcAction createAction(String name, EventType type, DTXAutoAction parent) {
        return new LcAction(name, type, parent);
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void addChildEvent(String event) {
        reportEvent(activityName + " " + event);
    }

    public DTXActionImpl getParentAction() {
        return parent;
    }
}
