// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): text helpers of its requests.
package com.ad4screen.sdk.common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TextUtil {
    private TextUtil() {
    }

    /** Now, as the requests send dates (ISO 8601, with the zone offset). */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).format(new Date());
    }

    /** [url] with each parameter added to its query. */
    public static String addParameters(android.content.Context context, String url, ExtraParam... params) {
        android.net.Uri.Builder builder = android.net.Uri.parse(url).buildUpon();
        for (ExtraParam param : params) builder.appendQueryParameter(param.key, param.value);
        return builder.build().toString();
    }
}
