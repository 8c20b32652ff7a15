/*
 * Picks the Resources object that SDK strings should be read from for a chosen language. A null
 * context gives null. A null language, a null or empty code, or the default marker falls back to
 * the context's own resources. Any other code builds a copy of the current configuration with that
 * locale and returns resources from a configuration context. Any exception along that path also
 * falls back to the context's resources.
 */
package it.ixritia.assistedSelfieSDK.customization;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.Log;

import it.ixritia.assistedSelfieSDK.models.input.AssistedSelfieLanguage;

import java.util.Locale;

public class CustomizerUtils {

    private static final String CLASS_NAME = CustomizerUtils.class.getSimpleName() + " - ";
    /**
     * Marker code compared case-insensitively, so "DEFAULTFORLOCALE" also selects the context's
     * own resources with no locale override.
     */
    private static final String languageDefault = "defaultForLocale";

    public static Resources getResourcesForString(Context applicationContext, AssistedSelfieLanguage assistedSelfieLanguage) {
        String TAG = CLASS_NAME + "getResourcesForString - ";

        // Only this branch returns null, so callers must null-check when they might pass no
        // context.
        if (applicationContext == null) {
            Log.e("UTILITIES_LOG", TAG + "Error on getResourcesForString. Context in input is null!");
            return null;
        } else if (assistedSelfieLanguage == null) {
            // From here on, every failure still returns usable resources in the device's current
            // locale, so the UI never lacks strings.
            Log.e("UTILITIES_LOG", TAG + "Error on set DocCaptureLanguage. Language in input is null!");
            return applicationContext.getResources();
        } else if (assistedSelfieLanguage.getLanguageCode() == null) {
            Log.e("UTILITIES_LOG", TAG + "Error on set DocCaptureLanguage. Language code is null!");
            return applicationContext.getResources();
        } else if (assistedSelfieLanguage.getLanguageCode().isEmpty()) {
            Log.e("UTILITIES_LOG", TAG + "Error on set DocCaptureLanguage. Language code is Empty!");
            return applicationContext.getResources();
        } else if (assistedSelfieLanguage.getLanguageCode().compareToIgnoreCase(languageDefault) == 0) {
            return applicationContext.getResources();
        } else {
            // Get the locale in input
            try {
                // Java's Locale constructor does not validate the code, so an unknown code usually
                // falls through to default resources rather than throwing; for ITALIAN the code
                // "it" gives Locale("it").
                Locale locale = new Locale(assistedSelfieLanguage.getLanguageCode());

                Resources appResources = applicationContext.getResources();
                Configuration appConfiguration = appResources.getConfiguration();
                // Copying the configuration keeps screen size, density and orientation, and
                // changes only the locale, so the app's own configuration is left untouched.
                Configuration overrideConfiguration = new Configuration(appConfiguration);
                overrideConfiguration.setLocale(locale);

                // The returned Resources resolves strings against the overridden locale; for
                // example "it" picks Italian-qualified string resources where they exist.
                return applicationContext.createConfigurationContext(overrideConfiguration).getResources();

            } catch (Exception e) {
                // Catch-all, so any failure while building the locale or the context still gives
                // the caller resources instead of an exception.
                Log.e("UTILITIES_LOG", TAG + "Error on get resources for specified locale - " + e.getMessage());
                return applicationContext.getResources();
            }
        }

    }
}
