package com.ad4screen.sdk.common;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * By default this implementation returns the same value as android as long as no synchronisation has been made with server.
 *
 */
public class ServerClock implements Clock {
    /*
     * Variables
     */
    private static final ServerClock instance = new ServerClock();
    /**
     * Added to every reading; zero until setServerTime is called, so readings then match the
     * device clock.
     */
    private long offsetMillis;

	/*
	 * Initialization
	 */
    protected ServerClock() {
    }

    public static ServerClock getInstance() {
        return instance;
    }

	/*
	 * Clock implementation
	 */
    @Override
    public long getCurrentTimeMillis() {
        return System.currentTimeMillis() + offsetMillis;
    }

    @Override
    public long getGmtTimeMillis() {
        // Calendar.getInstance reads the same epoch millis in any zone, so this equals
        // getCurrentTimeMillis apart from the call timing.
        return Calendar.getInstance(TimeZone.getTimeZone("GMT")).getTimeInMillis() + offsetMillis;
    }

    @Override
    public Calendar getCalendar() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(c.getTimeInMillis() + offsetMillis);
        return c;
    }

    @Override
    public Date getDate() {
        return getCalendar().getTime();
    }

	/*
	 * ServerClock specific implementation
	 */

    /**
     * Synchronize the clock with the server.
     *
     * @param time
     */
    public void setServerTime(Date time) {
        long internalTime = Calendar.getInstance().getTime().getTime();
        long externalTime = time.getTime();
        // Positive when the server is ahead: server at 10:00:05 and device at 10:00:00 gives 5000.
        offsetMillis = externalTime - internalTime;
    }

    /**
     * The time on the server's clock (the device's until setServerTime is called).
     */
    public Date getServerTime() {
        return getDate();
    }

    /**
     * Resets the synchronization offset to 0.
     */
    public void resetOffset() {
        offsetMillis = 0;
    }
}
