// Stand-in for the Cardinal Mobile SDK (3-D Secure, not served by any registry), under the name that
// o/UiCustomizationHelper.java gives it: a radio button of the challenge screen.
package o;

import android.content.Context;

public class getSupportedAwbMode extends android.widget.RadioButton {
    public getSupportedAwbMode(Context context) {
        super(context);
    }
}
