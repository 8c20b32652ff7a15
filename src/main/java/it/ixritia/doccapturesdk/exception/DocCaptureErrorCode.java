package it.ixritia.doccapturesdk.exception;

/**
 * Enumeration representing all the possible DocCapture errors.
 */
public enum DocCaptureErrorCode {
    /**
     * Generic error
     */
    ERROR_GENERIC("Generic error"),
    /**
     * Critical internal error
     */
    CRITICAL_INTERNAL_ERROR("Critical internal error"),
    /**
     * Error on retrieve string resource
     */
    ERROR_RETRIEVE_STRING_RESOURCE("Error on retrieve string resource"),
    /**
     * Error on load custom font
     */
    ERROR_ON_LOAD_CUSTOM_FONT("Error on load custom font"),
    /**
     * Error on load custom color
     */
    ERROR_ON_LOAD_CUSTOM_COLOR("Error on load custom color"),
    /**
     * Error on camera permissions not granted
     */
    ERROR_CAMERA_PERMISSIONS_NOT_GRANTED("Error, camera permission not granted"),
    /**
     * Error on Intent from calling Activity
     */
    ERROR_ON_INTENT_FROM_CALLING_ACTIVITY("Error on Intent from calling Activity"),
    /**
     * Error on Input, empty object
     */
    ERROR_INVALID_INPUT_EMPTY_OBJECT("Error, invalid input, empty object"),
    /**
     * Error on Input, null object
     */
    ERROR_INVALID_INPUT_NULL_OBJECT("Error, invalid input, null object"),
    /**
     * Error on input, string is not in JSON format
     */
    ERROR_INVALID_JSON_OBJECT("Error, invalid input, string is not a json object"),
    /**
     * Error on BackgroundTransparency input
     */
    ERROR_INVALID_BACKGROUND_TRANSPARENCY("Error, invalid background transparency!"),
    /**
     * Error on DocumentImageOverlayTransparency input
     */
    ERROR_INVALID_DOCUMENT_IMAGE_OVERLAY_TRANSPARENCY("Error, invalid document image overlay transparency!"),
    /**
     * Error on saving image
     */
    ERROR_ON_SAVING_IMAGE("Error on saving image"),
    /**
     * Error on loading image
     */
    ERROR_ON_LOADING_IMAGE("Error on loading image"),
    /**
     * Generic error on call to the document data extractor service
     */
    ERROR_ON_CALL_TO_DOCUMENT_DATA_EXTRACTOR_SERVICE("Document Data Extractor Service Generic Error"),
    /**
     * No document found on image by the document data extractor service
     */
    ERROR_ON_DATA_EXTRACTOR_SERVICE_NO_DOCUMENT_FOUND("Error on Document Data Extractor Service: No Document Found!"),
    /**
     * Image is empty according to the document data extractor service
     */
    ERROR_ON_DATA_EXTRACTOR_SERVICE_EMPTY_IMAGE("Error on Document Data Extractor Service: Image is empty (all white or all black)!"),
    /**
     * Service network is unreachable
     */
    ERROR_NETWORK_IS_UNREACHABLE("Error, network is unreachable!"),
    /**
     * Operation has been canceled by the user
     */
    ERROR_OPERATION_CANCELED_BY_THE_USER("Error, operation canceled by the user"),
    /**
     * Invalid operational mode input
     */
    ERROR_INVALID_DOC_CAPTURE_MODE("Error, operational mode not supported or inactive"),
    /**
     * Invalid compression level. Supported values are in range 0..100
     */
    ERROR_INVALID_COMPRESSION_LEVEL("Error, invalid input for compression level. The value must be in range 0..100");

    /**
     * Human-readable text of the code; toString returns it instead of the constant name, so
     * logging or concatenating a code shows this sentence rather than e.g. ERROR_GENERIC.
     */
    String codeAsString;

    /**
     * Each constant passes its own message; the text is fixed per constant and shared by every
     * exception or callback that carries it.
     */
    DocCaptureErrorCode(String code) {
        this.codeAsString = code;
    }

    /**
     * Final so no constant body can override it; callers that compare codes should compare the
     * enum values, not these strings, since the text is not unique by design.
     */
    @Override
    public final String toString() {
        return codeAsString;
    }

}
