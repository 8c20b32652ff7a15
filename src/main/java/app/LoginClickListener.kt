/*
 * Submits a password reset with the stored token when clicked, but only if the fragment's check
 * passes first.
 */
package app

import android.view.View
import it.albelor.base.controllers.LoaderController

class LoginClickListener(
    private val token: String,
    private val defaults: ResetPasswordFragment
): View.OnClickListener {
    override fun onClick(view: View?) {
        // When this check fails, nothing happens, not even the loader.
        if (ResetPasswordFragment.canProceed(defaults)) {
            LoaderController.showLoader()
            NavigationHelper.getInstance(defaults.requireActivity()).homeCheck =
                NavigationSection.HOME.id
            // If the view model holder is null, no request is sent; on success, the fragment's
            // state is reset.
            ResetPasswordFragment.viewModelHolder(defaults)?.let { immutableSetInfo ->
                immutableSetInfo.doResetPassword(
                    ResetPasswordFragment.passwordLayout(defaults)
                        .editText?.text.toString(), token,
                    onSuccess = {
                        ResetPasswordFragment.resetState(defaults)
                    })
            } }
    } }
