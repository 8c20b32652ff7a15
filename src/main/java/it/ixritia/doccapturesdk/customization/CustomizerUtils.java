/*
 * Picks the Resources used to look up localized SDK strings, based on the caller's language
 * choice. It returns null only when the context is null. It returns the context's own resources
 * when the language or its code is null or empty, when the code equals "defaultForLocale" in any
 * letter case, or when building localized resources throws. In every other case it returns
 * resources from a configuration context whose locale is built from the code. Both customizers
 * call this before setting strings and skip that step when it returns null.
 */
package it.ixritia.doccapturesdk.customization;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.Log;

import it.ixritia.doccapturesdk.models.input.DocCaptureLanguage;

import java.util.Locale;

/**
 * This class provide some support and utility functions for customizer objects
 */
public class CustomizerUtils {

    /**
     * Header used in logs
     */
    private static final String CLASS_NAME = "CustomizerUtils - ";

    /**
     * Language value for default language
     */
    private static final String languageDefault = "defaultForLocale";

    /**
     * Create and return a new resource set with the selected language to localize strings
     *
     * @param context the Context in or from which we have the SDK was called
     * @param docCaptureLanguage the selected language
     * @return resources set to be used for strings
     */
    public static Resources getResourcesForString(Context context,
                                                  DocCaptureLanguage docCaptureLanguage) {
        final String functionName = "getResourcesForString - ";
        Resources resources;


        // A null context is the only path that yields null, so callers must handle null rather
        // than expect a fallback.
        if (null == context) {
            Log.e("UTILITIES_LOG", CLASS_NAME + functionName + "Error on getResourcesForString. " +
                    "Context in input is null!");
            resources = null;
        } else {
            // A missing language is logged as an error but is not fatal: the device's current
            // locale is used.
            if (null == docCaptureLanguage) {
                Log.e("UTILITIES_LOG", CLASS_NAME + functionName + "Error on set " +
                        "DocCaptureLanguage. Language in input is null!");
                resources = context.getResources();
            } else {
                if (null == docCaptureLanguage.getLanguageCode()) {
                    Log.e("UTILITIES_LOG", CLASS_NAME + functionName + "Error on set " +
                            "DocCaptureLanguage. Language code is null!");
                    resources = context.getResources();
                } else {
                    if (docCaptureLanguage.getLanguageCode().isEmpty()) {
                        Log.e("UTILITIES_LOG", CLASS_NAME + functionName + "Error on set " +
                                "DocCaptureLanguage. Language code is Empty!");
                        resources = context.getResources();
                    }
                    else {
                        // The comparison ignores case, so "DEFAULTFORLOCALE" also keeps the device
                        // locale instead of creating a locale from it.
                        if (docCaptureLanguage.getLanguageCode().
                                compareToIgnoreCase(languageDefault) == 0) {
                            resources = context.getResources();
                        }
                        else {
                            try {
                                // The Locale is built from the language code alone, so a code such
                                // as "it" gives Italian with no country part.
                                Locale locale = new Locale(docCaptureLanguage.getLanguageCode());
                                Configuration configuration = context.getResources()
                                        .getConfiguration();
                                // The current configuration is copied before setLocale, so the
                                // context's own configuration keeps its locale and only the new
                                // context uses the requested one.
                                Configuration newConfiguration =
                                        new Configuration(configuration);
                                newConfiguration.setLocale(locale);

                                // resources bound to the requested locale
                                Context newContext = context.createConfigurationContext(
                                        newConfiguration);
                                resources = newContext.getResources();
                            } catch(Exception e) {
                                // Any exception while building the localized context is logged,
                                // and the default resources are used so string setup still runs.
                                Log.e("UTILITIES_LOG", CLASS_NAME + functionName +
                                        "Error on get resources for specified locale - " +
                                        e.getMessage());
                                resources = context.getResources();
                            }
                        }
                    }
                }
            }
        }

        return resources;
    }
}
