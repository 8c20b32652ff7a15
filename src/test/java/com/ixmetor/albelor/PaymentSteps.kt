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
import it.albelor.camerascanner.camera.CameraSource
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * Puts [code], drawn as [format] ([width] x [height]), in front of the camera stand-in: a greyscale
 * picture (PGM) in a temporary file, which the camera sees until [hideFromCamera].
 */
fun showToCamera(code: String, format: BarcodeFormat = BarcodeFormat.QR_CODE, width: Int = 400, height: Int = 400) {
    val matrix = MultiFormatWriter().encode(code, format, width, height)
    val file = File.createTempFile("frame", ".pgm").apply { deleteOnExit() }
    file.outputStream().use { out ->
        out.write("P5 ${matrix.width} ${matrix.height} 255\n".toByteArray())
        for (y in 0 until matrix.height) for (x in 0 until matrix.width) out.write(if (matrix[x, y]) 0 else 255)
    }
    System.setProperty(CameraSource.FRAME_PROPERTY, file.path)
}

/** The camera moves away: it sees nothing. */
fun hideFromCamera() {
    System.clearProperty(CameraSource.FRAME_PROPERTY)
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
