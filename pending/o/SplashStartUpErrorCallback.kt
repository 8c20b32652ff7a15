/*
 * Start-up request error handler; any ServiceResult sends the splash fragment back via goBack.
 */
package o

import kotlin.jvm.internal.Lambda

internal class SplashStartUpErrorCallback(private val fragment: SplashFragment) :
    Lambda<Unit>(1), (ServiceResult) -> Unit {

    override fun invoke(result: ServiceResult) {
        SplashFragment.goBack(fragment)
    }
}
