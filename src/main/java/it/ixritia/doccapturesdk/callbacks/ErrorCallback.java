package it.ixritia.doccapturesdk.callbacks;

/**
 * This interface defines the error callback.
 */
public interface ErrorCallback {

    /**
     * On error callback
     */
    void onError();

    /**
     * On error message callback
     * @param error generic error
     */
    void onErrorMessage(String error);
}
