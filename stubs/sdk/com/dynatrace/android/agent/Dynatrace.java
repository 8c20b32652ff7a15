// Stand-in for the Dynatrace Android agent (com.dynatrace.android.agent, not served by any
// registry). No data leaves the device: each action and what is reported on it goes to the log.
package com.dynatrace.android.agent;

import android.util.Log;

public final class Dynatrace {
    private static final String TAG = "Dynatrace";

    private Dynatrace() {
    }

    public static DTXAction enterAction(final String actionName) {
        final long start = System.currentTimeMillis();
        Log.i(TAG, "enter " + actionName);
        return new DTXAction() {
            @Override
            public void reportEvent(String eventName) {
                Log.i(TAG, actionName + " event " + eventName);
            }

            @Override
            public void reportError(String errorName, Throwable throwable) {
                Log.w(TAG, actionName + " error " + errorName, throwable);
            }

            @Override
            public void leaveAction() {
                Log.i(TAG, "leave " + actionName + " after " + (System.currentTimeMillis() - start) + " ms");
            }
        };
    }
}
