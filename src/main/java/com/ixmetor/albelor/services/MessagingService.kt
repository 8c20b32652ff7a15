/*
 * Receives Firebase push messages and passes each one, with an intent aimed at BaseActivity, to a
 * shared Pusher that is created on the first message. Each overridden context accessor first runs
 * a stack check from RuntimeChecks. When the expected and actual values differ, the check's
 * details go to ThreatReporter under a constant that differs per method. attachBaseContext also
 * checks the application context when the incoming context is not null. The checks only report:
 * every override still returns or attaches exactly what the superclass does.
 */
package com.ixmetor.albelor.services

import o.CheckResult
import o.StackCheckResult
import o.ThreatReporter
import o.CheckReport
import o.RuntimeChecks
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.ixmetor.albelor.base.BaseActivity
import o.Pusher

class MessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        // The Pusher is created on the first message, and later messages reuse the same instance.
        if (Pusher.instance == null) {
            Pusher.instance = Pusher()
        }
        (Pusher.instance as Pusher).handle(this@MessagingService, message, Intent(this@MessagingService, BaseActivity::class.java))
    }

    public override fun attachBaseContext(context: Context?) {
        // Reports a mismatch between the expected and the actual check values
        val set: StackCheckResult = RuntimeChecks.checkStack(hashCode(), 0)
        val expected = set.expected()
        val actual = set.actual()
        // Details are added in a fixed order (source, caller, callee, signature, location, trace)
        // and passed with kind 1 into the report.
        if (actual != expected) {
            val details = ArrayList<String>()
            details.add(set.source())
            details.add(set.caller())
            details.add(set.callee())
            details.add(set.signature())
            details.add(set.location())
            details.add(set.trace())
            val event = CheckReport(actual, expected, 1, details)
            // Keeps the upper 32 bits of event.code and sets bit 32 as the stack-check tag. For
            // example, a code of 0x0000000500000000 yields 0x100000005. Because shr sign-extends,
            // a negative code already has that bit set.
            val code = (event.code shr 32) or 0x100000000L
            // The same constant is passed to checkAttachedContext below, so both reports from
            // attachBaseContext carry one id.
            ThreatReporter.getInstance().report(-1710867425, code, event.payload, null)
        }
        // With a null context, the attached-context check is skipped and only the stack check
        // runs.
        val appContext = context?.applicationContext
        if (appContext != null) {
            val result: CheckResult = RuntimeChecks.checkAttachedContext(appContext, hashCode(), 0, -1710867425)
            val expectedResult = result.expected()
            val actualResult = result.actual()
            if (actualResult != expectedResult) {
                val event = CheckReport(actualResult, expectedResult, 2)
                // Sets bit 33 instead of bit 32, so a context-check report can be told apart from
                // a stack-check one; this report carries no detail list.
                val code = (event.code shr 32) or 0x200000000L
                ThreatReporter.getInstance().report(-1710867425, code, event.payload, null)
            }
        }
        // Runs after both checks, whatever they report.
        super.attachBaseContext(context)
    }

    override fun getBaseContext(): Context? {
        // Reports a mismatch between the expected and the actual check values
        val set: StackCheckResult = RuntimeChecks.checkStack(hashCode(), 0)
        val expected = set.expected()
        val actual = set.actual()
        if (actual != expected) {
            val details = ArrayList<String>()
            details.add(set.source())
            details.add(set.caller())
            details.add(set.callee())
            details.add(set.signature())
            details.add(set.location())
            details.add(set.trace())
            val event = CheckReport(actual, expected, 1, details)
            val code = (event.code shr 32) or 0x100000000L
            // This is the same stack check as in attachBaseContext, reported under this method's
            // own constant.
            ThreatReporter.getInstance().report(-1837662234, code, event.payload, null)
        }
        return super.getBaseContext()
    }

    override fun getApplicationContext(): Context? {
        // Reports a mismatch between the expected and the actual check values
        val set: StackCheckResult = RuntimeChecks.checkStack(hashCode(), 0)
        val expected = set.expected()
        val actual = set.actual()
        if (actual != expected) {
            val details = ArrayList<String>()
            details.add(set.source())
            details.add(set.caller())
            details.add(set.callee())
            details.add(set.signature())
            details.add(set.location())
            details.add(set.trace())
            val event = CheckReport(actual, expected, 1, details)
            val code = (event.code shr 32) or 0x100000000L
            ThreatReporter.getInstance().report(-1607145301, code, event.payload, null)
        }
        return super.getApplicationContext()
    }

    override fun getResources(): Resources {
        // Reports a mismatch between the expected and the actual check values
        val set: StackCheckResult = RuntimeChecks.checkStack(hashCode(), 0)
        val expected = set.expected()
        val actual = set.actual()
        if (actual != expected) {
            val details = ArrayList<String>()
            details.add(set.source())
            details.add(set.caller())
            details.add(set.callee())
            details.add(set.signature())
            details.add(set.location())
            details.add(set.trace())
            val event = CheckReport(actual, expected, 1, details)
            val code = (event.code shr 32) or 0x100000000L
            ThreatReporter.getInstance().report(-1460487060, code, event.payload, null)
        }
        return super.getResources()
    }

}
