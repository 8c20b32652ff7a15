package o

import android.app.Activity
import it.albelor.base.controllers.LoaderController

/** After a card operation: the card screen opens again with the cards as they are now. */
class LoaderCallback(private val activity: Activity) : () -> Unit {
    override fun invoke() {
        LoaderController.hideLoader()
        val navigator = Navigator.getInstance(activity)
        navigator.navController.popBackStack(com.ixmetor.albelor.R.id.homeFragment, false)
        navigator.goToDynamicModule(Screen.ALBELOR_CARD_MANAGEMENT_NCP_FROM_MENU)
    }
}
