/*
 * Runs when a card write completes and first hides the loader. If both the incoming flag and the
 * view model's enable flag are true, it opens Destination.ALBELOR_CARD_MANAGEMENT_WIRECARD_INFO in
 * the activity's dialog. Otherwise it Base64-encodes the user's phone, URL-encodes it into a login
 * link and opens that link through a chooser.
 */
package o

import android.content.Intent
import android.net.Uri
import android.util.Base64
import app.CardManagementController as CardClickListener
import it.albelor.base.controllers.LoaderController
import java.nio.charset.StandardCharsets

class CardWriteAction(private val listener: CardClickListener) : (Boolean) -> Unit {

    override fun invoke(isSarsa: Boolean) {

        LoaderController.hideLoader()


        // A null anywhere along the options chain counts as disabled.
        val isSarsaEnable =
            listener.viewModel.optionsLive.value?.enableFlagLive?.value?.enable ?: false


        if (isSarsa && isSarsaEnable) {

            val dialog = DialogHost.forActivity(listener.activity)

            Navigation.launch(
                dialog,
                Destination.ALBELOR_CARD_MANAGEMENT_WIRECARD_INFO,
                RatioCallback(listener.activity)
            )


        } else {

            val user = ZoomControlStore.lazyInstance().value.phone
            var phone = user?.msisdn

            if (phone != null) {
                // Without the Italian prefix the stored profile phone is used instead
                if (!phone.startsWith("+39", false)) {
                    val profilePhone = ZoomControlStore.lazyInstance().value.profile?.phone
                    // The number is replaced only when a profile phone exists; otherwise the
                    // unprefixed msisdn is sent as it is.
                    if (profilePhone != null) phone = "+39" + profilePhone
                }
                val url =
                    "https://cardportal.example/#/login?u=" + Uri.encode(Base64.encodeToString(
                        phone.toByteArray(StandardCharsets.UTF_8),
                        Base64.NO_WRAP
                    ))
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                val chooser = Intent.createChooser(intent, "Apri con")
                listener.activity.startActivity(chooser)
            }

        }
    }
}
