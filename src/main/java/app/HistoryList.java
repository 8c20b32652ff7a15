/*
 * List of history items that can pick out the items matching a session key.
 */
package app;

import java.util.ArrayList;

public final class HistoryList extends ArrayList<HistoryItem> {
    /**
     * Returns null, not an empty list, when the key is null or nothing matches; matches keep list
     * order.
     */
    public final ArrayList<HistoryItem> getItemsFor(SessionKey purchase) {
        ArrayList<HistoryItem> results = new ArrayList<>();
        for (HistoryItem historyItem : this) {
            if (purchase != null) {
                if (purchase.equals(historyItem.key)) {
                    results.add(historyItem);
                }
            }
        }
        if (results.isEmpty()) {
            return null;
        } else {
            return results;
        }
    }
}
