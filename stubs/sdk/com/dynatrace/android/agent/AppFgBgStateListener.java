// Stand-in for the Dynatrace Android agent (com.dynatrace.android.agent, not served by any registry): the session's listener for
// the app going to the foreground or background (for LcContext, which nothing creates).
package com.dynatrace.android.agent;

import com.dynatrace.android.agent.intf.AppStateListener;

public final class AppFgBgStateListener implements AppStateListener {
    @Override
    public void onAppGoesFg() {
    }

    @Override
    public void onAppGoesBg() {
    }
}
