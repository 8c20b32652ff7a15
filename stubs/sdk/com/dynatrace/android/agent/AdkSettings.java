// Stand-in for the Dynatrace Android agent (com.dynatrace.android.agent, not served by any registry): the agent's settings: the app's
// context and its name (its label).
package com.dynatrace.android.agent;

import android.content.Context;

public final class AdkSettings {
    private static final AdkSettings instance = new AdkSettings();
    public static String applName = "";
    private Context context;

    private AdkSettings() {
    }

    public static AdkSettings getInstance() {
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
        if (context != null) {
            applName = String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
        }
    }

    public Context getContext() {
        return context;
    }
}
