package com.ad4screen.sdk.service.modules.inapp.model.daterange;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Utility class to calculate the next valid date based on date ranges (that are valid and invalid).
 * <br>- A date range may be open on either side (missing start or end).
 * <br>- If there is no valid date range then any date is valid.
 * <br>- The first (earliest) valid candidate date is returned.
 * <br>- The result cannot be earlier than the given date.
 * <br>- Candidates are the given date, the starts of valid ranges after it and
 * the ends of invalid ranges after it, shifted by one second.
 */
public class DateRanges
{
    /**
     * @param dateRanges Valid date ranges
     * @param uselessDateRanges Invalid date ranges
     * @param date Date parameter from which we calculate the next date.
     * @return the next valid date, or null if there is none
     */
    public static Date findNextDate(List<DateRange> dateRanges, List<DateRange> uselessDateRanges, Date date)
    {
        // The candidates are the date itself, the points just past invalid ranges, and the starts
        // of later valid ranges.
        List<Date> possiblesDates = new ArrayList<Date>();
        
        // Because the date itself is always a candidate, the result is never earlier than it.
        possiblesDates.add(date);
        // Invalid range edges count as covered, so each end is moved one second later to get a
        // date outside the range.
        possiblesDates.addAll(shiftedEndsAfter(date, uselessDateRanges));
        possiblesDates.addAll(startsAfter(date, dateRanges));
        
        // remove dates that are covered by other ranges
        possiblesDates = excludeCovered(possiblesDates, uselessDateRanges);
        
        // firstValidDate sorts possiblesDates in place, so the earliest valid candidate wins.
        Date result = firstValidDate(possiblesDates, dateRanges);
        
        return result;
    }
    
    /**
     * True only when otherDate is strictly earlier than date. A null argument gives false.
     */
    public static boolean isAfter(Date date, Date otherDate)
    {
        return date != null && otherDate != null && otherDate.before(date);
    }
    
    public static boolean isBefore(Date date, Date otherDate)
    {
        return date != null && otherDate != null && otherDate.after(date);
    }
    
    /**
     * Bounds are exclusive. Edge dates are checked separately in isCoveredWithEdges.
     */
    public static boolean isBetween(Date startDate, Date endDate, Date date)
    {
        return date != null && startDate != null && endDate != null && date.after(startDate) && date.before(endDate);
    }
    
    private static List<Date> startsAfter(final Date date, List<DateRange> dateRanges)
    {
        List<Date> foundDates = new ArrayList<Date>();
        
        for (DateRange dateRange : dateRanges)
        {
            Date start = dateRange.getStart();
            // Only starts strictly after the date are added, because a start equal to it is
            // already a candidate. Ranges without a start add nothing.
            if (start != null && start.after(date))
            {
                foundDates.add(start);
            }
        }
        
        return foundDates;
    }
    
    /**
     * Calculate the first valid date in a list of successive dates based on date ranges
     * @return the first valid date, or null if none is valid
     */
    public static Date firstValidDate(List<Date> dates, List<DateRange> dateRanges)
    {
        // possibles dates have to be ordered
        Collections.sort(dates);
        
        // Collections.sort reorders the caller's list.
        for (Date x: dates)
        {
            if (dateRanges == null || dateRanges.isEmpty() || isCovered(dateRanges, x))
            {
                return x;
            }
        }
        // all possibles dates are invalid
        return null;
    }
    
    public static boolean isCovered(List<DateRange> dateRanges, Date date)
    {
        return isCoveredWithEdges(dateRanges, date, true);
    }
    
    /**
     * @param dateRanges the range where we check if <code>date</code> is covered
     * @param date the date to check
     * @param edges true if dates on a range edge should be considered covered
     * @return true if it is covered, or if there are no ranges
     */
    public static boolean isCoveredWithEdges(List<DateRange> dateRanges, Date date, boolean edges)
    {
        // No ranges means every date is covered. excludeCovered tests for emptiness first so that
        // this does not drop all its dates.
        if (dateRanges == null || dateRanges.isEmpty())
        {
            return true;
        }
        else
        {
            for (DateRange dateRange : dateRanges)
            {
                Date start = dateRange.getStart();
                Date end = dateRange.getEnd();

                // A range with both bounds null fails all three tests and never covers anything.
                if (start != null && end != null
                        && (isBetween(start, end, date) || (edges && (start.equals(date) || end.equals(date)))))
                {
                    return true;
                }
                // A range with no end covers everything after its start.
                if (end == null && (isBefore(start, date) || (edges && date.equals(start))))
                {
                    return true;
                }
                // A range with no start covers everything before its end.
                if (start == null && (isAfter(end, date) || (edges && date.equals(end))))
                {
                    return true;
                }
            }
            return false;
        }
    }
    
    /**
     * @return a list of dates just after the end of the date ranges ending at or after <code>date</code> (+1s)
     */
    public static List<Date> shiftedEndsAfter(Date date, List<DateRange> uselessDateRanges)
    {
        List<Date> r = new ArrayList<Date>();
        
            for (DateRange x : uselessDateRanges)
            {
                Date end = x.getEnd();

                if (end != null)
                {
                    if (!end.before(date))
                    {
                        // For example, an end of 10:00:00 gives the candidate 10:00:01. Ends
                        // before the date are skipped.
                        r.add(new Date(end.getTime() + RecurrenceDuration.SECOND.getTimeInMillis()));
                    }
                }
            }
            return r;
    }
    
    /**
     * Add a date in a list only if date is uncovered by any of the specified ranges
     * @param dates Candidate dates
     * @param uselessDateRanges List of windows to discard dates.
     * @return the list of dates that are not in any date range
     */
    public static List<Date> excludeCovered(List<Date> dates, List<DateRange> uselessDateRanges)
    {
        List<Date> r = new ArrayList<Date>();
        
        for (Date date : dates)
        {
            // The empty check is needed because isCovered treats no ranges as covering every date.
            if (uselessDateRanges == null || uselessDateRanges.isEmpty() || !isCovered(uselessDateRanges, date))
            {
                r.add(date);
            }
        }
        
        return r;
    }
}
