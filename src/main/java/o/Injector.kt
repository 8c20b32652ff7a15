package o

import android.app.Activity
import app.CardRepository
import app.loadCards
import it.albelor.base.controllers.LoaderController

/** Loads the user's cards again after a card operation, then hands on to [LoaderCallback]. */
class Injector private constructor(private val activity: Activity) {

    fun load(callback: LoaderCallback) {
        val user = UserSession.instance.user ?: return callback()
        LoaderController.showLoader()
        CardRepository().loadCards(user.id, null, { callback() }, { callback() })
    }

    companion object {
        @JvmStatic
        fun from(activity: Activity) = Injector(activity)
    }
}
