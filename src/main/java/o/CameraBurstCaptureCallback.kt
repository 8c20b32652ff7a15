/*
 * Requests a card PIN reminder by SMS, as a SessionFragmentBase subclass that supplies the saved
 * state, password prompt, error dialog and card states. When the base calls sendAuthRequest with
 * encrypted data, it posts that data to the pinReminder endpoint for the current card. A
 * successful reply navigates to the success page, and a failed one shows a retry dialog. Both
 * outcomes report a CARD_PIN_REQUEST event and hide the loader. The controller must be set in
 * onViewCreated before any request is sent.
 */
package o

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.google.gson.JsonObject
import com.ixmetor.albelor.R
import it.albelor.base.controllers.LoaderController

class CameraBurstCaptureCallback : SessionFragmentBase() {
    class CaptureSequenceCallback(val activity: Activity)

    /**
     * userId is stored only when both the user and its id are non-null, but cardId is always
     * present, falling back to an empty string.
     */
    override fun saveState() = Bundle().apply {
        CardController.instance.user?.id?.let { putLong("userId", it) }
        val cardId = CardController.instance.cardHolder?.cardId ?: ""
        putString("cardId", cardId)
    }

    override fun passwordPrompt() = getString(it.albelor.pci.R.string.insert_password_for_authorize)

    override fun showError() {
        showErrorDialog(
            getString(R.string.generic_error),
            getString(R.string.error_retry_generic)
        )
    }

    /**
     * A new mutable list holding just the REQUEST_PIN_VIA_SMS state.
     */
    override fun cardStates() = mutableListOf(CardState.REQUEST_PIN_VIA_SMS)

    private lateinit var controller: CaptureSequenceCallback

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the fragment has no activity here, controller stays uninitialized, and reading it in
        // sendAuthRequest throws UninitializedPropertyAccessException.
        activity?.let { controller = CaptureSequenceCallback(it) }
    }

    override fun sendAuthRequest(encryptedData: List<String>) {
        val callback = controller
        // The loader is hidden only inside onResponse, once either the success or the error
        // handler has run.
        LoaderController.showLoader()
        // With no card holder the id is empty, so the request path ends in "1.0.0/".
        val cardId = CardController.instance.cardHolder?.cardId ?: ""

        // Receives whether the PIN reminder request succeeded
        val onResponse: (Boolean, Any?) -> Unit = { success, _ ->
            if (success) {
                CameraQuirks.process(
                    AspectRatioLegacyApi21Quirk.factory.create(callback.activity),
                    NavigationPage.ALBELOR_CARD_REQUEST_PIN_VIA_SMS_SUCCESS
                )
                EventManager.instance.reporter.send(
                    RequestType.CARD_PIN_REQUEST,
                    hashMapOf(EventParam.VALUE.toString() to "success")
                )
            } else {
                StillCaptureFlow.showDialog(
                    callback.activity,
                    ErrorDialogConfig("Attenzione", "Ti chiediamo di riprovare", DialogStyle.NONE, 0, 5)
                )
                EventManager.instance.reporter.send(
                    RequestType.CARD_PIN_REQUEST,
                    hashMapOf(EventParam.VALUE.toString() to "error")
                )
            }
            LoaderController.hideLoader()
        }

        // encryptedData needs at least two entries: index 0 is the authCode and index 1 the
        // session token. A shorter list throws IndexOutOfBoundsException before anything is sent.
        ExcludedSupportedSizesQuirk().request(
            AuthorizationType.BEARER_USER_TOKEN,
            "/vertical/ixmetor/wrapper/ncp/pinReminder/1.0.0/$cardId",
            JsonObject().apply {
                addProperty("authCode", encryptedData[0])
                addProperty("authSessionToken", encryptedData[1])
            },
            ResponseHandler(
                StateResponse::class.java,
                null,
                { response -> onResponse(true, response) },
                { error -> onResponse(false, error) }
            ),
            AndroidImageReaderProxy(false, postBuffer(true, authCode = encryptedData[0]), 3)
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
