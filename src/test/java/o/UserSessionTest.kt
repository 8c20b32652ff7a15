package o

import app.UserData
import app.UserType
import it.albelor.helpers.utils.SystemDateManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The session: present only with a logged-in user, expired after 5 minutes without activity, ended by clearSession. */
@RunWith(RobolectricTestRunner::class)
class UserSessionTest {

    @Test
    fun sessionLifecycleAndFiveMinuteExpiry() {
        UserSession.clearSession()
        assertNull(SessionHolder.instance.session)

        UserSession.instance.user = UserData(7L, "Ada", "L", "a@x.it", null, UserType.FULL, null, null, null, true)
        UserSession.instance.timestamp.set(System.currentTimeMillis())
        assertSame(UserSession.instance, SessionHolder.instance.session)
        assertEquals(UserType.FULL, SessionManager.instance.userType)

        val dates = SystemDateManager.getInstance()
        dates.serverSavedTimestamp = System.currentTimeMillis() - 4 * 60_000L
        dates.validate()
        assertFalse("4 minutes: still valid", UserSession.isActive())
        dates.serverSavedTimestamp = System.currentTimeMillis() - 6 * 60_000L
        dates.validate()
        assertTrue("6 minutes: expired, login asked again", UserSession.isActive())

        UserSession.clearSession()
        assertNull(SessionHolder.instance.session)
        assertEquals(-1L, UserSession.instance.timestamp.get())
    }
}
