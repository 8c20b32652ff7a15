package o

import android.os.Bundle
import app.AnalyticsEvent
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {

    /** Events reach the tracker under their sent names, with map parameters as text. */
    @Test
    fun eventsReachTheTracker() {
        AnalyticsManager.instance.tracker.trackEvent(AnalyticsEvent.STORE_LOCATOR_CARD, mutableMapOf("value" to 3))
        AnalyticsManager.instanceLazy().value.eventTracker.logEvent(AnalyticsEvent.REGISTRATION_FULL_COMPLETED, Bundle())
        AnalyticsManager.instance.sender.send(TrackingEvent.CARD_TOPUP_START, null)

        val logged = ShadowLog.getLogsForTag(FirebaseTracker.TAG).map { it.msg }
        assertTrue(logged.toString(), logged.any { it.startsWith("store_locator_card") && it.contains("value=3") })
        assertTrue(logged.toString(), logged.any { it.startsWith("registration_full_typ") })
        assertTrue(logged.toString(), logged.any { it.startsWith("card_topup_start") })
    }
}
