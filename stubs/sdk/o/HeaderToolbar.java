// Stand-in for the Cardinal Mobile SDK (3-D Secure, not served by any registry), under the name that
// pending/o/SecureWebViewFragment.2.java gives it (used by o/UiCustomizationHelper.java): the challenge screen's toolbar.
package o;

import android.content.Context;

public class HeaderToolbar extends androidx.appcompat.widget.Toolbar {
    public HeaderToolbar(Context context) {
        super(context);
    }
}
