/*
 * When the code field gains focus while it is enabled and focusable, posts ShowKeyboardRunnable to
 * the field, so the keyboard is requested after the focus change completes; losing focus does
 * nothing.
 */
package o;

import android.view.View;

final class CodeFocusListener implements ViewListeners.FocusListener {
    final SecureWebViewFragment fragment;

    CodeFocusListener(SecureWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus && fragment.codeEditText.isEnabled() && fragment.codeEditText.isFocusable()) {
            fragment.codeEditText.post(new ShowKeyboardRunnable(this));
        }
    }
}
