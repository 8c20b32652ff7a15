// Stand-in for the Cardinal Mobile SDK's (3-D Secure, not served) log time format (ISO 8601, UTC).
package app;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class TimestampFormatter {
    private static final TimestampFormatter INSTANCE = new TimestampFormatter();
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);

    private TimestampFormatter() {
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    public static TimestampFormatter getInstance() {
        return INSTANCE;
    }

    public synchronized String format(Date date) {
        return format.format(date);
    }
}
