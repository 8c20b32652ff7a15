/*
 * Checks two push rules in one sequence on the same launched run: first an empty message arrives,
 * then a message whose landing matches no screen. The order matters, because the unread count read
 * from IxmetorInbox after the second push must be exactly 1, which holds only if the empty push
 * added nothing. Opening the second notification through onNewIntent must then drop the count to
 * 0, store the push id in the AppCoordinator and leave navigation on home.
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
import o.AppCoordinator
import o.IxmetorInbox
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The push's rules: an empty message shows nothing; an opened push counts as read, its id is the a4sid's third field, and a landing that is no screen leaves the app where it is. */
@RunWith(RobolectricTestRunner::class)
class PushRulesTest {
    private var run: AppRun? = null

    @After
    fun stop() {
        run?.stop()
    }

    @Test
    fun emptyPushIsIgnoredAndAnOpenedPushCountsAsRead() {
        val run = AppRun().launch().settle().also { run = it }
        val service = Robolectric.buildService(MessagingService::class.java).create().get()
        val manager = run.host.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // The message carries only an id and no data entries; the assertion below expects no
        // notification at all.
        service.onMessageReceived(RemoteMessage.Builder("albelor@fcm.googleapis.com").setMessageId("empty").build())
        run.settle(2)
        assertTrue(shadowOf(manager).allNotifications.isEmpty())

        service.onMessageReceived(
            RemoteMessage.Builder("albelor@fcm.googleapis.com").setMessageId("m2").addData("body", "Promo")
                .addData("landing", "albelor://no/such/screen").addData("a4sid", "a4s_push_77").build()
        )
        run.settle(2)
        // IxmetorInbox.instance is a shared singleton; the !! fails the test if receiving the push
        // never created it.
        assertEquals(1, IxmetorInbox.instance!!.unread)
        val tapped = shadowOf(shadowOf(manager).allNotifications.single().contentIntent).savedIntent
        Activity::class.java.getDeclaredMethod("onNewIntent", Intent::class.java).apply { isAccessible = true }.invoke(run.host, tapped)
        run.settle(3)
        assertEquals(0, IxmetorInbox.instance!!.unread)
        // Worked example: the a4sid "a4s_push_77" split on underscores gives "a4s", "push" and
        // "77", and the third field is the expected id.
        assertEquals("77", AppCoordinator.get(run.host).pushId)
        // Home was the starting destination, so staying there shows that the unknown landing
        // caused no navigation.
        assertEquals(R.id.homeFragment, run.navController.currentDestination?.id)
    }
}
