// Stand-in for the Dynatrace Android agent (com.dynatrace.android.agent, not served by any registry): the session ends when the app goes
// into the background, and a new one starts when it comes back.
package com.dynatrace.android.agent;

import com.dynatrace.android.agent.data.Session;
import com.dynatrace.android.agent.intf.AppStateListener;

public final class AppFgBgStateListener implements AppStateListener {
    @Override
    public void onAppGoesFg() {
        Session.startNewSessionIfNeeded();
    }

    @Override
    public void onAppGoesBg() {
        Session.end();
    }
}
