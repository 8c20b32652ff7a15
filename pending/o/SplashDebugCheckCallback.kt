/*
 * Routes a debug-check result to the splash fragment; the extra argument is ignored.
 */
package o

import kotlin.jvm.internal.Lambda

internal class SplashDebugCheckCallback(private val fragment: SplashFragment) :
    Lambda<Unit>(2), (DebugChecker.ResultCode, Any?) -> Unit {

    override fun invoke(debugState: DebugChecker.ResultCode, extra: Any?) {
        // Only OK succeeds; every other result code goes to onError.
        if (debugState == DebugChecker.ResultCode.OK) {
            SplashFragment.onOk(fragment)
        } else {
            SplashFragment.onError(fragment)
        }
    }
}
