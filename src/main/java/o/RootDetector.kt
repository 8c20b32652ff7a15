package o

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import java.io.File

/**
 * Tells whether the device is rooted: an su binary on the usual paths, a build signed with test
 * keys, or a root manager app installed.
 */
class RootDetector(private val context: Context) {

    fun isRooted(): Boolean = hasSuBinary() || hasTestKeys() || hasRootManager()

    fun hasSuBinary(): Boolean = SU_PATHS.any { File(it, "su").exists() }

    fun hasTestKeys(): Boolean = Build.TAGS?.contains("test-keys") == true

    fun hasRootManager(): Boolean = ROOT_PACKAGES.any { name ->
        try {
            context.packageManager.getPackageInfo(name, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    companion object {
        private val SU_PATHS = listOf(
            "/system/bin", "/system/xbin", "/sbin", "/system/sd/xbin", "/system/bin/failsafe",
            "/data/local/xbin", "/data/local/bin", "/data/local", "/su/bin"
        )
        private val ROOT_PACKAGES = listOf(
            "com.topjohnwu.magisk", "eu.chainfire.supersu", "com.noshufou.android.su",
            "com.koushikdutta.superuser", "com.thirdparty.superuser", "com.yellowes.su"
        )
    }
}
