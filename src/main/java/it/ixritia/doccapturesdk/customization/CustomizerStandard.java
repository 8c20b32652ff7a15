package it.ixritia.doccapturesdk.customization;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import it.ixritia.doccapturesdk.models.input.DocCaptureLanguage;

/**
 * This class contains static methods for initialize colors, fonts, drawables and strings using
 * the standard based on the res/values object.
 */

public class CustomizerStandard {

    /**
     * This header will add before every logs for identify the class where the error occurred.
     */
    private static final String CLASS_NAME = "CustomizationHandlerXml - ";


    /**
     * Sets up strings, drawables, colors and fonts from the application resources.
     *
     * @param context The Context in or from which we have the SDK was called
     * @param docCaptureLanguage the selected language
     */
    public static void setup(Context context, DocCaptureLanguage docCaptureLanguage) {
        Log.d("INIT_LOG", "Strings initialization");
        initStrings(context, docCaptureLanguage);

        Log.d("INIT_LOG", "Drawables initialization");
        initDrawables(context);

        Log.d("INIT_LOG", "Colors initialization");
        initColors(context);

        Log.d("INIT_LOG", "Fonts initialization");
        initFonts(context);
    }


    /**
     * Load from resource strings values, like "string_name: string_value": the value is the text
     * sets in app to display string_name
     *
     * @param context Context in or from which we have the SDK was called
     * @param docCaptureLanguage  DocCaptureLanguage object with locale to use
     */
    private static void initStrings(Context context, DocCaptureLanguage docCaptureLanguage) {
        // Only strings use the language-specific resources. Drawables, colors and fonts read the
        // context's default resources.
        Resources resources = CustomizerUtils.getResourcesForString(context, docCaptureLanguage);
        Log.i("INIT_LOG", "initTextStrings");
        if (resources != null) {
            CustomString[] values = CustomString.values();
            for (CustomString value : values) {
                // Here setString receives no key, unlike the legacy path. The resource name
                // therefore comes from the constant itself, and every CustomString is set.
                value.setString(context, resources);
            }
        } else {
            Log.e("INIT_LOG", CLASS_NAME + "initStrings - " +
                    "Error, applicationContext.getResources() is null!");
        }
    }

    /**
     * This function loop over drawables enum and ask to each one to set itself
     *
     * @param context Context in or from which we have the SDK was called
     */
    private static void initDrawables(Context context) {

        // When resources is null, all drawables keep their previous values and only an error is
        // logged. Colors and fonts below behave the same way.
        Resources resources = context.getResources();

        Log.i("INIT_LOG", "initDrawables");
        if (resources != null) {
            CustomDrawable[] values = CustomDrawable.values();
            for (CustomDrawable value : values) {
                value.setDrawableId(context, resources);
            }
        }
        else {
            Log.e("INIT_LOG", CLASS_NAME + "initDrawables - " +
                    "Error, applicationContext.getResources() is null!");
        }
    }

    /**
     * This function loop over colors enum and ask to each one to set itself
     *
     * @param context Context in or from which we have the SDK was called
     */
    private static void initColors(Context context) {

        Resources resources = context.getResources();

        if (resources != null) {
            CustomColor[] values = CustomColor.values();
            for (CustomColor value : values) {
                value.setColor(context, resources);
            }
        }
        else {
            Log.e("INIT_LOG", CLASS_NAME + "initColors - " +
                    "Error, applicationContext.getResources() is null!");
        }
    }

    /**
     * This function loop over fonts enum and ask to each one to set itself
     *
     * @param context Context in or from which we have the SDK was called
     */
    private static void initFonts(Context context) {

        Resources resources = context.getResources();

        if (resources != null) {
            CustomFont[] values = CustomFont.values();
            for (CustomFont value : values) {
                value.setTypeface(context, resources);
            }
        } else {
            Log.e("INIT_LOG", CLASS_NAME + "initFonts - " +
                    "Error, applicationContext.getResources() is null!");
        }
    }
}
