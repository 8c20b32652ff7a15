/*
 * Click listener that does nothing, attached to the option and whitelist checkboxes.
 */
package o;

import android.view.View;

final class NoOpClickListener implements ViewListeners.ClickListener {

    @Override
    public final void onClick(View view) {
    }
}
