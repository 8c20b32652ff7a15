package it.ixritia.doccapturesdk.exception;

/**
 * Extension of the Exception class. In addition to the message about the error the instance can
 * contain an error code {@link DocCaptureErrorCode}.
 */
public class DocCaptureException extends Exception {
	/**
	 * Kept apart from the Throwable message: super receives the raw argument, which may be null,
	 * while getMessage answers from this field.
	 */
	private String message;
	private DocCaptureErrorCode docCaptureErrorCode;

	/**
	 * Default constructor
	 */
	public DocCaptureException() {
		// Both null, so the result is ERROR_GENERIC with the text "Generic Error".
		this(null, null);
	}

	/**
	 * Constructor for setting only an error code {@link DocCaptureErrorCode}
	 * @param code to be set {@link DocCaptureErrorCode}
	 */
	public DocCaptureException(DocCaptureErrorCode code) {
		this(code, null);
	}

	/**
	 * Constructor for setting only an error message
	 * @param message to be set
	 */
	public DocCaptureException(String message) {
		this(null, message);
	}

	/**
	 * Constructor for setting both error code {@link DocCaptureErrorCode} and message
	 * @param code code to be set
	 * @param message message to be set
	 */
	public DocCaptureException(DocCaptureErrorCode code, String message) {
		// Passes the message as given, possibly null; the defaults below only affect the fields of
		// this class.
		super(message);
		// Null becomes "Generic Error", so getMessage never returns null.
		if (message == null) {
			this.message = "Generic Error";
		} else {
			this.message = message;
		}
		// A null code falls back to ERROR_GENERIC, so getErrorCode never returns null.
		if (code == null) {
			this.docCaptureErrorCode = DocCaptureErrorCode.ERROR_GENERIC;
		} else {
			this.docCaptureErrorCode = code;
		}
	}

	@Override
	public String getMessage() {
		return message;
	}

	/**
	 * Get the error code on DocCaptureException Object
	 * @return DocCaptureErrorCode
	 */
	public DocCaptureErrorCode getErrorCode() {
		return docCaptureErrorCode;
	}
}
