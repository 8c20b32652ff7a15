package o

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TextFormatterTest {

    @Test
    fun lineBreaksSurviveTheHtmlParsing() {
        assertEquals("a<br>b<br>c", TextFormatter.normalizeText("a\nb\r\nc"))
        assertEquals("Hello\nworld", TextFormatter.format("<b>Hello</b>\nworld").toString())
        assertTrue(TextFormatter.isEmptyText(" \n"))
    }
}
