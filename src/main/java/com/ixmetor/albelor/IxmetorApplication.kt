package com.ixmetor.albelor

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.JsonElement
import o.AppConfigStore
import o.CertificatePinningConfig
import o.DefaultStartupClient
import o.DefaultsFetchListener
import o.DownloadCertificateActivity
import o.ErrorConfig
import o.PaymentSourcesRepository
import o.StartUpDefaultValue
import o.StartUpResponseParser
import o.StartupChecker
import java.io.File
import java.security.cert.Certificate
import java.security.cert.CertificateFactory

/**
 * The app's Application: the one instance every screen reaches through [getInstance], with the
 * app preferences (device and push ids), the start-up client and its error configuration, the
 * pinned certificates and the activity in front.
 */
class IxmetorApplication : Application() {

    /** The activity in front, kept by the lifecycle callbacks and by the screens that set it. */
    var currentActivity: Activity? = null

    @JvmField
    val actionHandler = ActionHandler(this)

    var errorConfig: ErrorConfig = ErrorConfig.defaults()
    var startupDelegate: StartupChecker.Listener? = null
    lateinit var startupClient: DefaultStartupClient
    val responseParser = StartUpResponseParser()

    /** PayPal one-touch (billing agreement) is offered only when the configuration enables it. */
    var isPayPalOneTouchActive = false

    override fun onCreate() {
        super.onCreate()
        instance = this
        // the app's context for the settings read outside a screen (backend address, client id)
        app.ContextHolder.getInstance().context = java.lang.ref.WeakReference(this)
        startupClient = DefaultStartupClient(this, errorConfig, startupDelegate)
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {
                currentActivity = activity
                // the wait screen shows only while a certificate downloads
                if (activity is DownloadCertificateActivity && !certificateDownloading) activity.finish()
            }
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {
                if (currentActivity === activity) currentActivity = null
            }
        })
    }

    fun trackActivity(activity: Activity) {
        currentActivity = activity
    }

    fun getPreference(key: String): String? =
        getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(key, null)

    fun savePreference(value: String?, key: String) {
        getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString(key, value).apply()
    }

    /**
     * The certificates the app pins: those of [downloaded] (a certificate file just fetched by the
     * pinning update), which then replace the stored ones, or else the stored ones.
     */
    fun getPinningCertificates(downloaded: File?): List<Certificate> {
        val stored = File(filesDir, PINNED_CERTIFICATES)
        val parse = { f: File -> f.inputStream().use { CertificateFactory.getInstance("X.509").generateCertificates(it).toList() } }
        // a download that isn't a certificate keeps the pins stored before it
        if (downloaded != null && downloaded.exists() && runCatching { parse(downloaded) }.getOrNull().orEmpty().isNotEmpty()) {
            downloaded.copyTo(stored, overwrite = true)
        }
        if (!stored.exists()) return emptyList()
        return parse(stored)
    }

    /** True while the pinning update downloads a new certificate. */
    private var certificateDownloading = false

    /**
     * The SSL pinning update, bound to [activity]: Remote Config's `certificate_pinning` state
     * DOWNLOAD shows the wait screen ([DownloadCertificateActivity]) while the new certificate
     * downloads; the certificate then replaces the pinned ones and the wait screen closes.
     */
    fun updatePinningCertificates(activity: Activity) {
        val settings = CertificatePinningConfig()
        settings.remoteConfig = FirebaseRemoteConfig.getInstance()
        settings.mOnDownloadStarted = { downloading ->
            certificateDownloading = downloading
            if (downloading) activity.startActivity(Intent(activity, DownloadCertificateActivity::class.java))
        }
        settings.mCertificatePinningHandler = { _, downloaded ->
            getPinningCertificates(downloaded)
            certificateDownloading = false
            (currentActivity as? DownloadCertificateActivity)?.finish()
        }
        Tasks.forResult<Void>(null).addOnCompleteListener(activity, DefaultsFetchListener(settings, activity))
    }

    /** The configuration downloaded at start (/wrapper/config), null before the first download. */
    fun getAppConfig(): JsonElement? = AppConfigStore.config

    companion object {
        private const val PREFERENCES = "ixmetor_application"
        const val PINNED_CERTIFICATES = "pinned_certificates.crt"

        private lateinit var instance: IxmetorApplication

        /** The defaults of the last start-up answer. */
        @JvmStatic
        var startUpDefaultValues: List<StartUpDefaultValue> = emptyList()
            private set

        @JvmStatic
        fun getInstance(): IxmetorApplication = instance

        /** The user's payment sources (o.PaymentSourcesRepository), as Java callers reach them. */
        @JvmStatic
        fun getDataStore(): PaymentSourcesRepository = PaymentSourcesRepository.instance

        @JvmStatic
        fun setStartUpDefaultValues(values: List<StartUpDefaultValue>) {
            startUpDefaultValues = values
        }
    }
}
