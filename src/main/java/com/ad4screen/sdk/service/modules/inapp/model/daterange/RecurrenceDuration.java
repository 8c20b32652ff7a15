/*
 * Gives each duration unit a length in milliseconds, each one built from the unit declared just
 * before it, so the constants must keep this order.
 */
package com.ad4screen.sdk.service.modules.inapp.model.daterange;

public enum RecurrenceDuration
{
    UNKNOWN(0),
    SECOND(1000),
    /**
     * For example, MINUTE is 60 * 1000 = 60000 ms.
     */
    MINUTE(60 * SECOND.getTimeInMillis()),
    HOUR(60 * MINUTE.getTimeInMillis()),
    DAY(24 * HOUR.getTimeInMillis()),
    WEEK(7 * DAY.getTimeInMillis()),
    MONTH(4 * WEEK.getTimeInMillis()); // A month is approximated as 4 weeks.
    
    private RecurrenceDuration(long i)
    {
        mTimeInMillis = i;
    }
    
    public final long getTimeInMillis()
    {
        return mTimeInMillis;
    }
    
    private long mTimeInMillis;
}
