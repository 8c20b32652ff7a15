/*
 * Sends analytics events to the AppsFlyer SDK and writes attribution callbacks to Logcat. An
 * application reference and an enabled flag gate each event, and the nested listener logs every
 * received entry.
 */
package o

import app.AnalyticsEvent
import android.app.Application
import android.util.Log
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import java.util.HashMap
import java.util.Locale

internal class AppsFlyerLogger {
    var application : Application? = null
    var enabled : Boolean = true
    var name : String = ""

    fun log(event : AnalyticsEvent, params : HashMap<String, Any>) {
        // The event name is the event's toString lowercased with the default locale. Nothing is
        // sent when enabled is false, and a null application passes a null context.
        if (enabled) AppsFlyerLib.getInstance().logEvent(application?.applicationContext, event.toString().lowercase(Locale.getDefault()), params)
    }

    class ConversionListener : AppsFlyerConversionListener {
        override fun onAppOpenAttribution(data : Map<String, String>?) {
            // Each map entry becomes one debug line. Failure callbacks below do nothing.
            data?.map { (key, value) -> Log.d("AppsFlyer_6.2.0", "onAppOpen_attribute: $key = $value") }
        }

        override fun onAttributionFailure(error : String?) { }

        override fun onConversionDataFail(error : String?) { }

        override fun onConversionDataSuccess(data : Map<String, Any>?) {
            data?.map { (key, value) -> Log.i("AppsFlyer_6.2.0", "conversion_attribute:  $key = $value") }
        }
    }
}
