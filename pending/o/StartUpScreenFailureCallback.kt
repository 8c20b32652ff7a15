/*
 * Zero-argument callback that triggers the start-up screen's failure handling, passing no extra
 * data.
 */
package o

import kotlin.jvm.internal.Lambda

internal class StartUpScreenFailureCallback(private val screen: StartUpScreen) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        StartUpScreen.handleFailure(screen)
    }
}
