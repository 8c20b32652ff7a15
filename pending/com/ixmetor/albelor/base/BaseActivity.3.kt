package com.ixmetor.albelor.base

import o.ThreatReporter
import o.CheckReport
import o.RuntimeChecks
import android.view.View
import androidx.lifecycle.MutableLiveData
import it.albelor.base.controllers.HideLoaderRunnable
import it.albelor.base.controllers.LoaderController
import o.AuthErrorResponse
import o.AuthScheme
import o.AutoSizeHelper
import o.BaseComponentActivity
import o.CaptureFlow
import o.CaptureSequenceCallback
import o.DividerHelper
import o.ErrorDialogConfig
import o.IconType
import o.InboxInterface
import o.MeteringRepeating
import o.ResultSynchronizer
import o.ResultViewModel
import o.ScreenSizeController.ScreenSizeListener
import o.SessionConfigController.SessionConfigListener
import o.ViewModelHolder

class BaseActivity : BaseComponentActivity(), ScreenSizeListener, CaptureSequenceCallback,
    SessionConfigListener, View.OnClickListener, InboxInterface {

    private var meteringRepeating: MeteringRepeating? = null
    private var autoSizeHelper: AutoSizeHelper? = null
    private var viewModelHolder: ViewModelHolder? = null
    private var resultViewModel: ResultViewModel? = null

    private var dividerHelper: DividerHelper? = null

    companion object {

        /**
         * Handles an auth error response. It may first send a version-change event, then always
         * hides the loader before reacting to the error.
         */
        @JvmStatic
        fun handleAuthError(activity: BaseActivity, error: AuthErrorResponse?) {

            //versionName e versionCode
            val context = activity.baseContext?.applicationContext
            // Without an application context the version check is skipped, but the loader is still
            // hidden and the error still handled.
            context?.let {
                val delegate = RuntimeChecks.verifyContext(it, activity.hashCode())
                val currentVersion: Int = delegate.expected()
                val storedVersion: Int = delegate.actual()
                // The update event is sent only when the stored and current versions differ.
                if (storedVersion != currentVersion) {
                    val versionName: String = delegate.details()
                    val installer: String = it.packageName
                    val metadata: List<String> = arrayListOf(versionName, installer)
                    val updateEvent: CheckReport = CheckReport(storedVersion, currentVersion, 32, metadata)
                    val encoded = (updateEvent.code shr 32).toLong() or 0x300000000L
                    ThreatReporter.getInstance().report(1220324269, encoded, updateEvent.payload, null)
                }
            }
            // Runs on the UI thread of the current loader activity, if there is one, so it comes
            // before any dialog or restart.
            LoaderController.currentActivity()?.runOnUiThread(HideLoaderRunnable)

            // A null error only does the version check and hides the loader.
            if (error != null) {
                // Only a "400" code with "invalid_grant" counts as an expired token. Any other
                // error gets the generic dialog.
                if (error.code == "400" && error.message == "invalid_grant") {
                    // A null token type or an unlisted scheme skips this block, but the pending
                    // event is still set to null.
                    error.tokenType?.let {
                        when (it) {
                            AuthScheme.BEARER_APPLICATION_TOKEN -> {
                                activity.resultViewModel?.let { viewModel ->
                                    ResultSynchronizer()
                                    ResultSynchronizer.reset(viewModel)
                                }
                                //Riavvia l'activity con lo stesso intent
                                val intent = activity.intent
                                activity.finish()
                                activity.startActivity(intent)
                            }
                            // User and PCI tokens end the session after the dialog instead of
                            // restarting.
                            AuthScheme.BEARER_PCI_TOKEN,
                            AuthScheme.BEARER_USER_TOKEN -> {
                                activity.resultViewModel?.let { viewModel ->
                                    ResultSynchronizer()
                                    ResultSynchronizer.reset(viewModel)
                                }
                                CaptureFlow.showErrorDialog(
                                    activity,
                                    ErrorDialogConfig("Sessione scaduta", "Ti chiediamo di riprovare", IconType.NONE, 0, 5)
                                )
                                activity.onSessionEnded()
                            }
                            else -> {}
                        }
                    }
                    //Emette null sull'evento in attesa
                    (activity.viewModelHolder?.pendingEvent?.value as MutableLiveData<Boolean?>?)?.value = null
                } else {
                    CaptureFlow.showErrorDialog(
                        activity,
                        ErrorDialogConfig("Si \u00e8 verificato un errore", "Ops, si \u00e8 verificato un errore", IconType.NONE, 0, 5)
                    )
                }
            }
        }

        @JvmStatic
        fun performBackPressed(activity: BaseActivity) {
            activity.superOnBackPressed()
        }
    }
}
