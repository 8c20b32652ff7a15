/*
 * Serves as an activity base that runs a runtime check before each lifecycle step and before each
 * base-context, application-context or resource lookup, and hands any mismatch to the shared
 * ThreatReporter. Each check yields an expected and an actual value. When they differ, a
 * CheckReport is built from them, a category argument and sometimes detail strings, and its code
 * is folded into flags for the report call. The companion holds the two host prefixes shared by
 * every instance: configure or setUp writes them, and buildUrl and buildMerchantUrl read them, so
 * one of the setters must run before any URL is built.
 */
package o

import android.content.Context
import android.content.res.Resources
// The bill SDK's activities' base (in this package BaseActivity names the app's router)
import androidx.appcompat.app.AppCompatActivity as BaseActivity

import java.util.ArrayList

/**
 * Runs checks on lifecycle and context calls and reports any mismatch between
 * the expected and the actual code of a check. Also holds the base URLs of the
 * services, selected by the suffix of the application id.
 */
open class SecureContextWrapper : BaseActivity() {

    companion object {
        /**
         * Lives in the companion, so it is shared by every instance, and the last configure or
         * setUp call on any activity decides the host for all of them.
         */
        private var amUrl = ""
        private var merchantUrl = ""

        /**
         * Reads merchantUrl without running any check, unlike buildUrl, and is static so callers
         * need no instance.
         */
        @JvmStatic
        protected fun buildMerchantUrl(relativeUrl: String) = "$merchantUrl$relativeUrl"
    }

    /**
     * Runs two checks and then picks host prefixes from markers in the id. Matching uses contains,
     * so a marker is found anywhere in the id, not only at its end.
     */
    protected fun configure(applicationId: String?) {
        // A null id is checked as length 0, and both checks run even for a null id, because they
        // come before the early return below.
        val lengthResult = RuntimeChecks.checkStack(applicationId?.length ?: 0, 0)
        val expected = lengthResult.expected()
        val actual = lengthResult.actual()
        if (actual != expected) {
            val details = ArrayList<String>()
            details.add(lengthResult.source())
            details.add(lengthResult.caller())
            details.add(lengthResult.callee())
            details.add(lengthResult.signature())
            details.add(lengthResult.location())
            details.add(lengthResult.trace())
            val report = CheckReport(actual, expected, 1, details)
            // Infix calls bind left to right, so this is (code shr 32) or flag. A code of
            // 0x0000000500000000 gives 0x100000005: the high half moves low and bit 32 is set.
            // Each check kind pairs its own category argument with its own flag bits, so keep the
            // two together when copying this block.
            val flags = report.code shr 32 or 0x100000000L
            ThreatReporter.getInstance().report(-183491726, flags, report.payload, null)
        }
        // Reading baseContext calls the overridden getBaseContext below, so this read runs another
        // stack check. Before the activity is attached it returns null, and the context check is
        // then skipped.
        var context = baseContext
        if (context != null) {
            context = context.applicationContext
        }
        if (context != null) {
            val contextResult = RuntimeChecks.verifyContext(context, applicationId?.length ?: 0)
            val contextExpected = contextResult.expected()
            val contextActual = contextResult.actual()
            if (contextActual != contextExpected) {
                val details = ArrayList<String>()
                details.add(contextResult.details())
                // The package name follows the check's own details, giving a two-entry list.
                details.add(context.packageName)
                val report = CheckReport(contextActual, contextExpected, 32, details)
                val flags = report.code shr 32 or 0x300000000L
                ThreatReporter.getInstance().report(-183491726, flags, report.payload, null)
            }
        }
        if (applicationId == null) {
            return
        }

        // The -LOCAL test comes first, so an id carrying both -LOCAL and -TEST gets the local
        // hosts. Inside the when, the first matching marker wins, in the order TEST, PREPROD,
        // EXTERNAL.
        if (applicationId.contains("-LOCAL")) {
            amUrl = "http://10.0.2.2:3000"
            merchantUrl = "https://portal-qa.example"
        } else {
            when {
                applicationId.contains("-TEST") -> {
                    amUrl = "https://auth-qa.example"
                    merchantUrl = "https://portal-qa.example"
                }
                applicationId.contains("-PREPROD") -> {
                    amUrl = "https://auth-staging.example"
                    merchantUrl = "https://portal-staging.example"
                }
                // External builds get their own auth host but share the staging portal.
                applicationId.contains("-EXTERNAL") -> {
                    amUrl = "https://auth-ext-qa.example"
                    merchantUrl = "https://portal-staging.example"
                }
                else -> {
                    amUrl = "https://auth.example"
                    merchantUrl = "https://portal.example"
                }
            }
        }
    }

    /**
     * The app's set-up of the SDK (o/PaymentSdk.kt): [configure] for the app's id, then the app's
     * backend address setting ([ApiConfig.UrlProvider]) points both hosts at this machine.
     */
    fun setUp(applicationId: String?) {
        // The hosts chosen by configure are overwritten right after, but its two checks still run.
        configure(applicationId)
        // trimEnd removes every trailing slash, so paths that start with a slash join without a
        // doubled slash. A base ending in two slashes loses both.
        amUrl = ApiConfig.UrlProvider().baseUrl().trimEnd('/')
        // Both hosts are now the same trimmed base, so buildUrl and buildMerchantUrl return the
        // same string for the same path.
        merchantUrl = amUrl
    }

    /**
     * Prepends the auth host to relativeUrl after a device check keyed on the path's length. The
     * check never changes or blocks the result; a mismatch only triggers a report.
     */
    protected fun buildUrl(relativeUrl: String): String {
        var context = baseContext
        if (context != null) {
            context = context.applicationContext
        }
        if (context != null) {
            val result = RuntimeChecks.checkDevice(context, relativeUrl.length)
            val expected = result.expected()
            val actual = result.actual()
            if (actual != expected) {
                // This report is built without detail strings.
                val report = CheckReport(actual, expected, 512)
                val flags = report.code shr 32 or 0x700000000L
                ThreatReporter.getInstance().report(983887433, flags, report.payload, null)
            }
        }
        return amUrl + relativeUrl
    }

    /**
     * Pauses the reporter, runs a context check keyed on this instance's hash, and only then lets
     * the framework pause the activity.
     */
    override fun onPause() {
        var context = baseContext
        if (context != null) {
            context = context.applicationContext
        }
        if (context != null) {
            ThreatReporter.getInstance().pause(context)
        }
        // The application context is looked up a second time, which runs another stack check
        // through getBaseContext.
        var appContext = baseContext
        if (appContext != null) {
            appContext = appContext.applicationContext
        }
        if (appContext != null) {
            val result = RuntimeChecks.verifyContext(appContext, hashCode())
            val expected = result.expected()
            val actual = result.actual()
            if (actual != expected) {
                val details = ArrayList<String>()
                details.add(result.details())
                details.add(appContext.packageName)
                val report = CheckReport(actual, expected, 32, details)
                val flags = report.code shr 32 or 0x300000000L
                ThreatReporter.getInstance().report(1818871543, flags, report.payload, null)
            }
        }
        super.onPause()
    }

    /**
     * Mirrors onPause: the reporter resumes first, then an environment check probes the
     * application context, and super.onResume runs last.
     */
    override fun onResume() {
        var context = baseContext
        if (context != null) {
            context = context.applicationContext
        }
        if (context != null) {
            ThreatReporter.getInstance().resume(context)
        }
        var appContext = baseContext
        if (appContext != null) {
            appContext = appContext.applicationContext
        }
        if (appContext != null) {
            val hashCode = hashCode()
            val result = RuntimeChecks.verifyEnvironment(EnvironmentProbe(appContext), hashCode)
            val expected = result.expected()
            val actual = result.actual()
            if (actual != expected) {
                val details = ArrayList<String>()
                details.add(result.details())
                val report = CheckReport(actual, expected, 256, details)
                val flags = report.code shr 32 or 0x900000000L
                ThreatReporter.getInstance().report(-887418844, flags, report.payload, null)
            }
        }
        super.onResume()
    }

    /**
     * Runs before super.attachBaseContext, while getBaseContext would still return null. The
     * second check therefore uses the incoming base and is skipped when base is null.
     */
    override fun attachBaseContext(base: Context?) {
        // Keyed on this instance's hash. The six detail strings below describe the stack in the
        // same fixed order as in configure and the getters.
        val result = RuntimeChecks.checkStack(hashCode(), 0)
        val expected = result.expected()
        val actual = result.actual()
        if (actual != expected) {
            val details = ArrayList<String>()
            details.add(result.source())
            details.add(result.caller())
            details.add(result.callee())
            details.add(result.signature())
            details.add(result.location())
            details.add(result.trace())
            val report = CheckReport(actual, expected, 1, details)
            val flags = report.code shr 32 or 0x100000000L
            ThreatReporter.getInstance().report(1524700803, flags, report.payload, null)
        }
        val attach = base?.applicationContext
        if (attach != null) {
            // The value passed last here is the same id that both reports in this method use. The
            // two reports are told apart only by their flag bits.
            val attachResult = RuntimeChecks.checkAttachedContext(attach, hashCode(), 0, 1524700803)
            val attachExpected = attachResult.expected()
            val attachActual = attachResult.actual()
            if (attachActual != attachExpected) {
                val report = CheckReport(attachActual, attachExpected, 2)
                val flags = report.code shr 32 or 0x200000000L
                ThreatReporter.getInstance().report(1524700803, flags, report.payload, null)
            }
        }
        super.attachBaseContext(base)
    }

    /**
     * Every baseContext read in this class comes through here, so each read adds a stack check,
     * and possibly a report, before returning the framework value, which is null until attached.
     */
    override fun getBaseContext(): Context? {
        val result = RuntimeChecks.checkStack(hashCode(), 0)
        val expected = result.expected()
        val actual = result.actual()
        if (actual != expected) {
            val details = ArrayList<String>()
            details.add(result.source())
            details.add(result.caller())
            details.add(result.callee())
            details.add(result.signature())
            details.add(result.location())
            details.add(result.trace())
            val report = CheckReport(actual, expected, 1, details)
            val flags = report.code shr 32 or 0x100000000L
            ThreatReporter.getInstance().report(641347626, flags, report.payload, null)
        }
        return super.getBaseContext()
    }

    /**
     * Overrides only the activity's own lookup. The applicationContext reads above are made on the
     * base context object, so they do not reach this check.
     */
    override fun getApplicationContext(): Context {
        val result = RuntimeChecks.checkStack(hashCode(), 0)
        val expected = result.expected()
        val actual = result.actual()
        if (actual != expected) {
            val details = ArrayList<String>()
            details.add(result.source())
            details.add(result.caller())
            details.add(result.callee())
            details.add(result.signature())
            details.add(result.location())
            details.add(result.trace())
            val report = CheckReport(actual, expected, 1, details)
            val flags = report.code shr 32 or 0x100000000L
            ThreatReporter.getInstance().report(1458759151, flags, report.payload, null)
        }
        return super.getApplicationContext()
    }

    /**
     * Runs a stack check on every call, including the framework's calls while inflating and
     * styling views, so the check's cost adds to each resource lookup.
     */
    override fun getResources(): Resources {
        val result = RuntimeChecks.checkStack(hashCode(), 0)
        val expected = result.expected()
        val actual = result.actual()
        if (actual != expected) {
            val details = ArrayList<String>()
            details.add(result.source())
            details.add(result.caller())
            details.add(result.callee())
            details.add(result.signature())
            details.add(result.location())
            details.add(result.trace())
            val report = CheckReport(actual, expected, 1, details)
            val flags = report.code shr 32 or 0x100000000L
            ThreatReporter.getInstance().report(-373404104, flags, report.payload, null)
        }
        return super.getResources()
    }
}
