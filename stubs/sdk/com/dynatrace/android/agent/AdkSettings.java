// Stand-in for the Dynatrace Android agent (com.dynatrace.android.agent, not served by any registry): the agent's settings
// (for LcContext, which nothing creates).
package com.dynatrace.android.agent;

import android.content.Context;

public final class AdkSettings {
    private static final AdkSettings instance = new AdkSettings();
    public static String applName = "";

    public static AdkSettings getInstance() {
        return instance;
    }

    public void setContext(Context context) {
    }
}
