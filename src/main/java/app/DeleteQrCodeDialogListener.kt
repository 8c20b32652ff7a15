/*
 * Lets the user confirm deleting one QR code generation. Confirming sends an authenticated DELETE
 * request and then opens the QR code list screen, while going back uses the activity's back
 * handling. A failed request shows a generic error dialog built from string resources. Both
 * buttons are bound in the constructor, so the view must already be inflated.
 */
package app

import androidx.fragment.app.FragmentActivity
import o.DialogHelper
import o.IconType
import o.ErrorDialogConfig
import android.view.View
import android.widget.Button
import com.google.gson.JsonObject
import it.albelor.paymentsection.R

class DeleteQrCodeDialogListener(
    val activity: FragmentActivity,
    view: View,
    private val qrCodeGenerationId: String
) : View.OnClickListener {

    /**
     * Nullable because findViewById returns null when the id is absent; init then leaves that
     * button unbound.
     */
    private val confirmButton: Button? = view.findViewById(R.id.delete_qr_code_confirm_button)

    private val goBackButton: Button? = view.findViewById(R.id.delete_qr_code_go_back)

    init {
        confirmButton?.setOnClickListener(this)
        goBackButton?.setOnClickListener { activity.onBackPressed() }
    }

    // Deletes the QR code of the current user; on success returns to the QR code list.
    override fun onClick(view: View?) {
        val function0LazyValue = ZoomControlState.lazyValue()
        val crsmId = function0LazyValue.value.cameraIdInfo?.userId?.toInt()?.toString()
        // If the user id chain yields null, no request is sent and the click does nothing.
        if (crsmId != null) {
            val networkRequest = NetworkRequest()
            val onResponse: (Boolean) -> Unit = {
                val navigationHost = NavigationHost.create(activity)
                navigationHost.navigate(Screen.PAYMENT_SECTION_T_RICARICA_QRCODE_LIST, NavigationSource(activity))
            }
            val onFailure: (RequestError) -> Unit = {
                val title = activity.getString(R.string.generic_error_title)
                val message = activity.getString(R.string.error_retry_generic)
                DialogHelper.showDialog(activity, ErrorDialogConfig(title, message, IconType.RED_X, 0, 0))
            }
            // The path ends with the user id and then the generation id, so it addresses one
            // user's single QR code.
            val path = "/vertical/examplecorp/sm/qrCode/data/1.0.0/$crsmId/$qrCodeGenerationId"
            val jsonObject = JsonObject()
            val imageRequest = ImageRequest(
                Boolean::class.java,
                null,
                NetworkRequest.ResponseHandler(onResponse),
                NetworkRequest.FailureHandler(onFailure)
            )
            networkRequest.delete(AuthType.BEARER_USER_TOKEN, path, jsonObject, imageRequest)
        }
    }
}
