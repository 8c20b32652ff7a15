/*
 * Sends consumer requests over Volley and starts the bill flow, reporting each outcome to a
 * FocusMeteringCallback kept in a shared field. handleRequest builds a StringBodyRequest for
 * APPLICATION_TOKEN, PARTNER_STATE and TRANSACTION_STATUS, whose text goes to dispatchResponse.
 * Other types get a JsonHeaderRequest whose response is routed to a handler chosen in place.
 * runWithPoint and checkAndRun choose between opening the bill app and starting an activity. Each
 * handleRequest or runWithPoint call overwrites the callback field, and responses read it when
 * they arrive, so they reach whichever callback was set last. Lifecycle and context overrides run
 * runtime checks and report mismatches to ThreatReporter before calling super.
 */
package o

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle

import com.android.volley.Request
import com.android.volley.Response

import org.json.JSONException
import org.json.JSONObject

import payments.SdkRequestActivity

internal open class MeteringRequestHandler : SdkRequestActivity() {
    /**
     * Read at response time, not when a request is built. Many error paths dereference it with !!,
     * so callers must pass a non-null callback for those paths.
     */
    private var callback: FocusMeteringCallback? = null
    private var requestType: ConsumerRequest.Type? = null

    fun handleRequest(requestType: ConsumerRequest.Type, callback: FocusMeteringCallback?) {
        this.callback = callback

        // If the flag is set, an APPLICATION_TOKEN request is sent first by recursion, and that
        // call stores APPLICATION_TOKEN in requestType; the original type is stored again before
        // prepareRequest reads the field.
        if (isFlagSet() && requestType != ConsumerRequest.Type.APPLICATION_TOKEN) {
            handleRequest(ConsumerRequest.Type.APPLICATION_TOKEN, this.callback)
            this.requestType = requestType
        } else {
            this.requestType = requestType
        }

        // This reads the field, not the parameter. By this point it holds the type of this call.
        prepareRequest(this.requestType)
        validateParameters()

        // The choice is made on the parameter, not the field. For example, TRANSACTION_STATUS gets
        // a StringBodyRequest whose raw text is parsed later by dispatchResponse. STARTUP gets a
        // JsonHeaderRequest whose body comes from buildJsonBody().
        val request: Request<*> = if (requestType in listOf(
                ConsumerRequest.Type.APPLICATION_TOKEN,
                ConsumerRequest.Type.PARTNER_STATE,
                ConsumerRequest.Type.TRANSACTION_STATUS,
            )) {
            // This check runs only on the string branch, and only when baseContext is non-null. It
            // only reports; the request is built and sent either way.
            this.baseContext?.applicationContext?.let { context ->
                val contextCheck = RuntimeChecks.checkContextState(context, this.hashCode())
                val expected = contextCheck.expected()
                val actual = contextCheck.actual()
                // report the mismatching check values
                if (actual != expected) {
                    val report = CheckReport(actual, expected, 4)
                    // The report's high 32 bits are shifted down, and a per-site high value is
                    // ORed in. For example, a code of 0x2_0000_0000 becomes 0x2, and OR
                    // 0x500000000 gives 0x500000002. Each call site in this class ORs in its own
                    // high value.
                    ThreatReporter.getInstance().report(
                        1597671382,
                        (report.code shr 32) or 0x500000000L,
                        report.payload,
                        null
                    )
                }
            }

            // On success the text and the captured type go to dispatchResponse; failures go to
            // StringRequestErrorListener with the same type.
            StringBodyRequest(
                this,
                resolveFlag(),
                buildRequestUrl(),
                Response.Listener { response -> dispatchResponse(this, requestType, response) },
                StringRequestErrorListener(this, requestType)
            )
        } else {
            // Unlike the string branch, this request carries a JSON body, and its listener already
            // receives parsed JSON.
            JsonHeaderRequest(
                this,
                resolveFlag(),
                buildRequestUrl(),
                buildJsonBody(),
                Response.Listener { messageApiAttachment ->
                    when (requestType) {
                        ConsumerRequest.Type.PARTNER_STATE -> {
                            PartnerStateHandler(this.callback, messageApiAttachment)
                        }
                        ConsumerRequest.Type.TRANSACTION_STATUS -> {
                            TransactionStatusHandler(this.callback, messageApiAttachment)
                        }
                        ConsumerRequest.Type.STARTUP -> {
                            StartupHandler(this.callback, messageApiAttachment)
                        }
                        ConsumerRequest.Type.RETRIEVE_SHOPS -> {
                            ShopsHandler(this.callback, messageApiAttachment)
                        }
                        else -> {
                            // Types with no handler here end as a generic error; this needs a
                            // non-null callback.
                            this.callback!!.onError(ConsumerError.SDK_CONSUMER_GENERIC_ERROR)
                        }
                    }
                },
                JsonRequestErrorListener(this, requestType)
            )
        }

        // Whichever request was built is sent through hostContext, not baseContext.
        enqueue(hostContext, request)
    }

    /**
     * PARTNER mode delegates to runWithPoint. MEDIATOR mode sends nothing and only reports
     * installation state: it is valid when canHandleBillIntent() and isNotReady() both hold,
     * otherwise SDK_CONSUMER_BILL_INSTALLATION_NOT_VALID. Any other mode is a generic error. Here
     * the callback is used directly, not stored in the field, and the MEDIATOR and fallback
     * branches need it non-null.
     */
    fun checkAndRun(metadata: IntegrationConfig, callback: FocusMeteringCallback?) {
        when (metadata.mode) {
            IntegrationMode.PARTNER -> runWithPoint(callback)
            IntegrationMode.MEDIATOR -> {
                when {
                    canHandleBillIntent() -> if (isNotReady()) callback!!.onInstallationValid() else callback!!.onError(ConsumerError.SDK_CONSUMER_BILL_INSTALLATION_NOT_VALID)
                    else -> callback!!.onError(ConsumerError.SDK_CONSUMER_BILL_INSTALLATION_NOT_VALID)
                }
            }
            else -> callback!!.onError(ConsumerError.SDK_CONSUMER_GENERIC_ERROR)
        }
    }

    /**
     * Stores the callback and prepares an OPEN_BILL_INTENT request. The bill app is opened only
     * when canHandleBillIntent() and isNotReady() both hold; every other case falls back to
     * launchBillActivity. Only the app path calls onBillOpened, right after openBillApp returns.
     */
    protected fun runWithPoint(callback: FocusMeteringCallback?) {
        this.callback = callback
        prepareRequest(ConsumerRequest.Type.OPEN_BILL_INTENT)
        validateParameters()

        when {
            canHandleBillIntent() -> {
                when {
                    isNotReady() -> {
                        val params = HashMap<String, String>()
                        params["token"] = transactionToken
                        // A null returnUrl leaves the "return" key out instead of sending an empty
                        // value.
                        returnUrl?.let { params["return"] = it }
                        // Runs after the params are built and before openBillApp; a mismatch is
                        // reported but does not stop the bill app from opening.
                        val sessionCheck = RuntimeChecks.verifyProcess(hashCode())
                        val expected = sessionCheck.expected()
                        val actual = sessionCheck.actual()
                        // report the mismatching check values
                        if (actual != expected) {
                            val details = ArrayList<String>()
                            details.add(sessionCheck.details())
                            val report = CheckReport(actual, expected, 16, details)
                            ThreatReporter.getInstance().report(
                                387845139,
                                (report.code shr 32) or 0x600000000L,
                                report.payload,
                                null
                            )
                        }
                        openBillApp(params)
                        this.callback?.onBillOpened()
                    }
                    else -> launchBillActivity()
                }
            }
            else -> launchBillActivity()
        }
    }

    /**
     * Nothing happens when hostContext is null, and no callback is made in that case.
     */
    private fun launchBillActivity() {
        // The MeteringAction instance is used only for its class. The Intent carries the class, so
        // the callback given to that instance does not travel to the started activity; only the
        // extras below do.
        hostContext?.let { context ->
            val longRunningTask = MeteringAction(callback)

            with(Intent(context, longRunningTask.javaClass)) {
                // NEW_TASK is required because hostContext may not be an Activity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                val bundle = Bundle().apply {
                    // The started activity receives "token" and "timeout" as extras. The check
                    // between the two puts only reports and does not change the bundle.
                    putString("token", transactionToken)

                    val sessionCheck = RuntimeChecks.verifyProcess(this@MeteringRequestHandler.hashCode())
                    val expected = sessionCheck.expected()
                    val actual = sessionCheck.actual()
                    // report the mismatching check values
                    if (actual != expected) {
                        val details = ArrayList<String>()
                        details.add(sessionCheck.details())
                        val report = CheckReport(actual, expected, 16, details)
                        ThreatReporter.getInstance().report(
                            -1759557213,
                            (report.code shr 32) or 0x600000000L,
                            report.payload,
                            null
                        )
                    }
                    putInt("timeout", timeout)
                }
                putExtras(bundle)
                context.startActivity(this)
            }
        }
    }

    companion object {
        @JvmStatic
        fun dispatchResponse(requestType: MeteringRequestHandler, clazz: ConsumerRequest.Type, text: String) {
            try {
                when (clazz) {
                    ConsumerRequest.Type.APPLICATION_TOKEN -> PartnerStateHandler(requestType.callback, JSONObject(text), clazz)
                    ConsumerRequest.Type.PARTNER_STATE -> PartnerStateHandler(requestType.callback, JSONObject(text))
                    ConsumerRequest.Type.TRANSACTION_STATUS -> TransactionStatusHandler(requestType.callback, JSONObject(text))
                    ConsumerRequest.Type.RETRIEVE_SHOPS -> ShopsHandler(requestType.callback, JSONObject(text))
                    else -> requestType.callback!!.onError(ConsumerError.SDK_CONSUMER_GENERIC_ERROR)
                }
            } catch (e: JSONException) {
                requestType.callback!!.onError(ConsumerError.SDK_CONSUMER_GENERIC_ERROR)
            }
        }

        @JvmStatic
        fun reportError(requestType: MeteringRequestHandler, clazz: ConsumerRequest.Type) {
            when (clazz) {
                ConsumerRequest.Type.TRANSACTION_STATUS -> requestType.callback!!.onError(ConsumerError.SDK_CONSUMER_GENERIC_STATUS_ERROR)
                ConsumerRequest.Type.RETRIEVE_SHOPS -> requestType.callback!!.onError(ConsumerError.SDK_CONSUMER_GENERIC_SHOP_ERROR)
                else -> requestType.callback!!.onError(ConsumerError.SDK_CONSUMER_GENERIC_ERROR)
            }
        }

        @JvmStatic
        fun reportStatus(requestType: MeteringRequestHandler, clazz: ConsumerRequest.Type) {
            val hashCode = requestType.hashCode()
            requestType.baseContext?.applicationContext?.let {
                val wrappedCheck = RuntimeChecks.verifyEnvironment(EnvironmentProbe(it), hashCode)
                val expected = wrappedCheck.expected()
                val actual = wrappedCheck.actual()
                // report the mismatching check values
                if (actual != expected) {
                    val details = ArrayList<String>()
                    details.add(wrappedCheck.details())
                    val report = CheckReport(actual, expected, 256, details)
                    ThreatReporter.getInstance().report(
                        2079712071,
                        (report.code shr 32) or 0x900000000L,
                        report.payload,
                        null
                    )
                }
            }

            when (clazz) {
                ConsumerRequest.Type.STARTUP -> requestType.callback!!.onStartupStatus(StartupStatus.ERROR)
                else -> requestType.callback!!.onError(ConsumerError.SDK_CONSUMER_GENERIC_ERROR)
            }
        }
    }

    public override fun onResume() {
        // ThreatReporter is resumed with the application context before the device check and
        // before super.onResume.
        this.baseContext?.applicationContext?.let { ThreatReporter.getInstance().resume(it) }
        this.baseContext?.applicationContext?.let {
            val resumeCheck = RuntimeChecks.checkDevice(
                it,
                hashCode()
            )
            val expected = resumeCheck.expected()
            val actual = resumeCheck.actual()
            // report the mismatching check values
            if (actual != expected) {
                val report = CheckReport(actual, expected, 512)
                ThreatReporter.getInstance().report(
                    -652751726,
                    (report.code shr 32) or 0x700000000L,
                    report.payload,
                    null
                )
            }
        }

        super.onResume()
    }

    /**
     * Both checks run before super.attachBaseContext, when this activity has no base context yet.
     * That is why the second check uses newBase's application context rather than getBaseContext.
     * The fourth argument to checkAttachedContext is the same value passed as the first argument
     * to the preceding report.
     */
    public override fun attachBaseContext(newBase: Context?) {
        val callbackCheck = RuntimeChecks.checkStack(hashCode(), 0)
        val expected = callbackCheck.expected()
        val actual = callbackCheck.actual()
        // report the mismatching check values
        if (actual != expected) {
            val details = ArrayList<String>()
            details.add(callbackCheck.source())
            details.add(callbackCheck.caller())
            details.add(callbackCheck.callee())
            details.add(callbackCheck.signature())
            details.add(callbackCheck.location())
            details.add(callbackCheck.trace())
            val report = CheckReport(actual, expected, 1, details)
            ThreatReporter.getInstance().report(
                -1349265099,
                (report.code shr 32) or 0x100000000L,
                report.payload,
                null
            )
        }
        // A null newBase skips this check, but super.attachBaseContext still runs.
        newBase?.applicationContext?.let {
            val attachCheck = RuntimeChecks.checkAttachedContext(it, hashCode(), 0, -1349265099)
            val attachExpected = attachCheck.expected()
            val attachActual = attachCheck.actual()
            if (attachActual != attachExpected) {
                val report = CheckReport(attachActual, attachExpected, 2)
                ThreatReporter.getInstance().report(
                    -1349265099,
                    (report.code shr 32) or 0x200000000L,
                    report.payload,
                    null
                )
            }
        }
        super.attachBaseContext(newBase)
    }

    /**
     * Runs a stack check on every call. Every this.baseContext read in this class, in
     * handleRequest, reportStatus, onResume and onPause, triggers it. The applicationContext read
     * after it belongs to the returned base, not to the override below.
     */
    override fun getBaseContext(): Context? {
        val callbackCheck = RuntimeChecks.checkStack(hashCode(), 0)
        val expected = callbackCheck.expected()
        val actual = callbackCheck.actual()
        // report the mismatching check values
        if (actual != expected) {
            val details = ArrayList<String>()
            details.add(callbackCheck.source())
            details.add(callbackCheck.caller())
            details.add(callbackCheck.callee())
            details.add(callbackCheck.signature())
            details.add(callbackCheck.location())
            details.add(callbackCheck.trace())
            val report = CheckReport(actual, expected, 1, details)
            ThreatReporter.getInstance().report(
                -407632392,
                (report.code shr 32) or 0x100000000L,
                report.payload,
                null
            )
        }
        return super.getBaseContext()
    }

    /**
     * Same stack check as getBaseContext, run on each call, reported with its own first argument,
     * and followed by the superclass result.
     */
    override fun getApplicationContext(): Context {
        val callbackCheck = RuntimeChecks.checkStack(hashCode(), 0)
        val expected = callbackCheck.expected()
        val actual = callbackCheck.actual()
        // report the mismatching check values
        if (actual != expected) {
            val details = ArrayList<String>()
            details.add(callbackCheck.source())
            details.add(callbackCheck.caller())
            details.add(callbackCheck.callee())
            details.add(callbackCheck.signature())
            details.add(callbackCheck.location())
            details.add(callbackCheck.trace())
            val report = CheckReport(actual, expected, 1, details)
            ThreatReporter.getInstance().report(
                -1687465963,
                (report.code shr 32) or 0x100000000L,
                report.payload,
                null
            )
        }
        return super.getApplicationContext()
    }

    /**
     * Resources lookups pay for a stack check on every call, with its own report argument, before
     * the superclass result is returned.
     */
    override fun getResources(): Resources {
        val callbackCheck = RuntimeChecks.checkStack(hashCode(), 0)
        val expected = callbackCheck.expected()
        val actual = callbackCheck.actual()
        // report the mismatching check values
        if (actual != expected) {
            val details = ArrayList<String>()
            details.add(callbackCheck.source())
            details.add(callbackCheck.caller())
            details.add(callbackCheck.callee())
            details.add(callbackCheck.signature())
            details.add(callbackCheck.location())
            details.add(callbackCheck.trace())
            val report = CheckReport(actual, expected, 1, details)
            ThreatReporter.getInstance().report(
                416795322,
                (report.code shr 32) or 0x100000000L,
                report.payload,
                null
            )
        }
        return super.getResources()
    }

    public override fun onPause() {
        // ThreatReporter is paused before super.onPause, mirroring the order in onResume.
        this.baseContext?.applicationContext?.let { ThreatReporter.getInstance().pause(it) }

        super.onPause()
    }
}
