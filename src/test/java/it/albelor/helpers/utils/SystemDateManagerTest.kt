package it.albelor.helpers.utils

import it.albelor.helpers.models.ExpirationType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The session-expiry rule: five minutes without validation, or a device date moved back, expire it. */
@RunWith(RobolectricTestRunner::class)
class SystemDateManagerTest {
    private val manager = SystemDateManager.getInstance().apply { setExpirationType(ExpirationType.MIN_5) }
    private val preferences = SharedPreferencesManager.getDefaultInstance()

    @Test
    fun withinFiveMinutesTheSessionStays() {
        manager.serverSavedTimestamp = System.currentTimeMillis() - 4 * 60 * 1000L
        assertTrue(manager.validate())
        assertNull(preferences.get("SESSION_EXPIRED_WATCHER"))
    }

    @Test
    fun afterFiveMinutesTheSessionExpiresOnce() {
        manager.serverSavedTimestamp = System.currentTimeMillis() - 6 * 60 * 1000L
        assertFalse(manager.validate())
        assertEquals("true", preferences.get("SESSION_EXPIRED_WATCHER"))
        // the check saved the time it ran at, so an immediate second check passes
        assertTrue(manager.validate())
    }

    @Test
    fun aDeviceDateBeforeTheSavedOneExpiresTheSession() {
        manager.serverSavedTimestamp = System.currentTimeMillis() + 60 * 60 * 1000L
        assertFalse(manager.validate())
        assertEquals("true", preferences.get("SESSION_EXPIRED_WATCHER"))
    }
}
