/*
 * Success callback for the email change screen: it hides the loader, navigates up, and shows a
 * green-check confirmation. It then clears the stored login state and picks the next destination.
 */
package o

import android.app.Activity
import it.albelor.base.controllers.LoaderController
import it.albelor.profile.R

internal class EmailChangeScreenSave(
    private val emailChangeScreen: EmailChangeScreen
) : () -> Unit {
    override operator fun invoke() {
        LoaderController.hideLoader()
        ProfileViewModel.get(emailChangeScreen.activity as Activity).navController.navigateUp()

        emailChangeScreen.showBottomInfo(
            emailChangeScreen.activity.getString(R.string.data_updated),
            emailChangeScreen.activity.getString(R.string.changes_saved),
            BottomSuccessInfoView.DialogStyle.GREEN_CHECK
        )

        //reset stored login data
        emailChangeScreen.viewModel.jwtToken.value = null
        emailChangeScreen.viewModel.loginData.value = null
        // Clears the verification token in place on the current error value, so it is gone even
        // when that value is kept below.
        emailChangeScreen.viewModel.loginError?.value?.also {
            it.mailVerificationToken = null
        }

        emailChangeScreen.viewModel.loginError.also {
            val resetToken = it?.value?.resetPswToken
            // Drops the error value only when it has no reset token, so the next block can still
            // read that token and navigate.
            if(resetToken == null)
                emailChangeScreen.viewModel.loginError.value = null
        }

        //a pending reset token leads to the reset password screen
        emailChangeScreen.viewModel.loginError.also {
            val resetToken = it?.value?.resetPswToken
            if(resetToken != null)
                ProfileViewModel.get(emailChangeScreen.activity as Activity).
                navigate(NavTarget.RESET_PASSWORD)
            else
                ProfileViewModel.get(emailChangeScreen.activity as Activity).refresh()
        }

    }
}
