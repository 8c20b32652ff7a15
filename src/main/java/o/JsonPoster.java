/*
 * Posts a JSON string to a fixed URL and returns a result with the response body. It first checks
 * for an active network, using the older API below Android 10 and network capabilities from
 * Android 10 on. With no network, or with a null URL, it returns FAILURE without sending anything.
 * The body is read from the error stream when the status is 400 or higher. It is read by
 * Content-Length when that header is present, otherwise until the stream ends. HTTP error statuses
 * and I/O errors both give FAILURE.
 */
package o;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Map;

public final class JsonPoster {

    /**
     * Whether the post counts as successful.
     */
    public enum Result {
        SUCCESS,
        FAILURE
    }

    private final Context context;
    private final String url;

    JsonPoster(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    /**
     * Posts the JSON body to the configured URL if a network is available.
     *
     * @param json the json
     * @return the result and the response body
     */
    public final PostResults.Response post(final String json) {
        String output = "";
        Result result = Result.SUCCESS;
        boolean hasNetwork = false;

        ConnectivityManager cm = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                hasNetwork = activeNetwork != null && activeNetwork.isConnected();
            } else {
                Network network = cm.getActiveNetwork();
                NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(network);
                hasNetwork = networkCapabilities != null &&
                        networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            }
        }

        if (!hasNetwork) {
            // Returns before any connection is opened, with an empty body.
            return new PostResults.Response(Result.FAILURE, output);
        }

        if (this.url == null) {
            result = Result.FAILURE;
        } else {
            HttpURLConnection connection = null;
            byte[] buffer;
            OutputStream outputStream;
            int httpResult;

            // Encoded with the platform default charset, and its byte length sets the fixed
            // streaming length.
            byte[] jsonBytes = json.getBytes();
            int dataLength = jsonBytes.length;

            try {
                URL url = new URL(this.url);
                connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());

                connection.setDoOutput(true);
                // With fixed-length mode, exactly dataLength bytes must be written before the
                // stream is closed.
                connection.setFixedLengthStreamingMode(dataLength);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                connection.connect();

                outputStream = connection.getOutputStream();

                try {
                    outputStream.write(jsonBytes);
                } finally {
                    outputStream.close();
                }

                // Reading the status code completes the request; the response is not available
                // before this call.
                httpResult = connection.getResponseCode();
                String httpResultMsg = connection.getResponseMessage();
                Map<String, List<String>> headers = connection.getHeaderFields();

                for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
                    if (null == entry.getKey()) {
                        continue;
                    }
                    String key = entry.getKey();

                    List<String> values = entry.getValue();
                    for (String val : values) {
                        continue;
                    }
                }

                // A missing or unparsable Content-Length gives -1, so the body is read until
                // the stream ends.
                int len = connection.getHeaderFieldInt("Content-Length", -1);
                // A negative length gives an empty starting buffer, which the read-to-end branch
                // replaces.
                buffer = new byte[Math.max(len, 0)];
                // A Content-Length of 0 skips reading and leaves an empty body.
                if (len != 0) {
                    InputStream is;
                    if (connection.getResponseCode() >= 400) {
                        is = connection.getErrorStream();
                    } else {
                        is = connection.getInputStream();
                    }
                    if (len < 0) {
                        if (is != null) {
                            ByteArrayOutputStream bos = new ByteArrayOutputStream();
                            byte[] chunk = new byte[4096];
                            int n;
                            // Reads in 4096-byte chunks until end of stream; a null stream leaves
                            // the body empty.
                            while ((n = is.read(chunk)) != -1) {
                                bos.write(chunk, 0, n);
                            }
                            buffer = bos.toByteArray();
                        }
                    } else {
                        // A single read may return only part of the body, so keep filling from the current offset
                        int offset = 0;
                        int count;
                        while (offset < len && (count = is.read(buffer, offset, len - offset)) != -1) {
                            offset += count;
                        }
                    }
                }

                // Decoded with the platform default charset; if the stream ends early, unfilled
                // bytes of a fixed-length buffer stay zero.
                output = new String(buffer);
                // An error body is still returned as output, but the result becomes FAILURE.
                if (connection.getResponseCode() >= 400) {
                    result = Result.FAILURE;
                }
            } catch (MalformedURLException e) {
                result = Result.FAILURE;
            } catch (IOException e) {
                result = Result.FAILURE;
            } finally {
                // Runs on every path once a connection has been opened.
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        return new PostResults.Response(result, output);
    }

}
