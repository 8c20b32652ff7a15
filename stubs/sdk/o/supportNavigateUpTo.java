// Stand-in for the Cardinal Mobile SDK (3-D Secure, not served by any registry), under the name that
// o/UiCustomizationHelper.java gives it: the challenge screen's toolbar.
package o;

import android.content.Context;

public class supportNavigateUpTo extends androidx.appcompat.widget.Toolbar {
    public supportNavigateUpTo(Context context) {
        super(context);
    }
}
