/*
 * Handles a click by hiding the loader, tracking a card top-up start event with a content type
 * parameter, then navigating from the given activity to the card top-up destination.
 */
package o

import android.view.View
import it.albelor.base.controllers.LoaderController

class CardTopupClickListener(private val activity: BaseActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        LoaderController.hideLoader()

        val trackingParams = HashMap<String, String>()
        trackingParams[TrackingKey.CONTENT_TYPE.toString()] = "carta_acme"
        AnalyticsManager.lazyValue().value.tracker.trackEvent(
            TrackingEvent.CARD_TOPUP_START,
            trackingParams
        )

        Router.anotherActivity(activity).navigateTo(CardTopupDestination(activity))
    }
}
