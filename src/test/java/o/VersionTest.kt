package o

import android.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Version 1.4.32: the version comparison and the base64 JSON configuration it parses. */
@RunWith(RobolectricTestRunner::class)
class VersionTest {

    private fun b64(json: String) = Base64.encodeToString(json.toByteArray(), Base64.NO_WRAP)

    @Test
    fun isAtMostComparesMajorThenMinorThenPatch() {
        val v = Version.CURRENT
        assertTrue(v.isAtMost(1, 4, 32))
        assertFalse(v.isAtMost(1, 4, 33))
        assertTrue(v.isAtMost(1, 3, 99))
        assertFalse(v.isAtMost(1, 5, 0))
        assertFalse(v.isAtMost(2, 0, 0))
        assertTrue(v.isAtMost(0, 9, 9))
        assertEquals("1.4.32", v.toString())
    }

    @Test
    fun configCompletesTheEndpointAndReadsTheFlags() {
        val c = Version.Config.parse(b64("""{"key":"k1","endpoint":"ingest.example.com","flags":{"heartbeats":true,"x":1},"other":[1]}"""))
        assertEquals("k1", c.key)
        assertEquals("https://ingest.example.com/api/ingest/v1/events", c.endpoint)
        assertTrue(c.heartbeats)

        val plain = Version.Config.parse(b64("""{"endpoint":"http://10.0.2.2:8080"}"""))
        assertEquals("http://10.0.2.2:8080/api/ingest/v1/events", plain.endpoint)
        assertFalse(plain.heartbeats)
    }

    @Test
    fun brokenConfigKeepsWhatWasReadOrNothing() {
        val truncated = Version.Config.parse(b64("""{"key":"k2","endpoint":"""))
        assertEquals("k2", truncated.key)
        assertNull(truncated.endpoint)

        val notAnObject = Version.Config.parse(b64("""["key"]"""))
        assertNull(notAnObject.key)
        assertFalse(notAnObject.heartbeats)
    }
}
