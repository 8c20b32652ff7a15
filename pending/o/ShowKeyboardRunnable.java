/*
 * Opens the soft keyboard for the fragment's code field, using the input method service of the
 * application context the fragment saved. Flag 1 is SHOW_IMPLICIT, and nothing happens when the
 * service is unavailable.
 */
package o;

import android.view.inputmethod.InputMethodManager;

final class ShowKeyboardRunnable implements Runnable {
    private CodeFocusListener listener;

    ShowKeyboardRunnable(CodeFocusListener codeFocusListener) {
        this.listener = codeFocusListener;
    }

    @Override
    public final void run() {
        InputMethodManager inputMethodManager = (InputMethodManager) SecureWebViewFragment.getMissionContext(listener.fragment).getSystemService("input_method");
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(listener.fragment.codeEditText, 1);
        }
    }
}
