// Stand-in for the Dynatrace Android agent (com.dynatrace.android.agent, not served by any registry): the user actions still open.
package com.dynatrace.android.agent;

import java.util.ArrayList;
import java.util.List;

public final class ActionThreadLocal {
    private static final List<DTXActionImpl> open = new ArrayList<>();

    private ActionThreadLocal() {
    }

    static synchronized void add(DTXActionImpl action) {
        open.add(action);
    }

    static synchronized void remove(DTXActionImpl action) {
        open.remove(action);
    }

    /** Leaves every open action but the automatic ones (DTXAutoAction.closeAll leaves those). */
    public static void closeAll() {
        List<DTXActionImpl> actions;
        synchronized (ActionThreadLocal.class) {
            actions = new ArrayList<>(open);
        }
        for (DTXActionImpl action : actions) {
            if (!(action instanceof DTXAutoAction)) action.leaveAction();
        }
    }
}
