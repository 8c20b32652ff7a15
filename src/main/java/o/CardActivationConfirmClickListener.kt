/*
 * Wires the card activation screen's two buttons. Exit asks for confirmation and then navigates
 * back. Confirm checks the entered card code, shows a loader and posts an activation request. The
 * listener attaches itself to the confirm button while it is being constructed, so creating it is
 * enough to wire the screen.
 */
package o

import android.app.Activity
import android.view.View
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import it.albelor.base.R
import it.albelor.base.controllers.LoaderController
import it.albelor.helpers.utils.Logger

class CardActivationConfirmClickListener(val activity: FragmentActivity, rootView: View) :
    View.OnClickListener {

    private val confirmButton: Button = rootView.findViewById(R.id.confirmButton)
    private val exitButton: Button = rootView.findViewById(R.id.exitButton)
    /**
     * Looked up on the activity rather than on rootView, so the field must already be in the
     * activity's view hierarchy when the listener is constructed.
     */
    val cardCodeContainer: FieldLayout = activity.findViewById(R.id.card_code_container)


    init {

        confirmButton.setOnClickListener(this)
        // Asks for confirmation before leaving the card activation
        exitButton.setOnClickListener {
            DialogHelper.leavingDialog(
                context = activity,
                title = activity.getString(R.string.ncp_card_activation_leaving_dialog_title),
                description = activity.getString(R.string.ncp_card_activation_leaving_dialog_description),
                noButtonText = activity.getString(R.string.ncp_card_activation_leaving_dialog_no_button),
                yesButtonText = activity.getString(R.string.ncp_card_activation_leaving_dialog_yes_button),
                noButtonClick = { dialog ->
                    dialog.dismiss()
                },
                yesButtonClick = { dialog ->
                    dialog.dismiss()
                    val navigationController = NavigationHolder.from(activity).navController
                    navigationController.navigateBack()
                }
            )

        }

    }

    override fun onClick(view: View?) {
        var isOk = true
        // Only an empty string fails here; input made only of spaces passes the check and is sent
        // as the code.
        if (cardCodeContainer.editText?.text.toString().isEmpty()) {
            isOk = false
            FieldErrorHelper.showError(
                fieldLayout = cardCodeContainer,
                hideAsterisk = false,
                message = activity.getString(R.string.ncp_card_activation_user_code_error)
            )
        }
        if (isOk) {
            val cardCode = cardCodeContainer.editText?.text.toString()
            // The same userId string goes into both the request body and the header params.
            val userId = SessionManager.instance.userData?.userId.toString()
            // This local activity hides the class property inside the block. If LoaderController
            // has no activity, only an error is logged and the request is still sent without a
            // loader.
            val activity: Activity? = LoaderController.activity
            activity?.let {

                it.runOnUiThread(LoaderController.Companion.ShowLoader(it))

            } ?: let {
                Logger.error("Initialize loader calling initLoader() function in app's activity creation")
            }
            val proxy =
                ApiClient()
            // Both callbacks receive this listener, and the success callback also gets the code
            // that was sent.
            val callback = CheckCardResponseCallback(this, cardCode)
            val failureCallback = CheckCardFailureCallback(this)

            val iccAccountActivationPostBody =
                CardActivationResponse.PostBody(
                    contract = Setup.CHECK_CARD.value,
                    userId = userId,
                    userCode = cardCode
                    )

            // The data object is turned into a JSON string and parsed back, giving the JsonObject
            // that sendRequest takes as its body. The cast assumes PostBody serializes to a JSON
            // object.
            val json = Gson().toJson(iccAccountActivationPostBody)
            val jsonElement = JsonParser.parseString(json)

            val jsonObject = jsonElement as JsonObject

            val header = HeaderParams(true, userId, null, cardCode)

            val requestSenderResponseHandler = RequestSenderResponseHandler(true, header, 0)

            // The reply is parsed as CardActivationResponse, and the adapters route it to the
            // success or failure callback.
            proxy.sendRequest(
                bearerAccessToken = ApiConstants.BEARER_USER_TOKEN,
                urlValue = "/vertical/example/sm/enrollment/obd/card/activation/1.0.0",
                body = jsonObject,
                successCallback = RequestCallback(
                    CardActivationResponse::class.java,
                    null,
                    ApiClient.ResponseCallbackAdapter(callback),
                    ApiClient.FailureCallbackAdapter(failureCallback)
                ),
                requestSenderResponseHandler = requestSenderResponseHandler
            )

        }
    }
}
