// Stand-in for the Dynatrace Android agent (com.dynatrace.android.agent, not served by any registry): a user action. No data leaves
// the device: the action and what is reported on it go to the log.
package com.dynatrace.android.agent;

import android.util.Log;

public class DTXActionImpl implements DTXAction {
    private static final String TAG = "Dynatrace";
    protected final String name;

    public DTXActionImpl(String name) {
        this.name = name;
        Log.i(TAG, "enter " + name);
    }

    @Override
    public void reportEvent(String eventName) {
        Log.i(TAG, name + " event " + eventName);
    }

    @Override
    public void reportError(String errorName, Throwable throwable) {
        Log.w(TAG, name + " error " + errorName, throwable);
    }

    @Override
    public void leaveAction() {
        Log.i(TAG, "leave " + name);
    }
}
