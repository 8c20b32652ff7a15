/*
 * Toggles the why-info body on each click. A VISIBLE body becomes GONE and the label's end icon
 * becomes plus. Any other state, including the INVISIBLE state that a missing text leaves, becomes
 * VISIBLE with a minus icon.
 */
package o;

import android.view.View;

import com.cardinalcommerce.cardinalmobilesdk.R;

final class HelpToggleClickListener implements ViewListeners.ClickListener {
    private SecureWebViewFragment fragment;

    HelpToggleClickListener(SecureWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (fragment.whyInfoDec.getVisibility() == View.VISIBLE) {
            fragment.whyInfoDec.setVisibility(View.GONE);
            fragment.whyInfoLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.plus, 0);
        } else {
            fragment.whyInfoDec.setVisibility(View.VISIBLE);
            fragment.whyInfoLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.minus, 0);
        }
    }
}
