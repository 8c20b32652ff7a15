/*
 * Runs the integrity check inside the caller's scope. verify moves check onto Dispatchers.Default
 * and passes the resulting pair to the callback once withContext returns, in the scope's own
 * context. check tries to load each listed class name and also asks RuntimeChecks for a verdict on
 * the stack.
 */
package o

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Checks, off the main thread, that no hooking framework is loaded into the app's process or
 * sits on its call stack; the answer comes back on the main thread.
 */
class IntegrityChecker private constructor() {

    enum class Result { VALID, COMPROMISED, ERROR }

    fun verify(scope: CoroutineScope, callback: (Result, String?) -> Unit) {
        scope.launch {
            val (result, detail) = withContext(Dispatchers.Default) { check() }
            callback(result, detail)
        }
    }

    fun check(): kotlin.Pair<Result, String?> = try {
        val loader = javaClass.classLoader
        // firstOrNull stops at the first name that loads, and that name becomes the detail of a
        // COMPROMISED result.
        val loaded = HOOK_CLASSES.firstOrNull { name ->
            try {
                // Passing false means the class is only looked up: its static initialisers do not
                // run.
                Class.forName(name, false, loader)
                true
            } catch (e: ClassNotFoundException) {
                false
            }
        }
        val stack = RuntimeChecks.checkStack(0, 0)
        // A loaded class is reported before a failed stack check, so VALID needs both checks to
        // pass.
        when {
            loaded != null -> Result.COMPROMISED to loaded
            !stack.passed -> Result.COMPROMISED to stack.trace()
            else -> Result.VALID to null
        }
    } catch (e: Exception) {
        // Any exception from either check gives ERROR, with the exception's text as the detail.
        Result.ERROR to e.toString()
    }

    companion object {
        private val HOOK_CLASSES = listOf(
            "de.robv.android.xposed.XposedBridge", "com.saurik.substrate.MS", "re.frida.ServerManager"
        )
        private val instance = IntegrityChecker()

        @JvmStatic
        fun getInstance(): IntegrityChecker = instance
    }
}
