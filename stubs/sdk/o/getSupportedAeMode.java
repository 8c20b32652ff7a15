// Stand-in for the Cardinal Mobile SDK (3-D Secure, not served by any registry), under the name that
// o/UiCustomizationHelper.java gives it: a text box of the challenge screen.
package o;

import android.content.Context;

public class getSupportedAeMode extends android.widget.EditText {
    public getSupportedAeMode(Context context) {
        super(context);
    }
}
