/*
 * Handles a call-to-action click by choosing a path from the CTA link of the card in
 * CardTransactionsFragment. A link that isDeeplink accepts is offered to an app chooser. Any other
 * link without the exampleapp scheme either shows a dialog to resume an ongoing card purchase or
 * starts onboarding. When there is no link, the activate-recharge key is written to the store
 * locator state and that page is opened.
 */
package o

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.core.os.bundleOf

class CtaClickListener(private val fragment: CardTransactionsFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // A null at any step of the chain (no card, no CTA or no link) sends control to the run
        // block below.
        val actionState = fragment.cardTransactionsViewModel.state.card.value?.cta?.value?.ctaLink
        actionState?.let { actionState ->
            if (isDeeplink(actionState)) {
                val webpage: Uri = Uri.parse(actionState)
                val browserIntent: Intent = Intent(Intent.ACTION_VIEW, webpage)
                val title = "Apri con"
                val chooser: Intent = Intent.createChooser(browserIntent, title)
                // The chooser is started from the view model's activity, not from the fragment.
                fragment.cardTransactionsViewModel.fragmentActivity.startActivity(chooser)
            } else {
                // A link with the exampleapp scheme falls through with no action.
                if (!actionState.startsWith("exampleapp://", false)) {
                    // The result view model is shared at activity scope.
                    if (ViewModelProvider(fragment.cardTransactionsViewModel.fragmentActivity).get(
                            ResultViewModel::class.java
                        )?.mutableInfo?.value == TransformState.ONGOING
                    ) {
                        // Shown only when the activity-scoped purchase state is ONGOING. The card
                        // transactions view model is passed to the dialog controller.
                        AlertDialogController.show(
                            fragment.cardTransactionsViewModel.fragmentActivity,
                            "Continua l\u2019acquisto carta",
                            "Hai gi\u00e0 iniziato il processo di acquisto della tua carta Lumen. Vuoi continuare il processo da dove l\u2019avevi lasciato?",
                            "Continua acquisto carta",
                            true,
                            true,
                            fragment.cardTransactionsViewModel
                        )
                    } else {
                        // Any other state, including null, starts onboarding at the disambiguation
                        // step.
                        Navigator.getInstance(fragment.cardTransactionsViewModel.fragmentActivity)
                            .navigateTo(
                                RangeType.ONBOARDING_DISAMBIGUATION,
                                PercentageByRatio(fragment.cardTransactionsViewModel.fragmentActivity)
                            )
                    }
                }
            }
        } ?: run {
            // The action key is written under the VALUE name before navigation starts.
            fragment.cardTransactionsViewModel.let { viewModel ->
                StoreLocatorState.getInstance().formatter.write(
                    StoreLocatorCard.STORE_LOCATOR_CARD,
                    bundleOf(
                        Pair(
                            StringTable.VALUE.name,
                            NavigationKeys.Card.Action.ACTIVATE_RECHARGE.key
                        )
                    )
                )

                Navigator.getInstance(viewModel.fragmentActivity).openPage(
                    NavigationKeys.Card.Action.ACTIVATE_RECHARGE.key,
                    false
                )
            }
        }
    }
}
