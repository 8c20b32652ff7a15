// Stand-in for the Cardinal Mobile SDK (3-D Secure, not served by any registry), under the name that
// pending/o/SecureWebViewFragment.2.java gives it (used by o/UiCustomizationHelper.java): a radio button of the challenge screen.
package o;

import android.content.Context;

public class CcaRadioButton extends android.widget.RadioButton {
    public CcaRadioButton(Context context) {
        super(context);
    }
}
