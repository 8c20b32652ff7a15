// Stand-in for the Cardinal Mobile SDK (3-D Secure, not served by any registry), under the name that
// o/UiCustomizationHelper.java gives it: a check box of the challenge screen.
package o;

import android.content.Context;

public class isModeInList extends android.widget.CheckBox {
    public isModeInList(Context context) {
        super(context);
    }
}
