/*
 * Receives the start-up response for the splash fragment: a JSON null sends the fragment back.
 */
package o

import com.google.gson.JsonElement
import com.ixmetor.albelor.IxmetorApplication
import kotlin.jvm.internal.Lambda

internal class SplashStartUpCallback(private val fragment: SplashFragment) :
    Lambda<Unit>(1), (JsonElement) -> Unit {

    override fun invoke(response: JsonElement) {
        if (response.isJsonNull) {
            SplashFragment.goBack(fragment)
        } else {
            val application = IxmetorApplication.getInstance()
            // Any other element is parsed by the application's response parser and the result is
            // passed to handleStartUpData.
            SplashFragment.handleStartUpData(fragment, application.responseParser.parse(response))
        }
    }
}
