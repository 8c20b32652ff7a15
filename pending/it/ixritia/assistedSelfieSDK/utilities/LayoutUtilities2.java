package it.ixritia.assistedSelfieSDK.utilities;

import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.util.Log;
import android.view.View;

import it.ixritia.assistedSelfieSDK.customization.CustomColor;
import it.ixritia.assistedSelfieSDK.exception.AssistedSelfieErrorCode;
import it.ixritia.assistedSelfieSDK.exception.AssistedSelfieException;

public class LayoutUtilities2 {

    private final static String logPrefix = "LayoutUtilities - ";

    /**
     * This function applies the custom color to a drawable
     * (ShapeDrawable, GradientDrawable or ColorDrawable).
     */
    private static void applyColorToDrawable(Drawable drawable, int customColor){
        String methodName = LayoutUtilities2.logPrefix + Constants.decode("");

        if (drawable == null) {
            Log.d("CONFIG_UTILS_LOG", methodName + decodeString(""));
            return;
        }

        // If an instance of shape drawable, get the paint and change the color.
        if(drawable instanceof ShapeDrawable){
            Paint paint= ((ShapeDrawable) drawable).getPaint();

            if(paint == null) {
                Log.d("CONFIG_UTILS_LOG", methodName + Constants.decode(""));
                return;
            }

            paint.setColor(customColor);
            return;
        }

        if (drawable instanceof GradientDrawable) {
            GradientDrawable gDrawable = ((GradientDrawable)drawable);
            gDrawable.setColor(customColor);

            return;
        }

        if (drawable instanceof ColorDrawable) {
            ColorDrawable cDrawable = ((ColorDrawable)drawable);
            cDrawable.setColor(customColor);

            return;
        }

    }

    /**
     * Checks for parameters validity.
     * After that change the background of the view with the
     * custom color.
     * @param view view to change.
     * @param customColor custom color object.
     * @throws AssistedSelfieException If view or customColor is null.
     */
    public static void applyCustomColor(View view, CustomColor customColor) throws AssistedSelfieException {
        String methodName = LayoutUtilities2.logPrefix + decodeString("");

        if (view == null) {
            Log.e("CONFIG_UTILS_LOG", methodName + Constants.decode(""));
            throw new AssistedSelfieException(AssistedSelfieErrorCode.ERROR_ON_LOAD_CUSTOM_COLOR,
                    decodeString(""));
        }

        if (customColor == null) {
            Log.e("CONFIG_UTILS_LOG", methodName + Constants.decode(""));
            throw new AssistedSelfieException(AssistedSelfieErrorCode.ERROR_ON_LOAD_CUSTOM_COLOR,
                    decodeString(""));
        }

        Drawable drawable = view.getBackground();

        if(drawable != null){
            applyColorToDrawable(drawable, customColor.getColor());
        } else {
            view.setBackgroundColor(customColor.getColor());
        }
    }

    /**
     * Decodes a string by XOR-ing its characters from the end, alternating the keys 32 and '{'.
     */
    public static String decodeString(Object obj) {
        String s = (String) obj;
        int length = s.length();
        char[] cArr = new char[length];
        int i = length - 1;
        while (i >= 0) {
            char c = s.charAt(i);
            int j = i - 1;
            cArr[i] = (char) (c ^ 32);
            if (j < 0) {
                break;
            }
            i = j - 1;
            cArr[j] = (char) (s.charAt(j) ^ '{');
        }
        return new String(cArr);
    }
}
