package o

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.provider.Settings
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.lifecycleScope
import androidx.test.core.app.ApplicationProvider
import com.ad4screen.sdk.NotificationAppProxyActivity
import de.robv.android.xposed.HookedCaller
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class ChecksTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /** The splash gate passes on the clean app: not rooted, not tampered, integrity VALID. */
    @Test
    fun gatePassesOnCleanApp() {
        assertFalse(RootDetector(context).isRooted())
        assertFalse(TamperDetector.isTampered(context))
        var result: IntegrityChecker.Result? = null
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry(this)
            override fun getLifecycle(): Lifecycle = registry
        }
        owner.registry.currentState = Lifecycle.State.RESUMED
        IntegrityChecker.getInstance().verify(owner.lifecycleScope) { r, _ -> result = r }
        for (i in 0 until 50) {
            if (result != null) break
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        assertEquals(IntegrityChecker.Result.VALID, result)
        assertTrue(RuntimeChecks.verifyContext(context, 1).passed)
    }

    /** The gate fails when a root manager is installed or the install is debuggable. */
    @Test
    fun gateFailsOnRootOrDebuggable() {
        val root = PackageInfo().apply { packageName = "com.topjohnwu.magisk" }
        shadowOf(context.packageManager).installPackage(root)
        assertTrue(RootDetector(context).isRooted())
        assertEquals(1, RuntimeChecks.checkDevice(context, 0).actual)

        context.applicationInfo.flags = context.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        assertTrue(TamperDetector.isTampered(context))
    }

    /** A probe reports on a mismatch (called from a hook) and not on a match. */
    @Test
    fun probeReportsOnlyOnMismatch() {
        val monitor = ThreatReporter.getInstance()
        val before = monitor.reports.size
        DateFormatter.formatDate(Date(0), "yyyy")
        assertEquals(before, monitor.reports.size)

        HookedCaller.call { DateFormatter.formatDate(Date(0), "yyyy") }
        val report = monitor.reports.last()
        assertEquals(before + 1, monitor.reports.size)
        assertEquals(1555778657, report.methodId)
        // kind 1 moved down under the caller's tag 0x1
        assertEquals(0x100000001L, report.code)
        assertTrue((report.payload as List<*>).any { it.toString().contains("de.robv.android.xposed") })
    }

    /** The push SDK's proxy screen runs the probes that its names say: USB debugging trips the environment probe, a root manager the device probe. */
    @Test
    fun proxyScreenProbesReportEnvironmentAndDevice() {
        Settings.Global.putInt(context.contentResolver, Settings.Global.ADB_ENABLED, 1)
        shadowOf(context.packageManager).installPackage(PackageInfo().apply { packageName = "com.topjohnwu.magisk" })
        Robolectric.buildActivity(NotificationAppProxyActivity::class.java).create()
        val codes = ThreatReporter.getInstance().reports.map { it.code }
        assertTrue(codes.toString(), (0xa00000000L or CheckType.ENVIRONMENT.toLong()) in codes)
        assertTrue(codes.toString(), (0x500000000L or CheckType.DEVICE.toLong()) in codes)
    }
}
