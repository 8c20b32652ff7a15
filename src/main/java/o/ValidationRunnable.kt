/*
 * When run, asks OnTransferCallbacks for a validation; if the response reports passed as false, it
 * posts false to the profile view model's validationPassed LiveData, creating that LiveData if
 * needed.
 */
package o

import androidx.lifecycle.MutableLiveData
import kotlin.jvm.internal.Lambda

internal class ValidationRunnable(
    private val owner: ValidationTask
) : Runnable {
    override fun run() {
        // Errors go to the shared ValidationErrorCallback object, while the result callback keeps
        // the owner so it can reach the repository later.
        OnTransferCallbacks.requestValidation(ValidationResultCallback(owner), ValidationErrorCallback)
    }

    // Publishes false when the validation explicitly did not pass.
    private class ValidationResultCallback(private val owner: ValidationTask) :
        Lambda<Unit>(2), (ValidationResponse, String) -> Unit {
        override fun invoke(response: ValidationResponse, ignored: String) {
            // A passed value of true or null publishes nothing, so this callback never posts true.
            if (response.passed == false) {
                val viewModel = owner.repository.profileViewModel
                if (viewModel.validationPassed == null) {
                    viewModel.validationPassed = MutableLiveData()
                }
                viewModel.validationPassed?.postValue(false)
            }
        }
    }
}
