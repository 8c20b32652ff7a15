/*
 * Error path of the partners request: any ServiceResult, whatever it holds, is treated as a
 * partners failure on the splash fragment.
 */
package o

import kotlin.jvm.internal.Lambda

internal class SplashPartnersErrorCallback(private val fragment: SplashFragment) :
    Lambda<Unit>(1), (ServiceResult) -> Unit {

    override fun invoke(result: ServiceResult) {
        SplashFragment.onPartnersFailure(fragment)
    }
}
