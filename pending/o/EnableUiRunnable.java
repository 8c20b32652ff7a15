/*
 * Undoes DisableUiRunnable when enableUI or onChallengeClosed posts it: re-enables resend when the
 * screen offers it, makes a 01 code field focusable again, removes the progress bar with GONE and
 * enables submit.
 */
package o;

import android.view.View;

final class EnableUiRunnable implements Runnable {
    private SecureWebViewFragment fragment;

    EnableUiRunnable(SecureWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (SecureWebViewFragment.getResendButton(fragment) != null && SecureWebViewFragment.canResend(fragment)) {
            SecureWebViewFragment.getResendButton(fragment).setEnabled(true);
        }
        if (fragment.type.equals("01")) {
            fragment.codeEditText.setFocusable(true);
        }
        fragment.progressBar.setVisibility(View.GONE);
        SecureWebViewFragment.getSubmitButton(fragment).setEnabled(true);
    }
}
