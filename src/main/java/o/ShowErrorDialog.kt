/*
 * Shows an alert with a fixed title and the error's message, using the generic error text when the
 * message is null.
 */
package o

import com.ixmetor.albelor.R

class ShowErrorDialog(private val fragment: BaseFragment) : (ApiError) -> Unit {
    public override fun invoke(error: ApiError) {
        DialogHelper.showDialog(
            fragment.activity, ErrorDialogConfig(fragment.getString(R.string.bottom_info_dark_alert_title), error.message ?: fragment.getString(R.string.generic_error), IconType.NONE, 0, 5)
        )
    }
}
