/*
 * Watches a text field and, while its holder has focus, tells TextInputHelper whether the field
 * holds text, passing the owning fragment's root view.
 */
package o;

import android.text.Editable;
import android.text.TextWatcher;

public final class BaseFragment$1 implements TextWatcher {
    private BaseFragment fragment;
    private EditTextHolder editTextHolder;

    public BaseFragment$1(BaseFragment fragment, EditTextHolder editTextHolder) {
        this.fragment = fragment;
        this.editTextHolder = editTextHolder;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Only lengths 0 and 1 are handled, where emptiness flips: typing "a" into an empty field
        // gives length 1 and reports true, clearing it reports false, and a second character is
        // skipped.
        if (charSequence.length() < 2 && this.editTextHolder.hasFocus()) {
            if (charSequence.length() == 0) {
                TextInputHelper.setHasText(this.editTextHolder, false, this.fragment.rootView);
            } else {
                TextInputHelper.setHasText(this.editTextHolder, true, this.fragment.rootView);
            }
        }
    }
}
