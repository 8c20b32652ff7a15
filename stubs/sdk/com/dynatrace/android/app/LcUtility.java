// Stand-in for the Dynatrace Android agent (com.dynatrace.android.agent, not served by any registry): counts the activities
// started, and tells its listeners when the app comes to the foreground (first one) or goes into the
// background (last one stopped).
package com.dynatrace.android.app;

import com.dynatrace.android.agent.intf.AppStateListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LcUtility {
    private static final LcUtility instance = new LcUtility();
    private final List<AppStateListener> listeners = new CopyOnWriteArrayList<>();
    private int started;

    public static LcUtility getInstance() {
        return instance;
    }

    public void registerAppStateListener(AppStateListener listener) {
        listeners.add(listener);
    }

    void activityStarted() {
        if (started++ == 0) for (AppStateListener listener : listeners) listener.onAppGoesFg();
    }

    void activityStopped() {
        if (started > 0 && --started == 0) for (AppStateListener listener : listeners) listener.onAppGoesBg();
    }
}
