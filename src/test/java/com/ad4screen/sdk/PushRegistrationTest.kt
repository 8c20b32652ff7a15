package com.ad4screen.sdk

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import o.PushConfig
import o.PushRegistration
import o.PushRegistrationListener
import o.Pusher
import o.PusherListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The start's device registration: the A4S id becomes the push id and reaches the push SDK once. */
@RunWith(RobolectricTestRunner::class)
class PushRegistrationTest {

    private val results = ArrayList<String>()
    private val listener = object : PusherListener, PushRegistrationListener {
        override fun onDeviceId(_id: String) {}
        override fun onPushDeviceId(_id: String) { results.add(_id) }
        override fun onRegistered() { results.add("registered") }
        override fun onRegistrationFailed() { results.add("failed") }
        override fun onRegistrationSkipped() { results.add("skipped") }
    }

    @Test
    fun a4sIdIsStableAndRegisteredOnce() {
        val application = ApplicationProvider.getApplicationContext<Application>()
        // as SplashFragment.onDeviceId: two Pusher instances ask the SDK for its id
        A4S.get(application).getA4SId(Pusher.A4SIdCallback(Pusher(), listener))
        A4S.get(application).getA4SId(Pusher.A4SIdCallback(Pusher(), listener))
        val pushId = results[0]
        assertNotNull(pushId)
        assertEquals(pushId, results[1])

        val activity = Robolectric.buildActivity(Activity::class.java).get()
        repeat(2) {
            PushRegistration.register(application, activity, "device-1", pushId, emptyList(),
                "1700000000000", "4.7.5", listener, PushConfig.instance)
        }
        assertEquals(listOf(pushId, pushId, "registered", "skipped"), results)
        val sdk = application.getSharedPreferences("com.ad4screen.sdk.A4S", Context.MODE_PRIVATE)
        assertEquals(pushId, sdk.getString("deviceInfo.pushDeviceId", null))
    }
}
