/*
 * Starts the contest flow: it reports the button click to the callback, posts the transaction's
 * ixmetor TID and service id to the contest view model, then navigates to the contest destination.
 */
package o

import android.content.Context
import android.view.View
import android.widget.Button
import androidx.fragment.app.FragmentActivity

class ContestClickListener(private val context: Context, private val cases: TransactionDetailBinder, private val button: Button) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        TransactionDetailBinder.getCallback(cases).onViewClicked(button, null)
        // The context must be a FragmentActivity, or this cast throws.
        ViewModelLocator.getContestViewModel(context as FragmentActivity).let { captureSession ->
            captureSession.tidIxmetorLiveData.value.postValue(cases.transaction?.transactionGenericData?.tidIxmetor)
            captureSession.serviceIdLiveData.value.postValue(cases.transaction?.transactionPaymentDetails?.serviceId)
        }
        Navigator.from(context).navigateTo(Destination.CONTEST)
    }
}
