package o

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Debug
import java.io.File
import java.security.MessageDigest

/**
 * The runtime checks. Each one computes the value the app expects and the value found on this
 * run; the caller compares them and reports a mismatch. [seed] is the caller's hash code, kept
 * in the details so that a report tells which instance ran the check.
 */
object RuntimeChecks {

    /**
     * The app's signing certificate against [certificate], the SHA-256 fingerprint (hex, any
     * case, colons allowed) that the app was built with.
     */
    @JvmStatic
    fun verifyApk(context: Context, seed: Int, certificate: String): CheckResult {
        val wanted = certificate.replace(":", "").lowercase()
        val found = signingFingerprints(context)
        val actual = found.firstOrNull { it == wanted } ?: found.firstOrNull() ?: ""
        return CheckResult(wanted.hashCode(), actual.hashCode(), "apk $seed ${found.size} certificate(s)")
    }

    /** No setting of the [probe] may be switched on. */
    @JvmStatic
    fun verifyEnvironment(probe: EnvironmentProbe, seed: Int): CheckResult {
        val findings = probe.findings()
        return CheckResult(0, findings.size, "environment $seed $findings")
    }

    /**
     * The package the app runs as must be the one installed under its name: the package manager's
     * record of it names the APK that the app runs from.
     */
    @JvmStatic
    fun verifyPackage(context: Context, seed: Int): CheckResult {
        val running = context.applicationInfo.sourceDir
        val installed = try {
            context.packageManager.getApplicationInfo(context.packageName, 0).sourceDir
        } catch (e: PackageManager.NameNotFoundException) {
            "not installed"
        }
        return CheckResult(running.hashCode(), installed.hashCode(), "package $seed ${context.packageName} $installed")
    }

    /** The context must belong to this app's own package and application. */
    @JvmStatic
    fun verifyContext(context: Context, seed: Int): CheckResult {
        val info = context.applicationInfo
        val app = context.applicationContext
        val sameApp = app != null && app.packageName == info.packageName &&
            (info.className == null || info.className == app.javaClass.name)
        return CheckResult(context.packageName.hashCode(), if (sameApp) info.packageName.hashCode() else 0,
            "context $seed ${info.packageName} ${app?.javaClass?.name}")
    }

    /**
     * The context that a component was attached to must be this app's: its own package, its
     * application's package and the package of the app's install all agree. [token] is the id of
     * the attaching method, kept in the details.
     */
    @JvmStatic
    fun checkAttachedContext(context: Context, seed: Int, expected: Int, token: Int): CheckResult {
        val own = context.packageName
        val names = listOf(context.applicationContext?.packageName, context.applicationInfo?.packageName)
        return CheckResult(expected, expected + names.count { it != own }, "attached $seed $token $names")
    }

    /** The device must show no sign of root (see [RootDetector]). */
    @JvmStatic
    fun checkDevice(context: Context, seed: Int): CheckResult {
        val detector = RootDetector(context)
        val signs = listOf(detector.hasSuBinary(), detector.hasTestKeys(), detector.hasRootManager()).count { it }
        return CheckResult(0, signs, "device $seed")
    }

    /** No process may be tracing this one (TracerPid 0 in /proc/self/status). */
    @JvmStatic
    fun verifyProcess(seed: Int): CheckResult {
        val line = tracerLine()
        val tracer = line?.substringAfter(':')?.trim()?.toIntOrNull() ?: 0
        return CheckResult(0, tracer, "process $seed ${line ?: "no status"}")
    }

    /**
     * The state the app runs in, as flags: 1 when its install is debuggable, 2 when a debugger is
     * attached. None is expected.
     */
    @JvmStatic
    fun checkContextState(context: Context, seed: Int): CheckResult {
        var flags = 0
        if (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) flags = flags or 1
        if (Debug.isDebuggerConnected()) flags = flags or 2
        return CheckResult(0, flags, "state $seed")
    }

    /**
     * The call stack of the checked call: no frame of a hooking framework may sit on it beyond
     * [allowed]. [size] is the size of the checked value.
     */
    @JvmStatic
    fun checkStack(size: Int, allowed: Int): StackCheckResult {
        val stack = Throwable().stackTrace
        val hooked = stack.count { element -> HOOK_PACKAGES.any { element.className.startsWith(it) } }
        // the frame that called the method running the check
        val checking = stack.indexOfFirst { it.className != RuntimeChecks::class.java.name }
        return StackCheckResult(allowed, hooked, stack.getOrNull(checking + 1), stack)
    }

    @JvmField
    val HOOK_PACKAGES = listOf("de.robv.android.xposed", "com.saurik.substrate", "re.frida")

    private fun tracerLine(): String? {
        val status = File("/proc/self/status")
        if (!status.canRead()) return null
        return try {
            status.readLines().firstOrNull { it.startsWith("TracerPid:") }
        } catch (e: Exception) {
            null
        }
    }

    @Suppress("DEPRECATION")
    private fun signingFingerprints(context: Context): List<String> {
        val info = try {
            context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
        } catch (e: PackageManager.NameNotFoundException) {
            return emptyList()
        }
        val digest = MessageDigest.getInstance("SHA-256")
        return info.signatures.orEmpty().map { signature ->
            digest.digest(signature.toByteArray()).joinToString("") { "%02x".format(it) }
        }
    }
}
