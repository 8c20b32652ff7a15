// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): the clock that the
// SDK reads its time from (LocalClock: the device's, ServerClock: the server's).
package com.ad4screen.sdk.common;

import java.util.Calendar;
import java.util.Date;

public interface Clock {
    long getCurrentTimeMillis();

    long getGmtTimeMillis();

    Calendar getCalendar();

    Date getDate();

    default Date getCurrentDate() {
        return getDate();
    }

    default long getCurrentTime() {
        return getCurrentTimeMillis();
    }
}
