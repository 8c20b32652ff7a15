package it.albelor.helpers.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import o.DateFormatter;

/**
 * Date text and calendar helpers; formatting goes through {@link DateFormatter}.
 */
public final class DateUtils {

    private DateUtils() {
    }

    /** {@code date} from {@code fromPattern} to {@code toPattern}, e.g. "1990-04-07" to "07/04/1990". */
    public static String format(String date, String fromPattern, String toPattern) {
        return DateFormatter.Companion.reformat(date, toPattern, fromPattern);
    }

    public static String formatDate(Date date, String pattern) {
        return DateFormatter.Companion.formatDate(date, pattern);
    }

    /** The bank transfer field's yyyy-MM-dd text as the dd/MM/yyyy that the request carries. */
    public static String getBankTransferFormatDate(String date) {
        return format(date, "yyyy-MM-dd", "dd/MM/yyyy");
    }

    /** A card document's yyyy-MM-dd date as its request and the document picker give it, dd/MM/yyyy. */
    public static String getDocumentFormatDate(String date) {
        return format(date, "yyyy-MM-dd", "dd/MM/yyyy");
    }

    /** {@code text} read with {@code pattern}, or null when it doesn't match. */
    public static Calendar parseDate(String text, String pattern) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ITALIAN);
        format.setLenient(false);
        try {
            Date date = format.parse(text);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            return calendar;
        } catch (ParseException e) {
            return null;
        }
    }

    /** The year of a yyyy-MM-dd date, or 0 when it doesn't read as one. */
    public static int yearOf(String date) {
        Calendar calendar = parseDate(date, "yyyy-MM-dd");
        return calendar == null ? 0 : calendar.get(Calendar.YEAR);
    }

    public static boolean isSameDay(Calendar first, Calendar second) {
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }

    /** True when {@code date} falls from the day before {@code now} to one month after it, both days included. */
    public static boolean isBetweenYesterdayAndNextMonth(Calendar now, Calendar date) {
        Calendar yesterday = startOfDay(now);
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        Calendar afterNextMonth = startOfDay(now);
        afterNextMonth.add(Calendar.MONTH, 1);
        afterNextMonth.add(Calendar.DAY_OF_MONTH, 1);
        return !date.before(yesterday) && date.before(afterNextMonth);
    }

    private static Calendar startOfDay(Calendar calendar) {
        Calendar day = (Calendar) calendar.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }
}
