package app

import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * Checks AmountFormatter's Italian grouping and decimal comma, with no euro sign.
 */
class AmountFormatterTest {

    @Test
    fun amountsAreItalianWithoutTheEuroSignAndSignedOnce() {
        assertEquals("1.234,50", AmountFormatter.format(1234.5f))
        // The true flag makes a positive amount negative.
        assertEquals("-3,00", AmountFormatter.format(3f, true))
        // already negative: no second sign
        assertEquals("-3,00", AmountFormatter.format(-3f, true))
    }
}
