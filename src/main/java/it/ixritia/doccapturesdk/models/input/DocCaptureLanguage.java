package it.ixritia.doccapturesdk.models.input;

/**
 * SDK supported languages. SYSTEM carries the code that CustomizerUtils reads as "use the
 * device locale".
 */
public enum DocCaptureLanguage {

    ITALIAN("it"),
    ENGLISH("en"),
    SYSTEM("defaultForLocale");

    private final String languageCode;

    DocCaptureLanguage(String code) {
        this.languageCode = code;
    }

    public final String getLanguageCode() {
        return languageCode;
    }
}
