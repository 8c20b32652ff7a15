package it.albelor.helpers.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Values keep their type in the app's preferences file; a null value removes its key. */
@RunWith(RobolectricTestRunner::class)
class SharedPreferencesManagerTest {

    @Test
    fun valuesKeepTheirTypeAcrossInstances() {
        SharedPreferencesManager.getDefaultInstance().apply {
            write("save-username", true)
            write("shownCount", 2)
            write("username", "mario")
            write("SESSION_EXPIRED_WATCHER", "false")
        }
        val read = SharedPreferencesManager.getDefaultInstance()
        assertTrue(read.getBoolean("save-username"))
        assertEquals(2, read.getInt("shownCount"))
        assertEquals("mario", read.getString("username"))
        assertEquals("false", read.get("SESSION_EXPIRED_WATCHER"))
    }

    @Test
    fun removeAndNullClearAKey() {
        val preferences = SharedPreferencesManager.getDefaultInstance()
        preferences.write("username", "mario")
        preferences.write("password", "secret")
        preferences.remove("username")
        preferences.write("password", null)
        assertNull(preferences.getString("username"))
        assertNull(preferences.get("password"))
        assertFalse(preferences.getBoolean("isFromStartUp"))
    }
}
