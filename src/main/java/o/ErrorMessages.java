package o;

import java.util.HashMap;
import java.util.Map;

/** Titles and descriptions of the start-up errors, by error type. */
public class ErrorMessages {
    /** The message of a bill whose partner the app doesn't know. */
    public static final String PARTNER_NOT_FOUND = "Il beneficiario di questo pagamento non \u00e8 tra i partner del servizio";
    /** A payment start's errors when nothing more is known. */
    public static final java.util.List<ValidationError> GENERIC_ERROR = java.util.Collections.singletonList(ValidationError.GENERIC_ERROR);
    public Map<ErrorType, String> titles = new HashMap<>();
    public Map<ErrorType, String> descriptions = new HashMap<>();
}
