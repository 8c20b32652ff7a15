package o

import android.app.Activity
import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import app.BottomSheetHelper

// The names that o/ErrorHandlingFragment.kt, the shoot-and-pay errors' base, gives the app's parts.

/** A payment's error answer (code, message, description). */
typealias ControlUpdateCallback = ErrorInfo

/** A request's error answer, as the request error callbacks get it. */
typealias ImageReaderProxy = ErrorResponse

/** An action sheet's texts and icon. */
class DialogContent(val title: String, val description: String, val primaryButtonText: String, val iconRes: Int)

/** A sheet with [content]'s texts and one button, which closes it and runs [action]. */
fun DialogHelper.showActionDialog(activity: Activity, content: DialogContent, action: () -> Unit, onDismiss: DialogInterface.OnDismissListener?) =
    BottomSheetHelper.showDimenSheet(activity, content.title, content.description, content.primaryButtonText, action)

/**
 * What the shoot-and-pay errors write before they open Screen.ERROR_FRAGMENT; the screen reads its
 * arguments, not this, so nothing keeps it.
 */
class PaymentErrorState {
    val errorMessage = MutableLiveData<String>()
    val primaryButtonText = MutableLiveData<String>()
    val secondaryButtonText = MutableLiveData<String>()
    val showCloseButton = MutableLiveData<Boolean>()
    val primaryAction = MutableLiveData<() -> Unit>()
    val secondaryAction = MutableLiveData<() -> Unit>()
    val closeAction = MutableLiveData<() -> Unit>()
}

fun CameraXLambdas.getErrorState(activity: FragmentActivity) = PaymentErrorState()
