/*
 * Checked exception for the selfie SDK that always carries both a message and an error code. Every
 * constructor delegates to the two-argument one, which replaces a null message with "Generic
 * Error" and a null code with ERROR_GENERIC. The getters therefore never return null.
 */
package it.ixritia.assistedSelfieSDK.exception;

public class AssistedSelfieException extends Exception {

    private String message;
    private AssistedSelfieErrorCode assistedSelfieErrorCode;

    public AssistedSelfieException() {
        this(null, null);
    }

    public AssistedSelfieException(AssistedSelfieErrorCode errorCode) {
        this(errorCode, null);
    }

    public AssistedSelfieException(String message) {
        this(null, message);
    }

    public AssistedSelfieException(AssistedSelfieErrorCode errorCode, String message) {
        // The raw message, possibly null, goes to Throwable, but getMessage below is overridden,
        // so callers see the defaulted text.
        super(message);

        if (message == null) {
            this.message = "Generic Error";
        } else {
            this.message = message;
        }

        if (errorCode == null) {
            this.assistedSelfieErrorCode = AssistedSelfieErrorCode.ERROR_GENERIC;
        } else {
            this.assistedSelfieErrorCode = errorCode;
        }
    }

    /**
     * Throwable's getLocalizedMessage and toString go through this method, so they also show
     * "Generic Error" when no message was given.
     */
    public String getMessage() {
        return message;
    }

    public AssistedSelfieErrorCode getErrorCode() {
        return assistedSelfieErrorCode;
    }

}
