package app

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.ixmetor.albelor.R
import it.albelor.base.controllers.LoaderController
import o.DialogHelper

/**
 * The SCA step of a new geographic area (route ALBELOR_CARD_SETTINGS_GEOGRAPHIC_AREA_AUTHORIZE with
 * the option's scope): the SMS code authorizes
 * the change; once the backend has it, the cards are loaded again and the area screen shows it.
 */
class GeographicAreaAuthorizeFragment : SessionFragmentBase() {
    private var scope = ""

    override fun cardStates() = listOf(CardState.GEOCONTROL)

    override fun buildArguments(): Bundle =
        bundleOf("userId" to CardDataManager.instance.user?.id, "cardId" to CardDataManager.instance.cardHolder?.cardId, "scope" to scope)

    override fun title(): String = getString(R.string.card_settings_geographic_area_authorize_title)

    override fun onSubmit(encryptedData: List<String>) {
        val cardId = CardDataManager.instance.cardHolder?.cardId ?: return
        val activity = requireActivity()
        LoaderController.showLoader()
        CardRepository().updateGeoScope(cardId, scope, encryptedData) { done ->
            if (!done) {
                LoaderController.hideLoader()
                showError()
            } else {
                CardRepository().loadCards(CardDataManager.instance.user?.id ?: 0, null, {
                    LoaderController.hideLoader()
                    Navigator.getInstance(activity).navController.popBackStack()
                    DialogHelper.showAlert(activity, getString(R.string.card_settings_geographic_area_saved), "")
                }, {
                    LoaderController.hideLoader()
                    showError()
                })
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        scope = arguments?.getString("scope").orEmpty()
        super.onViewCreated(view, savedInstanceState)
    }
}
