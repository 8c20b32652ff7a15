/*
 * Sends a cancel response for its fragment on each click through
 * SecureWebViewFragment.sendCancelResponse, which also locks the screen's inputs.
 */
package o;

import android.view.View;

final class CancelClickListener implements ViewListeners.ClickListener {
    private SecureWebViewFragment fragment;

    CancelClickListener(SecureWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        SecureWebViewFragment.sendCancelResponse(fragment);
    }
}
