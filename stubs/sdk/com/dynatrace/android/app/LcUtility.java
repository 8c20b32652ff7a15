// Stand-in for the Dynatrace Android agent (com.dynatrace.android.agent, not served by any registry): tells its listeners when the
// app comes to the foreground or goes into the background (for LcContext, which nothing creates).
package com.dynatrace.android.app;

import com.dynatrace.android.agent.intf.AppStateListener;

public final class LcUtility {
    private static final LcUtility instance = new LcUtility();

    public static LcUtility getInstance() {
        return instance;
    }

    public void registerAppStateListener(AppStateListener listener) {
    }
}
