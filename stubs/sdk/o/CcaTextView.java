// Stand-in for the Cardinal Mobile SDK (3-D Secure, not served by any registry), under the name that
// pending/o/SecureWebViewFragment.2.java gives it (used by o/UiCustomizationHelper.java): a text of the challenge screen (the toolbar's button among them).
package o;

import android.content.Context;
import android.widget.TextView;

public class CcaTextView extends TextView {
    public CcaTextView(Context context) {
        super(context);
    }

    public void setCCAText(String text) {
        setText(text);
    }
}
