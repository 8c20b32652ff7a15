// Stand-in for the Dynatrace Android agent (com.dynatrace.android.agent, not served by any registry): hears the app come to the
// foreground or go into the background.
package com.dynatrace.android.agent.intf;

public interface AppStateListener {
    void onAppGoesFg();

    void onAppGoesBg();
}
