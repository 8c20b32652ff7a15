/*
 * Runs one of two card-notification changes, picked by the first entry of the operation list:
 * saving the SMS and push channel settings, or turning the spending alert on or off with a
 * threshold. The settings arrive as a JSON string in the fragment arguments, and onCreate decodes
 * them into params and operationsList. handleOperations, showError and buildBundle all read
 * operationsList, so onCreate must have set it first. Each request hides the loader when it ends,
 * copies a successful change into the cached session, and then shows either the retry dialog or an
 * error for that kind of operation.
 */
package app

import android.os.Bundle
import androidx.core.os.bundleOf
import com.google.gson.Gson
import it.albelor.base.R
import it.albelor.base.controllers.LoaderController
import o.SessionHolder
import o.instance
import o.session
import o.cards
import o.userId
import o.notificationConfigValue

class CardNotificationFragment : SessionFragmentBase() {

    /**
     * Set only when the decoded params carry a non-null operationList. Until then, any override
     * that reads it throws, and an empty list makes every operationsList[0] lookup throw.
     */
    private lateinit var operationsList: List<CardState>
    private var cardId: String? = null
    private var params: CardNotificationParams? = null
    private var userId: Int? = null

    /**
     * Read once when the object is built, from the first card of the current session. Both values
     * stay null if there is no session or it has no cards.
     */
    init {
        cardId = SessionHolder.instance.session?.cards()?.firstOrNull()?.cardId
        userId = SessionHolder.instance.session?.userId
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing key leaves params null. Gson fills only the fields present in the JSON
            // string.
            it.getString(PARAMS_KEY)?.let { safeString ->
                params = Gson().fromJson(safeString, CardNotificationParams::class.java)

            }
            params?.operationList?.let { list ->
                operationsList = list
            }
        }
    }


    override fun handleOperations(encryptedData: List<String>) {
        // Only the first operation is acted on; any later entries in the list are ignored here.
        when (operationsList[0]) {
            CardState.STORE_CARD_CONFIG_NOTIFICATIONS -> {

                // If either flag is missing, the method returns before any request is built, and
                // nothing below runs.
                val smsEnabled = params?.channelSettings?.smsEnabled ?: return
                val pushEnabled = params?.channelSettings?.pushEnabled ?: return

                val forwardQuirk = ActionRequest()

                forwardQuirk.storeNotificationConfig(
                    smsEnabled = smsEnabled,
                    pushEnabled = pushEnabled,
                    encryptedData = encryptedData,
                    onResponse = {
                        activity?.also { safeActivity ->
                            // Keep the cached session in sync with the saved channel settings
                            SessionHolder.instance.session?.apply {
                                // Changes the cached session only when it already holds a
                                // notification config object. The new values are written before
                                // completeOperation runs.
                                notificationConfigValue?.apply {
                                    NOTIFICATION_SMS = smsEnabled
                                    NOTIFICATION_PUSH = pushEnabled
                                }
                            }
                            // The loader is hidden and the retry dialog shown only inside the
                            // block given to completeOperation, and only while the fragment is
                            // still attached to an activity.
                            completeOperation {
                                LoaderController.hideLoader()
                                ErrorDialogHelper.getInstance(safeActivity).retry()
                            }
                        }
                    },
                    onError = {
                        LoaderController.hideLoader()
                        activity?.let { safeActivity ->
                            ErrorDialogHelper.getInstance(safeActivity)
                                .showError("card_notification_channel_error")
                        }
                    }
                )
            }
            CardState.CHANGE_CARD_ALERT_NOTIFICATIONS -> {

                // Without a card id from the session, no alert request is sent.
                cardId?.let { safeCardId ->
                    val enabled = params?.thresholdSettings?.enabled ?: return
                    val threshold = params?.thresholdSettings?.threshold ?: return
                    val onAction = ActionRequest()

                    onAction.alertEnabled(
                        cardId = safeCardId,
                        encryptedData = encryptedData,
                        enabled = enabled,
                        threshold = threshold,
                        onResponse = {
                            LoaderController.hideLoader()
                            SessionHolder.instance.session?.let { session ->
                                session.cards()?.firstOrNull()?.let { card ->
                                    card.b5CardInfo?.alertService?.entries?.firstOrNull()
                                        ?.apply { this.threshold = threshold }
                                }
                            }
                            when {
                                // The tracking event is chosen by the requested enabled value, not
                                // by the result. On success it carries an empty Bundle.
                                enabled -> {
                                    PriorityHolder.instance.tracker.send(
                                        FetchKeys.CARD_ENABLE_NOTIFICATIONS,
                                        Bundle()
                                    )
                                }
                                else -> {
                                    PriorityHolder.instance.tracker.send(
                                        FetchKeys.CARD_DISABLE_NOTIFICATIONS,
                                        Bundle()
                                    )
                                }
                            }
                            activity?.let { safeActivity ->
                                ErrorDialogHelper.getInstance(safeActivity).retry()
                            }
                        },
                        onError = {
                            LoaderController.hideLoader()
                            when {
                                // Same event choice as on success, but the bundle carries the
                                // error description under the ErrorKeys.ERROR name.
                                enabled -> {
                                    PriorityHolder.instance.tracker.send(
                                        FetchKeys.CARD_ENABLE_NOTIFICATIONS,
                                        bundleOf(ErrorKeys.ERROR.toString() to it.description)
                                    )
                                }
                                else -> {
                                    PriorityHolder.instance.tracker.send(
                                        FetchKeys.CARD_DISABLE_NOTIFICATIONS,
                                        bundleOf(ErrorKeys.ERROR.toString() to it.description)
                                    )
                                }
                            }
                            activity?.let { safeActivity ->
                                ErrorDialogHelper.getInstance(safeActivity)
                                    .showError("card_notification_alert_error")
                            }
                        }
                    )

                }
            }
            else -> {}
        }
    }

    /**
     * Uses the same error keys as the onError callbacks for both known operations. Any other
     * operation gets the generic error and retry strings.
     */
    override fun showError() {
        when (operationsList[0]) {
            CardState.STORE_CARD_CONFIG_NOTIFICATIONS -> {
                activity?.let { safeActivity ->
                    ErrorDialogHelper.getInstance(safeActivity)
                        .showError("card_notification_channel_error")
                }
            }
            CardState.CHANGE_CARD_ALERT_NOTIFICATIONS -> {
                activity?.let { safeActivity ->
                    ErrorDialogHelper.getInstance(safeActivity)
                        .showError("card_notification_alert_error")
                }
            }
            else -> {
                showGenericError(
                    first = getString(R.string.generic_error),
                    second = getString(R.string.error_retry_generic)
                )
            }
        }
    }

    /**
     * Only the alert change sends user and card ids. Either id can be null in the bundle if the
     * session lacked it when the fragment was built.
     */
    override fun buildBundle(): Bundle {
        return when (operationsList[0]) {
            CardState.CHANGE_CARD_ALERT_NOTIFICATIONS -> {
                bundleOf(
                    USER_ID to userId,
                    "cardId" to cardId
                )
            }
            else -> bundleOf()
        }

    }

    /**
     * Returns the decoded list unchanged, so it has the same requirement that onCreate has already
     * set it.
     */
    override fun operations(): List<CardState> = operationsList


    override fun getPasswordPrompt() = getString(R.string.insert_password_for_authorize)

    companion object {
        const val USER_ID = "userId"
        // Key under which the caller must store the CardNotificationParams as a JSON string.
        const val PARAMS_KEY = "cardNotificationScaParams"
    }

}
