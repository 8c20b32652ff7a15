/*
 * Mutable holder for a list of entries, with loading and open flags and a position starting at
 * zero.
 */
package o;

import java.util.List;

final class ListState {
    boolean isLoading;
    boolean isOpen;
    final List<ListEntry> items;
    int position = 0;

    ListState(List<ListEntry> list) {
        this.items = list;
    }
}
