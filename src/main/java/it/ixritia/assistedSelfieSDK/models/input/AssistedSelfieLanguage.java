/*
 * Languages the SDK can show, each mapped to an ISO language code that CustomizerUtils turns into
 * a Locale.
 */
package it.ixritia.assistedSelfieSDK.models.input;

import java.util.Locale;

/**
 * SDK supported languages
 */
public enum AssistedSelfieLanguage {

    ITALIAN("it"),
    ENGLISH("en"),
    ROMANIAN("ro"),
    /**
     * Read once, when the enum class initialises, so a later change of the device's default locale
     * is not reflected in SYSTEM.
     */
    SYSTEM(Locale.getDefault().getLanguage());

    private String languageCode;

    AssistedSelfieLanguage(String code) {
        this.languageCode = code;
    }

    public final String getLanguageCode() {
        return languageCode;
    }

}
