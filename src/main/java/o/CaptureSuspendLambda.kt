/*
 * Runs the parent launcher's action on the main dispatcher, suspending until it returns.
 */
package o

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class CaptureSuspendLambda(val parent: MainThreadLauncher) {
    suspend operator fun invoke() {
        withContext(Dispatchers.Main) {
            parent.action()
        }
    }
}
