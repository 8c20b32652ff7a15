/*
 * Locks the challenge screen while a response is being sent; setPendingResult posts it. It
 * disables resend when the screen offers it, stops a 01 code field from taking focus, disables
 * submit and shows the progress bar.
 */
package o;

import android.view.View;

final class DisableUiRunnable implements Runnable {
    private SecureWebViewFragment fragment;

    DisableUiRunnable(SecureWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (SecureWebViewFragment.getResendButton(fragment) != null && SecureWebViewFragment.canResend(fragment)) {
            SecureWebViewFragment.getResendButton(fragment).setEnabled(false);
        }
        if (fragment.type.equals("01")) {
            fragment.codeEditText.setFocusable(false);
        }
        SecureWebViewFragment.getSubmitButton(fragment).setEnabled(false);
        fragment.progressBar.setVisibility(View.VISIBLE);
    }
}
