/*
 * Handles the partners response for the splash fragment: a JSON null counts as failure, otherwise
 * the data is parsed first.
 */
package o

import com.google.gson.JsonObject
import kotlin.jvm.internal.Lambda

internal class SplashPartnersCallback(private val fragment: SplashFragment) :
    Lambda<Unit>(1), (JsonObject) -> Unit {

    override fun invoke(partners: JsonObject) {
        if (partners.isJsonNull) {
            SplashFragment.onPartnersFailure(fragment)
        } else {
            ResponseParser.parse(partners)
            AppConfigHolder.lazyValue().value.timeout.set(-1L)
            // Start-up is requested before the animation-done signal is raised.
            SplashFragment.requestStartUp(fragment)
            SplashFragment.onAnimationDone(fragment)
        }
    }
}
