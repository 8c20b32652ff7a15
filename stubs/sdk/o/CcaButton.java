// Stand-in for the Cardinal Mobile SDK (3-D Secure, not served by any registry), under the name that
// pending/o/SecureWebViewFragment.2.java gives it (used by o/UiCustomizationHelper.java): a button of the challenge screen.
package o;

import android.content.Context;

public class CcaButton extends android.widget.Button {
    public CcaButton(Context context) {
        super(context);
    }
}
