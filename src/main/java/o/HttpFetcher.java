/*
 * Performs an HTTPS GET to a stored URI with stored headers, keeping the response body and the
 * correlation-id header for later reads. Callers set the URI and headers first, then call execute,
 * then read the body and correlation id through the getters, which return what the latest execute
 * left.
 */
package o;

import android.net.Uri;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import it.albelor.helpers.utils.Logger;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

final class HttpFetcher implements HttpRequest {

    private byte[] responseBody;
    private Uri uri;
    private String correlationId =
            null;

    private Map<String, String> headers;

    /**
     * Calls ConnectionSecurity.initialize before creating an empty header map; any exception it
     * throws propagates to the caller.
     */
    public HttpFetcher() throws Exception {
        ConnectionSecurity.initialize();
        headers = new HashMap<>();
    }

    /**
     * Returns the HTTP status code, or -1 after logging any exception thrown while connecting or
     * reading.
     */
    @Override
    public final int execute(byte[] body) {

        HttpURLConnection httpURLConnection = null;
        InputStream inputStream = null;
        try {
            // The URI must use https, because the opened connection is cast to HttpsURLConnection.
            httpURLConnection = (HttpsURLConnection) FirebasePerfUrlConnection.instrument(
                    new URL(uri.toString()).openConnection());
            // Both timeouts are 60000 ms, one minute each.
            httpURLConnection.setReadTimeout(60000);
            httpURLConnection.setConnectTimeout(60000);
            httpURLConnection.setRequestMethod("GET");
            HostnameVerifier hostnameVerifier =
                    HttpsURLConnection.getDefaultHostnameVerifier();
            ((HttpsURLConnection) httpURLConnection)
                    .setHostnameVerifier(hostnameVerifier);
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                httpURLConnection
                        .setRequestProperty(entry.getKey().toString(), entry.getValue().toString());
            }

            int httpResponseCode = httpURLConnection.getResponseCode();

            // Read once the response code is known; null when the server sends no such header.
            correlationId = httpURLConnection.getHeaderField("correlation-id");
            if (httpResponseCode == HttpURLConnection.HTTP_OK) {
                inputStream = new BufferedInputStream(httpURLConnection.getInputStream());
            } else {
                // Any status other than 200 leaves an empty body and returns the code, and the
                // finally block still disconnects.
                responseBody = new byte[0];
                return httpResponseCode;
            }
            byte[] buffer = new byte[1024];
            ByteArrayOutputStream bufferOutputStream =
                    new ByteArrayOutputStream();
            // Copies the stream in 1024-byte chunks until read returns -1.
            for (int count; (count = inputStream.read(buffer)) != -1; ) {
                bufferOutputStream.write(buffer, 0, count);
            }
            responseBody = bufferOutputStream.toByteArray();
            return httpResponseCode;
        } catch (Exception e) {
            Logger.error(e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Logger.error(e);
                }
            }
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }

        }
        return -1;
    }

    @Override
    public final String getCorrelationId() {
        return correlationId;
    }

    /**
     * Keeps the given map itself in place of the default empty one, so later edits to it show up
     * in the next execute.
     */
    @Override
    public final void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    @Override
    public final byte[] getResponseBody() {
        return responseBody;
    }

    @Override
    public final void setUri(Uri uri) {
        this.uri = uri;
    }

}
