package it.albelor.helpers.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Calendar

/** The date rules that the filters and the forbidden-dates picker rest on. */
class DateUtilsTest {
    private val now = DateUtils.parseDate("15/03/2024", "dd/MM/yyyy")!!.apply { set(Calendar.HOUR_OF_DAY, 13) }

    private fun day(text: String) = DateUtils.parseDate(text, "dd/MM/yyyy")!!

    @Test
    fun windowRunsFromYesterdayToOneMonthLater() {
        assertTrue(DateUtils.isBetweenYesterdayAndNextMonth(now, day("14/03/2024")))
        assertTrue(DateUtils.isBetweenYesterdayAndNextMonth(now, day("15/04/2024")))
        assertFalse(DateUtils.isBetweenYesterdayAndNextMonth(now, day("13/03/2024")))
        assertFalse(DateUtils.isBetweenYesterdayAndNextMonth(now, day("16/04/2024")))
    }

    @Test
    fun textThatDoesNotMatchThePatternGivesNull() {
        assertNull(DateUtils.parseDate("2024-03-15", "dd/MM/yyyy"))
        assertNull(DateUtils.parseDate("31/02/2024", "dd/MM/yyyy"))
        assertNull(DateUtils.parseDate("", "dd/MM/yyyy"))
        assertTrue(DateUtils.isSameDay(now, day("15/03/2024")))
        assertEquals(2024, DateUtils.yearOf("2024-01-15"))
        assertEquals(0, DateUtils.yearOf(null))
    }
}
