/*
 * Handles the confirm tap on the personal-data screen: it shows the loader, asks the interactor to
 * confirm, and then either confirms the address on the view or opens the address KO screen.
 * Failures hide the loader and, depending on the error code, open that KO screen or show a code
 * error.
 */
package o

import android.app.Activity
import android.view.View
import it.albelor.base.controllers.LoaderController
import it.albelor.base.controllers.LoaderController.Companion.HideLoader
import it.albelor.base.controllers.LoaderController.Companion.ShowLoader
import o.NavigationListener as ResultListener

class ConfirmClickListener(private val personalDataView: ConfirmPersonalDataView, private val activity: Activity) : View.OnClickListener {

    override fun onClick(view: View?) {

        // Showing the loader needs a current activity from LoaderController; without one only an
        // error is logged, and confirmation still goes ahead.
        when (val itAct = LoaderController.currentActivity()) {
            is Activity -> itAct.runOnUiThread(ShowLoader(itAct))
            else -> it.albelor.helpers.utils.Logger.error("Initialize loader calling initLoader() function in app's activity creation")
        }
        personalDataView.presenter.interactor.confirm(
            success = { user ->
                if (personalDataView.presenter.interactor.addressResponse?.address != null && personalDataView.checkAddress(user)) {
                    personalDataView.confirmAddress(user)
                } else {
                    when (val itAct = LoaderController.currentActivity()) {
                        is Activity -> itAct.runOnUiThread(HideLoader)
                    }

                    NavigationViewModel.helper.getViewModel(activity).launch(
                        OnboardingConstants.ONBOARDING_KO_ADDRESS,
                        onNavigateResultListener = ResultListener(activity)
                    )
                }
            },
            failed = {
                when (val itAct = LoaderController.currentActivity()) {
                    is Activity -> itAct.runOnUiThread(HideLoader)
                }
                if (it.code?.contains(ErrorCode.IXMETOR_WR_05_000.value) == true) {
                    NavigationViewModel.helper.getViewModel(activity).launch(
                        OnboardingConstants.ONBOARDING_KO_ADDRESS,
                        onNavigateResultListener = ResultListener(activity)
                    )
                } else {
                    personalDataView.showCodeError()
                }
            }
        )

    }
}
