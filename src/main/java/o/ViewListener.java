/*
 * Callback pair notified when a view is added or removed.
 */
package o;

import android.view.View;

public interface ViewListener {
    void onViewAdded(View view);

    void onViewRemoved(View view);
}
