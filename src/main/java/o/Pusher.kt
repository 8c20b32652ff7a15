package o

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.core.app.NotificationCompat
import com.ad4screen.sdk.A4S
import com.ad4screen.sdk.service.modules.profile.DeviceInformation
import com.google.firebase.messaging.RemoteMessage
import com.ixmetor.albelor.IxmetorApplication
import java.util.UUID

/**
 * The app's push layer over the push SDK: the device ids, the pushes received (shown as
 * notifications and counted in the inbox), the push that opened the app and the profile values
 * sent as device information.
 */
class Pusher {
    var context: Context? = try {
        IxmetorApplication.getInstance()
    } catch (e: UninitializedPropertyAccessException) {
        null
    }
    val preferencesName: String = PushConfig.instance.preferencesName
    val installationIdKey: String = "installationId"
    val deviceIdKey: String = "deviceId"

    init {
        // The installation id is made once, the first time the app runs.
        context?.getSharedPreferences(preferencesName, Context.MODE_PRIVATE)?.let { preferences ->
            if (preferences.getString(installationIdKey, null) == null) {
                preferences.edit().putString(installationIdKey, UUID.randomUUID().toString()).apply()
            }
        }
    }

    /** A new random device id, kept as this device's id. */
    fun generateDeviceId(): String {
        val id = UUID.randomUUID().toString()
        context?.getSharedPreferences(preferencesName, Context.MODE_PRIVATE)?.edit()
            ?.putString(deviceIdKey, id)?.apply()
        return id
    }

    /** Shows a received push as a notification that opens [intent] with the push's data. */
    fun handle(context: Context, message: RemoteMessage, intent: Intent) {
        this.context = context.applicationContext ?: context
        val data = message.data
        if (data.isEmpty() && message.notification == null) return
        for ((key, value) in data) {
            intent.putExtra(key, value)
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        val id = (data[A4S_ID_EXTRA] ?: message.messageId ?: UUID.randomUUID().toString()).hashCode()
        val pendingIntent = PendingIntent.getActivity(
            context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val icon = context.applicationInfo.icon
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(if (icon != 0) icon else android.R.drawable.ic_dialog_info)
            .setContentTitle(message.notification?.title ?: data["title"])
            .setContentText(message.notification?.body ?: data["body"] ?: data["message"])
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .build()
        manager.notify(id, notification)
        // The inbox listeners update views, so the count changes on the main thread.
        Handler(Looper.getMainLooper()).post {
            val inbox = IxmetorInbox.instance ?: IxmetorInbox().also { IxmetorInbox.instance = it }
            inbox.unread = inbox.unread + 1
            // the push's text becomes a message of the inbox
            val registry = app.InboxRegistry.getInstance() ?: app.InboxRegistry().also { app.InboxRegistry.setInstance(it) }
            registry.add(com.ad4screen.sdk.inbox.Message().apply {
                messageId = data[A4S_ID_EXTRA] ?: message.messageId
                subject = message.notification?.title ?: data["title"]
                body = message.notification?.body ?: data["body"] ?: data["message"]
                date = java.util.Date()
                // the message keeps its id under the SDK's key, as the pushes that the SDK sends carry it
                customData = HashMap(data).apply { putIfAbsent(A4S_ID_EXTRA, messageId) }
            })
        }
    }

    /** An activity opened from a push: the SDK keeps its intent, and the push counts as read. */
    fun handleActivityIntent(activity: Activity, intent: Intent) {
        if (intent.getStringExtra(A4S_ID_EXTRA) == null) return
        context = activity.applicationContext
        A4S.get(activity).setPushIntent(intent)
        val inbox = IxmetorInbox.instance ?: IxmetorInbox().also { IxmetorInbox.instance = it }
        if (inbox.unread > 0) {
            inbox.unread = inbox.unread - 1
        }
    }

    fun updateDeviceInformation(deviceInformation: DeviceInformation) {
        context?.let { A4S.get(it).updateDeviceInformation(deviceInformation) }
    }

    /** Hands the SDK's id to the listener as the push id, or a new one when the SDK has none. */
    class A4SIdCallback(val pusher: Pusher, val listener: PusherListener) : A4S.Callback<String> {
        override fun onResult(result: String?) {
            listener.onPushDeviceId(if (result.isNullOrEmpty()) defaultPushId() else result)
        }

        override fun onError(errorCode: Int, message: String?) {
            listener.onPushDeviceId(defaultPushId())
        }
    }

    companion object {
        private const val CHANNEL_ID = "push"
        private const val A4S_ID_EXTRA = "a4sid"

        // getInstance() below creates the Pusher; this getter only reads it
        @get:JvmName("instanceOrNull")
        @JvmStatic
        var instance: Pusher? = null

        @JvmStatic
        fun getInstance(): Pusher = instance ?: Pusher().also { instance = it }

        /** A push id for a device where the SDK gives none. */
        @JvmStatic
        fun defaultPushId(): String = UUID.randomUUID().toString()

        /** Sends profile values to the push SDK as device information. */
        @JvmStatic
        fun pushEvent(vararg fields: Pair<ProfileField, String>) {
            val deviceInformation = DeviceInformation()
            for ((field, value) in fields) {
                deviceInformation.set(field.key, value)
            }
            getInstance().updateDeviceInformation(deviceInformation)
        }
    }
}
