/*
 * Drives one push from arrival to navigation. The app is launched and settled on home, then the
 * messaging service is built through Robolectric and given a data-only message. The resulting
 * notification is read from the shadow notification manager, and its content intent is replayed
 * into the activity that is already running. The test then checks that navigation moved to the
 * landing's destination. The run kept in the field is shared with the After method, which stops it
 * even when an assertion fails midway.
 */
package com.ixmetor.albelor.services

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.google.firebase.messaging.RemoteMessage
import com.ixmetor.albelor.AppRun
import com.ixmetor.albelor.R
import com.ixmetor.albelor.host
import com.ixmetor.albelor.navController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A push received by the app's Firebase messaging service shows a notification; tapping it brings the app to the push's landing screen. */
@RunWith(RobolectricTestRunner::class)
class PushLandingJobTest {
    /**
     * Nullable so that stop can run even when launch throws before anything is assigned.
     */
    private var run: AppRun? = null

    @After
    fun stop() {
        run?.stop()
    }

    @Test
    fun pushNotificationOpensItsLandingScreen() {
        val run = AppRun().launch().settle().also { run = it }
        assertEquals(R.id.homeFragment, run.navController.currentDestination?.id)

        // The service is created apart from the running activity; create() runs its onCreate
        // before the message is handed over.
        val service = Robolectric.buildService(MessagingService::class.java).create().get()
        service.onMessageReceived(
            RemoteMessage.Builder("albelor@fcm.googleapis.com").setMessageId("m1")
                .addData("title", "Novità").addData("body", "Scopri le impostazioni")
                .addData("landing", "albelor://settings/intro").addData("a4sid", "a4s_push_42").build()
        )
        // The notification manager is read only after the run settles, so work started by
        // onMessageReceived has a chance to finish first.
        run.settle(2)
        val manager = run.host.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // single() fails the test if the push produced no notification or more than one.
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("Scopri le impostazioni", shadowOf(notification).contentText)

        // the user taps the notification: the intent reaches the running (singleTask) activity
        val tapped = shadowOf(notification.contentIntent).savedIntent
        // onNewIntent is protected on Activity, so it is reached by reflection and given the
        // notification's saved intent directly, with no new activity started.
        Activity::class.java.getDeclaredMethod("onNewIntent", Intent::class.java).apply { isAccessible = true }.invoke(run.host, tapped)
        run.settle(5)
        assertEquals(R.id.settings_intro, run.navController.currentDestination?.id)
    }
}
