/*
 * Holds one date range as a start and an end Date; either may be null, which DateRanges treats as
 * a side left open.
 */
package com.ad4screen.sdk.service.modules.inapp.model.daterange;

import java.util.Date;

public class DateRange
{
    private Date start;
    private Date end;
    
    public DateRange()
    {
    }
    
    public Date getEnd()
    {
        return end;
    }

    public Date getStart()
    {
        return start;
    }

    public void setEnd(Date end)
    {
        this.end = end;
    }

    public void setStart(Date start)
    {
        this.start = start;
    }

    /**
     * Stores both dates as given, with no check that start comes before end.
     */
    public DateRange(Date start, Date end)
    {
        this.start = start;
        this.end = end;
    }
}
