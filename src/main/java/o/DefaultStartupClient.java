/*
 * The constructor fills three public fields that callers may read or replace. buildPayload reads
 * none of them and uses only its arguments and the device model.
 */
package o;

import android.content.Context;
import android.os.Build;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client of the start-up service: holds the context and error configuration of a start and builds
 * the body of the /wrapper/startup request.
 */
public class DefaultStartupClient {
    public Context context;
    public ErrorConfig errorConfig;
    public StartupChecker.Listener delegate;

    public DefaultStartupClient(Context context, ErrorConfig errorConfig, StartupChecker.Listener delegate) {
        this.context = context;
        // A null error configuration falls back to ErrorConfig.defaults(), so errorConfig is
        // non-null after construction.
        this.errorConfig = errorConfig != null ? errorConfig : ErrorConfig.defaults();
        this.delegate = delegate;
    }

    public JSONObject buildPayload(AppChannel channel, String appVersion, String osVersion) {
        JSONObject payload = new JSONObject();
        try {
            payload.put("channel", channel.name());
            payload.put("os", "ANDROID");
            payload.put("osVersion", osVersion);
            payload.put("installedMappVersion", appVersion);
            payload.put("deviceModel", Build.MODEL);
        } catch (JSONException e) {
            // A JSONException is rethrown as an unchecked IllegalStateException, so callers need
            // no checked handling.
            throw new IllegalStateException(e);
        }
        return payload;
    }
}
