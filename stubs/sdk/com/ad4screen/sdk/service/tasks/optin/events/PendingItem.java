// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): an event held back until the user opts in; the
// held events are kept for the process (STORED), which the store, load and delete tasks change.
package com.ad4screen.sdk.service.tasks.optin.events;

import java.util.ArrayList;
import java.util.List;

public class PendingItem {
    static final List<PendingItem> STORED = new ArrayList<>();

    public final String name;
    public final String value;

    public PendingItem(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
