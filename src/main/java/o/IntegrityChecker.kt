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

    fun check(): Pair<Result, String?> = try {
        val loader = javaClass.classLoader
        val loaded = HOOK_CLASSES.firstOrNull { name ->
            try {
                Class.forName(name, false, loader)
                true
            } catch (e: ClassNotFoundException) {
                false
            }
        }
        val frame = Throwable().stackTrace.firstOrNull { element ->
            HOOK_PACKAGES.any { element.className.startsWith(it) }
        }
        when {
            loaded != null -> Result.COMPROMISED to loaded
            frame != null -> Result.COMPROMISED to frame.className
            else -> Result.VALID to null
        }
    } catch (e: Exception) {
        Result.ERROR to e.toString()
    }

    companion object {
        private val HOOK_CLASSES = listOf(
            "de.robv.android.xposed.XposedBridge", "com.saurik.substrate.MS", "re.frida.ServerManager"
        )
        private val HOOK_PACKAGES = listOf("de.robv.android.xposed", "com.saurik.substrate", "re.frida")
        private val instance = IntegrityChecker()

        @JvmStatic
        fun getInstance(): IntegrityChecker = instance
    }
}
