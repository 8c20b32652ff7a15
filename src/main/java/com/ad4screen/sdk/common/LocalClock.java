/*
 * Reports the device's own time through Clock from one shared instance: every getter reads the
 * system clock with no adjustment, and getDate builds its Date from getCalendar.
 */
package com.ad4screen.sdk.common;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Used to get time from device.
 */
public class LocalClock implements Clock {

	/*
	 * Variables.
	 */
	private static final LocalClock instance = new LocalClock();

	/*
	 * Initialization.
	 */
	protected LocalClock() 
	{
	}
	
	public static LocalClock getInstance() 
	{
		return instance;
	}

	/*
	 * Clock implementation.
	 */
	@Override
	public long getCurrentTimeMillis() 
	{
		return System.currentTimeMillis();
	}

	@Override
	public long getGmtTimeMillis() 
	{
        // Epoch milliseconds do not depend on the zone, so this equals the local instant.
        return Calendar.getInstance(TimeZone.getTimeZone("GMT")).getTimeInMillis();
	}

	@Override
	public Calendar getCalendar() 
	{
        return  Calendar.getInstance();
	}

	@Override
	public Date getDate() 
	{
		return getCalendar().getTime();
	}
}
