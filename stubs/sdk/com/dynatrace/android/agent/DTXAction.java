// Stand-in for the Dynatrace Android agent (com.dynatrace.android.agent, not served by any
// registry): a user action that is open between Dynatrace.enterAction and leaveAction.
package com.dynatrace.android.agent;

public interface DTXAction {
    void reportEvent(String eventName);

    void reportError(String errorName, Throwable throwable);

    void leaveAction();
}
