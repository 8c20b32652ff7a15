/*
 * Runs the start-up screen: each resume performs root, tamper and integrity checks, and only a
 * clean result starts initApplication; any failure shows a blocking dialog with a dial button.
 * Initialisation runs further runtime checks, stores the install time, builds the start-up client
 * and, when online, registers the device for push, deriving a device id from account emails when
 * none is stored. Every push registration outcome leads to fetching an application token, posting
 * the start-up payload, then loading the remote config and payment partners. Content loads only
 * after both the splash animation has ended and partners are loaded, then navigation moves on.
 * Network failures all end in a dialog whose OK button reruns initApplication.
 */
package o

import android.accounts.AccountManager
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import com.ad4screen.sdk.A4S
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ixmetor.albelor.R
import com.ixmetor.albelor.IxmetorApplication
import it.albelor.helpers.models.ExpirationType
import it.albelor.helpers.utils.Logger
import it.albelor.helpers.utils.SharedPreferencesManager
import it.albelor.helpers.utils.SystemDateManager
import org.json.JSONObject
import java.util.Calendar
import java.util.UUID
import it.albelor.pci.R as PciR

class SplashFragment : BaseFragment(),
    StartupChecker.Listener,
    PusherListener,
    PushRegistrationListener {
    /**
     * Set once the splash animator ends; one of the two flags loadContentsIfReady needs before it
     * loads content.
     */
    private var animationCompleted: Boolean = false
    /**
     * Held so requestApplicationToken can start the animation later, or defer it until the view is
     * shown.
     */
    private var animationView: AnimationView? = null
    /**
     * Set after payment partners are imported; paired with animationCompleted so whichever
     * finishes second triggers content loading.
     */
    private var partnersLoaded: Boolean = false

    /**
     * Shared with TranslationsClient when translations load in loadContentsIfReady.
     */
    private val partnerViewModel = PartnerViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window flags are applied before super.onCreate so the splash is full-screen and
        // hardware-accelerated from its first frame.
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        activity?.window?.setFlags(
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
        )
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The animator listener below is the only place animationCompleted is set, so content
        // loading depends on the animation actually reaching its end.
        val root = inflater.inflate(R.layout.activity_splash, container, false)
        animationView = root?.findViewById(PciR.id.animation_view)
        animationView?.drawable?.enableMergePaths(true)
        animationView?.drawable?.animator?.addListener(
            object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    animationCompleted = true
                    // If partners already loaded, this call starts content loading; otherwise the
                    // partner callback does it later.
                    loadContentsIfReady()
                }
            }
        )
        // Reset on each view creation, stored as the string "false" rather than a boolean.
        SharedPreferencesManager.getDefaultInstance()
            .write("SESSION_EXPIRED_WATCHER", "false")
        return root
    }

    /**
     * Guarded by isAdded and isFinishing so the dialog is never shown on a detached or closing
     * activity; it is not cancellable, so the user must pick OK or dial.
     */
    private fun showRootedDialog() {
        activity?.let { act ->
            if (isAdded && !act.isFinishing) {
                AppDialog.Builder(act)
                    .setTitle(R.string.rooted_error_title)
                    .setMessage(R.string.rooted_error_msg)
                    .setCancelable(false)
                    .setNeutralButton(getString(PciR.string.ok)) { dialog, _ ->
                        dialog.dismiss()
                    }
                    .setPositiveButton(getString(PciR.string.info_point_call_label)) { _, _ ->
                        val intent = Intent(Intent.ACTION_DIAL)
                        // The dial URI comes from a string resource with the {telephoneNumb}
                        // placeholder replaced by the number given here.
                        val number = getString(PciR.string.telephone_dial).replace(
                            "{telephoneNumb}",
                            "800123456"
                        )
                        intent.data = Uri.parse(number)
                        startActivity(intent)
                    }
                    .create()
                    .show()
            }
        }
    }

    /**
     * Uses stored ids when both exist; otherwise derives a device id and continues through
     * onDeviceId, which later reaches onPushDeviceId and registerPush.
     */
    private fun registerDevice() {
        val pushDeviceId = IxmetorApplication.getInstance().getPreference("pushDeviceId")
        val deviceId = IxmetorApplication.getInstance().getPreference("deviceId")
        when {
            // Both ids must be non-empty; if either is missing the whole id derivation below runs
            // again.
            !pushDeviceId.isNullOrEmpty() && !deviceId.isNullOrEmpty() -> registerPush(
                deviceId,
                pushDeviceId
            )

            else -> {
                val accounts = AccountManager.get(context).accounts
                // Creates the shared Pusher singleton lazily, so all later reads through
                // Pusher.instance see the same object.
                if (Pusher.instance == null) {
                    Pusher.instance = Pusher()
                }
                val pusher = Pusher.instance as Pusher
                val listener: PusherListener = this
                val emailPattern = Patterns.EMAIL_ADDRESS
                val emails = ArrayList<String>()
                // Collects distinct account names that look like email addresses, in the order
                // AccountManager returns them; only the first is used below.
                for (account in accounts) {
                    if (emailPattern.matcher(account.name).matches() &&
                        !emails.contains(account.name)
                    ) {
                        emails.add(account.name)
                    }
                }
                if (emails.size > 0) {
                    // l'id del dispositivo deriva dalla prima email e dall'id di installazione
                    val generalId = emails[0] + pusher.context
                        ?.getSharedPreferences(
                            pusher.preferencesName,
                            Context.MODE_PRIVATE
                        )?.getString(pusher.installationIdKey, "")
                    // nameUUIDFromBytes gives a name-based UUID, so the same email and
                    // installation id always produce the same device id across runs.
                    val generalUUID = UUID.nameUUIDFromBytes(generalId.toByteArray()).toString()
                    val storedId = pusher.context
                        ?.getSharedPreferences(
                            pusher.preferencesName,
                            Context.MODE_PRIVATE
                        )?.getString(pusher.deviceIdKey, null)
                    // The stored id is rewritten only when absent or different, so an unchanged
                    // derivation leaves preferences untouched.
                    if (storedId == null || storedId != generalUUID) {
                        pusher.context
                            ?.getSharedPreferences(
                                pusher.preferencesName,
                                Context.MODE_PRIVATE
                            )?.edit()
                            ?.putString(
                                pusher.deviceIdKey,
                                generalUUID
                            )?.apply()
                    }
                    // The id handed on is read back from preferences after the write, so listeners
                    // see exactly what is persisted.
                    val uniqueId = pusher.context
                        ?.getSharedPreferences(
                            pusher.preferencesName,
                            Context.MODE_PRIVATE
                        )?.getString(pusher.deviceIdKey, null)
                    listener.onDeviceId(uniqueId!!)
                } else {
                    // With no email-shaped account the id comes from Pusher.generateDeviceId
                    // instead of being derived.
                    listener.onDeviceId(pusher.generateDeviceId())
                }
            }
        }
    }

    /*
      Registro il dispositivo sulla lib push
   */
    private fun registerPush(deviceId: String, pushDeviceId: String) {
        // INSTALLATION_TIME is written by initApplication, so that must have run with a context
        // before this point; the non-null assertion below throws otherwise.
        val installDate = SharedPreferencesManager.getDefaultInstance()
            .get("INSTALLATION_TIME") as String?
        activity?.let { activity ->
            val application: Application = IxmetorApplication.getInstance()
            // This fragment is passed as the registration listener, so success, failure and skip
            // all arrive back in onRegistered, onRegistrationFailed or onRegistrationSkipped.
            PushRegistration.register(
                application,
                activity,
                deviceId,
                pushDeviceId,
                IxmetorApplication.getInstance().getPinningCertificates(null),
                installDate!!,
                "4.7.5",
                this,
                PushConfig.instance
            )
        }
    }

    override fun onDeviceId(_id: String) {
        // Saved first so that onPushDeviceId can read it back and go straight to registerPush.
        IxmetorApplication.getInstance().savePreference(_id, "deviceId")
        if (Pusher.instance == null) {
            Pusher.instance = Pusher()
        }
        val pusher = Pusher.instance as Pusher
        val listener: PusherListener = this
        // The push SDK instance is looked up only when the Pusher has a context; without one the
        // default push id path below is taken.
        val a4s = pusher.context?.let { A4S.get(it) }
        if (a4s != null) {
            // The push id is delivered asynchronously through the callback, which receives this
            // fragment as listener; returning here keeps the default id from also being sent.
            a4s.getA4SId(Pusher.A4SIdCallback(pusher, listener))
            return
        }
        // Fallback when no SDK instance is available: the default push id continues the chain
        // synchronously.
        listener.onPushDeviceId(Pusher.defaultPushId())
    }

    override fun onPushDeviceId(_id: String) {
        // Persisted so that a later registerDevice finds both ids and skips derivation.
        IxmetorApplication.getInstance().savePreference(_id, "pushDeviceId")
        // When reached through onDeviceId the device id was just saved, so registerPush normally
        // follows; without one the flow skips push and goes straight to the token request.
        IxmetorApplication.getInstance().getPreference("deviceId")?.
        also {
            registerPush(it, _id)
        } ?: kotlin.run {
            this.activity?.let { act ->
                act.runOnUiThread {
                    if (!act.isFinishing) {
                        requestApplicationToken()
                    }
                }
            }
        }
    }

    /**
     * Runs after the start-up answer (via goBack or result code 1000); on success it saves the
     * config, imports partner data and chains into loadPaymentPartners.
     */
    private fun loadConfig() {
        WrapperApiClient().get(
            AuthorizationType.BEARER_APPLICATION_TOKEN,
            "/vertical/vendor/wrapper/config/1.0.0/",
            ResponseHandler(
                JsonElement::class.java,
                null,
                { jsonElement: JsonElement ->
                    AppConfigStore.save(jsonElement)
                    PartnerRegistry.importPartnerData(jsonElement)
                    loadPaymentPartners()
                },
                {
                    onConnectionError()
                }
            )
        )
    }

    /**
     * Starts the splash animation and the application token fetch; on a token the start-up payload
     * is built from the start-up client created in initApplication, so that must exist first.
     */
    private fun requestApplicationToken() {
        animationView?.apply {
            // If the view is not on screen yet, playWhenShown defers playback until it is, so the
            // end callback still fires.
            if (this.isShown) {
                this.drawable.playAnimation()
                this.updateHardwareLayer()
            } else {
                playWhenShown = true
            }
        }
        WrapperApiClient()
        val listener = TokenListener(
            { _ ->
                val payload = IxmetorApplication.getInstance().startupClient.buildPayload(
                    AppChannel.SP,
                    "4.7.5", Build.VERSION.SDK_INT.toString()
                )
                // The token itself is ignored here; callStartup authenticates with the bearer
                // application token type.
                callStartup(payload)
            },
            { _, _ ->
                onConnectionError()
            }
        )
        val username: String? = null
        // The fetch is started while holding TokenManager.lock, serialising it with other code
        // that synchronises on the same lock.
        synchronized(TokenManager.lock) {
            val credentialsType = CredentialsType.BASIC_APPLICATION_TOKEN
            if (username != null) {
                TokenManager.fetchToken(
                    TokenType.APPLICATION_TOKEN,
                    TokenManager.requestFactory.create(username, ClientIdentity.clientId()),
                    listener,
                    3
                )
            } else {
                // The request is built from basic application-token auth headers and the client
                // id.
                TokenManager.fetchToken(
                    TokenType.APPLICATION_TOKEN,
                    TokenManager.requestFactory.create(
                        AuthHeaders.Builder().build(credentialsType),
                        ClientIdentity.clientId()
                    ),
                    listener,
                    3
                )
            }
        }
    }

    private fun callStartup(payload: JSONObject) {
        // Converts the org.json payload to a Gson tree by serialising and reparsing it, since the
        // client posts Gson objects.
        val body = JsonParser.parseString(payload.toString()).asJsonObject
        WrapperApiClient().post(
            AuthorizationType.BEARER_APPLICATION_TOKEN,
            "/vertical/vendor/wrapper/startup/1.0.0/",
            body,
            ResponseHandler(
                JsonElement::class.java,
                null,
                { jsonElement: JsonElement ->
                    handleStartupResponse(Gson().fromJson(jsonElement, StartUpResponse::class.java))
                    // The config is loaded only after the startup response has been handled, so
                    // the defaults are posted before config-dependent steps run: with status NONE
                    // at once, otherwise when the status screen lets the user go on.
                    SplashStartUpCallback(this).invoke(jsonElement)
                },
                {
                    onConnectionError()
                }
            )
        )
    }

    /**
     * The start-up flag is cleared before dispatch, so a following initApplication performs its
     * full checks again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        SharedPreferencesManager.getDefaultInstance()
            .write("isFromStartUp", false)
        // For request code 1001, result 1000 continues with the config and 1003 restarts device
        // registration; other results do nothing further.
        if (requestCode == 1001) {
            when (resultCode) {
                1000 -> {
                    loadConfig()
                }
                1003 -> {
                    registerDevice()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        activity?.let { activity ->
            val isRooted = RootDetector(activity).isRooted()
            val report = if (isRooted) {
                // The ROOT action is entered, reported, left and removed from the tracker map, so
                // a later detection starts with a fresh entry.
                ActionTracker.instance.enterAction(ActionTracker.Action.ROOT)
                ActionTracker.instance.reportEvent(
                    ActionTracker.Action.ROOT,
                    ActionTracker.Event.ROOT,
                    ActionTracker.Action.ROOT
                )
                val tracker = ActionTracker.instance
                tracker.actions[ActionTracker.Action.ROOT]
                tracker.actions[ActionTracker.Action.ROOT]?.leaveAction()
                tracker.actions.remove(ActionTracker.Action.ROOT)
                true
            } else {
                false
            }
            if (report) {
                showRootedDialog()
            } else {
                val roothBeer = TamperDetector.isTampered(activity)
                if (roothBeer) {
                    showRootedDialog()
                } else {
                    // Verification is asynchronous and bound to lifecycleScope, so it is cancelled
                    // if the fragment's lifecycle ends; only a VALID result starts initialisation.
                    IntegrityChecker.getInstance().verify(lifecycleScope) { result, _ ->
                        if (result == IntegrityChecker.Result.VALID) {
                            initApplication()
                        } else {
                            showRootedDialog()
                        }
                    }
                }
            }
        }
    }

    override fun onConnected() {
        // Called from initApplication when a network connection is active; begins the push
        // registration chain.
        registerDevice()
    }

    override fun onRegistered() {
        // The three registration outcomes all continue the same way, so push registration never
        // blocks start-up.
        requestApplicationToken()
    }

    override fun onRegistrationFailed() {
        requestApplicationToken()
    }

    override fun onRegistrationSkipped() {
        requestApplicationToken()
    }

    private fun handleStartupResponse(startUpResponse: StartUpResponse) {
        // Acts only on a non-null, non-empty default list; otherwise nothing is stored or posted.
        if ((startUpResponse.startUpDefaultValues != null) && (startUpResponse.startUpDefaultValues?.size ?: 0) != 0) {
            startUpResponse.startUpDefaultValues?.let {
                IxmetorApplication.setStartUpDefaultValues(it)
            }
            // Both LiveData values use postValue, so observers get them on the main thread
            // whatever thread this runs on.
            activity?.let { act ->
                StartupViewModel.getInstance(act)
                    .defaultValues.postValue(startUpResponse.startUpDefaultValues)
                StartupViewModel.getInstance(act)
                    .appConfig
                    .postValue(IxmetorApplication.getInstance().getAppConfig())

                // Looks up the afmLoginEvalDelay entry: a value "10" gives 10, a missing entry
                // gives 6.
                val delay = startUpResponse.startUpDefaultValues?.firstOrNull { entry ->
                    entry.key == "afmLoginEvalDelay"
                }?.value?.toInt() ?: 6

                LoginEvalSettings.setDelay(delay)
            }
        }
    }

    /**
     * Re-entered from every error dialog's OK button, so it must tolerate repeated runs; each run
     * recreates the start-up client and re-checks connectivity.
     */
    private fun initApplication() {
        // Session expiry is set to the five-minute type and the banner flag reset before any
        // checks run.
        SystemDateManager.getInstance().setExpirationType(ExpirationType.MIN_5)
        SharedPreferencesManager.getDefaultInstance().write("isBannerVisibleForCurrentSession", true)
        val context = context
        var errorCode = 0
        if (context != null) {
            val applicationContext = context.applicationContext
            if (applicationContext != null) {
                // The fragment's hash code is passed to verifyApk as its seed.
                val seed = hashCode()
                // ricostruzione del valore di controllo dai byte codificati
                val encoded = encodedValue
                // Byte 94 of the table fixes both the start index and the initial value, and the
                // output length is that byte times four plus 95.
                val first = encoded[94]
                var index = 4 - first * 3
                var value = 50 - first * 3
                val length = first * 4 + 95
                val decoded = ByteArray(length)
                val last = length - 1
                var position: Int
                if (encoded == null) {
                    index++
                    position = 0
                    value += last
                } else {
                    position = 0
                }
                // Each pass stores the low eight bits of the running value, then adds the next
                // table byte as a delta; after writing the last position the decoded bytes become
                // the check string passed to verifyApk.
                while (true) {
                    decoded[position] = value.toByte()
                    if (position == last) {
                        val result = RuntimeChecks.verifyApk(
                            applicationContext,
                            seed,
                            String(decoded, Charsets.ISO_8859_1)
                        )
                        val expected = result.expected()
                        val actual = result.actual()
                        if (actual != expected) {
                            val checkReport = CheckReport(actual, expected, 64)
                            // Keeps the high 32 bits of the report code and sets a tag above them:
                            // a code of 0x1_0000_0000 becomes 0x8_0000_0001.
                            val code = (checkReport.code shr 32) or 0x800000000L
                            ThreatReporter.getInstance()
                                .report(-1838366880, code, checkReport.payload, null)
                        }
                        break
                    }
                    val next = encoded[index]
                    position++
                    index++
                    value = next + value
                }
            }
            // Falls back to the current time if the package lookup fails, so INSTALLATION_TIME is
            // always written when a context exists.
            val firstInstallTime = try {
                context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime
            } catch (e: PackageManager.NameNotFoundException) {
                Logger.error(e)
                Calendar.getInstance().timeInMillis
            }
            SharedPreferencesManager.getDefaultInstance()
                .write("INSTALLATION_TIME", firstInstallTime.toString())
        }
        // When isFromStartUp is set, all checks and the connectivity step are skipped and the flag
        // is simply cleared at the end.
        if (!SharedPreferencesManager.getDefaultInstance().getBoolean("isFromStartUp")) {
            val application = IxmetorApplication.getInstance()
            val activity: Context? = activity
            val applicationContext = activity?.applicationContext
            if (applicationContext != null) {
                // Each of the three checks below reports through ThreatReporter only when actual
                // differs from expected; none of them stops start-up.
                val result = RuntimeChecks.verifyEnvironment(
                    EnvironmentProbe(applicationContext),
                    application.hashCode()
                )
                val expected = result.expected()
                val actual = result.actual()
                if (actual != expected) {
                    val details = ArrayList<String>()
                    details.add(result.details())
                    val checkReport = CheckReport(actual, expected, 256, details)
                    // Same high-bits-plus-tag scheme as the APK check, with a different tag.
                    val code = (checkReport.code shr 32) or 0x900000000L
                    ThreatReporter.getInstance()
                        .report(1643905113, code, checkReport.payload, null)
                }
            }
            val ixmetorApplication = IxmetorApplication.getInstance()
            val baseContext = ixmetorApplication.baseContext?.applicationContext
            if (baseContext != null) {
                val result = RuntimeChecks.verifyContext(baseContext, ixmetorApplication.hashCode())
                val expected = result.expected()
                val actual = result.actual()
                if (actual != expected) {
                    val checkReport = CheckReport(actual, expected, 512)
                    val code = (checkReport.code shr 32) or 0x700000000L
                    ThreatReporter.getInstance()
                        .report(-1624561544, code, checkReport.payload, null)
                }
            }
            val processResult = RuntimeChecks.verifyProcess(ixmetorApplication.hashCode())
            val processExpected = processResult.expected()
            val processActual = processResult.actual()
            if (processActual != processExpected) {
                val details = ArrayList<String>()
                details.add(processResult.details())
                val checkReport = CheckReport(processActual, processExpected, 16, details)
                val code = (checkReport.code shr 32) or 0x600000000L
                ThreatReporter.getInstance()
                    .report(-1624561544, code, checkReport.payload, null)
            }
            val errorConfig = ixmetorApplication.errorConfig
            val startupDelegate = application.startupDelegate
            // Replaced on every run; requestApplicationToken later builds the start-up payload
            // from this client.
            application.startupClient = DefaultStartupClient(activity, errorConfig, startupDelegate)
            val client = IxmetorApplication.getInstance().startupClient
            val listener: StartupChecker.Listener = this
            val activeNetworkInfo = (client.context
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
                .activeNetworkInfo
            // With a connected network the flow continues into registerDevice and returns;
            // otherwise an offline error response is built from local configuration.
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
                listener.onConnected()
                return
            }
            // nessuna connessione: risposta di errore costruita dalla configurazione locale
            val response = StartUpResponse()
            // Title and message fall back to an empty string when the configured messages lack an
            // INTERNET entry.
            response.errorType = ErrorType.INTERNET
            val error = StartUpError()
            val title = if ((client.errorConfig.messages ?: ErrorMessages()).titles[ErrorType.INTERNET] != null) {
                (client.errorConfig.messages ?: ErrorMessages()).titles[ErrorType.INTERNET]
            } else {
                ""
            }
            error.setTitle(title)
            var message = ""
            if ((client.errorConfig.messages ?: ErrorMessages()).descriptions[ErrorType.INTERNET] != null) {
                message = (client.errorConfig.messages ?: ErrorMessages()).descriptions[ErrorType.INTERNET]!!
            }
            error.message = message
            val codesConfig = client.errorConfig
            // A missing codes map is created so the lookup below is safe; without an INTERNET code
            // the error code stays 0.
            if (codesConfig.codes == null) {
                codesConfig.codes = HashMap()
            }
            if (codesConfig.codes[ErrorType.INTERNET] != null) {
                val internetCodesConfig = client.errorConfig
                if (internetCodesConfig.codes == null) {
                    internetCodesConfig.codes = HashMap()
                }
                errorCode = internetCodesConfig.codes[ErrorType.INTERNET]!!
            }
            error.code = errorCode
            // The retry action value comes from configured retry options, or from default
            // RetryOptions when none are set.
            error.actions = hashMapOf(
                ErrorAction.RETRY to (client.errorConfig.retryOptions ?: RetryOptions()).values[ErrorAction.RETRY]
            )
            response.error = error
            // Shows the error dialog; its OK reruns initApplication, so the user retries until a
            // connection is present.
            listener.onStartupResponse(response)
            return
        }
        SharedPreferencesManager.getDefaultInstance().write("isFromStartUp", false)
    }

    /**
     * Last network step before content: on success it marks partners loaded and tries the content
     * gate.
     */
    private fun loadPaymentPartners() {
        WrapperApiClient().get(
            AuthorizationType.BEARER_APPLICATION_TOKEN,
            "/vertical/vendor/wrapper/payment-partners/1.0.0/",
            ResponseHandler(
                JsonObject::class.java,
                null,
                { partners: JsonObject ->
                    PartnerRegistry.importPartners(partners)
                    partnersLoaded = true
                    loadContentsIfReady()
                },
                {
                    onConnectionError()
                }
            )
        )
    }

    /**
     * Runs twice at most in practice, once from each trigger; only the call that finds both flags
     * set loads anything.
     */
    private fun loadContentsIfReady() {
        if (partnersLoaded && animationCompleted) {
            TranslationsClient().loadTranslations(partnerViewModel)
            activity?.let { act ->
                val homeBannerInfoViewModel = SplashViewModels.homeBannerInfo(act)
                val viewModel = SplashViewModels.portalContent(act)
                // Portal content, wirecard info and the home banner load independently; only the
                // banner callback drives navigation.
                PortalContentClient().loadWirecardInfo(viewModel)
                PortalContentClient().loadPortalContent(viewModel, null, null)
                PortalContentClient().loadHomeBanner(homeBannerInfoViewModel) {
                    if (!act.isFinishing) {
                        // Navigation happens only after the banner request completes and only if
                        // the activity is not finishing.
                        SplashNavigationAction(act).invoke()
                    }
                }
            }
        }
    }

    private fun onConnectionError() {
        // The CONNECTION_ERROR action is entered, reported, left and removed, mirroring the ROOT
        // tracking in onResume.
        ActionTracker.instance.enterAction(ActionTracker.Action.CONNECTION_ERROR)
        ActionTracker.instance.reportEvent(
            ActionTracker.Action.CONNECTION_ERROR,
            ActionTracker.Event.CONNECTION_ERROR,
            ActionTracker.Action.CONNECTION_ERROR
        )
        val tracker = ActionTracker.instance
        tracker.actions[ActionTracker.Action.CONNECTION_ERROR]
        tracker.actions[ActionTracker.Action.CONNECTION_ERROR]?.leaveAction()
        tracker.actions.remove(ActionTracker.Action.CONNECTION_ERROR)
        // Tracking happens even when detached; the dialog is skipped if no activity remains.
        val activity = activity ?: return
        activity.runOnUiThread {
            // An empty response has no error, so the dialog shows no message, but its OK still
            // restarts initialisation.
            onStartupResponse(StartUpResponse())
        }
    }

    override fun onStartupResponse(response: StartUpResponse) {
        activity?.runOnUiThread {
            // Checked inside the posted block, since the fragment may have been detached between
            // posting and running.
            if (isAdded) {
                AppDialog.Builder(requireActivity())
                    .setMessage(response.error?.message)
                    .setCancelable(false)
                    .setPositiveButton(getString(PciR.string.ok)) { _, _ ->
                        initApplication()
                    }
                    .create()
                    .show()
            }
        }
    }

    /** The start-up status of the last start-up answer. */
    private var startUpData: StartUpData? = null

    companion object {

        const val INTEGRITY_SEED: Int = 54

        /** Handles a start-up answer on the UI thread: the status screen, or on with the start. */
        @JvmStatic
        fun handleStartUpData(fragment: SplashFragment, data: StartUpData?) {
            // Does nothing when the fragment has no activity.
            fragment.activity?.runOnUiThread(SplashStartUpDataRunnable(fragment, data))
        }

        @JvmStatic
        fun setStartUpData(fragment: SplashFragment, data: StartUpData) {
            fragment.startUpData = data
        }

        /** Goes on with the start after the start-up answer: the app configuration comes next. */
        @JvmStatic
        fun goBack(fragment: SplashFragment) {
            // Skipped when the fragment is no longer added, so no config request starts for a
            // detached fragment.
            if (fragment.isAdded) fragment.loadConfig()
        }

        /**
         * Read only by initApplication: byte 94 sets the start offset and length, and the bytes
         * from that offset are added one by one to build the check string.
         */
        private val encodedValue = byteArrayOf(77, 89, -5, -66,
            6, 2, -7, 3, 4, -4, -6, 10, -5, 4, 1, -8, 4, 4,
            -8, 7, 1, -8, 18, -10, -3, 14, -11, -10, 21, -11, -6, 18,
            -12, 11, -20, 9, -5, 2, 3, 7, -17, 10, 7, -9, 2, 9, -19,
            10, 41, 1, -42, -9, 2, 7, 9, -14, 5, 8, -15, 7, -3,
            15, -12, 7, -16, 9, -6, -1, 7, -8, 6, 2, -6, 1, 5,
            12, -15, 3, 11, -14, 3, 7, -14, 7, -2, 11, -9, 8, -13,
            5, 11, -14, 3, -1, 0, 1, -7, 4)
    }
}
