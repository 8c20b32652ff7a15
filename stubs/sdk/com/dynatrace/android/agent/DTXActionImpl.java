// Stand-in for the Dynatrace Android agent (com.dynatrace.android.agent, not served by any registry): a user action. No data leaves the
// device: the action, what is reported on it and its length go to the log. An open action is held by
// ActionThreadLocal until it is left.
package com.dynatrace.android.agent;

import android.util.Log;

public class DTXActionImpl implements DTXAction {
    private static final String TAG = "Dynatrace";
    protected final String name;
    private final long start = System.currentTimeMillis();
    private boolean left;

    public DTXActionImpl(String name) {
        this.name = name;
        Log.i(TAG, "enter " + name);
        ActionThreadLocal.add(this);
    }

    @Override
    public void reportEvent(String eventName) {
        Log.i(TAG, name + " event " + com.dynatrace.android.agent.util.Utility.nextEventSeqNum() + " " + eventName);
    }

    @Override
    public void reportError(String errorName, Throwable throwable) {
        Log.w(TAG, name + " error " + errorName, throwable);
    }

    @Override
    public synchronized void leaveAction() {
        if (left) return;
        left = true;
        ActionThreadLocal.remove(this);
        Log.i(TAG, "leave " + name + " after " + (System.currentTimeMillis() - start) + " ms");
    }
}
