// Stand-in for the missing part of the vendored push SDK (com.ad4screen.sdk): the date range checks that the
// in-app checks call, over the SDK's own DateRanges.
package com.ad4screen.sdk.service.modules.inapp.model.daterange;

import java.util.Date;
import java.util.List;

public class DateRangeUtils {
    /** Whether [date] is in one of [dateRanges] (edges included), or there are none. */
    public static boolean isInRange(List<DateRange> dateRanges, Date date) {
        return DateRanges.isCovered(dateRanges, date);
    }
}
