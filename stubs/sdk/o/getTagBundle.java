// Stand-in for the Cardinal Mobile SDK (3-D Secure, not served by any registry), under the name that
// o/UiCustomizationHelper.java gives it: a button of the challenge screen.
package o;

import android.content.Context;

public class getTagBundle extends android.widget.Button {
    public getTagBundle(Context context) {
        super(context);
    }
}
