package o;

import java.util.HashMap;
import java.util.Map;

/** Labels of the actions offered with a start-up error ("Riprova" for RETRY unless configured). */
public class RetryOptions {
    public Map<ErrorAction, String> values = new HashMap<>();

    public RetryOptions() {
        values.put(ErrorAction.RETRY, "Riprova");
    }
}
