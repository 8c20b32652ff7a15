package o;

import java.util.HashMap;
import java.util.Map;

/** Titles and descriptions of the start-up errors, by error type. */
public class ErrorMessages {
    public Map<ErrorType, String> titles = new HashMap<>();
    public Map<ErrorType, String> descriptions = new HashMap<>();
}
