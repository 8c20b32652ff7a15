// Stand-in for the Cardinal Mobile SDK (3-D Secure, not served by any registry), under the name that
// o/UiCustomizationHelper.java gives it: a text of the challenge screen (the toolbar's button among them).
package o;

import android.content.Context;
import android.widget.TextView;

public class Camera2CameraControlImpl extends TextView {
    public Camera2CameraControlImpl(Context context) {
        super(context);
    }

    public void setCCAText(String text) {
        setText(text);
    }
}
