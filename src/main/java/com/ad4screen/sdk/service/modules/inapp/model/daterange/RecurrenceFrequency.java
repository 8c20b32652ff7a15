/*
 * Lists recurrence frequencies from seconds to years, plus an unknown value.
 */
package com.ad4screen.sdk.service.modules.inapp.model.daterange;

public enum RecurrenceFrequency
{
    UNKNOWN,
    SECONDLY,
    MINUTELY,
    HOURLY,
    DAILY,
    WEEKLY,
    MONTHLY,
    YEARLY;
}
