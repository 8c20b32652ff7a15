package o;

import android.net.Uri;

import java.util.Map;

/**
 * One HTTP exchange: set the address and headers, execute with a body, then read the status
 * (returned by execute), the response body and the correlation id the server sent.
 */
public interface HttpRequest {
    int execute(byte[] body);

    String getCorrelationId();

    void setHeaders(Map<String, String> headers);

    byte[] getResponseBody();

    void setUri(Uri uri);
}
