package com.ixmetor.albelor

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.messaging.RemoteMessage
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.ixmetor.albelor.services.MessagingService
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import scanner.CaptureFlags
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Puts [code], drawn as [format] ([width] x [height]) on white, in front of the running scanner's
 * camera: one preview frame (NV21) handed in through Robolectric's camera shadow.
 */
fun AppRun.showToCamera(code: String, format: BarcodeFormat = BarcodeFormat.QR_CODE, width: Int = 400, height: Int = 400) {
    fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
    val camera = all(host.supportFragmentManager).filterIsInstance<CaptureFlags>().single().camera.camera!!
    val size = camera.parameters.previewSize
    val matrix = MultiFormatWriter().encode(code, format, width, height)
    val frame = ByteArray(size.width * size.height * 3 / 2) { if (it < size.width * size.height) -1 else -128 }
    for (y in 0 until matrix.height) for (x in 0 until matrix.width)
        if (matrix[x, y]) frame[(y + (size.height - matrix.height) / 2) * size.width + x + (size.width - matrix.width) / 2] = 0
    shadowOf(camera).invokePreviewCallback(frame)
}

/** The list's rows, laid out on a phone's screen. */
fun RecyclerView.rows(): List<View> = layOut().let { (0 until childCount).map { getChildAt(it) } }

/** Logged in as the seed user with a card, the user taps a push whose [landing] opens [destination]. */
fun AppRun.atPushLanding(landing: String, body: String, destination: Int): AppRun {
    logIn("mario.rossi@example.com", "Password1")
    tapPush(landing, body)
    org.junit.Assert.assertEquals(destination, navController.currentDestination?.id)
    return this
}

/** A push whose landing is [landing] arrives, and the user taps its notification. */
fun AppRun.tapPush(landing: String, body: String) {
    val service = Robolectric.buildService(MessagingService::class.java).create().get()
    service.onMessageReceived(
        RemoteMessage.Builder("albelor@fcm.googleapis.com").setMessageId("m-$landing")
            .addData("title", "Albelor").addData("body", body).addData("landing", landing).build()
    )
    settle(2)
    val manager = host.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    val tapped = shadowOf(shadowOf(manager).allNotifications.last().contentIntent).savedIntent
    Activity::class.java.getDeclaredMethod("onNewIntent", Intent::class.java).apply { isAccessible = true }.invoke(host, tapped)
    settle(5)
}
