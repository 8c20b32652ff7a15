/*
 * Opens the contest screen on click, but only for a logged-in user: it closes the details, shows
 * the activity's loader, then navigates.
 */
package o

import android.view.View
import com.ixmetor.albelor.base.BaseActivity

class ContestLoginClickListener(private val cases: TransactionDetailBinder) : View.OnClickListener {
    override fun onClick(v: View?) {
        val viewModel = UserSession.getInstance()
        // With no user, or a user who is not logged in, the click does nothing.
        viewModel.value.user?.let { data ->
            if (data.isLogged) {
                TransactionDetailBinder.dismissDetails(cases)
                (TransactionDetailBinder.getActivity(cases) as BaseActivity).showLoader()
                Navigator.from(TransactionDetailBinder.getActivity(cases))
                    .navigate(ContestScreen(TransactionDetailBinder.getActivity(cases)))
            }
        }
    }
}
