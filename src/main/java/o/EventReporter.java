/*
 * Holds a configuration, an assignable listener and the request poster used for event reporting.
 * toJson copies a string map into a JSONObject. The poster field is package-visible so
 * EventPostRunnable can reach it.
 */
package o;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventReporter {
    public EventReporterListener listener;
    public final EventReporterSettings.Configuration configuration;
    final RequestPoster poster;

    public EventReporter(EventReporterSettings.Configuration configuration, RequestPoster poster) {
        this.configuration = configuration;
        this.poster = poster;
    }

    public static JSONObject toJson(Map<String, String> parameters) throws JSONException {
        JSONObject json = new JSONObject();
        for (String p : parameters.keySet()) {
            // Map keys are unique, so each key is accumulated once.
            json.accumulate(p, parameters.get(p));
        }
        return json;
    }
}
